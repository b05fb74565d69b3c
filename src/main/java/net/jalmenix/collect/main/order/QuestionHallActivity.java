/*
 * Lists work orders in a pull-to-refresh list with search, paging and claiming. loadPage sends a
 * list query for page one or the next page with the search box text. onJsonSuccess, routed by
 * service code, fills the shared orders list, replacing it for page one and appending for later
 * pages. Tapping a row opens its detail URL in OrderDetailWebViewActivity. A confirmed claim sends
 * a distribute request, and its reply posts a ChooseFlag event that this activity receives to
 * reload page one.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;
import android.content.Intent;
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
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.ChooseFlag;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.collect.main.order.view.base.BizOrderActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionHallActivity extends BizOrderActivity {

    private QuestionHallAdapter adapter;

    @BindView(R.id.issue_hall_list)
    PullToRefreshListView listView;

    @BindView(R.id.issue_search)
    YWEditText issueSearch;

    /**
     * Holds the last page successfully loaded. A request asks for the next page, and pageIndex
     * is only updated when the response arrives.
     */
    private int pageIndex = 1;
    /**
     * Page of the request in flight; copied into pageIndex only when the list response succeeds.
     */
    private int requestedPage = 1;
    /**
     * Created in initViews and handed to the adapter, which is given this same list again after
     * each response.
     */
    private List<OrderListBean> orders;

    // the page index is set to the requested page once the response arrives
    private void loadPage(boolean loadNew, boolean showLoading) {
        // Example: with pageIndex 2, a load-more raises it to 3, records 3 as requestedPage, asks
        // for page "3" and drops back to 2. Only a successful reply moves it to 3, so after a
        // failure the next load-more asks for page 3 again. A refresh asks for page 1 the same way
        // and leaves pageIndex at 0 until the reply.
        if (loadNew) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        requestedPage = pageIndex;
        ApiRequests.queryWorkOrderList(this, "", "", "01", "", "03", issueSearch.getText().toString().trim(), Integer.toString(pageIndex), showLoading);
        pageIndex--;
    }

    private void onStatusUpdated() {

        // a reloads from page one and b asks for the next page, neither with a loading indicator.
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                loadPage(true, false);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                loadPage(false, false);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionHallActivity.this, OrderDetailWebViewActivity.class);
                intent.putExtra("webviewStyle_blue",true);
                // Subtracts one from the click position to index orders, so the list's first row
                // is not read as an order.
                intent.putExtra("webviewUrl", orders.get(position - 1).getDetailURL());
                startActivity(intent);
            }
        });

        issueSearch.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers, so one press sends one search;
                // returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideKeyboard();
                    loadPage(true, true);
                }
                return false;
            }
        });

    }

    @Override
    protected void hideLoadingIfNotCache(String url, String body, RequestConfig config, YWResponseData res) {
        super.hideLoadingIfNotCache(url, body, config, res);
        // Like onFailure, this marks load-more as failed on the list after the base handling.
        listView.setOnLoadMoreFailure();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_question_hall_layout);

        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        listView.setInitPullState();
        orders = new ArrayList<>();

        getTopBar().setTitle("问题大厅");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        onStatusUpdated();
        //register eventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViews so the event bus no longer delivers to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        listView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData res) {
        super.onJsonSuccess(config, res);
        Map body = res.getResponseBody();
        // Only list-query replies with a body are handled here; a claim reply falls to the second
        // branch.
        if ("QASQueryWOList".equals(config.getServiceCode()) && body != null) {

            pageIndex = requestedPage;
            // The total shows only on page one and only when it parses above zero, e.g. total "37"
            // gives 问题大厅(37); any later page sets the plain title.
            if (pageIndex == 1 && FormatUtil.parseIntSafe(getResponseString(body, "total")) > 0) {
                getTopBar().setTitle("问题大厅" + "(" + getResponseString(body, "total") + ")");
            } else {
                getTopBar().setTitle("问题大厅");
            }

            // The adapter and empty view are made once, on the first list reply, around the shared
            // orders list.
            if (adapter == null) {
                adapter = new QuestionHallAdapter(QuestionHallActivity.this, orders);
                listView.setAdapter(adapter);
                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无相关问题");
                listView.setEmptyView(emptyView);
            }
            listView.j();
            // Page one replaces the rows; later pages append.
            if (pageIndex == 1) {
                orders.clear();
            }
            List list1 = (List) body.get("workOrdList");
            // Each map in workOrdList is copied into a new OrderListBean; when isEmpty2 reports
            // the list empty, nothing is added but the adapter is still refreshed.
            if (!FormatUtil.isEmpty2(list1)) {
                for (Object item : list1) {
                    OrderListBean o = new OrderListBean();
                    BeanUtil.populateBean((Map) item, o);
                    orders.add(o);
                }
            }
            adapter.changeData(orders);
            if (FormatUtil.parseBoolean(getResponseString(body, "isLastPage"))) {
                listView.o();
            } else {
                listView.n();
            }
            listView.setVisibility(View.VISIBLE);
        } else if (config.getServiceCode().equals("QASDistributeWO")) {
            showReturnDesc(res);
            EventBus.getDefault().post(new ChooseFlag(true));
        }

    }

    @OnClick(R.id.img_search)
    public void onViewClicked() {
        hideKeyboard();
        loadPage(true, true);
    }

    /**
     * Delivered on the main thread; a false flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseFlag chooseFlag) {
        if (chooseFlag.value) {
            loadPage(true, false);
        }
    }

    /**
     * Renders each OrderListBean into an item_issue_hall row and wires its claim button.
     */
    protected class QuestionHallAdapter extends YWBaseAdapter {

        public QuestionHallAdapter(Context cxt, List<OrderListBean> list) {
            super(cxt, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.item_issue_hall, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return newViewHolder(view);
        }

        public ViewHolder newViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder1, Object data) {
            bindData(position, holder1, (OrderListBean) data);
        }

        public void bindData(int position, YWBaseAdapter.ViewHolder holder1, final OrderListBean order) {
            ViewHolder holder = (ViewHolder) holder1;
                holder.tvName.setText(order.getAuthorName());
                holder.tvOrderDate.setText(DateUtils.formatChineseDateTime(order.getSubmitTime()));
                holder.tvOrderType.setText(order.getWorkOrdServName());
                holder.tvOrderDescribe.setText(order.getWorkOrdShortInfo());
                holder.tvLastReply.setText(order.getRemark());
                // Level "02" shows imgFast; both branches set visibility, so the icon depends only
                // on the order being bound.
                if ("02".equals(order.getWorkOrdLevel())) {
                    holder.imgFast.setVisibility(View.VISIBLE);
                } else {
                    holder.imgFast.setVisibility(View.GONE);
                }
                holder.tvGetOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Claiming needs confirmation; only the right button logs the event and
                        // sends a distribute request for this order's number.
                        BaseDialogManager.getInstance().showMessageDialog(QuestionHallActivity.this.getActivity2(), "确认申领？", "取消", "确定", new DialogClickListener() {
                            @Override
                            public void leftClickListener() {

                            }

                            @Override
                            public void rightClickListener() {
                                MobclickAgent.onEvent(QuestionHallActivity.this.getActivity2(), "FAQ_00000020");
                                ApiRequests.distributeWorkOrder(QuestionHallActivity.this, order.getWorkOrdNo(), "01", "");
                            }
                        });

                    }
                });
        }

        /**
         * Fields are filled from the row view by the matching ViewBinding class.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tv_name)
            YWTextView tvName;
            @BindView(R.id.tv_order_date)
            YWTextView tvOrderDate;
            @BindView(R.id.tv_order_type)
            YWTextView tvOrderType;
            @BindView(R.id.tv_order_describe)
            YWTextView tvOrderDescribe;
            @BindView(R.id.tv_last_reply)
            YWTextView tvLastReply;
            @BindView(R.id.tv_get_order)
            YWTextView tvGetOrder;
            @BindView(R.id.img_fast)
            ImageView imgFast;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }

}
