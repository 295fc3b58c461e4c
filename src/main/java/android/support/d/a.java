package android.support.d;

/**
 * Every name shared with android.support.a.a carries the same value here, plus some extra entries.
 * A value changed in one file must be changed in the other.
 */
public final class a {
    /**
     * Together with the entries shared with android.support.a.a.layout, the values here run from
     * 2131361861 to 2131361875 without gaps.
     */
    public static final class layout {
        /**
         * This is a constant variable here but is assigned in a static block in
         * android.support.a.a.layout. Code reading each copy therefore treats it differently,
         * though both hold 2131361861.
         */
        public static final int notification_action = 2131361861;
        public static final int notification_action_tombstone = 2131361862;
        public static final int notification_media_action;
        public static final int notification_media_cancel_action = 2131361864;
        public static final int notification_template_big_media;
        public static final int notification_template_big_media_custom;
        public static final int notification_template_big_media_narrow;
        public static final int notification_template_big_media_narrow_custom;
        public static final int notification_template_custom_big = 2131361869;
        public static final int notification_template_icon_group = 2131361870;
        public static final int notification_template_lines_media = 2131361871;
        public static final int notification_template_media;
        public static final int notification_template_media_custom;
        public static final int notification_template_part_chronometer = 2131361874;
        public static final int notification_template_part_time = 2131361875;

        static {
            notification_media_action = 2131361863;
            notification_template_big_media = 2131361865;
            notification_template_big_media_custom = 2131361866;
            notification_template_big_media_narrow = 2131361867;
            notification_template_big_media_narrow_custom = 2131361868;
            notification_template_media = 2131361872;
            notification_template_media_custom = 2131361873;
        }
    }

    /**
     * status_bar_notification_info_maxnum matches android.support.a.a.integer.
     */
    public static final class integer {
        public static final int cancel_button_image_alpha;
        public static final int status_bar_notification_info_maxnum = 2131296266;

        static {
            cancel_button_image_alpha = 2131296260;
        }
    }

    /**
     * Every name in android.support.a.a.id appears here with the same value. action0,
     * cancel_action, end_padder, media_actions and status_bar_latest_event_content are extra.
     */
    public static final class id {
        public static final int action0;
        public static final int action_container = 2131230746;
        public static final int action_divider = 2131230748;
        public static final int action_image = 2131230749;
        public static final int action_text = 2131230755;
        public static final int actions = 2131230756;
        public static final int async = 2131230782;
        public static final int blocking = 2131230793;
        public static final int cancel_action;
        public static final int chronometer = 2131230813;
        public static final int end_padder;
        public static final int forever = 2131230893;
        public static final int icon = 2131230904;
        public static final int icon_group = 2131230905;
        public static final int info = 2131230910;
        public static final int italic = 2131230912;
        public static final int line1 = 2131230935;
        public static final int line3 = 2131230936;
        public static final int media_actions;
        public static final int normal = 2131230967;
        public static final int notification_background = 2131230970;
        public static final int notification_main_column = 2131230971;
        public static final int notification_main_column_container = 2131230972;
        public static final int right_icon = 2131231011;
        public static final int right_side = 2131231012;
        public static final int status_bar_latest_event_content;
        public static final int tag_transition_group = 2131231082;
        public static final int text = 2131231083;
        public static final int text2 = 2131231084;
        public static final int time = 2131231101;
        public static final int title = 2131231102;

        static {
            action0 = 2131230738;
            cancel_action = 2131230805;
            end_padder = 2131230846;
            media_actions = 2131230952;
            status_bar_latest_event_content = 2131231069;
        }
    }

    /**
     * Holds all four names from android.support.a.a.color with equal values, plus three more.
     */
    public static final class color {
        public static final int notification_action_color_filter = 2131034211;
        public static final int notification_icon_bg_color = 2131034212;
        public static final int notification_material_background_media_default_color;
        public static final int primary_text_default_material_dark = 2131034222;
        public static final int ripple_material_light = 2131034227;
        public static final int secondary_text_default_material_dark = 2131034228;
        public static final int secondary_text_default_material_light = 2131034229;

        static {
            notification_material_background_media_default_color = 2131034213;
        }
    }
}
