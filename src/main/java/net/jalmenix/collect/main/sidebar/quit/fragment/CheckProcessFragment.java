/*
 * Shows a read-only list of approval steps, one row per CheckManageBean, with date, approver,
 * optional comment, optional copy-to name and a coloured status. initView builds the list and
 * hands the adapter whatever list checkBeanList references at that moment. setRequestInfo only
 * swaps that field, so data must be supplied before initView runs for it to reach the adapter. The
 * inner adapter inflates each row, wraps it in its ViewHolder and fills it in bindItemView.
 */
package net.jalmenix.collect.main.sidebar.quit.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.check.bean.CheckManageBean;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class CheckProcessFragment extends BizFragment {

    private PullToRefreshListView checkList;
    /**
     * Starts as an empty list so the adapter built in initView has a list to hold even when
     * setRequestInfo was never called.
     */
    private List<CheckManageBean> checkBeanList = new ArrayList<>();
    private CheckProcessAdapter checkProcessAdapter;

    @Override
    public int createContentView() {
        return R.layout.check_process_fragment;
    }

    @Override
    public void initView(View view) {
        checkList = (PullToRefreshListView) findViewById(view, R.id.checkList);
        // DISABLED turns off both pull gestures, so the list never triggers a refresh.
        checkList.setMode(PullToRefreshBase.Mode.DISABLED);
        // Shown in place of the rows when the adapter has no items; the text says there is no
        // review progress yet.
        checkList.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list,
                "暂无审核进度"));
        // The adapter receives the list object checkBeanList refers to now, not the field itself.
        checkProcessAdapter = new CheckProcessAdapter(getActivity(), checkBeanList);
        checkList.setAdapter(checkProcessAdapter);
    }

    // 设置请求进来的数据
    public void setRequestInfo(List<CheckManageBean> checkBeans){
        // Only the field changes. The adapter keeps the list it was given and is not notified, so
        // a call after initView leaves the displayed rows unchanged.
        checkBeanList = checkBeans;
    }

    /**
     * Fills each row from one CheckManageBean of the list passed to YWBaseAdapter at construction.
     */
    public class CheckProcessAdapter extends YWBaseAdapter<CheckManageBean> {

        public CheckProcessAdapter(Context context, List<CheckManageBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated without a parent, so the row root gets no layout params from the list.
            return LayoutInflater.from(context).inflate(R.layout.quit_check_process_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View parent) {
            return newViewHolder(parent);
        }

        /**
         * The generated CheckProcessFragment$CheckProcessAdapter$ViewHolder_ViewBinding class
         * assigns these fields by resource id.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.tvCheckDate)
            YWTextView tvCheckDate;
            @BindView(R.id.tvCheckName)
            YWTextView tvCheckName;
            @BindView(R.id.tvOpinion)
            YWTextView tvOpinion;
            @BindView(R.id.tvCheckStatus)
            YWTextView tvCheckStatus;
            @BindView(R.id.rlSendView)
            View rlSendView;
            @BindView(R.id.tvChaoSend)
            YWTextView tvChaoSend;


            public ViewHolder(View parent) {
                super(parent);
            }
        }

        public ViewHolder newViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, CheckManageBean checkManageBean) {
            // The cast holds because createViewHolder only produces this ViewHolder type.
            ViewHolder h = (ViewHolder) holder;
            h.tvCheckDate.setText(DateUtils.formatDateMinute(checkManageBean.getApproverTime()));
            // Both branches set visibility, so a row view reused for another item never keeps the
            // previous item's copy-to line; the comment block below works the same way.
            if (!FormatUtil.isBlank(checkManageBean.getSendName())) {
                h.rlSendView.setVisibility(View.VISIBLE);
                h.tvChaoSend.setText(checkManageBean.getSendName());
            } else {
                h.rlSendView.setVisibility(View.GONE);
            }
            h.tvCheckName.setText(checkManageBean.getApproverName());
            if (!FormatUtil.isBlank(checkManageBean.getApproverComm())) {
                h.tvOpinion.setVisibility(View.VISIBLE);
                h.tvOpinion.setText(checkManageBean.getApproverComm());
            } else {
                h.tvOpinion.setVisibility(View.GONE);
            }
            // Codes 01, 02 and 03 get their label from the approvalcheckStatus dictionary, in the
            // wait, passed and unpassed colours. For example, 03 shows the dictionary name for 03
            // in the unpassed colour.
            if (("01").equals(checkManageBean.getApproverStatus())) {
                h.tvCheckStatus.setText(DictInfo.getInstance().getName("approvalcheckStatus", checkManageBean.getApproverStatus()));
                h.tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_wait_check_color));
            } else if (("02").equals(checkManageBean.getApproverStatus())) {
                h.tvCheckStatus.setText(DictInfo.getInstance().getName("approvalcheckStatus", checkManageBean.getApproverStatus()));
                h.tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_passed_check_color));
            } else if (("03").equals(checkManageBean.getApproverStatus())) {
                h.tvCheckStatus.setText(DictInfo.getInstance().getName("approvalcheckStatus", checkManageBean.getApproverStatus()));
                h.tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_unpassed_check_color));
            } else if (("发起").equals(checkManageBean.getApproverStatus())){
                h.tvCheckStatus.setText(checkManageBean.getApproverStatus());
                h.tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_wait_check_color));
            } else {
                h.tvCheckStatus.setText(DictInfo.getInstance().getName("approvalcheckStatus", checkManageBean.getApproverStatus()));
                h.tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_wait_check_color));
            }
        }
    }
}
