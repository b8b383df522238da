/*
 * Holds a table of named int ids and has no behavior. Each field is a distinct value, and the
 * values run in steps of one from 2130837504 at the first field to 2130837806 at the last, 303
 * fields in all. The field names appear in ascending lexical order, so a field's value and its
 * name put the table in the same order. Every field is a static final int set from a literal, so
 * javac treats it as a constant and copies the value into each class that reads it; a changed
 * value reaches those callers only after they are recompiled.
 */
package com.norridor.nohelper;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so an instance would
 * carry no state. All ids are read directly through the class name.
 */
public final class DrawableIds {
    
    /**
     * This first field sets the base of the table. Each later field is its predecessor plus one:
     * for example, abc_btn_borderless_material is 2130837504 + 1 = 2130837505. Because the values
     * are consecutive, no two fields share a value. They can therefore serve together as switch
     * case labels, and mapping a value back to its name gives exactly one field.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=2130837504;
    
    public static final int abc_btn_borderless_material=2130837505;
    
    /**
     * Lexical order puts abc_btn_check_material before the abc_btn_check_to_on_ names, because 'm'
     * sorts before 't'. This is why the material id (2130837506) comes directly before the _000
     * and _015 ids (2130837507 and 2130837508).
     */
    public static final int abc_btn_check_material=2130837506;
    
    public static final int abc_btn_check_to_on_mtrl_000=2130837507;
    
    public static final int abc_btn_check_to_on_mtrl_015=2130837508;
    
    public static final int abc_btn_default_mtrl_shape=2130837509;
    
    public static final int abc_btn_radio_material=2130837510;
    
    public static final int abc_btn_radio_to_on_mtrl_000=2130837511;
    
    public static final int abc_btn_radio_to_on_mtrl_015=2130837512;
    
    public static final int abc_btn_rating_star_off_mtrl_alpha=2130837513;
    
    public static final int abc_btn_rating_star_on_mtrl_alpha=2130837514;
    
    /**
     * The zero-padded suffixes _00001 and _00012 keep lexical order equal to numeric order. As a
     * result, the lower suffix gets the lower id, 2130837515 before 2130837516.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001=2130837515;
    
    public static final int abc_btn_switch_to_on_mtrl_00012=2130837516;
    
    public static final int abc_cab_background_internal_bg=2130837517;
    
    public static final int abc_cab_background_top_material=2130837518;
    
    public static final int abc_cab_background_top_mtrl_alpha=2130837519;
    
    public static final int abc_dialog_material_background_dark=2130837520;
    
    public static final int abc_dialog_material_background_light=2130837521;
    
    public static final int abc_edit_text_material=2130837522;
    
    /**
     * Within the abc_ group, the order follows the full name rather than any grouping by suffix.
     * For example, the _am_alpha and _alpha icons are interleaved by the letters after abc_ic_.
     */
    public static final int abc_ic_ab_back_mtrl_am_alpha=2130837523;
    
    public static final int abc_ic_clear_mtrl_alpha=2130837524;
    
    public static final int abc_ic_commit_search_api_mtrl_alpha=2130837525;
    
    public static final int abc_ic_go_search_api_mtrl_alpha=2130837526;
    
    public static final int abc_ic_menu_copy_mtrl_am_alpha=2130837527;
    
    public static final int abc_ic_menu_cut_mtrl_alpha=2130837528;
    
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=2130837529;
    
    public static final int abc_ic_menu_paste_mtrl_am_alpha=2130837530;
    
    public static final int abc_ic_menu_selectall_mtrl_alpha=2130837531;
    
    public static final int abc_ic_menu_share_mtrl_alpha=2130837532;
    
    public static final int abc_ic_search_api_mtrl_alpha=2130837533;
    
    public static final int abc_ic_voice_search_api_mtrl_alpha=2130837534;
    
    public static final int abc_item_background_holo_dark=2130837535;
    
    public static final int abc_item_background_holo_light=2130837536;
    
    public static final int abc_list_divider_mtrl_alpha=2130837537;
    
    public static final int abc_list_focused_holo=2130837538;
    
