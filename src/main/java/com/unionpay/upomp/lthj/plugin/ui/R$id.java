/*
 * Holds integer IDs for the views of the payment plugin's screens: buttons, text fields, list
 * views, layouts, progress indicators and a custom on-screen keyboard. Each public static final
 * int is a name-to-number constant that view code can pass to Android lookups such as findViewById
 * to reach a widget declared in a layout. The class holds no state and no logic, so no call order
 * applies. The values lie between 2131165184 and 2131165361, and the fields are ordered by name,
 * not by value.
 */
package com.unionpay.upomp.lthj.plugin.ui;

/**
 * Only the constants below are declared; the class is final, so it cannot be subclassed. Because
 * every field is a static final int with a literal value, it is a compile-time constant, and Java
 * copies the number into any class that reads it. Editing a value here therefore has no effect on
 * already-compiled callers until they are rebuilt. A value only reaches the right widget if it
 * equals the ID the app's resource table gives the view of that name.
 */
public final class R$id {
   /**
    * Names are sorted alphabetically, so neighbouring fields need not have neighbouring values:
    * this one is 2131165353, while the next, upomp_lthj_account_mange_btn, is 2131165230.
    */
   public static final int upomp_lthj_about_btn = 2131165353;
   public static final int upomp_lthj_account_mange_btn = 2131165230;
   public static final int upomp_lthj_add_bankcard_btn = 2131165255;
   public static final int upomp_lthj_auto_welcome_btn = 2131165358;
   public static final int upomp_lthj_bankcard_info_view = 2131165215;
   public static final int upomp_lthj_bankcard_listview = 2131165240;
   public static final int upomp_lthj_bankcard_listview_childicon = 2131165346;
   public static final int upomp_lthj_bankcard_listview_childtv = 2131165345;
   public static final int upomp_lthj_bind_number_view = 2131165231;
   public static final int upomp_lthj_bottom_line = 2131165186;
   public static final int upomp_lthj_build_no = 2131165354;
   public static final int upomp_lthj_button_bankcard_manage = 2131165234;
   public static final int upomp_lthj_button_cancel = 2131165211;
   public static final int upomp_lthj_button_change_mobile = 2131165233;
   public static final int upomp_lthj_button_change_pwd = 2131165232;
   public static final int upomp_lthj_button_ok = 2131165210;
   public static final int upomp_lthj_card_menu_drop = 2131165349;
   /**
    * The card entry fields form a run of values: mobile number 2131165205, card number 2131165206,
    * cvn2 2131165207, pin 2131165208, date 2131165209. Keep this in mind when matching a raw
    * number from a log to a name.
    */
   public static final int upomp_lthj_card_num_edit = 2131165206;
   public static final int upomp_lthj_confirm_pwd_input = 2131165235;
   /**
    * Among the lowest values, after only upomp_lthj_version at 2131165184; upomp_lthj_bottom_line
    * follows at 2131165186.
    */
   public static final int upomp_lthj_container = 2131165185;
   public static final int upomp_lthj_cupsqid_tv = 2131165333;
   public static final int upomp_lthj_custominput_et = 2131165195;
   public static final int upomp_lthj_custominput_tv = 2131165194;
   public static final int upomp_lthj_cvn2_edit = 2131165207;
   public static final int upomp_lthj_cvn2_help = 2131165351;
   public static final int upomp_lthj_cvn2_layout = 2131165220;
   public static final int upomp_lthj_date_edit = 2131165209;
   public static final int upomp_lthj_date_help = 2131165352;
   public static final int upomp_lthj_date_layout = 2131165219;
   public static final int upomp_lthj_default_card = 2131165239;
   public static final int upomp_lthj_default_checkbox = 2131165344;
   public static final int upomp_lthj_desc_line = 2131165331;
   public static final int upomp_lthj_dialog_message = 2131165214;
   public static final int upomp_lthj_dialog_progress = 2131165213;
   public static final int upomp_lthj_error_desc = 2131165336;
   public static final int upomp_lthj_forget_pwd = 2131165225;
   public static final int upomp_lthj_get_imgcode = 2131165360;
   public static final int upomp_lthj_get_mac_btn = 2131165221;
   public static final int upomp_lthj_help_btn = 2131165248;
   public static final int upomp_lthj_homebackbutton = 2131165188;
   public static final int upomp_lthj_imgview_checkword = 2131165328;
   /**
    * The keyboard block spans 2131165256 (layoutRight) to 2131165327 (keyboard_view). Within it,
    * digit keys 1 through 9 run from 2131165257 to 2131165265, and button0 follows at 2131165266
    * rather than preceding button1.
    */
   public static final int upomp_lthj_keyboardButtonNum = 2131165270;
   /**
    * Sorted by name, button0 comes first, yet its value 2131165266 is the highest of the ten digit
    * keys; code that computes a digit from an ID offset must treat 0 separately.
    */
   public static final int upomp_lthj_keyboard_button0 = 2131165266;
   public static final int upomp_lthj_keyboard_button1 = 2131165257;
   public static final int upomp_lthj_keyboard_button2 = 2131165258;
   public static final int upomp_lthj_keyboard_button3 = 2131165259;
   public static final int upomp_lthj_keyboard_button4 = 2131165260;
   public static final int upomp_lthj_keyboard_button5 = 2131165261;
   public static final int upomp_lthj_keyboard_button6 = 2131165262;
   public static final int upomp_lthj_keyboard_button7 = 2131165263;
   public static final int upomp_lthj_keyboard_button8 = 2131165264;
   public static final int upomp_lthj_keyboard_button9 = 2131165265;
   public static final int upomp_lthj_keyboard_buttonC = 2131165267;
   public static final int upomp_lthj_keyboard_buttonLetter = 2131165271;
   public static final int upomp_lthj_keyboard_buttonOK = 2131165268;
   public static final int upomp_lthj_keyboard_buttonSign = 2131165272;
   public static final int upomp_lthj_keyboard_button_a = 2131165273;
   public static final int upomp_lthj_keyboard_button_b = 2131165274;
   public static final int upomp_lthj_keyboard_button_c = 2131165275;
   public static final int upomp_lthj_keyboard_button_d = 2131165276;
   public static final int upomp_lthj_keyboard_button_e = 2131165277;
   public static final int upomp_lthj_keyboard_button_f = 2131165278;
   public static final int upomp_lthj_keyboard_button_g = 2131165279;
   public static final int upomp_lthj_keyboard_button_h = 2131165280;
   public static final int upomp_lthj_keyboard_button_i = 2131165281;
   public static final int upomp_lthj_keyboard_button_j = 2131165282;
   public static final int upomp_lthj_keyboard_button_k = 2131165283;
   public static final int upomp_lthj_keyboard_button_l = 2131165284;
   public static final int upomp_lthj_keyboard_button_m = 2131165285;
   public static final int upomp_lthj_keyboard_button_n = 2131165286;
   public static final int upomp_lthj_keyboard_button_o = 2131165287;
   public static final int upomp_lthj_keyboard_button_p = 2131165288;
   public static final int upomp_lthj_keyboard_button_q = 2131165289;
   public static final int upomp_lthj_keyboard_button_r = 2131165290;
   public static final int upomp_lthj_keyboard_button_s = 2131165291;
   /**
    * Shift is 2131165299, the value right after button_z, even though alphabetical order places it
    * among the letters.
    */
   public static final int upomp_lthj_keyboard_button_shift = 2131165299;
   /**
    * The sign keys run from sign1 at 2131165300 to sign25 at 2131165324, with signnext at
    * 2131165325. Name order here is string order: sign10 to sign19 come before sign2, while the
    * values follow the number in the name. For example, sign2 is 2131165301 and sign10 is
    * 2131165309.
    */
   public static final int upomp_lthj_keyboard_button_sign1 = 2131165300;
   public static final int upomp_lthj_keyboard_button_sign10 = 2131165309;
   public static final int upomp_lthj_keyboard_button_sign11 = 2131165310;
   public static final int upomp_lthj_keyboard_button_sign12 = 2131165311;
   public static final int upomp_lthj_keyboard_button_sign13 = 2131165312;
   public static final int upomp_lthj_keyboard_button_sign14 = 2131165313;
   public static final int upomp_lthj_keyboard_button_sign15 = 2131165314;
   public static final int upomp_lthj_keyboard_button_sign16 = 2131165315;
   public static final int upomp_lthj_keyboard_button_sign17 = 2131165316;
   public static final int upomp_lthj_keyboard_button_sign18 = 2131165317;
   public static final int upomp_lthj_keyboard_button_sign19 = 2131165318;
   /**
    * Placed after sign19 by string sorting, yet its value is one more than sign1's 2131165300.
    */
   public static final int upomp_lthj_keyboard_button_sign2 = 2131165301;
   public static final int upomp_lthj_keyboard_button_sign20 = 2131165319;
   public static final int upomp_lthj_keyboard_button_sign21 = 2131165320;
   public static final int upomp_lthj_keyboard_button_sign22 = 2131165321;
   public static final int upomp_lthj_keyboard_button_sign23 = 2131165322;
   public static final int upomp_lthj_keyboard_button_sign24 = 2131165323;
   public static final int upomp_lthj_keyboard_button_sign25 = 2131165324;
   public static final int upomp_lthj_keyboard_button_sign3 = 2131165302;
   public static final int upomp_lthj_keyboard_button_sign4 = 2131165303;
   public static final int upomp_lthj_keyboard_button_sign5 = 2131165304;
   public static final int upomp_lthj_keyboard_button_sign6 = 2131165305;
   public static final int upomp_lthj_keyboard_button_sign7 = 2131165306;
   public static final int upomp_lthj_keyboard_button_sign8 = 2131165307;
   public static final int upomp_lthj_keyboard_button_sign9 = 2131165308;
   public static final int upomp_lthj_keyboard_button_signnext = 2131165325;
   public static final int upomp_lthj_keyboard_button_t = 2131165292;
   public static final int upomp_lthj_keyboard_button_u = 2131165293;
   public static final int upomp_lthj_keyboard_button_v = 2131165294;
   public static final int upomp_lthj_keyboard_button_w = 2131165295;
   public static final int upomp_lthj_keyboard_button_x = 2131165296;
   public static final int upomp_lthj_keyboard_button_y = 2131165297;
   public static final int upomp_lthj_keyboard_button_z = 2131165298;
   /**
    * The keyboard's edit text (2131165269) sits between buttonOK (2131165268) and buttonNum
    * (2131165270), inside the digit and function key run.
    */
   public static final int upomp_lthj_keyboard_editText = 2131165269;
   public static final int upomp_lthj_keyboard_layoutRight = 2131165256;
   public static final int upomp_lthj_keyboard_title = 2131165326;
   public static final int upomp_lthj_keyboard_view = 2131165327;
   public static final int upomp_lthj_lineframe_image = 2131165189;
   public static final int upomp_lthj_lineframe_title = 2131165190;
   public static final int upomp_lthj_lineframe_tv = 2131165191;
   public static final int upomp_lthj_list_openview = 2131165242;
   public static final int upomp_lthj_macprompt = 2131165222;
   public static final int upomp_lthj_merchant_tv = 2131165196;
   public static final int upomp_lthj_mobile_num_edit = 2131165205;
   public static final int upomp_lthj_mobile_number_view = 2131165216;
   public static final int upomp_lthj_mobilemac_edit = 2131165212;
   public static final int upomp_lthj_myinfo_view = 2131165355;
   public static final int upomp_lthj_new_mobilenum_edit = 2131165238;
   public static final int upomp_lthj_new_pwd_input = 2131165236;
   public static final int upomp_lthj_next_btn = 2131165193;
   public static final int upomp_lthj_no_card_layout = 2131165347;
   public static final int upomp_lthj_old_pwd_input = 2131165237;
   public static final int upomp_lthj_orderamt_tv = 2131165197;
   public static final int upomp_lthj_orderno_row = 2131165204;
   public static final int upomp_lthj_orderno_tv = 2131165198;
   public static final int upomp_lthj_ordertime_tv = 2131165199;
   public static final int upomp_lthj_password_edit = 2131165227;
   public static final int upomp_lthj_pay_desc = 2131165332;
   /**
    * The pay result views cluster together: progress 2131165329, pay_state 2131165330, desc_line
    * 2131165331, pay_desc 2131165332.
    */
   public static final int upomp_lthj_pay_state = 2131165330;
   public static final int upomp_lthj_pin_edit = 2131165208;
   public static final int upomp_lthj_pin_layout = 2131165218;
   public static final int upomp_lthj_progress = 2131165329;
   public static final int upomp_lthj_quickpaycard_layout = 2131165348;
   public static final int upomp_lthj_refrush_btn = 2131165343;
   public static final int upomp_lthj_reg_pro_btn = 2131165356;
   public static final int upomp_lthj_reg_prompt = 2131165337;
   public static final int upomp_lthj_rel_above_bottom = 2131165359;
   public static final int upomp_lthj_relative_arrows = 2131165241;
   public static final int upomp_lthj_relative_toleft = 2131165361;
   public static final int upomp_lthj_safe_ask_drop = 2131165350;
   public static final int upomp_lthj_safe_ask_view = 2131165334;
   public static final int upomp_lthj_safe_asw_view = 2131165335;
   public static final int upomp_lthj_safe_prompt_view = 2131165217;
   public static final int upomp_lthj_savecard_listview = 2131165247;
   /**
    * Splash seek bar ID; the nearby values 2131165200 to 2131165202 belong to the time text view
    * and the unfold button.
    */
   public static final int upomp_lthj_splash_seekbar = 2131165201;
   public static final int upomp_lthj_state_view = 2131165338;
   public static final int upomp_lthj_sup_bank_item = 2131165251;
   public static final int upomp_lthj_sup_credit_item = 2131165250;
   public static final int upomp_lthj_sup_debit_item = 2131165249;
   public static final int upomp_lthj_support_card_title1 = 2131165245;
   public static final int upomp_lthj_support_card_title2 = 2131165246;
   public static final int upomp_lthj_support_creditcard_tv = 2131165244;
   public static final int upomp_lthj_support_debitcard_tv = 2131165243;
   public static final int upomp_lthj_tableLayout = 2131165192;
   public static final int upomp_lthj_textview_time = 2131165200;
   public static final int upomp_lthj_tradeinfolayout = 2131165187;
   public static final int upomp_lthj_trantime_row = 2131165203;
   public static final int upomp_lthj_unfold_btn = 2131165202;
   public static final int upomp_lthj_use_card_pay = 2131165224;
   public static final int upomp_lthj_use_quick_pay = 2131165223;
   public static final int upomp_lthj_user_pro_box = 2131165357;
   public static final int upomp_lthj_username_edit = 2131165226;
   public static final int upomp_lthj_username_view = 2131165228;
   public static final int upomp_lthj_userprotocol_content = 2131165253;
   public static final int upomp_lthj_userprotocol_listview = 2131165254;
   public static final int upomp_lthj_userprotocol_title = 2131165252;
   /**
    * The validate code group is consecutive: layout 2131165339, edit 2131165340, image 2131165341,
    * progress 2131165342.
    */
   public static final int upomp_lthj_validatecode_edit = 2131165340;
   public static final int upomp_lthj_validatecode_img = 2131165341;
   public static final int upomp_lthj_validatecode_layout = 2131165339;
   public static final int upomp_lthj_validatecode_progress = 2131165342;
   /**
    * Lowest value in the class at 2131165184, although alphabetical order puts it near the end.
    */
   public static final int upomp_lthj_version = 2131165184;
   public static final int upomp_lthj_welcome_view = 2131165229;

}
