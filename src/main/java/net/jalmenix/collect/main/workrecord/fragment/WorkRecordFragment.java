/*
 * Shows a paged, pull-to-refresh list of work logs and picks one of two adapters from the flag
 * argument: one for one's own logs and one for reading others' logs. Pulling down, initView and
 * the three refresh methods call requestList(true), which restarts at page 1. Pulling up requests
 * the next page. Successful responses arrive in onJsonSuccess, which turns each record map into a
 * WorkRecordBean in the shared datas list, reports the total to the host and turns off pull-up on
 * the last page. Both failure callbacks roll the page counter back so the failed page is requested
 * again.
 */
package net.jalmenix.collect.main.workrecord.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.workrecord.RecordDetailsActivity;
import net.jalmenix.collect.main.workrecord.WorkRecordDateUtils;
import net.jalmenix.collect.main.workrecord.adapter.ReadEmployeeRecordAdapter;
import net.jalmenix.collect.main.workrecord.adapter.WorkRecordAdapter;
import net.jalmenix.collect.main.workrecord.bean.ReporterBean;
import net.jalmenix.collect.main.workrecord.bean.WorkRecordBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class WorkRecordFragment extends BizFragment {

    /**
     * Package-private so WorkRecordFragment_ViewBinding can assign it when the view is bound.
     */
    @BindView(R.id.list_work_record)
    PullToRefreshListView listView;
    private YWBaseAdapter adapter;

    /**
     * One-based page of the latest request. It is raised before a load-more request is sent and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * The single list shared with the adapter and the click handler. A page 1 response clears it,
     * and later pages append to it.
     */
    private List<WorkRecordBean> datas = new ArrayList<WorkRecordBean>();
    /**
     * Both listeners are set in onAttach only when the host context implements the interface.
     * Otherwise they stay null and their callbacks are skipped.
     */
    private RecordStatusListener listener;
    private String recordType;
    private String flag;
    private WorkRecordFragment.RecordCountListener recordCountListenter;

    private String startDate = "";
    private String endDate = "";
    private String pcid = "";
    private String cid = "";
    private String keyContent;

    /**
     * Lets the host show the record count. onResponseReceived fires for every successful response,
     * before the service code is checked.
     */
    public interface RecordCountListener {
        void onTotalCount(String count);

        void onResponseReceived();
    }


    public WorkRecordFragment() {
    }

    /**
     * Called lazily from onJsonSuccess on the first list response, after initView has read flag
     * from the arguments.
     */
    private void initAdapter() {

        listView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list,
                "暂无日志信息"));

        // A flag of "0" selects the adapter for one's own logs; any other value selects the viewer
        // adapter.
        if (flag.equals("0")) {
            //自己填写工作日志列表
            adapter = new WorkRecordAdapter(getActivity(), datas);
        } else {
            //查看工作日志列表
            adapter = new ReadEmployeeRecordAdapter(getActivity(), datas);
        }

        listView.setAdapter(adapter);

    }

    @Override
    public int createContentView() {
        return R.layout.fragment_record;
    }

    /**
     * These keys must match the ones initView reads back. The flag also goes out with every query
     * and is passed on to the details screen.
     */
    public static WorkRecordFragment getInstance(String recordType, String flag,
                                                 String startDate, String endDate) {
        WorkRecordFragment fragment = new WorkRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("RECORD_TYPE", recordType);
        bundle.putString("FLAG", flag);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void dealBizFailuer(String serviceCode, String message, RequestConfig config, YWResponseData data) {
        super.dealBizFailuer(serviceCode, message, config, data);
        // Undoes the page++ of a failed load-more so the next pull-up asks for the same page. For
        // example, if page 3 fails, page drops back to 2, and the next pull-up requests 3 again.
        // Page 1 is never rolled back.
        if ("WRSQueryWorkRecord".equals(config.getServiceCode()) && page > 1) {
            page--;
        }
        // Ends the pull spinner whichever direction was pulled.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void initView(View root) {

        if (getArguments() != null) {
            recordType = getArguments().getString("RECORD_TYPE");
            flag = getArguments().getString("FLAG");
            startDate = getArguments().getString("START_DATE");
            endDate = getArguments().getString("END_DATE");
        }

        // BOTH allows pull-down refresh and pull-up paging; onJsonSuccess narrows this to
        // PULL_FROM_START on the last page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                requestList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestList(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one, so list position 1 maps to datas
                // index 0. The record is marked as read locally before its details open.
                datas.get(position - 1).setIsCheck("1");
                adapter.changeData(datas);
                Intent intent = new Intent(getContext(), RecordDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_work_id", datas.get(position - 1).getWorkId());
                bundle.putString("extra_type", flag);
                intent.putExtras(bundle);
                // Started through the host activity, so the result for request code 106 goes to
                // the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 106);
            }
        });
        // Loads page 1 as soon as the view is set up.
        requestList(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RecordStatusListener) {
            listener = (RecordStatusListener) context;
        }
        if (context instanceof RecordCountListener) {
            recordCountListenter = (RecordCountListener) context;
        }

    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        // Same page rollback and spinner reset as in dealBizFailuer, here on the onFailure path.
        if ("WRSQueryWorkRecord".equals(config.getServiceCode()) && page > 1) {
            page--;
        }
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        if (recordCountListenter != null) {
            recordCountListenter.onResponseReceived();
        }
        if ("WRSQueryWorkRecord".equals(config.getServiceCode())) {
            // The adapter is created once, on the first list response.
            if (adapter == null) {
                initAdapter();
            }
            Map<String, Object> response = data.getResponseBody();

            //0、点击新增 1、不是点击新增，手动选择相应筛选条件筛选
            String flag = getStringInObjectMap(response, "flag");
            String systemDate = getStringInObjectMap(response, "systemDate");

            String totalCount = getStringInObjectMap(response, "total");
            // A blank total becomes "0", so the host always receives a number string.
            if (FormatUtil.isBlank(totalCount)) {
                totalCount = "0";
            }
            if (recordCountListenter != null) {
                recordCountListenter.onTotalCount(totalCount);
            }

            // The server date, with its dashes removed, becomes the base date for
            // WorkRecordDateUtils.
            WorkRecordDateUtils.setBaseDate(DateUtils.removeDashes(systemDate));

            if ("1".equals(flag)) {
                if (listener != null) {
                    listener.onStatusUpdated();
                }
            }

            // Clearing here rather than when the request is sent keeps the old rows visible until
            // page 1 actually arrives.
            if (1 == page) {
                datas.clear();
            }
            listView.onRefreshComplete();

            List<Map<String, Object>> pageList = (List<Map<String, Object>>) response.get("workRecordList");
            if (!FormatUtil.isEmpty(pageList)) {
                for (Map<String, Object> bookMap : pageList) {
                    WorkRecordBean info = new WorkRecordBean();
                    //提交工作日志人信息
                    List<Map<String, Object>> commentNames = (List<Map<String, Object>>) bookMap.get("reporterList");
                    if (!FormatUtil.isEmpty(commentNames)) {
                        List<ReporterBean> list = new ArrayList<>();
                        for (Map<String, Object> nameMap : commentNames) {
                            ReporterBean info1 = new ReporterBean();
                            BeanUtil.populateBean(nameMap, info1);
                            list.add(info1);
                        }
                        info.setBean(list);
                    }
                    BeanUtil.populateBean(bookMap, info);
                    datas.add(info);
                }

                //记录最新的workId，适用于查看工作日志列表
                SharedPreferencesUtil.saveValue(getActivity(), recordType + UserInfo.getInstance().getMobile() + "LAST_WORK_ID", datas.get(0).getWorkId());
            }

            adapter.changeData(datas);
            // On the last page pull-up is turned off, so no request is made past the end; on any
            // other page both directions stay enabled.
            if (FormatUtil.parseBoolean(getStringInObjectMap(response, "isLastPage"))) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    // 根据日期模式刷列表
    public void refreshRecordTypeList(String recordType, String startDate, String endDate) {
        // Search filters (cid, pcid, keyContent) are kept, so they still apply after the date mode
        // changes.
        this.startDate = startDate;
        this.endDate = endDate;
        this.recordType = recordType;
        requestList(true);
    }

    //根据条件查询刷新
    public void refreshSearchConditionList(String cid, String pcid, String keyContent) {
        // Date range and record type are kept from earlier calls. keyContent stays null until this
        // method first sets it.
        this.cid = cid;
        this.pcid = pcid;
        this.keyContent = keyContent;
        requestList(true);
    }

    //根据时间范围查询刷新
    public void refreshSearchDateList(String startDate, String endDate) {
        // Only the dates change; record type and search filters stay as they were.
        this.startDate = startDate;
        this.endDate = endDate;
        requestList(true);
    }


    public interface RecordStatusListener {
        void onStatusUpdated();
    }

    /**
     * true restarts at page 1 and false moves to the next page. The datas list changes only when
     * the response comes back.
     */
    public void requestList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // The page number is sent as a string. The two empty strings are passed unchanged on every
        // request.
        ApiRequests.queryWorkRecord(startDate, endDate, pcid, cid, flag, recordType, "", "", keyContent, page + "", this);
    }
}
