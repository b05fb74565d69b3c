/*
 * Shows the approval requests the user has launched as a paged pull-to-refresh list. loadRecords
 * sends a record query for page 1 or for the page after pageIndex, with the filter fields
 * checkDate, checkStatus and checkType. onJsonSuccess turns the response's checkList maps into
 * CheckManageBean records and appends them to checkRecords, clearing it first on page 1. It then
 * hands the list to LaunchCheckAdapter, whose bindItemView picks an icon, title and status text
 * for each record. Tapping a row opens a detail screen and the add button opens
 * ApplyCommitActivity; an OK result from either, or a new filter choice, reloads from page 1.
 */
package net.jalmenix.collect.main.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.apply.ApplyCommitActivity;
import net.jalmenix.collect.main.check.bean.CheckChooseBean;
import net.jalmenix.collect.main.check.bean.CheckManageBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 我发起的审批
 */
public class CheckLaunchedActivity extends BizBaseActivity {

    /**
     * Holds the page of the last successful load. loadRecords records the requested page in
     * requestPage, and onJsonSuccess moves pageIndex to it.
     */
    private int pageIndex = 1;

    /**
     * Page number sent by the latest loadRecords call; it only becomes pageIndex once that request
     * succeeds, so a failed load-more leaves pageIndex unchanged.
     */
    private int requestPage = 1;

    @BindView(R.id.checkList)
    PullToRefreshListView checkList;

    private LaunchCheckAdapter adapter;

    private List<CheckManageBean> checkRecords = new ArrayList<CheckManageBean>();

    /**
     * Filter values sent with every query; they stay empty until the filter callback sets them
     * from the chosen CheckChooseBean.
     */
    private String checkDate = "";
    private String checkStatus = "";
    private String checkType = "";
    /**
     * Last filter choice, passed back to chooseCheck each time the filter is opened.
     */
    private CheckChooseBean chooseBean = new CheckChooseBean();

