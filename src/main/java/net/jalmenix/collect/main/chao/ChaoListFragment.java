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
import net.jalmenix.collect.api.CollectApi;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.utils.BeanCopyUtil;
import net.jalmenix.lib.utils.CheckUtil;
import net.jalmenix.lib.utils.DateFormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChaoListFragment extends BizFragment {

    private PullToRefreshListView refreshList; //抄表数据列表
    ChaoHistAdapter histAdapter;
    private List<Reading> readings = new ArrayList<Reading>();
    private int pageNo = 1;
    String chargeNo;
    String plotId;
    String houseNum;
    String houseId;

    // 初始化view
    @Override
    public void initView(View view) {
        refreshList = (PullToRefreshListView) findView(view, R.id.listview);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    loadPage(true);
                } else {
                    loadPage(false);
                }
            }
        });
        loadPage(true);
    }

    public void setQueryParams(String chargeNo, String plotId, String houseNum, String houseId) {
        this.chargeNo = chargeNo;
        this.plotId = plotId;
        this.houseNum = houseNum;
        this.houseId = houseId;
    }

    @Override
    protected void onRequestComplete(String serviceCode, String logicKey, YWRequest request, YWResponseData response) {
        super.onRequestComplete(serviceCode, logicKey, request, response);
        refreshList.onRefreshComplete();
    }

    //查询数据
    public void loadPage(boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo ++;
        }
        CollectApi.queryMeterReadingHisList(chargeNo, houseNum, plotId, pageNo + "", this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.one_pull_listview_layout;
    }

    @Override
    public void onFailure(YWRequest request) {
        super.onFailure(request);
        refreshList.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> bodyMap = response.getResponseBody();
        if ("BSQueryMeterReadingHisList".equals(request.getServiceCode())) {
            refreshList.onRefreshComplete();
            if (histAdapter == null) {
                histAdapter = new ChaoHistAdapter(getActivity(), readings);
                refreshList.setAdapter(histAdapter);
            }

            List<Map<String, String>> infoList = (List<Map<String, String>>) bodyMap.get("readingList");
            if (pageNo == 1) { readings.clear();}
            if (!CheckUtil.isEmpty(infoList)) {
                for (Map<String, String> info : infoList) {
                    Reading reading = new Reading();
                    BeanCopyUtil.mapToBean(info, reading);
                    readings.add(reading);
                }
            }
            histAdapter.changeData(readings);
            if (CheckUtil.isEmpty(readings)) {
                setNoDataVisibility(View.VISIBLE);
                refreshList.setVisibility(View.GONE);
                setNoDataText("暂无抄表数据");
                setNoDataImage(R.drawable.nothing_list);
            } else {
                setNoDataVisibility(View.GONE);
                refreshList.setVisibility(View.VISIBLE);
            }
            if (CheckUtil.isTrue(getStringValue(bodyMap, "isLastPage"))) {
                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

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
            holder.dateText.setText(DateFormatUtil.formatDate(data.getThisReadDate()));
            holder.lastReadingText.setText(data.getLastReading());
            holder.thisReadingText.setText(data.getThisReading());

            //isCreateBill为0时可以修改
            if ("0".equals(data.getIsCreateBill())) {
                holder.editText.setVisibility(View.VISIBLE);
            } else {
                holder.editText.setVisibility(View.INVISIBLE);
            }
            holder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChaoMainActivity)getActivity()).chaoEdite(data);
                }
            });
        }
    }

}
