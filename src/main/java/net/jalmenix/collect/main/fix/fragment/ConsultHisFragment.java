/*
 * Lists finished consultation records in the paged list from FixBaseFragment, read-only. loadData
 * asks for statuses "04|05|06" with "R003", one page at a time. onJsonSuccess builds RepairBeans
 * into repairList, clearing it on page 1, and switches the pull mode from "isLastPage". Tapping a
 * row opens FixConsultDetialActivity for that bean.
 */
package net.jalmenix.collect.main.fix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.main.fix.FixConsultDetialActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class ConsultHisFragment extends FixBaseFragment implements FixItemCallback {

    @Override
    protected void onStatusUpdated() {
        chooseArea(this);
        // Repair type 2 is the history setting; the open-consultation tab uses 1.
        setRepairType(2);
    }

    @Override
    public void bindItem(int idx, FixBaseFragment.FixBaseAdapter.FixViewHolder holder, RepairBean bean) {
        // A history row has no sub-problem and no actions. The status view is INVISIBLE rather
        // than GONE, so it keeps its space and the row layout does not shift.
        holder.subProblemView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.INVISIBLE);
        holder.buttonLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData(boolean isRefresh, boolean animation) {
        if (isRefresh) {
            // A refresh starts again at page 1; loading more asks for the next page, e.g. from
            // page 2 to page 3.
            page = 1;
        } else {
            page++;
        }
        ApiRequests.queryRepairRecordList("04|05|06", UserInfo.getInstance().getCid(), "", "", "R003", "", "", "", page + "", false, this);
    }

    @Override
    protected void openDetail(int position) {
        Intent intentDetail = new Intent();
        Bundle b = new Bundle();
        // position is one past the repairList index, so position 1 opens repairList.get(0).
        b.putSerializable("repairBean", repairList.get(position - 1));
        intentDetail.setClass(getActivity2(), FixConsultDetialActivity.class);
        intentDetail.putExtras(b);
        startActivityForResult(intentDetail, 13);
    }

    @Override
    public int getItemLayoutId() {
        // Uses the history row layout shared with PersonHisFragment.
        return R.layout.fix_history_item_layout;
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> responseMap = response.getResponseBody();
        if ("DMSRepairQueryRecordList".equals(request.getServiceCode())) {
            // The adapter and empty view are created on the first list response and reused after
            // that.
            if (adapter == null) {
                adapter = new FixBaseAdapter(getActivity2(), repairList);
                listView.setAdapter(adapter);
                if (getActivity2() != null) {
                    listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, net.jalmenix.collect.R.string.no_record));
                }
            }
            listView.onRefreshComplete();
            List<Map<String, Object>> list = (List<Map<String, Object>>) responseMap.get("repairList");
            // Only page 1 clears the list, so page 2 and later add their rows after those already
            // shown.
            if (page == 1) {
                repairList.clear();
            }
            if (!FormatUtil.isEmpty(list)) {
                for (Map<String, Object> map : list) {
                    RepairBean bean = new RepairBean();
                    BeanUtil.populateBean(map, bean);
                    bean.setDescriptionImages((List) map.get("descriptionImages"));
                    bean.setVoucherUrls((List) map.get("voucherUrls"));
                    repairList.add(bean);
                }
            }
            adapter.changeData(repairList);
            boolean isLastPage = FormatUtil.parseBoolean(getResponseString(responseMap, "isLastPage"));
            // No more pages: only pull-down refresh remains; otherwise pull-up loads the next
            // page.
            if (isLastPage) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }
}
