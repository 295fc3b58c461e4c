/*
 * Shared base for AF adw channels. It holds the ChannelInfo passed in and answers the IBuyChannel
 * queries from it or from constants, so every subclass reports user type userbuy, channel type adw
 * and origin AF. Subclasses supply getUserChannel, which also becomes the utm source.
 */
package com.obviro.buychannel.afadw;

import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

abstract class AfBaseChannel implements IBuyChannel {

	protected ChannelInfo info;

    public AfBaseChannel(ChannelInfo info) {
        setInfo(info);
    }

    @Override
    public UserTypeInfo.UserType getUserType() {
        return UserTypeInfo.UserType.userbuy;
    }

    @Override
    public String getUtmParams() {
	    // For example, if getUserChannel returns "adw" and info.channel is "c1", this yields
	    // "utm_source=adw&ab_channel=c1&ab_clickid=", with the click id left empty.
	    return "utm_source=" + getUserChannel() + "&ab_channel=" + info.channel + "&ab_clickid=";
    }

    private void setInfo(ChannelInfo info) {
        this.info = info;
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return info;
    }

    @Override
    public String getChannelName() {
        return info.channel;
    }

    @Override
    public String getExtraParam() {
        return null;
    }

    @Override
    public String getSource() {
        return info.getSource();
    }

    @Override
    public String getChannelType() {
        return UserTypeInfo.UserChannel.adw.toString();
    }

    @Override
    public IBuyChannel.ChannelFrom getChannelFrom() {
        return IBuyChannel.ChannelFrom.AF;
    }
}
