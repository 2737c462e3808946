package com.jaltarel.gamecharge;

public final class R {
    public static final class attr {
        public static final int enable = 0x7f010001;

        public static final int showText = 0x7f010000;
    }

    public static final class layout {
        public static final int activity_aboutus = 0x7f030000;
        public static final int activity_aboutus_list_item = 0x7f030001;
        public static final int activity_detail = 0x7f030002;
        public static final int activity_help = 0x7f030003;
        public static final int activity_input = 0x7f030004;
        public static final int activity_main = 0x7f030005;
        public static final int activity_more = 0x7f030006;
        public static final int activity_query = 0x7f030007;
        public static final int activity_submit = 0x7f030008;
        public static final int activity_userprotocol = 0x7f030009;
        public static final int charge_item = 0x7f03000a;
        public static final int dialog = 0x7f03000b;
        public static final int dialog_uninstall = 0x7f03000c;
        public static final int notice = 0x7f03000d;
        public static final int pay_mean = 0x7f03000e;
        public static final int payservicedialog = 0x7f03000f;
        public static final int phone_list_item = 0x7f030010;
        public static final int phone_select = 0x7f030011;
        public static final int popupbutton = 0x7f030012;
        public static final int title_bar = 0x7f030013;
        public static final int waite_view = 0x7f030014;
    }

    public static final class drawable {
        public static final int arrow = 0x7f020000;
        public static final int back = 0x7f020001;
        public static final int back_on = 0x7f020002;
        public static final int back_put = 0x7f020003;
        public static final int bottom_bg = 0x7f020004;
        public static final int bottom_bg_on = 0x7f020005;
        public static final int bottom_bg_put = 0x7f020006;
        public static final int box = 0x7f020007;
        public static final int btn_bottom = 0x7f020008;
        public static final int btn_del_background = 0x7f020009;
        public static final int btn_green = 0x7f02000a;
        public static final int btn_more = 0x7f02000b;
        public static final int btn_more_on = 0x7f02000c;
        public static final int btn_more_put = 0x7f02000d;
        public static final int btn_next = 0x7f02000e;
        public static final int btn_next_on = 0x7f02000f;
        public static final int btn_next_put = 0x7f020010;
        public static final int cft = 0x7f020011;
        public static final int cft_logo = 0x7f020012;
        public static final int chaxun = 0x7f020013;
        public static final int chaxun_on = 0x7f020014;
        public static final int chaxun_put = 0x7f020015;
        public static final int checkbox = 0x7f020016;
        public static final int checkbox2 = 0x7f020017;
        public static final int chose_on = 0x7f020018;
        public static final int chose_put = 0x7f020019;
        public static final int click_on = 0x7f02001a;
        public static final int click_put = 0x7f02001b;
        public static final int dashline = 0x7f02001c;
        public static final int del = 0x7f02001d;
        public static final int del_black = 0x7f02001e;
        public static final int del_white = 0x7f02001f;
        public static final int delall = 0x7f020020;
        public static final int dial = 0x7f020021;
        public static final int edittext_background = 0x7f020022;
        public static final int exit = 0x7f020023;
        public static final int fenlei = 0x7f020024;
        public static final int green_btn_on = 0x7f020025;
        public static final int green_btn_put = 0x7f020026;
        public static final int ic_launcher = 0x7f020027;
        public static final int info = 0x7f020028;
        public static final int infoicon = 0x7f020029;
        public static final int list_background = 0x7f02002a;
        public static final int list_background_exit_normal = 0x7f02002b;
        public static final int list_background_exit_press = 0x7f02002c;
        public static final int list_background_normal = 0x7f02002d;
        public static final int list_background_press = 0x7f02002e;
        public static final int list_background_uninstall_normal = 0x7f02002f;
        public static final int list_background_uninstall_press = 0x7f020030;
        public static final int myprogress_style = 0x7f020031;
        public static final int nofound = 0x7f020032;
        public static final int order_bg = 0x7f020033;
        public static final int order_box = 0x7f020034;
        public static final int order_icon_04 = 0x7f020035;
        public static final int order_icon_06 = 0x7f020036;
        public static final int order_icon_07 = 0x7f020037;
        public static final int order_icon_08 = 0x7f020038;
        public static final int order_icon_09 = 0x7f020039;
        public static final int order_icon_10 = 0x7f02003a;
        public static final int pay_bg = 0x7f02003b;
        public static final int phone_select = 0x7f02003c;
        public static final int qq = 0x7f02003d;
        public static final int query = 0x7f02003e;
        public static final int radiobutton = 0x7f02003f;
        public static final int search_btn_on = 0x7f020040;
        public static final int search_btn_put = 0x7f020041;
        public static final int select_01_left = 0x7f020042;
        public static final int select_01_right_on = 0x7f020043;
        public static final int select_01_right_put = 0x7f020044;
        public static final int selectbutton = 0x7f020045;
        public static final int setting_on = 0x7f020046;
        public static final int setting_put = 0x7f020047;
        public static final int settings = 0x7f020048;
        public static final int submit_failure = 0x7f020049;
        public static final int submit_success = 0x7f02004a;
        public static final int textbox_on = 0x7f02004b;
        public static final int textbox_put = 0x7f02004c;
        public static final int top_bg = 0x7f02004d;
        public static final int uninstall = 0x7f02004e;
        public static final int wait = 0x7f02004f;
        public static final int xiala_on = 0x7f020050;
        public static final int xiala_put = 0x7f020051;
        public static final int xiewen_bg = 0x7f020052;
        public static final int green = 0x7f020053;
        public static final int black = 0x7f020054;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
        public static final int titleBar_textSize = 0x7f070002;
        public static final int textSize_normal = 0x7f070003;
        public static final int textSize_large = 0x7f070004;
        public static final int textSize_small = 0x7f070005;
        public static final int layout_margin = 0x7f070006;
    }

