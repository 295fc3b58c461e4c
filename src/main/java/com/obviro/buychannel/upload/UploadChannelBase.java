/*
 * Base upload handler. Its upload method asks the subclass's shouldUpload; on yes, it stores the
 * channel in the BuyChannelStore instance for the context, and on no, it reports the channel
 * through ChannelTracker and logs that raw data was uploaded.
 */
package com.obviro.buychannel.upload;

import android.content.Context;

import com.dravidor.util.AdLog;
import com.obviro.buychannel.BuyChannelStore;
import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.report.ChannelTracker;

public abstract class UploadChannelBase implements UploadHandler {

	protected final Context context;

	public UploadChannelBase(Context context) {
		this.context = context;
	}


	@Override
	public void upload(IBuyChannel channel) {
		if (shouldUpload(channel)) {
			BuyChannelStore.getInstance(context).setBuyChannel(channel);
		} else {
			ChannelTracker.reportChannel(channel, context);
			AdLog.log("buychannel", "上传原始数据");
		}
	}
}
