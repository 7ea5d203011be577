package com.example.adialogjar;

public final class R {
    public static final class anim {
        public static final int activity_animation = 2130968576;
        public static final int epg_loading_ani = 2130968577;
        public static final int fall_in = 2130968578;
        public static final int fall_out = 2130968579;
        public static final int menu_item_animation = 2130968580;
    }

    public static final class array {
        public static final int pols = 2131099648;
    }

    public static final class color {
        public static final int color_title = 2131165185;
        public static final int text_color = 2131165184;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
        public static final int dialog_content_margtop = 2131230724;
        public static final int dialog_content_size = 2131230723;
        public static final int dialog_margin = 2131230725;
        public static final int dialog_title_size = 2131230722;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837511;
        public static final int pg_horizontal_bg = 2130837516;
        public static final int progress_bar_bg = 2130837517;
        public static final int selector_btn_color = 2130837520;
        public static final int selector_dialog_bg = 2130837522;
        public static final int selector_ok_and_cancel = 2130837524;
    }

    public static final class id {
        public static final int action_settings = 2131492941;
        public static final int dialog_addtp_cancel = 2131492887;
        public static final int dialog_addtp_et_fre = 2131492883;
        public static final int dialog_addtp_et_sym = 2131492885;
        public static final int dialog_addtp_ok = 2131492886;
        public static final int dialog_addtp_title = 2131492881;
        public static final int dialog_addtp_tv_pol = 2131492884;
        public static final int dialog_query_cancel = 2131492892;
        public static final int dialog_query_content = 2131492890;
        public static final int dialog_query_ok = 2131492891;
        public static final int dialog_query_title = 2131492888;
        public static final int dialog_query_tv_dividing_line = 2131492889;
        public static final int pg_ber = 2131492900;
        public static final int pg_cn = 2131492894;
        public static final int pg_level = 2131492896;
        public static final int pg_mer = 2131492898;
        public static final int tv_ber = 2131492899;
        public static final int tv_cn = 2131492893;
        public static final int tv_dialog_divider = 2131492882;
        public static final int tv_level = 2131492895;
        public static final int tv_mer = 2131492897;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int dialog_addtp_main = 2130903042;
        public static final int dialog_query_main = 2130903043;
        public static final int dialog_sat_more_main = 2130903044;
    }

    public static final class menu {
        public static final int main = 2131427328;
    }

    public static final class string {
        public static final int action_settings = 2131296258;
        public static final int app_name = 2131296256;
        public static final int ber_value = 2131296263;
        public static final int cancel = 2131296260;
        public static final int h = 2131296261;
        public static final int hello_world = 2131296257;
        public static final int ok = 2131296259;
        public static final int v = 2131296262;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int dialog_prop = 2131361794;
        public static final int more_mark_text = 2131361796;
        public static final int mystyle = 2131361795;
    }
}
