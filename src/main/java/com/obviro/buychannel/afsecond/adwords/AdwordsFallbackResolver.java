package com.obviro.buychannel.afsecond.adwords;

import android.text.TextUtils;

import com.obviro.buychannel.afsecond.SecondTypeResolverBase;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * The end of the Adwords chain. An Adwords media source that no resolver before claimed is a
 * not-auto campaign; data without a media source (an organic install) is organic.
 */
public class AdwordsFallbackResolver extends SecondTypeResolverBase {

    @Override
    public UserTypeInfo.SecondUserType resolve(ChannelInfo info) {
        if (TextUtils.isEmpty(info.campaign)) {
            return UserTypeInfo.SecondUserType.ORGNIC;
        }
        return UserTypeInfo.SecondUserType.ADWORDS_NOTAUTO;
    }
}
