package com.wf.sdk.old;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int reload_web_anim = 2130771992;

        private anim() {
        }
    }

    public static final class color {
        public static final int account_color_dialog_background = 2130968603;
        public static final int base_bt_dark_end_color = 2130968610;
        public static final int base_bt_dark_start_color = 2130968611;
        public static final int base_bt_dark_stroke_color = 2130968612;
        public static final int base_color_black = 2130968613;
        public static final int base_color_blue = 2130968614;
        public static final int base_color_bt_light = 2130968615;
        public static final int base_color_button_blue_background = 2130968616;
        public static final int base_color_button_stroke = 2130968617;
        public static final int base_color_content = 2130968618;
        public static final int base_color_dialog_title = 2130968619;
        public static final int base_color_text_blue = 2130968620;
        public static final int base_edit_bg_color = 2130968621;
        public static final int base_et_hint_color = 2130968622;
        public static final int base_et_input_color = 2130968623;
        public static final int base_qiyu_service_title = 2130968624;
        public static final int base_view_border = 2130968625;

        private color() {
        }
    }

    public static final class dimen {
        public static final int base_size_dialog_padding_horizontal = 2131034190;
        public static final int base_size_dialog_padding_vertical = 2131034191;
        public static final int base_size_title_text_size = 2131034192;
        public static final int wf_permission_warning_dialog_height = 2131034232;
        public static final int wf_permission_warning_dialog_maxwidth = 2131034233;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int base_bt_dark_bg = 2131099736;
        public static final int base_bt_light_bg = 2131099737;
        public static final int base_dialog_bg_city = 2131099738;
        public static final int base_download_progress = 2131099739;
        public static final int base_edit_bg = 2131099740;
        public static final int base_verified_id = 2131099741;
        public static final int base_verified_name = 2131099742;
        public static final int downloadback = 2131099761;
        public static final int icon_play_press = 2131099765;
        public static final int icon_stop_press = 2131099766;
        public static final int iv_base_back = 2131099768;
        public static final int iv_base_close = 2131099769;
        public static final int loading_progressbar = 2131099770;
        public static final int loading_shape_dialog_bg = 2131099771;
        public static final int myseekbar_thumb = 2131099787;
        public static final int normal_dialog_bg = 2131099789;
        public static final int permission_warning_background = 2131099803;
        public static final int progress_horizontal = 2131099804;
        public static final int reload_web_icon = 2131099805;
        public static final int sdk_permission_dialog_title_icon = 2131099806;
        public static final int security_progress = 2131099808;
        public static final int security_progress_bg = 2131099809;
        public static final int seekbar_thumb_normal = 2131099810;
        public static final int seekbar_thumb_pressed = 2131099811;
        public static final int terms_dialog_bg_land = 2131099814;
        public static final int terms_left_arrow = 2131099815;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bt_anti_one_confirm = 2131165250;
        public static final int bt_anti_verify_confirm = 2131165251;
        public static final int bt_terms_cancel = 2131165252;
        public static final int bt_terms_confirm = 2131165253;
        public static final int bt_update_download = 2131165254;
        public static final int et_anti_verify_id = 2131165274;
        public static final int et_anti_verify_name = 2131165275;
        public static final int iv_anti_verify_close = 2131165293;
        public static final int iv_back = 2131165294;
        public static final int iv_common_close = 2131165295;
        public static final int iv_display_back = 2131165296;
        public static final int iv_game_previous = 2131165297;
        public static final int iv_reload_web = 2131165298;
        public static final int ll_base_view = 2131165305;
        public static final int ll_download_bt = 2131165306;
        public static final int ll_download_pb = 2131165307;
        public static final int ll_header = 2131165308;
        public static final int ll_title_back = 2131165309;
        public static final int pb = 2131165329;
        public static final int pb_download = 2131165330;
        public static final int pb_load = 2131165331;
        public static final int tv = 2131165396;
        public static final int tvTermContent = 2131165403;
        public static final int tv_anti_one_content = 2131165404;
        public static final int tv_anti_switch_account = 2131165405;
        public static final int tv_anti_verify_content = 2131165406;
        public static final int tv_download_percent = 2131165410;
        public static final int tv_load_dialog = 2131165411;
        public static final int tv_permission_content = 2131165412;
        public static final int tv_permission_title = 2131165413;
        public static final int tv_terms_title = 2131165414;
        public static final int tv_tips_content = 2131165415;
        public static final int tv_tips_left = 2131165416;
        public static final int tv_tips_right = 2131165417;
        public static final int tv_tips_title = 2131165418;
        public static final int tv_update_content = 2131165419;
        public static final int tv_update_other = 2131165420;
        public static final int web_qiyu = 2131165934;
        public static final int wv_common = 2131165939;
        public static final int wv_display_terms = 2131165940;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_account_terms = 2131361822;
        public static final int dialog_anti_1_bt = 2131361823;
        public static final int dialog_anti_verify = 2131361824;
        public static final int dialog_common_web = 2131361825;
        public static final int dialog_display_terms = 2131361826;
        public static final int dialog_download = 2131361827;
        public static final int dialog_permission_warning = 2131361828;
        public static final int dialog_qiyu_web_service = 2131361829;
        public static final int dialog_term_web = 2131361830;
        public static final int dialog_tips = 2131361831;
        public static final int dialog_update_app = 2131361832;
        public static final int loading_progressbar_dialog = 2131361833;
        public static final int web_header = 2131361978;

        private layout() {
        }
    }

    public static final class string {
        public static final int base_agreement_not_config = 2131558429;
        public static final int base_cancel = 2131558430;
        public static final int base_child_privacy_agreement = 2131558431;
        public static final int base_confirm = 2131558432;
        public static final int base_connect_again = 2131558433;
        public static final int base_determine = 2131558434;
        public static final int base_download = 2131558435;
        public static final int base_download_from_store = 2131558436;
        public static final int base_download_other = 2131558437;
        public static final int base_downloading = 2131558438;
        public static final int base_exit_game = 2131558439;
        public static final int base_health_tips = 2131558440;
        public static final int base_id_input_tips = 2131558441;
        public static final int base_input_id_card = 2131558442;
        public static final int base_input_id_card_empty_tip = 2131558443;
        public static final int base_input_name = 2131558444;
        public static final int base_is_root_tip = 2131558445;
        public static final int base_name_input_tips = 2131558446;
        public static final int base_net_tips_text = 2131558447;
        public static final int base_no_install_qq = 2131558448;
        public static final int base_no_install_wx = 2131558449;
        public static final int base_privacy_agreement = 2131558450;
        public static final int base_privacy_third = 2131558451;
        public static final int base_real_name_register = 2131558452;
        public static final int base_refuse_tips_content = 2131558453;
        public static final int base_retry_term = 2131558454;
        public static final int base_string_disagree = 2131558455;
        public static final int base_string_permission_warning = 2131558456;
        public static final int base_string_terms_agree = 2131558457;
        public static final int base_string_terms_title = 2131558458;
        public static final int base_strings_loading = 2131558459;
        public static final int base_strings_terms_loading = 2131558460;
        public static final int base_switch_account = 2131558461;
        public static final int base_terms_back = 2131558462;
        public static final int base_terms_exit = 2131558463;
        public static final int base_to_home_tip = 2131558464;
        public static final int base_update_error_tips = 2131558465;
        public static final int base_update_tips = 2131558466;
        public static final int base_user_agreement = 2131558467;
        public static final int downLoad_text_check_network = 2131558468;
        public static final int downLoad_text_find_in_file = 2131558469;
        public static final int downLoad_text_isLoading = 2131558470;
        public static final int downLoad_text_later = 2131558471;
        public static final int downLoad_text_loading = 2131558472;
        public static final int downLoad_text_loading_break = 2131558473;
        public static final int downLoad_text_loading_check_restart = 2131558474;
        public static final int downLoad_text_loading_error = 2131558475;
        public static final int downLoad_text_loading_fail = 2131558476;
        public static final int downLoad_text_loading_fail_restart = 2131558477;
        public static final int downLoad_text_loading_link_time_out = 2131558478;
        public static final int downLoad_text_loading_storage = 2131558479;
        public static final int downLoad_text_now = 2131558480;
        public static final int downLoad_text_pause = 2131558481;
        public static final int downLoad_text_restart_install = 2131558482;

        private string() {
        }
    }

    public static final class style {
        public static final int MyDialog = 2131624097;
        public static final int base_btn_match_parent_dark_style = 2131624287;
        public static final int base_dark_button_style = 2131624288;
        public static final int base_dialog_root_layout_style = 2131624289;
        public static final int base_dialog_title_style = 2131624290;
        public static final int base_light_button_style = 2131624291;
        public static final int base_sdk_dialog_style = 2131624292;
        public static final int bt_anti_long_light_style = 2131624293;
        public static final int et_anti_style = 2131624295;
        public static final int iv_anti_icon_style = 2131624296;
        public static final int ll_anti_et_bg_style = 2131624297;
        public static final int progress_loading_dialog_style = 2131624298;
        public static final int sc_anti_style = 2131624299;
        public static final int tv_anti_content_style = 2131624300;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_provider = 2131755008;

        private xml() {
        }
    }
}
