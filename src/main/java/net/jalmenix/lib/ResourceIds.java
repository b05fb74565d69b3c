/*
 * Gives library code a stable set of names for the app's resource ids, grouped in nested holder
 * classes by resource kind: view ids, layouts, colors, dimensions, drawables, styles and styleable
 * attributes. Each field is set once, when its holder class is loaded, by reading the R field of
 * the same kind and name. So ResourceIds.LayoutRes.loading_view holds the same int as
 * R.layout.loading_view. The classes hold no state and no behavior beyond these copies.
 */
package net.jalmenix.lib;

/**
 * The library's view of the app's resources. The lib code is built into the app and aapt writes
 * net.jalmenix.lib.R with the app's values (--extra-packages), so each constant here is the
 * matching R value.
 */
public final class ResourceIds {

    /**
     * The private constructor keeps the outer class from being instantiated; it exists only as a
     * namespace for the nested holders.
     */
    private ResourceIds() {
    }

    /**
     * View ids for findViewById and similar lookups. Each field reads the R.id field of the same
     * name, so an id removed from the layouts stops this class from compiling instead of failing
     * at lookup time.
     */
    public static final class IdRes {
        public static final int btnCount = R.id.btnCount;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_left = R.id.btn_left;
        public static final int btn_right = R.id.btn_right;
        public static final int car_grid = R.id.car_grid;
        public static final int datePicker = R.id.datePicker;
        public static final int edit_num = R.id.edit_num;
        public static final int et_input_content = R.id.et_input_content;
        public static final int et_input_number = R.id.et_input_number;
        public static final int et_password = R.id.et_password;
        public static final int isCheckImg = R.id.isCheckImg;
        public static final int iv_intro = R.id.iv_intro;
        public static final int line_topbar = R.id.line_topbar;
        public static final int listView = R.id.listView;
        public static final int loading_iv = R.id.loading_iv;
        public static final int parentView = R.id.parentView;
        public static final int rl_retry = R.id.rl_retry;
        public static final int textview = R.id.textview;
        public static final int timePicker = R.id.timePicker;
        public static final int topbar_custom_view = R.id.topbar_custom_view;
        public static final int topbar_layout = R.id.topbar_layout;
        public static final int topbar_leftTwoimage = R.id.topbar_leftTwoimage;
        public static final int topbar_leftimage = R.id.topbar_leftimage;
        public static final int topbar_lefttext = R.id.topbar_lefttext;
        public static final int topbar_rightimage = R.id.topbar_rightimage;
        public static final int topbar_righttext = R.id.topbar_righttext;
        public static final int topbar_title = R.id.topbar_title;
        public static final int totalOutView = R.id.totalOutView;
        public static final int tvDivider = R.id.tvDivider;
        public static final int tvName = R.id.tvName;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_fail = R.id.tv_fail;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_plate_name = R.id.tv_plate_name;
        public static final int tv_retry = R.id.tv_retry;
        public static final int tv_str = R.id.tv_str;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_time_tile = R.id.tv_time_tile;
        public static final int tv_title = R.id.tv_title;
        public static final int viewGroup = R.id.viewGroup;
        public static final int vp = R.id.vp;
    }

    /**
     * Layout resource ids, as passed to setContentView or to an inflater. view_select_num and
     * view_select_num2, and the two viewpager_with_indicator entries, are separate layouts with
     * separate ids, even though their names differ only by a suffix.
     */
    public static final class LayoutRes {
        public static final int bottom_dialog_layout = R.layout.bottom_dialog_layout;
        public static final int car_grid_layout = R.layout.car_grid_layout;
        public static final int car_number_item = R.layout.car_number_item;
        public static final int center_dialog_layout = R.layout.center_dialog_layout;
        public static final int dialog_date_time = R.layout.dialog_date_time;
        public static final int im_bg_layout = R.layout.im_bg_layout;
        public static final int introduct_layout = R.layout.introduct_layout;
        public static final int layout_money_counts = R.layout.layout_money_counts;
        public static final int loading_view = R.layout.loading_view;
        public static final int toast_one = R.layout.toast_one;
        public static final int top_list_menu = R.layout.top_list_menu;
        public static final int top_list_menu_item = R.layout.top_list_menu_item;
        public static final int top_list_menu_list_item = R.layout.top_list_menu_list_item;
        public static final int top_list_menu_pop_layout = R.layout.top_list_menu_pop_layout;
        public static final int view_select_num = R.layout.view_select_num;
        public static final int view_select_num2 = R.layout.view_select_num2;
        public static final int viewpager_with_indicator = R.layout.viewpager_with_indicator;
        public static final int viewpager_with_indicator_center = R.layout.viewpager_with_indicator_center;
    }

