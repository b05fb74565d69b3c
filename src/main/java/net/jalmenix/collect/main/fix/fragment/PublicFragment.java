package net.jalmenix.collect.main.fix.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.EmptyViewFactory;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.CollectApi;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.utils.BeanCopyUtil;
import net.jalmenix.lib.utils.CheckUtil;

/**
 * 公共报修tab
 * 
 */
public class PublicFragment extends FixBaseFragment implements RepairItemBinder {

    /**
     * Asks for confirmation before finishing a repair. The listener receives repairNo, so the
     * answer acts on the order that was tapped.
     */
    private void confirmFinish(final String repairNo)
    {
        DialogManager.getInstance().showMessageDialog(getActivity(), "", "是否确认完成?", "是", "否", new ConfirmFinishListener(this, repairNo));
    }

    /**
     * load数据
     */
    @Override
    protected void loadData()
    {

        // Registers this fragment as the row binder, so bindItem below fills every row of the
        // shared adapter.
        setItemBinder(this);
        // This tab uses page type 1. The history tab uses 2.
        setPageType(1);
    }

    @Override
    public void bindItem(int position, FixBaseFragment.FixRepairAdapter.FixRepairViewHolder holder, RepairBean b)
    {
        String repairStatus = b.getRepairStatus();
        // 姓名
        holder.personnelNameView.setText(b.getPersonnelName());
        // 电话
        String mobile = b.getPersonnelMobile();
        holder.personnelMobileView.setText(mobile);
        // 电话点击事件
        holder.callView.setOnClickListener(new CallPhoneListener(this, mobile));
        // 故障类型
        String repairSubType = b.getRepairSubType();
        holder.repairSubTypeView.setText(DictInfo.getInstance().getName("pubRepairSubType", repairSubType));
        // 维修单号
        final String repairNo = b.getRepairNo();
        // Only statuses 01, 02 and 03 get buttons. These are the three that refreshData requests.
        // A row with any other status keeps whatever the holder already showed.
        if ("01".equals(repairStatus)) {
            // 按钮1是"派单"，按钮2是"联系师傅"
            holder.dispatchRowView.setVisibility(View.GONE);
            holder.primaryButton.setText("派单");
            holder.primaryButton.setOnClickListener(new DispatchClickListener(this, b));

            // 按钮2
            holder.secondaryButton.setText("联系师傅");
            final String cid = b.getCid();
            holder.secondaryButton.setOnClickListener(new ContactClickListener(this, cid));
        }
        else if ("02".equals(repairStatus)) {
            // 有按钮1和按钮2,按钮1是"改派"，按钮2是"完成维修"
            holder.dispatchRowView.setVisibility(View.VISIBLE);
            holder.primaryButton.setText("改派");
            holder.primaryButton.setOnClickListener(new ReDispatchClickListener(this, b));

            // 按钮2
            holder.secondaryButton.setText("完成维修");
            holder.secondaryButton.setOnClickListener(new FinishRepairClickListener(this, repairNo));

        }
        else if ("03".equals(repairStatus)) {
            // 没有按钮1和派单一栏，按钮2是"完成维修"
            holder.dispatchRowView.setVisibility(View.GONE);
            holder.primaryButton.setVisibility(View.GONE);

            // 按钮2
            holder.secondaryButton.setText("完成维修");
            holder.secondaryButton.setOnClickListener(new CompleteRepairClickListener(this, repairNo));
        }
    }

    /**
     * 刷新数据
     * 
     * @param isRetry 是否是强制刷新
     */
    @Override
    protected void refreshData(boolean isRetry)
    {
        // A forced refresh restarts at page 1, which later clears the list. Otherwise the next
        // page is fetched and appended.
        if (isRetry) {
            pageNo = 1;
        }
        else {
            pageNo++;
        }
        // The statuses are joined with "|", one request for all three.
        String repairStatus = "01|02|03"; // 维修状态
        String isPublic = "R002";
        String isSensitive = "";
        String keywordsAssetsNo = "";
        CollectApi.requestRepairs(repairStatus, repairTypes, isSensitive, isPublic, keywordsAssetsNo, "",
                pageNo + "", this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fix_manage_item_layout;
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData responseData)
    {
        super.onJsonSuccess(request, responseData);

        Map retBody = responseData.getResponseBody();
        String serviceCode = request.getServiceCode();

        if ("DMSRepairQueryRecordList".equals(serviceCode)) {
            refreshView.onRefreshComplete(); // 首先结束刷新状态
            List<Map> repairs = (List<Map>) retBody.get("repairList");
            // Page 1 replaces the list contents. Any later page is appended to what is already
            // shown.
            if (pageNo == 1) { // 重新加载下啦刷新
                repairList.clear();
            }
            // 拿到列表后Format List Bean 模型数组
            if (!CheckUtil.isListEmpty(repairs)) {
                for (Map entry : repairs) {
                    RepairBean repairBean = new RepairBean();
                    BeanCopyUtil.copyProperties(entry, repairBean);
                    // The casts are unchecked. A value that is not a List throws
                    // ClassCastException here.
                    repairBean.setDescriptionImages((List<String>) entry.get("descriptionImages"));
                    repairBean.setVoucherUrls((List<String>) entry.get("voucherUrls"));
                    repairList.add(repairBean);
                }
            }

            // 更新
            if (adapter == null) {
                adapter = new FixRepairAdapter(getActivity(), repairList);
                refreshView.setAdapter(adapter);
                if (getActivity() != null) {
                    refreshView.setEmptyView(EmptyViewFactory.create(getActivity(), R.drawable.nothing_list,
                            R.string.no_record));
                }
            }
            adapter.changeData(repairList);

            // 下拉刷新还是双向刷新
            if (CheckUtil.isTrue(getResponseValue(retBody, "isLastPage"))) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else {
                refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        else if ("DMSRepairFixFinished".equals(serviceCode)) {
            // After a repair is finished, the list reloads from page 1 so the changed status is
            // shown.
            ToastUtil.getInstance().toastInCenter("操作成功");
            // 刷新界面
            this.refreshData(true);
        }
    }
}
