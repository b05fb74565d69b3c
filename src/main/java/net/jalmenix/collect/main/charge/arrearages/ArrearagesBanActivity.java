/*
 * Shows a paged, pull-to-refresh list of arrears per building unit for the plot passed in the
 * "extra_plot_id" extra. initViews sets the layout and list mode, then registers the top-bar back
 * button and the list callbacks. Those callbacks call loadData, which sends a request for one
 * page, and onJsonSuccess turns the "arreasList" rows into ArrearsBean items in beans. A load-more
 * leaves page where it was until a response with a non-empty body arrives, and a first-page
 * response replaces the list instead of adding to it.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.propertyinfo.service.ArrearsBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 楼栋欠费统计
 */
public class ArrearagesBanActivity extends BizBaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;

    private ArrearagesAdapter adapter;
    private List<ArrearsBean> beans = new ArrayList<>();
    /**
     * 1-based page number of the data shown; loadData and onJsonSuccess both change it, in the
     * order described on loadData.
     */
    private int page = 1;

    @Override
    protected void initViews() {
        setContentView(R.layout.arrearages_ban_activity);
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
        getTopBar().setTitle("楼栋欠费统计");

        // Callback a() asks for the first page with loadData(true), and b() asks for the next one
        // with loadData(false).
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
    }

    /**
     * page is moved and then undone, so only a successful response advances it. From page 1,
     * load-more makes it 2, then 1 again, and success brings it to 2. A refresh makes it 1, then
     * 0, and success brings it back to 1, which clears the list. The request carries the moved
     * page.
     */
    private void loadData(boolean isPullDown) {
        if (isPullDown) {
            page = 1;
        } else {
            page++;
        }
        // The plot id is read from the intent on each request; with no such extra the call gets
        // null.
        String plotId = getIntent().getStringExtra("extra_plot_id");
        // The empty strings and "0" are passed as they stand, so only plotId and the page number
        // vary between calls.
        ApiRequests.queryArrearsListForArea(this, "", "", "0", plotId, page + "");
        page--;
    }

    @Override
    protected void hideLoadingIfNotCache(String cacheStr, String httpMethod, RequestConfig config, YWResponseData response) {
        // Runs the base handling before calling setOnLoadMoreFailure on the list, the same step
        // onFailure takes.
        super.hideLoadingIfNotCache(cacheStr, httpMethod, config, response);
        listView.setOnLoadMoreFailure();
    }

    //接口失败时隐藏加载圈
    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        listView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        Map<String, Object> map = response.getResponseBody();
        // Responses for other service codes pass through super only, and a body that isEmpty2
        // reports as empty leaves page and the list unchanged.
        if ("CSQueryArreasListForArea".equals(config.getServiceCode())) {
            if (!FormatUtil.isEmpty2(map)) {
                // Undoes the decrement in loadData, so page now names the page this response
                // answers, for example 2 after a load-more from page 1.
                page++;
                List<Map<String, Object>> result = (List<Map<String, Object>>) map.get("arreasList");

                // The adapter and empty view are created on the first successful response, around
                // the same beans list that later responses fill.
                if (adapter == null) {
                    adapter = new ArrearagesAdapter(this, beans);
                    listView.setAdapter(adapter);
                    View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无相关信息");
                    listView.setEmptyView(emptyView);
                }
                listView.j();
                // Only a first-page response clears beans and later pages append, so a refresh
                // from page 3 ends with just page 1's rows.
                if (page == 1) {
                    beans.clear();
                }
                if (!FormatUtil.isEmpty2(result)) {
                    // Each row keeps only arreasAmount, banNo, unitNo and areaNo, each read
                    // through getResponseString.
                    for (int i = 0; i < result.size(); i++) {
                        ArrearsBean bean = new ArrearsBean();
                        bean.setArreasAmount(getResponseString(result.get(i), "arreasAmount"));
                        bean.setBanNo(getResponseString(result.get(i), "banNo"));
                        bean.setUnitNo(getResponseString(result.get(i), "unitNo"));
                        bean.setAreaNo(getResponseString(result.get(i), "areaNo"));
                        beans.add(bean);
                    }
                }
                adapter.changeData(beans);
                String lastPage = getResponseString(map, "isLastPage");
                // A blank isLastPage is handled like true and calls o(); only a value that
                // parseBoolean reads as false calls n().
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

    }

    /**
     * Adapter that inflates arrearages_ban_item_layout rows and routes holder creation and binding
     * through newViewHolder and fillItem.
     */
    protected static class ArrearagesAdapter extends YWBaseAdapter<ArrearsBean> {

        private ArrearagesAdapter(Context context, List<ArrearsBean> list) {
            super(context, list);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return newViewHolder(view);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.arrearages_ban_item_layout, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, ArrearsBean item) {
            fillItem(position, holder, item);
        }

        public ArrearagesViewHolder newViewHolder(View view) {
            return new ArrearagesViewHolder(view);
        }

        public void fillItem(int position, ViewHolder h, ArrearsBean item) {
            ArrearagesViewHolder holder = (ArrearagesViewHolder) h;
            // The address is areaNo, banNo and unitNo joined with no separator.
            holder.tvAddress.setText(item.getAreaNo() + item.getBanNo() + item.getUnitNo());

            FormatUtil.setAmountString(holder.tvAmount, item.getArreasAmount());
            // The first three rows, positions 0 to 2, get arrearages_money_color and every other
            // row sets tv_color_comm, so each bind sets the color one way or the other.
            if (position < 3) {
                holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.arrearages_money_color));
            } else {
                holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.tv_color_comm));
            }
        }

        class ArrearagesViewHolder extends ViewHolder {
            @BindView(R.id.tv_address)
            YWTextView tvAddress;
            @BindView(R.id.tv_amount)
            YWTextView tvAmount;

            public ArrearagesViewHolder(View view) {
                super(view);

            }

        }
    }
}
