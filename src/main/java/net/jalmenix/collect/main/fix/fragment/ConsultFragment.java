package net.jalmenix.collect.main.fix.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.api.CollectApi;
import net.jalmenix.collect.base.EmptyViewFactory;
import net.jalmenix.collect.main.fix.FixConsultDetialActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.utils.BeanCopyUtil;
import net.jalmenix.lib.utils.CheckUtil;

/**
 * Shows open consultation orders. Each row's detail button opens the bean shown in that row.
 */
public class ConsultFragment extends FixBaseFragment implements RepairItemBinder {

    @Override
    protected void loadData() {
        setItemBinder(this);
        setRepairType(1);
    }

    @Override
    public void bindItem(int idx, FixBaseFragment.FixRepairAdapter.FixRepairViewHolder holder, RepairBean bean) {
        // The listener is bound on every bind so a reused view opens the bean it now shows.
        holder.detailButton.setOnClickListener(new ConsultDetailClickListener(this, bean));
    }

    private void showFinishDialog(String repairNo) {
        DialogManager.getInstance().showMessageDialog(getActivity(), "", "是否确认完成?", "是", "否", new ConsultFinishListener(this, repairNo));
    }

    @Override
    protected void refreshData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts at page 1, and loading more asks for the next page. The response
            // handler clears the list only when pageNo is 1.
            pageNo = 1;
        } else {
            pageNo++;
        }
        // The status list and codes are sent as they stand. The page number is sent as a string.
        CollectApi.queryRepairList("01|02|03", cid, "", "R003", "", "", pageNo + "", this);
    }

    @Override
    protected void openDetail(int position) {
        Intent intentDetail = new Intent();
        Bundle b = new Bundle();
        // Click positions run one ahead of repairList, so position 1 maps to index 0.
        b.putSerializable("repairBean", repairList.get(position - 1));
        intentDetail.setClass(getActivity(), FixConsultDetialActivity.class);
        intentDetail.putExtras(b);
        // The result comes back to onActivityResult with request code 13.
        startActivityForResult(intentDetail, 13);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fix_consult_item_layout;
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> responseMap = response.getResponseBody();
        if ("DMSRepairQueryRecordList".equals(request.getServiceCode())) {
            if (adapter == null) {
                adapter = new FixRepairAdapter(getActivity(), repairList);
                listView.setAdapter(adapter);
                // The fragment can be detached by the time the response arrives, and then there is
                // no Activity for the empty view.
                if (getActivity() != null) {
                    listView.setEmptyView(EmptyViewFactory.createEmptyViewFromRes(getActivity(), R.drawable.nothing_list, net.jalmenix.collect.R.string.no_record));
                }
            }
            listView.onRefreshComplete();
            List<Map<String, Object>> list = (List<Map<String, Object>>) responseMap.get("repairList");
            // Page 1 replaces the list and later pages append to it. An empty or missing
            // repairList on page 1 leaves the list empty, so the empty view shows.
            if (pageNo == 1) {
                repairList.clear();
            }
            if (!CheckUtil.isEmptyList(list)) {
                for (Map<String, Object> map : list) {
                    RepairBean bean = new RepairBean();
                    BeanCopyUtil.copy(map, bean);
                    // The image lists are set separately, after the map copy.
                    bean.setDescriptionImages((List) map.get("descriptionImages"));
                    bean.setVoucherUrls((List) map.get("voucherUrls"));
                    repairList.add(bean);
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
