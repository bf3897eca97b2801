/*
 * Defines named int constants, gathered into six nested holder classes (style, styleable, string,
 * array, anim and attr), with no methods and no mutable state. Each holder gives its names one
 * unbroken run of consecutive values, and the runs never overlap: anim 1–14, array 15–17, attr
 * 18–447, string 1595–1827, style 1828–2185 and styleable 2810–2868. Every value in the file is
 * therefore distinct, and none is 0 or negative. Each field is static final with a literal
 * initializer, so it is a compile-time constant that the Java compiler copies into every class
 * that reads it; a changed value reaches a caller only after that caller is recompiled.
 */
package com.calmeto.wificonfig;

/**
 * R2 is final and holds only the nested classes, so every lookup is a plain static field read;
 * R2.string.cancel, for example, yields 1636. Two stretches of values are left unassigned between
 * runs: 448 to 1594, and 2186 to 2809. Anim, array and string each end exactly one below the start
 * of the next run, so adding a single name to any of those three collides with another group
 * unless the later runs are renumbered. All values are distinct constants, so ids from different
 * groups can share one switch statement without a duplicate case label error.
 */
public final class R2 {
    /**
     * This group runs from 1828 to 2185, which is 358 entries, and each value is exactly one more
     * than the one above it. No value repeats within the group, and none falls in the 2810 to 2868
     * range used below. Inserting a name in the middle while keeping the step of one shifts every
     * later value. For example, adding a name between AppTheme (1834) and AppThemeFullScreen
     * (1835) pushes AppThemeFullScreen to 1836 and the last entry to 2186.
     */
    public static final class style {
        /**
         * The style run starts at 1828, one above the last string value (title_bar_next, 1827), so
         * the two groups meet with no spare value between them. Moving this start down by even one
         * would give AlertDialog_AppCompat the same number as title_bar_next.
         */
        public static final int AlertDialog_AppCompat = 1828;
        public static final int AlertDialog_AppCompat_Light = 1829;
        public static final int Animation_AppCompat_Dialog = 1830;
        public static final int Animation_AppCompat_DropDownUp = 1831;
        public static final int Animation_AppCompat_Tooltip = 1832;
        public static final int AppCompatTheme = 1833;
        public static final int AppTheme = 1834;
        public static final int AppThemeFullScreen = 1835;
        /**
         * Names starting with Base_ occupy 1836 to 1990, which is 155 consecutive values. The
         * group is numbered in name order, compared character by character, with capitals ranking
         * below the underscore and the underscore below lowercase letters. That order is why every
         * Base_ name comes before CommonDialog (1991).
         */
        public static final int Base_AlertDialog_AppCompat = 1836;
        public static final int Base_AlertDialog_AppCompat_Light = 1837;
        public static final int Base_Animation_AppCompat_Dialog = 1838;
        public static final int Base_Animation_AppCompat_DropDownUp = 1839;
        public static final int Base_Animation_AppCompat_Tooltip = 1840;
        /**
         * The character order explains this pair: Base_DialogWindowTitleBackground_AppCompat gets
         * 1841 and Base_DialogWindowTitle_AppCompat gets 1842, because after the shared text the
         * capital B ranks below the underscore. A name added to the group takes the slot its
         * spelling selects, not a slot at the end.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 1841;
        public static final int Base_DialogWindowTitle_AppCompat = 1842;
        /**
         * Base_TextAppearance_ names take 1843 to 1890, which is 48 values. The three
         * Base_TextAppearance_Widget_AppCompat_ entries (1888–1890) follow every
         * Base_TextAppearance_AppCompat_ entry because A ranks below W at the first differing
         * letter.
         */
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
        /**
         * Large_Inverse (1855) precedes Light_Widget_PopupMenu_Large (1856) because 'a' ranks
         * below 'i' at the second letter. The Light prefix therefore does not collect the light
         * variants at the end of the block; they sit among the other names by spelling.
         */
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
         * Base_ThemeOverlay_ names (1891–1897) are numbered ahead of Base_Theme_ names
         * (1898–1911), because after 'Theme' the capital O of Overlay ranks below the underscore.
         * Ordering by the visible prefix alone would give the reverse order and wrong values.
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
         * The versioned Base_V names run from V21 at 1912 through V28 at 1925, then V7 at 1926 to
         * 1933. Digits compare one at a time, so '7' ranks above '2', and V7 lands after V28 even
         * though 7 is the smaller number.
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
        /**
         * Base_Widget_AppCompat_ names fill 1934 to 1990, which is 57 values, and they end the
         * Base_ block. Base_V7_Widget_AppCompat_Toolbar (1933) sits just before them because V
         * ranks below W.
         */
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
        /**
         * Base_Widget_AppCompat_ButtonBar (1946) and its AlertDialog variant (1947) come between
         * Button (1945) and Button_Borderless (1948), because after 'Button' the capital B ranks
         * below the underscore. A new Button_ variant would therefore be placed after 1947, not
         * directly after 1945.
         */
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
         * CommonDialog takes 1991, the first value after the Base_ block.
         * LinkAppCompatThemeTransparent (1992), MessageDialog (1993) and MyDialog (1994) follow,
         * with MessageDialog first because 'e' ranks below 'y'.
         */
        public static final int CommonDialog = 1991;
        public static final int LinkAppCompatThemeTransparent = 1992;
        public static final int MessageDialog = 1993;
        public static final int MyDialog = 1994;
        /**
         * Platform_ names use 1995 to 2004, which is ten values. Platform_ThemeOverlay_ entries
         * (1997–1999) sit between Platform_AppCompat_Light (1996) and Platform_V21_AppCompat
         * (2000) because T ranks below V.
         */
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
        /**
         * RtlOverlay_ names take 2005 to 2019, and RtlUnderlay_ takes the next two, 2020 and 2021.
         * Within RtlOverlay, SearchView_MagIcon (2014) precedes the Search_DropDown entries (2015
         * onward) because the capital V ranks below the underscore.
         */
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
        /**
         * TextAppearance_ names run from 2022 to 2077, which is 56 values. The AppCompat ones take
         * 2022 to 2069, and then Compat_Notification (2070–2074) and Widget_AppCompat (2075–2077)
         * follow in letter order.
         */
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
        /**
         * The Light_SearchResult_ entries (2035, 2036) precede the Light_Widget_PopupMenu_ entries
         * (2037, 2038). The Light set as a whole sits between Large_Inverse (2034) and Medium
         * (2039), not at the end of the AppCompat block.
         */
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
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2057;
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
        /**
         * The five TextAppearance_Compat_Notification names (2070–2074) come after the last
         * TextAppearance_AppCompat_ entry, 2069, because 'AppCompat' begins with A and 'Compat'
         * with C. The bare Notification name comes first in the five because a name that is a
         * prefix of another ranks lower.
         */
        public static final int TextAppearance_Compat_Notification = 2070;
        public static final int TextAppearance_Compat_Notification_Info = 2071;
        public static final int TextAppearance_Compat_Notification_Line2 = 2072;
        public static final int TextAppearance_Compat_Notification_Time = 2073;
        public static final int TextAppearance_Compat_Notification_Title = 2074;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2075;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2076;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2077;
        /**
         * ThemeOverlay_AppCompat_ names (2078–2084) come before Theme_AppCompat (2085) for the
         * same reason as the Base_ pair, since the O of Overlay ranks below the underscore. The
         * Theme_ block then spans 2085 to 2105, which is 21 values.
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
        /**
         * The seven DayNight names (2087–2093) sit between CompactMenu (2086) and Dialog (2094),
         * because 'Co' ranks below 'Da', and 'Da' ranks below 'Di'.
         */
        public static final int Theme_AppCompat_DayNight = 2087;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2088;
        public static final int Theme_AppCompat_DayNight_Dialog = 2089;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2090;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2091;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2092;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 2093;
        /**
         * Theme_AppCompat_Dialog (2094) is followed by DialogWhenLarge (2095) and only then by
         * Dialog_Alert (2096), because the capital W ranks below the underscore. The Light
         * variants from 2098 to 2104 repeat this layout in the same order.
         */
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
         * TipTextView (2106) falls between Theme_AppCompat_NoActionBar (2105) and the first
         * Widget_ name (2107), because 'Ti' ranks above 'Th' and T ranks below W.
         */
        public static final int TipTextView = 2106;
        /**
         * Widget_ names fill 2107 to 2181, which is 75 values. Widget_AppCompat_ takes 2107 to
         * 2178, Widget_Compat_ takes 2179 and 2180, and Widget_Support_CoordinatorLayout takes
         * 2181.
         */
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
        /**
         * Widget_AppCompat_Light_ names run from 2133 to 2154. Each _Inverse variant sits directly
         * after the name it extends, because an extension of a name ranks just above it; for
         * example, Light_ActionBar_Solid is 2134 and Light_ActionBar_Solid_Inverse is 2135.
         */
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
        /**
         * Light_ActionMode_Inverse (2145) has no plain Light_ActionMode partner in this group. It
         * lands after Light_ActionButton_Overflow (2144) because 'ActionB' ranks below 'ActionM'.
         */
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
        /**
         * Widget_AppCompat_Spinner (2172) is followed by Spinner_DropDown (2173),
         * Spinner_DropDown_ActionBar (2174) and Spinner_Underlined (2175). The
         * Light_Spinner_DropDown_ActionBar counterpart sits apart at 2154 inside the Light_ block.
         */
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
         * Names beginning with a lowercase letter come last: customDialog 2182, dialog 2183,
         * linkPopAnimTranslateBottomToTop 2184 and videoDMstyle 2185. Every lowercase letter ranks
         * above every capital and above the underscore. A new lowercase name starting with 'e'
         * would therefore take 2184 and push the last two names up by one.
         */
        public static final int customDialog = 2182;
        public static final int dialog = 2183;
        /**
         * AnimationStyle
         */
        public static final int linkPopAnimTranslateBottomToTop = 2184;
        /**
         * videoDMstyle holds 2185, the top of the style run. The 624 values from 2186 to 2809 are
         * free before the styleable run begins at 2810, so style can grow by up to 624 names
         * without touching another group's numbers.
         */
        public static final int videoDMstyle = 2185;
    }

