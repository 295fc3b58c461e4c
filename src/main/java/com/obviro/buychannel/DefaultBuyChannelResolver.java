/*
 * Builds the buy channel from raw data. It returns a UserBuyChannel when the inherited referrer is
 * non-empty and the data contains "ab_clickid"; otherwise it returns the result of the default
 * parser.
 */
package com.obviro.buychannel;

import android.content.Context;
import android.text.TextUtils;

public class DefaultBuyChannelResolver extends BaseChannelResolver implements BuyChannelProvider{

    public DefaultBuyChannelResolver(Context appContext){
        super(appContext);
    }

    @Override
    IBuyChannel createBuyChannel(String rawData) {
        // ab 点击标识
        if (!TextUtils.isEmpty(referrer) && rawData.contains("ab_clickid")) {
            return new UserBuyChannel(referrer, rawData);
        } else {
            return getDefaultParser().parse(rawData);
        }
    }

}