    /**
     * These are color resource ids, not ARGB values. A caller has to resolve one through Resources
     * before it can be used as a color, for example with getResources().getColor(ColorRes.white).
     */
    public static final class ColorRes {
        public static final int topbar_red_text_color = R.color.topbar_red_text_color;
        public static final int transparent = R.color.transparent;
        public static final int tv_color_hint = R.color.tv_color_hint;
        public static final int tv_color_money = R.color.tv_color_money;
        public static final int white = R.color.white;
    }

    /**
     * A second holder of color resource ids, named in lower case. Its two entries do not appear in
     * ColorRes, so finding every color the library uses means looking in both classes.
     */
    public static final class color {
        public static final int comm_tv_as_button_color = R.color.comm_tv_as_button_color;
        public static final int greys = R.color.greys;
    }

    /**
     * Dimension resource ids, not sizes. Resolving one through Resources (getDimension or
     * getDimensionPixelSize) gives its value in pixels for the current screen.
     */
    public static final class DimenRes {
        public static final int dp_five = R.dimen.dp_five;
        public static final int guide_point_wh = R.dimen.guide_point_wh;
        public static final int x100 = R.dimen.x100;
        public static final int x30 = R.dimen.x30;
        public static final int x34 = R.dimen.x34;
    }

    /**
     * Drawable resource ids. The add/reduce _able and _unable entries, and select_num_bg and
     * select_num_bg_un_enabled, are pairs of separate resources with separate ids; no single id
     * here covers both states of a pair.
     */
    public static final class DrawableRes {
        public static final int deposit_btn_add_able = R.drawable.deposit_btn_add_able;
        public static final int deposit_btn_add_unable = R.drawable.deposit_btn_add_unable;
        public static final int deposit_btn_reduce_able = R.drawable.deposit_btn_reduce_able;
        public static final int deposit_btn_reduce_unable = R.drawable.deposit_btn_reduce_unable;
        public static final int guid_point_current = R.drawable.guid_point_current;
        public static final int guid_point_current_white = R.drawable.guid_point_current_white;
        public static final int guid_point_other = R.drawable.guid_point_other;
        public static final int open_door_success = R.drawable.open_door_success;
        public static final int select_num_bg = R.drawable.select_num_bg;
        public static final int select_num_bg_un_enabled = R.drawable.select_num_bg_un_enabled;
    }

    /**
     * Style resource ids, used where a dialog or toast takes a style or animation resource.
     */
    public static final class StyleRes {
        public static final int Lite_Animation_Toast = R.style.Lite_Animation_Toast;
        public static final int open_door_success_dialog_animation = R.style.open_door_success_dialog_animation;
    }

    /**
     * Attribute data for custom views. Each int[] is one attribute group and is the array passed
     * to obtainStyledAttributes. Each int beside it, named group_attribute, is an index into the
     * TypedArray that call returns, not an attribute id.
     */
    public static final class StyleableRes {
        public static final int[] FlowLayout = R.styleable.FlowLayout;
        /**
         * Used as an index, for example typedArray.getDimensionPixelSize(FlowLayout_itemSpace, 0)
         * on an array obtained with FlowLayout.
         */
        public static final int FlowLayout_itemSpace = R.styleable.FlowLayout_itemSpace;
        public static final int FlowLayout_lineSpace = R.styleable.FlowLayout_lineSpace;
        /**
         * The MoneyCountsTextView indices below are only meaningful in a TypedArray obtained with
         * this array, not with FlowLayout.
         */
        public static final int[] MoneyCountsTextView = R.styleable.MoneyCountsTextView;
        public static final int MoneyCountsTextView_numSize = R.styleable.MoneyCountsTextView_numSize;
        public static final int MoneyCountsTextView_numSmallSize = R.styleable.MoneyCountsTextView_numSmallSize;
        public static final int MoneyCountsTextView_strSize = R.styleable.MoneyCountsTextView_strSize;
        public static final int MoneyCountsTextView_strSmallSize = R.styleable.MoneyCountsTextView_strSmallSize;
        public static final int MoneyCountsTextView_strWithUnit = R.styleable.MoneyCountsTextView_strWithUnit;
        public static final int MoneyCountsTextView_textChangeSmall = R.styleable.MoneyCountsTextView_textChangeSmall;
        public static final int MoneyCountsTextView_tvColor = R.styleable.MoneyCountsTextView_tvColor;
    }
}
