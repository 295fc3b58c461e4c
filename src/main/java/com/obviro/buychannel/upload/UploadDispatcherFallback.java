/*
 * Simpler upload rule that stores the channel only for new users. Otherwise it lets the base class
 * report the channel through ChannelTracker.
 */
package com.obviro.buychannel.upload;

import android.content.Context;

import com.obviro.buychannel.BuyChannelUtils;
import com.obviro.buychannel.IBuyChannel;

public class UploadDispatcherFallback extends UploadChannelBase {
    public UploadDispatcherFallback(Context context) {
        super(context);
    }

    @Override
    public boolean shouldUpload(IBuyChannel channel) {
        return BuyChannelUtils.isNewUser(context);
    }
}
