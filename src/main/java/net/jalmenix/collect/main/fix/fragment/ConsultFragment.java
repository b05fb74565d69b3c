/*
 * Lists open consultation repair records in the paged, pull-to-refresh list from FixBaseFragment.
 * loadData sets page and sends the record query; onJsonSuccess converts each returned map into a
 * RepairBean in the shared repairList. It clears the list on page 1 and appends on later pages,
 * then chooses the pull mode from "isLastPage". Tapping a row opens FixConsultDetialActivity with
 * that bean, and each row's button1 gets a ConsultDetailClickListener. A "DMSRepairFixFinished"
 * response shows a toast and reloads from page 1.
 */
package net.jalmenix.collect.main.fix.fragment;

import android.content.Intent;
import android.os.Bundle;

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
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class ConsultFragment extends FixBaseFragment implements FixItemCallback {

    @Override
    protected void onStatusUpdated() {
        // Registers this fragment through chooseArea and selects repair type 1; the history tab
        // uses type 2.
        chooseArea(this);
        setRepairType(1);
    }

    @Override
    public void bindItem(int idx, FixBaseFragment.FixBaseAdapter.FixViewHolder holder, RepairBean bean) {
        // Set on every bind so a recycled row's button acts on the bean now shown.
        holder.button1.setOnClickListener(new ConsultDetailClickListener(this, bean));
    }

    void showFinishDialog(String repairNo) {
        // "是" confirms; ConfirmFinishListener keeps the repair number for the finish request.
        DialogManager.getInstance().showMessageDialog(getActivity2(), "", "是否确认完成?", "是", "否", new ConfirmFinishListener(this, repairNo));
    }

    @Override
    protected void loadData(boolean isRefresh, boolean animation) {
        if (isRefresh) {
            // A refresh restarts at page 1, and loading more asks for the next page. The response
            // handler clears the list only when page is 1.
            page = 1;
        } else {
            page++;
        }
        // The page number is sent as a string. The status list "01|02|03" and the "R003" argument
        // separate this query from the history one ("04|05|06") and from the personal one
        // ("R001").
        ApiRequests.queryRepairRecordList("01|02|03", UserInfo.getInstance().getCid(), "", "", "R003", "", "", "", page + "", false, this);
    }

    @Override
    protected void openDetail(int position) {
        Intent intentDetail = new Intent();
        Bundle b = new Bundle();
        // position is one past the repairList index, so position 1 opens repairList.get(0).
        b.putSerializable("repairBean", repairList.get(position - 1));
        intentDetail.setClass(getActivity2(), FixConsultDetialActivity.class);
        intentDetail.putExtras(b);
        // Started for a result under request code 13.
        startActivityForResult(intentDetail, 13);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.fix_consult_item_layout;
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> responseMap = response.getResponseBody();
        if ("DMSRepairQueryRecordList".equals(request.getServiceCode())) {
            // The adapter is created on the first list response and bound to repairList; later
            // responses only refresh it.
            if (adapter == null) {
                adapter = new FixBaseAdapter(getActivity2(), repairList);
                listView.setAdapter(adapter);
                if (getActivity2() != null) {
                    // The empty view needs a context, so it is added only while the fragment has
                    // its activity.
                    listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, net.jalmenix.collect.R.string.no_record));
                }
            }
            // Stops the refresh indicator for both pull directions before the list is rebuilt.
            listView.onRefreshComplete();
            List<Map<String, Object>> list = (List<Map<String, Object>>) responseMap.get("repairList");
            if (page == 1) {
                repairList.clear();
            }
            if (!FormatUtil.isEmpty(list)) {
                for (Map<String, Object> map : list) {
                    RepairBean bean = new RepairBean();
                    BeanUtil.populateBean(map, bean);
                    // The two image lists are set straight from the raw map after populateBean
                    // fills the other fields.
                    bean.setDescriptionImages((List) map.get("descriptionImages"));
                    bean.setVoucherUrls((List) map.get("voucherUrls"));
                    repairList.add(bean);
                }
            }
            adapter.changeData(repairList);
            boolean isLastPage = FormatUtil.parseBoolean(getResponseString(responseMap, "isLastPage"));
            // On the last page only pull-down refresh stays enabled, so no further page is asked
            // for; otherwise pulling up loads page + 1.
            if (isLastPage) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if ("DMSRepairFixFinished".equals(request.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter("操作成功");
            // Reloading from page 1 replaces the whole list, so the finished record shows its new
            // state.
            loadData(true, true);
        }
    }
}
