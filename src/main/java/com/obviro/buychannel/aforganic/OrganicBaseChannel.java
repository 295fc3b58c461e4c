/*
 * Base for organic channels. It stores the ChannelInfo and answers, with user type organic, those
 * IBuyChannel queries that do not depend on the concrete subclass.
 */
package com.obviro.buychannel.aforganic;

import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

abstract class OrganicBaseChannel implements IBuyChannel {

    private ChannelInfo info;

    public OrganicBaseChannel(ChannelInfo info) {
        setInfo(info);

    }

    @Override
    public UserTypeInfo.UserType getUserType() {
        return UserTypeInfo.UserType.organic;
    }

    @Override
    public String getUtmParams() {
        // Organic installs carry no utm parameters, so an empty string is returned rather than
        // null.
        return "";
    }

    private void setInfo(ChannelInfo info) {
        this.info = info;
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return info;
    }

    @Override
    public String getChannelName() {
        return info.channel;
    }

    @Override
    public String getExtraParam() {
        return null;
    }

    @Override
    public String getSource() {
        return info.getSource();
    }

}
