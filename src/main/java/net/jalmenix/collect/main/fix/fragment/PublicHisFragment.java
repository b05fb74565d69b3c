/*
 * Shows the public repair history (statuses 04, 05 and 06) in the same paged pull-to-refresh list
 * as the open tab, without action buttons. loadData picks the page and requests all three statuses
 * in one call. onJsonSuccess builds RepairBean rows, replacing repairList on page 1 and adding to
 * it otherwise. It then sets the pull mode from the isLastPage flag. bindItem shows the worker
 * block only for status 05 rows that have a phone number.
 */
package net.jalmenix.collect.main.fix.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 公共历史报修tab
 * 
 */

public class PublicHisFragment extends FixBaseFragment implements FixItemCallback {

    /**
     * load数据
     */
    @Override
    protected void onStatusUpdated()
    {
        chooseArea(this);
        // Repair type 2 marks this history tab; the open tab passes 1.
        setRepairType(2);
    }

    @Override
    public void bindItem(int position, FixBaseFragment.FixBaseAdapter.FixViewHolder holder, RepairBean b)
    {
        // 姓名
        holder.fixerNameView.setText(b.getPersonnelName());
        // 电话
        String mobile = b.getPersonnelMobile();
        holder.fixerPhoneView.setText(mobile);
        // 电话点击事件
        holder.fixerCallView.setOnClickListener(new PersonnelCallListener(this, mobile));

        // 状态不要显示
        holder.statusView.setVisibility(View.INVISIBLE);
        // 故障类型
        String repairSubType = b.getRepairSubType();
        // The sub-type code is shown by its name from the pubRepairSubType dictionary.
        holder.subProblemView.setText(DictInfo.getInstance().getName("pubRepairSubType", repairSubType));
        // 通过状态来判断是否显示维修师傅部分
        if (b.getRepairStatus().equals("05")) {
            // A status 05 row with a null or empty mobile still hides the worker block, and every
            // other status hides it as well.
            if (FormatUtil.isEmpty(mobile)) {
                holder.personalLayout.setVisibility(View.GONE);
            }
            else {
                holder.personalLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.personalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     * 
     * @param isRetry 是否是强制刷新
     */
    @Override
    protected void loadData(boolean isRetry, boolean animation)
    {

        // A retry resets to page 1, which makes onJsonSuccess clear the list. Otherwise page goes
        // up by one and the new results are added after the existing rows.
        if (isRetry) {
            page = 1;
        }
        else {
            page++;
        }
        // The statuses are joined with | so that all three come back from one call.
        String repairStatus = "04|05|06"; // 维修状态
        String isPublic = "R002";
        String isSensitive = "";
        String keywordsAssetsNo = "";
        ApiRequests.requestRepairs(repairStatus, "", isSensitive, isPublic, keywordsAssetsNo, UserInfo.getInstance().getCid(),
                page + "", this);
    }

    @Override
    public int getItemLayoutId()
    {
        return R.layout.fix_history_item_layout;
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData)
    {
        super.onJsonSuccess(request, responseData);

        Map retBody = responseData.getResponseBody();
        String serviceCode = request.getServiceCode();
        if ("DMSRepairQueryRecordList".equals(serviceCode)) {
            // 更新
            if (adapter == null) {
                // Here the adapter is created before the list is cleared and refilled. It holds
                // repairList, and changeData below pushes the updated rows.
                adapter = new FixBaseAdapter(getActivity2(), repairList);
                listView.setAdapter(adapter);
                if (getActivity2() != null) {
                    listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list,
                            R.string.no_record));
                }
            }
            listView.onRefreshComplete(); // 首先结束刷新状态
            List<Map> repairs = (List<Map>) retBody.get("repairList");
            if (page == 1) { // 重新加载下啦刷新
                repairList.clear();
            }
            // 拿到列表后,format list model
            if (!FormatUtil.isEmpty(repairs)) {
                // Each map is copied into a RepairBean, with the two URL lists set directly from
                // the entry.
                for (Map entry : repairs) {
                    RepairBean repairBean = new RepairBean();
                    BeanUtil.populateBean(entry, repairBean);
                    repairBean.setDescriptionImages((List<String>) entry.get("descriptionImages"));
                    repairBean.setVoucherUrls((List<String>) entry.get("voucherUrls"));
                    repairList.add(repairBean);
                }
            }

            adapter.changeData(repairList);

            // 下拉刷新还是双向刷新
            if (FormatUtil.parseBoolean(getResponseString(retBody, "isLastPage"))) {
                // When isLastPage is true, pulling works only from the start, so the user can
                // refresh but cannot load another page; otherwise both directions work.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }
}