    public static final int abc_list_longpressed_holo=2130837539;
    
    public static final int abc_list_pressed_holo_dark=2130837540;
    
    public static final int abc_list_pressed_holo_light=2130837541;
    
    public static final int abc_list_selector_background_transition_holo_dark=2130837542;
    
    public static final int abc_list_selector_background_transition_holo_light=2130837543;
    
    public static final int abc_list_selector_disabled_holo_dark=2130837544;
    
    public static final int abc_list_selector_disabled_holo_light=2130837545;
    
    public static final int abc_list_selector_holo_dark=2130837546;
    
    public static final int abc_list_selector_holo_light=2130837547;
    
    public static final int abc_menu_hardkey_panel_mtrl_mult=2130837548;
    
    public static final int abc_popup_background_mtrl_mult=2130837549;
    
    public static final int abc_ratingbar_full_material=2130837550;
    
    /**
     * The abc_ prefix group ends two fields below, at abc_textfield_search_material (2130837562).
     * The group spans 2130837504 to 2130837562, which is 59 consecutive ids.
     */
    public static final int abc_spinner_mtrl_am_alpha=2130837551;
    
    public static final int abc_spinner_textfield_background_material=2130837552;
    
    public static final int abc_switch_thumb_material=2130837553;
    
    public static final int abc_switch_track_mtrl_alpha=2130837554;
    
    public static final int abc_tab_indicator_material=2130837555;
    
    public static final int abc_tab_indicator_mtrl_alpha=2130837556;
    
    public static final int abc_text_cursor_mtrl_alpha=2130837557;
    
    public static final int abc_textfield_activated_mtrl_alpha=2130837558;
    
    public static final int abc_textfield_default_mtrl_alpha=2130837559;
    
    public static final int abc_textfield_search_activated_mtrl_alpha=2130837560;
    
    public static final int abc_textfield_search_default_mtrl_alpha=2130837561;
    
    public static final int abc_textfield_search_material=2130837562;
    
    /**
     * The bg_ group starts here at 2130837563, one past the last abc_ id. It runs to
     * bg_white_common at 2130837602, which is 40 fields.
     */
    public static final int bg_activity_content_overlay=2130837563;
    
    /**
     * In each _normal/_press pair in this table, the press id is the normal id plus one, as in
     * 2130837564 and 2130837565 here. That adjacency holds only because no other name sorts
     * between the two. Code that derives one id from the other by adding one depends on that
     * ordering staying true.
     */
    public static final int bg_comment_normal=2130837564;
    
    public static final int bg_comment_press=2130837565;
    
    public static final int bg_dialog_head_line=2130837566;
    
    public static final int bg_dropdown=2130837567;
    
    public static final int bg_edt=2130837568;
    
    public static final int bg_edt_editing=2130837569;
    
    public static final int bg_edt_frame=2130837570;
    
    public static final int bg_err_empty_logo=2130837571;
    
    public static final int bg_err_empty_search=2130837572;
    
    public static final int bg_err_network=2130837573;
    
    public static final int bg_err_nothing_yet=2130837574;
    
    public static final int bg_frame_all_normal=2130837575;
    
    public static final int bg_frame_all_press=2130837576;
    
    public static final int bg_frame_bottom_normal=2130837577;
    
    public static final int bg_frame_bottom_press=2130837578;
    
    public static final int bg_frame_dialog_body=2130837579;
    
    public static final int bg_frame_dialog_title=2130837580;
    
    /**
     * bg_frame_middle_line_bottom (2130837581) sorts before bg_frame_middle_normal (2130837583)
     * because '_l' comes before '_n'. The middle-frame ids are therefore not one contiguous
     * normal/press run.
     */
    public static final int bg_frame_middle_line_bottom=2130837581;
    
    public static final int bg_frame_middle_line_bottom_press=2130837582;
    
    public static final int bg_frame_middle_normal=2130837583;
    
    public static final int bg_frame_middle_press=2130837584;
    
    public static final int bg_frame_top_normal=2130837585;
    
    public static final int bg_frame_top_press=2130837586;
    
