package com.obviro.buychannel.affb;

import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class FbAutoChannel extends FbBaseChannel {

    public FbAutoChannel(ChannelInfo info) {
        super(info);
    }

    @Override
    public UserTypeInfo.SecondUserType getSecondUserType() {
        return UserTypeInfo.SecondUserType.FB_AUTO;
    }
}
