package com.obviro.buychannel;

import com.obviro.buychannel.bean.BuyChannelRecord;

public interface BuyChannelListener {
    void onBuyChannelChanged(BuyChannelRecord record);
}
