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
import net.jalmenix.lib.utils.BeanCopyUtil;
import net.jalmenix.lib.utils.CheckUtil;

/**
 * 公共历史报修tab
 * 
 */

public class PublicHisFragment extends FixBaseFragment implements RepairItemBinder {

    /**
     * load数据
     */
    @Override
    protected void loadData()
    {
        // Registers this fragment as the row binder for the shared adapter.
        setItemBinder(this);
        // History tab uses page type 2. The open-repairs tab uses 1.
        setPageType(2);
    }

    /**
     * History rows get no action buttons. Only the dispatch row's visibility depends on the
     * status.
     */
    @Override
    public void bindItem(int position, FixBaseFragment.FixRepairAdapter.FixRepairViewHolder holder, RepairBean b)
    {
        // 姓名
        holder.personnelNameView.setText(b.getPersonnelName());
        // 电话
        String mobile = b.getPersonnelMobile();
        holder.personnelMobileView.setText(mobile);
        // 电话点击事件
        holder.callView.setOnClickListener(new HisCallPhoneListener(this, mobile));

        // 状态不要显示
        holder.statusView.setVisibility(View.INVISIBLE);
        // 故障类型
        String repairSubType = b.getRepairSubType();
        holder.repairSubTypeView.setText(DictInfo.getInstance().getName("pubRepairSubType", repairSubType));
        // 通过状态来判断是否显示维修师傅部分
        if (b.getRepairStatus().equals("05")) {
            // The dispatch row is shown only when there is a mobile number to show in it.
            if (CheckUtil.isStringEmpty(mobile)) {
                holder.dispatchRowView.setVisibility(View.GONE);
            }
            else {
                holder.dispatchRowView.setVisibility(View.VISIBLE);
            }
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

        if (isRetry) {
            pageNo = 1;
        }
        else {
            pageNo++;
        }
        // The three statuses not covered by the open-repairs tab.
        String repairStatus = "04|05|06"; // 维修状态
        String isPublic = "R002";
        String isSensitive = "";
        String keywordsAssetsNo = "";
        CollectApi.requestRepairs(repairStatus, repairTypes, isSensitive, isPublic, keywordsAssetsNo, "",
                pageNo + "", this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fix_history_item_layout;
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData responseData)
    {
        super.onJsonSuccess(request, responseData);

        Map retBody = responseData.getResponseBody();
        String serviceCode = request.getServiceCode();
        if ("DMSRepairQueryRecordList".equals(serviceCode)) {
            // 更新
            if (adapter == null) {
                adapter = new FixRepairAdapter(getActivity(), repairList);
                refreshView.setAdapter(adapter);
                if (getActivity() != null) {
                    refreshView.setEmptyView(EmptyViewFactory.create(getActivity(), R.drawable.nothing_list,
                            R.string.no_record));
                }
            }
            refreshView.onRefreshComplete(); // 首先结束刷新状态
            List<Map> repairs = (List<Map>) retBody.get("repairList");
            // Page 1 replaces the list contents. Later pages append.
            if (pageNo == 1) { // 重新加载下啦刷新
                repairList.clear();
            }
            // 拿到列表后,format list model
            if (!CheckUtil.isListEmpty(repairs)) {
                for (Map entry : repairs) {
                    RepairBean repairBean = new RepairBean();
                    BeanCopyUtil.copyProperties(entry, repairBean);
                    repairBean.setDescriptionImages((List<String>) entry.get("descriptionImages"));
                    repairBean.setVoucherUrls((List<String>) entry.get("voucherUrls"));
                    repairList.add(repairBean);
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
    }
}
