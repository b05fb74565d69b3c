/*
 * Shows a paged, pull-to-refresh history of repair records filtered by the current user's mobile
 * number; each row gives the time, owner, address, remark and a translated status. initView builds
 * the list and requests page 1, and pull gestures call loadRecords, which sets pageNum and sends
 * the query with this fragment as the callback. onJsonSuccess maps each returned record into a
 * RepairBean in repairBeans, the same list the adapter shows, and uses isLastPage to turn pull-up
 * on or off.
 */
package net.jalmenix.collect.main.workfix.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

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
import net.jalmenix.lib.widget.YWTextView;

public class WorkerPublicHisFragment extends BizFragment {

    private PullToRefreshListView listView;
    private RepairHistoryAdapter adapter;
    /**
     * Same list object the adapter displays; it is only cleared and refilled in place.
     */
    List<RepairBean> repairBeans;
    private String mobile;
    /**
     * Page last requested: reset to 1 by a refresh and raised by one on each pull-up.
     */
    private int pageNum = 1;

    @Override
    public int createContentView() {
        return R.layout.fix_distri_one_pull_listview_layout;
    }

    @Override
    public void initView(View rootView) {
        listView = findViewById(rootView, R.id.listview);
        // Created before the first load because the response handler clears the list and appends
        // to it.
        repairBeans = new ArrayList<RepairBean>();
        listView.setOnRefreshListener(new HisRefreshListener2(this));
        listView.setOnItemClickListener(new HisItemClickListener2(this));
        // Read once here and reused as the filter for every page request.
        mobile = UserInfo.getInstance().getMobile();
        loadRecords(true);
    }

    /**
     * Pulling down reloads page 1; pulling up loads the next page.
     */
    private class HisRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
        WorkerPublicHisFragment theFragment;

        public HisRefreshListener2(WorkerPublicHisFragment fragment) {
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
     * true restarts at page 1 and false advances by one, so pull-ups after a refresh request pages
     * 2, then 3. The first query argument is empty here.
     */
    private void loadRecords(boolean flag) {
        if (flag) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ApiRequests.queryRepairRecordList("", "", "", "", "", mobile, "", "", pageNum + "", false, this);
    }

    @Override
    protected void dealBizFailuer(String s, String s1, RequestConfig request, YWResponseData response) {
        super.dealBizFailuer(s, s1, request, response);
        // Stops the pull indicator so the list can be pulled again after a business failure.
        listView.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> map = response.getResponseBody();
        // Only the repair list service code is handled; other responses get only the base
        // handling.
        if ("DMSRepairQueryRecordList".equals(request.getServiceCode())) {
            listView.onRefreshComplete();
            // The adapter and empty view are attached on the first handled response, and the
            // adapter wraps repairBeans directly.
            if (adapter == null) {
                adapter = new RepairHistoryAdapter(getActivity(), repairBeans);
                listView.setAdapter(adapter);
                listView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, R.string.no_record));
            }
            List<Map<String, Object>> recordList = (List<Map<String, Object>>) map.get("repairList");
            // Page 1 replaces the existing rows; later pages are appended.
            if (pageNum == 1) {
                repairBeans.clear();
            }
            if (!FormatUtil.isEmpty(recordList)) {
                for (Map<String, Object> m : recordList) {
                    RepairBean bean = new RepairBean();
                    // Copies matching map entries into the bean, then sets the two URL lists
                    // straight from the map.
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
            // If isLastPage is not parsed as true, both pull directions stay on; on the last page
            // only pull-down is left.
            if (!FormatUtil.parseBoolean(isLastPage)) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        // Stops the indicator after a failed request too, so the list doesn't stay stuck in the
        // refreshing state.
        listView.onRefreshComplete();
    }

    private class RepairHistoryAdapter extends YWBaseAdapter<RepairBean> {

        public RepairHistoryAdapter(Context context, List<RepairBean> list) {
            super(context, list);
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return findViews(itemView);
        }

        @Override
        public void bindItemView(int index, ViewHolder holder, RepairBean object) {
            fillRecord(index, holder, object);
        }

        @Override
        public View createItemView(Context context, int i) {
            // Each row inflates the history item layout with no parent view.
            return LayoutInflater.from(context).inflate(R.layout.fix_worker_history_item_layout, null);
        }

        //获取页面上的viewId
        public RepairHistoryViewHolder findViews(View view) {
            // Only five widgets are looked up, and these are the only ones fillRecord writes to.
            RepairHistoryViewHolder viewHolder = new RepairHistoryViewHolder(view);
            viewHolder.timeView = (YWTextView) findViewById(view, R.id.tv_fix_time);
            viewHolder.statusView = (YWTextView) findViewById(view, R.id.tv_fix_status);
            viewHolder.nameView = (YWTextView) findViewById(view, R.id.tv_fix_name);
            viewHolder.addressView = (YWTextView) findViewById(view, R.id.tv_fix_address);
            viewHolder.problemView = (YWTextView) findViewById(view, R.id.tv_fix_problem);
            return viewHolder;
        }

        //给view 赋值
        public void fillRecord(int position, ViewHolder holder, RepairBean record) {
            RepairHistoryViewHolder h = (RepairHistoryViewHolder) holder;
            String timeStr = record.getSubmitDate();
            // The submit date is shown through DateUtils.formatDateTimeSeconds.
            h.timeView.setText(DateUtils.formatDateTimeSeconds(timeStr));

            String rStatus = record.getRepairStatus();
            String name = record.getOwnerName();
            String address = record.getOwnerAddress();
            h.nameView.setText(name);
            h.addressView.setText(address);

            String problem = record.getRepairRemark();
            h.problemView.setText(problem);

            String personnelName = record.getPersonnelName();//谁接的单

            DictInfo dictInfo = DictInfo.getInstance();
            // The raw repairStatus code is translated through the repairStatus dictionary before
            // it is shown.
            String statusDis = dictInfo.getName("repairStatus", rStatus);
            h.statusView.setText(statusDis);

        }

        class RepairHistoryViewHolder extends ViewHolder {
            YWTextView timeView;
            YWTextView statusView;
            YWTextView nameView;
            YWTextView addressView;
            YWTextView problemView;

            public RepairHistoryViewHolder(View view) {
                super(view);
            }

        }
    }
}
