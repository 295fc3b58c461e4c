/*
 * Common base for buy-channel types. The constructor keeps the source and raw data, and derives
 * the channel code and sign from the raw data once, through ChannelParser. The getters here
 * default to a GP origin, a ga user channel, an empty extra id and no extra info, and concrete
 * subclasses supply the user types.
 */
package com.obviro.buychannel;

import com.obviro.buychannel.bean.UserTypeInfo;
import com.obviro.buychannel.bean.ChannelInfo;

abstract class BaseBuyChannel implements IBuyChannel {
	protected final String channelSign;
	protected final String channelCode;
	protected final String rawData;
	protected final String source;

	public BaseBuyChannel(String source,String rawData) {
		this.source=source;
		this.rawData=rawData;
		this.channelCode = ChannelParser.parseChannelCode(rawData);
		this.channelSign = ChannelParser.parseChannelSign(rawData);
	}

	@Override
	public String getRawData() {
		return rawData;
	}

	@Override
	public String getChannelCode() {
		return channelCode;
	}
	
	@Override
	public String getExtraId() {
		return "";
	}

	@Override
	public String getChannelSign() {
		return channelSign;
	}

	@Override
	public String getUserChannel() {
		return UserTypeInfo.UserChannel.ga.toString();
	}

	@Override
	public ChannelFrom getChannelFrom() {
		return ChannelFrom.GP;
	}
	
	@Override
	public ChannelInfo getExtraInfo() {
		return null;
		
	}

    @Override
    public String getSource() {
        return source;
    }

}
