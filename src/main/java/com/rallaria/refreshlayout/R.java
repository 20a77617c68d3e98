package com.rallaria.refreshlayout;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130969192;
        public static final int reverseLayout = 2130969605;
        public static final int spanCount = 2130969676;
        public static final int stackFromEnd = 2130969683;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165609;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165610;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165611;
    }

    public static final class drawable {
        public static final int icon_wifi = 2131233104;
        public static final int item_black_corners = 2131233167;
    }

    public static final class id {
        public static final int button = 2131296804;
        public static final int footer_padding = 2131297252;
        public static final int imageView = 2131297332;
        public static final int item_touch_helper_previous_elevation = 2131297461;
        public static final int listView = 2131298741;
        public static final int load_more = 2131299063;
        public static final int progressBar = 2131299315;
        public static final int pull_to_refresh_load_progress = 2131299342;
        public static final int pull_to_refresh_loadmore_text = 2131299343;
        public static final int refreshLayout = 2131299639;
        public static final int textView = 2131300201;
        public static final int view_refresh_click_footer = 2131302271;
        public static final int view_refresh_loading_footer = 2131302272;
    }

    public static final class layout {
        public static final int activity_test = 2131493164;
        public static final int view_refresh_empty = 2131494410;
        public static final int view_refresh_loading_footer = 2131494411;
    }

    public static final class string {
        public static final int app_name = 2131820628;
        public static final int refresh_load_more = 2131822806;
        public static final int refresh_loading = 2131822807;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {
                android.R.attr.orientation,
                android.R.attr.clipToPadding,
                android.R.attr.descendantFocusability,
                2130969020,
                2130969021,
                2130969022,
                2130969023,
                2130969024,
                R.attr.layoutManager,
                R.attr.reverseLayout,
                R.attr.spanCount,
                R.attr.stackFromEnd
        };
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
    }
}
