/*
 * Lists open personal repair orders and gives each row actions that depend on its status. loadData
 * pages through statuses "01|02|03" with "R001"; onJsonSuccess turns the maps into RepairBeans in
 * repairList and sets the pull mode from "isLastPage". bindItem fills the worker's name and phone,
 * a call listener and the sub-type label, then sets button labels and listeners by status. The
 * listeners get this fragment, which offers showFinishDialog. A "DMSRepairFixFinished" response
 * shows a toast and reloads from page 1.
 */
package net.jalmenix.collect.main.fix.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class PersonFragment extends FixBaseFragment implements FixItemCallback {

    @Override
    protected void onStatusUpdated() {
        chooseArea(this);
        setRepairType(1);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.fix_manage_item_layout;
    }

    @Override
    public void bindItem(int idx, FixBaseFragment.FixBaseAdapter.FixViewHolder holder, RepairBean bean) {
        // The status code ("01", "02" or "03") decides which buttons the row shows and what they
        // do.
        String status = bean.getRepairStatus();

        String personnelName = bean.getPersonnelName();
        holder.fixerNameView.setText(personnelName);

        String personnelMobile = bean.getPersonnelMobile();
        holder.fixerPhoneView.setText(personnelMobile);
        // Rebuilt on each bind so a recycled row calls the number of the order it now shows.
        holder.fixerCallView.setOnClickListener(new PersonnelCallListener(this, personnelMobile));

        String repairSubType = bean.getRepairSubType();
        // The sub-type code is shown as its name from the "perRepairSubType" dictionary.
        holder.subProblemView.setText(DictInfo.getInstance().getName("perRepairSubType", repairSubType));

        final String repairNo = bean.getRepairNo();
        if ("01".equals(status)) {
            // For status "01" the button area is hidden, while its buttons still get the dispatch
            // and contact-worker labels and listeners.
            holder.buttonLayout.setVisibility(View.GONE);
            holder.button1.setText("派单");
            holder.button1.setOnClickListener(new DispatchListener(this, bean));
            holder.button2.setText("联系师傅");
            String workerCid = bean.getCid();
            holder.button2.setOnClickListener(new ContactWorkerListener(this, workerCid));
        } else if ("02".equals(status)) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            // button1 is made visible again because a recycled row may still have it GONE from a
            // status "03" order.
            holder.button1.setVisibility(View.VISIBLE);
            holder.button1.setText("改派");
            holder.button1.setOnClickListener(new ReDispatchListener(this, bean));
            holder.button2.setText("完成维修");
            holder.button2.setOnClickListener(new FinishRepairListener(this, repairNo));
        } else if ("03".equals(status)) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            // Status "03" keeps only the finish button, and it goes through
            // ConfirmFinishRepairListener rather than FinishRepairListener.
            holder.button1.setVisibility(View.GONE);
            holder.button2.setText("完成维修");
            holder.button2.setOnClickListener(new ConfirmFinishRepairListener(this, repairNo));
        }
    }

    void showFinishDialog(String repairNo) {
        // Asks for confirmation; on "是" the ConfirmFinishListener sends the finish request, whose
        // response is handled in onJsonSuccess.
        DialogManager.getInstance().showMessageDialog(getActivity2(), "", "是否确认完成?", "是", "否", new ConfirmFinishListener(this, repairNo));
    }

    @Override
    protected void loadData(boolean isRefresh, boolean animation) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // "R001" marks the personal-repair query; the consultation tabs send "R003" with the same
        // statuses.
        ApiRequests.queryRepairRecordList("01|02|03", UserInfo.getInstance().getCid(), "", "", "R001", "", "", "", page + "", false, this);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> responseMap = response.getResponseBody();
        if ("DMSRepairQueryRecordList".equals(request.getServiceCode())) {
            // Here repairList is filled before the adapter is made, unlike the other tabs;
            // changeData below shows the same list either way.
            listView.onRefreshComplete();
            List<Map<String, Object>> list = (List<Map<String, Object>>) responseMap.get("repairList");
            // Page 1 replaces the list; later pages add to it.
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
            if (adapter == null) {
                adapter = new FixBaseAdapter(getActivity2(), repairList);
                listView.setAdapter(adapter);
                if (getActivity2() != null) {
                    listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, net.jalmenix.collect.R.string.no_record));
                }
            }

            adapter.changeData(repairList);
            boolean isLastPage = FormatUtil.parseBoolean(getResponseString(responseMap, "isLastPage"));
            // On the last page pull-up is turned off, so page is not incremented past the final
            // page.
            if (isLastPage) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if ("DMSRepairFixFinished".equals(request.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter("操作成功");
            // Reloads from page 1 so the finished order leaves this open list or shows its new
            // status.
            loadData(true, true);
        }
    }
}
