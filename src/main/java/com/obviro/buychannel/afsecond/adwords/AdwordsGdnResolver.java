/*
 * Adwords resolver step that marks the install ADWORDS_AUTO_GDN when its resolved channel appears
 * in the configured GDN list; otherwise it hands off to the next step.
 */
package com.obviro.buychannel.afsecond.adwords;

import com.obviro.buychannel.afsecond.SecondTypeResolverBase;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

import java.util.List;

public class AdwordsGdnResolver extends SecondTypeResolverBase {

    private List<String> gdnTypes;

    public AdwordsGdnResolver(List<String> types) {
        gdnTypes = types;
    }

    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        // A null list matches nothing, so all info falls through.
        if (gdnTypes != null && gdnTypes.contains(info.resolvedChannel)) {
            return UserTypeInfo.SecondUserType.ADWORDS_AUTO_GDN;
        }
        return getNext().resolve(info);
    }
}
