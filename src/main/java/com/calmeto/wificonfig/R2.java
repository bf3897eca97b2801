package com.calmeto.wificonfig;

/**
 * Every field here is a static final int set to a literal, so each one is a compile-time constant.
 * That lets the names appear in switch case labels and annotation arguments, where a field that
 * isn't constant is rejected. It also means the Java compiler copies the number into every class
 * that uses the name. If you edit a value here and don't recompile those classes, they keep the
 * old number. The class has no instance members, and its nested classes only group the constants
 * by kind.
 */
public final class R2 {
    /**
     * This group runs from 1828 to 2057, which is 230 entries, and each value is exactly one more
     * than the one above it. No value repeats within the group, and none falls in the 2810 to 2868
     * range used below. Inserting a name in the middle while keeping the step of one shifts every
     * later value. For example, adding a name between AppTheme (1834) and AppThemeFullScreen
     * (1835) pushes AppThemeFullScreen to 1836 and the last entry to 2058.
     */
    public static final class style {
        public static final int AlertDialog_AppCompat = 1828;
        public static final int AlertDialog_AppCompat_Light = 1829;
        public static final int Animation_AppCompat_Dialog = 1830;
        public static final int Animation_AppCompat_DropDownUp = 1831;
        public static final int Animation_AppCompat_Tooltip = 1832;
        public static final int AppCompatTheme = 1833;
        public static final int AppTheme = 1834;
        public static final int AppThemeFullScreen = 1835;
        public static final int Base_AlertDialog_AppCompat = 1836;
        public static final int Base_AlertDialog_AppCompat_Light = 1837;
        public static final int Base_Animation_AppCompat_Dialog = 1838;
        public static final int Base_Animation_AppCompat_DropDownUp = 1839;
        public static final int Base_Animation_AppCompat_Tooltip = 1840;
        /**
         * Names are sorted by character code, not word by word.
         * Base_DialogWindowTitleBackground_AppCompat comes before Base_DialogWindowTitle_AppCompat
         * because 'B' sorts below '_'. A new name belongs where that comparison puts it.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 1841;
        public static final int Base_DialogWindowTitle_AppCompat = 1842;
        public static final int Base_TextAppearance_AppCompat = 1843;
        public static final int Base_TextAppearance_AppCompat_Body1 = 1844;
        public static final int Base_TextAppearance_AppCompat_Body2 = 1845;
        public static final int Base_TextAppearance_AppCompat_Button = 1846;
        public static final int Base_TextAppearance_AppCompat_Caption = 1847;
        public static final int Base_TextAppearance_AppCompat_Display1 = 1848;
        public static final int Base_TextAppearance_AppCompat_Display2 = 1849;
        public static final int Base_TextAppearance_AppCompat_Display3 = 1850;
        public static final int Base_TextAppearance_AppCompat_Display4 = 1851;
        public static final int Base_TextAppearance_AppCompat_Headline = 1852;
        public static final int Base_TextAppearance_AppCompat_Inverse = 1853;
        public static final int Base_TextAppearance_AppCompat_Large = 1854;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 1855;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 1856;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 1857;
        public static final int Base_TextAppearance_AppCompat_Medium = 1858;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 1859;
        public static final int Base_TextAppearance_AppCompat_Menu = 1860;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 1861;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 1862;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 1863;
        public static final int Base_TextAppearance_AppCompat_Small = 1864;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 1865;
        public static final int Base_TextAppearance_AppCompat_Subhead = 1866;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 1867;
        public static final int Base_TextAppearance_AppCompat_Title = 1868;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 1869;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 1870;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 1871;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 1872;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 1873;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 1874;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 1875;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 1876;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 1877;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 1878;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 1879;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 1880;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 1881;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 1882;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 1883;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 1884;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 1885;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 1886;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 1887;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 1888;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 1889;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 1890;
        /**
         * The same character-code order explains why Base_ThemeOverlay_* (1891 to 1897) comes
         * before Base_Theme_* (1898 to 1911): 'O' sorts below '_'.
         */
        public static final int Base_ThemeOverlay_AppCompat = 1891;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 1892;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 1893;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 1894;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 1895;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 1896;
        public static final int Base_ThemeOverlay_AppCompat_Light = 1897;
        public static final int Base_Theme_AppCompat = 1898;
        public static final int Base_Theme_AppCompat_CompactMenu = 1899;
        public static final int Base_Theme_AppCompat_Dialog = 1900;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 1901;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 1902;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 1903;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 1904;
        public static final int Base_Theme_AppCompat_Light = 1905;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 1906;
        public static final int Base_Theme_AppCompat_Light_Dialog = 1907;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 1908;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 1909;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 1910;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 1911;
        /**
         * The version-tagged names follow the same order, so V21 through V28 come before V7 (1926
         * to 1933). The comparison is on the digit '2' against '7', not on the numbers 21 and 7.
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 1912;
        public static final int Base_V21_Theme_AppCompat = 1913;
        public static final int Base_V21_Theme_AppCompat_Dialog = 1914;
        public static final int Base_V21_Theme_AppCompat_Light = 1915;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 1916;
        public static final int Base_V22_Theme_AppCompat = 1917;
        public static final int Base_V22_Theme_AppCompat_Light = 1918;
        public static final int Base_V23_Theme_AppCompat = 1919;
        public static final int Base_V23_Theme_AppCompat_Light = 1920;
        public static final int Base_V26_Theme_AppCompat = 1921;
        public static final int Base_V26_Theme_AppCompat_Light = 1922;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 1923;
        public static final int Base_V28_Theme_AppCompat = 1924;
        public static final int Base_V28_Theme_AppCompat_Light = 1925;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 1926;
        public static final int Base_V7_Theme_AppCompat = 1927;
        public static final int Base_V7_Theme_AppCompat_Dialog = 1928;
        public static final int Base_V7_Theme_AppCompat_Light = 1929;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 1930;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 1931;
        public static final int Base_V7_Widget_AppCompat_EditText = 1932;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 1933;
        public static final int Base_Widget_AppCompat_ActionBar = 1934;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 1935;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 1936;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 1937;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 1938;
        public static final int Base_Widget_AppCompat_ActionButton = 1939;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 1940;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 1941;
        public static final int Base_Widget_AppCompat_ActionMode = 1942;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 1943;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 1944;
        public static final int Base_Widget_AppCompat_Button = 1945;
        public static final int Base_Widget_AppCompat_ButtonBar = 1946;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 1947;
        public static final int Base_Widget_AppCompat_Button_Borderless = 1948;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 1949;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 1950;
        public static final int Base_Widget_AppCompat_Button_Colored = 1951;
        public static final int Base_Widget_AppCompat_Button_Small = 1952;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 1953;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 1954;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 1955;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 1956;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 1957;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 1958;
        public static final int Base_Widget_AppCompat_EditText = 1959;
        public static final int Base_Widget_AppCompat_ImageButton = 1960;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 1961;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 1962;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 1963;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 1964;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 1965;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 1966;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 1967;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 1968;
        public static final int Base_Widget_AppCompat_ListMenuView = 1969;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 1970;
        public static final int Base_Widget_AppCompat_ListView = 1971;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 1972;
        public static final int Base_Widget_AppCompat_ListView_Menu = 1973;
        public static final int Base_Widget_AppCompat_PopupMenu = 1974;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 1975;
        public static final int Base_Widget_AppCompat_PopupWindow = 1976;
        public static final int Base_Widget_AppCompat_ProgressBar = 1977;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 1978;
        public static final int Base_Widget_AppCompat_RatingBar = 1979;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 1980;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 1981;
        public static final int Base_Widget_AppCompat_SearchView = 1982;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 1983;
        public static final int Base_Widget_AppCompat_SeekBar = 1984;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 1985;
        public static final int Base_Widget_AppCompat_Spinner = 1986;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 1987;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 1988;
        public static final int Base_Widget_AppCompat_Toolbar = 1989;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 1990;
        /**
         * Names without the Base_ prefix sit between Base_* and Platform_* only because of the
         * sort order. Their values continue the same step of one, from 1991 to 1994.
         */
        public static final int CommonDialog = 1991;
        public static final int LinkAppCompatThemeTransparent = 1992;
        public static final int MessageDialog = 1993;
        public static final int MyDialog = 1994;
        public static final int Platform_AppCompat = 1995;
        public static final int Platform_AppCompat_Light = 1996;
        public static final int Platform_ThemeOverlay_AppCompat = 1997;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 1998;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 1999;
        public static final int Platform_V21_AppCompat = 2000;
        public static final int Platform_V21_AppCompat_Light = 2001;
        public static final int Platform_V25_AppCompat = 2002;
        public static final int Platform_V25_AppCompat_Light = 2003;
        public static final int Platform_Widget_AppCompat_Spinner = 2004;
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2005;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2006;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2007;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2008;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2009;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2010;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2011;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2012;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2013;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2014;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2015;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2016;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2017;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2018;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2019;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2020;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2021;
        public static final int TextAppearance_AppCompat = 2022;
        public static final int TextAppearance_AppCompat_Body1 = 2023;
        public static final int TextAppearance_AppCompat_Body2 = 2024;
        public static final int TextAppearance_AppCompat_Button = 2025;
        public static final int TextAppearance_AppCompat_Caption = 2026;
        public static final int TextAppearance_AppCompat_Display1 = 2027;
        public static final int TextAppearance_AppCompat_Display2 = 2028;
        public static final int TextAppearance_AppCompat_Display3 = 2029;
        public static final int TextAppearance_AppCompat_Display4 = 2030;
        public static final int TextAppearance_AppCompat_Headline = 2031;
        public static final int TextAppearance_AppCompat_Inverse = 2032;
        public static final int TextAppearance_AppCompat_Large = 2033;
        public static final int TextAppearance_AppCompat_Large_Inverse = 2034;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2035;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2036;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2037;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2038;
        public static final int TextAppearance_AppCompat_Medium = 2039;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2040;
        public static final int TextAppearance_AppCompat_Menu = 2041;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2042;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2043;
        public static final int TextAppearance_AppCompat_Small = 2044;
        public static final int TextAppearance_AppCompat_Small_Inverse = 2045;
        public static final int TextAppearance_AppCompat_Subhead = 2046;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2047;
        public static final int TextAppearance_AppCompat_Title = 2048;
        public static final int TextAppearance_AppCompat_Title_Inverse = 2049;
        public static final int TextAppearance_AppCompat_Tooltip = 2050;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2051;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2052;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2053;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2054;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2055;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2056;
        /**
         * This is the last entry of the group. A name appended here would take 2058, which no
         * entry in this class uses.
         */
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2057;
    }