    public static final int bg_layer_all_normal=2130837587;
    
    public static final int bg_layer_all_press=2130837588;
    
    public static final int bg_leftmenu=2130837589;
    
    public static final int bg_list_divider=2130837590;
    
    /**
     * The shorter name bg_main_tab sorts before its extension bg_main_tab_checked, so the checked
     * id is one higher (2130837592).
     */
    public static final int bg_main_tab=2130837591;
    
    public static final int bg_main_tab_checked=2130837592;
    
    public static final int bg_news_comment=2130837593;
    
    public static final int bg_radio_dot_checked=2130837594;
    
    public static final int bg_radio_dot_normal=2130837595;
    
    public static final int bg_rankindex_frame=2130837596;
    
    public static final int bg_scroller_horizontal_thumb=2130837597;
    
    public static final int bg_search_frame=2130837598;
    
    public static final int bg_send_comment_normal=2130837599;
    
    public static final int bg_send_comment_press=2130837600;
    
    public static final int bg_slidingmenu=2130837601;
    
    public static final int bg_white_common=2130837602;
    
    /**
     * The btn_ group runs from 2130837603 to 2130837615, which is 13 fields.
     */
    public static final int btn_about_normal=2130837603;
    
    public static final int btn_about_press=2130837604;
    
    public static final int btn_action_cancel_normal=2130837605;
    
    public static final int btn_action_cancel_press=2130837606;
    
    public static final int btn_action_disabled_normal=2130837607;
    
    public static final int btn_action_disabled_press=2130837608;
    
    public static final int btn_action_normal=2130837609;
    
    public static final int btn_action_press=2130837610;
    
    /**
     * btn_collect_normal (2130837611) has no _press partner. The next id, 2130837612, belongs to
     * btn_search_normal, so adding one here does not give a pressed variant.
     */
    public static final int btn_collect_normal=2130837611;
    
    public static final int btn_search_normal=2130837612;
    
    public static final int btn_search_press=2130837613;
    
    public static final int btn_share_normal=2130837614;
    
    public static final int btn_share_press=2130837615;
    
    public static final int dialog_get_name_press=2130837616;
    
    public static final int display_dot=2130837617;
    
    public static final int display_dot_check=2130837618;
    
    public static final int divider_login_third=2130837619;
    
    public static final int frame_loading_dots=2130837620;
    
    /**
     * The ic_ group is the largest run. It spans 2130837621 to 2130837709, which is 89 fields.
     */
    public static final int ic_about=2130837621;
    
    public static final int ic_account=2130837622;
    
    public static final int ic_account_bind_success=2130837623;
    
    public static final int ic_account_delete=2130837624;
    
    public static final int ic_account_failed=2130837625;
    
    public static final int ic_account_mobile=2130837626;
    
    public static final int ic_account_success=2130837627;
    
    public static final int ic_add=2130837628;
    
    public static final int ic_arrow_down_dark=2130837629;
    
    public static final int ic_arrow_more=2130837630;
    
    public static final int ic_arrow_up_dark=2130837631;
    
    public static final int ic_bar_back=2130837632;
    
    public static final int ic_bar_divider_blue=2130837633;
    
    public static final int ic_bar_share=2130837634;
    
    public static final int ic_checkbox_green_checked=2130837635;
    
    public static final int ic_checkbox_green_normal=2130837636;
    
    public static final int ic_copy_normal=2130837637;
    
    public static final int ic_copy_press=2130837638;
    
    public static final int ic_dialog_cancel=2130837639;
    
    public static final int ic_dialog_name_normal=2130837640;
    
    public static final int ic_diamond=2130837641;
    
    public static final int ic_gift=2130837642;
    
    public static final int ic_gift_recommend=2130837643;
    
    public static final int ic_label_gift_coming=2130837644;
    
    public static final int ic_label_gift_mygame=2130837645;
    
    public static final int ic_label_gift_past=2130837646;
    
    public static final int ic_label_gift_today=2130837647;
    
    public static final int ic_label_gift_tomorrow=2130837648;
    
    public static final int ic_launcher=2130837649;
    
