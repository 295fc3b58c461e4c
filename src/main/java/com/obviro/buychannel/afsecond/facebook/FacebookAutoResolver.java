package com.obviro.buychannel.afsecond.facebook;

import com.obviro.buychannel.afsecond.SecondTypeResolverBase;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * The end of the Facebook chain: a Facebook install that is not a not-auto campaign is auto.
 */
public class FacebookAutoResolver extends SecondTypeResolverBase {

    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        return UserTypeInfo.SecondUserType.FB_AUTO;
    }
}
