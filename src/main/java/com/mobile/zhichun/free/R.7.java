package com.mobile.zhichun.free;

public final class R {

  public static final class anim {
    public static final int btn_click_alpha_anim = 0x7f040000;
    public static final int btn_click_scale_anim = 0x7f040001;
    public static final int custom_item_anim = 0x7f040002;
    public static final int fade_in = 0x7f040003;
    public static final int fade_out = 0x7f040004;
    public static final int head_in = 0x7f040005;
    public static final int head_out = 0x7f040006;
    public static final int hold = 0x7f040007;
    public static final int hold_long = 0x7f040008;
    public static final int in_from_left = 0x7f040009;
    public static final int in_from_right = 0x7f04000a;
    public static final int layout_animation = 0x7f04000b;
    public static final int load_animation = 0x7f04000c;
    public static final int my_alpha_rotate = 0x7f04000d;
    public static final int my_rotate_action = 0x7f04000e;
    public static final int my_translation = 0x7f04000f;
    public static final int out_to_left = 0x7f040010;
    public static final int out_to_right = 0x7f040011;
    public static final int push_bottom_in = 0x7f040012;
    public static final int push_bottom_out = 0x7f040013;
    public static final int push_left_in = 0x7f040014;
    public static final int push_left_out = 0x7f040015;
    public static final int push_right_in = 0x7f040016;
    public static final int push_right_out = 0x7f040017;
    public static final int push_top_in = 0x7f040018;
    public static final int push_top_in2 = 0x7f040019;
    public static final int push_top_out = 0x7f04001a;
    public static final int push_top_out2 = 0x7f04001b;
    public static final int rotate_to_left = 0x7f04001c;
    public static final int rotate_to_right = 0x7f04001d;
    public static final int scale_left__in = 0x7f04001e;
    public static final int scale_left_out = 0x7f04001f;
    public static final int scale_right_in = 0x7f040020;
    public static final int scale_right_out = 0x7f040021;
    public static final int slide_in_from_bottom = 0x7f040022;
    public static final int slide_in_from_top = 0x7f040023;
    public static final int slide_out_to_bottom = 0x7f040024;
    public static final int slide_out_to_top = 0x7f040025;
    public static final int translate_left = 0x7f040026;
    public static final int translate_right = 0x7f040027;
    public static final int umeng_socialize_fade_in = 0x7f040028;
    public static final int umeng_socialize_fade_out = 0x7f040029;
    public static final int umeng_socialize_shareboard_animation_in = 0x7f04002a;
    public static final int umeng_socialize_shareboard_animation_out = 0x7f04002b;
    public static final int umeng_socialize_slide_in_from_bottom = 0x7f04002c;
    public static final int umeng_socialize_slide_out_from_bottom = 0x7f04002d;
  }

  public static final class array {
    public static final int rc_emoji_code = 0x7f0b0001;
    public static final int rc_emoji_res = 0x7f0b0000;
  }

  public static final class attr {
    public static final int RCActiveColor = 0x7f010019;
    public static final int RCActiveType = 0x7f010020;
    public static final int RCCentered = 0x7f01001d;
    public static final int RCCornerRadius = 0x7f010014;
    public static final int RCDefDrawable = 0x7f010016;
    public static final int RCFadeOut = 0x7f01001e;
    public static final int RCInactiveColor = 0x7f01001a;
    public static final int RCInactiveType = 0x7f01001f;
    public static final int RCMinShortSideSize = 0x7f010013;
    public static final int RCRadius = 0x7f01001b;
    public static final int RCShape = 0x7f010015;
    public static final int RCSideBuffer = 0x7f010018;
    public static final int RCSnap = 0x7f010021;
    public static final int RCSpacing = 0x7f01001c;
    public static final int RCStyle = 0x7f010017;
    public static final int horizontalSpacing = 0x7f010022;
    public static final int ptrAdapterViewBackground = 0x7f010010;
    public static final int ptrAnimationStyle = 0x7f01000c;
    public static final int ptrDrawable = 0x7f010006;
    public static final int ptrDrawableBottom = 0x7f010012;
    public static final int ptrDrawableEnd = 0x7f010008;
    public static final int ptrDrawableStart = 0x7f010007;
    public static final int ptrDrawableTop = 0x7f010011;
    public static final int ptrHeaderBackground = 0x7f010001;
    public static final int ptrHeaderSubTextColor = 0x7f010003;
    public static final int ptrHeaderTextAppearance = 0x7f01000a;
    public static final int ptrHeaderTextColor = 0x7f010002;
    public static final int ptrListViewExtrasEnabled = 0x7f01000e;
    public static final int ptrMode = 0x7f010004;
    public static final int ptrOverScroll = 0x7f010009;
    public static final int ptrRefreshableViewBackground = 0x7f010000;
    public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
    public static final int ptrShowIndicator = 0x7f010005;
    public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
    public static final int verticalSpacing = 0x7f010023;
  }