    /**
     * isreflash restarts at page 1; otherwise the page after pageIndex is requested, e.g.
     * pageIndex 2 gives requestPage 3. isShow is forwarded to the request call.
     */
    private void loadRecords(boolean isreflash, final boolean isShow) {

        if (isreflash) {
            requestPage = 1;
        } else {
            requestPage = pageIndex + 1;
        }
        // Dashes are stripped from checkDate before sending, the page size is fixed at 30, and the
        // page number goes as a string. The activity is passed in, and onJsonSuccess handles the
        // reply by its service code.
        ApiRequests.queryCheckRecord("", DateUtils.removeDashes(checkDate), "01", checkStatus, checkType, "", "", Integer.toString(requestPage), "30", this, isShow);
    }

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckLaunchedActivity.this.finish();
        }
    };

    /**
     * Sets the top bar title and makes its left image close the activity; initViews calls this
     * after the layout is set.
     */
    private void onStatusUpdated() {
        getTopBar().setTitle("我的申请");
        getTopBar().setLeftImageListener(finishListener);
    }

    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String from, RequestConfig request, YWResponseData responseData) {
        super.hideLoadingIfNotCache(serviceCode, from, request, responseData);
        // After the base handling, the list's load-more state is also set to failure here.
        checkList.setOnLoadMoreFailure();
    }

    /**
     * Binds each CheckManageBean to a launch_check_item row through the ViewHolder below.
     */
    public class LaunchCheckAdapter extends YWBaseAdapter<CheckManageBean> {
        public LaunchCheckAdapter(Context context, List<CheckManageBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.launch_check_item, null);
        }

        public class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tv_date) YWTextView tvDate;
            @BindView(R.id.tv_check_type) TextView tvCheckType;
            @BindView(R.id.tv_check_status_type) TextView tvCheckStatusType;
            @BindView(R.id.drawee_check_type) SimpleDraweeView draweeCheckType;

            public ViewHolder(View convertView) {
                super(convertView);
            }
        }

        @Override
        public void bindItemView(int index, YWBaseAdapter.ViewHolder viewHolder, CheckManageBean data) {
            // The cast holds because createViewHolder returns this ViewHolder type.
            ViewHolder holder = (ViewHolder) viewHolder;

            holder.tvDate.setText(DateUtils.formatDashedDate(data.getSponsorTime()));
            // The processMatter code picks the icon: 01 to 06 each have one, and any other code,
            // including null, falls back to the same icon as 04.
            if ("01".equals(data.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_charge_revoke);
            } else if ("02".equals(data.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_charge_grace);
            } else if ("03".equals(data.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_quit);
            } else if ("04".equals(data.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_apply);
            } else if ("05".equals(data.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_sign);
            }else if ("06".equals(data.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.cash);
            } else {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_apply);
            }
            // For code 04 the free-text reason is shown when it is not blank; in every other case
            // the dictionary name for the processMatter code is shown.
            if ("04".equals(data.getProcessMatter())) {
                if (!FormatUtil.isBlank(data.getReason())) {
                    holder.tvCheckType.setText(data.getReason());
                } else {
                    holder.tvCheckType.setText(DictInfo.getInstance().getName("processMatter", data.getProcessMatter()));
                }
            } else {
                holder.tvCheckType.setText(DictInfo.getInstance().getName("processMatter", data.getProcessMatter()));
            }

            /**
             * 审批状态
             */
            String approverStatus = DictInfo.getInstance().getName("approvalcheckStatus", data.getApproverStatus());
            // Status 01 shows a waiting message built from approverName instead of the dictionary
            // name. Status 02 uses the passed color, while 03, 04 and any other code use the
            // unpassed color with the dictionary name.
            if ("01".equals(data.getApproverStatus())) {
                String approverName =data.getApproverName();
                holder.tvCheckStatusType.setText("等待"+approverName+"审批");
                holder.tvCheckStatusType.setTextColor(context.getResources().getColor(R.color.tv_wait_check_color));
            } else if ("02".equals(data.getApproverStatus())) {
                holder.tvCheckStatusType.setText(approverStatus);
                holder.tvCheckStatusType.setTextColor(context.getResources().getColor(R.color.tv_passed_check_color));
            } else if ("03".equals(data.getApproverStatus())) {
                holder.tvCheckStatusType.setText(approverStatus);
                holder.tvCheckStatusType.setTextColor(context.getResources().getColor(R.color.tv_unpassed_check_color));
            } else if ("04".equals(data.getApproverStatus())){
                holder.tvCheckStatusType.setTextColor(ContextCompat.getColor(context, R.color.tv_unpassed_check_color));
                holder.tvCheckStatusType.setText(approverStatus);
            } else {
                holder.tvCheckStatusType.setTextColor(ContextCompat.getColor(context, R.color.tv_unpassed_check_color));
                holder.tvCheckStatusType.setText(approverStatus);
            }
        }

        @Override
        public ViewHolder createViewHolder(View currentView) {
            return new ViewHolder(currentView);
        }
    }

    @OnClick(R.id.img_add_apply)
    protected void addApply() {
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Apply_00000002");
        // Request code 68 marks a return from ApplyCommitActivity; onActivityResult reloads the
        // list on an OK result.
        startActivityForResult(new Intent(getActivity2(), ApplyCommitActivity.class), 68);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_check_launched);
        onStatusUpdated();
        // Both refresh and load-more are enabled, and refreshListener drives the loads.
        checkList.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        checkList.setOnRefreshListener(refreshListener);
        checkList.setInitPullState();
        checkList.setOnItemClickListener(itemClickListener);
    }

    private PullToRefreshBase.e<ListView> refreshListener = new PullToRefreshBase.e<ListView>() {

        @Override
        public void a(PullToRefreshBase<ListView> refreshView) {
            // a restarts from page 1 with the loading indicator shown.
            loadRecords(true, true);
        }

        @Override
        public void b(PullToRefreshBase<ListView> refreshView) {
            // b asks for the page after pageIndex.
            loadRecords(false, true);
        }

    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position is one ahead of the checkRecords index, so position 1 is the
                // first record. Code 07 opens DepositDetailActivity with the task id, process id
                // and rel num as extras; other codes pass the whole bean to CheckDetailsActivity.
                if ("07".equals(checkRecords.get(position - 1).getProcessMatter())) {
                    Intent intent = new Intent(CheckLaunchedActivity.this, DepositDetailActivity.class);
                    intent.putExtra("extra_from", "CheckLaunchedActivity");
                    intent.putExtra("extra_task_id", checkRecords.get(position - 1).getTaskId());
                    intent.putExtra("extra_process_id", checkRecords.get(position - 1).getProcessId());
                    intent.putExtra("extra_rel_num", checkRecords.get(position - 1).getRelNum());
                    getActivity2().startActivityForResult(intent, 69);
                } else {
                    Intent intent = new Intent(CheckLaunchedActivity.this, CheckDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The bean is sent as Serializable under the checkManageTableName key,
                    // together with pretype 01.
                    bundle.putSerializable(BeanTableNames.checkManageTableName, (Serializable) checkRecords.get(position - 1));
                    bundle.putString("extra_pretype", "01");
                    intent.putExtras(bundle);
                    getActivity2().startActivityForResult(intent, 69);
                }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add screen (68) or a detail screen (69) reloads, starting at
        // page 1 without the loading indicator.
        if (resultCode == RESULT_OK) {
            if (requestCode == 69 || requestCode == 68) {
                loadRecords(true, false);
            }
        }

    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        // loadRecords leaves pageIndex at the last loaded page, so a retry requests the same
        // page.
        checkList.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        hideLoading();
        if (request.getServiceCode().equals("WRSQueryCheckRecord")) {
            // This takes the page requested in loadRecords. After a refresh it yields 1, which
            // triggers the clear below.
            pageIndex = requestPage;

            // The adapter and empty view are created on the first successful query, with null
            // data; changeData below then supplies checkRecords.
            if (adapter == null) {
                this.checkList.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关信息"));
                adapter = new LaunchCheckAdapter(getActivity2(), null);
                this.checkList.setAdapter(adapter);
            }

            if (1 == pageIndex) {
                checkRecords.clear();
            }
            checkList.j();
            Map<String, Object> recordMap = response.getResponseBody();
            // Each map in the response's checkList is copied into a new CheckManageBean; a missing
            // or empty list adds nothing, but the adapter is still refreshed.
            List<Map> tempDatas = (List<Map>) recordMap.get("checkList");
            if (!FormatUtil.isEmpty2(tempDatas)) {
                for (Map recordMaps : tempDatas) {
                    CheckManageBean recordBean = new CheckManageBean();
                    BeanUtil.populateBean(recordMaps, recordBean);
                    checkRecords.add(recordBean);
                }
            }
            adapter.changeData(checkRecords);

            // The filter entry is added to the top bar once at least one record is loaded.
            if (!checkRecords.isEmpty()) {
                getTopBar().setRightText("筛选");
                getTopBar().setRightTextListener(filterListener);
            }

            // isLastPage from the response decides which of the two list calls runs.
            boolean isLastPage = FormatUtil.parseBoolean(getResponseString(recordMap, "isLastPage"));
            if (isLastPage) {
                checkList.o();
            } else {
                checkList.n();
            }
        }

    }

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the filter chooser with the current choice and code 00. The callback stores
            // the new bean and its three filter values, then reloads from page 1 without the
            // loading indicator.
            chooseCheck(chooseBean, "00", new CheckCallback() {

                @Override
                public void onCheckChosen(final CheckChooseBean bean) {
                    chooseBean = bean;
                    checkDate = bean.getCheckDate();
                    checkStatus = bean.getCheckStatus();
                    checkType = bean.getCheckType();

                    loadRecords(true, false);
                }
            });
        }
    };
}
