/*
 * Shows the signed-in worker's repair order history as a paged pull-to-refresh list. It sends the
 * same DMSRepairQueryRecordList query as WorkerPersonFragment, but with the status filter
 * 03|04|05|06 instead of 02. initView loads page 1, and each response becomes RepairBean objects
 * that replace repairList on page 1 and extend it afterwards. isLastPage decides whether pull-up
 * paging stays available. Rows show the date, owner, address, remark and a status name, and no
 * buttons are wired.
 */
package net.jalmenix.collect.main.workfix.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

public class WorkerPersonHisFragment extends BizFragment {


    private PullToRefreshListView listView;
    private HisRepairAdapter adapter;

    /**
     * This is the same instance the adapter holds, so clearing and adding here, then calling
     * changeData, keeps the two in step.
     */
    List<RepairBean> repairList;
    private String mobile;
    private int pageNo = 1;

    /**
     * A refresh sets pageNo to 1 and a load-more adds one before the request goes out; for
     * example, after page 2 has loaded, a pull-up asks for page 3.
     */
    void loadPage(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        // The status argument lists four codes separated by "|", where WorkerPersonFragment sends
        // the single code 02.
        ApiRequests.queryRepairRecordList("03|04|05|06", "", "", "", "R001", mobile, "", "", pageNo + "", false, WorkerPersonHisFragment.this);
    }

    @Override
    public void initView(View view) {
        listView = findViewById(view, R.id.listview);
        repairList = new ArrayList<>();

        // Refresh gestures and item clicks go to listeners built on this fragment.
        listView.setOnRefreshListener(new HisRefreshListener(this));
        listView.setOnItemClickListener(new HisItemClickListener(this));
        mobile = UserInfo.getInstance().getMobile();

        // 初始化数据
        loadPage(true);
    }

    @Override
    protected void dealBizFailuer(String apidm, String msg, RequestConfig request, YWResponseData responseData) {
        super.dealBizFailuer(apidm, msg, request, responseData);
        // Ends the refresh indicator after a business failure.
        listView.onRefreshComplete();
    }

    @Override
    public int createContentView() {
        return R.layout.fix_distri_one_pull_listview_layout;
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        // Does the same for a failed request, so the list does not stay in its refreshing state.
        listView.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        Map<String, Object> map = responseData.getResponseBody();
        if ("DMSRepairQueryRecordList".equals(request.getServiceCode())) {
            listView.onRefreshComplete();

            // The adapter and empty view are set up only on the first matching response.
            if (adapter == null) {
                adapter = new HisRepairAdapter(getActivity(), repairList);
                listView.setAdapter(adapter);
                listView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, R.string.no_record));
            }

            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("repairList");

            // A reply arriving while pageNo is 1 replaces the rows, and later pages append; with
            // 20 rows shown and pageNo at 2, a reply with 20 more leaves 40.
            if (pageNo == 1) {
                repairList.clear();
            }

            if (!FormatUtil.isEmpty(list)) {
                for (Map<String, Object> obj : list) {
                    RepairBean repairBean = new RepairBean();
                    BeanUtil.populateBean(obj, repairBean);
                    // The list-valued fields are taken directly from the map after populateBean.
                    repairBean.setDescriptionImages((List) obj.get("descriptionImages"));
                    repairBean.setVoucherUrls((List) obj.get("voucherUrls"));
                    repairList.add(repairBean);
                }
            }

            adapter.changeData(repairList);

            // On the last page only pull-down refresh remains; otherwise pull-up is enabled as
            // well, to load the next page.
            if (FormatUtil.parseBoolean(getStringInObjectMap(map, "isLastPage"))) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private class HisRepairAdapter extends YWBaseAdapter<RepairBean> {
        public HisRepairAdapter(Context context, List<RepairBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.fix_worker_history_item_layout, null);
        }

        @Override
        public HisRepairViewHolder createViewHolder(View helpView) {
            // Only the five text views are looked up once per holder, because these rows bind no
            // buttons.
            HisRepairViewHolder holder = new HisRepairViewHolder(helpView);
            holder.timeView = (YWTextView) findViewById(helpView, R.id.tv_fix_time);
            holder.statusView = (YWTextView) findViewById(helpView, R.id.tv_fix_status);
            holder.nameView = (YWTextView) findViewById(helpView, R.id.tv_fix_name);
            holder.addressView = (YWTextView) findViewById(helpView, R.id.tv_fix_address);
            holder.problemView = (YWTextView) findViewById(helpView, R.id.tv_fix_problem);

            return holder;
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, RepairBean obj) {
            HisRepairViewHolder viewHolder = (HisRepairViewHolder) holder;

            String submitDate = obj.getSubmitDate();
            // The submit date is rendered through formatDashedDate.
            viewHolder.timeView.setText(DateUtils.formatDashedDate(submitDate));

            String status = obj.getRepairStatus();

            String ownName = obj.getOwnerName();
            viewHolder.nameView.setText(ownName);

            String ownerAddr = obj.getOwnerAddress();
            viewHolder.addressView.setText(ownerAddr);

            String remark = obj.getRepairRemark();
            viewHolder.problemView.setText(remark);

            String pName = obj.getPersonnelName();

            // The status code is shown as its name from the repairStatus dictionary, never as the
            // raw code.
            viewHolder.statusView.setText(DictInfo.getInstance().getName("repairStatus", status));

        }

        class HisRepairViewHolder extends ViewHolder {
            YWTextView timeView;
            YWTextView statusView;
            YWTextView nameView;
            YWTextView addressView;
            YWTextView problemView;

            public HisRepairViewHolder(View convertView) {
                super(convertView);
            }
        }
    }
}
