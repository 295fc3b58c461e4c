package com.obviro.buychannel.afadw;

import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class AdwordsAutoGdnChannel extends AfBaseChannel {

    public AdwordsAutoGdnChannel(ChannelInfo info) {
        super(info);
    }

    @Override
    public String getUserChannel() {
        return UserTypeInfo.UserChannel.adw.toString();
    }

    @Override
    public UserTypeInfo.SecondUserType getSecondUserType() {
        return UserTypeInfo.SecondUserType.ADWORDS_AUTO_GDN;
    }
}
