package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968798, 2130968806, 2130968807, 2130968808, 2130969126};

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689749;
        public static final int TextAppearance_Compat_Notification_Info = 2131689750;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689752;
        public static final int TextAppearance_Compat_Notification_Time = 2131689755;
        public static final int TextAppearance_Compat_Notification_Title = 2131689757;
        public static final int Widget_Compat_NotificationActionContainer = 2131689924;
        public static final int Widget_Compat_NotificationActionText = 2131689925;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131623990;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492910;
        public static final int notification_action_tombstone = 2131492911;
        public static final int notification_template_custom_big = 2131492918;
        public static final int notification_template_icon_group = 2131492919;
        public static final int notification_template_part_chronometer = 2131492923;
        public static final int notification_template_part_time = 2131492924;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361806;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296279;
        public static final int actions = 2131296280;
        public static final int async = 2131296288;
        public static final int blocking = 2131296292;
        public static final int chronometer = 2131296301;
        public static final int dataBinding;
        public static final int forever = 2131296337;
        public static final int icon = 2131296346;
        public static final int icon_group = 2131296347;
        public static final int info = 2131296350;
        public static final int italic = 2131296352;
        public static final int line1 = 2131296357;
        public static final int line3 = 2131296358;
        public static final int normal = 2131296372;
        public static final int notification_background = 2131296374;
        public static final int notification_main_column = 2131296375;
        public static final int notification_main_column_container = 2131296376;
        public static final int right_icon = 2131296395;
        public static final int right_side = 2131296396;
        public static final int text = 2131296444;
        public static final int text2 = 2131296445;
        public static final int time = 2131296454;
        public static final int title = 2131296455;

        static {
            dataBinding = 2131296311;
        }

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230829;
        public static final int notification_bg = 2131230830;
        public static final int notification_bg_low = 2131230831;
        public static final int notification_bg_low_normal = 2131230832;
        public static final int notification_bg_low_pressed = 2131230833;
        public static final int notification_bg_normal = 2131230834;
        public static final int notification_bg_normal_pressed = 2131230835;
        public static final int notification_icon_background = 2131230836;
        public static final int notification_template_icon_bg = 2131230837;
        public static final int notification_template_icon_low_bg = 2131230838;
        public static final int notification_tile_bg = 2131230839;
        public static final int notify_panel_notification_icon_bg = 2131230840;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131167064;
        public static final int compat_button_inset_vertical_material = 2131167065;
        public static final int compat_button_padding_horizontal_material = 2131167066;
        public static final int compat_button_padding_vertical_material = 2131167067;
        public static final int compat_control_corner_material = 2131167068;
        public static final int notification_action_icon_size = 2131167180;
        public static final int notification_action_text_size = 2131167181;
        public static final int notification_big_circle_margin = 2131167182;
        public static final int notification_content_margin_start = 2131167183;
        public static final int notification_large_icon_height = 2131167184;
        public static final int notification_large_icon_width = 2131167185;
        public static final int notification_main_column_padding_top = 2131167186;
        public static final int notification_media_narrow_margin = 2131167187;
        public static final int notification_right_icon_size = 2131167188;
        public static final int notification_right_side_padding_top = 2131167189;
        public static final int notification_small_icon_background_padding = 2131167190;
        public static final int notification_small_icon_size_as_large = 2131167191;
        public static final int notification_subtext_size = 2131167192;
        public static final int notification_top_pad = 2131167193;
        public static final int notification_top_pad_large_text = 2131167194;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099754;
        public static final int notification_icon_bg_color = 2131099755;
        public static final int ripple_material_light = 2131099766;
        public static final int secondary_text_default_material_light = 2131099768;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130968798;
        public static final int fontProviderAuthority = 2130968800;
        public static final int fontProviderCerts = 2130968801;
        public static final int fontProviderFetchStrategy = 2130968802;
        public static final int fontProviderFetchTimeout = 2130968803;
        public static final int fontProviderPackage = 2130968804;
        public static final int fontProviderQuery = 2130968805;
        public static final int fontStyle = 2130968806;
        public static final int fontWeight = 2130968808;

        private attr() {
        }
    }
}
