/*
 * Concrete organic channel from AF whose second user type is ORGNIC. It has no user channel or
 * channel type, so both of those getters return null and callers must handle null.
 */
package com.obviro.buychannel.aforganic;

import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class OrganicChannel extends OrganicBaseChannel {

    public OrganicChannel(ChannelInfo info) {
        super(info);
    }

    @Override
    public String getUserChannel() {
        return null;
    }

    @Override
    public UserTypeInfo.SecondUserType getSecondUserType() {
        return UserTypeInfo.SecondUserType.ORGNIC;
    }

    @Override
    public String getChannelType() {
        return null;
    }

    @Override
    public IBuyChannel.ChannelFrom getChannelFrom() {
        return IBuyChannel.ChannelFrom.AF;
    }
}
