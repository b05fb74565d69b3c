/*
 * Builds popup menus on demand, each shown at the full screen width in most variants. Each set…
 * method inflates a new layout into conentView, applies a window style, wires the views and stores
 * the caller's callbacks, so one must be called before showing, and a later call replaces the
 * content. The calculator variant keeps an amount field and two rate labels. A delayed handler
 * message focuses that field and toggles the keyboard, and dismissal hides the keyboard and resets
 * those views. The list and grid menus use the inner adapters, which highlight the row at
 * currentIndex. On API 24 and above, showing as a drop-down caps the height to the space below the
 * anchor.
 */
package net.jalmenix.lib.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.lib.R;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * popWindow 筛选类，提供通用弹窗、列表弹窗和计算器弹窗
 */
public class ScreeningPopWindow extends PopupWindow
{

    /**
     * Holds the content of whichever layout the last set… method inflated. It stays null until one
     * of them runs, and the style helpers install it as the window content.
     */
    private View conentView;

    /**
     * Set by the calculator, charge and common setups. The item handlers forward the tapped view
     * to it, so the caller tells the options apart by the view.
     */
    private View.OnClickListener outOnclickListener;

    /**
     * Entry i here pairs with chooseView[i]. Both are filled by setCommonListener in the same
     * order.
     */
    private View[] commView = new View[6];// 普通准入费用
    private View[] chooseView = new View[6];// 负责选中的
    /**
     * Entry i here pairs with chooseChargeView[i]. payChargeOnItem shows that mark for the tapped
     * row, hides the others and skips null entries.
     */
    private View[] chargeView = new View[2];// 充值的
    private View[] chooseChargeView = new View[2];// 选中的
    /**
     * Shared by all six common rows. It passes the tapped view on unchanged, and with no listener
     * set the tap does nothing.
     */
    private View.OnClickListener payOnItem = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if (outOnclickListener != null) {
                outOnclickListener.onClick(v);
            }
        }

    };

    /**
     * Callback for the list, grid and right-corner menus. It receives the tapped position.
     */
    public interface MenuSelected
    {
        void menuSelected(int index);
    }

    /**
     * Updates the charge marks first and then notifies the caller, so the caller sees the new
     * selection state.
     */
    private View.OnClickListener payChargeOnItem = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Row tags are read as 1-based strings. For example, a tag of "2" gives id 1, so
            // chooseChargeView[1] is shown and [0] is hidden. A tag that is not a String makes
            // this cast throw.
            int id = FormatUtil.parseIntSafe((String) v.getTag()) - 1;
            for (int i = 0; i < chargeView.length; i++) {
                // The length and null checks let the loop run even when a mark view was never
                // stored.
                if (id == i) {
                    if (chooseChargeView.length > i && chooseChargeView[i] != null)
                        chooseChargeView[i].setVisibility(View.VISIBLE);
                } else {
                    if (chooseChargeView.length > i && chooseChargeView[i] != null)
                        chooseChargeView[i].setVisibility(View.GONE);
                }

            }

            // The listener is called even if the tag matched no row.
            if (outOnclickListener != null) {
                outOnclickListener.onClick(v);
            }
        }

    };

    /**
     * setCalculatorListener posts to this handler with a 500 ms delay, so focus and the keyboard
     * are requested after the popup has had time to appear. The message content is ignored.
     */
    Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // Only the calculator layout has an amount field; for other layouts the message is
            // consumed and does nothing.
            if (etCalculatorAmount != null) {
                assert etCalculatorAmount != null;
                etCalculatorAmount.requestFocus();
                etCalculatorAmount.setFocusable(true);
                etCalculatorAmount.setFocusableInTouchMode(true);
                keyboard();
            }

            return true;
        }
    });

    /**
     * Rate labels of the calculator layout. They are set by setRate and reset to "- -" on dismiss.
     */
    private YWTextView tv_bank_rate;

    private YWTextView tv_yezhu_rate;

    /**
     * The Activity is kept because the style helpers need its WindowManager for the screen width,
     * and the setups need its inflater.
     */
    public ScreeningPopWindow(Activity context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Non-null only after setCalculatorListener has run. The handler, the dismiss listeners and
     * showPopupWindow use this to decide whether to treat the popup as the calculator.
     */
    private YWEditText etCalculatorAmount;

    /**
     * Hides the keyboard using the amount field's window token. If the calculator was never set
     * up, the call throws, and the exception is logged instead of propagating.
     */
    private void boardGone()
    {
        // 关闭软键盘
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etCalculatorAmount.getWindowToken(), 0);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    /**
     * Uses toggleSoftInput rather than a plain show, so calling it while the keyboard is already
     * up hides the keyboard.
     */
    private void keyboard()
    {
        // 开启软键盘
        try {
            // 为了当真正开启界面的时候，使键盘弹出来
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            LogUtils.logException(e);

        }
    }

    /**
     * A wrap-content variant used only by setRightMoreList, so the window sizes to its list
     * instead of the screen.
     */
    private void popWindowBubbleStyle()
    {
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A background drawable is set so that outside touches can dismiss the window on older
        // platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Only the calculator layout has these views. The reset makes the next show start
                // with an empty amount and placeholder rates.
                if (etCalculatorAmount != null) {
                    boardGone();
                    etCalculatorAmount.setText("");
                    tv_yezhu_rate.setText("- -");
                    tv_bank_rate.setText("- -");
                }
            }
        });
    }

    /**
     * The full-width, full-height style used by every set… method except setRightMoreList. It must
     * run after conentView is inflated, because it installs that view as the content.
     */
    private void popWindowStyle()
    {
        // 设置弹窗的View
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());
        // Each call replaces any earlier dismiss listener.
        this.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if (etCalculatorAmount != null) {
                    boardGone();
                    etCalculatorAmount.setText("");
                    tv_yezhu_rate.setText("- -");
                    tv_bank_rate.setText("- -");
                }
            }
        });
    }

    /**
     * 获取金额费用
     */
    public String getCalculatorAmount()
    {
        // The text is trimmed before formatting, so surrounding spaces never reach FormatUtil. The
        // call throws if setCalculatorListener was never called.
        return FormatUtil.formatTwoDecimals(etCalculatorAmount.getText().toString().trim());
    }

    public YWEditText getEtCalculatorAmount()
    {
        return etCalculatorAmount;
    }

    Activity context;
    YWTextView tvAppName;

    /**
     * Valid only after setCalculatorListener, which looks up tvAppName.
     */
    public void setAppName(String appName)
    {
        tvAppName.setText(appName);
    }

    public void setCalculatorListener(View.OnClickListener onClickListener)
    {
        // Inflated with no parent, so the root's layout params from the XML are not applied. The
        // window size comes from popWindowStyle instead.
        conentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.advance_popwindow, null);
        popWindowStyle();
        etCalculatorAmount = conentView.findViewById(R.id.etCalculatorAmount);
        SimpleDraweeView sdPK = conentView.findViewById(R.id.sdPK);
        tv_bank_rate = conentView.findViewById(R.id.tv_bank_rate);
        tv_yezhu_rate = conentView.findViewById(R.id.tv_yezhu_rate);
        tvAppName = conentView.findViewById(R.id.tvAppName);
        outOnclickListener = onClickListener;

        // The message is scheduled when this setup runs, not when the popup is shown.
        handler.sendEmptyMessageDelayed(0, 500);

        sdPK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a listener the tap is ignored. Otherwise the keyboard is hidden first
                // and then the tapped view is forwarded.
                if (outOnclickListener != null) {
                    boardGone();
                    outOnclickListener.onClick(v);
                }

            }
        });
        etCalculatorAmount.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the Done action is consumed. Returning false for other actions leaves them
                // to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE && outOnclickListener != null) {
                    // 处理事件
                    boardGone();
                    outOnclickListener.onClick(v);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 在线充值选择弹框
     */
    public void setChargeListener(View.OnClickListener listener)
    {
        conentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.charge_popuwindow, null);
        // Tapping btnEmpty dismisses the popup without notifying the listener.
        conentView.findViewById(R.id.btnEmpty).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                ScreeningPopWindow.this.dismiss();

            }
        });
        popWindowStyle();
        View tvOneView = conentView.findViewById(R.id.tvChargeQueryView);
        View tvTenView = conentView.findViewById(R.id.tvRecordView);
        chargeView[0] = tvOneView;
        chargeView[1] = tvTenView;
        outOnclickListener = listener;
        // Relies on both lookups finding their views; a missing id would leave a null entry, and
        // this loop would throw.
        for (int i = 0; i < chargeView.length; i++) {
            chargeView[i].setOnClickListener(payChargeOnItem);
        }
    }

    /**
     * 在线充值选择弹框
     */
    public void setCommonListener(View.OnClickListener listener, int index)
    {
        // The same layout is inflated on every call, so earlier commView and chooseView entries
        // are overwritten.
        conentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.common_popuwindow, null);
        conentView.findViewById(R.id.btnEmpty).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                ScreeningPopWindow.this.dismiss();

            }
        });
        popWindowStyle();
        View chargeCommonView = conentView.findViewById(R.id.tvChargeCommonView);
        View tempChargeView = conentView.findViewById(R.id.tvTempChargeView);
        View goldChargeView = conentView.findViewById(R.id.tvGoldChargeView);
        View returnCommonView = conentView.findViewById(R.id.tvReturnChargeView);
        View notOwnerView = conentView.findViewById(R.id.tvNotOwnerView);
        View charingView = conentView.findViewById(R.id.tvElecChargingView);

        View isChargeImg = conentView.findViewById(R.id.isChargeImg);
        View isTempChargeImg = conentView.findViewById(R.id.isTempChargeImg);
        View isGoldChargeImg = conentView.findViewById(R.id.isGoldChargeImg);
        View isReturnChargeImg = conentView.findViewById(R.id.isReturnChargeImg);
        View isNotOwnerImg = conentView.findViewById(R.id.isNotOwnerImg);
        View isChargingImg = conentView.findViewById(R.id.isElecChargingImg);

        commView[0] = chargeCommonView;
        commView[1] = tempChargeView;
        commView[2] = goldChargeView;
        commView[3] = returnCommonView;
        commView[4] = notOwnerView;
        commView[5] = charingView;

        chooseView[0] = isChargeImg;
        chooseView[1] = isTempChargeImg;
        chooseView[2] = isGoldChargeImg;
        chooseView[3] = isReturnChargeImg;
        chooseView[4] = isNotOwnerImg;
        chooseView[5] = isChargingImg;
        outOnclickListener = listener;
        // All six rows share payOnItem, which forwards the tap without changing any marks.
        for (int i = 0; i < commView.length; i++) {
            commView[i].setOnClickListener(payOnItem);
        }
    }

    /**
     * 通用列表弹窗，使用外部的适配器和点击监听
     */
    public void setCommonList(YWBaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener)
    {
        // The caller supplies both the adapter and the item handling. Unlike the string-array
        // overload, item taps do not dismiss here unless the caller's listener does so.
        conentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.common_list_popuwindow, null);
        conentView.findViewById(R.id.btnEmpty).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                ScreeningPopWindow.this.dismiss();

            }
        });
        popWindowStyle();
        ListView view = conentView.findViewById(R.id.listview);
        view.setAdapter(adapter);
        view.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 列表弹窗
     */
    public void setCommonList(final String[] list, final MenuSelected menuSelected, int index)
    {
        conentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.common_list_popuwindow, null);
        conentView.findViewById(R.id.btnEmpty).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                ScreeningPopWindow.this.dismiss();

            }
        });
        popWindowStyle();
        ListView view = conentView.findViewById(R.id.listview);
        // Arrays.asList gives a fixed-size list backed by the array.
        final TopListAdapter adapter = new TopListAdapter(context, Arrays.asList(list));
        // Marks the row highlighted at first. A value of -1 or any out-of-range position
        // highlights no row.
        adapter.setCurrentIndex(index);
        view.setAdapter(adapter);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // With a null callback the tap only dismisses and the highlight stays. Otherwise
                // the caller is notified before the highlight moves.
                if (menuSelected != null) {
                    menuSelected.menuSelected(i);
                    adapter.changeIndex(i);
                }
                ScreeningPopWindow.this.dismiss();
            }
        });
    }

    /**
     * 下拉菜单
     */
    public void setGridGList(final String[] list, final MenuSelected menuSelected, int index)
    {
        conentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.grid_list_popuwindow, null);
        conentView.findViewById(R.id.btnEmpty).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                ScreeningPopWindow.this.dismiss();

            }
        });
        popWindowStyle();
        GridView view = conentView.findViewById(R.id.gridView);
        // Works the same way as the list menu, but shows the options as grid cells.
        final OrderBlueAdapter adapter = new OrderBlueAdapter(context, Arrays.asList(list));
        adapter.setCurrentIndex(index);
        view.setAdapter(adapter);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (menuSelected != null) {
                    menuSelected.menuSelected(i);
                    adapter.changeIndex(i);
                }
                ScreeningPopWindow.this.dismiss();
            }
        });
    }

    /**
     * 公用弹窗
     */
    public void setPopUpCommonStyle()

    {
        // 设置弹出窗体的宽
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Unlike popWindowStyle, this sets no content view and no dismiss listener, so the content
        // must be supplied separately.
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Blank values show the same "- -" placeholder used on dismiss. Valid only after
     * setCalculatorListener.
     */
    public void setRate(String yezhuRate, String bankRate)
    {
        tv_yezhu_rate.setText(FormatUtil.isBlank(yezhuRate) ? "- -" : yezhuRate);
        tv_bank_rate.setText(FormatUtil.isBlank(bankRate) ? "- -" : bankRate);
    }

    /**
     * 设置右上角功能区域的更多信息
     */
    public void setRightMoreList(String[] str, final MenuSelected menuSelected)
    {
        // Uses the bubble style, so the window wraps the list instead of filling the screen.
        conentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.layout_right_more, null);
        popWindowBubbleStyle();
        ListView listView = conentView.findViewById(R.id.listView);
        // ArrayAdapter with only a layout id needs item_right_more to have a TextView as its root.
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_right_more, str));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Without a callback, the tap neither notifies nor dismisses.
                if (menuSelected != null) {
                    menuSelected.menuSelected(i);
                    dismiss();
                }
            }
        });
    }

    /**
     * On API 24 and above, the height becomes the screen height minus the anchor's visible bottom.
     * For example, a 1920 px screen with the anchor's bottom at 300 gives 1620 px, which replaces
     * the MATCH_PARENT height.
     */
    @Override
    public void showAsDropDown(View anchor)
    {
        // Android 7.0 及以上，弹窗高度限制为锚点下方的屏幕高度
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Applies the same cap as the single-argument overload. yoff is not subtracted from the
     * height.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff)
    {
        // Android 7.0 及以上，弹窗高度限制为锚点下方的屏幕高度
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * 当需要氛围灰度的时候，直接使用这个方法。
     */
    public void showPopupWindow(View view)
    {
        // Works as a toggle. It shows the popup when hidden, and otherwise hides the keyboard and
        // dismisses.
        if (!isShowing()) {
            if (etCalculatorAmount != null) {
                // For the calculator layout, the keyboard is toggled as the window opens.
                keyboard();
            }
            // The x offset is the anchor's layout-params width, which is a pixel value only for a
            // fixed width. MATCH_PARENT (-1) and WRAP_CONTENT (-2) give offsets of -1 px and -2
            // px.
            ScreeningPopWindow.this.showAsDropDown(view, view.getLayoutParams().width, 0);
        } else {
            boardGone();
            dismiss();
        }
    }

    /**
     * Single-text rows. The row at currentIndex gets the red text color and the others get the
     * title color. Every bind sets the color, so recycled rows never keep a stale highlight.
     */
    class TopListAdapter extends YWBaseAdapter
    {

        public TopListAdapter(Context context, List<String> list)
        {
            super(context, list);
        }

        @Override
        public void bindItemView(int position, ViewHolder convertView, Object object)
        {
            bindItemView(position, convertView, (String) object);
        }

        public void bindItemView(int position, ViewHolder convertView, String str)
        {
            LeftHolder holder = (LeftHolder) convertView;
            holder.tvName.setText(str);
            if (position == currentIndex) {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.topbar_red_text_color));
            } else {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.tv_color_title));
            }
        }

        public void changeIndex(int index)
        {
            currentIndex = index;
            this.notifyDataSetChanged();
        }

        /**
         * -1 means no row is highlighted until setCurrentIndex or changeIndex is called.
         */
        private int currentIndex = -1;

        @Override
        public View createItemView(Context context, int position)
        {
            View v = LayoutInflater.from(context).inflate(R.layout.topmenu_one_text_item, null);
            v.setTag(position);
            return v;
        }

        @Override
        public LeftHolder createViewHolder(View convertView)
        {
            LeftHolder holder = new LeftHolder(convertView);
            holder.tvName = (TextView) holder.findViewById(R.id.tvName);
            return holder;
        }

        class LeftHolder extends ViewHolder
        {

            TextView tvName;

            public LeftHolder(View convertView)
            {
                super(convertView);
            }
        }

        public void setCurrentIndex(int currentIndex)
        {
            this.currentIndex = currentIndex;
        }

    }

    /**
     * Grid cells. The selected cell gets blue text, a visible check mark and the blue_box
     * background. Every other cell is reset on each bind to the common text color, a hidden mark
     * and a white background.
     */
    class OrderBlueAdapter extends YWBaseAdapter
    {

        public OrderBlueAdapter(Context context, List<String> list)
        {
            super(context, list);
        }

        @Override
        public void bindItemView(int position, ViewHolder convertView, Object object)
        {
            bindItemView(position, convertView, (String) object);
        }

        public void bindItemView(int position, ViewHolder convertView, String str)
        {
            LeftHolder holder = (LeftHolder) convertView;
            holder.tvName.setText(str);
            if (position == currentIndex) {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.topbar_blue_text_color));
                holder.imgChosen.setVisibility(View.VISIBLE);
                holder.rlMenu.setBackgroundResource(R.drawable.blue_box);
            } else {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.tv_color_comm));
                // INVISIBLE keeps the mark's space, so the text does not shift when the selection
                // moves.
                holder.imgChosen.setVisibility(View.INVISIBLE);
                // As a color int, -1 is 0xFFFFFFFF, which is opaque white.
                holder.rlMenu.setBackgroundColor(-1);
            }
        }

        public void changeIndex(int index)
        {
            // notifyDataSetChanged rebinds the visible cells, so the old highlight clears and the
            // new one appears.
            currentIndex = index;
            this.notifyDataSetChanged();
        }

        private int currentIndex = -1;

        @Override
        public View createItemView(Context context, int position)
        {
            View v = LayoutInflater.from(context).inflate(R.layout.order_menu_item, null);
            v.setTag(position);
            return v;
        }

        @Override
        public LeftHolder createViewHolder(View convertView)
        {
            LeftHolder holder = new LeftHolder(convertView);
            holder.tvName = (TextView) holder.findViewById(R.id.tvName);
            holder.rlMenu = holder.findViewById(R.id.rl_order_menu);
            holder.imgChosen = holder.findViewById(R.id.img_chosen);
            return holder;
        }

        class LeftHolder extends ViewHolder
        {

            TextView tvName;
            View rlMenu;
            View imgChosen;

            public LeftHolder(View convertView)
            {
                super(convertView);
            }
        }

        public void setCurrentIndex(int currentIndex)
        {
            this.currentIndex = currentIndex;
        }

    }

}
