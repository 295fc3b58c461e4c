/*
 * Primary upload rule. A channel is stored only when the app is neither an old APK buy nor already
 * on a paid channel, and the channel's user channel is a paid type or the user is old organic or
 * new.
 */
package com.obviro.buychannel.upload;

import android.content.Context;

import com.obviro.buychannel.BuyChannelUtils;
import com.obviro.buychannel.IBuyChannel;


public class UploadDispatcher extends UploadChannelBase {
	public UploadDispatcher(Context context) {
		super(context);
	}

	@Override
	public boolean shouldUpload(IBuyChannel channel) {
		if (!BuyChannelUtils.isOldApkBuy(context)
				&& !BuyChannelUtils.isPaidChannel(context)
				&& (BuyChannelUtils.isPaidChannelType(channel.getUserChannel())
					|| BuyChannelUtils.isOldOrganic(context)
					|| BuyChannelUtils.isNewUser(context))) {
			return true;
		}
		return false;
	}
}