    /**
     * This group runs from 2810 to 2868, which is 59 entries, again rising by one each time with
     * no repeats. Entries are grouped by the prefix before the first underscore, and each group
     * stays together. That is why View_* (2837 to 2841) comes before ViewBackgroundHelper_* (2842
     * to 2844), even though a pure character-code sort would put '_' after 'B'. A new entry goes
     * inside its own prefix group, and every entry after it moves up by one.
     */
    public static final class styleable {
        /**
         * The Toolbar_* entries shown here run from 2810 to 2830, which is 21 values, in
         * character-code order within the group. For example, Toolbar_titleMargin (2823) comes
         * before Toolbar_titleMarginBottom (2824), and both come before Toolbar_titleMargins
         * (2828).
         */
        public static final int Toolbar_contentInsetRight = 2810;
        public static final int Toolbar_contentInsetStart = 2811;
        public static final int Toolbar_contentInsetStartWithNavigation = 2812;
        public static final int Toolbar_logo = 2813;
        public static final int Toolbar_logoDescription = 2814;
        public static final int Toolbar_maxButtonHeight = 2815;
        public static final int Toolbar_navigationContentDescription = 2816;
        public static final int Toolbar_navigationIcon = 2817;
        public static final int Toolbar_popupTheme = 2818;
        public static final int Toolbar_subtitle = 2819;
        public static final int Toolbar_subtitleTextAppearance = 2820;
        public static final int Toolbar_subtitleTextColor = 2821;
        public static final int Toolbar_title = 2822;
        public static final int Toolbar_titleMargin = 2823;
        public static final int Toolbar_titleMarginBottom = 2824;
        public static final int Toolbar_titleMarginEnd = 2825;
        public static final int Toolbar_titleMarginStart = 2826;
        public static final int Toolbar_titleMarginTop = 2827;
        public static final int Toolbar_titleMargins = 2828;
        public static final int Toolbar_titleTextAppearance = 2829;
        public static final int Toolbar_titleTextColor = 2830;
        /**
         * The TwoLevelHeader_* entries take six values, from 2831 to 2836, right after the last
         * Toolbar_* value.
         */
        public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 2831;
        public static final int TwoLevelHeader_srlEnableTwoLevel = 2832;
        public static final int TwoLevelHeader_srlFloorDuration = 2833;
        public static final int TwoLevelHeader_srlFloorRage = 2834;
        public static final int TwoLevelHeader_srlMaxRage = 2835;
        public static final int TwoLevelHeader_srlRefreshRage = 2836;
        /**
         * The View_* entries take five values, from 2837 to 2841. Inside the group, capital
         * letters sort before lower-case ones, so View_android_focusable and View_android_theme
         * come before View_paddingEnd. An underscore sorts below any lower-case letter, so these
         * two also come before View_theme.
         */
        public static final int View_android_focusable = 2837;
        public static final int View_android_theme = 2838;
        public static final int View_paddingEnd = 2839;
        public static final int View_paddingStart = 2840;
        public static final int View_theme = 2841;
        public static final int ViewBackgroundHelper_android_background = 2842;
        public static final int ViewBackgroundHelper_backgroundTint = 2843;
        public static final int ViewBackgroundHelper_backgroundTintMode = 2844;
        /**
         * The ViewStubCompat_* entries take three values, from 2845 to 2847. Any entry added to
         * the ViewBackgroundHelper_* group above would move all three up.
         */
        public static final int ViewStubCompat_android_id = 2845;
        public static final int ViewStubCompat_android_inflatedId = 2846;
        public static final int ViewStubCompat_android_layout = 2847;
        /**
         * The WheelPicker_* entries take 20 values, from 2848 to 2867. WheelPicker_wheel_curtain
         * (2849) comes before WheelPicker_wheel_curtain_color (2850) because the shorter name is a
         * prefix of the longer one.
         */
        public static final int WheelPicker_wheel_atmospheric = 2848;
        public static final int WheelPicker_wheel_curtain = 2849;
        public static final int WheelPicker_wheel_curtain_color = 2850;
        public static final int WheelPicker_wheel_curved = 2851;
        public static final int WheelPicker_wheel_cyclic = 2852;
        public static final int WheelPicker_wheel_data = 2853;
        public static final int WheelPicker_wheel_font_path = 2854;
        public static final int WheelPicker_wheel_indicator = 2855;
        public static final int WheelPicker_wheel_indicator_color = 2856;
        public static final int WheelPicker_wheel_indicator_size = 2857;
        public static final int WheelPicker_wheel_item_align = 2858;
        public static final int WheelPicker_wheel_item_space = 2859;
        public static final int WheelPicker_wheel_item_text_color = 2860;
        public static final int WheelPicker_wheel_item_text_size = 2861;
        public static final int WheelPicker_wheel_maximum_width_text = 2862;
        public static final int WheelPicker_wheel_maximum_width_text_position = 2863;
        public static final int WheelPicker_wheel_same_width = 2864;
        public static final int WheelPicker_wheel_selected_item_position = 2865;
        public static final int WheelPicker_wheel_selected_item_text_color = 2866;
        public static final int WheelPicker_wheel_visible_item_count = 2867;
        /**
         * This is the only entry in its group and the last value in the class, 2868. A group that
         * sorts after it would start at 2869.
         */
        public static final int WifiEncryptionState_state_encrypted = 2868;
    }
}
