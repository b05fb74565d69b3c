/*
 * Shows a paged, pull-to-refresh list of deposit records for the currently selected house, and
 * opens a return screen for records whose return status is "02". initView() sets up the header and
 * the list, then requests page 1. loadPage() sets page and sends the query with this fragment as
 * the callback. onJsonSuccess() replaces or extends perforList depending on page, and onFailure()
 * steps page back. Choosing another house, or getting an OK result for request code 19, restarts
 * from page 1. payAddressModule must be set through setHouseNumBean() before initView() runs,
 * because every query reads its house id.
 */
package net.jalmenix.collect.main.charge.performance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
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
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.ChargeBaseFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PreForGoldBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.ChargeCache;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class PerformanceHistFragment extends ChargeBaseFragment {

    @BindView(R.id.perList)
    PullToRefreshListView perList;

    /**
     * Selected house for all queries; it is null until setHouseNumBean() runs, and loadPage()
     * dereferences it.
     */
    PayAddressModule payAddressModule;

    private PerformanceAdapter performanceAdapter;
    /**
     * A single list instance is shared with the adapter; page 1 responses empty it and later pages
     * append to it.
     */
    private List<PreForGoldBean> perforList = new ArrayList<>();
    /**
     * One-based number of the page last requested; loadPage() changes it before sending, so
     * responses and failures read the requested page.
     */
    private int page = 1;

    @Override
    public int createContentView() {
        return R.layout.per_notice_layout;
    }

    public PayAddressModule getHouseNumBean() {
        return payAddressModule;
    }

    @Override
    public void loadView() {

    }

    /**
     * A reset jumps to page 1, and a pull-up moves one page ahead. For example, with page at 3, a
     * pull-up makes it 4 and sends "4" as the page argument.
     */
    private void loadPage(final boolean reset) {

        if (reset) {
            page = 1;
        } else {
            page++;
        }
        // The response comes back to onJsonSuccess() or onFailure() of this fragment, matched by
        // the service code.
        ApiRequests.queryPerformanceCharge(payAddressModule.getHid(), UserInfo.getInstance().getCid(), "02", Integer.toString(page), this);

    }

    @Override
    public void initView(View rootView) {

        setOwnerViewdate(payAddressModule);

        MobclickAgent.onEvent(getActivity(), "Charge_00000007");
        isInit = true;
        // Setting the divider height to 0 removes the gap between rows; the row layout supplies
        // its own spacing.
        perList.getRefreshableView().setDividerHeight(0);
        // Both directions start enabled: pull down reloads page 1 and pull up fetches the next
        // page. onJsonSuccess() narrows this once the last page arrives.
        perList.setMode(PullToRefreshBase.Mode.BOTH);
        perList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(false);
            }
        });

        // Loads the first page as soon as the view is ready.
        loadPage(true);
    }

    @Override
    public void onFailure(RequestConfig config) {
        // Stops the refresh indicator whichever request failed, so the list never stays stuck in
        // its loading state.
        perList.onRefreshComplete();
        // A failed later page is requested again by the next pull-up.
        if ("BSPayQueryformanceCharge".equals(config.getServiceCode()) && page > 1) {
            // Page 1 is never stepped back, because a reset always sets it to 1 again. For
            // example, a failed page 4 leaves page at 3.
            page--;
        }
        super.onFailure(config);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        // The base class is called first, before this query's own handling.
        super.onJsonSuccess(config, data);

        if ("BSPayQueryformanceCharge".equals(config.getServiceCode())) {
            Map<String, Object> responseBody = data.getResponseBody();

            // A page-1 response is a fresh load, so earlier records are dropped before the new
            // ones are added.
            if (page == 1) {
                perforList.clear();
            }
            perList.onRefreshComplete();
            // The adapter and the empty-list view are created only once, on the first successful
            // response; later responses reuse them.
            if (performanceAdapter == null) {
                perList.setEmptyView(EmptyViews.createEmptyView(getActivity(), net.jalmenix.collect.R.drawable.nothing_list, "暂无相关记录"));
                performanceAdapter = new PerformanceAdapter(getActivity(), perforList);
                perList.setAdapter(performanceAdapter);
            }
            // Each map in formanceList is copied into a new bean by property name; when isEmpty2
            // reports the list empty, nothing is appended, but the adapter is still refreshed
            // below.
            List<Map> list = (List<Map>) responseBody.get("formanceList");
            if (!FormatUtil.isEmpty2(list)) {
                for (Map map : list) {
                    PreForGoldBean preForGoldBean = new PreForGoldBean();
                    BeanUtil.populateBean(map, preForGoldBean);
                    perforList.add(preForGoldBean);
                }
            }

            performanceAdapter.changeData(perforList);
            // If isLastPage is true, only pull-down stays enabled, so no request for a page past
            // the end can be made; otherwise both directions are re-enabled.
            if (FormatUtil.parseBoolean(getStringInObjectMap(responseBody, "isLastPage"))) {
                perList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                perList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Request code 19 is the one bindData() uses to open the return screen; an OK result reloads
     * from page 1 so the returned record shows its new state.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 19:
                    loadPage(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The house is also stored in the shared ChargeCache, besides this fragment.
     */
    public void setHouseNumBean(PayAddressModule temp) {
        payAddressModule = temp;
        ChargeCache.getInstance().setPayAddress(payAddressModule);
    }

    /**
     * The host activity is cast to BizBaseActivity, so this fragment only works inside that
     * activity type.
     */
    @OnClick(R.id.topHouseInfoView)
    public void topHouseInfoView() {
        ((BizBaseActivity)getActivity()).chooseSingleHouse(UserInfo.getInstance().getCid(), new BizBaseActivity.SingleHouseCallback() {
            @Override
            public void onSingleHouseChosen(PayAddressModule payAddressModule) {
                // The header, the stored house and the list are all updated for the newly chosen
                // house, and the list restarts at page 1.
                setOwnerViewdate(payAddressModule);
                setHouseNumBean(payAddressModule);
                loadPage(true);
            }
        });
            }


    /**
     * Adapter over perforList that renders one record per row and wires that row's return button.
     */
    public class PerformanceAdapter extends YWBaseAdapter {


        public PerformanceAdapter(Context c, List<PreForGoldBean> datas) {
            super(c, datas);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Rows are inflated without a parent view.
            return LayoutInflater.from(context).inflate(R.layout.per_notice_item_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return newViewHolder(view);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void bindItemView(final int position, YWBaseAdapter.ViewHolder holder, final Object item) {
            // Every item in the adapter's data must be a PreForGoldBean, or this cast fails.
            bindData(position, holder, (PreForGoldBean) item);
        }

        public ViewHolder newViewHolder(View contentView) {
            return new ViewHolder(contentView);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindData(int position, YWBaseAdapter.ViewHolder baseHolder, final PreForGoldBean offlineCollectBeen) {
            ViewHolder holder = (ViewHolder) baseHolder;

            // The name text is hidden on every row of this list.
            holder.txName.setVisibility(View.GONE);
            holder.perAddress.setText(offlineCollectBeen.getRoomNo());
            holder.perName.setText(DictInfo.getInstance().getChargeName(offlineCollectBeen.getChargeNo()));
            holder.perDate.setText(DateUtils.formatDashedDate(offlineCollectBeen.getChargeDate()));
            holder.perState.setText("退还");
            holder.perMonery.setText(offlineCollectBeen.getFormanceAmount());
            holder.chargeType.setText(DictInfo.getInstance().getName("chargeWar", offlineCollectBeen.getChargeType()));
            // This must run after the setText above, because it reformats the amount text already
            // in the view.
            FormatUtil.setFormattedAmount(holder.perMonery);
            //02：未退还
            if ("02".equals(offlineCollectBeen.getReturnStatus())) {
                // The button is shown only for status "02"; every other status hides it.
                holder.perState.setVisibility(View.VISIBLE);
            } else {
                holder.perState.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so that a reused row acts on its current
            // record; it is set even when the button is hidden.
            holder.perState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record's charge, amount, room, id and house values are passed to
                    // PerformanceReturnActivity as extras.
                    Intent intent = new Intent();
                    intent.putExtra("chargeNo", offlineCollectBeen.getChargeNo());
                    intent.putExtra("chargeType", offlineCollectBeen.getChargeType());
                    intent.putExtra("extra_formance_amount", offlineCollectBeen.getFormanceAmount());
                    intent.putExtra("roomNo", offlineCollectBeen.getRoomNo());
                    intent.putExtra("extra_formance_id", offlineCollectBeen.getFormanceId());
                    intent.putExtra("houseId", offlineCollectBeen.getHouseId());
                    intent.setClass(getActivity(), PerformanceReturnActivity.class);
                    // The return screen is started through the root fragment with code 19, the
                    // code onActivityResult() checks for.
                    getRootFragment().startActivityForResult(intent, 19);
                }
            });
        }


        /**
         * Row views filled by the matching row binding class; the binding code above reads them
         * through the adapter's holder.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.tx_name)
            YWTextView txName;
            @BindView(R.id.per_address)
            YWTextView perAddress;
            @BindView(R.id.per_date)
            YWTextView perDate;
            @BindView(R.id.per_name)
            YWTextView perName;
            @BindView(R.id.per_monery)
            YWTextView perMonery;
            @BindView(R.id.charge_type)
            YWTextView chargeType;
            @BindView(R.id.per_state)
            YWButton perState;

            public ViewHolder(View view) {
                super(view);
            }
        }


    }
}
