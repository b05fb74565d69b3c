/*
 * Lists approval records page by page, filtered by type, status, date and name, and opens a detail
 * screen for a tapped record. Refresh, load-more, a filter change, a result from a detail screen
 * and an EventBus message all lead to loadData, which asks ApiRequests for a page. onJsonSuccess
 * then turns the response maps into beans in manageList, a list that the activity and
 * CheckedAdapter share. The pageNo counter moves forward only on success, so a failed page is
 * requested again.
 */
package net.jalmenix.collect.main.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.check.bean.BooleanHolder;
import net.jalmenix.collect.main.check.bean.CheckChooseBean;
import net.jalmenix.collect.main.check.bean.CheckManageBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckListActivity extends BizBaseActivity {

    @BindView(R.id.checkList)
    PullToRefreshListView checkList;
    @BindView(R.id.tv_choose_status)
    YWTextView tvChooseStatus;

    /**
     * Created on the first successful page rather than in initViews, and built over manageList
     * itself.
     */
    private CheckedAdapter adapter;
    /**
     * Last page loaded. loadData changes it only long enough to build the request, and
     * onJsonSuccess advances it.
     */
    private int               pageNo      = 1;
    private List<CheckManageBean> manageList = new ArrayList<>();
    /**
     * Current query filters; an empty string means the filter is unset, and initViews sets
     * checkStatus to "01" before the first request.
     */
    private String       checkDate = "";
    private String       checkStatus = "";
    private String       checkType   = "";
    private String       checkName   = "";
    /**
     * Passed to chooseCheck on each filter tap and replaced by the bean that its callback returns.
     */
    private CheckChooseBean chooseBean = new CheckChooseBean();
    /**
     * Read from the launching intent; the value "1" also presets the type filter in initViews.
     */
    private String       checkerType = "";
    /**
     * Joins the non-blank parts with " | " and skips any part equal to "全部". For ("A", "", "全部",
     * "B") the result is "A | B", and if no part is kept the result is empty.
     */
    private String joinFilters(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!FormatUtil.isBlank(part) && !part.equals("全部")) {
                // The separator goes only between kept parts, never before the first one.
                if (!builder.toString().isEmpty()) {
                    builder.append(" | ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * a reloads from page 1 and b requests the next page, and both show the loading indicator.
     */
    private PullToRefreshBase.e<ListView> refreshListener = new PullToRefreshBase.e<ListView>() {
        @Override
        public void a(PullToRefreshBase<ListView> refreshView) {
            loadData(true, true);
        }

        @Override
        public void b(PullToRefreshBase<ListView> refreshView) {
            loadData(false, true);
        }
    };

    /**
     * With pageNo at 2, a refresh requests page 1 and leaves pageNo at 0, while a load-more
     * requests page 3 and leaves it at 2. onJsonSuccess then adds one, giving 1 or 3.
     */
    private void loadData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // The date filter is sent without dashes. The "02" here is the same code that the detail
        // screen receives as extra_pretype.
        ApiRequests.queryCheckRecord("", DateUtils.removeDashes(checkDate), "02", checkStatus, checkType, "", checkName, Integer.toString(pageNo),
                "30", this, isShowLoading);
        // Undoes the change above right after the request is issued, so pageNo advances only in
        // onJsonSuccess and a failed load-more requests the same page next time.
        pageNo--;
    }

    private void onStatusUpdated() {
        getTopBar().setTitle("我的审批");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Item positions run one ahead of manageList, so position 1 is the first bean. Matter "07"
     * opens DepositDetailActivity with the task, process and rel-num ids, and any other matter
     * opens CheckDetailsActivity with the whole bean. Both use request code 70, which
     * onActivityResult checks.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ("07".equals(manageList.get(position-1).getProcessMatter())) {
                Intent intent = new Intent(CheckListActivity.this, DepositDetailActivity.class);
                intent.putExtra("extra_from", "checkListActivity");
                intent.putExtra("extra_task_id", manageList.get(position - 1).getTaskId());
                intent.putExtra("extra_process_id", manageList.get(position - 1).getProcessId());
                intent.putExtra("extra_rel_num", manageList.get(position - 1).getRelNum());
                getActivity2().startActivityForResult(intent, 70);
            } else {
                Intent intent = new Intent(CheckListActivity.this, CheckDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(BeanTableNames.checkManageTableName, (Serializable) manageList.get(position - 1));
                bundle.putString("extra_pretype", "02");
                intent.putExtras(bundle);
                getActivity2().startActivityForResult(intent, 70);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initViews, so refreshView stops receiving
        // events once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        // Marks the list's load as failed. pageNo was already restored in loadData, so a retry
        // requests the same page.
        checkList.setOnLoadMoreFailure();
    }

    @Override
    protected void hideLoadingIfNotCache(String tag, String url, RequestConfig config, YWResponseData handler) {
        super.hideLoadingIfNotCache(tag, url, config, handler);
        // Sets the same failure mark on the list whenever this hook runs, as onFailure does.
        checkList.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData handler) {
        super.onJsonSuccess(config, handler);
        hideLoading();
        // Only the check-record query is handled beyond the base class; replies to other service
        // codes change nothing here.
        if ("WRSQueryCheckRecord".equals(config.getServiceCode())) {
            // Moves pageNo to the page just received, which loadData left one below that.
            pageNo++;
            // Runs on the first success only: it installs the empty view and creates the adapter
            // over manageList.
            if (adapter == null) {
                checkList.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关信息"));
                adapter = new CheckedAdapter(getActivity2(), manageList);
                checkList.setAdapter(adapter);
            }
            // pageNo is 1 only after a refresh, so the old rows are dropped before page 1 is
            // added; rows from later pages are appended.
            if (1 == pageNo) {
                manageList.clear();
            }
            checkList.j();

            Map<String, Object> table = handler.getResponseBody();

            // Each map in "checkList" is copied into a new CheckManageBean. An empty list adds
            // nothing, and on page 1 that leaves manageList empty.
            List<Map> list = (List<Map>) table.get("checkList");
            if (!FormatUtil.isEmpty2(list)) {
                for (Map item : list) {
                    CheckManageBean bean = new CheckManageBean();
                    BeanUtil.populateBean(item, bean);
                    manageList.add(bean);
                }
            }

            // 如果该列表不为空时，显示批量审批按钮
            if (!manageList.isEmpty()) {
                getTopBar().setRightText("批量审批");
                getTopBar().setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity2(), "Audit_00000013");
                        // The batch screen is opened with a plain startActivity, so returning from
                        // it does not go through the reload in onActivityResult.
                        Intent intent = new Intent(CheckListActivity.this, QuickDealActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                getTopBar().setRightText("");
            }

            // UI显示
            adapter.changeData(manageList);

            // The last-page flag is read from the whole response body, not from a single item.
            boolean isLastPage = FormatUtil.parseBoolean(getResponseString(table, "isLastPage"));
            if (isLastPage) {
                checkList.o();
            } else {
                checkList.n();
            }
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_check_list);
        onStatusUpdated();
        // The list both refreshes and loads more, and both actions are handled by refreshListener.
        checkList.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        checkList.setOnRefreshListener(refreshListener);
        checkList.setOnItemClickListener(itemClickListener);
        // A missing extra leaves checkerType null, and the "1".equals check below then takes the
        // else branch.
        Intent intent= getIntent();
        if (intent!=null){
            checkerType = intent.getStringExtra("extra_checker_type");
        }
        // Checker type "1" presets type "06" together with status "01"; any other value sets only
        // status "01". Each position is one past the code's dictionary index, and the summary
        // shows the names of the chosen codes.
        if ("1".equals(checkerType)){
            chooseBean.setCheckType("06");
            chooseBean.setCheckStatus("01");
            checkStatus ="01";
            checkType="06";
            chooseBean.setTypePosition(DictInfo.getInstance().getPositionOfKey("06","processMatter")+1);
            chooseBean.setPosition(DictInfo.getInstance().getPositionOfKey("01","approvalcheckStatus")+1);

            tvChooseStatus.setText(joinFilters(
                    DictInfo.getInstance().getName("processMatter", chooseBean.getCheckType()),
                    DictInfo.getInstance().getName("approvalcheckStatus", chooseBean.getCheckStatus())));

        }else {
            chooseBean.setCheckStatus("01");
            checkStatus = "01";
            chooseBean.setPosition(DictInfo.getInstance().getPositionOfKey("01","approvalcheckStatus")+1);
            tvChooseStatus.setText(DictInfo.getInstance().getName("approvalcheckStatus",chooseBean.getCheckStatus()));
        }
        checkList.setInitPullState();
        // Registered last, once the views and filters are ready, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Only a RESULT_OK from a screen opened with request code 70 resets the list.
            if (70 == requestCode) {
                checkList.setInitPullState();
            }
        }
    }

    @OnClick(R.id.tv_choose)
    public void onViewClicked() {
        // The callback copies every filter from the returned bean, reloads page 1 without the
        // loading indicator and rewrites the summary. The "01" argument is passed to chooseCheck
        // unchanged.
        chooseCheck(chooseBean, "01", new CheckCallback() {
            @Override
            public void onCheckChosen(CheckChooseBean bean) {
                chooseBean = bean;
                checkDate = bean.getCheckDate();
                checkStatus = bean.getCheckStatus();
                checkType = bean.getCheckType();
                checkName = bean.getName();

                loadData(true, false);

                // joinFilters drops blank parts, so unset filters leave no gap or extra separator
                // in the summary.
                tvChooseStatus.setText(joinFilters(
                        DictInfo.getInstance().getName("processMatter", checkType),
                        DictInfo.getInstance().getName("approvalcheckStatus", checkStatus),
                        checkDate,
                        checkName));
            }
        });
    }

    /**
     * Delivered on the main thread. A true value reloads page 1 with the loading indicator, and a
     * false value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(BooleanHolder holder) {
        if (holder.value) {
            loadData(true, true);
        }
    }


    /**
     * Binds CheckManageBean rows from the list it is given, which here is the activity's
     * manageList.
     */
    public class CheckedAdapter extends YWBaseAdapter {

        public CheckedAdapter(Context context, List<CheckManageBean> beanList) {
            super(context, beanList);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated without a parent view, so the row's root layout parameters are not resolved
            // against the list.
            return LayoutInflater.from(context).inflate(R.layout.checked_list_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object bean) {
            // Every bean added in onJsonSuccess is a CheckManageBean, so this cast holds for each
            // row.
            fillHolder(position, holder, (CheckManageBean) bean);
        }

        public void fillHolder(int position, YWBaseAdapter.ViewHolder baseHolder, CheckManageBean bean) {
            ViewHolder holder = (ViewHolder) baseHolder;
            // The title is the person's name, then "的", then the dictionary name of the process
            // matter.
            holder.tvName.setText(bean.getProcessPeopleName() + "的" + DictInfo.getInstance().getName("processMatter", bean.getProcessMatter()));
            if (!FormatUtil.isBlank(bean.getRemark())) {
                holder.tvRemark.setVisibility(View.VISIBLE);
                holder.tvRemark.setText(bean.getRemark());
            } else {
                holder.tvRemark.setVisibility(View.GONE);
            }
            // The icon is chosen by process matter code. "06" and "08" share the cash icon, and
            // any unlisted code gets the same icon as "04".
            if ("01".equals(bean.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_charge_revoke);
            } else if ("02".equals(bean.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_charge_grace);
            } else if ("03".equals(bean.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_quit);
            } else if ("04".equals(bean.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_apply);
            } else if ("05".equals(bean.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_sign);
            } else if ("06".equals(bean.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.cash);
            } else if ("07".equals(bean.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.wuyebao);
            } else if ("08".equals(bean.getProcessMatter())) {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.cash);
            } else {
                ImageLoader.displayResource(holder.draweeCheckType, R.drawable.icon_check_apply);
            }

            holder.tvDate.setText(DateUtils.formatDashedDate(bean.getSponsorTime()));

            // Status "01" gets a fixed label and the waiting color, "02" the passed color, and
            // "03", "04" or any other code the unpassed color. For every code except "01", the
            // label is the dictionary name of the status.
            if ("01".equals(bean.getApproverStatus())) {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context, R.color.tv_wait_check_color));
                holder.tvStatusType.setText("等待审批");
            } else if ("02".equals(bean.getApproverStatus())) {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context, R.color.tv_passed_check_color));
                holder.tvStatusType.setText(
                        DictInfo.getInstance().getName("approvalcheckStatus", bean.getApproverStatus()));
            } else if ("03".equals(bean.getApproverStatus())) {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context, R.color.tv_unpassed_check_color));
                holder.tvStatusType.setText(
                        DictInfo.getInstance().getName("approvalcheckStatus", bean.getApproverStatus()));
            } else if ("04".equals(bean.getApproverStatus())) {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context, R.color.tv_unpassed_check_color));
                holder.tvStatusType.setText(
                        DictInfo.getInstance().getName("approvalcheckStatus", bean.getApproverStatus()));
            } else {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context, R.color.tv_unpassed_check_color));
                holder.tvStatusType.setText(
                        DictInfo.getInstance().getName("approvalcheckStatus", bean.getApproverStatus()));

            }


        }

        /**
         * These fields are filled from the row's ids by
         * CheckListActivity$CheckedAdapter$ViewHolder_ViewBinding and set to null again by its
         * unbind.
         */
        public class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.drawee_check_type)
            SimpleDraweeView draweeCheckType;
            @BindView(R.id.tv_name)
            TextView         tvName;
            @BindView(R.id.tv_remark)
            YWTextView       tvRemark;
            @BindView(R.id.tv_date)
            YWTextView       tvDate;
            @BindView(R.id.tv_check_status_type)
            TextView         tvStatusType;
            @BindView(R.id.ll_type)
            LinearLayout     llType;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
