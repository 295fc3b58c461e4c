package com.obviro.buychannel.afadw;

import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class AdwordsNotAutoChannel extends AfBaseChannel {

    public AdwordsNotAutoChannel(ChannelInfo info) {
        super(info);
    }

    @Override
    public String getUserChannel() {
        return UserTypeInfo.UserChannel.adw.toString();
    }

    @Override
    public UserTypeInfo.SecondUserType getSecondUserType() {
        return UserTypeInfo.SecondUserType.ADWORDS_NOTAUTO;
    }
}
