/*
 * Shows a pageable list of approval records that the user can pick one by one or all at once, then
 * approve or reject in one batch request. loadData asks the server for a page, and onJsonSuccess
 * turns the reply into CheckManageBean rows in checkManageList, which the CheckedAdapter shares;
 * onFailure rolls the page number back. Taps on a row's llType area and on the select-all row keep
 * selectedList in step with each bean's select flag. Agree and refuse submit the joined task ids
 * of selectedList, and a successful submit reloads from page one, which clears the selection.
 */
package net.jalmenix.collect.main.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;

public class QuickDealActivity extends BizBaseActivity {

    /**
     * Created on the first successful list reply that has a body, so it stays null until then.
     */
    private CheckedAdapter adapter;
    /**
     * 1-based page to request: a refresh resets it to 1, paging up adds one, and a failed list
     * request past page one steps it back.
     */
    private int              pageNo           = 1;
    /**
     * Rows shown by the list; the same list object is handed to the adapter, so changes here
     * appear after notifyDataSetChanged or changeData.
     */
    private List<CheckManageBean> checkManageList     = new ArrayList<>();
    /**
     * The beans currently marked selected; it holds the same bean objects as checkManageList, not
     * copies, so a bean's select flag and its presence here must be changed together.
     */
    private List<CheckManageBean> selectedList    = new ArrayList<>();

    /**
     * Last filter picked in the chooser; it is passed back into chooseCheck on the next open, and
     * its date, type and name feed loadData.
     */
    private CheckChooseBean selectedChoose;
    private String checkDate    = "";
    private String checkType    = "";
    private String filterName    = "";

    @BindView(R.id.checkList)          PullToRefreshListView checkList;
    @BindView(R.id.check_all_select)   CheckBox              checkAllSelect;
    @BindView(R.id.ll_bottom_view)     LinearLayout          llBottomView;
    @BindView(R.id.tv_choose_status)   YWTextView            tvChooseStatus;

    /**
     * Pulling down reloads from page one; pulling up fetches the next page.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener   = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉
            loadData(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉
            loadData(false);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position is reduced by one before indexing checkManageList, so position 1
            // is the first record; matter "07" opens DepositDetailActivity with the task, process
            // and rel ids as extras, and every other record opens CheckDetailsActivity with the
            // whole bean.
            if ("07".equals(checkManageList.get(position - 1).getProcessMatter())) {
                Intent intent = new Intent(QuickDealActivity.this, DepositDetailActivity.class);
                intent.putExtra("extra_from","QuickDealActivity");
                intent.putExtra("extra_task_id", checkManageList.get(position - 1).getTaskId());
                intent.putExtra("extra_process_id", checkManageList.get(position - 1).getProcessId());
                intent.putExtra("extra_rel_num", checkManageList.get(position - 1).getRelNum());
                startActivity(intent);
            } else {
                Intent intent = new Intent(QuickDealActivity.this,CheckDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The bean is cast to Serializable for the bundle, so CheckManageBean must
                // implement it or this cast throws.
                bundle.putSerializable(BeanTableNames.checkManageTableName, (Serializable) checkManageList.get(position-1));
                bundle.putString("extra_pretype","03");//从快速审批进入
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * Also ends the pull-to-refresh animation whenever the base class hides its loading state.
     */
    @Override
    protected void hideLoadingIfNotCache(String serviceId, String methodId, RequestConfig config, YWResponseData responseData) {
        super.hideLoadingIfNotCache(serviceId, methodId, config, responseData);
        checkList.onRefreshComplete();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_quick_deal);
        onStatusUpdated();

        // BOTH allows pull-down refresh and pull-up paging; onJsonSuccess narrows it to
        // pull-from-start once the last page arrives.
        checkList.setMode(PullToRefreshBase.Mode.BOTH);
        checkList.setOnRefreshListener(refreshListener);
        checkList.setOnItemClickListener(itemClickListener);

        // The filter label starts as the dictionary name of approvalcheckStatus "01" until the
        // user picks a filter.
        tvChooseStatus.setText(
                DictInfo.getInstance().getName("approvalcheckStatus","01"));

        // The checkbox ignores direct taps; the ll_check branch of onViewClicked flips it in code
        // and updates the selection with it.
        checkAllSelect.setClickable(false);