    /**
     * Unlike style, the styleable names are not in plain character order. They are grouped by the
     * part before the first underscore and then ordered by the rest, which is why View_theme
     * (2841) precedes ViewBackgroundHelper_android_background (2842), although 'View_' would rank
     * above 'ViewB'. The run has 59 values in seven groups, and no entry is computed from an attr
     * value; Toolbar_title, for example, is 2822 while attr title is 397.
     */
    public static final class styleable {
        /**
         * Toolbar entries take 2810 to 2830, which is 21 values, and each suffix matches an attr
         * name. attr contentInsetRight is 114, so its Toolbar entry is 2696 higher, while the
         * title entries are 2425 higher than theirs. No fixed offset converts one group's value to
         * the other's.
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
        /**
         * Toolbar_title (2822) through Toolbar_titleTextColor (2830) follow attr title (397)
         * through titleTextColor (405) in the same order, one apart each time. attr titleTextStyle
         * (406) has no Toolbar_ entry here.
         */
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
         * TwoLevelHeader entries take 2831 to 2836, six values, in the order of their srl
         * suffixes. Their attr counterparts are scattered at 323, 328, 332, 333, 344 and 348, so a
         * styleable value here cannot be derived from its attr value.
         */
        public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 2831;
        public static final int TwoLevelHeader_srlEnableTwoLevel = 2832;
        public static final int TwoLevelHeader_srlFloorDuration = 2833;
        public static final int TwoLevelHeader_srlFloorRage = 2834;
        public static final int TwoLevelHeader_srlMaxRage = 2835;
        public static final int TwoLevelHeader_srlRefreshRage = 2836;
        /**
         * View entries take 2837 to 2841. The two suffixes starting with android_ (focusable and
         * theme) have no attr field of that name in this file. paddingEnd, paddingStart and theme
         * match attr fields 258, 259 and 387.
         */
        public static final int View_android_focusable = 2837;
        public static final int View_android_theme = 2838;
        public static final int View_paddingEnd = 2839;
        public static final int View_paddingStart = 2840;
        public static final int View_theme = 2841;
        /**
         * ViewBackgroundHelper takes 2842 to 2844. Its backgroundTint and backgroundTintMode
         * entries pair with attr values 70 and 71, each 2773 apart, while android_background has
         * no attr field here.
         */
        public static final int ViewBackgroundHelper_android_background = 2842;
        public static final int ViewBackgroundHelper_backgroundTint = 2843;
        public static final int ViewBackgroundHelper_backgroundTintMode = 2844;
        /**
         * ViewStubCompat takes 2845 to 2847. All three of its suffixes start with android_, so
         * none has a same-named attr field in this file.
         */
        public static final int ViewStubCompat_android_id = 2845;
        public static final int ViewStubCompat_android_inflatedId = 2846;
        public static final int ViewStubCompat_android_layout = 2847;
        /**
         * WheelPicker entries fill 2848 to 2867, twenty values whose suffixes match the twenty
         * attr wheel_ names (418–437) in the same order. Here each pair happens to differ by 2430;
         * wheel_curved is 421 and WheelPicker_wheel_curved is 2851. That gap holds only for this
         * group and breaks if either run is renumbered.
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
         * WifiEncryptionState_state_encrypted holds 2868, the largest value in the file, and forms
         * a one-entry group. Its attr counterpart, state_encrypted, is 363.
         */
        public static final int WifiEncryptionState_state_encrypted = 2868;
    }