  public static final class bool {
    public static final int rc_is_show_warning_notification = 0x7f0a0000;
  }

  public static final class color {
    /** app标题栏背景色 */
    public static final int action_bar_bg = 0x7f080013;
    public static final int action_bar_line_color = 0x7f080011;
    /** app标题栏颜色 */
    public static final int action_bar_title_color = 0x7f080010;
    /** app标题栏颜色 */
    public static final int action_bar_title_color50 = 0x7f080012;
    public static final int action_bar_tv_selector = 0x7f080087;
    public static final int back_color_press = 0x7f080033;
    public static final int bg = 0x7f080038;
    public static final int black = 0x7f08001e;
    public static final int black20 = 0x7f080020;
    public static final int black30 = 0x7f080022;
    public static final int black50 = 0x7f08001f;
    public static final int black80 = 0x7f080021;
    public static final int blue = 0x7f080025;
    public static final int btn_delte_quit_group_color = 0x7f080068;
    public static final int btn_delte_quit_group_pressed_color = 0x7f080069;
    public static final int btn_share_color = 0x7f080066;
    public static final int btn_share_pressed_color = 0x7f080067;
    public static final int btn_text_selector = 0x7f080088;
    /** 卡片的背景色 */
    public static final int card_bg = 0x7f080036;
    public static final int card_outline = 0x7f080037;
    public static final int chat_line_color = 0x7f080014;
    public static final int color_black = 0x7f080040;
    public static final int color_black_light = 0x7f080043;
    public static final int color_gray_light = 0x7f080042;
    public static final int color_white = 0x7f080041;
    public static final int comment_unline = 0x7f08002d;
    public static final int contact_us_color = 0x7f080054;
    public static final int dialog_title_blue = 0x7f08001a;
    public static final int dimgray = 0x7f08002b;
    public static final int edit_color = 0x7f08006b;
    public static final int edit_text_color = 0x7f080047;
    public static final int edit_text_color_50 = 0x7f080048;
    public static final int erdu_bg = 0x7f080078;
    public static final int find_tag_normal = 0x7f08006e;
    public static final int find_tag_pressed = 0x7f08006f;
    public static final int free_color = 0x7f080061;
    public static final int free_color_pressed = 0x7f080060;
    public static final int game_title_color = 0x7f080062;
    public static final int game_ver_color = 0x7f080063;
    public static final int gray = 0x7f080029;
    public static final int green = 0x7f080027;
    public static final int grey50 = 0x7f080017;
    public static final int guide_bg = 0x7f08005b;
    public static final int hot_scholl_bg = 0x7f08003a;
    public static final int indexbg_pressed = 0x7f08002f;
    public static final int light_grey = 0x7f080039;
    public static final int lightgray = 0x7f08002c;
    public static final int link_color = 0x7f080071;
    public static final int link_pressed = 0x7f08003e;
    public static final int location_color = 0x7f080070;
    public static final int login_color_normal = 0x7f08004b;
    public static final int login_color_pressed = 0x7f08004c;
    public static final int login_edit_color = 0x7f08004d;
    public static final int login_forget_color = 0x7f08004f;
    public static final int login_hint_color = 0x7f08004e;
    public static final int low_blue = 0x7f08003b;
    public static final int low_grey = 0x7f08003d;
    public static final int match_item_line_color = 0x7f08005a;
    public static final int match_item_name_color = 0x7f080058;
    public static final int match_item_tag_color = 0x7f080059;
    public static final int me_select = 0x7f080052;
    public static final int msg_content_color = 0x7f08005f;
    public static final int msg_name_color = 0x7f08005e;
    public static final int neihan_head = 0x7f08002e;
    public static final int ninety_percent_blue = 0x7f080026;
    public static final int ninety_percent_gray = 0x7f08002a;
    public static final int ninety_percent_green = 0x7f080028;
    public static final int ninety_percent_low_blue = 0x7f08003c;
    public static final int ninety_percent_red = 0x7f080032;
    public static final int ninety_percent_yellow = 0x7f080035;
    public static final int normal_red = 0x7f080031;
    public static final int not_free_normal = 0x7f080072;
    public static final int not_free_pressed = 0x7f080073;
    public static final int pink = 0x7f080024;
    public static final int pop_pressed_color = 0x7f080064;
    public static final int pop_selector = 0x7f080089;
    public static final int position_text_color = 0x7f080075;
    public static final int position_text_color_light = 0x7f080077;
    public static final int position_text_color_normarl = 0x7f080076;
    /** 按压的颜色 */
    public static final int pressed_color = 0x7f080015;
    /** 50%的按压色 */
    public static final int pressed_color_50 = 0x7f080045;
    public static final int pressed_color_click = 0x7f080044;
    public static final int rc_conversation_top_bg = 0x7f080007;
    public static final int rc_draft_color = 0x7f08000e;
    public static final int rc_input_bg = 0x7f080009;
    public static final int rc_message_user_name = 0x7f080005;
    public static final int rc_normal_bg = 0x7f080004;
    public static final int rc_notice_normal = 0x7f08000c;
    public static final int rc_notice_text = 0x7f08000d;
    public static final int rc_notice_warning = 0x7f08000b;
    public static final int rc_notification_bg = 0x7f080006;
    public static final int rc_plugins_bg = 0x7f080008;
    public static final int rc_text_color_primary = 0x7f080000;
    public static final int rc_text_color_primary_inverse = 0x7f080003;
    public static final int rc_text_color_secondary = 0x7f080001;
    public static final int rc_text_color_tertiary = 0x7f080002;
    public static final int rc_text_voice = 0x7f08000a;
    public static final int rc_voice_color = 0x7f08000f;
    public static final int red = 0x7f080023;
    public static final int refresh_text_color = 0x7f08006c;
    public static final int regist_bg_color = 0x7f080056;
    public static final int regist_color = 0x7f080046;
    public static final int regist_line_color = 0x7f080055;
    public static final int regist_text_color = 0x7f080057;
    public static final int rippelColor = 0x7f080030;
    public static final int search_tv_selector = 0x7f08008a;
    public static final int section_bg = 0x7f080049;
    public static final int sixty_percent_white = 0x7f08001b;
    public static final int tab_choosed_color = 0x7f08006a;
    public static final int tab_color = 0x7f08004a;
    public static final int tab_free_bg = 0x7f080050;
    public static final int tab_free_text_color = 0x7f080053;
    public static final int tab_line_color = 0x7f080051;
    public static final int tab_text_selector = 0x7f08008b;
    public static final int tab_un_choosed_color = 0x7f08006d;
    public static final int tag_bg_color = 0x7f080074;
    public static final int tag_selector = 0x7f08008c;
    public static final int tb_munion_item_force = 0x7f080079;
    public static final int text_num_gray = 0x7f080019;
    public static final int text_selector = 0x7f08008d;
    public static final int transparent = 0x7f080018;
    public static final int type_color = 0x7f080065;
    public static final int umeng_socialize_color_group = 0x7f08007b;
    public static final int umeng_socialize_comments_bg = 0x7f08007a;
    public static final int umeng_socialize_divider = 0x7f08007e;
    public static final int umeng_socialize_edit_bg = 0x7f080085;
    public static final int umeng_socialize_grid_divider_line = 0x7f080086;
    public static final int umeng_socialize_list_item_bgcolor = 0x7f08007d;
    public static final int umeng_socialize_list_item_textcolor = 0x7f08007c;
    public static final int umeng_socialize_text_friends_list = 0x7f080081;
    public static final int umeng_socialize_text_share_content = 0x7f080082;
    public static final int umeng_socialize_text_time = 0x7f08007f;
    public static final int umeng_socialize_text_title = 0x7f080080;
    public static final int umeng_socialize_text_ucenter = 0x7f080084;
    public static final int umeng_socialize_ucenter_bg = 0x7f080083;
    /** 姓名的颜色 */
    public static final int user_info_name_color = 0x7f08005c;
    public static final int user_info_other_color = 0x7f08005d;
    /** 网页进度条加载颜色 */
    public static final int web_progress_color = 0x7f08003f;
    public static final int white = 0x7f080016;
    public static final int white40 = 0x7f08001d;
    public static final int white50 = 0x7f08001c;
    public static final int yellow = 0x7f080034;
  }

}
