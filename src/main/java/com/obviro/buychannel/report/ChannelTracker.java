/*
 * Submits a traffic statistic the first time a channel result arrives from each of two sources, AF
 * and GP, then records that source as done in BuyChannelStore. reportChannel always hands the
 * channel to BuyChannelStore.buildBean first, whether or not it reports.
 */
package com.obviro.buychannel.report;

import android.content.Context;

import com.obviro.buychannel.BuyChannelStore;
import com.obviro.buychannel.IBuyChannel;
import com.obviro.statistic.StatisticManager;

public class ChannelTracker {

    public static void reportChannel(IBuyChannel buychannel, Context context) {
        boolean isReportedAF = BuyChannelStore.getInstance(context).isUploadAf();
        boolean isReportedGA = BuyChannelStore.getInstance(context).isUploadGa();

        IBuyChannel.ChannelFrom channelFrom = buychannel.getChannelFrom();
        boolean needReport = false;

        // The flags are read before applyChannelFlags sets them, so the first result from a source
        // reports and later ones do not; sources other than AF and GP never report.
        if (!isReportedAF && channelFrom.equals(IBuyChannel.ChannelFrom.AF)) {
            needReport = true;
        } else if (!isReportedGA && channelFrom.equals(IBuyChannel.ChannelFrom.GP)) {
            needReport = true;
        }

        BuyChannelStore.getInstance(context).buildBean(buychannel);

        if (needReport) {
            StatisticManager.getInstance().submitTrafficStatisticAsync(context, buychannel.getBuyChannel(), buychannel.getUserType().toString());
        }

        applyChannelFlags(buychannel, context);
    }

    /**
     * Marks the source as uploaded even when no statistic was sent for it.
     */
    public static void applyChannelFlags(IBuyChannel buychannel, Context context) {
        if (buychannel.getChannelFrom().equals(IBuyChannel.ChannelFrom.AF)) {
            BuyChannelStore.getInstance(context).setUploadAf(true);
        } else if (buychannel.getChannelFrom().equals(IBuyChannel.ChannelFrom.GP)) {
            BuyChannelStore.getInstance(context).setUploadGa(true);
        }
    }
}
