/*
 * Adwords resolver step that yields ADWORDS_AUTO for a googleadwords_int campaign, compared
 * without case, and delegates every other info to the next link.
 */
package com.obviro.buychannel.afsecond.adwords;

import com.obviro.buychannel.afsecond.SecondTypeResolverBase;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class AdwordsIntResolver extends SecondTypeResolverBase {
    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        if ("googleadwords_int".equalsIgnoreCase(info.campaign)) {
            //campaign为googleadwords_int时判定为Adwords智能广告
            return UserTypeInfo.SecondUserType.ADWORDS_AUTO;
        }
        return getNext().resolve(info);
    }
}