    /**
     * The string run covers 1595 to 1827 without a gap, 233 values. Its top value, title_bar_next
     * (1827), is one below AlertDialog_AppCompat (1828). Adding a string while keeping the step of
     * one would push title_bar_next onto 1828 and collide with the style group, unless style is
     * shifted up as well.
     */
    public static final class string {
        //录音文件异常
        public static final int err_no_recoder = 1639;
        /**
         * The abc_ names take the bottom of the string run, 1595 to 1633, 39 values, ending with
         * abc_toolbar_collapse_description. app_name_link then gets 1634 because 'ap' ranks above
         * 'ab'.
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
        public static final int authorization_header = 1635;
        /**
         * cancel (1636), close (1637) and continue_to (1638) sit together because of their
         * spelling. Plain names share one run with the prefixed ones, so a new plain name starting
         * with 'c' would shift every value from its slot upward, including the whole link_ block.
         */
        public static final int cancel = 1636;
        public static final int close = 1637;
        public static final int continue_to = 1638;
        /**
         * Nine es_flow_ names take 1640 to 1648, ordered by suffix. data_setting (1642) comes
         * before dc (1643) because 'a' ranks below 'c'.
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
        /**
         * The two get_wifi_list_failed_ names take 1649 and 1650. enter_router_name comes first
         * because 'e' ranks below 'g'.
         */
        public static final int get_wifi_list_failed_enter_router_name = 1649;
        public static final int get_wifi_list_failed_go_to_setting = 1650;

        /**
         * lianwangzhengduan holds 1651, between get_wifi_list_failed_go_to_setting (1650) and the
         * first link_ name (1652), because 'lia' ranks below 'lin'. The blank lines around it have
         * no effect on the numbering.
         */
        public static final int lianwangzhengduan = 1651;


