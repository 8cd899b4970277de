/*
 * Maps each layout name to a fixed int constant, in the same shape as the drawable table: only
 * static final int fields, with no methods and no shared state. Every value here has the high half
 * 0x7f0b, and every drawable value has 0x7f07, so a layout code and a drawable code can never be
 * equal.
 */
package app.ui.res;

/**
 * Final, with only static members. As compile-time constants, these values are inlined into the
 * classes that read them, so an edit here needs those classes rebuilt.
 */
public final class LayoutIds {


    /**
     * Worked example: abc_tooltip is 0x7f0b001b, that is 0x7f0b0000 plus 27, or 2131427355. The
     * low half runs from 0x0000 to 0x001b, then jumps to 0x0028 and climbs to 0x00a2, rising in
     * the order written with no value repeated.
     */
    public final static int abc_action_bar_title_item = 0x7f0b0000, abc_action_bar_up_container = 0x7f0b0001,
            abc_action_menu_item_layout = 0x7f0b0002, abc_action_menu_layout = 0x7f0b0003, abc_action_mode_bar = 0x7f0b0004,
            abc_action_mode_close_item_material = 0x7f0b0005, abc_activity_chooser_view = 0x7f0b0006,
            abc_activity_chooser_view_list_item = 0x7f0b0007,
            abc_alert_dialog_button_bar_material = 0x7f0b0008,
            abc_alert_dialog_material = 0x7f0b0009, abc_alert_dialog_title_material = 0x7f0b000a,
            abc_cascading_menu_item_layout = 0x7f0b000b, abc_dialog_title_material = 0x7f0b000c,
            abc_expanded_menu_layout = 0x7f0b000d, abc_list_menu_item_checkbox = 0x7f0b000e,
            abc_list_menu_item_icon = 0x7f0b000f, abc_list_menu_item_layout = 0x7f0b0010, abc_list_menu_item_radio = 0x7f0b0011,
            abc_popup_menu_header_item_layout = 0x7f0b0012, abc_popup_menu_item_layout = 0x7f0b0013,
            abc_screen_content_include = 0x7f0b0014, abc_screen_simple = 0x7f0b0015,
            abc_screen_simple_overlay_action_mode = 0x7f0b0016, abc_screen_toolbar = 0x7f0b0017,
            abc_search_dropdown_item_icons_2line = 0x7f0b0018, abc_search_view = 0x7f0b0019,
            abc_select_dialog_material = 0x7f0b001a, abc_tooltip = 0x7f0b001b,
            custom_dialog = 0x7f0b0028, notification_action = 0x7f0b007f,
            notification_action_tombstone = 0x7f0b0080, notification_template_custom_big = 0x7f0b0081,
            notification_template_icon_group = 0x7f0b0082, notification_template_part_chronometer = 0x7f0b0083,
            notification_template_part_time = 0x7f0b0084, select_dialog_item_material = 0x7f0b009f,
            select_dialog_multichoice_material = 0x7f0b00a0,
            select_dialog_singlechoice_material = 0x7f0b00a1,
            support_simple_spinner_dropdown_item = 0x7f0b00a2;

}
