package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903755, 2130904098, 2130904173, 2130904184};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131100570;
        public static int fastscroll_margin = 2131100571;
        public static int fastscroll_minimum_range = 2131100572;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131100580;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131100581;
        public static int item_touch_helper_swipe_escape_velocity = 2131100582;

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131296598;

        private id() {
        }
    }

    public static final class attr {
        public static int fastScrollEnabled = 2130903585;
        public static int fastScrollHorizontalThumbDrawable = 2130903586;
        public static int fastScrollHorizontalTrackDrawable = 2130903587;
        public static int fastScrollVerticalThumbDrawable = 2130903588;
        public static int fastScrollVerticalTrackDrawable = 2130903589;
        public static int layoutManager = 2130903755;
        public static int recyclerViewStyle = 2130904092;
        public static int reverseLayout = 2130904098;
        public static int spanCount = 2130904173;
        public static int stackFromEnd = 2130904184;

        private attr() {
        }
    }
}
