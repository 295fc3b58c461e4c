/*
 * Entry link for Facebook attribution. When the info qualifies, it links a not-auto resolver ahead
 * of an auto resolver, installs that pair as its next link and resolves through it. Other info
 * goes to the current next link.
 */
package com.obviro.buychannel.afsecond.facebook;

import com.obviro.buychannel.afsecond.SecondTypeResolverBase;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * 广告归因至 Facebook 的渠道，需要拆分出自动和非自动广告
 */

public class FacebookChainResolver extends SecondTypeResolverBase {

    public FacebookChainResolver() {
        super();
    }

    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        if(needsFacebookChain(info)){
            FacebookAutoResolver autoResolver = new FacebookAutoResolver();
            SecondTypeResolverBase notAutoResolver = new FacebookNotAutoResolver();
            notAutoResolver.setNext(autoResolver);
            setNext(notAutoResolver);
            return getNext().resolve(info);
        }
        return getNext().resolve(info);
    }

    private boolean needsFacebookChain(ChannelInfo info) {
        // Qualifies whenever userTypeChecked is true, whatever the campaign; otherwise it
        // qualifies only when the campaign equals Facebook Ads, ignoring case.
        return (info.userTypeChecked)
                ||(!info.userTypeChecked&& "Facebook Ads".equalsIgnoreCase(info.campaign));
    }
}
