package android.support.a;

/**
 * Nested holders of int values. Every name that also appears in android.support.d.a has the same
 * value there, for example notification_action 2131361861, so change both files together.
 */
public final class a {
    /**
     * Two int arrays plus index constants that address positions in them.
     */
    public static final class styleable {
        public static final int FontFamilyFont_android_font;
        public static final int FontFamilyFont_android_fontStyle;
        public static final int FontFamilyFont_android_fontWeight;
        public static final int FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontWeight;
        public static final int FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;

        static {
            // The indices do not follow declaration order: android_fontWeight is 1 and
            // android_fontStyle is 2. Each index must match the position of its entry in
            // FontFamilyFont.
            FontFamilyFont_android_font = 0;
            FontFamilyFont_android_fontStyle = 2;
            FontFamilyFont_android_fontWeight = 1;
            FontFamilyFont_font = 3;
            FontFamilyFont_fontStyle = 4;
            FontFamilyFont_fontWeight = 5;
            FontFamily_fontProviderAuthority = 0;
            FontFamily_fontProviderCerts = 1;
            FontFamily_fontProviderFetchStrategy = 2;
            FontFamily_fontProviderFetchTimeout = 3;
            FontFamily_fontProviderPackage = 4;
            FontFamily_fontProviderQuery = 5;
            // Six entries, addressed by FontFamily_* indices 0 to 5 in the order authority, certs,
            // fetchStrategy, fetchTimeout, package, query.
            FontFamily = new int[]{2130903218, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223};
            // Positions 0 to 2 belong to android_font, android_fontWeight and android_fontStyle,
            // and positions 3 to 5 to font, fontStyle and fontWeight. The length must stay 6 for
            // index 5 to be valid.
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130903216, 2130903224, 2130903225};
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow;

        static {
            status_bar_notification_info_overflow = 2131493067;
        }
    }

    /**
     * Fields initialized in their declaration are constant variables, so code elsewhere that reads
     * them carries the value itself and must be recompiled if the value changes. Fields assigned
     * in the static block are read from this class at run time and cannot serve as switch case
     * labels.
     */
    public static final class layout {
        public static final int notification_action;
        public static final int notification_action_tombstone;
        public static final int notification_template_custom_big;
        public static final int notification_template_icon_group = 2131361870;
        public static final int notification_template_part_chronometer = 2131361874;
        public static final int notification_template_part_time = 2131361875;

        static {
            notification_action = 2131361861;
            notification_action_tombstone = 2131361862;
            notification_template_custom_big = 2131361869;
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum;

        static {
            status_bar_notification_info_maxnum = 2131296266;
        }
    }

    public static final class id {
        public static final int action_container;
        public static final int action_divider;
        public static final int action_image;
        public static final int action_text;
        public static final int actions;
        public static final int async = 2131230782;
        public static final int blocking = 2131230793;
        public static final int chronometer;
        public static final int forever = 2131230893;
        public static final int icon;
        public static final int icon_group = 2131230905;
        public static final int info;
        public static final int italic = 2131230912;
        public static final int line1;
        public static final int line3;
        public static final int normal = 2131230967;
        public static final int notification_background;
        public static final int notification_main_column;
        public static final int notification_main_column_container;
        public static final int right_icon;
        public static final int right_side;
        public static final int tag_transition_group;
        public static final int text;
        public static final int text2;
        public static final int time;
        public static final int title;

        static {
            action_container = 2131230746;
            action_divider = 2131230748;
            action_image = 2131230749;
            action_text = 2131230755;
            actions = 2131230756;
            chronometer = 2131230813;
            icon = 2131230904;
            info = 2131230910;
            line1 = 2131230935;
            line3 = 2131230936;
            notification_background = 2131230970;
            notification_main_column = 2131230971;
            notification_main_column_container = 2131230972;
            right_icon = 2131231011;
            right_side = 2131231012;
            tag_transition_group = 2131231082;
            text = 2131231083;
            text2 = 2131231084;
            time = 2131231101;
            title = 2131231102;
        }
    }

    /**
     * The twelve values run from 2131165374 to 2131165385 without gaps, in alphabetical name
     * order.
     */
    public static final class drawable {
        public static final int notification_action_background = 2131165374;
        public static final int notification_bg;
        public static final int notification_bg_low;
        public static final int notification_bg_low_normal = 2131165377;
        public static final int notification_bg_low_pressed = 2131165378;
        public static final int notification_bg_normal = 2131165379;
        public static final int notification_bg_normal_pressed = 2131165380;
        public static final int notification_icon_background;
        public static final int notification_template_icon_bg;
        public static final int notification_template_icon_low_bg;
        public static final int notification_tile_bg = 2131165384;
        public static final int notify_panel_notification_icon_bg = 2131165385;

        static {
            notification_bg = 2131165375;
            notification_bg_low = 2131165376;
            notification_icon_background = 2131165381;
            notification_template_icon_bg = 2131165382;
            notification_template_icon_low_bg = 2131165383;
        }
    }

    /**
     * The notification_* values run from 2131099811 to 2131099825 in name order, and the compat_*
     * group runs from 2131099726 to 2131099730.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099726;
        public static final int compat_button_inset_vertical_material = 2131099727;
        public static final int compat_button_padding_horizontal_material = 2131099728;
        public static final int compat_button_padding_vertical_material = 2131099729;
        public static final int compat_control_corner_material = 2131099730;
        public static final int notification_action_icon_size = 2131099811;
        public static final int notification_action_text_size = 2131099812;
        public static final int notification_big_circle_margin;
        public static final int notification_content_margin_start = 2131099814;
        public static final int notification_large_icon_height = 2131099815;
        public static final int notification_large_icon_width;
        public static final int notification_main_column_padding_top = 2131099817;
        public static final int notification_media_narrow_margin = 2131099818;
        public static final int notification_right_icon_size;
        public static final int notification_right_side_padding_top = 2131099820;
        public static final int notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large;
        public static final int notification_subtext_size;
        public static final int notification_top_pad;
        public static final int notification_top_pad_large_text;

        static {
            notification_big_circle_margin = 2131099813;
            notification_large_icon_width = 2131099816;
            notification_right_icon_size = 2131099819;
            notification_small_icon_background_padding = 2131099821;
            notification_small_icon_size_as_large = 2131099822;
            notification_subtext_size = 2131099823;
            notification_top_pad = 2131099824;
            notification_top_pad_large_text = 2131099825;
        }
    }

    public static final class color {
        public static final int notification_action_color_filter;
        public static final int notification_icon_bg_color = 2131034212;
        public static final int ripple_material_light = 2131034227;
        public static final int secondary_text_default_material_light = 2131034229;

        static {
            notification_action_color_filter = 2131034211;
        }
    }
}
