/*
 * Holds a flat table of named int constants for the plugin's UI drawables, with no logic and no
 * state beyond these values. Each field is public static final and set from a literal, so each is
 * a compile-time constant that javac copies into any class that reads it. Code compiled against
 * this table keeps the old number until it is recompiled, even if a value here changes. The class
 * is final, and its only member besides the fields is an empty constructor.
 */
package com.unionpay.upomp.lthj.plugin.ui;

/**
 * Marked final so no subclass can add to or shadow these constants; nothing in the class needs an
 * instance, since every field is static.
 */
public final class R$drawable
{

    /**
     * Fields are ordered by name, not by value, so the values jump around: this one is 0x7f020116
     * while the next is 0x7f02010e. Every value in the table is distinct, so a value maps back to
     * exactly one name.
     */
    public static final int upomp_lthj_about_text_color = 0x7f020116;
    public static final int upomp_lthj_background = 0x7f02010e;
    public static final int upomp_lthj_bottom_line = 0x7f0200b7;
    public static final int upomp_lthj_button_blue = 0x7f0200b8;
    public static final int upomp_lthj_button_blue_noselect = 0x7f0200b9;
    public static final int upomp_lthj_button_blue_select = 0x7f0200ba;
    public static final int upomp_lthj_button_drop = 0x7f0200bb;
    public static final int upomp_lthj_button_gray = 0x7f0200bc;
    public static final int upomp_lthj_button_gray_noselect = 0x7f0200bd;
    public static final int upomp_lthj_button_gray_select = 0x7f0200be;
    public static final int upomp_lthj_button_green = 0x7f0200bf;
    public static final int upomp_lthj_button_green_noselect = 0x7f0200c0;
    public static final int upomp_lthj_button_green_select = 0x7f0200c1;
    public static final int upomp_lthj_button_lightblue = 0x7f0200c2;
    public static final int upomp_lthj_button_lightblue_noselect = 0x7f0200c3;
    public static final int upomp_lthj_button_lightblue_select = 0x7f0200c4;
    public static final int upomp_lthj_button_select = 0x7f0200c5;
    /**
     * This value sits in the upper block, 0x7f02010a to 0x7f020116, away from the neighbouring
     * button entries in the lower block, 0x7f0200b7 to 0x7f0200f7. Both blocks are filled with no
     * gaps: 13 values in the upper block and 65 in the lower, giving 78 fields in all.
     */
    public static final int upomp_lthj_button_select_color = 0x7f020114;
    public static final int upomp_lthj_button_verifycode = 0x7f0200c6;
    public static final int upomp_lthj_button_verifycode_noselect = 0x7f0200c7;
    public static final int upomp_lthj_button_verifycode_select = 0x7f0200c8;
    public static final int upomp_lthj_card_icon = 0x7f0200c9;
    public static final int upomp_lthj_card_img = 0x7f0200ca;
    public static final int upomp_lthj_checkbox = 0x7f0200cb;
    public static final int upomp_lthj_checkbox_select = 0x7f0200cc;
    public static final int upomp_lthj_checkbox_unselect = 0x7f0200cd;
    public static final int upomp_lthj_common_drop = 0x7f0200ce;
    public static final int upomp_lthj_default_drop = 0x7f0200cf;
    public static final int upomp_lthj_default_icon = 0x7f0200d0;
    public static final int upomp_lthj_desc_icon = 0x7f0200d1;
    /**
     * Adding a constant means picking a number outside both blocks, because reusing one would make
     * two names resolve to the same value.
     */
    public static final int upomp_lthj_dialog_no_color = 0x7f020113;
    public static final int upomp_lthj_dialog_ok_color = 0x7f020112;
    public static final int upomp_lthj_fail_icon = 0x7f0200d2;
    public static final int upomp_lthj_faildialog_icon = 0x7f0200d3;
    public static final int upomp_lthj_filled_box = 0x7f0200d4;
    public static final int upomp_lthj_gray = 0x7f02010b;
    public static final int upomp_lthj_gray_line = 0x7f0200d5;
    public static final int upomp_lthj_green = 0x7f020110;
    public static final int upomp_lthj_icon = 0x7f0200d6;
    public static final int upomp_lthj_info_down_btn = 0x7f0200d7;
    public static final int upomp_lthj_info_frame = 0x7f0200d8;
    public static final int upomp_lthj_info_up_btn = 0x7f0200d9;
    public static final int upomp_lthj_input_bg = 0x7f0200da;
    public static final int upomp_lthj_input_help_btn = 0x7f0200db;
    public static final int upomp_lthj_keyboard = 0x7f0200dc;
    public static final int upomp_lthj_keybtn = 0x7f0200dd;
    public static final int upomp_lthj_keybtn1 = 0x7f0200de;
    public static final int upomp_lthj_keybtn_enlarge = 0x7f0200df;
    public static final int upomp_lthj_keybtn_enlarge_1 = 0x7f0200e0;
    public static final int upomp_lthj_keypad_back = 0x7f020111;
    public static final int upomp_lthj_line_color = 0x7f020115;
    public static final int upomp_lthj_logo = 0x7f0200e1;
    public static final int upomp_lthj_logobar = 0x7f0200e2;
    public static final int upomp_lthj_mobile_icon = 0x7f0200e3;
    public static final int upomp_lthj_okdialog_icon = 0x7f0200e4;
    public static final int upomp_lthj_order_icon = 0x7f0200e5;
    public static final int upomp_lthj_pay_icon = 0x7f0200e6;
    public static final int upomp_lthj_progressbar = 0x7f0200e7;
    public static final int upomp_lthj_prompt_icon = 0x7f0200e8;
    public static final int upomp_lthj_red = 0x7f02010f;
    public static final int upomp_lthj_refresh_icon = 0x7f0200e9;
    public static final int upomp_lthj_rightarrow_icon = 0x7f0200ea;
    public static final int upomp_lthj_row_line = 0x7f0200eb;
    public static final int upomp_lthj_set_default_icon = 0x7f0200ec;
    public static final int upomp_lthj_shield_icon = 0x7f0200ed;
    public static final int upomp_lthj_smalllogo = 0x7f0200ee;
    public static final int upomp_lthj_splash_logo = 0x7f0200ef;
    public static final int upomp_lthj_splash_progress = 0x7f0200f0;
    public static final int upomp_lthj_splash_thumb = 0x7f0200f1;
    public static final int upomp_lthj_success_icon = 0x7f0200f2;
    public static final int upomp_lthj_supportcard_title = 0x7f0200f3;
    public static final int upomp_lthj_text_black = 0x7f02010c;
    public static final int upomp_lthj_text_blue = 0x7f02010d;
    public static final int upomp_lthj_unbind_icon = 0x7f0200f4;
    public static final int upomp_lthj_user_icon = 0x7f0200f5;
    public static final int upomp_lthj_vertical_line = 0x7f0200f6;
    public static final int upomp_lthj_watermark = 0x7f0200f7;
    /**
     * Last entry by name. Its value, 0x7f02010a, is the lowest in the upper block.
     */
    public static final int upomp_lthj_white = 0x7f02010a;

    /**
     * Public no-argument constructor with an empty body; an instance gives access to nothing
     * beyond what the static fields already provide.
     */
    public R$drawable()
    {
    }
}
