/*
 * Shows paged arrears totals for owners, communities or companies, chosen by the integer
 * "extra_query_type" extra, which sets the title, the request sent and how rows are filled. Pull
 * callbacks call loadData, which sends the query for the current queryType with the month range in
 * queryMonths. onJsonSuccess then appends the raw "arreasList" maps to records, which backs the
 * adapter. page and refreshing carry state from a request to its response: page is put back after
 * sending and moves only when a matching response arrives. The month picker changes queryMonths
 * for later requests, and in owner mode a row click opens OwnerDetialActivity.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.propertyinfo.OwnerDetialActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 业主、小区、公司欠费统计共用此页面，由 queryType 区分
 */
public class ArrearagesContainFragmentActivity extends BizBaseActivity {

    private static final String TAG3 = ArrearagesContainFragmentActivity.class.getSimpleName();
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tv_choose)
    YWTextView tvChoose;

    private ArrearagesAdapter adapter;
    /**
     * Raw row maps shared with the adapter; besides display, the last one supplies the rowKey for
     * the next page, and item clicks read from them.
     */
    private List<Map<String, Object>> records = new ArrayList<>();
    /**
     * Number of the last page received, 1-based; loadData restores it after sending, and
     * onJsonSuccess moves it.
     */
    private int page = 1;
    /**
     * Whether the request in flight asks for the first page.
     */
    private boolean refreshing;

    private String queryMonths = "0";  //欠费月数范围（0为当前月份，3、6、12、24分别为三个月、六个月、一年、两年以上）
    /**
     * With no extra this stays 0, so no title is set and loadData sends no request.
     */
    protected int queryType; //1业主，2小区，3公司
    private String plotId = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.arrearages_contain_fragment_activity);
        queryType = getIntent().getIntExtra("extra_query_type", 0);
        plotId = getIntent().getStringExtra("extra_plot_id");
        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        listView.setInitPullState();
        onStatusUpdated();
    }

    private void onStatusUpdated() {
        getTopBar().setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Any other queryType sets no title.
        switch (queryType) {
            case 1:
                getTopBar().setTitle("业主欠费统计");
                break;
            case 2:
                getTopBar().setTitle("小区欠费统计");
                break;
            case 3:
                getTopBar().setTitle("公司欠费统计");
                break;
            default:
                break;
        }

        // a() passes true to loadData and b() passes false.
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {

            @Override
            public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadData(true);

            }

            @Override
            public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadData(false);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only owner mode opens a detail screen, and only when records is not empty and
                // UserInfo gives a non-blank getCid().
                if (1 == queryType) {
                    if (!FormatUtil.isEmpty2(records) && !FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
                        Intent intent = new Intent(ArrearagesContainFragmentActivity.this, OwnerDetialActivity.class);
                        // records is read at position - 1, so a click at position 1 opens
                        // records[0].
                        intent.putExtra("extra_name", FormatUtil.getMapString(records.get(position - 1), "name"));
                        intent.putExtra("extra_address", FormatUtil.getMapString(records.get(position - 1), "houseAddress"));
                        intent.putExtra("extra_mobile", FormatUtil.getMapString(records.get(position - 1), "mobile"));
                        intent.putExtra("extra_house_id", FormatUtil.getMapString(records.get(position - 1), "hid"));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //接口失败时隐藏加载圈
    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        listView.setOnLoadMoreFailure();
    }

    @Override
    protected void hideLoadingIfNotCache(String cacheStr, String httpMethod, RequestConfig config, YWResponseData response) {
        super.hideLoadingIfNotCache(cacheStr, httpMethod, config, response);
        listView.setOnLoadMoreFailure();
    }

    /**
     * Sends one page request without committing the page change: page is moved, the request is
     * built, then page goes back to loadedPage. A load-more after page 2 sends page 3 with the
     * last record's rowKey, then page returns to 2 until onJsonSuccess runs.
     */
    private void loadData(boolean isPullDown) {
        String rowkey = "";
        int loadedPage = page;
        // With no records yet, a load-more is sent as a first-page request, which also keeps
        // records.get below from running on an empty list.
        refreshing = isPullDown || records.isEmpty();
        if (refreshing) {
            page = 1;
        } else {
            page++;
            // The next page is keyed by the rowKey of the last row held, while a refresh sends an
            // empty rowkey.
            rowkey = getResponseString(records.get((records.size() - 1)), "rowKey");
        }

        // queryType values other than 1 to 3 send no request, so no response will move page.
        switch (queryType) {
            case 1:
                ApiRequests.queryArrearsListForProprietor(this, queryMonths, plotId, Integer.toString(page), rowkey);
                break;
            case 2:
                ApiRequests.queryArrearsListForCommunity(queryMonths, UserInfo.getInstance().getCid(), Integer.toString(page), rowkey, this);
                break;
            case 3:
                String cid = "";
                // The company id is sent only when getCid() is non-blank; otherwise the request
                // carries an empty cid.
                if (!FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
                    cid = UserInfo.getInstance().getCompanyID();
                }
                LogUtils.logDebug(TAG3, "小区ID：" + cid);
                ApiRequests.queryArrearsListForCompany(queryMonths, cid, Integer.toString(page), rowkey, this);
                break;
            default:
                break;
        }
        // Restoring page here means a failed or unanswered request leaves page as it was.
        page = loadedPage;
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        Map<String, Object> map = response.getResponseBody();
        // A null body is dropped before the service code is checked, so page and records stay
        // unchanged.
        if (null == map) {
            return;
        }
        if ("CSQueryArreasListForProprietor".equals(config.getServiceCode()) || "CSQueryArreasListForCommunity".equals(config.getServiceCode())
                || "CSQueryArreasListForCompany".equals(config.getServiceCode())) {
            // Advances past the page restored in loadData. page now names the page just received,
            // and 1 means a refresh.
            page = refreshing ? 1 : page + 1;
            // The adapter and empty view are built on the first matching response, over the same
            // records list.
            if (adapter == null) {
                adapter = new ArrearagesAdapter(this, records);
                listView.setAdapter(adapter);
                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无相关信息");
                listView.setEmptyView(emptyView);
            }
            listView.j();
            // Page 1 replaces records: a refresh from page 3 sets page to 1 and clears the old
            // rows before adding the new ones.
            if (page == 1) {
                records.clear();
            }
            List<Map<String, Object>> result = (List<Map<String, Object>>) map.get("arreasList");
            // Rows are appended as raw maps. An empty or missing arreasList adds nothing.
            if (!FormatUtil.isEmpty2(result)) {
                records.addAll(result);
            }
            // records was changed in place above, so the adapter is only notified and is not given
            // a list.
            adapter.notifyDataSetChanged();
            String lastPage = getResponseString(map, "isLastPage");

            // A blank isLastPage is handled as true and calls o(); only a value that parseBoolean
            // reads as false calls n().
            if (FormatUtil.isBlank(lastPage)) {
                listView.o();
            } else {
                if (FormatUtil.parseBoolean(lastPage)) {
                    listView.o();
                } else {
                    listView.n();
                }
            }
        }

    }

    @OnClick(R.id.tv_choose)
    public void onViewClicked() {
        // Picker labels; the index of the chosen label selects queryMonths below, with 0 to 4
        // giving "0", "3", "6", "12" and "24".
        final String[] items = new String[]{"当前月份", "三个月以上", "六个月以上", "一年以上", "两年以上"};

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles(items)
                .setCancelButtonTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        tvChoose.setText(items[index]);
                        switch (index) {
                            case 0:
                                queryMonths = "0";
                                break;
                            case 1:
                                queryMonths = "3";
                                break;
                            case 2:
                                queryMonths = "6";
                                break;
                            case 3:
                                queryMonths = "12";
                                break;
                            case 4:
                                queryMonths = "24";
                                break;
                            default:
                                break;
                        }

                        // The new range applies from the next loadData call; records keeps rows of
                        // the old range until a first-page response clears it.
                        listView.setInitPullState();
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                    }
                }).show();
    }

    /**
     * Non-static so that fillItem can read the activity's queryType; each row is a raw map from
     * records.
     */
    protected class ArrearagesAdapter extends YWBaseAdapter<Map<String, Object>> {

        private ArrearagesAdapter(Context context, List<Map<String, Object>> list) {
            super(context, list);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return newViewHolder(view);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.arrearages_item_layout, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Map<String, Object> item) {
            fillItem(position, holder, item);
        }

        public ArrearagesViewHolder newViewHolder(View view) {
            return new ArrearagesViewHolder(view);
        }

        /**
         * Fills one row according to queryType. Owners show the house address and amount, plus the
         * name and a masked phone when present. Communities show the community name and amount,
         * plus the company name when present. Companies show the company name and amount.
         */
        public void fillItem(int position, ViewHolder h, Map<String, Object> item) {
            ArrearagesViewHolder holder = (ArrearagesViewHolder) h;
            // Name and phone start hidden on every bind and are shown only when the item has a
            // value for them.
            holder.tvName.setVisibility(View.GONE);
            holder.tvPhone.setVisibility(View.GONE);

            // Rows 0 to 2 get arrearages_money_color and all others get tv_color_comm, in every
            // mode.
            if (position < 3) {
                holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.arrearages_money_color));
            } else {
                holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.tv_color_comm));
            }
            switch (queryType) {
                case 1:
                    holder.tvAddress.setText(FormatUtil.getMapString(item, "houseAddress"));
                    FormatUtil.setAmountString(holder.tvAmount, FormatUtil.getMapString(item, "arreasAmount"));

                    String name = FormatUtil.getMapString(item, "name");
                    if (!FormatUtil.isEmpty2((Object) name)) {
                        holder.tvName.setVisibility(View.VISIBLE);
                        holder.tvName.setText(name);
                    }
                    String phone = FormatUtil.getMapString(item, "mobile");
                    if (!FormatUtil.isBlank(phone)) {
                        holder.tvPhone.setVisibility(View.VISIBLE);
                        // The phone number is shown only through maskPhoneNumber, never as
                        // received.
                        holder.tvPhone.setText(FormatUtil.maskPhoneNumber(phone));
                    }
                    break;
                case 2:
                    holder.tvAddress.setText(FormatUtil.getMapString(item, "communityName"));
                    String companyName = FormatUtil.getMapString(item, "companyName");
                    if (!FormatUtil.isBlank(companyName)) {
                        holder.tvName.setVisibility(View.VISIBLE);
                        holder.tvName.setText(companyName);
                    }
                    FormatUtil.setAmountString(holder.tvAmount, FormatUtil.getMapString(item, "arreasAmount"));
                    break;
                case 3:
                    holder.tvAddress.setText(FormatUtil.getMapString(item, "companyName"));
                    FormatUtil.setAmountString(holder.tvAmount, FormatUtil.getMapString(item, "arreasAmount"));
                    break;
                // For any other queryType the row's texts are left as they are, apart from the
                // hidden name and phone and the amount color.
                default:
                    break;
            }
        }

        class ArrearagesViewHolder extends ViewHolder {
            @BindView(R.id.tv_address)
            YWTextView tvAddress;
            @BindView(R.id.tv_name)
            YWTextView tvName;
            @BindView(R.id.tv_phone)
            YWTextView tvPhone;
            @BindView(R.id.tv_amount)
            YWTextView tvAmount;

            public ArrearagesViewHolder(View view) {
                super(view);

            }

        }
    }
}
