/*
 * Facebook step that yields FB_NOTAUTO for a Facebook Ads campaign unless the lowercased channel
 * starts with aube. Those channels, and all other info, fall through to the next link.
 */
package com.obviro.buychannel.afsecond.facebook;

import com.obviro.buychannel.afsecond.SecondTypeResolverBase;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class FacebookNotAutoResolver extends SecondTypeResolverBase {
    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        if ("Facebook Ads".equalsIgnoreCase(info.campaign) && !info.channel.toLowerCase().startsWith("aube")) {
            return UserTypeInfo.SecondUserType.FB_NOTAUTO;
        }
        return getNext().resolve(info);
    }
}
