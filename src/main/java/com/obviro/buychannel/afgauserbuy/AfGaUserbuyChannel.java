/*
 * Channel for GA user-buy installs from AF. Unlike the fixed-channel classes, it takes its user
 * channel and utm source from the campaign in ChannelInfo, and it fills the click id from the
 * info's extra value. It reports second user type GA_USERBUY, user type userbuy and origin AF.
 */
package com.obviro.buychannel.afgauserbuy;

import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class AfGaUserbuyChannel extends GaUserbuyBase {

    private ChannelInfo info;

    public AfGaUserbuyChannel(ChannelInfo info) {
        setInfo(info);
    }

    @Override
    public UserTypeInfo.SecondUserType getSecondUserType() {
        return UserTypeInfo.SecondUserType.GA_USERBUY;
    }

    @Override
    public String getExtraParam() {
        return null;
    }

    @Override
    public UserTypeInfo.UserType getUserType() {
        return UserTypeInfo.UserType.userbuy;
    }

    @Override
    public String getUtmParams() {
        // With campaign "camp", name "n" and extra "e", this gives
        // "utm_source=camp&ab_channel=n&ab_clickid=e"; a null field is concatenated as the text
        // null.
        return "utm_source=" + info.campaign + "&ab_channel=" + info.getName() + "&ab_clickid=" + info.getExtra();
    }

    @Override
    public String getUserChannel() {
        return info.campaign;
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
    public String getSource() {
        return info.getSource();
    }

    @Override
    public IBuyChannel.ChannelFrom getChannelFrom() {
        return IBuyChannel.ChannelFrom.AF;
    }
}
