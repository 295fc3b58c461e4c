package com.obviro.buychannel.bean;

public class UserTypeInfo {

    public enum UserType {
        userbuy, organic, apkbuy
    }

    /** The attribution type; its number is what the servers exchange. */
    public enum SecondUserType {
        ORGNIC(0), GA_USERBUY(1), FB_AUTO(2), FB_NOTAUTO(3), ADWORDS_AUTO(4), ADWORDS_AUTO_GDN(5),
        ADWORDS_NOTAUTO(6), GOOGLE_SEARCH(7);

        private final int value;

        SecondUserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum UserChannel {
        ga, adw, fb
    }
}