    public static final class color {
        public static final int orange = 0x7f050000;
        public static final int blue = 0x7f050001;
        public static final int green = 0x7f050002;
        public static final int tradedColorHint = 0x7f050003;
        public static final int black = 0x7f050004;
        public static final int textBlack = 0x7f050005;
        public static final int red = 0x7f050006;
    }

    public static final class string {
        public static final int key = 0x7f060000;
        public static final int secret = 0x7f060001;
        public static final int app_name = 0x7f060002;
        public static final int conect = 0x7f060003;
        public static final int conect_phone = 0x7f060004;
        public static final int connect_with_us = 0x7f060005;
        public static final int confirm_1 = 0x7f060006;
        public static final int inputChargeQQNumber = 0x7f060007;
        public static final int err_inputavaliable1 = 0x7f060008;
        public static final int err_inputavaliable2 = 0x7f060009;
        public static final int err_getqqtype = 0x7f06000a;
        public static final int slectChargeQQtype = 0x7f06000b;
        public static final int chargeNumber = 0x7f06000c;
        public static final int confirm_2 = 0x7f06000d;
        public static final int charing = 0x7f06000e;
        public static final int charge_success = 0x7f06000f;
        public static final int invalidateOrder = 0x7f060010;
        public static final int charge_failed = 0x7f060011;
        public static final int charge_handling = 0x7f060012;
        public static final int chargeType = 0x7f060013;
        public static final int phonePrice11 = 0x7f060014;
        public static final int phonePrice12 = 0x7f060015;
        public static final int phonePrice21 = 0x7f060016;
        public static final int phonePrice22 = 0x7f060017;
        public static final int chargecount = 0x7f060018;
        public static final int tradedTimeFormat = 0x7f060019;
        public static final int orderNumber = 0x7f06001a;
        public static final int tradedTime = 0x7f06001b;
        public static final int paySuccess = 0x7f06001c;
        public static final int payFailure = 0x7f06001d;
        public static final int onloading = 0x7f06001e;
        public static final int next = 0x7f06001f;
        public static final int waiteToPay = 0x7f060020;
        public static final int qqnumber = 0x7f060021;
        public static final int qqtype = 0x7f060022;
        public static final int qqarea = 0x7f060023;
        public static final int phonecharge = 0x7f060024;
        public static final int selectarea = 0x7f060025;
        public static final int noorderrecord = 0x7f060026;
        public static final int nodata = 0x7f060027;
        public static final int switch_on = 0x7f060028;
        public static final int switch_off = 0x7f060029;
        public static final int odrerfenlei = 0x7f06002a;
        public static final int delone = 0x7f06002b;
        public static final int delall = 0x7f06002c;
        public static final int more = 0x7f06002d;
        public static final int yes = 0x7f06002e;
        public static final int no = 0x7f06002f;
        public static final int dialog_tips = 0x7f060030;
        public static final int browser_error = 0x7f060031;
        public static final int no_activty_network = 0x7f060032;
        public static final int unavaliableservice = 0x7f060033;
        public static final int sure = 0x7f060034;
        public static final int default_api_response_error = 0x7f060035;
        public static final int ordertipsSucess = 0x7f060036;
        public static final int ordertipsFailure = 0x7f060037;
        public static final int exitTips = 0x7f060038;
        public static final int agreeUserprotocol = 0x7f060039;
        public static final int noagreeUserprotocol = 0x7f06003a;
        public static final int noteTips = 0x7f06003b;
        public static final int noteResult = 0x7f06003c;
        public static final int remote_call_failed = 0x7f06003d;
        public static final int confirm_install_hint = 0x7f06003e;
        public static final int confirm_install = 0x7f06003f;
        public static final int nonePayServiceInstall = 0x7f060040;
        public static final int check_sign_failed = 0x7f060041;
        public static final int uninstall = 0x7f060042;
        public static final int copy_right = 0x7f060043;
        public static final int shareinfo = 0x7f060044;
        public static final int uninstalltips = 0x7f060045;
        public static final int version = 0x7f060046;
        public static final int helptips = 0x7f060047;
        public static final int servicedescription = 0x7f060048;
        public static final int updateno = 0x7f060049;
        public static final int updatenow = 0x7f06004a;
        public static final int downloadfailed = 0x7f06004b;
        public static final int updatetitle = 0x7f06004c;
        public static final int toinstall = 0x7f06004d;
        public static final int updatetips = 0x7f06004e;
        public static final int download = 0x7f06004f;
        public static final int uninstall_after_share = 0x7f060050;
        public static final int uninstall_direct = 0x7f060051;
        public static final int uninstall_tips = 0x7f060052;
        public static final int postive = 0x7f060053;
        public static final int cancel = 0x7f060054;
        public static final int igetit = 0x7f060055;
        public static final int query_shareinfo_action = 0x7f060056;
        public static final int service_action = 0x7f060057;
        public static final int action_query_order = 0x7f060058;
        public static final int action_exit = 0x7f060059;
        public static final int action_reflesh = 0x7f06005a;
        public static final int query_update_action = 0x7f06005b;
        public static final int query_update_action_notneed = 0x7f06005c;
        public static final int action_service_download = 0x7f06005d;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;

