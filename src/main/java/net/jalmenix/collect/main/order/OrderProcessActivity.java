/*
 * Shows the current user's problem work orders in a pull-to-refresh list that pages forward,
 * filtered by a status picked from a popup and by an optional keyword. loadOrders sends the query
 * through ApiRequests, and the reply comes back in onJsonSuccess, which builds or extends the
 * orders list that the inner adapter draws. pageNo, the three filter fields and orders are shared
 * by these paths, and the filter fields also decide how each row looks. The activity registers on
 * EventBus in initViews and unregisters in onDestroy, and a ChooseFlag event reloads page one
 * while the awaiting-reply filter is active.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.ChooseFlag;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.collect.main.order.view.base.BizOrderActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工单问题处理
 */

public class OrderProcessActivity extends BizOrderActivity {

    private ScreeningPopWindow popWindow;
    /**
     * Parallel to statusCodes: a popup index picks the label here and the order status from the
     * same slot there.
     */
    private String[] statusLabels;            //筛选标签
    private String[] statusCodes;             //标签对应状态
    /**
     * The three defaults match the first label, 待回复, so the first load uses that filter before any
     * popup choice is made.
     */
    private String orderTypes = "02|03";      //工单状态
    private String replyStatus = "03";        //最后回复状态
    private String replyFlag = "1";           //最后回复标签

    @BindView(R.id.et_keyword)
    YWEditText etKeyword;
    @BindView(R.id.tv_order_type)
    YWTextView tvType;
    @BindView(R.id.my_order_list)
    PullToRefreshListView listView;

    private OrderProcessAdapter adapter;
    private List<OrderListBean> orders;
    /**
     * Number of the last page that loaded successfully; loadOrders moves it only while building
     * the request, and onJsonSuccess commits the new value.
     */
    private int pageNo = 1;

