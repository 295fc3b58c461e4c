package com.obviro.buychannel.affb;

import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class FbNotAutoChannel extends FbBaseChannel {

    public FbNotAutoChannel(ChannelInfo info) {
        super(info);
    }

    @Override
    public UserTypeInfo.SecondUserType getSecondUserType() {
        return UserTypeInfo.SecondUserType.FB_NOTAUTO;
    }
}
