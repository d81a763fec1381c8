package com.prirator.alwaysshow;

/** Application dimension constants.
  */
public final class R$dimen {
    /**
     * Each value is an Android resource identifier, not a size. The size itself lives in the
     * packaged resources and is read at run time, for example with
     * Resources.getDimensionPixelSize(id). Using the number directly as pixels gives a huge,
     * meaningless length. Every field is a compile-time constant, so Java copies the value into
     * each class that reads it. A changed number only reaches classes that are compiled again, and
     * a number that no longer matches the packaged resources makes lookups throw
     * Resources.NotFoundException or return some other entry.
     */
    public static final int activity_horizontal_margin = 2131230861;
    public static final int activity_vertical_margin = 2131230862;
    /**
     * The numbering does not follow name order. This entry, rgbcc_workrank_cover_width and most
     * rgbc entries hold the lowest values, while activity_horizontal_margin through
     * place_autocomplete_separator_start sit in a later, higher run. Look dimensions up by field,
     * never by comparing values or stepping from one value to the next.
     */
    public static final int crop__bar_height = 2131230720;
    public static final int default_circle_indicator_radius = 2131230863;
    public static final int default_circle_indicator_stroke_width = 2131230864;
    public static final int default_line_indicator_gap_width = 2131230865;
    public static final int default_line_indicator_line_width = 2131230866;
    public static final int default_line_indicator_stroke_width = 2131230867;
    public static final int default_title_indicator_clip_padding = 2131230868;
    public static final int default_title_indicator_footer_indicator_height = 2131230869;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131230870;
    public static final int default_title_indicator_footer_line_height = 2131230871;
    public static final int default_title_indicator_footer_padding = 2131230872;
    public static final int default_title_indicator_text_size = 2131230873;
    public static final int default_title_indicator_title_padding = 2131230874;
    public static final int default_title_indicator_top_padding = 2131230875;
    public static final int header_footer_left_right_padding = 2131230876;
    public static final int header_footer_top_bottom_padding = 2131230877;
    public static final int indicator_corner_radius = 2131230878;
    public static final int indicator_internal_padding = 2131230879;
    public static final int indicator_right_padding = 2131230880;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230881;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131230882;
    public static final int item_touch_helper_swipe_escape_velocity = 2131230883;
    public static final int place_autocomplete_button_padding = 2131230884;
    public static final int place_autocomplete_powered_by_google_height = 2131230885;
    public static final int place_autocomplete_powered_by_google_start = 2131230886;
    public static final int place_autocomplete_prediction_height = 2131230887;
    public static final int place_autocomplete_prediction_horizontal_margin = 2131230888;
    public static final int place_autocomplete_prediction_primary_text = 2131230889;
    public static final int place_autocomplete_prediction_secondary_text = 2131230890;
    public static final int place_autocomplete_progress_horizontal_margin = 2131230891;
    public static final int place_autocomplete_progress_size = 2131230892;
    public static final int place_autocomplete_separator_start = 2131230893;
    public static final int rgbc_ann_activity_height = 2131230721;
    public static final int rgbc_ann_activity_title_height = 2131230722;
    public static final int rgbc_base_icon_small_size = 2131230723;
    public static final int rgbc_base_point_size = 2131230724;
    public static final int rgbc_checkbox_size = 2131230725;
    public static final int rgbc_circle_indicator_frame_size = 2131230726;
    public static final int rgbc_circle_indicator_size = 2131230727;
    public static final int rgbc_close_button_size = 2131230728;
    /**
     * This entry belongs to the upper run of values, just after
     * place_autocomplete_separator_start, not beside the rgbc entries around it.
     */
    public static final int rgbc_contact_pic_size = 2131230894;
    public static final int rgbc_daily_frontcover_height = 2131230729;
    public static final int rgbc_daily_frontcover_margin_right = 2131230730;
    public static final int rgbc_daily_frontcover_width = 2131230731;
    public static final int rgbc_daily_margin_size = 2131230732;
    public static final int rgbc_daily_mark_size = 2131230733;
    public static final int rgbc_daily_viewpager_height = 2131230734;
    public static final int rgbc_dialy_new_size = 2131230735;
    public static final int rgbc_divider_size = 2131230736;
    public static final int rgbc_frame_border_size = 2131230737;
    public static final int rgbc_frame_corners_radius = 2131230738;
    public static final int rgbc_frame_message_input_corners_radius = 2131230739;
    public static final int rgbc_grid_padding_height = 2131230740;
    public static final int rgbc_grid_padding_width = 2131230741;
    public static final int rgbc_head_icon_border = 2131230742;
    public static final int rgbc_head_icon_diameter = 2131230743;
    public static final int rgbc_home_author_diameter = 2131230744;
    public static final int rgbc_home_author_grid_height = 2131230745;
    public static final int rgbc_home_author_margin_top = 2131230746;
    public static final int rgbc_home_hot_message_grid_height = 2131230747;
    public static final int rgbc_home_rank_tag_margin_top = 2131230748;
    public static final int rgbc_home_verticle_title_width = 2131230749;
    public static final int rgbc_home_work_cover_height = 2131230750;
    public static final int rgbc_home_work_cover_width = 2131230751;
    public static final int rgbc_home_work_spacing = 2131230752;
    public static final int rgbc_home_works_grid_height = 2131230753;
    public static final int rgbc_icon_count_drawable_padding = 2131230754;
    public static final int rgbc_input_height = 2131230755;
    public static final int rgbc_input_line_height = 2131230756;
    public static final int rgbc_input_padding = 2131230757;
    public static final int rgbc_input_padding_width = 2131230758;
    public static final int rgbc_input_search_height = 2131230759;
    /**
     * Sizes meant for text, such as this one, are still plain dimension identifiers. A TextView
     * size set from the resolved pixel value needs TypedValue.COMPLEX_UNIT_PX, because
     * setTextSize(float) treats its argument as scaled pixels and would scale the pixel count a
     * second time.
     */
    public static final int rgbc_input_text_size = 2131230760;
    public static final int rgbc_loading_size = 2131230761;
    public static final int rgbc_login_input_width = 2131230762;
    public static final int rgbc_main_menu_button_height = 2131230763;
    public static final int rgbc_main_menu_button_padding_height = 2131230764;
    public static final int rgbc_main_menu_button_text_size = 2131230765;
    public static final int rgbc_main_menu_head_area_height = 2131230766;
    public static final int rgbc_main_menu_head_button_diameter = 2131230767;
    public static final int rgbc_main_menu_padding_width = 2131230768;
    public static final int rgbc_main_menu_size = 2131230769;
    public static final int rgbc_main_menu_small_button_height = 2131230770;
    public static final int rgbc_main_work_name_height = 2131230771;
    public static final int rgbc_main_work_padding_width = 2131230772;
    public static final int rgbc_member_editor_info_height = 2131230773;
    public static final int rgbc_member_input_grid_padding_top = 2131230774;
    public static final int rgbc_member_margin_top = 2131230775;
    public static final int rgbc_menubar_icon_size = 2131230776;
    public static final int rgbc_message_head_icon_size = 2131230777;
    public static final int rgbc_message_reply_title_height = 2131230778;
    public static final int rgbc_message_space_height = 2131230779;
    public static final int rgbc_message_time_text_size = 2131230780;
    public static final int rgbc_no_update_margin_top = 2131230781;
    public static final int rgbc_no_update_pic_size = 2131230782;
    public static final int rgbc_normal_button_text_size = 2131230783;
    public static final int rgbc_padding_width = 2131230784;
    public static final int rgbc_personal_space_header_height = 2131230785;
    public static final int rgbc_personal_space_header_margin = 2131230786;
    public static final int rgbc_personal_space_info_height = 2131230787;
    public static final int rgbc_personal_space_space_height = 2131230788;
    public static final int rgbc_popup_window_width = 2131230789;
    public static final int rgbc_rank_author_diameter = 2131230790;
    public static final int rgbc_rank_front_cover_height = 2131230791;
    public static final int rgbc_rank_front_cover_width = 2131230792;
    public static final int rgbc_rank_grid_height = 2131230793;
    public static final int rgbc_rank_info_margin_left = 2131230794;
    public static final int rgbc_rank_padding_height = 2131230795;
    public static final int rgbc_rank_sub_type_height = 2131230796;
    public static final int rgbc_rank_sub_type_margin = 2131230797;
    public static final int rgbc_rank_sub_type_width = 2131230798;
    public static final int rgbc_rank_user_padding_height = 2131230799;
    public static final int rgbc_reader_chapter_item_height = 2131230800;
    public static final int rgbc_reader_chapter_width = 2131230801;
    public static final int rgbc_register_gender_size = 2131230802;
    public static final int rgbc_register_privacy_margin_top = 2131230803;
    public static final int rgbc_report_editor_hint_text_size = 2131230804;
    public static final int rgbc_report_editor_text_height = 2131230805;
    public static final int rgbc_report_listview_item_height = 2131230806;
    public static final int rgbc_report_select_title_hint_text_size = 2131230807;
    public static final int rgbc_report_selector_title_height = 2131230808;
    public static final int rgbc_seekbar_corners_radius = 2131230809;
    public static final int rgbc_seekbar_height = 2131230810;
    public static final int rgbc_setting_area_space_height = 2131230811;
    public static final int rgbc_setting_area_toggle_height = 2131230812;
    public static final int rgbc_setting_area_toggle_width = 2131230813;
    public static final int rgbc_setting_grid_item_height = 2131230814;
    public static final int rgbc_share_cancel_button_height = 2131230815;
    public static final int rgbc_small_buttom_padding_height = 2131230816;
    public static final int rgbc_small_buttom_padding_width = 2131230817;
    public static final int rgbc_subType_subtab_height = 2131230818;
    public static final int rgbc_subType_subtab_margin_width = 2131230819;
    public static final int rgbc_sub_tab_work_type_text_size = 2131230820;
    public static final int rgbc_sub_tag_margin = 2131230821;
    public static final int rgbc_system_anno_height = 2131230822;
    public static final int rgbc_tab_divider_padding = 2131230823;
    public static final int rgbc_tab_drawable_padding = 2131230824;
    public static final int rgbc_tab_indicator_height = 2131230825;
    public static final int rgbc_tab_padding = 2131230826;
    public static final int rgbc_tag_margin = 2131230827;
    public static final int rgbc_tag_padding_height = 2131230828;
    public static final int rgbc_tag_padding_width = 2131230829;
    public static final int rgbc_text_book_info_date_size = 2131230830;
    public static final int rgbc_text_book_info_last_chapter_size = 2131230831;
    public static final int rgbc_text_book_info_name_size = 2131230832;
    public static final int rgbc_text_book_info_normal_size = 2131230833;
    public static final int rgbc_text_book_info_picker_size = 2131230834;
    public static final int rgbc_text_book_info_sub_size = 2131230835;
    public static final int rgbc_text_daily_author_name_size = 2131230836;
    public static final int rgbc_text_daily_work_indo_size = 2131230837;
    public static final int rgbc_text_daily_work_name_size = 2131230838;
    public static final int rgbc_text_icon_size = 2131230839;
    public static final int rgbc_text_normal_size = 2131230840;
    /**
     * The seven novel text sizes have consecutive values in name order, from size1 lowest to size7
     * highest, at the very top of this table. Choosing a size by adding a step to size1 works only
     * while that holds. Reading the fields by name does not depend on it.
     */
    public static final int rgbc_text_novel_size1 = 2131230895;
    public static final int rgbc_text_novel_size2 = 2131230896;
    public static final int rgbc_text_novel_size3 = 2131230897;
    public static final int rgbc_text_novel_size4 = 2131230898;
    public static final int rgbc_text_novel_size5 = 2131230899;
    public static final int rgbc_text_novel_size6 = 2131230900;
    public static final int rgbc_text_novel_size7 = 2131230901;
    public static final int rgbc_text_title_bar_size = 2131230841;
    public static final int rgbc_text_title_size = 2131230842;
    public static final int rgbc_text_water_mark_size = 2131230843;
    public static final int rgbc_title_bar_height = 2131230844;
    public static final int rgbc_title_bar_text_size = 2131230845;
    public static final int rgbc_title_text_hight = 2131230846;
    public static final int rgbc_title_text_margin_left = 2131230847;
    public static final int rgbc_workinfo_action_button_height = 2131230848;
    public static final int rgbc_workinfo_chapter_height = 2131230849;
    public static final int rgbc_workinfo_chapter_update_height = 2131230850;
    public static final int rgbc_workinfo_chapter_width = 2131230851;
    public static final int rgbc_workinfo_discription_height = 2131230852;
    public static final int rgbc_workinfo_frontcover_height = 2131230853;
    public static final int rgbc_workinfo_frontcover_width = 2131230854;
    public static final int rgbc_workinfo_grid_height = 2131230855;
    public static final int rgbc_workinfo_tag_height = 2131230856;
    public static final int rgbc_workinfo_text_pick_height = 2131230857;
    public static final int rgbc_workrank_cover_height = 2131230858;
    public static final int rgbc_works_new_size = 2131230859;
    public static final int rgbcc_workrank_cover_width = 2131230860;
}
