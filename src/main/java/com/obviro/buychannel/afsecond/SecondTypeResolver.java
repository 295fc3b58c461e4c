/*
 * One link in a chain of second-user-type resolvers. It answers only for GA user-buy installs and
 * passes all other info to the next link.
 */
package com.obviro.buychannel.afsecond;

import android.text.TextUtils;

import com.obviro.buychannel.ChannelParser;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * 有campaign且referrer有效时判定为GA买量，否则交给下一个解析器。
 */
public class SecondTypeResolver extends SecondTypeResolverBase {

    public SecondTypeResolver() {
        super();
    }

    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        if (!TextUtils.isEmpty(info.campaign) && ChannelParser.isValidReferrer(info.referrer)) {
            return UserTypeInfo.SecondUserType.GA_USERBUY;
        }
        // getNext must have been set before resolve is called, because this step has no default
        // result of its own.
        return getNext().resolve(info);
    }
}