        /** Application theme. */
        public static final int AppTheme = 0x7f090001;
        public static final int Dialog = 0x7f090002;
        public static final int DialogText = 0x7f090003;
        public static final int DialogText_Title = 0x7f090004;
        public static final int activityAnimation = 0x7f090005;
        public static final int confirm_text_style = 0x7f090006;
        public static final int confirm_text_info_style = 0x7f090007;
        public static final int boxstyle = 0x7f090008;
    }

    public static final class id {
        public static final int tv_icon = 0x7f0a0000;
        public static final int list = 0x7f0a0001;
        public static final int uninstall = 0x7f0a0002;
        public static final int version = 0x7f0a0003;
        public static final int type = 0x7f0a0004;
        public static final int qq = 0x7f0a0005;
        public static final int area = 0x7f0a0006;
        public static final int chargePrice = 0x7f0a0007;
        public static final int next = 0x7f0a0008;
        public static final int helptips = 0x7f0a0009;
        public static final int llConect = 0x7f0a000a;
        public static final int llChargeContent = 0x7f0a000b;
        public static final int pbQQtype = 0x7f0a000c;
        public static final int chargeNumber = 0x7f0a000d;
        public static final int agree = 0x7f0a000e;
        public static final int ivAgree = 0x7f0a000f;
        public static final int tvAgree = 0x7f0a0010;
        public static final int query = 0x7f0a0011;
        public static final int content = 0x7f0a0012;
        public static final int waiteView = 0x7f0a0013;
        public static final int web = 0x7f0a0014;
        public static final int progress = 0x7f0a0015;
        public static final int err = 0x7f0a0016;
        public static final int bottom = 0x7f0a0017;
        public static final int empty = 0x7f0a0018;
        public static final int llFenlei = 0x7f0a0019;
        public static final int flAll = 0x7f0a001a;
        public static final int flPay = 0x7f0a001b;
        public static final int flInvalidate = 0x7f0a001c;
        public static final int flHandle = 0x7f0a001d;
        public static final int flSuccess = 0x7f0a001e;
        public static final int flFailure = 0x7f0a001f;
        public static final int llDelAll = 0x7f0a0020;
        public static final int dlPay = 0x7f0a0021;
        public static final int dlInvalidate = 0x7f0a0022;
        public static final int dlFailure = 0x7f0a0023;
        public static final int dlSuccess = 0x7f0a0024;
        public static final int dlAll = 0x7f0a0025;
        public static final int orderfenlei = 0x7f0a0026;
        public static final int delone = 0x7f0a0027;
        public static final int delall = 0x7f0a0028;
        public static final int submitState = 0x7f0a0029;
        public static final int tips = 0x7f0a002a;
        public static final int title = 0x7f0a002b;
        public static final int userprotocol = 0x7f0a002c;
        public static final int phoneAddress = 0x7f0a002d;
        public static final int phonePrice = 0x7f0a002e;
        public static final int dashline = 0x7f0a002f;
        public static final int orderNumber = 0x7f0a0030;
        public static final int tradedTime = 0x7f0a0031;
        public static final int pay = 0x7f0a0032;
        public static final int orderHanle = 0x7f0a0033;
        public static final int del = 0x7f0a0034;
        public static final int choose = 0x7f0a0035;
        public static final int message = 0x7f0a0036;
        public static final int progressstate = 0x7f0a0037;
        public static final int share = 0x7f0a0038;
        public static final int unshare = 0x7f0a0039;
        public static final int imageView1 = 0x7f0a003a;
        public static final int line1 = 0x7f0a003b;
        public static final int order = 0x7f0a003c;
        public static final int state = 0x7f0a003d;
        public static final int time = 0x7f0a003e;
        public static final int rlCft = 0x7f0a003f;
        public static final int payCft = 0x7f0a0040;
        public static final int btn_left = 0x7f0a0041;
        public static final int btn_right = 0x7f0a0042;
        public static final int waite = 0x7f0a0043;
    }

