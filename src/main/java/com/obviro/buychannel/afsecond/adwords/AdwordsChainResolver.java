/*
 * Entry link for Google Adwords attribution. When the info qualifies, it builds a fresh sub-chain
 * of search, intelligent, GDN and fallback resolvers, makes that sub-chain its next link and
 * resolves through it. Info that does not qualify goes to the current next link.
 */
package com.obviro.buychannel.afsecond.adwords;

import android.text.TextUtils;

import com.obviro.buychannel.ChannelParser;
import com.obviro.buychannel.afsecond.SecondTypeResolverBase;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

import java.util.List;

/**
 * Adwords广告归因
 */

public class AdwordsChainResolver extends SecondTypeResolverBase {
    /**
     * Channel values treated as GDN. They are passed to each new AdwordsGdnResolver; the list may
     * be null, which that resolver tolerates.
     */
    private List<String> adwordsTypes;

    public AdwordsChainResolver(List<String> types) {
        super();
        adwordsTypes = types;
    }

    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        if (needsAdwordsChain(info)) {
            SecondTypeResolverBase searchResolver = new AdwordsSearchResolver();
            SecondTypeResolverBase intResolver = new AdwordsIntResolver();
            SecondTypeResolverBase gdnResolver = new AdwordsGdnResolver(adwordsTypes);
            AdwordsFallbackResolver fallbackResolver = new AdwordsFallbackResolver();
            searchResolver.setNext(intResolver);
            intResolver.setNext(gdnResolver);
            gdnResolver.setNext(fallbackResolver);
            setNext(searchResolver);
            return getNext().resolve(info);
        }
        return getNext().resolve(info);
    }

    private boolean needsAdwordsChain(ChannelInfo info) {
        // Qualifies only when userTypeChecked is false and either the campaign is adwords or
        // googleadwords_int (any case), or there is no campaign and the referrer is not valid.
        // Example: campaign "ADWORDS" with userTypeChecked false qualifies, but the same campaign
        // with userTypeChecked true does not.
        return !info.userTypeChecked && (
                "adwords".equalsIgnoreCase(info.campaign)
                        || "googleadwords_int".equalsIgnoreCase(info.campaign)
                        || (!ChannelParser.isValidReferrer(info.referrer) && TextUtils.isEmpty(info.campaign)));
    }
}
