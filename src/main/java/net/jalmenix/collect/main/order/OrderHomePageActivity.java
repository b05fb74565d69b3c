/*
 * Shows a pull-to-refresh list of work orders and questions, with a top bar, a search entry and an
 * ask button, and opens a detail web page when a row is tapped. initViews sets up the bar and the
 * list listeners, then requests the user's handler role, an upload token and the order config; the
 * list itself is requested by loadOrderList from the refresh callbacks. Every reply arrives in
 * onJsonSuccess, which branches on the API name. pageNo is shared by loadOrderList and the list
 * branch of onJsonSuccess, which together move it forward only when a page arrives.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import net.jalmenix.collect.main.order.bean.OrderConfig;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.collect.main.order.view.base.BizOrderActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class OrderHomePageActivity extends BizOrderActivity {


    @BindView(R.id.order_list)
    PullToRefreshListView listView;
    @BindView(R.id.img_quiz)
    ImageButton imgQuiz;

    private List<OrderListBean> orderList;
    private OrderHomePageAdapter adapter;

    /**
     * Number of the last page received; loadOrderList moves it to the target page only while
     * building the request, and the list reply advances it.
     */
    private int pageNo = 1;

    // 订单列表查询
    private void loadOrderList(boolean isReload) {
        // Picks the page to request, then steps pageNo back so it still names the last page
        // received; onJsonSuccess adds one on success. Example: with page 2 loaded, pageNo is 2, a
        // load-more requests 3 and drops back to 2, and a successful reply makes it 3; a failure
        // leaves it at 2, so the next load-more asks for 3 again. A reload requests 1, drops to 0,
        // and its reply brings it to 1, which clears the list.
        if (isReload) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        ApiRequests.queryWorkOrderCommend(this, "", Integer.toString(pageNo));
        pageNo--;
    }

    /**
     * Callback a reloads from page one, callback b loads the next page, and row taps open the
     * matching detail page.
     */
    private void onStatusUpdated() {

        // 列表刷新回调
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                loadOrderList(true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                loadOrderList(false);
            }
        });

        // 列表点击回调
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Subtracts one from the row position to index orderList, so position 1 maps to the
            // first bean. Both known types open a web page for the bean's detail URL with the blue
            // style flag, and any other type ignores the tap.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 类型：01：工单，02：问题
                if ("01".equals(orderList.get(position - 1).getType())) {
                    Intent intent = new Intent(OrderHomePageActivity.this, OrderDetailWebViewActivity.class);
                    intent.putExtra("webviewUrl", orderList.get(position - 1).getDetailURL());
                    intent.putExtra("webviewStyle_blue", true);
                    startActivity(intent);
                } else if ("02".equals(orderList.get(position - 1).getType())) {
                    // 问题详情
                    Intent intent = new Intent(OrderHomePageActivity.this, QuestionDetailWebViewActivity.class);
                    intent.putExtra("webviewUrl", orderList.get(position - 1).getDetailURL());
                    intent.putExtra("webviewStyle_blue", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Chooses the top bar's left control by launch source. A launch whose extra_from is anything
     * but settingActivity, including none, gets a text button, and one from settingActivity gets
     * the back image. Both log the same analytics event and close the screen.
     */
    private void onResponseReceived() {
        String extra_from = getIntent().getStringExtra("extra_from");
        if (FormatUtil.isBlank(extra_from) || !"settingActivity".equals(extra_from)) {
            getTopBar().setLeftText("关闭");
            getTopBar().setLeftTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity2(), "FAQ_00000002");
                    finish();
                }
            });
        } else {
            getTopBar().setLeftImage(R.drawable.back_blue);
            getTopBar().setLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity2(), "FAQ_00000002");
                    finish();
                }
            });
        }
        getTopBar().setTitle("问答");
    }

    /**
     * Also reports a load-more failure to the list each time this hook runs, whatever the reply.
     */
    @Override
    protected void hideLoadingIfNotCache(String host, String uri, RequestConfig requestConfig, YWResponseData res) {
        super.hideLoadingIfNotCache(host, uri, requestConfig, res);

        listView.setOnLoadMoreFailure();
    }

    /**
     * The closing animation runs only when extra_from is blank, so a launch with some other value
     * gets the text close button but the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        if (FormatUtil.isBlank(getIntent().getStringExtra("extra_from"))) {
            overridePendingTransition(R.anim.activity_no_anim, R.anim.order_exit);
        }
    }

    /**
     * The layout is set first because the top bar and listView are used right after. orderList
     * must exist before any list reply builds the adapter on it. The three requests at the end
     * answer through onJsonSuccess in whatever order they arrive.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_homepage_layout);
        onResponseReceived();

        orderList = new ArrayList<>();

        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);

        onStatusUpdated();

        listView.setInitPullState();

        ApiRequests.queryWorkOrderHandler(this, UserInfo.getInstance().getEid(), "", true);
        ApiRequests.getQiniuUpToken(this);
        ApiRequests.queryWorkOrderConfig(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MobclickAgent.onEvent(getActivity2(), "FAQ_00000002");
    }

    /**
     * A failed request of any kind marks load-more as failed on the list.
     */
    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);

        listView.setOnLoadMoreFailure();
    }

    /**
     * Each branch needs a body; replies for other APIs get only the base handling.
     */
    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData res) {
        super.onJsonSuccess(requestConfig, res);

        Map<String, Object> body = res.getResponseBody();
        // 查询订单列表和问题列表
        if ("QASCommend".equals(requestConfig.getApiName()) && body != null) {
            // Counterpart of the decrement in loadOrderList: pageNo now names the page just
            // received, so a value of 1 below means a reload.
            pageNo++;
            // The adapter and the empty view are created on the first list reply, so the empty
            // message is not attached before any list data has been asked for.
            if (adapter == null) {
                adapter = new OrderHomePageAdapter(this, orderList);
                listView.setAdapter(adapter);

                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无相关问题");
                listView.setEmptyView(emptyView);
            }
            listView.j();

            // Page one replaces the list; later pages append.
            if (pageNo == 1) {
                orderList.clear();
            }

            // Each map in resultList is copied into a new OrderListBean with BeanUtil.populateBean
            // and appended in order; a missing or empty list adds nothing.
            List<Map> resultList = (List<Map>) body.get("resultList");
            if (!FormatUtil.isEmpty2(resultList)) {
                for (Map map : resultList) {
                    OrderListBean order = new OrderListBean();
                    BeanUtil.populateBean(map, order);
                    orderList.add(order);
                }
            }

            adapter.changeData(orderList);

            // The isLastPage string decides which of the list's two end-state calls runs.
            if (FormatUtil.parseBoolean(getResponseString(body, "isLastPage"))) {
                listView.o();
            } else {
                listView.n();
            }
            listView.setVisibility(View.VISIBLE);
        } else if ("QASQueryWOHandler".equals(requestConfig.getApiName()) && !FormatUtil.isEmpty2(body)) {
            // flag 1. 是主理人， 0. 不是主理人
            final String flag = getResponseString(body, "flag");
            // The role flag is saved under key_is_conductor. A value of 0 shows the my-questions
            // text and the ask button, 1 shows the processing text and hides the ask button, and
            // any other value changes neither.
            SharedPreferencesUtil.saveValue(this, "key_is_conductor", flag);
            if (flag.equals("0")) {
                getTopBar().setRightText("我的问题");
                imgQuiz.setVisibility(View.VISIBLE);
            } else if (flag.equals("1")) {
                getTopBar().setRightText("问题处理");
                imgQuiz.setVisibility(View.GONE);
            }

            // The listener captures the same flag, so a tap opens MyQuestionActivity for 0,
            // OrderProcessActivity for 1, and nothing otherwise.
            getTopBar().setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag.equals("0")) {
                        MobclickAgent.onEvent(getActivity2(), "FAQ_00000003");
                        startActivity(new Intent(OrderHomePageActivity.this, MyQuestionActivity.class));
                    } else if (flag.equals("1")) {
                        MobclickAgent.onEvent(getActivity2(), "FAQ_00000004");
                        startActivity(new Intent(OrderHomePageActivity.this, OrderProcessActivity.class));
                    }

                }
            });
        } else if ("CSGetQiNiuUpToken".equals(requestConfig.getApiName()) && !FormatUtil.isEmpty2(body)) {
            // 获取七牛上传文件的token
            SharedPreferencesUtil.saveValue(this, "key_qiniu_up_token", getResponseString(body, "upToken"));
            // The fetch time in milliseconds is stored beside the token under its own key.
            SharedPreferencesUtil.saveValue(this, "key_qiniu_up_token_time", System.currentTimeMillis());
        } else if ("QASQueryWOConfig".equals(requestConfig.getApiName()) && !FormatUtil.isEmpty2(body)) {
            // 获取配置文件
            OrderConfig config = OrderConfig.getInstance();
            // enabled is reset to false before loadConfig reads the body; onViewClicked checks
            // this flag before opening search.
            config.setEnabled(false);
            config.loadConfig(body);

            LogUtils.logInfo("login", config.getPersonalityUrl());
        }
    }

    /**
     * Opens the search web page with the config's URL and the enter animation only while
     * OrderConfig reports not enabled; otherwise the tap does nothing.
     */
    @OnClick(R.id.order_search)
    public void onViewClicked() {
        if (!OrderConfig.getInstance().isEnabled()) {
            MobclickAgent.onEvent(getActivity2(), "FAQ_00000005");
            Intent intent = new Intent(this, OrderSearchWebViewActivity.class);
            intent.putExtra("webviewUrl", OrderConfig.getInstance().getSearchPageUrl());
            intent.putExtra("webviewStyle_blue", true);
            startActivity(intent);
            overridePendingTransition(R.anim.order_enter, R.anim.activity_no_anim);
        }
    }

    @OnClick({R.id.img_quiz})
    public void onQuizClicked() {
        MobclickAgent.onEvent(getActivity2(), "FAQ_00000007");
        startActivity(new Intent(this, ChooseServiceActivity.class));
    }

    /**
     * Works on the same orderList instance the activity fills. Each row is inflated by
     * createItemView, held by an OrderHomeViewHolder, and filled by bindOrderItem through
     * bindItemView.
     */
    protected static class OrderHomePageAdapter extends YWBaseAdapter {

        private OrderHomePageAdapter(Context context, List<OrderListBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.item_order_homepage_list, null);
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return createHolder(itemView);
        }

        public OrderHomeViewHolder createHolder(View itemView) {
            return new OrderHomeViewHolder(itemView);
        }

        @Override
        public void bindItemView(int position, ViewHolder abstractHolder, Object item) {
            bindOrderItem(position, abstractHolder, (OrderListBean) item);
        }

        /**
         * The matching _ViewBinding class sets its two text fields.
         */
        class OrderHomeViewHolder extends ViewHolder {
            @BindView(R.id.tv_order_type)
            YWTextView tvOrderType;
            @BindView(R.id.tv_order_describe)
            YWTextView tvOrderDescribe;

            public OrderHomeViewHolder(View view) {
                super(view);
            }
        }

        /**
         * Type 01 shows the service name and short info. Type 02 shows the dictionary name of
         * faqType under workOrderType and the question content. Any other type leaves the holder's
         * text as it was.
         */
        public void bindOrderItem(int position, ViewHolder abstractHolder, OrderListBean item) {
            OrderHomeViewHolder holder = (OrderHomeViewHolder) abstractHolder;

            // 类型：01：工单，02：问题
            if ("01".equals(item.getType())) {
                holder.tvOrderType.setText(item.getWorkOrdServName());
                holder.tvOrderDescribe.setText(item.getWorkOrdShortInfo());
            } else if ("02".equals(item.getType())) {
                holder.tvOrderType.setText(DictInfo.getInstance().getName("workOrderType", item.getFaqType()));
                holder.tvOrderDescribe.setText(item.getFaqContent());
            }
        }
    }
}