    public static final class array {
        public static final int about_list = 0x7f080000;
    }

    public static final class anim {
        public static final int rotate_waite = 0x7f040000;
        public static final int slide_left_in = 0x7f040001;
        public static final int slide_left_out = 0x7f040002;
        public static final int slide_right_in = 0x7f040003;
        public static final int slide_right_out = 0x7f040004;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a PopupButton. <br>
         * Includes the following attributes:
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td><code>{@link #PopupButton_enable com.jaltarel.gamecharge:enable}</code></td>
         * <td></td>
         * </tr>
         * <tr>
         * <td><code>{@link #PopupButton_showText com.jaltarel.gamecharge:showText}</code></td>
         * <td></td>
         * </tr>
         * </table>
         *
         * @see #PopupButton_enable
         * @see #PopupButton_showText
         */
        public static final int[] PopupButton = { 0x7f010000, 0x7f010001 };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.jaltarel.gamecharge.R.attr#enable}
         * attribute's value can be found in the {@link #PopupButton} array.
         *
         * @attr ref com.jaltarel.gamecharge.R.attr#enable
         */
        public static final int PopupButton_enable = 1;

        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.jaltarel.gamecharge.R.attr#showText}
         * attribute's value can be found in the {@link #PopupButton} array.
         *
         * @attr ref com.jaltarel.gamecharge.R.attr#showText
         */
        public static final int PopupButton_showText = 0;
    }
}
