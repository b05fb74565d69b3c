/*
 * Shows a paged, pull-to-refresh list of repair records filtered by the current user's mobile
 * number, and draws each record as a row with call and action buttons. initView builds the list,
 * reads the mobile number and loads page 1. Pull gestures go through loadRecords, which sets
 * pageNum and sends the query with this fragment as the callback. onJsonSuccess turns the returned
 * maps into RepairBean objects inside the shared repairBeans list that the adapter displays, while
 * both failure callbacks roll pageNum back. The isLastPage flag in each response decides whether
 * pull-up stays enabled.
 */
package net.jalmenix.collect.main.workfix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class WorkerPublicFragment extends BizFragment {

    private PullToRefreshListView listView;
    private RepairListAdapter adapter;
    private String mobile;
    /**
     * Page last requested. It is set to 1 by a refresh, raised by each pull-up and lowered again
     * when that request fails.
     */
    private int pageNum = 1;

    /**
     * Backing list shared with the adapter. It is created once in initView and then only cleared
     * or appended to in place, so the adapter and this fragment always see the same rows.
     */
    List<RepairBean> repairBeans;

    @Override
    public int createContentView() {
        return R.layout.fix_distri_one_pull_listview_layout;
    }

    @Override
    public void initView(View rootView) {
        listView = findViewById(rootView, R.id.listview);
        // The list must exist before loadRecords runs, because the response handler clears and
        // fills it.
        repairBeans = new ArrayList<RepairBean>();
        listView.setOnRefreshListener(new RepairRefreshListener2(this));
        listView.setOnItemClickListener(new RepairItemClickListener2(this));
        // The mobile number is read once here and sent as the filter with every later page
        // request.
        mobile = UserInfo.getInstance().getMobile();
        loadRecords(true);
    }

    /**
     * Pulling down reloads from page 1; pulling up asks for the next page.
     */
    private class RepairRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
        WorkerPublicFragment theFragment;

        public RepairRefreshListener2(WorkerPublicFragment fragment) {
            this.theFragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            theFragment.loadRecords(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            theFragment.loadRecords(false);
        }
    }

    /**
     * true restarts at page 1 and false advances one page, so three pull-ups after a refresh
     * request pages 2, 3 and 4; the page is sent as a decimal string, and the other arguments are
     * passed through unchanged.
     */
    private void loadRecords(boolean flag) {
        if (flag) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ApiRequests.queryRepairRecordList("02", "", "", "", "", mobile, "", "", pageNum + "", false, this);
    }

    @Override
    protected void dealBizFailuer(String status, String message, RequestConfig request, YWResponseData response) {
        super.dealBizFailuer(status, message, request, response);
        // Undoes the pull-up increment so the next pull-up asks for the same page again. For
        // example, a failed request for page 3 sets pageNum back to 2 and the next pull-up retries
        // page 3; page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        // Stops the pull indicator; without this call it keeps spinning after a failed load.
        listView.onRefreshComplete();
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        // Same rollback as in dealBizFailuer, so both failure paths leave pageNum at the last page
        // that loaded.
        if (pageNum > 1) {
            pageNum--;
        }
        listView.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> map = response.getResponseBody();
        // Only the repair list query is handled here; responses with other service codes get only
        // the base handling.
        if ("DMSRepairQueryRecordList".equals(request.getServiceCode())) {
            listView.onRefreshComplete();
            // The adapter and the empty view are attached on the first handled response, and the
            // adapter wraps repairBeans itself.
            if (adapter == null) {
                adapter = new RepairListAdapter(getActivity(), repairBeans);
                listView.setAdapter(adapter);
                listView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, R.string.no_record));
            }
            List<Map<String, Object>> recordList = (List<Map<String, Object>>) map.get("repairList");
            // A page-1 response replaces the current rows, and any later page is appended after
            // them.
            if (pageNum == 1) {
                repairBeans.clear();
            }
            // An empty or missing repairList adds nothing; on page 1 this leaves the list empty,
            // so the attached empty view is shown.
            if (!FormatUtil.isEmpty(recordList)) {
                for (Map<String, Object> m : recordList) {
                    RepairBean bean = new RepairBean();
                    // populateBean fills the bean's fields from the map; the two URL lists are
                    // then read from the same map and set directly.
                    BeanUtil.populateBean(m, bean);
                    List<String> descriptionImages = (List<String>)m.get("descriptionImages");
                    bean.setDescriptionImages(descriptionImages);
                    List<String> voucherUrls = (List<String>)m.get("voucherUrls");
                    bean.setVoucherUrls(voucherUrls);
                    repairBeans.add(bean);
                }

            }
            adapter.changeData(repairBeans);
            String isLastPage = getStringInObjectMap(map, "isLastPage");
            // While isLastPage does not parse as true, both pull directions stay enabled. On the
            // last page only pull-down remains, so pull-up can't request a page past the end.
            if (!FormatUtil.parseBoolean(isLastPage)) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 12 reloads the list from page 1; other codes
        // and any other result leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    loadRecords(true);
                    break;
            }
        }
    }

    /**
     * adapter *
     */
    class RepairListAdapter extends YWBaseAdapter<RepairBean> {
        public RepairListAdapter(Context context, List<RepairBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int i) {
            return LayoutInflater.from(context).inflate(R.layout.fix_worker_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return findViews(itemView);
        }

        @Override
        public void bindItemView(int index, ViewHolder holder, RepairBean object) {
            fillRepair(index, holder, object);
        }

        /**
         * Looks up the row widgets once and stores them in the holder, so binding needs no further
         * lookups.
         */
        public RepairViewHolder findViews(View view) {
            RepairViewHolder viewHolder = new RepairViewHolder(view);
            viewHolder.timeView = (YWTextView) findViewById(view, R.id.tv_fix_time);
            viewHolder.statusView = (YWTextView) findViewById(view, R.id.tv_fix_status);
            viewHolder.nameView = (YWTextView) findViewById(view, R.id.tv_fix_name);
            viewHolder.addressView = (YWTextView) findViewById(view, R.id.tv_fix_address);
            viewHolder.phoneButton = (ImageButton) findViewById(view, R.id.tv_fix_phone);
            viewHolder.messageButton = (ImageButton) findViewById(view, R.id.tv_fix_message);
            viewHolder.subProblemView = (YWTextView) findViewById(view, R.id.tv_fix_sub_problem);
            viewHolder.problemView = (YWTextView) findViewById(view, R.id.tv_fix_problem);
            viewHolder.button1 = (YWButton) findViewById(view, R.id.fix_btn1);
            viewHolder.button2 = (YWButton) findViewById(view, R.id.fix_btn2);
            viewHolder.button3 = (YWButton) findViewById(view, R.id.fix_btn3);
            return viewHolder;
        }

        /**
         * Fills one row. It shows the submit time formatted by DateUtils, the owner name and
         * address, the sub type translated through the pubRepairSubType dictionary, and the remark
         * as the problem text.
         */
        public void fillRepair(int position, ViewHolder holder, RepairBean record) {
            RepairViewHolder h = (RepairViewHolder) holder;
            String submitDate = record.getSubmitDate();
            h.timeView.setText(DateUtils.formatDateTimeSeconds(submitDate));
            String status = record.getRepairStatus();
            String name = record.getOwnerName();
            h.nameView.setText(name);
            String address = record.getOwnerAddress();
            h.addressView.setText(address);
            String tvsProblem = record.getRepairSubType();
            h.subProblemView.setText(DictInfo.getInstance().getName("pubRepairSubType", tvsProblem));//二级类别
            String problem = record.getRepairRemark();
            h.problemView.setText(problem);

            // Listeners are set again on every bind, and each one captures this row's record or
            // phone number, so a reused row view acts on the record it currently shows.
            h.button2.setOnClickListener(new RepairActionListener(WorkerPublicFragment.this, record));
            // 联系派单员
            String distributerMobile = record.getDistributerMobile();
            h.button3.setOnClickListener(new CallDistributerListener(this, distributerMobile));
            // 住户电话
            String ownerMobile = record.getOwnerMobile();
            h.phoneButton.setOnClickListener(new CallOwnerListener(this, ownerMobile));
        }

        class RepairViewHolder extends ViewHolder {
            YWTextView timeView;
            YWTextView statusView;
            YWTextView nameView;
            YWTextView addressView;
            ImageButton phoneButton;
            ImageButton messageButton;
            YWTextView subProblemView;
            YWTextView problemView;
            YWButton button1;
            YWButton button2;
            YWButton button3;

            public RepairViewHolder(View view) {
                super(view);
            }
        }

    }

}
