package com.obviro.buychannel;

import com.obviro.buychannel.bean.ChannelInfo;
import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * One install attribution, from the Play install referrer (GP) or from the attribution SDK's
 * conversion data (AF). Referrer channels carry raw data and parsed codes; AF channels carry a
 * ChannelInfo; each side reads the other's values through the defaults here.
 */
public interface IBuyChannel {

    enum ChannelFrom {
        AF("af"), GP("gp");

        private final String value;

        ChannelFrom(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The paid user channels, as {@link #getUserChannel()} names them. */
    enum BuychannelType {
        ADWORDS("adw"), ADWORDS_GDN("adw_gdn"), FB("fb");

        private final String value;

        BuychannelType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    UserTypeInfo.UserType getUserType();

    UserTypeInfo.SecondUserType getSecondUserType();

    String getUserChannel();

    ChannelFrom getChannelFrom();

    String getSource();

    default ChannelInfo getChannelInfo() {
        return null;
    }

    default ChannelInfo getExtraInfo() {
        return getChannelInfo();
    }

    default String getRawData() {
        return getSource();
    }

    default String getChannelCode() {
        ChannelInfo info = getChannelInfo();
        return info == null ? "" : info.abClickId;
    }

    default String getChannelSign() {
        ChannelInfo info = getChannelInfo();
        return info == null ? "" : info.abChannel;
    }

    default String getExtraId() {
        ChannelInfo info = getChannelInfo();
        return info == null ? "" : info.referrer;
    }

    default String getChannelName() {
        ChannelInfo info = getChannelInfo();
        return info == null ? "" : info.channel;
    }

    default String getExtraParam() {
        return null;
    }

    default String getUtmParams() {
        return "";
    }

    default String getChannelType() {
        return getUserChannel();
    }

    /** What the stored record keeps as its buy channel: the source of the attribution. */
    default String getBuyChannel() {
        return getSource();
    }
}
