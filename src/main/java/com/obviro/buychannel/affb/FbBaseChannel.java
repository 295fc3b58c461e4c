/*
 * Shared base for Facebook-attributed paid channels. It keeps the ChannelInfo given at
 * construction and derives each IBuyChannel answer either from it or from constants: user type
 * userbuy, user channel and channel type fb, and origin AF. Subclasses only add what the interface
 * still lacks, such as the second user type.
 */
package com.obviro.buychannel.affb;

import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

abstract class FbBaseChannel implements IBuyChannel {

	private ChannelInfo info;

    public FbBaseChannel(ChannelInfo info) {
        setInfo(info);
    }

    @Override
    public UserTypeInfo.UserType getUserType() {
        return UserTypeInfo.UserType.userbuy;
    }

    @Override
    public String getUserChannel() {
        return UserTypeInfo.UserChannel.fb.toString();
    }

    @Override
    public String getUtmParams() {
        // The click id is always left empty; with info.channel "c1" the result is "utm_source="
        // followed by the fb channel string and then "&ab_channel=c1&ab_clickid=".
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
        return UserTypeInfo.UserChannel.fb.toString();
    }

    @Override
    public IBuyChannel.ChannelFrom getChannelFrom() {
        return IBuyChannel.ChannelFrom.AF;
    }
}