        /**
         * The link_ names form the largest string block, 1652 to 1792, 141 values.
         * link_alarm_detail_alarm_level_text is first and link_wifi_list_to_system is last.
         */
        public static final int link_alarm_detail_alarm_level_text = 1652;
        public static final int link_back = 1653;
        /**
         * link_collect2router is 1654, and its labels 1 to 9 follow at 1655 to 1663. While the
         * block stays contiguous, labelN equals 1654 plus N; label5, for example, is 1659. The
         * digit 2 ranks below the letter o, which places this set before
         * link_collector_result_tip_busy (1664).
         */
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
        /**
         * Nine link_collector_result_tip_ names take 1664 to 1672. The _busy_request and
         * _busy_resend variants sit directly after _busy, and _timeout_request directly after
         * _timeout, because an extension of a name ranks just above it.
         */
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
        /**
         * The link_config_ names take 1675 to 1682. file_not_recognise precedes
         * file_recoder_failed, and the setting_collector_fun_ trio (1677–1679) runs reset,
         * restart, update in letter order.
         */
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
        /**
         * The link_connect_ names run from 1685 to 1697, and link_conn_system_style_txt (1684)
         * precedes them because the underscore ranks below 'e'. The wifi states connect,
         * connected, connecting, disconnected and disconnecting take 1689 to 1693, so comparing
         * these ids numerically gives spelling order, not a state sequence.
         */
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
        /**
         * link_help_page_tip_1 is 1710 and tip_2 is 1711. The three tip_3_ parts take 1712 to
         * 1714, and link_help_page_title follows at 1715 because 'tip' ranks below 'tit'.
         */
        public static final int link_help_page_tip_1 = 1710;
        public static final int link_help_page_tip_2 = 1711;
        public static final int link_help_page_tip_3_1 = 1712;
        public static final int link_help_page_tip_3_2 = 1713;
        public static final int link_help_page_tip_3_3 = 1714;
        public static final int link_help_page_title = 1715;
        public static final int link_input_pwd = 1716;
        /**
         * link_invert2collect is 1717, with labels 1 to 4 at 1718 to 1721, so labelN equals 1717
         * plus N. link_inverter follows at 1722.
         */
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
        /**
         * link_network_password is 1729 and password_again is 1730. The five password_set_ names
         * follow at 1731 to 1735, with tip_length_long_illegal (1734) before
         * tip_length_short_illegal (1735) by spelling.
         */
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
        /**
         * The link_network_ssid names take 1740 to 1745 and repeat the password layout, with long
         * (1744) before short (1745).
         */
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
         * link_reflesh (1761) and link_refresh (1762) are two separate constants with different
         * values, not aliases. They sit in this order because 'refl' ranks below 'refr'.
         */
        public static final int link_reflesh = 1761;
        public static final int link_refresh = 1762;
        public static final int link_router = 1763;
        /**
         * link_router2service is 1764, with labels 1 to 4 at 1765 to 1768, so labelN equals 1764
         * plus N. link_router (1763) precedes it because a prefix ranks lower, and the
         * link_router_setting_ names follow at 1769 to 1775 because '2' ranks below the
         * underscore.
         */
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
        /**
         * link_setting_collector_hide_btn (1777) and link_setting_collector_show_btn (1778)
         * precede the other link_setting_ names, which end at link_setting_wifi_tips (1782).
         */
        public static final int link_setting_collector_hide_btn = 1777;
        public static final int link_setting_collector_show_btn = 1778;
        public static final int link_setting_no_input_data = 1779;
        public static final int link_setting_no_protocol_tips = 1780;
        public static final int link_setting_wifi_special_symbol_tips = 1781;
        public static final int link_setting_wifi_tips = 1782;
        public static final int link_system_msg_title = 1783;
        public static final int link_system_setting_title = 1784;
        /**
         * The four link_tab_link_ names take 1785 to 1788 in the order device_msg, flow, msg,
         * setting.
         */
        public static final int link_tab_link_device_msg = 1785;
        public static final int link_tab_link_flow = 1786;
        public static final int link_tab_link_msg = 1787;
        public static final int link_tab_link_setting = 1788;
        public static final int link_tips = 1789;
        public static final int link_wifi_connect_interrupt = 1790;
        public static final int link_wifi_list_refresh_succ = 1791;
        public static final int link_wifi_list_to_system = 1792;
        /**
         * After the link_ block ends at 1792, no_gps_permission (1793), the two permission_ names
         * (1794, 1795) and search_menu_title (1796) fill the values up to the srl_ block.
         */
        public static final int no_gps_permission = 1793;
        public static final int permission_gps_scan_not_use = 1794;
        public static final int permission_reg_gps = 1795;
        public static final int search_menu_title = 1796;
        /**
         * The srl_ names take 1797 to 1813, seventeen values: component_falsify and content_empty
         * first, then the footer set (1799–1805) and the header set (1806–1813). Footer has a
         * nothing entry that header lacks, and header adds secondary and update. Their pairs are
         * therefore not a fixed distance apart: footer_failed to header_failed is 7, but
         * footer_pulling to header_pulling is 6.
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
         * The ssid_ names take 1814 to 1821, two per version, with name before pwd in each pair.
         * v1 takes 1814 and 1815, then v2_first (1816, 1817) comes before v2_format (1818, 1819)
         * because 'fi' ranks below 'fo'.
         */
        public static final int ssid_v1_format_error_name = 1814;
        public static final int ssid_v1_format_error_pwd = 1815;
        public static final int ssid_v2_first_format_error_name = 1816;
        public static final int ssid_v2_first_format_error_pwd = 1817;
        public static final int ssid_v2_format_error_name = 1818;
        public static final int ssid_v2_format_error_pwd = 1819;

        /**
         * The v3 pair continues straight on at 1820 and 1821; the blank lines around it are layout
         * only and leave no gap in the values.
         */
        public static final int ssid_v3_format_error_name = 1820;
        public static final int ssid_v3_format_error_pwd = 1821;

        /**
         * status_bar_notification_info_overflow (1822) follows the ssid_ names because 'ss' ranks
         * below 'st'. The remaining names climb in spelling order to title_bar_next at 1827, the
         * top of the string run.
         */
        public static final int status_bar_notification_info_overflow = 1822;
        public static final int sure = 1823;
        public static final int tell_the_user_what_the_permissions_are_for = 1824;
        public static final int tips_no_data = 1825;
        public static final int title_bar_back = 1826;
        public static final int title_bar_next = 1827;
    }

    /**
     * The array group holds only 15, 16 and 17, between anim (which ends at 14) and attr (which
     * starts at 18), so there is no spare value at either end. Its fields are declared in
     * descending order, but the values still follow name order: link_collector_param is 15,
     * system_setting 16 and system_setting_resp 17.
     */
    public static final class array {
        /**
         * system_setting_resp gets 17, one above system_setting, because a name that extends
         * another ranks just above it. A fourth array name would need 18, which attr
         * actionBarDivider already uses.
         */
        public static final int system_setting_resp = 17;
        public static final int system_setting = 16;
        public static final int link_collector_param = 15;
    }

    /**
     * The anim run starts at 1, the smallest value in the file, and ends at 14, directly below
     * array's 15. A fifteenth anim name numbered the same way would take 15 and equal
     * link_collector_param.
     */
    public static final class anim {
        /**
         * The abc_ animations take 1 to 12 in spelling order; abc_slide_in_bottom (7), for
         * example, comes before abc_slide_in_top (8).
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        /**
         * link_translate_in (13) and link_translate_out (14) close the anim run, in that order
         * because 'in' ranks below 'out'.
         */
        public static final int link_translate_in = 13;
        public static final int link_translate_out = 14;
    }

