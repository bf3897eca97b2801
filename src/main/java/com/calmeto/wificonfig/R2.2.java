package com.calmeto.wificonfig;

/**
 * Every member is a static final int set from a literal, so it is a compile-time constant. Java
 * copies the number into each class that reads it. After changing a value here, recompile every
 * class that uses it, or those classes keep the old number.
 */
public final class R2 {
    /**
     * The string values run from 1595 to 1827 without gaps or repeats: 1827 - 1595 + 1 = 233
     * constants, each number used once. A new entry needs a number outside this range or in a slot
     * that is actually free. Reusing a number would make two names equal, so a switch over both
     * would not compile.
     */
    public static final class string {
        //录音文件异常
        public static final int err_no_recoder = 1639;
        /**
         * Apart from err_no_recoder, the names are sorted and the values rise by one per line.
         * Inserting a name at its sorted place would mean renumbering everything after it, and
         * recompiling every class that reads those numbers.
         */
        public static final int abc_action_bar_home_description = 1595;
        public static final int abc_action_bar_up_description = 1596;
        public static final int abc_action_menu_overflow_description = 1597;
        public static final int abc_action_mode_done = 1598;
        public static final int abc_activity_chooser_view_see_all = 1599;
        public static final int abc_activitychooserview_choose_application = 1600;
        public static final int abc_capital_off = 1601;
        public static final int abc_capital_on = 1602;
        public static final int abc_font_family_body_1_material = 1603;
        public static final int abc_font_family_body_2_material = 1604;
        public static final int abc_font_family_button_material = 1605;
        public static final int abc_font_family_caption_material = 1606;
        public static final int abc_font_family_display_1_material = 1607;
        public static final int abc_font_family_display_2_material = 1608;
        public static final int abc_font_family_display_3_material = 1609;
        public static final int abc_font_family_display_4_material = 1610;
        public static final int abc_font_family_headline_material = 1611;
        public static final int abc_font_family_menu_material = 1612;
        public static final int abc_font_family_subhead_material = 1613;
        public static final int abc_font_family_title_material = 1614;
        public static final int abc_menu_alt_shortcut_label = 1615;
        public static final int abc_menu_ctrl_shortcut_label = 1616;
        public static final int abc_menu_delete_shortcut_label = 1617;
        public static final int abc_menu_enter_shortcut_label = 1618;
        public static final int abc_menu_function_shortcut_label = 1619;
        public static final int abc_menu_meta_shortcut_label = 1620;
        public static final int abc_menu_shift_shortcut_label = 1621;
        public static final int abc_menu_space_shortcut_label = 1622;
        public static final int abc_menu_sym_shortcut_label = 1623;
        public static final int abc_prepend_shortcut_label = 1624;
        public static final int abc_search_hint = 1625;
        public static final int abc_searchview_description_clear = 1626;
        public static final int abc_searchview_description_query = 1627;
        public static final int abc_searchview_description_search = 1628;
        public static final int abc_searchview_description_submit = 1629;
        public static final int abc_searchview_description_voice = 1630;
        public static final int abc_shareactionprovider_share_with = 1631;
        public static final int abc_shareactionprovider_share_with_application = 1632;
        public static final int abc_toolbar_collapse_description = 1633;
        public static final int app_name_link = 1634;
        /**
         * authorization_header, like every member here, is only an int, 1635. Nothing in this file
         * holds the text it names.
         */
        public static final int authorization_header = 1635;
        public static final int cancel = 1636;
        public static final int close = 1637;
        public static final int continue_to = 1638;
        /**
         * The count jumps from 1638 to 1640 because 1639 belongs to err_no_recoder, declared first
         * in this class. Declaration order does not set the numbers; only the literals do.
         */
        public static final int es_flow_ac = 1640;
        public static final int es_flow_battery = 1641;
        public static final int es_flow_data_setting = 1642;
        public static final int es_flow_dc = 1643;
        public static final int es_flow_energy_strage = 1644;
        public static final int es_flow_grid = 1645;
        public static final int es_flow_load = 1646;
        public static final int es_flow_oil_machine = 1647;
        public static final int es_flow_solar = 1648;
        public static final int get_wifi_list_failed_enter_router_name = 1649;
        public static final int get_wifi_list_failed_go_to_setting = 1650;