    public static final int ic_leftmenu_arrow=2130837650;
    
    public static final int ic_leftmenu_games=2130837651;
    
    public static final int ic_leftmenu_gift=2130837652;
    
    public static final int ic_leftmenu_settings=2130837653;
    
    public static final int ic_list_continue=2130837654;
    
    public static final int ic_list_delete=2130837655;
    
    public static final int ic_list_download_more=2130837656;
    
    public static final int ic_list_info=2130837657;
    
    public static final int ic_list_install=2130837658;
    
    public static final int ic_list_installed=2130837659;
    
    public static final int ic_list_pause=2130837660;
    
    public static final int ic_loading=2130837661;
    
    public static final int ic_loading_banner=2130837662;
    
    /**
     * The five loading-dot ids are consecutive and zero-padded, so dot n equals 2130837662 + n.
     * For example, n = 3 gives 2130837665, which is ic_loading_dot_03.
     */
    public static final int ic_loading_dot_01=2130837663;
    
    public static final int ic_loading_dot_02=2130837664;
    
    public static final int ic_loading_dot_03=2130837665;
    
    public static final int ic_loading_dot_04=2130837666;
    
    public static final int ic_loading_dot_05=2130837667;
    
    public static final int ic_login_select_account=2130837668;
    
    public static final int ic_login_tencent=2130837669;
    
    public static final int ic_login_weibo=2130837670;
    
    public static final int ic_more_arrow_normal=2130837671;
    
    public static final int ic_more_arrow_press=2130837672;
    
    public static final int ic_more_down=2130837673;
    
    public static final int ic_ouwan=2130837674;
    
    public static final int ic_portrait=2130837675;
    
    public static final int ic_portrait_middle=2130837676;
    
    /**
     * The ic_rank_ names sort lexically, not numerically, so ic_rank_10 (2130837678) sits between
     * ic_rank_1 (2130837677) and ic_rank_2 (2130837679). Computing rank n as ic_rank_1 + n - 1
     * therefore works only for n = 1. With n = 2 it yields 2130837678, which is the rank-10 id.
     */
    public static final int ic_rank_1=2130837677;
    
    public static final int ic_rank_10=2130837678;
    
    public static final int ic_rank_2=2130837679;
    
    public static final int ic_rank_3=2130837680;
    
    public static final int ic_rank_4=2130837681;
    
    public static final int ic_rank_5=2130837682;
    
    public static final int ic_rank_6=2130837683;
    
    public static final int ic_rank_7=2130837684;
    
    public static final int ic_rank_8=2130837685;
    
    public static final int ic_rank_9=2130837686;
    
    /**
     * After the rank run, ordering resumes with ic_recommend at 2130837687, one past ic_rank_9
     * (2130837686).
     */
    public static final int ic_recommend=2130837687;
    
    public static final int ic_refresh=2130837688;
    
    public static final int ic_search=2130837689;
    
    public static final int ic_search_cancel=2130837690;
    
    public static final int ic_search_clear_all=2130837691;
    
    public static final int ic_search_divider=2130837692;
    
    public static final int ic_section_coming=2130837693;
    
    public static final int ic_section_past=2130837694;
    
    public static final int ic_section_today=2130837695;
    
    public static final int ic_section_tomorrow=2130837696;
    
    public static final int ic_send_comment_left=2130837697;
    
    public static final int ic_setting_check=2130837698;
    
    public static final int ic_settings=2130837699;
    
    public static final int ic_share_mm_friends=2130837700;
    
    public static final int ic_share_mm_moments=2130837701;
    
    public static final int ic_share_more=2130837702;
    
    public static final int ic_share_qq=2130837703;
    
    public static final int ic_share_qzone=2130837704;
    
    /**
     * Single-word suffixes such as ic_stat_notify and ic_step_important still follow plain
     * character order: "sta" sorts before "ste".
     */
    public static final int ic_stat_notify=2130837705;
    
    public static final int ic_step_important=2130837706;
    
    public static final int ic_verified_success=2130837707;
    
    public static final int ic_wished_gift=2130837708;
    