    /**
     * attr runs from 18 to 447 without a gap, 430 values in spelling order. The 1147 values from
     * 448 to 1594 are free above it, so attr can grow without reaching the string run. Inserting a
     * name still shifts every later attr value by one: a name placed between alpha (57) and
     * alphabeticModifiers (58) would move alphabeticModifiers to 59 and windowNoTitle to 448.
     */
    public static final class attr {
        /**
         * The action-prefixed names take 18 to 50. activityChooserViewStyle follows at 51 because
         * 'actio' ranks below 'activ'.
         */
        public static final int actionBarDivider = 18;
        public static final int actionBarItemBackground = 19;
        public static final int actionBarPopupTheme = 20;
        public static final int actionBarSize = 21;
        public static final int actionBarSplitStyle = 22;
        public static final int actionBarStyle = 23;
        public static final int actionBarTabBarStyle = 24;
        public static final int actionBarTabStyle = 25;
        public static final int actionBarTabTextStyle = 26;
        public static final int actionBarTheme = 27;
        public static final int actionBarWidgetTheme = 28;
        public static final int actionButtonStyle = 29;
        public static final int actionDropDownStyle = 30;
        public static final int actionLayout = 31;
        public static final int actionMenuTextAppearance = 32;
        public static final int actionMenuTextColor = 33;
        public static final int actionModeBackground = 34;
        public static final int actionModeCloseButtonStyle = 35;
        public static final int actionModeCloseDrawable = 36;
        public static final int actionModeCopyDrawable = 37;
        public static final int actionModeCutDrawable = 38;
        public static final int actionModeFindDrawable = 39;
        public static final int actionModePasteDrawable = 40;
        public static final int actionModePopupWindowStyle = 41;
        public static final int actionModeSelectAllDrawable = 42;
        public static final int actionModeShareDrawable = 43;
        public static final int actionModeSplitBackground = 44;
        public static final int actionModeStyle = 45;
        public static final int actionModeWebSearchDrawable = 46;
        public static final int actionOverflowButtonStyle = 47;
        public static final int actionOverflowMenuStyle = 48;
        public static final int actionProviderClass = 49;
        public static final int actionViewClass = 50;
        public static final int activityChooserViewStyle = 51;
        public static final int alertDialogButtonGroupStyle = 52;
        public static final int alertDialogCenterButtons = 53;
        public static final int alertDialogStyle = 54;
        public static final int alertDialogTheme = 55;
        /**
         * allowStacking (56) precedes alpha (57) because both start 'al' and 'l' ranks below 'p'.
         * alpha in turn precedes alphabeticModifiers (58) because a name that is a prefix of
         * another ranks lower.
         */
        public static final int allowStacking = 56;
        public static final int alpha = 57;
        public static final int alphabeticModifiers = 58;
        public static final int arrowHeadLength = 59;
        public static final int arrowShaftLength = 60;
        public static final int autoCompleteTextViewStyle = 61;
        public static final int autoSizeMaxTextSize = 62;
        public static final int autoSizeMinTextSize = 63;
        public static final int autoSizePresetSizes = 64;
        public static final int autoSizeStepGranularity = 65;
        public static final int autoSizeTextType = 66;
        /**
         * background through backgroundTintMode take 67 to 71. backgroundTint (70) and
         * backgroundTintMode (71) reappear as ViewBackgroundHelper_ entries at 2843 and 2844.
         */
        public static final int background = 67;
        public static final int backgroundSplit = 68;
        public static final int backgroundStacked = 69;
        public static final int backgroundTint = 70;
        public static final int backgroundTintMode = 71;
        public static final int barLength = 72;
        public static final int barrierAllowsGoneWidgets = 73;
        public static final int barrierDirection = 74;
        public static final int borderlessButtonStyle = 75;
        public static final int buttonBarButtonStyle = 76;
        public static final int buttonBarNegativeButtonStyle = 77;
        public static final int buttonBarNeutralButtonStyle = 78;
        public static final int buttonBarPositiveButtonStyle = 79;
        public static final int buttonBarStyle = 80;
        public static final int buttonGravity = 81;
        public static final int buttonIconDimen = 82;
        public static final int buttonPanelSideLayout = 83;
        public static final int buttonStyle = 84;
        public static final int buttonStyleSmall = 85;
        public static final int buttonTint = 86;
        public static final int buttonTintMode = 87;
        public static final int chainUseRtl = 88;
        public static final int checkboxStyle = 89;
        public static final int checkedTextViewStyle = 90;
        public static final int closeIcon = 91;
        public static final int closeItemLayout = 92;
        public static final int collapseContentDescription = 93;
        public static final int collapseIcon = 94;
        /**
         * color (95) precedes colorAccent (96) and the other color names up to
         * colorSwitchThumbNormal (105), because a shorter name that begins another ranks first.
         */
        public static final int color = 95;
        public static final int colorAccent = 96;
        public static final int colorBackgroundFloating = 97;
        public static final int colorButtonNormal = 98;
        public static final int colorControlActivated = 99;
        public static final int colorControlHighlight = 100;
        public static final int colorControlNormal = 101;
        public static final int colorError = 102;
        public static final int colorPrimary = 103;
        public static final int colorPrimaryDark = 104;
        public static final int colorSwitchThumbNormal = 105;
        public static final int commitIcon = 106;
        /**
         * constraintSet is 107 and constraint_referenced_ids is 108, because the capital S ranks
         * below the underscore. content (109) follows them because 'cons' ranks below 'cont'.
         */
        public static final int constraintSet = 107;
        public static final int constraint_referenced_ids = 108;
        public static final int content = 109;
        public static final int contentDescription = 110;
        /**
         * The contentInset names take 111 to 116. Only contentInsetRight, contentInsetStart and
         * contentInsetStartWithNavigation also appear as Toolbar_ styleable entries, at 2810 to
         * 2812.
         */
        public static final int contentInsetEnd = 111;
        public static final int contentInsetEndWithActions = 112;
        public static final int contentInsetLeft = 113;
        public static final int contentInsetRight = 114;
        public static final int contentInsetStart = 115;
        public static final int contentInsetStartWithNavigation = 116;
        public static final int controlBackground = 117;
        public static final int coordinatorLayoutStyle = 118;
        public static final int customNavigationLayout = 119;
        public static final int defaultQueryHint = 120;
        public static final int dialogCornerRadius = 121;
        public static final int dialogPreferredPadding = 122;
        public static final int dialogTheme = 123;
        public static final int displayOptions = 124;
        public static final int divider = 125;
        public static final int dividerHorizontal = 126;
        public static final int dividerPadding = 127;
        public static final int dividerVertical = 128;
        public static final int drawableSize = 129;
        public static final int drawerArrowStyle = 130;
        public static final int dropDownListViewStyle = 131;
        public static final int dropdownListPreferredItemHeight = 132;
        public static final int editTextBackground = 133;
        public static final int editTextColor = 134;
        public static final int editTextStyle = 135;
        public static final int elevation = 136;
        public static final int emptyVisibility = 137;
        public static final int expandActivityOverflowButtonDrawable = 138;
        public static final int fastScrollEnabled = 139;
        public static final int fastScrollHorizontalThumbDrawable = 140;
        public static final int fastScrollHorizontalTrackDrawable = 141;
        public static final int fastScrollVerticalThumbDrawable = 142;
        public static final int fastScrollVerticalTrackDrawable = 143;
        public static final int firstBaselineToTopHeight = 144;
        public static final int flowType = 145;
        public static final int font = 146;
        /**
         * font (146) and the ten font-prefixed names after it reach 156 at fontWeight. The
         * fontProvider names (148–153) come before fontStyle (154) because P ranks below S.
         */
        public static final int fontFamily = 147;
        public static final int fontProviderAuthority = 148;
        public static final int fontProviderCerts = 149;
        public static final int fontProviderFetchStrategy = 150;
        public static final int fontProviderFetchTimeout = 151;
        public static final int fontProviderPackage = 152;
        public static final int fontProviderQuery = 153;
        public static final int fontStyle = 154;
        public static final int fontVariationSettings = 155;
        public static final int fontWeight = 156;
        public static final int gapBetweenBars = 157;
        public static final int goIcon = 158;
        public static final int height = 159;
        public static final int hideOnContentScroll = 160;
        public static final int homeAsUpIndicator = 161;
        public static final int homeLayout = 162;
        public static final int icon = 163;
        public static final int iconTint = 164;
        public static final int iconTintMode = 165;
        public static final int iconifiedByDefault = 166;
        public static final int imageButtonStyle = 167;
        public static final int indeterminateProgressStyle = 168;
        public static final int initialActivityCount = 169;
        public static final int isLightTheme = 170;
        public static final int itemPadding = 171;
        public static final int keylines = 172;
        public static final int lastBaselineToBottomHeight = 173;
        /**
         * layout (174), layoutManager (175) and layout_anchor (176) show the rule for this group:
         * the bare name first, then the capital M, then the underscore.
         */
        public static final int layout = 174;
        public static final int layoutManager = 175;
        public static final int layout_anchor = 176;
        public static final int layout_anchorGravity = 177;
        public static final int layout_behavior = 178;
        /**
         * layout_constrainedHeight (179) and layout_constrainedWidth (180) come before the
         * layout_constraint names because 'e' ranks below 't'. The constraint names then span 181
         * to 219, 39 values.
         */
        public static final int layout_constrainedHeight = 179;
        public static final int layout_constrainedWidth = 180;
        public static final int layout_constraintBaseline_creator = 181;
        public static final int layout_constraintBaseline_toBaselineOf = 182;
        public static final int layout_constraintBottom_creator = 183;
        public static final int layout_constraintBottom_toBottomOf = 184;
        public static final int layout_constraintBottom_toTopOf = 185;
        public static final int layout_constraintCircle = 186;
        public static final int layout_constraintCircleAngle = 187;
        public static final int layout_constraintCircleRadius = 188;
        public static final int layout_constraintDimensionRatio = 189;
        public static final int layout_constraintEnd_toEndOf = 190;
        public static final int layout_constraintEnd_toStartOf = 191;
        public static final int layout_constraintGuide_begin = 192;
        public static final int layout_constraintGuide_end = 193;
        public static final int layout_constraintGuide_percent = 194;
        public static final int layout_constraintHeight_default = 195;
        public static final int layout_constraintHeight_max = 196;
        public static final int layout_constraintHeight_min = 197;
        public static final int layout_constraintHeight_percent = 198;
        public static final int layout_constraintHorizontal_bias = 199;
        public static final int layout_constraintHorizontal_chainStyle = 200;
        public static final int layout_constraintHorizontal_weight = 201;
        public static final int layout_constraintLeft_creator = 202;
        public static final int layout_constraintLeft_toLeftOf = 203;
        public static final int layout_constraintLeft_toRightOf = 204;
        public static final int layout_constraintRight_creator = 205;
        public static final int layout_constraintRight_toLeftOf = 206;
        public static final int layout_constraintRight_toRightOf = 207;
        public static final int layout_constraintStart_toEndOf = 208;
        public static final int layout_constraintStart_toStartOf = 209;
        public static final int layout_constraintTop_creator = 210;
        public static final int layout_constraintTop_toBottomOf = 211;
        public static final int layout_constraintTop_toTopOf = 212;
        public static final int layout_constraintVertical_bias = 213;
        public static final int layout_constraintVertical_chainStyle = 214;
        public static final int layout_constraintVertical_weight = 215;
        public static final int layout_constraintWidth_default = 216;
        public static final int layout_constraintWidth_max = 217;
        public static final int layout_constraintWidth_min = 218;
        public static final int layout_constraintWidth_percent = 219;
        /**
         * layout_dodgeInsetEdges (220) through layout_optimizationLevel (231) continue after the
         * constraint names. The two layout_srl names (232, 233) stay here, ordered under layout_,
         * rather than beside the srl names at 296 to 360.
         */
        public static final int layout_dodgeInsetEdges = 220;
        public static final int layout_editor_absoluteX = 221;
        public static final int layout_editor_absoluteY = 222;
        public static final int layout_goneMarginBottom = 223;
        public static final int layout_goneMarginEnd = 224;
        public static final int layout_goneMarginLeft = 225;
        public static final int layout_goneMarginRight = 226;
        public static final int layout_goneMarginStart = 227;
        public static final int layout_goneMarginTop = 228;
        public static final int layout_insetEdge = 229;
        public static final int layout_keyline = 230;
        public static final int layout_optimizationLevel = 231;
        public static final int layout_srlBackgroundColor = 232;
        public static final int layout_srlSpinnerStyle = 233;
        public static final int lineHeight = 234;
        public static final int listChoiceBackgroundIndicator = 235;
        public static final int listDividerAlertDialog = 236;
        public static final int listItemLayout = 237;
        public static final int listLayout = 238;
        public static final int listMenuViewStyle = 239;
        public static final int listPopupWindowStyle = 240;
        public static final int listPreferredItemHeight = 241;
        public static final int listPreferredItemHeightLarge = 242;
        public static final int listPreferredItemHeightSmall = 243;
        public static final int listPreferredItemPaddingLeft = 244;
        public static final int listPreferredItemPaddingRight = 245;
        public static final int logo = 246;
        public static final int logoDescription = 247;
        public static final int maxButtonHeight = 248;
        public static final int measureWithLargestChild = 249;
        public static final int minTextSize = 250;
        public static final int multiChoiceItemLayout = 251;
        public static final int navigationContentDescription = 252;
        public static final int navigationIcon = 253;
        public static final int navigationMode = 254;
        public static final int numericModifiers = 255;
        public static final int overlapAnchor = 256;
        public static final int paddingBottomNoButtons = 257;
        /**
         * paddingEnd (258) and paddingStart (259) pair with the View_ styleable entries at 2839
         * and 2840.
         */
        public static final int paddingEnd = 258;
        public static final int paddingStart = 259;
        public static final int paddingTopNoTitle = 260;
        public static final int panelBackground = 261;
        public static final int panelMenuListTheme = 262;
        public static final int panelMenuListWidth = 263;
        public static final int popupMenuStyle = 264;
        public static final int popupTheme = 265;
        public static final int popupWindowStyle = 266;
        public static final int precision = 267;
        public static final int preserveIconSpacing = 268;
        public static final int progressBarPadding = 269;
        public static final int progressBarStyle = 270;
        public static final int queryBackground = 271;
        public static final int queryHint = 272;
        public static final int radioButtonStyle = 273;
        public static final int ratingBarStyle = 274;
        public static final int ratingBarStyleIndicator = 275;
        public static final int ratingBarStyleSmall = 276;
        public static final int reverseLayout = 277;
        public static final int searchHintIcon = 278;
        public static final int searchIcon = 279;
        public static final int searchViewStyle = 280;
        public static final int seekBarStyle = 281;
        public static final int selectableItemBackground = 282;
        public static final int selectableItemBackgroundBorderless = 283;
        public static final int showAsAction = 284;
        public static final int showDividers = 285;
        public static final int showText = 286;
        public static final int showTitle = 287;
        public static final int singleChoiceItemLayout = 288;
        public static final int sizeToFit = 289;
        public static final int spanCount = 290;
        public static final int spinBars = 291;
        public static final int spinnerDropDownItemStyle = 292;
        public static final int spinnerStyle = 293;
        public static final int splitTrack = 294;
        /**
         * srcCompat (295) ranks below srlAccentColor (296) at the third letter, 'c' against 'l',
         * so it is the last attr before the srl block.
         */
        public static final int srcCompat = 295;
        /**
         * The srl names take 296 to 360, sixty-five values. Six of them, such as srlFloorRage
         * (333), are repeated with a TwoLevelHeader_ prefix in styleable, at numbers that have no
         * fixed relation to these.
         */
        public static final int srlAccentColor = 296;
        public static final int srlAnimatingColor = 297;
        public static final int srlClassicsSpinnerStyle = 298;
        public static final int srlDisableContentWhenLoading = 299;
        public static final int srlDisableContentWhenRefresh = 300;
        public static final int srlDragRate = 301;
        public static final int srlDrawableArrow = 302;
        public static final int srlDrawableArrowSize = 303;
        public static final int srlDrawableMarginRight = 304;
        public static final int srlDrawableProgress = 305;
        public static final int srlDrawableProgressSize = 306;
        public static final int srlDrawableSize = 307;
        public static final int srlEnableAutoLoadMore = 308;
        public static final int srlEnableClipFooterWhenFixedBehind = 309;
        public static final int srlEnableClipHeaderWhenFixedBehind = 310;
        public static final int srlEnableFooterFollowWhenLoadFinished = 311;
        public static final int srlEnableFooterFollowWhenNoMoreData = 312;
        public static final int srlEnableFooterTranslationContent = 313;
        public static final int srlEnableHeaderTranslationContent = 314;
        public static final int srlEnableHorizontalDrag = 315;
        public static final int srlEnableLastTime = 316;
        public static final int srlEnableLoadMore = 317;
        public static final int srlEnableLoadMoreWhenContentNotFull = 318;
        public static final int srlEnableNestedScrolling = 319;
        public static final int srlEnableOverScrollBounce = 320;
        public static final int srlEnableOverScrollDrag = 321;
        public static final int srlEnablePreviewInEditMode = 322;
        public static final int srlEnablePullToCloseTwoLevel = 323;
        public static final int srlEnablePureScrollMode = 324;
        public static final int srlEnableRefresh = 325;
        public static final int srlEnableScrollContentWhenLoaded = 326;
        public static final int srlEnableScrollContentWhenRefreshed = 327;
        public static final int srlEnableTwoLevel = 328;
        public static final int srlFinishDuration = 329;
        public static final int srlFixedFooterViewId = 330;
        public static final int srlFixedHeaderViewId = 331;
        public static final int srlFloorDuration = 332;
        public static final int srlFloorRage = 333;
        public static final int srlFooterHeight = 334;
        public static final int srlFooterInsetStart = 335;
        public static final int srlFooterMaxDragRate = 336;
        public static final int srlFooterTranslationViewId = 337;
        public static final int srlFooterTriggerRate = 338;
        public static final int srlHeaderHeight = 339;
        public static final int srlHeaderInsetStart = 340;
        public static final int srlHeaderMaxDragRate = 341;
        public static final int srlHeaderTranslationViewId = 342;
        public static final int srlHeaderTriggerRate = 343;
        public static final int srlMaxRage = 344;
        public static final int srlNormalColor = 345;
        public static final int srlPrimaryColor = 346;
        public static final int srlReboundDuration = 347;
        public static final int srlRefreshRage = 348;
        public static final int srlTextFailed = 349;
        public static final int srlTextFinish = 350;
        public static final int srlTextLoading = 351;
        public static final int srlTextNothing = 352;
        public static final int srlTextPulling = 353;
        public static final int srlTextRefreshing = 354;
        public static final int srlTextRelease = 355;
        public static final int srlTextSecondary = 356;
        public static final int srlTextSizeTime = 357;
        public static final int srlTextSizeTitle = 358;
        public static final int srlTextTimeMarginTop = 359;
        public static final int srlTextUpdate = 360;
        public static final int stackFromEnd = 361;
        /**
         * state_above_anchor (362) and state_encrypted (363) precede statusBarBackground (364),
         * because at the fifth letter 'e' ranks below 'u'.
         */
        public static final int state_above_anchor = 362;
        public static final int state_encrypted = 363;
        public static final int statusBarBackground = 364;
        public static final int subMenuArrow = 365;
        public static final int submitBackground = 366;
        public static final int subtitle = 367;
        public static final int subtitleTextAppearance = 368;
        public static final int subtitleTextColor = 369;
        public static final int subtitleTextStyle = 370;
        public static final int suggestionRowLayout = 371;
        public static final int switchMinWidth = 372;
        public static final int switchPadding = 373;
        public static final int switchStyle = 374;
        public static final int switchTextAppearance = 375;
        public static final int textAllCaps = 376;
        public static final int textAppearanceLargePopupMenu = 377;
        public static final int textAppearanceListItem = 378;
        public static final int textAppearanceListItemSecondary = 379;
        public static final int textAppearanceListItemSmall = 380;
        public static final int textAppearancePopupMenuHeader = 381;
        public static final int textAppearanceSearchResultSubtitle = 382;
        public static final int textAppearanceSearchResultTitle = 383;
        public static final int textAppearanceSmallPopupMenu = 384;
        public static final int textColorAlertDialogListItem = 385;
        public static final int textColorSearchUrl = 386;
        /**
         * theme is 387 here and 2841 as View_theme in styleable. Each name's value comes only from
         * its own literal, so the two are not interchangeable.
         */
        public static final int theme = 387;
        public static final int thickness = 388;
        public static final int thumbTextPadding = 389;
        public static final int thumbTint = 390;
        public static final int thumbTintMode = 391;
        public static final int tickMark = 392;
        public static final int tickMarkTint = 393;
        public static final int tickMarkTintMode = 394;
        public static final int tint = 395;
        public static final int tintMode = 396;
        /**
         * title through titleTextStyle take 397 to 406. The Toolbar_ counterparts cover title to
         * titleTextColor at 2822 to 2830, each 2425 higher, but titleTextStyle (406) has none.
         */
        public static final int title = 397;
        public static final int titleMargin = 398;
        public static final int titleMarginBottom = 399;
        public static final int titleMarginEnd = 400;
        public static final int titleMarginStart = 401;
        public static final int titleMarginTop = 402;
        public static final int titleMargins = 403;
        public static final int titleTextAppearance = 404;
        public static final int titleTextColor = 405;
        public static final int titleTextStyle = 406;
        public static final int toolbarNavigationButtonStyle = 407;
        public static final int toolbarStyle = 408;
        public static final int tooltipForegroundColor = 409;
        public static final int tooltipFrameBackground = 410;
        public static final int tooltipText = 411;
        public static final int track = 412;
        public static final int trackTint = 413;
        public static final int trackTintMode = 414;
        public static final int ttcIndex = 415;
        public static final int viewInflaterClass = 416;
        public static final int voiceIcon = 417;
        /**
         * The wheel_ names take 418 to 437, twenty values ordered by spelling; wheel_curtain
         * (419), for example, comes before wheel_curtain_color (420) and wheel_curved (421).
         */
        public static final int wheel_atmospheric = 418;
        public static final int wheel_curtain = 419;
        public static final int wheel_curtain_color = 420;
        public static final int wheel_curved = 421;
        public static final int wheel_cyclic = 422;
        public static final int wheel_data = 423;
        public static final int wheel_font_path = 424;
        public static final int wheel_indicator = 425;
        public static final int wheel_indicator_color = 426;
        public static final int wheel_indicator_size = 427;
        public static final int wheel_item_align = 428;
        public static final int wheel_item_space = 429;
        public static final int wheel_item_text_color = 430;
        public static final int wheel_item_text_size = 431;
        public static final int wheel_maximum_width_text = 432;
        public static final int wheel_maximum_width_text_position = 433;
        public static final int wheel_same_width = 434;
        public static final int wheel_selected_item_position = 435;
        public static final int wheel_selected_item_text_color = 436;
        public static final int wheel_visible_item_count = 437;
        /**
         * The window names take 438 to 447. Among them, the four windowFixed names (441–444) run
         * HeightMajor, HeightMinor, WidthMajor, WidthMinor, and the two windowMinWidth names
         * follow at 445 and 446.
         */
        public static final int windowActionBar = 438;
        public static final int windowActionBarOverlay = 439;
        public static final int windowActionModeOverlay = 440;
        public static final int windowFixedHeightMajor = 441;
        public static final int windowFixedHeightMinor = 442;
        public static final int windowFixedWidthMajor = 443;
        public static final int windowFixedWidthMinor = 444;
        public static final int windowMinWidthMajor = 445;
        public static final int windowMinWidthMinor = 446;
        /**
         * windowNoTitle, at 447, is the last attr value. The next value assigned in the file is
         * abc_action_bar_home_description at 1595.
         */
        public static final int windowNoTitle = 447;
    }
}