        /**
         * This name keeps the sorted order: "lia" sorts before "lin", so 1651 falls between
         * get_wifi_list_failed_go_to_setting 1650 and link_alarm_detail_alarm_level_text 1652.
         */
        public static final int lianwangzhengduan = 1651;


        public static final int link_alarm_detail_alarm_level_text = 1652;
        public static final int link_back = 1653;
        public static final int link_collect2router = 1654;
        public static final int link_collect2router_label1 = 1655;
        public static final int link_collect2router_label2 = 1656;
        public static final int link_collect2router_label3 = 1657;
        public static final int link_collect2router_label4 = 1658;
        public static final int link_collect2router_label5 = 1659;
        public static final int link_collect2router_label6 = 1660;
        public static final int link_collect2router_label7 = 1661;
        public static final int link_collect2router_label8 = 1662;
        public static final int link_collect2router_label9 = 1663;
        public static final int link_collector_result_tip_busy = 1664;
        public static final int link_collector_result_tip_busy_request = 1665;
        public static final int link_collector_result_tip_busy_resend = 1666;
        public static final int link_collector_result_tip_error_status = 1667;
        public static final int link_collector_result_tip_exception = 1668;
        public static final int link_collector_result_tip_success_diagnose = 1669;
        public static final int link_collector_result_tip_success_reboot = 1670;
        public static final int link_collector_result_tip_timeout = 1671;
        public static final int link_collector_result_tip_timeout_request = 1672;
        public static final int link_collector_set_result_tip_timeout = 1673;
        public static final int link_collector_setting = 1674;
        public static final int link_config_file_not_recognise = 1675;
        public static final int link_config_file_recoder_failed = 1676;
        public static final int link_config_setting_collector_fun_reset = 1677;
        public static final int link_config_setting_collector_fun_restart = 1678;
        public static final int link_config_setting_collector_fun_update = 1679;
        public static final int link_config_setting_collector_set = 1680;
        public static final int link_config_setting_device_set = 1681;
        public static final int link_config_system_setting_title = 1682;
        public static final int link_confirm = 1683;
        public static final int link_conn_system_style_txt = 1684;
        public static final int link_connect_click_to = 1685;
        public static final int link_connect_link_device_param = 1686;
        public static final int link_connect_link_diagnose = 1687;
        public static final int link_connect_ssid_unknown = 1688;
        public static final int link_connect_wifi_connect = 1689;
        public static final int link_connect_wifi_connected = 1690;
        public static final int link_connect_wifi_connecting = 1691;
        public static final int link_connect_wifi_disconnected = 1692;
        public static final int link_connect_wifi_disconnecting = 1693;
        public static final int link_connect_wifi_inverter_list_tip = 1694;
        public static final int link_connect_wifi_no_connecte = 1695;
        public static final int link_connect_wifi_not_found = 1696;
        public static final int link_connect_wifi_tip = 1697;
        public static final int link_datalogger = 1698;
        public static final int link_delete_plant_action = 1699;
        public static final int link_device_conn_dhcp_failed = 1700;
        public static final int link_device_conn_none = 1701;
        public static final int link_device_save_dialog_ok = 1702;
        public static final int link_device_save_progress_saving = 1703;
        public static final int link_device_type_collector_msg = 1704;
        public static final int link_device_type_device_msg = 1705;
        public static final int link_diagnose = 1706;
        public static final int link_enter_unlock_tip = 1707;
        public static final int link_error_format = 1708;
        public static final int link_go_to_setting_page_failed = 1709;
        public static final int link_help_page_tip_1 = 1710;
        public static final int link_help_page_tip_2 = 1711;
        public static final int link_help_page_tip_3_1 = 1712;
        public static final int link_help_page_tip_3_2 = 1713;
        public static final int link_help_page_tip_3_3 = 1714;
        public static final int link_help_page_title = 1715;
        public static final int link_input_pwd = 1716;
        public static final int link_invert2collect = 1717;
        public static final int link_invert2collect_label1 = 1718;
        public static final int link_invert2collect_label2 = 1719;
        public static final int link_invert2collect_label3 = 1720;
        public static final int link_invert2collect_label4 = 1721;
        public static final int link_inverter = 1722;
        public static final int link_loading = 1723;
        public static final int link_local_send_success = 1724;
        public static final int link_local_setting_update_tips = 1725;
        public static final int link_network_connect_tip = 1726;
        public static final int link_network_device_restart = 1727;
        public static final int link_network_network_setting = 1728;
        public static final int link_network_password = 1729;
        public static final int link_network_password_again = 1730;
        public static final int link_network_password_set_again_hint = 1731;
        public static final int link_network_password_set_hint = 1732;
        public static final int link_network_password_set_tip_illegal = 1733;
        public static final int link_network_password_set_tip_length_long_illegal = 1734;
        public static final int link_network_password_set_tip_length_short_illegal = 1735;
        public static final int link_network_rediagnose = 1736;
        public static final int link_network_set_resp_tip_failed = 1737;
        public static final int link_network_set_resp_tip_request_timeout = 1738;
        public static final int link_network_set_resp_tip_success = 1739;
        public static final int link_network_ssid = 1740;
        public static final int link_network_ssid_set_hint = 1741;
        public static final int link_network_ssid_set_tip_illegal = 1742;
        public static final int link_network_ssid_set_tip_illegal_pwd = 1743;
        public static final int link_network_ssid_set_tip_length_long_illegal = 1744;
        public static final int link_network_ssid_set_tip_length_short_illegal = 1745;
        public static final int link_network_tip_repair_advise = 1746;
        public static final int link_next = 1747;
        public static final int link_notification_content = 1748;
        public static final int link_notification_title = 1749;
        public static final int link_password_tips = 1750;
        public static final int link_permission_gprs_not_open = 1751;
        public static final int link_permission_location = 1752;
        public static final int link_permission_location_no_open = 1753;
        public static final int link_progressing_param_setting = 1754;
        public static final int link_query_wifi_list_callback_empty = 1755;
        public static final int link_query_wifi_list_succ_with_low_ver_tips = 1756;
        public static final int link_query_wifi_list_ver_low_input_by_user = 1757;
        public static final int link_reconnect_fail_tip = 1758;
        public static final int link_reconnect_reset = 1759;
        public static final int link_reconnect_wrong_ssid = 1760;
        /**
         * link_reflesh and link_refresh are separate constants with different numbers, 1761 and
         * 1762. A caller reading one never gets the other's value, so renaming or merging either
         * one changes what existing callers were compiled against.
         */
        public static final int link_reflesh = 1761;
        public static final int link_refresh = 1762;
        public static final int link_router = 1763;
        public static final int link_router2service = 1764;
        public static final int link_router2service_label1 = 1765;
        public static final int link_router2service_label2 = 1766;
        public static final int link_router2service_label3 = 1767;
        public static final int link_router2service_label4 = 1768;
        public static final int link_router_setting_collector_reboot = 1769;
        public static final int link_router_setting_count_down = 1770;
        public static final int link_router_setting_fail_reset = 1771;
        public static final int link_router_setting_fail_retry = 1772;
        public static final int link_router_setting_failed = 1773;
        public static final int link_router_setting_reboot_tip = 1774;
        public static final int link_router_setting_success = 1775;
        public static final int link_service = 1776;
        public static final int link_setting_collector_hide_btn = 1777;
        public static final int link_setting_collector_show_btn = 1778;
        public static final int link_setting_no_input_data = 1779;
        public static final int link_setting_no_protocol_tips = 1780;
        public static final int link_setting_wifi_special_symbol_tips = 1781;
        public static final int link_setting_wifi_tips = 1782;
        public static final int link_system_msg_title = 1783;
        public static final int link_system_setting_title = 1784;
        public static final int link_tab_link_device_msg = 1785;
        public static final int link_tab_link_flow = 1786;
        public static final int link_tab_link_msg = 1787;
        public static final int link_tab_link_setting = 1788;
        public static final int link_tips = 1789;
        public static final int link_wifi_connect_interrupt = 1790;
        public static final int link_wifi_list_refresh_succ = 1791;
        public static final int link_wifi_list_to_system = 1792;
        public static final int no_gps_permission = 1793;
        public static final int permission_gps_scan_not_use = 1794;
        public static final int permission_reg_gps = 1795;
        public static final int search_menu_title = 1796;
        /**
         * The srl_ entries fill 1797 to 1813 in sorted order: component and content first, then
         * footer, then header. A new srl_ name inserted by sort order would shift every later
         * number.
         */
        public static final int srl_component_falsify = 1797;
        public static final int srl_content_empty = 1798;
        public static final int srl_footer_failed = 1799;
        public static final int srl_footer_finish = 1800;
        public static final int srl_footer_loading = 1801;
        public static final int srl_footer_nothing = 1802;
        public static final int srl_footer_pulling = 1803;
        public static final int srl_footer_refreshing = 1804;
        public static final int srl_footer_release = 1805;
        public static final int srl_header_failed = 1806;
        public static final int srl_header_finish = 1807;
        public static final int srl_header_loading = 1808;
        public static final int srl_header_pulling = 1809;
        public static final int srl_header_refreshing = 1810;
        public static final int srl_header_release = 1811;
        public static final int srl_header_secondary = 1812;
        public static final int srl_header_update = 1813;
        /**
         * The ssid_ format-error entries come in name/pwd pairs for v1, v2_first, v2 and v3, 1814
         * through 1821. The v2_first pair sorts before the plain v2 pair because "fi" sorts before
         * "fo".
         */
        public static final int ssid_v1_format_error_name = 1814;
        public static final int ssid_v1_format_error_pwd = 1815;
        public static final int ssid_v2_first_format_error_name = 1816;
        public static final int ssid_v2_first_format_error_pwd = 1817;
        public static final int ssid_v2_format_error_name = 1818;
        public static final int ssid_v2_format_error_pwd = 1819;

