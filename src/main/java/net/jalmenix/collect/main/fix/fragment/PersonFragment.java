package net.jalmenix.collect.main.fix.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.api.CollectApi;
import net.jalmenix.collect.base.EmptyViewFactory;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.utils.BeanCopyUtil;
import net.jalmenix.lib.utils.CheckUtil;

/**
 * Shows open personal repair orders. The actions on each row depend on its repair status.
 */
public class PersonFragment extends FixBaseFragment implements RepairItemBinder {

    @Override
    protected void loadData() {
        setItemBinder(this);
        setRepairType(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fix_manage_item_layout;
    }

    @Override
    public void bindItem(int idx, FixBaseFragment.FixRepairAdapter.FixRepairViewHolder holder, RepairBean bean) {
        // The status code decides which buttons show and what they do.
        String status = bean.getRepairStatus();

        String personnelName = bean.getPersonnelName();
        holder.personnelNameText.setText(personnelName);

        String personnelMobile = bean.getPersonnelMobile();
        holder.personnelPhoneText.setText(personnelMobile);
        // The listener is rebound on every bind because row views are reused.
        holder.callButton.setOnClickListener(new PersonnelCallListener(this, personnelMobile));

        String repairSubType = bean.getRepairSubType();
        // The sub type code is shown as its display name from the "perRepairSubType" dictionary.
        holder.typeText.setText(DictInfo.getInstance().getName("perRepairSubType", repairSubType));

        final String repairNo = bean.getRepairNo();
        // For "01" the button row is hidden, though its buttons are still labelled and wired for
        // dispatch and for contacting a worker.
        if ("01".equals(status)) {
            holder.buttonLayout.setVisibility(View.GONE);
            holder.primaryButton.setText("派单");
            holder.primaryButton.setOnClickListener(new DispatchListener(this, bean));
            holder.secondaryButton.setText("联系师傅");
            String workerCid = bean.getCid();
            // The contact screen gets this order's cid.
            holder.secondaryButton.setOnClickListener(new ContactWorkerListener(this, workerCid));
        } else if ("02".equals(status)) {
            // For "02" the row shows reassign and finish-repair actions.
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.primaryButton.setText("改派");
            holder.primaryButton.setOnClickListener(new ReDispatchListener(this, bean));
            holder.secondaryButton.setText("完成维修");
            holder.secondaryButton.setOnClickListener(new FinishRepairListener(this, repairNo));
        } else if ("03".equals(status)) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            // For "03" the primary button is dropped and only finish-repair stays. It uses a
            // different listener than "02".
            holder.primaryButton.setVisibility(View.GONE);
            holder.secondaryButton.setText("完成维修");
            holder.secondaryButton.setOnClickListener(new ConfirmFinishRepairListener(this, repairNo));
        }
    }

    private void showFinishDialog(String repairNo) {
        DialogManager.getInstance().showMessageDialog(getActivity(), "", "是否确认完成?", "是", "否", new PersonFinishListener(this, repairNo));
    }

    @Override
    protected void refreshData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts at page 1, and loading more moves to the next page.
            pageNo = 1;
        } else {
            pageNo++;
        }
        // This uses the same statuses as ConsultFragment, with "R001" in place of "R003".
        CollectApi.queryRepairList("01|02|03", cid, "", "R001", "", "", pageNo + "", this);
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> responseMap = response.getResponseBody();
        if ("DMSRepairQueryRecordList".equals(request.getServiceCode())) {
            listView.onRefreshComplete();
            List<Map<String, Object>> list = (List<Map<String, Object>>) responseMap.get("repairList");
            // Page 1 replaces the list and later pages append to it. An empty or missing
            // repairList on page 1 leaves the list empty.
            if (pageNo == 1) {
                repairList.clear();
            }
            if (!CheckUtil.isEmptyList(list)) {
                for (Map<String, Object> map : list) {
                    RepairBean bean = new RepairBean();
                    BeanCopyUtil.copy(map, bean);
                    bean.setDescriptionImages((List) map.get("descriptionImages"));
                    bean.setVoucherUrls((List) map.get("voucherUrls"));
                    repairList.add(bean);
                }
            }
            // Here the adapter is created after the rows are loaded. It wraps the same repairList,
            // so later pages reuse it.
            if (adapter == null) {
                adapter = new FixRepairAdapter(getActivity(), repairList);
                listView.setAdapter(adapter);
                if (getActivity() != null) {
                    // The fragment can be detached when the response arrives, leaving no Activity
                    // for the empty view.
                    listView.setEmptyView(EmptyViewFactory.createEmptyViewFromRes(getActivity(), R.drawable.nothing_list, net.jalmenix.collect.R.string.no_record));
                }
            }

            adapter.changeData(repairList);
            boolean isLastPage = CheckUtil.isTrue(getResponseValue(responseMap, "isLastPage"));
            // On the last page only pull-down refresh stays. Otherwise pulling up also loads the
            // next page.
            if (isLastPage) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if ("DMSRepairFixFinished".equals(request.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter("操作成功");
            // Reloads from page 1 after a finish, so the list reflects the server's current data.
            refreshData(true);
        }
    }
}
