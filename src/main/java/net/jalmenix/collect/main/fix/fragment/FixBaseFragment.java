/*
 * Shows a pull-to-refresh list of repair orders and sends pull-down and pull-up to the subclass's
 * loadData. It opens detail, consult-detail, distribute or change-order screens for an order. Rows
 * are built by the inner FixBaseAdapter, which fills the fields every order shares and then hands
 * the row to the FixItemCallback stored by chooseArea. That callback also supplies the row layout.
 * Any screen started here that returns RESULT_OK causes loadData(true, false), and failed requests
 * are reported to the list as a load-more failure. Subclasses implement loadData and
 * onStatusUpdated.
 */
package net.jalmenix.collect.main.fix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.fix.FixChangeOrderActivity;
import net.jalmenix.collect.main.fix.FixConsultDetialActivity;
import net.jalmenix.collect.main.fix.FixDetialActivity;
import net.jalmenix.collect.main.fix.FixDistributeActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public abstract class FixBaseFragment extends BizBaseActivity {

    protected PullToRefreshListView listView;
    protected YWTextView chooseView;
    protected FixBaseAdapter adapter;
    protected List<RepairBean> repairList;
    /**
     * Set only by chooseArea; createItemView and bindData dereference it, so it must be set before
     * the adapter builds its first row.
     */
    private FixItemCallback itemCallback;


    /**
     * After the base handling, reports the failure to the list the same way onFailure does.
     */
    @Override
    protected void hideLoadingIfNotCache(String errorCode, String customMessage, RequestConfig extra, YWResponseData httpOriData) {
        super.hideLoadingIfNotCache(errorCode, customMessage, extra, httpOriData);
        listView.setOnLoadMoreFailure();
    }

    /**
     * Initialised to 1 and not read or changed in this class; it is protected so subclasses can
     * use it.
     */
    protected int page = 1;

    /** 1 for a list of open orders, 2 for finished ones, as the older list screens set it. */
    protected int repairType;

    protected void setRepairType(int repairType) {
        this.repairType = repairType;
    }

    /**
     * Starts FixDistributeActivity with the order number, submit time, open flag, plot id and pcid
     * under request code 87, one of the three codes onActivityResult answers with a reload.
     */
    protected void gotoDistribute(final RepairBean wb) {
        Intent intent = new Intent();
        intent.putExtra("billNo", wb.getRepairNo());
        intent.putExtra("extra_submit_time", wb.getSubmitDate());
        intent.putExtra("extra_is_open", wb.getIsOpen());
        intent.putExtra("plotId", wb.getCid());
        intent.putExtra("pcid", wb.getPcid());
        intent.setClass(getActivity2(), FixDistributeActivity.class);
        startActivityForResult(intent, 87);
        // Called right after the start so the bottom-in enter animation applies to the screen just
        // launched.
        getActivity2().overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_no_anim);
    }

    /**
     * Only stores the callback; every row the adapter creates or binds afterwards uses the one
     * stored last.
     */
    protected void chooseArea(FixItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * Sends the same extras as gotoDistribute plus the assigned personnel id, under request code
     * 88, which also reloads the list on RESULT_OK.
     */
    protected void gotoChangeOrder(final RepairBean wb) {
        Intent intent = new Intent();
        intent.putExtra("billNo", wb.getRepairNo());
        intent.putExtra("extra_submit_time", wb.getSubmitDate());
        intent.putExtra("extra_personnel_id", wb.getPersonnelId());
        intent.putExtra("extra_is_open", wb.getIsOpen());
        intent.putExtra("plotId", wb.getCid());
        intent.putExtra("pcid", wb.getPcid());
        intent.setClass(getActivity2(), FixChangeOrderActivity.class);
        startActivityForResult(intent, 88);
        getActivity2().overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_no_anim);
    }

    /**
     * refresh is true for pull-down and for the reload after a returning screen, false for
     * pull-up; animation is false only for that reload.
     */
    protected abstract void loadData(boolean refresh, boolean animation);

    /**
     * 进入详情
     */
    protected void openDetail(int i) {
        // Request code 90 is shared with the consult-detail screen, so returning from either with
        // RESULT_OK reloads the list.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // 列表位置比数据下标大1
        bundle.putSerializable("repairBean", repairList.get(i - 1));
        intent.setClass(getActivity2(), FixDetialActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 90);
    }

    /**
     * Empty hook, called once from initViews after the two views are found.
     */
    protected void onResponseReceived() {
    }

    /**
     * Called in initViews right after onResponseReceived, before repairList is created and before
     * any listener is set, so an override must not read repairList there.
     */
    protected abstract void onStatusUpdated();

    @Override
    protected void initViews() {
        // The layout must be set first, since both lookups below search it.
        setContentView(R.layout.fix_distri_one_pull_listview_layout);
        listView = findViewById(R.id.listview);
        chooseView = findViewById(R.id.tv_choose);
        // Both hooks run at this point, when listView and chooseView exist but repairList is still
        // null on the first call.
        onResponseReceived();
        onStatusUpdated();

        // REFRESH_AND_LOAD_MORE enables both gestures, which the listener below maps to loadData.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        repairList = new ArrayList<>();
        // a passes refresh = true and b passes false; both ask for the animation.
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {

            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                loadData(true, true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                loadData(false, true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts one leading row, so position 1 maps to repairList index
                // 0. Orders of type R003 open the consult-detail screen; all others go to
                // openDetail, which applies the same offset.
                if ("R003".equals(repairList.get(position - 1).getRepairType())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("repairBean", repairList.get(position - 1));
                    intent.setClass(getActivity2(), FixConsultDetialActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 90);
                } else {
                    openDetail(position);
                }
            }
        });
        listView.setInitPullState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three request codes started from this screen reload, and only on RESULT_OK; a
        // cancelled screen leaves the list unchanged.
        if (RESULT_OK == resultCode
                && (87 == requestCode || 88 == requestCode ||
                90 == requestCode)) {
            loadData(true, false);
        }
    }

    @Override
    public void onFailure(RequestConfig extra) {
        // After the base handling, tells the list that the load failed.
        super.onFailure(extra);
        listView.setOnLoadMoreFailure();
    }

    /**
     * Adapter over RepairBean rows. The row layout and the per-screen binding come from
     * itemCallback, and the fields every order shares come from bindData.
     */
    public class FixBaseAdapter extends YWBaseAdapter
    {

        public FixBaseAdapter(Context context, List<RepairBean> itemList)
        {
            super(context, itemList);
        }

        @Override
        public View createItemView(Context context, int position)
        {
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied through a parent.
            int itemLayoutId = itemCallback.getItemLayoutId();
            return LayoutInflater.from(context).inflate(itemLayoutId, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView)
        {
            return findViews(convertView);
        }

        @Override
        public void bindItemView(final int position, YWBaseAdapter.ViewHolder viewHolder, Object itemInfo)
        {
            // Items must be RepairBean, otherwise this cast throws.
            RepairBean rb = (RepairBean) itemInfo;
            bindData(position, viewHolder, rb);
        }

        public FixViewHolder findViews(View convertView)
        {
            // Looks up every row view once per inflated row, so binding a recycled row needs no
            // further searches. The views only the callback fills are left for bindItem.
            FixViewHolder holder = new FixViewHolder(convertView);

            holder.timeView = (YWTextView) findViewById(convertView, R.id.tv_fix_time);
            holder.openView = (YWTextView) findViewById(convertView, R.id.iv_is_open);
            holder.statusView = (YWTextView) findViewById(convertView, R.id.tv_fix_status);
            holder.nameView = (YWTextView) findViewById(convertView, R.id.tv_fix_name);
            holder.addressView = (YWTextView) findViewById(convertView, R.id.tv_fix_address);
            holder.messageButton = (ImageButton) findViewById(convertView, R.id.tv_fix_message);
            holder.phoneButton = (ImageButton) findViewById(convertView, R.id.tv_fix_phone);
            holder.subProblemView = (YWTextView) findViewById(convertView, R.id.tv_fix_sub_problem);
            holder.problemView = (YWTextView) findViewById(convertView, R.id.tv_fix_problem);
            holder.fixerNameView = (YWTextView) findViewById(convertView, R.id.tv_fixer_name);
            holder.fixerPhoneView = (YWTextView) findViewById(convertView, R.id.tv_fixer_phone);
            holder.fixerCallView = (ImageView) findViewById(convertView, R.id.iv_fixer_call);
            holder.button1 = (YWButton) findViewById(convertView, R.id.fix_btn1);
            holder.button2 = (YWButton) findViewById(convertView, R.id.fix_btn2);
            holder.button3 = (YWButton) findViewById(convertView, R.id.fix_btn3);
            holder.personalLayout = findViewById(convertView, R.id.fix_personal_rl);
            holder.buttonLayout = findViewById(convertView, R.id.fix_btn_ll);

            return holder;
        }

        public void bindData(final int position, ViewHolder viewHolder, RepairBean wb) {
            FixViewHolder holder = (FixViewHolder) viewHolder;

            // 报修时间
            String time = wb.getSubmitDate();
            holder.timeView.setText(DateUtils.formatDateTimeSeconds(time));

            // 是否公开
            String isOpen = wb.getIsOpen();
            // Values other than "1" hide the marker, so a recycled row never keeps its previous
            // state.
            if (!"1".equals(isOpen)) {
                holder.openView.setVisibility(View.INVISIBLE);
            } else if ("1".equals(isOpen)) {
                holder.openView.setVisibility(View.VISIBLE);
            }

            // 报修人姓名
            String name = wb.getOwnerName();
            holder.nameView.setText(name);

            // 地址
            String address = wb.getOwnerAddress();
            holder.addressView.setText(address);

            // 故障描述
            String problem = wb.getRepairRemark();
            holder.problemView.setText(problem);

            // 报修状态
            String status = wb.getRepairStatus();
            // The status text comes from the repairStatus dictionary, and every branch sets a
            // color so a recycled row never keeps another order's color. For example, "04" shows
            // red_monty_text_color, "06" shows fix_color_status, and an unlisted code falls back
            // to tv_color_comm.
            holder.statusView.setText(DictInfo.getInstance().getName("repairStatus", status));
            if ("01".equals(status)) {
                holder.statusView.setTextColor(getResources().getColor(R.color.tv_color_comm));
            } else if ("02".equals(status)) {
                holder.statusView.setTextColor(getResources().getColor(R.color.red_monty_text_color));
            } else if ("03".equals(status)) {
                holder.statusView.setTextColor(getResources().getColor(R.color.fix_color_status));
            } else if ("04".equals(status)) {
                holder.statusView.setTextColor(getResources().getColor(R.color.red_monty_text_color));
            } else if ("05".equals(status)) {
                holder.statusView.setTextColor(getResources().getColor(R.color.tv_color_comm));
            } else if ("06".equals(status)) {
                holder.statusView.setTextColor(getResources().getColor(R.color.fix_color_status));
            } else {
                holder.statusView.setTextColor(getResources().getColor(R.color.tv_color_comm));
            }

            // 留言
            final String mobileNum = wb.getOwnerMobile();
            // Listeners are replaced on each bind, so they capture the mobile number of the order
            // currently shown rather than one from a recycled row. Chat needs the hosting activity
            // to be a BizBaseActivity.
            holder.messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BizBaseActivity) getActivity2()).startChat(mobileNum);
                }
            });


            // 电话
            holder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(mobileNum);
                }
            });

            //各状态需要特殊处理的地方
            itemCallback.bindItem(position, holder, wb);
        }


        /**
         * The private fields are written by findViews and read by bindData, which the enclosing
         * classes can reach; the public fields are for FixItemCallback implementations.
         */
        public class FixViewHolder extends ViewHolder
        {
            private YWTextView timeView;
            private YWTextView openView;
            public YWTextView statusView;
            private YWTextView nameView;
            private YWTextView addressView;
            private ImageButton messageButton;
            private ImageButton phoneButton;
            private YWTextView problemView;
            public YWTextView subProblemView;
            public YWTextView fixerNameView;
            public YWTextView fixerPhoneView;
            public ImageView fixerCallView;
            public YWButton button1;
            public YWButton button2;
            public YWButton button3;
            public View personalLayout;
            public View buttonLayout;

            public FixViewHolder(View view)
            {
                super(view);
            }

        }

    }

}
