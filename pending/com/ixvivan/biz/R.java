package com.ixvivan.biz;

public final class R {

    public static final class color {
        public static int black = 2131034158;
        public static int blue = 2131034159;
        public static int green = 2131034246;
        public static int translate = 2131035063;
        public static int white = 2131035064;
        public static int yellow = 2131035065;

        private color() {
        }
    }

    public static final class drawable {
        public static int background_dialog_common = 2131165609;
        public static int background_dialog_common_cancel = 2131165610;
        public static int background_dialog_common_sure = 2131165611;
        public static int background_feed_back_1 = 2131165613;
        public static int background_feed_back_2 = 2131165614;
        public static int background_fff_16 = 2131165615;
        public static int background_login_wechat_login = 2131165617;
        public static int background_login_wechat_privacy_check_normal = 2131165618;
        public static int background_privacy_policy_enter = 2131165619;
        public static int background_web_proress = 2131165622;
        public static int bg_input_gray = 2131165745;
        public static int ic_update_user_avatar_place = 2131165888;
        public static int icon_back_black = 2131165890;
        public static int icon_camera = 2131165892;
        public static int icon_check_box_checked = 2131165893;
        public static int icon_check_box_unable = 2131165894;
        public static int icon_common_arrow = 2131165895;
        public static int icon_wechat = 2131165896;
        public static int switch_thumb_off = 2131166337;
        public static int switch_thumb_on = 2131166338;
        public static int switch_thumb_selector = 2131166339;
        public static int switch_track_off = 2131166340;
        public static int switch_track_on = 2131166341;
        public static int switch_track_selector = 2131166342;

        private drawable() {
        }
    }

    public static final class id {
        public static int baseTitle = 2131296357;
        public static int btnSave = 2131296387;
        public static int btn_submit = 2131296394;
        public static int cbFemale = 2131296402;
        public static int cbMale = 2131296403;
        public static int contentPanel = 2131296432;
        public static int etContent = 2131296500;
        public static int etNickname = 2131296501;
        public static int etOrderNo = 2131296502;
        public static int etPhone = 2131296503;
        public static int ivAvatar = 2131296588;
        public static int ivLogo = 2131296599;
        public static int llFemale = 2131297337;
        public static int llMale = 2131297338;
        public static int llNickname = 2131297339;
        public static int llSplashContainer = 2131297341;
        public static int progressView = 2131297491;
        public static int rvOrder = 2131297567;
        public static int rvType = 2131297571;
        public static int splashAdContainer = 2131297616;
        public static int swRecommend = 2131297646;
        public static int title = 2131297687;
        public static int tvAllAdState = 2131297744;
        public static int tvAppName = 2131297746;
        public static int tvAuditState = 2131297747;
        public static int tvBannerState = 2131297749;
        public static int tvCancel = 2131297753;
        public static int tvChangeAvatar = 2131297754;
        public static int tvChannelState = 2131297755;
        public static int tvChildPrivacy = 2131297757;
        public static int tvClearingTip = 2131297758;
        public static int tvCommit = 2131297761;
        public static int tvConfirm = 2131297762;
        public static int tvContent = 2131297763;
        public static int tvCrashLog = 2131297764;
        public static int tvInterState = 2131297781;
        public static int tvLabel = 2131297782;
        public static int tvLogin = 2131297785;
        public static int tvLogout = 2131297786;
        public static int tvMoney = 2131297787;
        public static int tvNativeState = 2131297789;
        public static int tvNickname = 2131297790;
        public static int tvOrderNo = 2131297796;
        public static int tvPrivacy = 2131297799;
        public static int tvProductName = 2131297800;
        public static int tvRefund = 2131297803;
        public static int tvReset = 2131297804;
        public static int tvRewardState = 2131297805;
        public static int tvStatus = 2131297807;
        public static int tvSure = 2131297808;
        public static int tvThird = 2131297812;
        public static int tvTime = 2131297813;
        public static int tvType = 2131297817;
        public static int tvUser = 2131297818;
        public static int tvUserId = 2131297819;
        public static int tvUserInfo = 2131297820;
        public static int tvVersion = 2131297821;
        public static int tvZx = 2131297822;
        public static int tv_disagree = 2131297828;
        public static int tv_message = 2131297832;
        public static int tv_title = 2131298014;
        public static int vCheck = 2131298025;
        public static int webView = 2131298043;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_exit_ad = 2131492893;
        public static int activity_xh_crash_log = 2131492900;
        public static int dialog_account_destroy = 2131492924;
        public static int dialog_app_update = 2131492925;
        public static int dialog_edit_nickname = 2131492927;
        public static int dialog_exit_confirm = 2131492928;
        public static int dialog_privacy_not_agree_tip = 2131492939;
        public static int dialog_privacy_policy = 2131492940;
        public static int dialog_vip_complaint_type = 2131492943;
        public static int dialog_xh_debug = 2131492944;
        public static int fragment_about_us = 2131492945;
        public static int fragment_account_manager = 2131492946;
        public static int fragment_feed_back = 2131492949;
        public static int fragment_order_list = 2131492952;
        public static int fragment_priacy_list = 2131492954;
        public static int fragment_update_user_info = 2131492958;
        public static int fragment_vip_complaint = 2131492959;
        public static int fragment_web = 2131492960;
        public static int fragment_wechat_login = 2131492961;
        public static int item_order_list = 2131492968;
        public static int item_vip_complaint_type = 2131492974;

        private layout() {
        }
    }

    public static final class style {
        public static int Theme_XHExitAdTransparent = 2131886825;
        public static int style_setting_sw = 2131887348;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132017153;

        private xml() {
        }
    }

    private R() {
    }
}