        loadData(true);
    }

    //所选记录中含07或08事项时不允许批量审批
    private boolean onResponseReceived(){
        for(int i = 0,I = selectedList.size() ; i < I ; i++){
            if("07".equals(selectedList.get(i).getProcessMatter()) || "08".equals(selectedList.get(i).getProcessMatter())){
                BaseDialogManager.getInstance().showCommonDialog(this,"所选内容包含"+
                        DictInfo.getInstance().getName("processMatter", "07")+"或"+DictInfo.getInstance().getName("processMatter", "08")+"，不能进行批量审批", "知道了", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {

                    }
                });
                return false;
            }
        }
        return true;
    }

    //设置标题栏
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
     * 加载数据
     */
    private void loadData(boolean isRefresh) {
        // A refresh first drops every selection, so selectedList never keeps beans from a list
        // that is about to be replaced.
        if (isRefresh) {
            pageNo = 1;
            if(!selectedList.isEmpty()){
                for (CheckManageBean bean : selectedList) {
                    bean.setSelect(false);
                }
                selectedList.clear();
                checkAllSelect.setChecked(false);
                // The adapter is null until the first successful list reply, so the redraw is
                // skipped before then.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // The page number is raised before the request goes out; onFailure lowers it again if
            // the request fails.
            pageNo = pageNo + 1;
        }
        // Sends the chosen date with dashes removed, the chosen type and name, the page number as
        // text and a page size of 30; the reply comes back through onJsonSuccess or onFailure.
        ApiRequests.queryCheckRecord("",
                DateUtils.removeDashes(checkDate),
                "02",
                "01",
                checkType,
                "",
                filterName,
                Integer.toString(pageNo),
                "30",
                this,
                false);
    }

    /**
     * Joins the task ids in list order with commas and no trailing comma, e.g. ids A, B, C give
     * "A,B,C"; an empty list gives an empty string.
     */
    private String joinTaskIds(List<CheckManageBean> list){
        StringBuilder taskIds = new StringBuilder();
        for (int i=0; i<list.size(); i++) {
            taskIds.append(list.get(i).getTaskId());
            if (i != list.size()-1) {
                taskIds.append(",");
            }
        }
        return  taskIds.toString();
    }

    /**
     * Joins the arguments with " | ", skipping blank ones and the literal "全部"; e.g. ("X", "全部",
     * "", "Y") gives "X | Y", and all-skipped input gives an empty string.
     */
    private String joinNonEmpty(String... args) {
        StringBuilder result = new StringBuilder();
        for (String arg : args) {
            if (!FormatUtil.isBlank(arg) && !arg.equals("全部")) {
                if (!result.toString().isEmpty()) {
                    result.append(" | ");
                }
                result.append(arg);
            }
        }
        return result.toString();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config,responseData);
        Map<String, Object> body = responseData.getResponseBody();
        // Dispatches on the service name: the record query fills the list, and a successful check
        // submission reloads from page one.
        if ("WRSQueryCheckRecord".equals(config.getServiceName())) {
            if (body != null) {
                // The empty view and the adapter are set up only once, on the first reply that has
                // a body.
                if (adapter ==null) {
                    checkList.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关信息"));
                    adapter = new CheckedAdapter(getActivity2(), checkManageList);
                    checkList.setAdapter(adapter);
                }
                // Page one replaces the rows; later pages are appended to them.
                if (1 == pageNo) {
                    checkManageList.clear();
                }
                checkList.onRefreshComplete();
                // Each map in the reply's "checkList" is copied into a new CheckManageBean by
                // BeanUtil.populateBean; a missing or empty list adds no rows.
                List<Map> checkDataList = (List<Map>) body.get("checkList");
                if (!FormatUtil.isEmpty2(checkDataList)) {
                    for (Map checkData : checkDataList) {
                        CheckManageBean bean = new CheckManageBean();
                        BeanUtil.populateBean(checkData, bean);
                        checkManageList.add(bean);
                    }
                }
                // llBottomView is visible only while rows exist, and the select-all box is
                // unchecked on every reply that leaves rows in the list.
                if (!checkManageList.isEmpty()) {
                    llBottomView.setVisibility(View.VISIBLE);
                    checkAllSelect.setChecked(false);
                } else {
                    llBottomView.setVisibility(View.GONE);
                }
                adapter.changeData(checkManageList);

                // On the last page pull-up is turned off, so no request for a page past the end
                // can be made.
                String isLastPage = getResponseString(body, "isLastPage");
                if(FormatUtil.parseBoolean(isLastPage)){
                    checkList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    checkList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        } else if("WRSCheck".equals(config.getServiceName())){
            // The reload clears selectedList, then a BooleanHolder(true) is posted on the default
            // EventBus for any subscribers.
            loadData(true);
            EventBus.getDefault().post(new BooleanHolder(true));
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        // Only a failed record query past page one undoes the increment from loadData; the refresh
        // animation is stopped for every failure.
        if ("WRSQueryCheckRecord".equals(config.getServiceName()) && pageNo > 1) {
            pageNo = pageNo - 1;
        }
        checkList.onRefreshComplete();
    }

    @OnClick({R.id.tv_agree,R.id.tv_refuse,R.id.tv_choose,R.id.ll_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree://同意

                // Logs the joined ids and the selection count before any of the checks below.
                LogUtils.logInfo("params",joinTaskIds(selectedList)+":"+selectedList.size());

                // Agree and refuse share the same guards: an empty selection shows a toast, and a
                // selection containing matter "07" or "08" is stopped by onResponseReceived.
                if(selectedList.isEmpty()){
                    ToastUtil.getInstance().toastInCenter("请选择需要审批的记录");
                }else{
                    if(onResponseReceived()){

                        // One analytics event is recorded when the confirm dialog opens and
                        // another when it is confirmed.
                        MobclickAgent.onEvent(getActivity2(),"Audit_00000014");

                        // The request goes out only from the dialog's right button, and the ids
                        // are joined at that moment from the current selectedList.
                        BaseDialogManager.getInstance().showMessageDialog(this, "确定同意？",
                                "取消", "确定", new DialogClickListener() {
                                    @Override
                                    public void leftClickListener() {}

                                    @Override
                                    public void rightClickListener() {

                                        MobclickAgent.onEvent(getActivity2(),"Audit_00000016");

                                        //同意
                                        ApiRequests.submitCheck(joinTaskIds(selectedList),
                                                new ArrayList(), "", "0", "01",
                                                "", "同意", "",QuickDealActivity.this);

                                    }
                                });
                    }
                }
                break;

            case R.id.tv_refuse://拒绝
                if(selectedList.isEmpty()){
                    ToastUtil.getInstance().toastInCenter("请选择需要审批的记录");
                }else{
                    if(onResponseReceived()){

                        MobclickAgent.onEvent(getActivity2(),"Audit_00000015");

                        BaseDialogManager.getInstance().showMessageDialog(this, "确定拒绝？",
                                "取消", "确定", new DialogClickListener() {
                                    @Override
                                    public void leftClickListener() {}

                                    @Override
                                    public void rightClickListener() {

                                        MobclickAgent.onEvent(getActivity2(),"Audit_00000017");

                                        // Refusal sends the same request as agree, with "02" in
                                        // place of "01" and "不同意" as the text.
                                        ApiRequests.submitCheck(joinTaskIds(selectedList),
                                                new ArrayList(), "", "0", "02",
                                                "", "不同意", "",QuickDealActivity.this);

                                    }
                                });
                    }
                }
                break;

            case R.id.tv_choose:
                //选择审批筛选
                chooseCheck(selectedChoose, "04", new CheckCallback() {
                    @Override
                    public void onCheckChosen(CheckChooseBean chosenCheck) {
                        // The chosen filter's date, type and name replace the current ones, the
                        // list reloads from page one, and the label shows the non-empty parts
                        // joined by joinNonEmpty.
                        selectedChoose = chosenCheck;
                        checkDate = chosenCheck.getCheckDate();
                        checkType = chosenCheck.getCheckType();
                        filterName = chosenCheck.getName();
                        loadData(true);

                        tvChooseStatus.setText(
                                joinNonEmpty(DictInfo.getInstance().getName("processMatter", checkType),
                                        DictInfo.getInstance().getName("approvalcheckStatus","01"),
                                        checkDate,filterName));
                    }
                });
                break;

            case R.id.ll_check:
                // The rows are copied, the shared list emptied, each bean's select flag set to the
                // new checkbox state, and the beans added back in their original order.
                List<CheckManageBean> beanList = new ArrayList<>(); //用来备份数据

                beanList.addAll(checkManageList);
                if(!checkManageList.isEmpty()){
                    checkManageList.clear();
                }
                if(checkAllSelect.isChecked()){
                    checkAllSelect.setChecked(false);
                }else{
                    checkAllSelect.setChecked(true);
                }

                for (int i = 0; i < beanList.size(); i++) {
                    if (checkAllSelect.isChecked()) {
                        beanList.get(i).setSelect(true);
                    } else {
                        beanList.get(i).setSelect(false);
                    }
                    checkManageList.add(beanList.get(i));
                }

                // selectedList then holds every row when all is selected, and nothing otherwise.
                selectedList.clear();
                if(checkAllSelect.isChecked()){
                    selectedList.addAll(checkManageList);
                }
                // The adapter redraws the rows from the beans' new select flags.
                adapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Binds CheckManageBean rows into checked_list_item views and lets each row's llType area
     * toggle that bean's selection; it reads and changes the activity's selectedList,
     * checkManageList and checkAllSelect directly.
     */
    public class CheckedAdapter extends YWBaseAdapter {

        @Override
        public void bindItemView(int i, YWBaseAdapter.ViewHolder viewHolder, Object o) {
            bindCheckItem(i, viewHolder, (CheckManageBean) o);
        }

        public void bindCheckItem(int i, YWBaseAdapter.ViewHolder viewHolder, final CheckManageBean bean) {
            final ViewHolder holder = (ViewHolder) viewHolder;

            // The title joins the sponsor's name, "的" and the dictionary name of the process
            // matter.
            holder.tvName.setText(bean.getProcessPeopleName()+"的"+
                    DictInfo.getInstance().getName("processMatter", bean.getProcessMatter()));

            if(!FormatUtil.isBlank(bean.getRemark())){
                holder.tvRemark.setVisibility(View.VISIBLE);
                holder.tvRemark.setText(bean.getRemark());
            }else{
                holder.tvRemark.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, capturing this row's bean and holder, so a
            // reused view always toggles the bean it now shows.
            holder.llType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting removes the bean from selectedList and unchecks select-all;
                    // selecting adds it and checks select-all once both lists have the same size,
                    // e.g. 30 rows with 30 selected.
                    if(bean.isSelect()){
                        bean.setSelect(false);
                        selectedList.remove(bean);
                        checkAllSelect.setChecked(false);

                        ImageLoader.displayResource(holder.draweeCheckType,R.drawable.cb_unchecked);
                    }else{
                        bean.setSelect(true);
                        selectedList.add(bean);
                        ImageLoader.displayResource(holder.draweeCheckType,R.drawable.cb_checked);

                        if(checkManageList.size() == selectedList.size()){
                            if(!checkAllSelect.isChecked()){
                                checkAllSelect.setChecked(true);
                            }
                        }
                    }
                }
            });

            // The icon is set from the bean's flag on every bind, so a reused view does not keep
            // the previous row's state.
            if(bean.isSelect()){
                ImageLoader.displayResource(holder.draweeCheckType,R.drawable.cb_checked);
            }else{
                ImageLoader.displayResource(holder.draweeCheckType,R.drawable.cb_unchecked);
            }

            holder.tvDate.setText(DateUtils.formatDashedDate(bean.getSponsorTime()));
            // Status "01" shows a fixed label in the waiting colour and "02" uses the passed
            // colour; every other status, including null, uses the unpassed colour, and every
            // status except "01" takes its label from the approvalcheckStatus dictionary.
            if ("01".equals(bean.getApproverStatus())) {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context,R.color.tv_wait_check_color));
                holder.tvStatusType.setText("等待审批");
            }else if ("02".equals(bean.getApproverStatus())) {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context,R.color.tv_passed_check_color));
                holder.tvStatusType.setText(
                        DictInfo.getInstance().getName("approvalcheckStatus", bean.getApproverStatus()));
            } else if ("03".equals(bean.getApproverStatus())) {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context,R.color.tv_unpassed_check_color));
                holder.tvStatusType.setText(
                        DictInfo.getInstance().getName("approvalcheckStatus", bean.getApproverStatus()));
            }else if ("04".equals(bean.getApproverStatus())) {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context,R.color.tv_unpassed_check_color));
                holder.tvStatusType.setText(
                        DictInfo.getInstance().getName("approvalcheckStatus", bean.getApproverStatus()));
            }else {
                holder.tvStatusType.setTextColor(ContextCompat.getColor(context,R.color.tv_unpassed_check_color));
                holder.tvStatusType.setText(
                        DictInfo.getInstance().getName("approvalcheckStatus", bean.getApproverStatus()));
            }

        }

        public CheckedAdapter(Context context, List<CheckManageBean> dataSource) {
            super(context, dataSource);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            // Delegates to newViewHolder, which returns this adapter's own ViewHolder type;
            // bindCheckItem casts the holder back to that type.
            return newViewHolder(view);
        }
        public CheckedAdapter.ViewHolder newViewHolder(View view) {
            return new CheckedAdapter.ViewHolder(view);
        }

        @Override
        public View createItemView(Context context, int i) {
            // Inflated with a null parent, so no parent layout parameters are applied to the row's
            // root view.
            return LayoutInflater.from(context).inflate(R.layout.checked_list_item, null);
        }

        /**
         * Holds the row views that the matching binding class fills by id.
         */
        public class ViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.tv_name)              TextView       tvName;
            @BindView(R.id.tv_check_status_type) TextView       tvStatusType;
            @BindView(R.id.tv_date)              YWTextView     tvDate;
            @BindView(R.id.tv_remark)            YWTextView     tvRemark;
            @BindView(R.id.drawee_check_type)    SimpleDraweeView draweeCheckType;
            @BindView(R.id.ll_type)              LinearLayout     llType;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