    /**
     * 加载工单列表
     *
     * @param isRefresh 是否刷新列表
     * @param showDialog 是否显示加载 dialog
     */
    private void loadOrders(boolean isRefresh, boolean showDialog) {
        // Worked example for a refresh: pageNo becomes 1, page "1" is requested, then pageNo drops
        // to 0; on success onJsonSuccess raises it to 1 and, seeing 1, clears the old orders. For
        // load more from page 1: page 2 is requested, pageNo returns to 1, and success makes it 2
        // without clearing.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        ApiRequests.queryWorkOrderList(this,
                "02",                                       //工单分类
                UserInfo.getInstance().getEid(),   //用户 id
                orderTypes,                                 //工单状态
                replyFlag,                                  //最后回复标签
                replyStatus,                                //最后回复状态
                etKeyword.getText().toString().trim(),      //搜索关键字
                Integer.toString(pageNo),                   //页码
                showDialog);
        // Undoing the increment here means a failed request leaves pageNo at the last loaded page,
        // so the next pull asks for the same page again.
        pageNo--;
    }


    @OnClick({R.id.ll_order_type, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_type:
                hideKeyboard();
                // The popup is built once, on the first tap, and then reused; statusLabels must
                // already have been set by initViews.
                if (null == popWindow) {
                    popWindow = new ScreeningPopWindow(this);
                    popWindow.setGridGList(statusLabels, new ScreeningPopWindow.MenuSelected() {
                        @Override
                        public void menuSelected(int index) {
                            // Example: picking 已关闭 at index 2 sets replyStatus "01", an empty
                            // replyFlag and orderTypes "04"; 处理中 keeps orderTypes "02|03" but
                            // sends "01" and "0".
                            if (statusLabels[index].equals("待回复")) {
                                replyStatus = "03";
                                replyFlag = "1";
                            } else if (statusLabels[index].equals("处理中")) {
                                replyStatus = "01";
                                replyFlag = "0";
                            } else if (statusLabels[index].equals("已关闭")) {
                                replyStatus = "01";
                                replyFlag = "";
                            }
                            orderTypes = statusCodes[index];
                            tvType.setText(statusLabels[index]);
                            // The keyword is cleared so the new status filter starts from an
                            // unfiltered list before page one is reloaded.
                            etKeyword.setText("");
                            loadOrders(true, false);
                        }
                    }, 0);
                }
                popWindow.showPopupWindow(findViewById(R.id.ll_search));
                break;
            case R.id.img_search:
                hideKeyboard();
                loadOrders(true, true);
                break;
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String cacheKey, String serviceCode, RequestConfig requestConfig, YWResponseData responseData) {
        super.hideLoadingIfNotCache(cacheKey, serviceCode, requestConfig, responseData);
        // Each time loading is hidden, the list also gets the same load-more failure call that
        // onFailure makes.
        listView.setOnLoadMoreFailure();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_process);

        // Labels and codes are filled before any listener is set, so every callback that indexes
        // them finds them ready.
        statusLabels = new String[]{"待回复", "处理中", "已关闭"};
        statusCodes = new String[]{"02|03", "02|03", "04"};

        orders = new ArrayList<>();
        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        onStatusUpdated();
        onResponseReceived();
        listView.setInitPullState();
        // Registered here and unregistered in onDestroy, so ChooseFlag events arrive only while
        // this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 设置列表和搜索框的监听
     */
    private void onStatusUpdated() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrders(true, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrders(false, false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderProcessActivity.this, OrderDetailWebViewActivity.class);
                intent.putExtra("webviewStyle_blue", true);
                intent.putExtra("webviewUrl", orders.get(position - 1).getDetailURL());//减去 header 占用的位置
                startActivity(intent);
            }
        });
        etKeyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a search, so the matching key-up does not
                // send a second request; returning false still lets the edit box handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideKeyboard();
                    loadOrders(true, true);
                }
                return false;
            }
        });
    }

    /**
     * 设置标题栏
     */
    private void onResponseReceived() {
        getTopBar().setTitle("问题处理");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getTopBar().setRightText("问题大厅");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity2(), "FAQ_00000019");// 统计问题大厅按钮点击量
                Intent intent = new Intent(OrderProcessActivity.this, QuestionHallActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        listView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> body = responseData.getResponseBody();
        // Replies from other services go through the base handler only, and a null body is ignored
        // so that page state is not advanced.
        if ("QASQueryWOList".equals(requestConfig.getServiceCode()) && body != null) {
            // 更新页码
            pageNo++;
            // The adapter and the empty view are created on the first successful reply, and the
            // adapter keeps using the same orders list afterward.
            if (null == adapter) {
                adapter = new OrderProcessAdapter(this, orders);
                listView.setAdapter(adapter);
                View view = EmptyViews.createEmptyView(OrderProcessActivity.this, R.drawable.nothing_list, "暂无相关问题");
                listView.setEmptyView(view);
            }
            listView.j();

            // 重置工单数据
            if (1 == pageNo) {
                orders.clear();
            }

            // 解析出工单列表
            List<Map<String, Object>> list = (List) body.get("workOrdList");
            // Each map in workOrdList is copied into a fresh OrderListBean by BeanUtil and
            // appended; a missing or empty list adds nothing, which leaves page one empty after a
            // refresh.
            if (!FormatUtil.isEmpty2(list)) {
                for (Map<String, Object> map : list) {
                    OrderListBean orderListBean = new OrderListBean();
                    BeanUtil.populateBean(map, orderListBean);
                    orders.add(orderListBean);
                }
            }
            adapter.changeData(orders);

            //是否还有下一页
            if (FormatUtil.parseBoolean(getResponseString(body, "isLastPage"))) {
                listView.o();
            } else {
                listView.n();
            }
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread; page one is reloaded only when the awaiting-reply filter,
     * replyStatus "03", is active and the event's value is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseFlag chooseFlag) {
        if (replyStatus.equals("03")) {
            if (chooseFlag.value) {
                loadOrders(true, false);
            }
        }
    }

    protected class OrderProcessAdapter extends YWBaseAdapter {

        public OrderProcessAdapter(Context context, List<OrderListBean> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(Context context, int index) {
            // Inflated with a null parent, so the row view is returned unattached.
            return LayoutInflater.from(context).inflate(R.layout.item_order_process_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View v) {
            return wrapViewHolder(v);
        }

        @Override
        public void bindItemView(int index, YWBaseAdapter.ViewHolder holder, Object data) {
            bindOrderItem(index, holder, (OrderListBean) data);
        }

        /**
         * 绑定每一项订单
         *
         * @param index  索引
         * @param holder ViewHolder
         * @param data   数据
         */
        public void bindOrderItem(int index, YWBaseAdapter.ViewHolder holder, OrderListBean data) {

            ViewHolder viewHolder = (ViewHolder) holder;
            OrderListBean orderListBean = data;
            // Row style follows the activity's current filter, not the item: the closed filter
            // "04" shows the closed icon and gray description text, and any other filter uses the
            // normal icon and darker text.
            if (orderTypes.equals("04")) {//已关闭
                viewHolder.iconAsk.setImageDrawable(ContextCompat.getDrawable(OrderProcessActivity.this, R.drawable.icon_ask_close));
                viewHolder.tvOrderDescribe.setTextColor(ContextCompat.getColor(OrderProcessActivity.this, R.color.dimgray_black));
            } else {
                viewHolder.iconAsk.setImageDrawable(ContextCompat.getDrawable(OrderProcessActivity.this, R.drawable.icon_ask));
                viewHolder.tvOrderDescribe.setTextColor(ContextCompat.getColor(OrderProcessActivity.this, R.color.light_black));
            }
            // The divider and last reply line show only under the awaiting-reply filter,
            // replyStatus "03"; both branches set visibility explicitly, so a row view bound
            // earlier under another filter is reset.
            if (replyStatus.equals("03")) {
                viewHolder.division.setVisibility(View.VISIBLE);
                viewHolder.tvLastReply.setVisibility(View.VISIBLE);
            } else {
                viewHolder.division.setVisibility(View.GONE);
                viewHolder.tvLastReply.setVisibility(View.GONE);
            }
            viewHolder.tvName.setText(orderListBean.getAuthorName());
            viewHolder.tvOrderDate.setText(DateUtils.formatChineseDateTime(orderListBean.getSubmitTime()));
            viewHolder.tvOrderType.setText(orderListBean.getWorkOrdServName());
            viewHolder.tvOrderDescribe.setText(orderListBean.getWorkOrdShortInfo());
            viewHolder.tvLastReply.setText(orderListBean.getRemark());

        }

        /**
         * 绑定 ViewHolder
         *
         * @param view View 实例
         * @return ViewHolder
         */
        public ViewHolder wrapViewHolder(View view) {
            // Returns the inner holder type so that bindOrderItem can cast the base holder back to
            // it.
            return new ViewHolder(view);
        }

        /**
         * Its fields are filled by the separate view binding class from the ids named in each
         * annotation.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.icon_ask)
            ImageView iconAsk;

            @BindView(R.id.tv_name)
            YWTextView tvName;

            @BindView(R.id.tv_order_date)
            YWTextView tvOrderDate;

            @BindView(R.id.tv_order_type)
            YWTextView tvOrderType;

            @BindView(R.id.tv_order_describe)
            YWTextView tvOrderDescribe;

            @BindView(R.id.division)
            View division;

            @BindView(R.id.tv_last_reply)
            YWTextView tvLastReply;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
