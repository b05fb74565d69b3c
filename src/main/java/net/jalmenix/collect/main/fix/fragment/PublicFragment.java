/*
 * Shows the open public repair orders (statuses 01, 02 and 03) in a paged pull-to-refresh list and
 * offers actions that depend on each order's status. loadData sets the shared page counter and
 * sends one request for all three statuses. onJsonSuccess turns each returned map into a
 * RepairBean, adds it to repairList and passes the list to the adapter, which calls back into
 * bindItem for each row. The list is cleared only when page is 1, so a retry replaces the rows and
 * a later page adds to them. A successful finish request starts a fresh page-1 load.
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
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 公共报修tab
 * 
 */
public class PublicFragment extends FixBaseFragment implements FixItemCallback {

    /**
     * Opens a yes/no confirmation dialog with an empty title and hands this fragment and the
     * repair number to the listener that handles the answer.
     */
    void confirmFinish(final String repairNo)
    {
        DialogManager.getInstance().showMessageDialog(getActivity2(), "", "是否确认完成?", "是", "否", new ConfirmFinishListener(this, repairNo));
    }

    /**
     * load数据
     */
    @Override
    protected void onStatusUpdated()
    {

        chooseArea(this);
        // Repair type 1 marks this open-orders tab; the history tab passes 2.
        setRepairType(1);
    }

    /**
     * Fills the name, phone and fault-type views for every row, then sets the buttons by repair
     * status. Status 01 hides the personnel layout and shows 派单 and 联系师傅. Status 02 shows the
     * layout with 改派 and 完成维修. Status 03 hides both the layout and button1 and keeps only 完成维修.
     */
    @Override
    public void bindItem(int position, FixBaseFragment.FixBaseAdapter.FixViewHolder holder, RepairBean b)
    {
        String repairStatus = b.getRepairStatus();
        // 姓名
        holder.fixerNameView.setText(b.getPersonnelName());
        // 电话
        String mobile = b.getPersonnelMobile();
        holder.fixerPhoneView.setText(mobile);
        // 电话点击事件
        holder.fixerCallView.setOnClickListener(new PersonnelCallListener(this, mobile));
        // 故障类型
        String repairSubType = b.getRepairSubType();
        // The sub-type code is shown by its name from the pubRepairSubType dictionary.
        holder.subProblemView.setText(DictInfo.getInstance().getName("pubRepairSubType", repairSubType));
        // 维修单号
        final String repairNo = b.getRepairNo();
        if ("01".equals(repairStatus)) {
            // 按钮1是"派单"，按钮2是"联系师傅"
            holder.personalLayout.setVisibility(View.GONE);
            holder.button1.setVisibility(View.VISIBLE);
            holder.button1.setText("派单");
            holder.button1.setOnClickListener(new DispatchListener(this, b));

            // 按钮2
            holder.button2.setText("联系师傅");
            final String cid = b.getCid();
            // The contact button gets the order's cid, not the personnel mobile that the call view
            // uses.
            holder.button2.setOnClickListener(new ContactWorkerListener(this, cid));
        }
        else if ("02".equals(repairStatus)) {
            // 有按钮1和按钮2,按钮1是"改派"，按钮2是"完成维修"
            holder.personalLayout.setVisibility(View.VISIBLE);
            holder.button1.setVisibility(View.VISIBLE);
            holder.button1.setText("改派");
            holder.button1.setOnClickListener(new ReDispatchListener(this, b));

            // 按钮2
            holder.button2.setText("完成维修");
            holder.button2.setOnClickListener(new FinishRepairListener(this, repairNo));

        }
        else if ("03".equals(repairStatus)) {
            // 没有按钮1和派单一栏，按钮2是"完成维修"
            holder.personalLayout.setVisibility(View.GONE);
            holder.button1.setVisibility(View.GONE);

            // 按钮2
            holder.button2.setText("完成维修");
            // Statuses 02 and 03 both label button2 完成维修 but attach different listener classes:
            // FinishRepairListener for 02 and CompleteRepairClickListener here.
            holder.button2.setOnClickListener(new CompleteRepairClickListener(this, repairNo));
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
        // A retry starts again at page 1, and any other call asks for the next page, e.g. page 2
        // after the first load. onJsonSuccess checks for page 1 to decide whether to clear the
        // list first.
        if (isRetry) {
            page = 1;
        }
        else {
            page++;
        }
        // The statuses are joined with | so that one request covers all three; the history tab
        // sends 04|05|06 instead.
        String repairStatus = "01|02|03"; // 维修状态
        String isPublic = "R002";
        String isSensitive = "";
        String keywordsAssetsNo = "";
        // The page number is sent as a string, and this fragment is passed as the callback that
        // receives onJsonSuccess.
        ApiRequests.requestRepairs(repairStatus, "", isSensitive, isPublic, keywordsAssetsNo, UserInfo.getInstance().getCid(),
                page + "", this);
    }

    @Override
    public int getItemLayoutId()
    {
        return R.layout.fix_manage_item_layout;
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData)
    {
        // The base class handles the response first; this method then handles only the two service
        // codes below.
        super.onJsonSuccess(request, responseData);

        Map retBody = responseData.getResponseBody();
        String serviceCode = request.getServiceCode();

        if ("DMSRepairQueryRecordList".equals(serviceCode)) {
            listView.onRefreshComplete(); // 首先结束刷新状态
            List<Map> repairs = (List<Map>) retBody.get("repairList");
            if (page == 1) { // 重新加载下啦刷新
                repairList.clear();
            }
            // 拿到列表后Format List Bean 模型数组
            if (!FormatUtil.isEmpty(repairs)) {
                // Each map becomes a RepairBean. populateBean fills it from the map, then the two
                // URL lists are set straight from the entry by cast. A missing key leaves that
                // list null.
                for (Map entry : repairs) {
                    RepairBean repairBean = new RepairBean();
                    BeanUtil.populateBean(entry, repairBean);
                    repairBean.setDescriptionImages((List<String>) entry.get("descriptionImages"));
                    repairBean.setVoucherUrls((List<String>) entry.get("voucherUrls"));
                    repairList.add(repairBean);
                }
            }

            // 更新
            if (adapter == null) {
                // The adapter is created only on the first list response and is given repairList;
                // later responses reuse it and only call changeData. The empty view is attached
                // only while the activity is available.
                adapter = new FixBaseAdapter(getActivity2(), repairList);
                listView.setAdapter(adapter);
                if (getActivity2() != null) {
                    listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list,
                            R.string.no_record));
                }
            }
            adapter.changeData(repairList);

            // 下拉刷新还是双向刷新
            if (FormatUtil.parseBoolean(getResponseString(retBody, "isLastPage"))) {
                // When the server reports the last page, only pulling from the start stays
                // enabled, so no further page can be pulled from the end; otherwise both
                // directions work.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        else if ("DMSRepairFixFinished".equals(serviceCode)) {
            // After a finish succeeds, the list is reloaded from page 1 so it matches the server's
            // current data.
            ToastUtil.getInstance().toastInCenter("操作成功");
            // 刷新界面
            this.loadData(true, true);
        }
    }
}
