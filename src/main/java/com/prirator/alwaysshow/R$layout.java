package com.prirator.alwaysshow;

/** Application layout definitions.
  */
public final class R$layout {
    /**
     * Each value identifies a layout passed to setContentView or LayoutInflater.inflate, and the
     * view tree comes from the packaged resources. Unlike the dimension and integer tables, these
     * values follow name order, one apart, from activity_about to view_work_front_cover. Even so,
     * lookups should still go by field.
     */
    public static final int activity_about = 2130968576;
    public static final int activity_book_info = 2130968577;
    public static final int activity_book_info_download = 2130968578;
    public static final int activity_book_info_offline = 2130968579;
    public static final int activity_bookmark = 2130968580;
    public static final int activity_collections = 2130968581;
    public static final int activity_comic_reader = 2130968582;
    public static final int activity_contact = 2130968583;
    public static final int activity_forgot_password = 2130968584;
    public static final int activity_login = 2130968585;
    public static final int activity_main = 2130968586;
    public static final int activity_member_info_editor = 2130968587;
    public static final int activity_member_phone_editor = 2130968588;
    public static final int activity_member_profile = 2130968589;
    public static final int activity_message = 2130968590;
    public static final int activity_message_reply = 2130968591;
    public static final int activity_new_function = 2130968592;
    public static final int activity_offline = 2130968593;
    public static final int activity_personal_space = 2130968594;
    public static final int activity_rank = 2130968595;
    public static final int activity_register = 2130968596;
    public static final int activity_register_external = 2130968597;
    public static final int activity_report = 2130968598;
    public static final int activity_search_result = 2130968599;
    public static final int activity_system_setting = 2130968600;
    public static final int activity_tab_button = 2130968601;
    public static final int activity_wellcome = 2130968602;
    public static final int activity_work_page = 2130968603;
    public static final int crop__activity_crop = 2130968604;
    public static final int crop__layout_button_bar = 2130968605;
    public static final int crop__layout_done_cancel = 2130968606;
    public static final int fragment_collections_book = 2130968607;
    public static final int fragment_comic_chapter_reader = 2130968608;
    public static final int fragment_comic_chapter_reader_test = 2130968609;
    public static final int fragment_contact_cooperate = 2130968610;
    public static final int fragment_contact_online_service = 2130968611;
    public static final int fragment_daily_recommand = 2130968612;
    public static final int fragment_downloading = 2130968613;
    public static final int fragment_has_download = 2130968614;
    public static final int fragment_home_subtype = 2130968615;
    public static final int fragment_list = 2130968616;
    public static final int fragment_new_function = 2130968617;
    public static final int fragment_reader_viewpager = 2130968618;
    public static final int fragment_worktype_pager = 2130968619;
    public static final int include_optionspicker = 2130968620;
    public static final int include_timepicker = 2130968621;
    public static final int item_activities_announcement = 2130968622;
    public static final int item_author_headicon = 2130968623;
    public static final int item_book = 2130968624;
    public static final int item_book_chapter = 2130968625;
    public static final int item_book_chapter_offline = 2130968626;
    public static final int item_bookmark = 2130968627;
    public static final int item_chapter = 2130968628;
    public static final int item_chapter_offline = 2130968629;
    public static final int item_collection_work = 2130968630;
    public static final int item_comic_reader = 2130968631;
    public static final int item_follow_user = 2130968632;
    public static final int item_gender = 2130968633;
    public static final int item_home_activity_list = 2130968634;
    public static final int item_illustration_reader = 2130968635;
    public static final int item_main_menu = 2130968636;
    public static final int item_menu_normal = 2130968637;
    public static final int item_message = 2130968638;
    public static final int item_message_reply = 2130968639;
    public static final int item_normal_listview = 2130968640;
    public static final int item_offline_downloading = 2130968641;
    public static final int item_offline_has_download = 2130968642;
    public static final int item_read_comic = 2130968643;
    public static final int item_read_novel = 2130968644;
    public static final int item_read_novel_webview = 2130968645;
    public static final int item_select_menu = 2130968646;
    public static final int item_single_choice = 2130968647;
    public static final int item_subtype_tab = 2130968648;
    public static final int item_take_pic = 2130968649;
    public static final int item_userrank = 2130968650;
    public static final int item_workcover = 2130968651;
    public static final int item_workrank = 2130968652;
    public static final int item_workrank_message = 2130968653;
    public static final int layout_loading = 2130968654;
    public static final int layout_maintenance = 2130968655;
    public static final int layout_maintenance2 = 2130968656;
    public static final int layout_maintenance_dialog = 2130968657;
    public static final int layout_no_update = 2130968658;
    /**
     * Despite the menu_ prefix, the five entries from menu_comic_reader to menu_send_message are
     * layouts and are inflated with LayoutInflater. The only menu resource is in R$menu.
     */
    public static final int menu_comic_reader = 2130968659;
    public static final int menu_main_left = 2130968660;
    public static final int menu_main_right = 2130968661;
    public static final int menu_novel_reader = 2130968662;
    public static final int menu_send_message = 2130968663;
    public static final int place_autocomplete_fragment = 2130968664;
    public static final int place_autocomplete_item_powered_by_google = 2130968665;
    public static final int place_autocomplete_item_prediction = 2130968666;
    public static final int place_autocomplete_progress = 2130968667;
    public static final int pull_to_refresh_header_horizontal = 2130968668;
    public static final int pull_to_refresh_header_vertical = 2130968669;
    public static final int pw_options = 2130968670;
    public static final int pw_time = 2130968671;
    public static final int slidingmenumain = 2130968672;
    public static final int view_book_info_header = 2130968673;
    public static final int view_message_replay_header = 2130968674;
    public static final int view_normal_refresh_footer = 2130968675;
    public static final int view_offline_book_info_header = 2130968676;
    public static final int view_order_menu = 2130968677;
    public static final int view_popup_option = 2130968678;
    public static final int view_refresh_header_meituan = 2130968679;
    public static final int view_refresh_header_mooc_style = 2130968680;
    public static final int view_refresh_header_normal = 2130968681;
    public static final int view_refresh_header_stickiness = 2130968682;
    public static final int view_search_bar = 2130968683;
    public static final int view_sub_type_list = 2130968684;
    public static final int view_title_bar = 2130968685;
    public static final int view_title_text = 2130968686;
    public static final int view_top_work_rank_bottom = 2130968687;
    public static final int view_work_front_cover = 2130968688;
}
