package com.zenvero.advista;

public final class R {

    private R() {}

    public static final class array {

        public static int advista_ad_title_lost = 2130903040;

        private array() {}
    }

    public static final class attr {

        public static int advista_cornerRadius = 2130968629;

        private attr() {}
    }

    public static final class color {

        public static int advista_alpha_black = 2131099679;

        public static int advista_alpha_grey = 2131099680;

        public static int advista_alpha_white = 2131099681;

        public static int advista_black = 2131099682;

        public static int advista_coupon_jd_badge_bg = 2131099683;

        public static int advista_coupon_red = 2131099684;

        public static int advista_light_blue = 2131099685;

        public static int advista_night_background = 2131099686;

        public static int advista_text_black = 2131099687;

        public static int advista_text_deep_grey = 2131099688;

        public static int advista_text_grey = 2131099689;

        public static int advista_transparent = 2131099690;

        public static int advista_white = 2131099691;

        private color() {}
    }

    public static final class dimen {

        public static int advista_coupon_amount_side_pad_horizontal_big = 2131165282;

        public static int advista_coupon_amount_side_pad_horizontal_bottom = 2131165283;

        public static int advista_coupon_amount_side_pad_horizontal_mid = 2131165284;

        public static int advista_coupon_amount_side_pad_horizontal_small = 2131165285;

        public static int advista_coupon_amount_side_pad_vertical_big = 2131165286;

        public static int advista_coupon_amount_side_pad_vertical_small = 2131165287;

        private dimen() {}
    }

    public static final class drawable {

        public static int advista_ads_logo_deep_big = 2131230840;

        public static int advista_ads_logo_deep_small = 2131230841;

        public static int advista_ads_logo_light = 2131230842;

        public static int advista_ads_logo_light_small = 2131230843;

        public static int advista_black_15_border = 2131230844;

        public static int advista_blue_15_border = 2131230845;

        public static int advista_blue_22_border = 2131230846;

        public static int advista_blue_6_border = 2131230847;

        public static int advista_close = 2131230848;

        public static int advista_close_temp = 2131230849;

        public static int advista_close_temp_remain = 2131230850;

        public static int advista_coupon_card_bg_horizontal_big = 2131230851;

        public static int advista_coupon_card_bg_horizontal_bottom = 2131230852;

        public static int advista_coupon_card_bg_horizontal_mid = 2131230853;

        public static int advista_coupon_card_bg_horizontal_small = 2131230854;

        public static int advista_coupon_card_bg_vertical_big = 2131230855;

        public static int advista_coupon_card_bg_vertical_small = 2131230856;

        public static int advista_coupon_cta_bg = 2131230857;

        public static int advista_coupon_guide_wave = 2131230858;

        public static int advista_coupon_jd_badge_bg_horizontal_l = 2131230859;

        public static int advista_coupon_jd_badge_bg_horizontal_s = 2131230860;

        public static int advista_coupon_jd_badge_bg_vertical = 2131230861;

        public static int advista_feeds_volume_off = 2131230862;

        public static int advista_feeds_volume_on = 2131230863;

        public static int advista_fire = 2131230864;

        public static int advista_grey_8_border = 2131230865;

        public static int advista_hand = 2131230866;

        public static int advista_light_black_10_border = 2131230867;

        public static int advista_light_black_15_border = 2131230868;

        public static int advista_light_black_40_border = 2131230869;

        public static int advista_light_black_6_border = 2131230870;

        public static int advista_light_black_round = 2131230871;

        public static int advista_light_blue_10_border = 2131230872;

        public static int advista_light_grey_15_border = 2131230873;

        public static int advista_light_grey_40_border = 2131230874;

        public static int advista_light_white_10_border = 2131230875;

        public static int advista_loading = 2131230876;

        public static int advista_no_icon_ads_logo_deep_big = 2131230877;

        public static int advista_no_icon_ads_logo_deep_small = 2131230878;

        public static int advista_no_icon_ads_logo_light = 2131230879;

        public static int advista_no_icon_ads_logo_light_small = 2131230880;

        public static int advista_no_title = 2131230881;

        public static int advista_reload = 2131230882;

        public static int advista_reward_gift = 2131230883;

        public static int advista_reward_gift_small = 2131230884;

        public static int advista_shake = 2131230885;

        public static int advista_shake_feeds = 2131230886;

        public static int advista_shake_popup = 2131230887;

