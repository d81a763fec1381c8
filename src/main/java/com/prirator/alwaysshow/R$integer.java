package com.prirator.alwaysshow;

/** Application integer constants.
  */
public final class R$integer {
    /**
     * These are identifiers of integer resources, not the numbers themselves. A limit such as a
     * nickname or password length is read with Resources.getInteger(id), and the values do not
     * follow name order.
     */
    public static final int default_circle_indicator_orientation = 2131492864;
    public static final int default_title_indicator_footer_indicator_style = 2131492865;
    public static final int default_title_indicator_line_position = 2131492866;
    public static final int default_underline_indicator_fade_delay = 2131492867;
    public static final int default_underline_indicator_fade_length = 2131492868;
    public static final int google_play_services_version = 2131492869;
    public static final int rgbc_loading_anime_during = 2131492876;
    public static final int rgbc_message_maxlength = 2131492877;
    public static final int rgbc_headicon_height = 2131492874;
    public static final int rgbc_headicon_width = 2131492875;
    public static final int rgbc_report_input_lenght = 2131492882;
    public static final int rgbc_report_input_min_lenght = 2131492883;
    public static final int rgbc_author_info_maxlength = 2131492872;
    public static final int rgbc_contact_content_maxlength = 2131492873;
    /**
     * Each min and max pair is two separate resources, so nothing here keeps the minimum below the
     * maximum.
     */
    public static final int rgbc_nickname_max_length = 2131492878;
    public static final int rgbc_nickname_min_length = 2131492879;
    public static final int rgbc_account_max_length = 2131492870;
    public static final int rgbc_account_min_length = 2131492871;
    public static final int rgbc_password_max_length = 2131492880;
    public static final int rgbc_password_min_length = 2131492881;
    public static final int rgbc_search_text_max_lenght = 2131492884;
}
