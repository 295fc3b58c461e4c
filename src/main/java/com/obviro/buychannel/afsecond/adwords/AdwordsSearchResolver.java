/*
 * Head of the Adwords sub-chain. It returns GOOGLE_SEARCH only for info tagged UAC_Search whose
 * campaign is empty or googleadwords_int and whose referrer ChannelParser rejects.
 */
package com.obviro.buychannel.afsecond.adwords;

import android.text.TextUtils;

import com.obviro.buychannel.ChannelParser;
import com.obviro.buychannel.afsecond.SecondTypeResolverBase;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class AdwordsSearchResolver extends SecondTypeResolverBase {
    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        // This step runs before the intelligent-ad step, so googleadwords_int info tagged
        // UAC_Search is classified as search rather than ADWORDS_AUTO.
        if ((("googleadwords_int".equalsIgnoreCase(info.campaign) || TextUtils.isEmpty(info.campaign))
                && !ChannelParser.isValidReferrer(info.referrer))
                && (info.tag.equalsIgnoreCase("UAC_Search"))) {
            return UserTypeInfo.SecondUserType.GOOGLE_SEARCH;
        }
        return getNext().resolve(info);
    }
}
