/*
 * Shows a paged, pull-to-refresh history of meter readings for one charge, plot and house number.
 * The host sets the query fields with setQueryParams, initView wires the list and requests page
 * one, and each later pull calls loadPage, which moves pageNo before the request is sent.
 * onJsonSuccess turns the response's readingList maps into Reading beans in the shared readings
 * list, while both failure callbacks step pageNo back so the next pull retries the same page. The
 * inner adapter draws each reading and passes edit taps to the host activity.
 */
package net.jalmenix.collect.main.chao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

public class ChaoListFragment extends BizFragment {

    private PullToRefreshListView refreshList; //抄表数据列表
    ChaoHistAdapter histAdapter;
    /**
     * Backing list held by reference by histAdapter; page one replaces its contents and later
     * pages append to it.
     */
    private List<Reading> readings = new ArrayList<Reading>();
    /**
     * One-based page number, moved by loadPage before each request and stepped back when that
     * request fails.
     */
    private int pageNo = 1;
    String chargeNo;
    String plotId;
    String houseNum;
    String houseId;

    // 初始化view
    @Override
    public void initView(View view) {
        refreshList = findViewById(view, R.id.listview);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With both pull directions enabled, one listener serves both gestures: a pull
                // from the top reloads page one, any other pull loads the next page.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    loadPage(true);
                } else {
                    loadPage(false);
                }
            }
        });
        // The first request uses whatever chargeNo, houseNum and plotId hold at this moment.
        loadPage(true);
    }

    /**
     * Must be called before initView for the first page to use these values; a later call only
     * affects the next loadPage.
     */
    public void setQueryParams(String chargeNo, String plotId, String houseNum, String houseId) {
        this.chargeNo = chargeNo;
        this.plotId = plotId;
        this.houseNum = houseNum;
        this.houseId = houseId;
    }

    @Override
    protected void dealBizFailuer(String serviceCode, String logicKey, RequestConfig request, YWResponseData response) {
        super.dealBizFailuer(serviceCode, logicKey, request, response);
        // Undoes the increment loadPage made for a failed next-page request, e.g. 3 back to 2, so
        // the next pull-up asks for page 3 again; page 1 is never lowered.
        if (pageNo > 1) {
            pageNo--;
        }
        // Ends the refresh animation, otherwise the list stays in its refreshing state after the
        // failure.
        refreshList.onRefreshComplete();
    }

    //查询数据
    public void loadPage(boolean refresh) {
        // Example: after pages 1 and 2 have loaded, a pull-up sets pageNo to 3 and sends "3"; a
        // pull-down resets it to 1.
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo ++;
        }
        ApiRequests.queryMeterReadingHisList(chargeNo, houseNum, plotId, pageNo + "", this);
    }

    @Override
    public int createContentView() {
        return R.layout.one_pull_listview_layout;
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        // Same rollback as for business failures, applied when the request itself fails.
        if (pageNo > 1) {
            pageNo--;
        }
        refreshList.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> bodyMap = response.getResponseBody();
        // Only the reading-history reply is handled here; any other reply only reaches the
        // superclass.
        if ("BSQueryMeterReadingHisList".equals(request.getServiceCode())) {
            refreshList.onRefreshComplete();
            // Created once, on the first reply, around the readings list, so later pages reuse the
            // same adapter.
            if (histAdapter == null) {
                histAdapter = new ChaoHistAdapter(getActivity(), readings);
                refreshList.setAdapter(histAdapter);
            }

            List<Map<String, String>> infoList = (List<Map<String, String>>) bodyMap.get("readingList");
            // Page one replaces the list instead of appending, so a pull-down does not duplicate
            // rows.
            if (pageNo == 1) { readings.clear();}
            if (!FormatUtil.isEmpty(infoList)) {
                for (Map<String, String> info : infoList) {
                    Reading reading = new Reading();
                    // Copies the map's entries into the Reading fields of the same names.
                    BeanUtil.populateBean(info, reading);
                    readings.add(reading);
                }
            }
            histAdapter.changeData(readings);
            // Checked after the merge, so an empty later page keeps the earlier rows; only an
            // empty total shows the placeholder and hides the list.
            if (FormatUtil.isEmpty(readings)) {
                setnothingViewVisibility(View.VISIBLE);
                refreshList.setVisibility(View.GONE);
                setNothingText("暂无抄表数据");
                setNothingImg(R.drawable.nothing_list);
            } else {
                setnothingViewVisibility(View.GONE);
                refreshList.setVisibility(View.VISIBLE);
            }
            // On the last page pull-up is switched off; otherwise both directions stay on so the
            // next page can be requested.
            if (FormatUtil.parseBoolean(getStringInObjectMap(bodyMap, "isLastPage"))) {
                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Binds Reading rows to chao_list_item_layout through a holder that caches the five text views
     * of each row.
     */
    public class ChaoHistAdapter extends YWBaseAdapter<Reading> {

        public ChaoHistAdapter(Context context, List<Reading> readings) {
            super(context, readings);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Reading data) {
            bindData(position, holder, data);
        }

        @Override
        public View createItemView(Context context, int viewType) {
            return LayoutInflater.from(context).inflate(R.layout.chao_list_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return createHolder(convertView);
        }

        class ChaoHistViewHolder extends ViewHolder {

            YWTextView houseNumText;
            YWTextView dateText;
            YWTextView lastReadingText;
            YWTextView thisReadingText;
            YWTextView editText;

            public ChaoHistViewHolder(View view) {
                super(view);
            }
        }

        public ChaoHistViewHolder createHolder(View convertView) {
            ChaoHistViewHolder holder = new ChaoHistViewHolder(convertView);
            holder.houseNumText = (YWTextView) findViewById(convertView, R.id.tvHouseNum);
            holder.dateText = (YWTextView) findViewById(convertView, R.id.tvDate);
            holder.lastReadingText = (YWTextView) findViewById(convertView, R.id.tvLastNo);
            holder.thisReadingText = (YWTextView) findViewById(convertView, R.id.tvNowNo);
            holder.editText = (YWTextView) findViewById(convertView, R.id.tvEdite);
            return holder;
        }

        public void bindData(int position, ViewHolder viewHolder, final Reading data) {
            ChaoHistViewHolder holder = (ChaoHistViewHolder) viewHolder;
            holder.houseNumText.setText(data.getRoomNum());
            holder.dateText.setText(DateUtils.formatDashedDate(data.getThisReadDate()));
            holder.lastReadingText.setText(data.getLastReading());
            holder.thisReadingText.setText(data.getThisReading());

            //isCreateBill为0时可以修改
            if ("0".equals(data.getIsCreateBill())) {
                holder.editText.setVisibility(View.VISIBLE);
            } else {
                holder.editText.setVisibility(View.INVISIBLE);
            }
            // The cast requires the fragment to be hosted by ChaoHistListActivity; any other host
            // throws ClassCastException on tap.
            holder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChaoHistListActivity)getActivity()).chaoEdite(data);
                }
            });
        }
    }

}
