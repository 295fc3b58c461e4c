/*
 * An AF-sourced paid channel that keeps all of AfBaseChannel's behaviour. It fixes the user
 * channel to adw and the second user type to GOOGLE_SEARCH.
 */
package com.obviro.buychannel.afadw;

import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

public class AfAdwChannel extends AfBaseChannel {

    public AfAdwChannel(ChannelInfo info) {
        super(info);
    }

    @Override
    public String getUserChannel() {
        return UserTypeInfo.UserChannel.adw.toString();
    }

    @Override
    public UserTypeInfo.SecondUserType getSecondUserType() {
        return UserTypeInfo.SecondUserType.GOOGLE_SEARCH;
    }
}
