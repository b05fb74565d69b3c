/*
 * Shows a paged, pull-to-refresh list of repair records that are queried with the signed-in user's
 * mobile number and the current filter, and lets the user act on them. initViews sets up the top
 * bar, the default plot and company and the listeners. Pulling down reloads from page one and
 * pulling up requests the next page. Picking a filter or returning OK from a child screen also
 * reloads. Every query result comes back through onJsonSuccess, which appends records to
 * repairList (clearing it first for page one) and refreshes the adapter. The nested adapter draws
 * each record and, for status 02 only, shows a row of action buttons.
 */
package net.jalmenix.collect.main.workfix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.fix.FixFinishActivity;
import net.jalmenix.collect.main.fix.FixRecordActivity;
import net.jalmenix.collect.main.fix.bean.FixChooseBean;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 工单指派给我的
 */
public class FixWorkerActivity extends BizBaseActivity {

    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.tv_choose)
    YWTextView tvChoose;


    /**
     * This counts the pages already loaded, not the page being requested. loadRepairs raises it
     * only long enough to build the request, and onJsonSuccess raises it again once a page
     * arrives. As a result, a failed request leaves it on the last page that loaded.
     */
    private int pageIndex = 1;
    private FixWorkerAdapter adapter;
    /**
     * The same list object is handed to the adapter and to changeData. It is cleared only when
     * page one arrives, and item clicks index into it.
     */
    private List<RepairBean> repairList;
    /**
     * This is the last selection returned by the filter chooser. It is passed back to chooseFix
     * each time the filter is opened.
     */
    private FixChooseBean filterBean = new FixChooseBean();
    /**
     * These filter values are sent with every query. They start empty until a filter is chosen,
     * except that plotId and companyId may be preset by onStatusUpdated.
     */
    private String fixType = "";
    private String fixStatus = "";
    private String mobile;
    private String plotId = "";
    private String companyId = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.fix_distri_one_pull_listview_layout);
        // The top bar is configured and the default plot and company are set before any listener
        // can start a load, so the first query already carries them.
        onResponseReceived();
        onStatusUpdated();
        repairList = new ArrayList<>();
        // Both directions are enabled, so both refresh callbacks below can fire.
        listview.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        listview.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
                // The first callback restarts from page one. The second callback, below, asks for
                // the page after the last one loaded.
                loadRepairs(true, true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadRepairs(false, true);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The list view reports positions one higher than the index in repairList, because
                // the pull-to-refresh list counts a header row. Subtracting one maps the click
                // back to the record.
                bundle.putSerializable("repairBean", repairList.get(position - 1));
                intent.setClass(getActivity2(), FixWorkerDetialActivity.class);
                intent.putExtras(bundle);
                // Request code 89 is matched in onActivityResult, which reloads page one when the
                // detail screen returns RESULT_OK.
                startActivityForResult(intent, 89);
            }
        });
        mobile = UserInfo.getInstance().getMobile();
        listview.setInitPullState();
        tvChoose.setOnClickListener(chooseListener);
    }

    private View.OnClickListener recordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(FixWorkerActivity.this, FixRecordActivity.class);
            // Request code 110 also triggers a full reload on RESULT_OK.
            startActivityForResult(intent, 110);
        }
    };

    private View.OnClickListener chooseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen bean replaces every filter field. The reload then starts at page one with
            // the cache flag false, unlike the pull and return reloads, which pass true.
            chooseFix(filterBean, "02", false, new FixCallback() {
                @Override
                public void onFixChosen(FixChooseBean bean) {
                    filterBean = bean;
                    fixStatus = bean.getFixStatus();
                    fixType = bean.getFixType();
                    plotId = bean.getPlotId();
                    companyId = bean.getCompanyId();
                    loadRepairs(true, false);
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results for other request codes, and any non-OK result, leave the list unchanged.
            if (requestCode == 89 || requestCode == 110) {
                loadRepairs(true, true);
            }
        }
    }

    /**
     * The local page counter is adjusted around the request. Worked example for a refresh:
     * pageIndex is set to 1, page "1" is requested, then the counter drops to 0; on success it
     * rises to 1 and the list is cleared. For a load-more from 1: the counter becomes 2, page "2"
     * is requested, it drops back to 1, and success raises it to 2. If the request fails, the
     * counter stays at 1, so the next pull asks for page 2 again.
     */
    private void loadRepairs(boolean isRefresh, boolean isCache) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        ApiRequests.queryRepairRecordList(fixStatus, plotId, companyId, "", fixType, mobile, "", "", pageIndex + "", isCache, this);
        // Undoing the increment keeps pageIndex at the last page loaded until onJsonSuccess
        // confirms the new page.
        pageIndex--;
    }

    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();

        }
    };

    /**
     * The defaults apply only when the user has a non-blank cid. The plot filter takes the cid,
     * and the company filter takes a separate company id.
     */
    private void onStatusUpdated() {

        if (!FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
            companyId = UserInfo.getInstance().getCompanyID();
            plotId = UserInfo.getInstance().getCid();
        }
    }

    private void onResponseReceived() {
        getTopBar().setTitle("");
        getTopBar().setLineGone();
        getTopBar().setLeftImage(R.drawable.back);
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setRightText("");
        getTopBar().setRightTextListener(recordListener);
        // The right-hand text, which opens the record screen, is shown only when the user's role
        // list contains one of the checked roles. Otherwise it is removed from the layout.
        if (UserInfo.getInstance().getUserRoleList().contains("") || UserInfo.getInstance().getUserRoleList().contains("")) {
            getTopBar().getRightTextView().setVisibility(View.VISIBLE);
        } else {
            getTopBar().getRightTextView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // The request failed, so the list is told via setOnLoadMoreFailure. pageIndex was already
        // restored in loadRepairs.
        listview.setOnLoadMoreFailure();
    }

    @Override
    protected void hideLoadingIfNotCache(String title, String content, RequestConfig requestConfig, YWResponseData responseData) {
        super.hideLoadingIfNotCache(title, content, requestConfig, responseData);
        // The list is also told through setOnLoadMoreFailure here, after the base handling.
        listview.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> bodyMap = responseData.getResponseBody();
        // Responses for any other service code are passed to the base class only.
        if ("DMSRepairQueryRecordList".equals(requestConfig.getServiceCode())) {
            // This completes the page counter described at pageIndex. A value of 1 here means the
            // response holds page one.
            pageIndex++;
            // The adapter and empty view are created on the first successful response, not in
            // initViews. Until then the list has no adapter.
            if (adapter == null) {
                adapter = new FixWorkerAdapter(this, repairList);
                listview.setAdapter(adapter);
                listview.setEmptyView(EmptyViews.createEmptyView(getActivity2(),
                        R.drawable.nothing_list, R.string.no_record));
            }
            // The value may be absent or empty. In that case no records are added, but page one
            // still clears the list.
            List<Map<String, Object>> dataList = (List) bodyMap.get("repairList");
            listview.j();
            if (pageIndex == 1) {
                repairList.clear();
            }
            if (!FormatUtil.isEmpty2(dataList)) {
                for (Map<String, Object> map : dataList) {
                    RepairBean repairBean = new RepairBean();
                    // The image and voucher lists are set explicitly from the map after the
                    // generic copy. Every record on this screen is marked as not a history order.
                    BeanUtil.populateBean(map, repairBean);
                    repairBean.setDescriptionImages((List) map.get("descriptionImages"));
                    repairBean.setVoucherUrls((List) map.get("voucherUrls"));
                    repairBean.setHisOrder(false);
                    repairList.add(repairBean);
                }
            }
            // The adapter is given the shared list again after every page, including when nothing
            // was added.
            adapter.changeData(repairList);
            // The isLastPage flag from the response body selects between o() and n() on the list
            // view.
            boolean isLast = FormatUtil.parseBoolean(getResponseString(bodyMap, "isLastPage"));
            if (isLast) {
                listview.o();
            } else
                listview.n();
        }
    }

    /**
     * Adapter for repairList. createItemView inflates a row, createViewHolder wraps it in a
     * PersonRepairViewHolder, and bindItemView casts each item to RepairBean. The data list must
     * therefore hold only RepairBean objects.
     */
    public class FixWorkerAdapter extends YWBaseAdapter {

        public FixWorkerAdapter(Context context, List<RepairBean> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(Context context, int currentPosition) {
            return LayoutInflater.from(context).inflate(R.layout.fix_worker_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View v) {
            return newViewHolder(v);
        }

        @Override
        public void bindItemView(int currentPosition, ViewHolder holder, Object dataBean) {
            bindRepairData(currentPosition, holder, (RepairBean) dataBean);
        }

        /**
         * The fields are filled from the row by its view binding class, so their types must match
         * the classes used there.
         */
        public class PersonRepairViewHolder extends ViewHolder {
            @BindView(R.id.tv_fix_time)
            YWTextView timeTv;
            @BindView(R.id.tv_fix_status)
            YWTextView fixStatusTv;
            @BindView(R.id.iv_is_open)
            YWTextView isOpenIv;
            @BindView(R.id.tv_fix_name)
            YWTextView reportNameTv;
            @BindView(R.id.tv_fix_address)
            YWTextView reportAddressTv;
            @BindView(R.id.tv_fix_message)
            ImageButton reportMessageTv;
            @BindView(R.id.tv_fix_phone)
            ImageButton reportPhoneTv;
            @BindView(R.id.tv_fix_sub_problem)
            YWTextView subProblemTv;
            @BindView(R.id.tv_fix_problem)
            YWTextView problemTv;
            @BindView(R.id.fix_btn1)
            YWButton btn1;
            @BindView(R.id.fix_btn2)
            YWButton btn2;
            @BindView(R.id.fix_btn3)
            YWButton btn3;
            @BindView(R.id.llWorkerBtnView)
            View llWorkerBtnView;

            public PersonRepairViewHolder(View v) {
                super(v);
            }
        }

        public PersonRepairViewHolder newViewHolder(View v) {
            return new PersonRepairViewHolder(v);
        }

        /**
         * Fills one row from a record. The time, status name, owner name, address, remark and
         * sub-type go into text views, and the phone and message buttons get listeners. The status
         * code picks the status colour and decides whether the action button row is shown.
         */
        public void bindRepairData(int currentPosition, ViewHolder holder, final RepairBean bean) {
            final PersonRepairViewHolder viewHolder = (PersonRepairViewHolder) holder;
            String submitDate = bean.getSubmitDate();
            viewHolder.timeTv.setText(DateUtils.formatDateTimeSeconds(submitDate));
            final String repairStatus = bean.getRepairStatus();
            // The raw status code is shown through the repairStatus dictionary, not as stored.
            viewHolder.fixStatusTv.setText(DictInfo.getInstance().getName("repairStatus", repairStatus));
            String ownerName = bean.getOwnerName();
            viewHolder.reportNameTv.setText(ownerName);
            String ownerAddress = bean.getOwnerAddress();
            viewHolder.reportAddressTv.setText(ownerAddress);
            String repairSubType = bean.getRepairSubType();
            String repairRemark = bean.getRepairRemark();
            viewHolder.problemTv.setText(repairRemark);
            // The owner's mobile is captured once and used by both the call button and the chat
            // button.
            final String ownerMobile = bean.getOwnerMobile();
            viewHolder.reportPhoneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(ownerMobile);
                }
            });
            viewHolder.reportMessageTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BizBaseActivity) getActivity2()).startChat(ownerMobile);
                }
            });
            // Colours by status code: 01, 05 and any other code use tv_color_comm; 02 and 04 use
            // red_monty_text_color; 03 and 06 use fix_color_status.
            if ("01".equals(repairStatus)) {
                viewHolder.fixStatusTv.setTextColor(getResources().getColor(R.color.tv_color_comm));
            } else if ("02".equals(repairStatus)) {
                viewHolder.fixStatusTv.setTextColor(getResources().getColor(R.color.red_monty_text_color));
            } else if ("03".equals(repairStatus)) {
                viewHolder.fixStatusTv.setTextColor(getResources().getColor(R.color.fix_color_status));
            } else if ("04".equals(repairStatus)) {
                viewHolder.fixStatusTv.setTextColor(getResources().getColor(R.color.red_monty_text_color));
            } else if ("05".equals(repairStatus)) {
                viewHolder.fixStatusTv.setTextColor(getResources().getColor(R.color.tv_color_comm));
            } else if ("06".equals(repairStatus)) {
                viewHolder.fixStatusTv.setTextColor(getResources().getColor(R.color.fix_color_status));
            } else {
                viewHolder.fixStatusTv.setTextColor(getResources().getColor(R.color.tv_color_comm));
            }
            String repairType = bean.getRepairType();
            // The sub-type name is read from the perRepairSubType dictionary when repairType
            // equals the compared value, and from pubRepairSubType otherwise.
            if ("".equals(repairType)) {
                viewHolder.subProblemTv.setText(DictInfo.getInstance().getName("perRepairSubType", repairSubType));
            } else {
                viewHolder.subProblemTv.setText(DictInfo.getInstance().getName("pubRepairSubType", repairSubType));
            }
            // Only status 02 shows the button row and the open marker. For example, with isOpen
            // "0" the marker is made invisible but still takes space, with "1" it is visible, and
            // any other value leaves it visible from the line above.
            if ("02".equals(repairStatus)) {
                viewHolder.isOpenIv.setVisibility(View.VISIBLE);
                viewHolder.llWorkerBtnView.setVisibility(View.VISIBLE);
                String isOpen = bean.getIsOpen();
                if ("0".equals(isOpen)) {
                    viewHolder.isOpenIv.setVisibility(View.INVISIBLE);
                } else if ("1".equals(isOpen)) {
                    viewHolder.isOpenIv.setVisibility(View.VISIBLE);
                }
                // Opens the finish screen for this record with request code 89, so an OK result
                // reloads the list from page one.
                viewHolder.btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("repairBean", bean);
                        intent.setClass(getActivity2(), FixFinishActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 89);
                    }
                });
                final String distributerMobile = bean.getDistributerMobile();
                // Calls the record's distributer mobile, not the owner's.
                viewHolder.btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(distributerMobile);
                    }
                });
            } else {
                // Any status other than 02 removes both the marker and the button row from the
                // layout. Listeners left from an earlier binding of a reused row sit inside the
                // hidden button row.
                viewHolder.isOpenIv.setVisibility(View.GONE);
                viewHolder.llWorkerBtnView.setVisibility(View.GONE);
            }
        }
    }
}
