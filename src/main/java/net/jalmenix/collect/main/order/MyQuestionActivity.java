/*
 * Lists the current user's questions page by page, with pull-to-refresh, load-more and an optional
 * order number search. Every load goes through loadIssues, which sends the queryWorkOrderList
 * request. onJsonSuccess handles the answer: it replaces or extends orderList, refreshes
 * MyQuestionAdapter and reveals the search bar once the server reports more than ten results.
 * Tapping a row opens its web detail page, the top bar button opens ChooseServiceActivity, and a
 * ChooseFlag event with value true reloads the first page.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.ChooseFlag;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.collect.main.order.view.base.BizOrderActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的问题页面
 */


public class MyQuestionActivity extends BizOrderActivity {

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.my_issue_list)
    PullToRefreshListView listView;
    @BindView(R.id.issue_search)
    YWEditText issueSearch;

    private List<OrderListBean> orderList;
    private MyQuestionAdapter adapter;
    /**
     * Number of pages loaded so far. loadIssues moves it to the page to request and back again,
     * and onJsonSuccess adds one when the answer arrives, so a failed request leaves the count
     * unchanged.
     */
    private int pageNumber = 1;
    /**
     * One-shot flag, so this code makes the search bar visible at most once and never hides it
     * again.
     */
    private boolean isShowSearch = true;

    // 加载问题
    private void loadIssues(boolean isRefresh, boolean fromCache) {
        // Worked example: after two loaded pages pageNumber is 2. A load-more sets it to 3,
        // requests page "3", drops back to 2, and the success handler makes it 3. A refresh sets
        // it to 1, requests page "1", drops to 0, and the success handler's 1 triggers the list
        // clear.
        if (isRefresh) pageNumber = 1;
        else pageNumber++;


        String orderNumber = "";
        // The search text only filters the query while the search bar is shown; otherwise an empty
        // order number is sent.
        if (llSearch.getVisibility() == View.VISIBLE) {
            orderNumber = issueSearch.getText().toString().trim();
        }

        ApiRequests.queryWorkOrderList(this, "01", UserInfo.getInstance().getEid(), "", "", "01", orderNumber, Integer.toString(pageNumber), fromCache);
        pageNumber--;
    }

    private void onStatusUpdated() {
        // 下拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadIssues(true, false);
            }

            @Override
            public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadIssues(false, false);
            }
        });
        // 点击详情页
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyQuestionActivity.this, OrderDetailWebViewActivity.class);
                intent.putExtra("webviewStyle_blue", true);
                // The list index is position minus one, so the row at position 1 opens
                // orderList.get(0).
                intent.putExtra("webviewUrl", orderList.get(position - 1).getDetailURL());
                startActivity(intent);
            }
        });

        issueSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a search, so one press loads once;
                // returning false lets the key event continue to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideKeyboard();
                    loadIssues(true, true);
                }
                return false;
            }
        });

    }

    private void onResponseReceived() {
        // Sets up the top bar: the left image closes the screen, and the right text opens the
        // service chooser for asking a new question.
        getTopBar().setTitle("我的问题");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setRightText("提问题");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity2(), "FAQ_00000007");
                // 跳转到选择服务页面
                Intent intent = new Intent(MyQuestionActivity.this, ChooseServiceActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String cacheData, RequestConfig requestConfig, YWResponseData ywResponseData) {
        super.hideLoadingIfNotCache(serviceCode, cacheData, requestConfig, ywResponseData);

        // After the base handling, each such response also calls setOnLoadMoreFailure on the list,
        // as onFailure does.
        listView.setOnLoadMoreFailure();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_question);
        // orderList must exist before any response arrives, because onJsonSuccess hands it to the
        // adapter it creates on the first success.
        orderList = new ArrayList<>();
        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        onResponseReceived();
        onStatusUpdated();
        // This registration is paired with the unregister in onDestroy, so ChooseFlag events stop
        // reaching a destroyed screen.
        EventBus.getDefault().register(this);
        listView.setInitPullState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        listView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData ywResponseData) {
        super.onJsonSuccess(requestConfig, ywResponseData);

        Map<String, Object> map = ywResponseData.getResponseBody();
        // Only the work order list response is handled here; other service codes and a missing
        // body are left to the base class.
        if ("QASQueryWOList".equals(requestConfig.getServiceCode()) && map != null) {
            pageNumber = pageNumber + 1;
            // A total above ten, for example 11, shows the search bar the first time; later
            // responses skip this block because isShowSearch is then false.
            if (FormatUtil.parseIntSafe(getResponseString(map, "total")) > 10 && isShowSearch) {
                isShowSearch = false;
                llSearch.setVisibility(View.VISIBLE);
            }
            // The adapter and its empty view are created on the first list response and reused for
            // every later one.
            if (adapter == null) {
                adapter = new MyQuestionAdapter(this, orderList);
                listView.setAdapter(adapter);
                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无相关问题");
                listView.setEmptyView(emptyView);
            }
            listView.j();

            // pageNumber is 1 only for a first-page answer, so a refresh replaces the rows while
            // later pages append to them.
            if (pageNumber == 1) {
                orderList.clear();
            }

            List workOrdList = (List) map.get("workOrdList");
            // Each map in workOrdList is copied into a new OrderListBean. An empty or missing list
            // adds nothing but still refreshes the adapter.
            if (!FormatUtil.isEmpty2(workOrdList)) {
                for (int i = 0; i < workOrdList.size(); i++) {
                    OrderListBean orderListBean = new OrderListBean();
                    BeanUtil.populateBean((Map<String, Object>) workOrdList.get(i), orderListBean);
                    orderList.add(orderListBean);
                }
            }

            adapter.changeData(orderList);

            // isLastPage decides whether o() or n() is called on the list view.
            boolean isLast = FormatUtil.parseBoolean(getResponseString(map, "isLastPage"));
            if (isLast) {
                listView.o();
            } else {
                listView.n();
            }
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseFlag event) {
        // A ChooseFlag whose value is false is ignored; true reloads page one from the server on
        // the main thread.
        if (event.value) {
            loadIssues(true, false);
        }
    }

    @OnClick(R.id.img_search)
    public void onViewClicked() {
        // The search icon does the same as Enter in the search field: it hides the keyboard and
        // reloads page one with fromCache true.
        hideKeyboard();
        loadIssues(true, true);
    }


    protected static class MyQuestionAdapter extends YWBaseAdapter {

        private MyQuestionAdapter(Context context, List<OrderListBean> listData) {
            super(context, listData);
        }

        @Override
        public View createItemView(Context context, int i) {
            return LayoutInflater.from(context).inflate(R.layout.item_my_issue_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void bindItemView(int i, YWBaseAdapter.ViewHolder viewHolder, Object object) {
            bindOrderItem(i, viewHolder, (OrderListBean) object);
        }

        private void bindOrderItem(int i, YWBaseAdapter.ViewHolder viewHolder, OrderListBean data) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvIssueType.setText(data.getWorkOrdServName());
            holder.tvIssueStatus.setText(DictInfo.getInstance().getName("workOrdStatus", data.getWorkOrdStatus()));
            holder.tvIssueDescribe.setText(data.getWorkOrdShortInfo());
            holder.tvOrderDate.setText(DateUtils.formatDashedDate(data.getSubmitTime()));
            // Rows with status "04" or "05" hide the reply line; any other status shows the remark
            // as the reply.
            if ("05".equals(data.getWorkOrdStatus()) || "04".equals(data.getWorkOrdStatus())) {
                holder.tvIssueReply.setVisibility(View.GONE);
            } else {
                holder.tvIssueReply.setVisibility(View.VISIBLE);
                holder.tvIssueReply.setText(data.getRemark());
            }
            // The fast marker appears only for level "02"; both branches set visibility
            // explicitly.
            if ("02".equals(data.getWorkOrdLevel())) {
                holder.imgFast.setVisibility(View.VISIBLE);
            } else {
                holder.imgFast.setVisibility(View.GONE);
            }
        }

        class ViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.tv_issue_type)
            YWTextView tvIssueType;
            @BindView(R.id.tv_issue_status)
            YWTextView tvIssueStatus;
            @BindView(R.id.tv_order_date)
            YWTextView tvOrderDate;
            @BindView(R.id.tv_issue_describe)
            YWTextView tvIssueDescribe;
            @BindView(R.id.tv_issue_reply)
            YWTextView tvIssueReply;
            @BindView(R.id.img_fast)
            ImageView imgFast;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
