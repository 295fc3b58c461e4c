package com.obviro.buychannel.afgauserbuy;

import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * Base of the AF channels that are attributed to a Google Analytics campaign.
 */
abstract class GaUserbuyBase implements IBuyChannel {

    @Override
    public String getChannelType() {
        return UserTypeInfo.UserChannel.ga.toString();
    }
}