        public static int advista_shake_small = 2131230888;

        public static int advista_shake_splash = 2131230889;

        public static int advista_splash_shadow = 2131230890;

        public static int advista_splash_shake_bg = 2131230891;

        public static int advista_video_progress = 2131230892;

        public static int advista_volume_off = 2131230893;

        public static int advista_volume_off_grey = 2131230894;

        public static int advista_volume_on = 2131230895;

        public static int advista_volume_on_grey = 2131230896;

        public static int advista_web_back_grey = 2131230897;

        public static int advista_web_back_white = 2131230898;

        public static int advista_web_close_grey = 2131230899;

        public static int advista_web_close_white = 2131230900;

        public static int advista_white_15_border = 2131230901;

        public static int advista_white_20_border = 2131230902;

        public static int advista_white_bottom_16_border = 2131230903;

        private drawable() {}
    }

    public static final class id {

        public static int advista_close_barrier = 2131296380;

        public static int advista_close_barrier_bottom = 2131296381;

        public static int advista_close_barrier_top = 2131296382;

        public static int advista_container = 2131296383;

        public static int advista_coupon_card = 2131296384;

        public static int advista_coupon_cta_mid = 2131296385;

        public static int advista_coupon_dash_guideline = 2131296386;

        public static int advista_coupon_divider = 2131296387;

        public static int advista_coupon_white_bottom_guideline = 2131296388;

        public static int advista_ct_bottom = 2131296389;

        public static int advista_ct_center = 2131296390;

        public static int advista_ct_reload = 2131296391;

        public static int advista_ct_shake = 2131296392;

        public static int advista_end_iv_logo = 2131296393;

        public static int advista_end_iv_shake = 2131296394;

        public static int advista_end_layout = 2131296395;

        public static int advista_end_tv_more = 2131296396;

        public static int advista_end_tv_more_info = 2131296397;

        public static int advista_end_tv_shake = 2131296398;

        public static int advista_end_tv_sub_title = 2131296399;

        public static int advista_end_tv_title = 2131296400;

        public static int advista_group_end_shake = 2131296401;

        public static int advista_group_shake = 2131296402;

        public static int advista_group_video = 2131296403;

        public static int advista_iv_ad = 2131296404;

        public static int advista_iv_ad_logo = 2131296405;

        public static int advista_iv_ads_logo = 2131296406;

        public static int advista_iv_app_logo = 2131296407;

        public static int advista_iv_back = 2131296408;

        public static int advista_iv_background = 2131296409;

        public static int advista_iv_close = 2131296410;

        public static int advista_iv_close_small = 2131296411;

        public static int advista_iv_coupon_bg = 2131296412;

        public static int advista_iv_coupon_hand = 2131296413;

        public static int advista_iv_half_background = 2131296414;

        public static int advista_iv_loading = 2131296415;

        public static int advista_iv_logo = 2131296416;

        public static int advista_iv_reload = 2131296417;

        public static int advista_iv_reward = 2131296418;

        public static int advista_iv_reward_fire = 2131296419;

        public static int advista_iv_shadow = 2131296420;

        public static int advista_iv_shake = 2131296421;

        public static int advista_iv_small_shake = 2131296422;

        public static int advista_iv_splash = 2131296423;

        public static int advista_iv_volume = 2131296424;

        public static int advista_ll_coupon_amount = 2131296425;

        public static int advista_ll_coupon_amount_row = 2131296426;

        public static int advista_ll_coupon_desc_block = 2131296427;

        public static int advista_ll_shake = 2131296428;

        public static int advista_main = 2131296429;

        public static int advista_reload_layout = 2131296430;

        public static int advista_tv_app = 2131296431;

        public static int advista_tv_app_developer = 2131296432;

        public static int advista_tv_app_name = 2131296433;

        public static int advista_tv_app_permission = 2131296434;

        public static int advista_tv_app_product = 2131296435;

        public static int advista_tv_app_secret = 2131296436;

        public static int advista_tv_app_ver = 2131296437;

        public static int advista_tv_close = 2131296438;

        public static int advista_tv_coupon_amount_suffix = 2131296439;

        public static int advista_tv_coupon_amount_symbol = 2131296440;

        public static int advista_tv_coupon_amount_value = 2131296441;

        public static int advista_tv_coupon_brand = 2131296442;

        public static int advista_tv_coupon_cta = 2131296443;