        /**
         * The v3 pair takes 1820 and 1821, directly after the v2 pair. The next entry continues at
         * 1822, so the run stays unbroken.
         */
        public static final int ssid_v3_format_error_name = 1820;
        public static final int ssid_v3_format_error_pwd = 1821;

        /**
         * The last six string constants, 1822 to 1827, close the range. 1827 is the upper bound
         * given above for this class.
         */
        public static final int status_bar_notification_info_overflow = 1822;
        public static final int sure = 1823;
        public static final int tell_the_user_what_the_permissions_are_for = 1824;
        public static final int tips_no_data = 1825;
        public static final int title_bar_back = 1826;
        public static final int title_bar_next = 1827;
    }



    /**
     * The style values run from 2058 to 2185, 128 constants each used once. They start 230 numbers
     * above the last string value (1828 to 2057 are unused in this file). So no number is shared
     * between string and style.
     */
    public static final class style {
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2058;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2059;
        public static final int TextAppearance_AppCompat_Widget_Button = 2060;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2061;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2062;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2063;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2064;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2065;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2066;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2067;
        public static final int TextAppearance_AppCompat_Widget_Switch = 2068;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2069;
        public static final int TextAppearance_Compat_Notification = 2070;
        public static final int TextAppearance_Compat_Notification_Info = 2071;
        public static final int TextAppearance_Compat_Notification_Line2 = 2072;
        public static final int TextAppearance_Compat_Notification_Time = 2073;
        public static final int TextAppearance_Compat_Notification_Title = 2074;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2075;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2076;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2077;
        /**
         * The sort is by character code, so uppercase letters sort before '_' and '_' sorts before
         * lowercase letters. That is why ThemeOverlay_ entries (2078 to 2084) come before Theme_
         * entries (2085 onward).
         */
        public static final int ThemeOverlay_AppCompat = 2078;
        public static final int ThemeOverlay_AppCompat_ActionBar = 2079;
        public static final int ThemeOverlay_AppCompat_Dark = 2080;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2081;
        public static final int ThemeOverlay_AppCompat_Dialog = 2082;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2083;
        public static final int ThemeOverlay_AppCompat_Light = 2084;
        public static final int Theme_AppCompat = 2085;
        public static final int Theme_AppCompat_CompactMenu = 2086;
        public static final int Theme_AppCompat_DayNight = 2087;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2088;
        public static final int Theme_AppCompat_DayNight_Dialog = 2089;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2090;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2091;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2092;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 2093;
        public static final int Theme_AppCompat_Dialog = 2094;
        public static final int Theme_AppCompat_DialogWhenLarge = 2095;
        public static final int Theme_AppCompat_Dialog_Alert = 2096;
        public static final int Theme_AppCompat_Dialog_MinWidth = 2097;
        public static final int Theme_AppCompat_Light = 2098;
        public static final int Theme_AppCompat_Light_DarkActionBar = 2099;
        public static final int Theme_AppCompat_Light_Dialog = 2100;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 2101;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 2102;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2103;
        public static final int Theme_AppCompat_Light_NoActionBar = 2104;
        public static final int Theme_AppCompat_NoActionBar = 2105;
        /**
         * TipTextView follows the Theme_ block because 'i' sorts after 'h'. Its value 2106 sits
         * between Theme_AppCompat_NoActionBar 2105 and Widget_AppCompat_ActionBar 2107.
         */
        public static final int TipTextView = 2106;
        public static final int Widget_AppCompat_ActionBar = 2107;
        public static final int Widget_AppCompat_ActionBar_Solid = 2108;
        public static final int Widget_AppCompat_ActionBar_TabBar = 2109;
        public static final int Widget_AppCompat_ActionBar_TabText = 2110;
        public static final int Widget_AppCompat_ActionBar_TabView = 2111;
        public static final int Widget_AppCompat_ActionButton = 2112;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 2113;
        public static final int Widget_AppCompat_ActionButton_Overflow = 2114;
        public static final int Widget_AppCompat_ActionMode = 2115;
        public static final int Widget_AppCompat_ActivityChooserView = 2116;
        public static final int Widget_AppCompat_AutoCompleteTextView = 2117;
        public static final int Widget_AppCompat_Button = 2118;
        public static final int Widget_AppCompat_ButtonBar = 2119;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2120;
        public static final int Widget_AppCompat_Button_Borderless = 2121;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 2122;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2123;
        public static final int Widget_AppCompat_Button_Colored = 2124;
        public static final int Widget_AppCompat_Button_Small = 2125;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 2126;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 2127;
        public static final int Widget_AppCompat_CompoundButton_Switch = 2128;
        public static final int Widget_AppCompat_DrawerArrowToggle = 2129;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 2130;
        public static final int Widget_AppCompat_EditText = 2131;
        public static final int Widget_AppCompat_ImageButton = 2132;
        public static final int Widget_AppCompat_Light_ActionBar = 2133;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2134;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2135;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2136;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2137;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2138;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2139;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2140;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2141;
        public static final int Widget_AppCompat_Light_ActionButton = 2142;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2143;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2144;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2145;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 2146;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2147;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2148;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 2149;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 2150;
        public static final int Widget_AppCompat_Light_PopupMenu = 2151;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2152;
        public static final int Widget_AppCompat_Light_SearchView = 2153;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2154;
        public static final int Widget_AppCompat_ListMenuView = 2155;
        public static final int Widget_AppCompat_ListPopupWindow = 2156;
        public static final int Widget_AppCompat_ListView = 2157;
        public static final int Widget_AppCompat_ListView_DropDown = 2158;
        public static final int Widget_AppCompat_ListView_Menu = 2159;
        public static final int Widget_AppCompat_PopupMenu = 2160;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 2161;
        public static final int Widget_AppCompat_PopupWindow = 2162;
        public static final int Widget_AppCompat_ProgressBar = 2163;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2164;
        public static final int Widget_AppCompat_RatingBar = 2165;
        public static final int Widget_AppCompat_RatingBar_Indicator = 2166;
        public static final int Widget_AppCompat_RatingBar_Small = 2167;
        public static final int Widget_AppCompat_SearchView = 2168;
        public static final int Widget_AppCompat_SearchView_ActionBar = 2169;
        public static final int Widget_AppCompat_SeekBar = 2170;
        public static final int Widget_AppCompat_SeekBar_Discrete = 2171;
        public static final int Widget_AppCompat_Spinner = 2172;
        public static final int Widget_AppCompat_Spinner_DropDown = 2173;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2174;
        public static final int Widget_AppCompat_Spinner_Underlined = 2175;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 2176;
        public static final int Widget_AppCompat_Toolbar = 2177;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2178;
        public static final int Widget_Compat_NotificationActionContainer = 2179;
        public static final int Widget_Compat_NotificationActionText = 2180;
        public static final int Widget_Support_CoordinatorLayout = 2181;
        /**
         * The names from here on start with a lowercase letter, so by character code they sort
         * after every uppercase Widget_ name. The sort sets only the order; the values still rise
         * by one, 2182 and 2183.
         */
        public static final int customDialog = 2182;
        public static final int dialog = 2183;
        /**
         * AnimationStyle
         */
        public static final int linkPopAnimTranslateBottomToTop = 2184;
        /**
         * This is the highest style value, 2185; linkPopAnimTranslateBottomToTop just above holds
         * 2184. A new style constant that keeps the run unbroken would take 2186.
         */
        public static final int videoDMstyle = 2185;
    }


}
