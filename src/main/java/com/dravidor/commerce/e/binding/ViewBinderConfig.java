/*
 * Holds the Android resource ids needed to show a native ad: the layout to inflate and the ids of
 * its title, summary, source, icon, main image, branding logo and call-to-action views. Only the
 * layout id is required, and it is passed to the Builder constructor. The other ids are set
 * through chained Builder setters and stay 0 when never set. build() copies the builder's fields
 * into final fields. ViewHolder.bind reads those fields directly through package access to look up
 * the child views.
 */
package com.dravidor.commerce.e.binding;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告展示view的配置类
 * Builder一般利用{Optional}的方式来配置,如:
 * 
 * ViewBinderConfig config = new ViewBinderConfig.Builder(R.layout.ad_mopub_base_native)
 *                 .setTitleId(R.id.native_title)
 *                 .setSummaryId(R.id.native_summary)
 *                 .setSourceId(R.id.native_source)
 *                 .setIconId(R.id.native_main_icon_image)
 *                 .setBrandingLogoId(R.id.native_privacy_information_icon_image)
 *                 .setMainImageId(R.id.native_main_image)
 *                 .build();
 * 
 */
public class ViewBinderConfig {
    final int layoutId;
    final int titleId;
    final int summaryId;
    final int sourceId;
    final int iconId;
    final int mainImageId;
    final int brandingLogoId;
    final int callToActionId;
    /**
     * Has no getter and is filled only by the builder.
     */
    final Map<String, Integer> extras;

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getSummaryId() {
        return summaryId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getMainImageId() {
        return mainImageId;
    }
    public int getBrandingLogoId() {
        return brandingLogoId;
    }

    /**
     * Private, so build() is the only way to get an instance.
     */
    private ViewBinderConfig(Builder builder) {
        titleId = builder.titleId;
        summaryId = builder.summaryId;
        sourceId = builder.sourceId;

        iconId = builder.iconId;
        mainImageId = builder.mainImageId;
        brandingLogoId = builder.brandingLogoId;

        layoutId = builder.layoutId;
        // The map is the builder's own instance, passed by reference, so the config and the
        // builder that built it share one map.
        extras = builder.extras;
        callToActionId = builder.callToActionId;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int summaryId;
        private int sourceId;

        private int iconId;
        private int brandingLogoId;
        private int mainImageId;
        private int callToActionId;


        private Map<String, Integer> extras = Collections.emptyMap();

        /**
         * The layout id is fixed here and cannot be changed later. Each builder gets its own
         * mutable HashMap, which replaces the empty map from the field initializer.
         */
        public Builder(int layoutId) {
            this.layoutId = layoutId;
            this.extras = new HashMap<String, Integer>();
        }

        public final Builder setTitleId(final int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final Builder setSummaryId(final int summaryId) {
            this.summaryId = summaryId;
            return this;
        }

        public final Builder setSourceId(final int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public final Builder setIconId(final int id) {
            this.iconId = id;
            return this;
        }

        public final Builder setMainImageId(final int id) {
            this.mainImageId = id;
            return this;
        }

        public final Builder setBrandingLogoId(final int id) {
            this.brandingLogoId = id;
            return this;
        }
        /**
         * build() can be called again after more setters. Each call returns a new config that
         * takes the builder's current values, and any id never set stays 0.
         */
        public final ViewBinderConfig build() {
            return new ViewBinderConfig(this);
        }

    }

}
