package com.obviro.buychannel.afsecond;

import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * The end of the chain: what no resolver before it claimed is organic.
 */
public class DefaultTypeResolver extends SecondTypeResolverBase {

    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        return UserTypeInfo.SecondUserType.ORGNIC;
    }
}
