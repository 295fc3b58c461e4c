/*
 * resolve stores the referrer and passes its URL-decoded text to the subclass's createBuyChannel.
 * A subclass can fall back to getDefaultParser, whose parser returns a channel that always reports
 * an organic user.
 */
package com.obviro.buychannel;

import android.content.Context;
import android.net.Uri;

import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * Resolves a Play install referrer: the referrer as it came, and its decoded text as raw data.
 */
public abstract class BaseChannelResolver {

    protected final Context context;
    /**
     * Set only by resolve, so a parser made before any resolve call carries a null referrer.
     */
    protected String referrer;

    public BaseChannelResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    abstract IBuyChannel createBuyChannel(String rawData);

    public IBuyChannel resolve(String referrer) {
        this.referrer = referrer;
        // A null referrer becomes "" as raw data while the stored referrer stays null; a referrer
        // containing "%3D" is passed on with "=" in its place.
        return createBuyChannel(referrer == null ? "" : Uri.decode(referrer));
    }

    /** The parser of a referrer without a click id: an organic install from the Play store. */
    ReferrerParser getDefaultParser() {
        return new ReferrerParser(referrer);
    }

    static class ReferrerParser {

        private final String referrer;

        ReferrerParser(String referrer) {
            this.referrer = referrer;
        }

        IBuyChannel parse(String rawData) {
            // The anonymous subclass fixes both user types, whatever the raw data holds.
            return new BaseBuyChannel(referrer, rawData) {
                @Override
                public UserTypeInfo.UserType getUserType() {
                    return UserTypeInfo.UserType.organic;
                }

                @Override
                public UserTypeInfo.SecondUserType getSecondUserType() {
                    return UserTypeInfo.SecondUserType.ORGNIC;
                }
            };
        }
    }
}
