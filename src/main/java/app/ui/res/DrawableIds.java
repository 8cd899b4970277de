/*
 * Maps each drawable name to a fixed int code, so other code can refer to an image or shape by a
 * constant instead of a string. The class holds only static final int fields, with no methods and
 * no mutable state, so reading a field is the whole interaction. Nothing has to be set up first,
 * and the order of use does not matter. Every value has the high half 0x7f07, and the low half
 * counts upward with gaps, such as the jump from 0x005b to 0x00c0.
 */
package app.ui.res;

/**
 * Declared final, so no subclass can add or shadow constants. No constructor is written, so Java
 * still supplies a public no-argument one, but an instance adds nothing because every member is
 * static. Each field is a constant expression, so javac copies its value into every class that
 * reads it at compile time. A changed number here therefore has no effect on those classes until
 * they are recompiled too.
 */
public final class DrawableIds {

    /**
     * One declaration lists all the fields, separated by commas, and each carries its own hex
     * value. Worked example: abc_btn_check_material is 0x7f070009, which is 0x7f070000 plus 9, or
     * 2131165193 in decimal. The values are all distinct and rise in the order written, from
     * 0x7f070006 to 0x7f070167, so a new entry keeps that pattern only if it takes an unused low
     * half. Reusing a number would make two names equal, and a switch with both constants as case
     * labels would then fail to compile.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 0x7f070006, abc_action_bar_item_background_material = 0x7f070007,
            abc_btn_borderless_material = 0x7f070008, abc_btn_check_material = 0x7f070009, abc_btn_check_material_anim = 0x7f07000a,
            abc_btn_check_to_on_mtrl_000 = 0x7f07000b, abc_btn_check_to_on_mtrl_015 = 0x7f07000c,
            abc_btn_colored_material = 0x7f07000d, abc_btn_default_mtrl_shape = 0x7f07000e, abc_btn_radio_material = 0x7f07000f,
            abc_btn_radio_material_anim = 0x7f070010, abc_btn_radio_to_on_mtrl_000 = 0x7f070011,
            abc_btn_radio_to_on_mtrl_015 = 0x7f070012, abc_btn_switch_to_on_mtrl_00001 = 0x7f070013,
            abc_btn_switch_to_on_mtrl_00012 = 0x7f070014, abc_cab_background_internal_bg = 0x7f070015,
            abc_cab_background_top_material = 0x7f070016, abc_cab_background_top_mtrl_alpha = 0x7f070017,
            abc_control_background_material = 0x7f070018, abc_dialog_material_background = 0x7f070019,
            abc_edit_text_material = 0x7f07001a, abc_ic_ab_back_material = 0x7f07001b,
            abc_ic_arrow_drop_right_black_24dp = 0x7f07001c, abc_ic_clear_material = 0x7f07001d,
            abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e, abc_ic_go_search_api_material = 0x7f07001f,
            abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020, abc_ic_menu_cut_mtrl_alpha = 0x7f070021,
            abc_ic_menu_overflow_material = 0x7f070022, abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023,
            abc_ic_menu_selectall_mtrl_alpha = 0x7f070024, abc_ic_menu_share_mtrl_alpha = 0x7f070025,
            abc_ic_search_api_material = 0x7f070026, abc_ic_star_black_16dp = 0x7f070027,
            abc_ic_star_black_36dp = 0x7f070028, abc_ic_star_black_48dp = 0x7f070029,
            abc_ic_star_half_black_16dp = 0x7f07002a, abc_ic_star_half_black_36dp = 0x7f07002b,
            abc_ic_star_half_black_48dp = 0x7f07002c, abc_ic_voice_search_api_material = 0x7f07002d,
            abc_item_background_holo_dark = 0x7f07002e, abc_item_background_holo_light = 0x7f07002f,
            abc_list_divider_material = 0x7f070030, abc_list_divider_mtrl_alpha = 0x7f070031,
            abc_list_focused_holo = 0x7f070032, abc_list_longpressed_holo = 0x7f070033,
            abc_list_pressed_holo_dark = 0x7f070034, abc_list_pressed_holo_light = 0x7f070035,
            abc_list_selector_background_transition_holo_dark = 0x7f070036,
            abc_list_selector_background_transition_holo_light = 0x7f070037,
            abc_list_selector_disabled_holo_dark = 0x7f070038,
            abc_list_selector_disabled_holo_light = 0x7f070039, abc_list_selector_holo_dark = 0x7f07003a,
            abc_list_selector_holo_light = 0x7f07003b, abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c,
            abc_popup_background_mtrl_mult = 0x7f07003d, abc_ratingbar_indicator_material = 0x7f07003e,
            abc_ratingbar_material = 0x7f07003f, abc_ratingbar_small_material = 0x7f070040,
            abc_scrubber_control_off_mtrl_alpha = 0x7f070041,
            abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042,
            abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043,
            abc_scrubber_primary_mtrl_alpha = 0x7f070044, abc_scrubber_track_mtrl_alpha = 0x7f070045,
            abc_seekbar_thumb_material = 0x7f070046, abc_seekbar_tick_mark_material = 0x7f070047,
            abc_seekbar_track_material = 0x7f070048, abc_spinner_mtrl_am_alpha = 0x7f070049,
            abc_spinner_textfield_background_material = 0x7f07004a, abc_switch_thumb_material = 0x7f07004b,
            abc_switch_track_mtrl_alpha = 0x7f07004c, abc_tab_indicator_material = 0x7f07004d,
            abc_tab_indicator_mtrl_alpha = 0x7f07004e, abc_text_cursor_material = 0x7f07004f,
            abc_text_select_handle_left_mtrl_dark = 0x7f070050, abc_text_select_handle_left_mtrl_light = 0x7f070051,
            abc_text_select_handle_middle_mtrl_dark = 0x7f070052, abc_text_select_handle_middle_mtrl_light = 0x7f070053,
            abc_text_select_handle_right_mtrl_dark = 0x7f070054, abc_text_select_handle_right_mtrl_light = 0x7f070055,
            abc_textfield_activated_mtrl_alpha = 0x7f070056, abc_textfield_default_mtrl_alpha = 0x7f070057,
            abc_textfield_search_activated_mtrl_alpha = 0x7f070058,
            abc_textfield_search_default_mtrl_alpha = 0x7f070059, abc_textfield_search_material = 0x7f07005a,
            abc_vector_test = 0x7f07005b, btn_checkbox_checked_mtrl = 0x7f0700c0,
            btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700c1,
            btn_checkbox_unchecked_mtrl = 0x7f0700c2,
            btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700c3, btn_radio_off_mtrl = 0x7f0700cd,
            btn_radio_off_to_on_mtrl_animation = 0x7f0700ce, btn_radio_on_mtrl = 0x7f0700cf,
            btn_radio_on_to_off_mtrl_animation = 0x7f0700d0,
            notification_action_background = 0x7f070144, notification_bg = 0x7f070145,
            notification_bg_low = 0x7f070146, notification_bg_low_normal = 0x7f070147,
            notification_bg_low_pressed = 0x7f070148, notification_bg_normal = 0x7f070149,
            notification_bg_normal_pressed = 0x7f07014a, notification_icon_background = 0x7f07014b,
            notification_template_icon_bg = 0x7f07014c,
            notification_template_icon_low_bg = 0x7f07014d, notification_tile_bg = 0x7f07014e,
            notify_panel_notification_icon_bg = 0x7f07014f, tooltip_frame_dark = 0x7f070166,
            tooltip_frame_light = 0x7f070167;

}