    public static final int ic_wishing_gift=2130837709;
    
    /**
     * icon_download_empty (2130837710) comes after every ic_ field because '_' (code 95) sorts
     * before 'o' (code 111). As a result, "ic_" names always precede "icon" names.
     */
    public static final int icon_download_empty=2130837710;
    
    public static final int inset_rank_sub=2130837711;
    
    public static final int layer_bg_about=2130837712;
    
    public static final int loading_progressbar_rotate=2130837713;
    
    public static final int pageindicator_icon=2130837714;
    
    /**
     * The six pic_loading_ ids are consecutive, so frame n equals 2130837714 + n for n from 1 to
     * 6. For example, n = 6 gives 2130837720. Single-digit suffixes keep this arithmetic valid,
     * but a tenth frame would sort right after pic_loading_1.
     */
    public static final int pic_loading_1=2130837715;
    
    public static final int pic_loading_2=2130837716;
    
    public static final int pic_loading_3=2130837717;
    
    public static final int pic_loading_4=2130837718;
    
    public static final int pic_loading_5=2130837719;
    
    public static final int pic_loading_6=2130837720;
    
    public static final int pic_scroller_horizontal_thumb=2130837721;
    
    /**
     * The progress_ fields come before progressbar_bar_loading_empty (2130837726) because '_'
     * (code 95) sorts before 'b' (code 98).
     */
    public static final int progress_downloading_horizontal_rounded=2130837722;
    
    public static final int progress_horizontal_blue=2130837723;
    
    public static final int progress_horizontal_rounded=2130837724;
    
    public static final int progress_paused_horizontal_rounded=2130837725;
    
    public static final int progressbar_bar_loading_empty=2130837726;
    
    public static final int rv_line_divider=2130837727;
    
    /**
     * search is a bare name with no prefix. It sorts after rv_line_divider and before the
     * selector_ group because "sea" precedes "sel".
     */
    public static final int search=2130837728;
    
    /**
     * The selector_ group spans 2130837729 to 2130837771, which is 43 fields.
     */
    public static final int selector_bg_bottom=2130837729;
    
    public static final int selector_bg_edit=2130837730;
    
    public static final int selector_bg_frame_all=2130837731;
    
    public static final int selector_bg_frame_leftmenu=2130837732;
    
    public static final int selector_bg_layer_all=2130837733;
    
    public static final int selector_btn_about=2130837734;
    
    public static final int selector_btn_action=2130837735;
    
    public static final int selector_btn_action_cancel=2130837736;
    
    /**
     * Each plain selector_btn_ color is followed directly by its _reverse form, as in 2130837737
     * and 2130837738. selector_btn_red_reverse (2130837750) has no plain red partner, so
     * subtracting one from it gives selector_btn_orange_reverse.
     */
    public static final int selector_btn_blue=2130837737;
    
    public static final int selector_btn_blue_reverse=2130837738;
    
    public static final int selector_btn_cancel=2130837739;
    
    public static final int selector_btn_comment=2130837740;
    
    public static final int selector_btn_err=2130837741;
    
    public static final int selector_btn_get_name=2130837742;
    
    public static final int selector_btn_green=2130837743;
    
    public static final int selector_btn_green_reverse=2130837744;
    
    public static final int selector_btn_grey=2130837745;
    
    public static final int selector_btn_grey_reverse=2130837746;
    
    public static final int selector_btn_more=2130837747;
    
    public static final int selector_btn_orange=2130837748;
    
    public static final int selector_btn_orange_reverse=2130837749;
    
    public static final int selector_btn_red_reverse=2130837750;
    
    public static final int selector_btn_search=2130837751;
    
    public static final int selector_btn_share=2130837752;
    
    public static final int selector_checkbox_green=2130837753;
    
    public static final int selector_common_item_transparent=2130837754;
    
    public static final int selector_common_more=2130837755;
    
    public static final int selector_copy=2130837756;
    
    public static final int selector_download_btn_blue=2130837757;
    
    public static final int selector_download_btn_green=2130837758;
    
    public static final int selector_download_btn_grey=2130837759;
    
