/*
 * Shows the signed-in worker's repair orders as a paged pull-to-refresh list. initView loads page
 * 1 for the user's mobile. Each DMSRepairQueryRecordList response becomes RepairBean objects in
 * repairList: page 1 replaces the list and later pages extend it. Both failure callbacks undo a
 * load-more's page step, and the isLastPage flag decides whether pulling up can ask for another
 * page. RESULT_OK for request code 12 reloads from page 1.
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

public class WorkerPersonFragment extends BizFragment {


    private PullToRefreshListView listView;
    private RepairAdapter adapter;

    /**
     * The adapter is given this same list instance; it holds every page loaded so far.
     */
    List<RepairBean> repairList;
    private String mobile;
    /**
     * One-based number of the last page requested.
     */
    private int pageNo = 1;

    /**
     * A refresh resets to page 1 and a load-more moves on one page. pageNo changes before the
     * request is sent and is rolled back if the request fails.
     */
    void loadPage(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        // Status 02 and the user's mobile are fixed filters; the page number is sent as a string.
        ApiRequests.queryRepairRecordList("02", "", "", "", "R001", mobile, "", "", pageNo + "", false, WorkerPersonFragment.this);
    }

    @Override
    public void initView(View view) {
        listView = findViewById(view, R.id.listview);
        repairList = new ArrayList<>();

        // Refresh gestures and item clicks go to listeners that receive this fragment.
        listView.setOnRefreshListener(new RepairRefreshListener(this));
        listView.setOnItemClickListener(new RepairItemClickListener(this));
        // Read before loadPage below, which sends it with the request.
        mobile = UserInfo.getInstance().getMobile();

        // 初始化数据
        loadPage(true);
    }

    @Override
    public int createContentView() {
        return R.layout.fix_distri_one_pull_listview_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 12) {
            loadPage(true);
        }
    }

    @Override
    protected void dealBizFailuer(String status, String message, RequestConfig request, YWResponseData responseData) {
        super.dealBizFailuer(status, message, request, responseData);
        // Rolls back a load-more step. After pages 1 and 2, pageNo is 2; a load-more raises it to
        // 3, and a failure returns it to 2 so the next pull asks for page 3 again. At 1 nothing
        // changes, since a refresh already set it there.
        if (pageNo > 1) {
            pageNo--;
        }
        // Ends the refresh indicator even though no data arrived.
        listView.onRefreshComplete();
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        // The same rollback as for a business failure, for the other failure callback.
        if (pageNo > 1) {
            pageNo--;
        }
        listView.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        Map<String, Object> map = responseData.getResponseBody();
        if ("DMSRepairQueryRecordList".equals(request.getServiceCode())) {
            listView.onRefreshComplete();

            // The adapter and empty view are created on the first matching response, so the empty
            // view can only appear after a reply.
            if (adapter == null) {
                adapter = new RepairAdapter(getActivity(), repairList);
                listView.setAdapter(adapter);
                listView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, R.string.no_record));
            }

            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("repairList");

            // pageNo is read as it stands when the response arrives, so a page-1 reply replaces
            // the rows and any later page appends.
            if (pageNo == 1) {
                repairList.clear();
            }

            if (!FormatUtil.isEmpty(list)) {
                for (Map<String, Object> obj : list) {
                    RepairBean repairBean = new RepairBean();
                    // After populateBean, the two list-valued fields are set directly from the
                    // map.
                    BeanUtil.populateBean(obj, repairBean);
                    repairBean.setDescriptionImages((List) obj.get("descriptionImages"));
                    repairBean.setVoucherUrls((List) obj.get("voucherUrls"));
                    repairList.add(repairBean);
                }
            }

            adapter.changeData(repairList);

            // On the last page only pull-down refresh stays; otherwise pull-up is enabled as well,
            // to load the next page.
            if (FormatUtil.parseBoolean(getStringInObjectMap(map, "isLastPage"))) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    class RepairAdapter extends YWBaseAdapter<RepairBean> {
        public RepairAdapter(Context context, List<RepairBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.fix_worker_item_layout, null);
        }

        @Override
        public RepairViewHolder createViewHolder(View helpView) {
            RepairViewHolder holder = new RepairViewHolder(helpView);
            holder.timeView = (YWTextView) findViewById(helpView, R.id.tv_fix_time);
            holder.statusView = (YWTextView) findViewById(helpView, R.id.tv_fix_status);
            holder.nameView = (YWTextView) findViewById(helpView, R.id.tv_fix_name);
            holder.addressView = (YWTextView) findViewById(helpView, R.id.tv_fix_address);
            holder.phoneButton = (ImageButton) findViewById(helpView, R.id.tv_fix_phone);
            holder.messageButton = (ImageButton) findViewById(helpView, R.id.tv_fix_message);
            holder.subProblemView = (YWTextView) findViewById(helpView, R.id.tv_fix_sub_problem);
            holder.problemView = (YWTextView) findViewById(helpView, R.id.tv_fix_problem);
            holder.button1 = (YWButton) findViewById(helpView, R.id.fix_btn1);
            holder.button2 = (YWButton) findViewById(helpView, R.id.fix_btn2);
            holder.button3 = (YWButton) findViewById(helpView, R.id.fix_btn3);

            return holder;
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, RepairBean obj) {
            RepairViewHolder viewHolder = (RepairViewHolder) holder;

            String submitDate = obj.getSubmitDate();
            viewHolder.timeView.setText(DateUtils.formatDashedDate(submitDate));

            String status = obj.getRepairStatus();

            String ownName = obj.getOwnerName();
            viewHolder.nameView.setText(ownName);

            String ownerAddr = obj.getOwnerAddress();
            viewHolder.addressView.setText(ownerAddr);

            String subType = obj.getRepairSubType();
            // The sub-type code is shown as its name from the perRepairSubType dictionary.
            viewHolder.subProblemView.setText(DictInfo.getInstance().getName("perRepairSubType", subType));

            String remark = obj.getRepairRemark();
            viewHolder.problemView.setText(remark);
            // Listeners are replaced on every bind, so each button acts on the bean or phone
            // number of the row now displayed.
            viewHolder.button2.setOnClickListener(new RepairCompleteListener(WorkerPersonFragment.this, obj));
            String disMobile = obj.getDistributerMobile();
            viewHolder.button3.setOnClickListener(new RepairCallDistributerListener(this, disMobile));
            String ownerMobile = obj.getOwnerMobile();
            viewHolder.phoneButton.setOnClickListener(new RepairCallOwnerListener(this, ownerMobile));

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

            public RepairViewHolder(View convertView) {
                super(convertView);
            }
        }
    }

}