        public static int advista_tv_coupon_desc = 2131296444;

        public static int advista_tv_coupon_footer = 2131296445;

        public static int advista_tv_coupon_sub_desc = 2131296446;

        public static int advista_tv_download_info = 2131296447;

        public static int advista_tv_interaction = 2131296448;

        public static int advista_tv_leave = 2131296449;

        public static int advista_tv_more = 2131296450;

        public static int advista_tv_remaining = 2131296451;

        public static int advista_tv_reward = 2131296452;

        public static int advista_tv_shake = 2131296453;

        public static int advista_tv_shake_detail = 2131296454;

        public static int advista_tv_skip = 2131296455;

        public static int advista_tv_sub_title = 2131296456;

        public static int advista_tv_title = 2131296457;

        public static int advista_tv_video_more = 2131296458;

        public static int advista_tv_video_progress = 2131296459;

        public static int advista_tv_watch = 2131296460;

        public static int advista_video_progress = 2131296461;

        public static int advista_video_view = 2131296462;

        public static int advista_web_toolbar = 2131296463;

        public static int advista_web_view = 2131296464;

        private id() {}
    }

    public static final class layout {

        public static int advista_activity_web = 2131492897;

        public static int advista_coupon_card_horizontal_big = 2131492898;

        public static int advista_coupon_card_horizontal_bottom = 2131492899;

        public static int advista_coupon_card_horizontal_mid = 2131492900;

        public static int advista_coupon_card_horizontal_small = 2131492901;

        public static int advista_coupon_card_vertical_big = 2131492902;

        public static int advista_coupon_card_vertical_small = 2131492903;

        public static int advista_feeds_ad_bottom_image_layout = 2131492904;

        public static int advista_feeds_ad_left_image_layout = 2131492905;

        public static int advista_feeds_ad_right_image_layout = 2131492906;

        public static int advista_feeds_ad_top_image_layout = 2131492907;

        public static int advista_feeds_shake_horizontal_layout = 2131492908;

        public static int advista_feeds_shake_vertical_layout = 2131492909;

        public static int advista_half_popup_ad_layout = 2131492910;

        public static int advista_nm_player_view = 2131492911;

        public static int advista_popup_ad_layout = 2131492912;

        public static int advista_reward_dialog = 2131492913;

        public static int advista_reward_video_horizontal_layout = 2131492914;

        public static int advista_reward_video_vertical_layout = 2131492915;

        public static int advista_splash_screen_layout = 2131492916;

        public static int advista_video_finish_horizontal_layout = 2131492917;

        public static int advista_video_finish_vertical_layout = 2131492918;

        public static int advista_video_reload_layout = 2131492919;

        private layout() {}
    }

    public static final class string {

        public static int advista_app_detail = 2131886132;

        public static int advista_click = 2131886133;

        public static int advista_click_link = 2131886134;

        public static int advista_close = 2131886135;

        public static int advista_continue_watch = 2131886136;

        public static int advista_coupon_brand_jd = 2131886137;

        public static int advista_coupon_cta = 2131886138;

        public static int advista_coupon_desc_discount = 2131886139;

        public static int advista_coupon_desc_full_reduction = 2131886140;

        public static int advista_coupon_desc_no_threshold = 2131886141;

        public static int advista_coupon_desc_threshold_available = 2131886142;

        public static int advista_coupon_footer_multi = 2131886143;

        public static int advista_coupon_footer_single = 2131886144;

        public static int advista_download_or_open = 2131886145;

        public static int advista_know_more = 2131886146;

        public static int advista_leave = 2131886147;

        public static int advista_replay = 2131886148;

        public static int advista_reward_remaining = 2131886149;

        public static int advista_reward_time = 2131886150;

        public static int advista_reward_video_fail = 2131886151;

        public static int advista_reward_video_success = 2131886152;

        public static int advista_see_web = 2131886153;

        public static int advista_shake = 2131886154;

        public static int advista_shake_feeds = 2131886155;

        public static int advista_shake_know_more = 2131886156;

        public static int advista_shake_or_click = 2131886157;

        public static int advista_shake_or_click_link = 2131886158;

        public static int advista_skip = 2131886159;

        private string() {}
    }

    public static final class styleable {

        public static int[] advista_RoundedImageView = { 2130968629 };

        public static int advista_RoundedImageView_advista_cornerRadius = 0;

        private styleable() {}
    }
}
