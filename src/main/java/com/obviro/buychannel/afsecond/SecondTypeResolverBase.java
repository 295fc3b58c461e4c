package com.obviro.buychannel.afsecond;

import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * One link of a chain of resolvers: each returns a type or hands the info to the next one.
 */
public abstract class SecondTypeResolverBase {

    private SecondTypeResolverBase next;

    public abstract UserTypeInfo.SecondUserType resolve(ChannelInfo info);

    public void setNext(SecondTypeResolverBase next) {
        this.next = next;
    }

    public SecondTypeResolverBase getNext() {
        return next;
    }
}