    public static final int selector_download_btn_orange=2130837760;
    
    public static final int selector_frame_bg_bottom=2130837761;
    
    public static final int selector_frame_bg_middle=2130837762;
    
    public static final int selector_frame_bg_middle_line_bottom=2130837763;
    
    public static final int selector_frame_bg_top=2130837764;
    
    public static final int selector_gift_tab=2130837765;
    
    public static final int selector_leftmenu_checkbox=2130837766;
    
    public static final int selector_main_tab=2130837767;
    
    public static final int selector_menuitem_button_blue=2130837768;
    
    public static final int selector_radio_dot=2130837769;
    
    public static final int selector_send_comment=2130837770;
    
    public static final int selector_share_button=2130837771;
    
    /**
     * The five setting_ ids run from 2130837772 to 2130837776.
     */
    public static final int setting_about=2130837772;
    
    public static final int setting_back=2130837773;
    
    public static final int setting_bindmobile=2130837774;
    
    public static final int setting_more=2130837775;
    
    public static final int setting_uncheck=2130837776;
    
    /**
     * The shape_ group spans 2130837777 to 2130837799, which is 23 fields. In every color pair
     * here, the _reverse id is the plain id plus one. For example, shape_download_rect_blue is
     * 2130837778 and its reverse is 2130837779.
     */
    public static final int shape_bg_popup=2130837777;
    
    public static final int shape_download_rect_blue=2130837778;
    
    public static final int shape_download_rect_blue_reverse=2130837779;
    
    public static final int shape_download_rect_green=2130837780;
    
    public static final int shape_download_rect_green_reverse=2130837781;
    
    public static final int shape_download_rect_grey=2130837782;
    
    public static final int shape_download_rect_grey_reverse=2130837783;
    
    public static final int shape_download_rect_orange=2130837784;
    
    public static final int shape_download_rect_orange_reverse=2130837785;
    
    /**
     * shape_popup_bg (2130837786) and shape_bg_popup (2130837777) are separate fields with
     * different values. Swapping one name for the other changes which id a caller gets.
     */
    public static final int shape_popup_bg=2130837786;
    
    public static final int shape_rect_blue=2130837787;
    
    public static final int shape_rect_blue_reverse=2130837788;
    
    public static final int shape_rect_green=2130837789;
    
    public static final int shape_rect_green_reverse=2130837790;
    
    public static final int shape_rect_grey=2130837791;
    
    public static final int shape_rect_grey_reverse=2130837792;
    
    /**
     * The menu_blue pair sorts between grey and orange because "menu" falls between "grey" and
     * "orange". This places it at 2130837793 and 2130837794, not beside shape_rect_blue.
     */
    public static final int shape_rect_menu_blue=2130837793;
    
    public static final int shape_rect_menu_blue_reverse=2130837794;
    
    public static final int shape_rect_orange=2130837795;
    
    public static final int shape_rect_orange_reverse=2130837796;
    
    public static final int shape_rect_red=2130837797;
    
    public static final int shape_rect_red_reverse=2130837798;
    
    public static final int shape_scrollbar=2130837799;
    
    /**
     * The vpi__ names keep their double underscore and sort last, since 'v' is the highest leading
     * letter in the table. They occupy the final seven ids, 2130837800 to 2130837806.
     */
    public static final int vpi__tab_indicator=2130837800;
    
    public static final int vpi__tab_selected_focused_holo=2130837801;
    
    public static final int vpi__tab_selected_holo=2130837802;
    
    public static final int vpi__tab_selected_pressed_holo=2130837803;
    
    public static final int vpi__tab_unselected_focused_holo=2130837804;
    
    public static final int vpi__tab_unselected_holo=2130837805;
    
    /**
     * This last field holds 2130837806, which equals the base 2130837504 plus 302. A field
     * appended after it in name order would continue at 2130837807, well below the int maximum of
     * 2147483647. A name inserted earlier in the order, however, would shift every later value by
     * one, and every class that inlined those constants would need recompiling.
     */
    public static final int vpi__tab_unselected_pressed_holo=2130837806;
}
