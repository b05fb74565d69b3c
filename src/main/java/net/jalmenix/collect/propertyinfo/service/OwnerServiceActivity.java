/*
 * Builds the owner-service dashboard from four requests sent in initViews for the current
 * community id: repair statistics, owner birthdays, arrears and vote summary. Each reply comes
 * back through onJsonSuccess, which picks a branch by service code and fills and reveals only that
 * section. Birthday names gathered into birthdayOwnerNames are later handed to
 * SendBlessingsActivity, and arrears rows become ArrearsBean objects drawn by showArrearages.
 * onViewClicked, wired up by the generated binding class, routes taps to search, blessings, the
 * full arrears list, repair management, polls and vote records.
 */
package net.jalmenix.collect.propertyinfo.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.arrearages.ArrearagesContainFragmentActivity;
import net.jalmenix.collect.main.fix.FixManageActivity;
import net.jalmenix.collect.main.vote.PollActivity;
import net.jalmenix.collect.main.vote.VoteRecordActivity;
import net.jalmenix.collect.propertyinfo.OwnerListActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 业主服务
 */
public class OwnerServiceActivity extends BizBaseActivity {

    @BindView(R.id.img_birthday)
    ImageView imgBirthday;
    @BindView(R.id.tv_birthday_count)
    YWTextView tvBirthdayCount;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_arrearage)
    LinearLayout llArrearage;
    @BindView(R.id.tv_finished)
    YWTextView tvFinished;
    @BindView(R.id.tv_unfinished)
    YWTextView tvUnfinished;
    @BindView(R.id.tv_average_order_time)
    YWTextView tvAverageOrderTime;
    @BindView(R.id.tv_order_diff_time)
    YWTextView tvOrderDiffTime;
    @BindView(R.id.tv_average_finished_time)
    YWTextView tvAverageFinishedTime;
    @BindView(R.id.tv_finished_diff_time)
    YWTextView tvFinishedDiffTime;
    @BindView(R.id.ll_unfinished)
    LinearLayout llUnfinished;
    @BindView(R.id.tv_count_vote)
    YWTextView tvCountVote;
    @BindView(R.id.tv_no_vote)
    YWTextView tvNoVote;
    @BindView(R.id.ll_proceed)
    LinearLayout llProceed;
    @BindView(R.id.ll_repairer)
    LinearLayout llRepairer;

    /**
     * Names are only ever appended here, never cleared, so every birthday reply adds to the same
     * list. It is created as an ArrayList, which the cast in onViewClicked relies on when putting
     * it into the intent.
     */
    private List<String> birthdayOwnerNames = new ArrayList<>();

    @Override
    protected void initViews() {
        // The layout is set before the top bar and requests are used, so the views that the
        // replies update belong to this layout.
        setContentView(R.layout.activity_owner_service);
        getTopBar().setTitle("业主服务");

        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 维修信息
        ApiRequests.queryRepairInfo(this, "", UserInfo.getInstance().getCid(), "TC022004");
        // 生日信息
        ApiRequests.queryProBirthday(this, UserInfo.getInstance().getCid());
        // 欠费信息
        ApiRequests.queryArrearsListForProprietor(this, "0", UserInfo.getInstance().getCid(), "", "");
        // 投票信息
        ApiRequests.queryVoteGeneralInfo(this, "03", UserInfo.getInstance().getCid());

    }

    /**
     * Super runs first, then the service code picks exactly one branch. Each branch also requires
     * a non-empty body, so an empty reply leaves that section as the layout defines it.
     */
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        Map<String, Object> resp = response.getResponseBody();
        if ("DMSQueryRepairInfo".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(resp)) {
            llRepairer.setVisibility(View.VISIBLE);
            tvFinished.setText(getResponseString(resp, "processRepairNum"));
            tvUnfinished.setText(getResponseString(resp, "notProcessRepairNum"));
            String averDispatchTime = getResponseString(resp, "averDispatchTime");//平均派单时间
            String averCommDispatchTime = getResponseString(resp, "averCommDispatchTime");//小区平均派单时间
            String averEndTime = getResponseString(resp, "averEndTime");//平均处理时间
            String averCommEndTime = getResponseString(resp, "averCommEndTime");//小区平均处理时间
            tvAverageOrderTime.setText(DateUtils.formatDuration(averDispatchTime, "en"));
            // The sign of the difference from the community average picks both prefix and colour.
            // Example: own "120" and community "90" give 30, shown as "+" plus
            // formatDuration("30") in the arrears colour. Own "60" against "90" gives -30, shown
            // as "-" with the absolute value 30 in light green. A difference of exactly 0 falls
            // into the else branch and shows "-" in green.
            int orderTime = FormatUtil.parseIntSafe(averDispatchTime) - FormatUtil.parseIntSafe(averCommDispatchTime);
            if (orderTime > 0) {//高于小区平均时间
                tvOrderDiffTime.setText("+" + DateUtils.formatDuration(orderTime + "", "en"));
                tvOrderDiffTime.setTextColor(ContextCompat.getColor(this, R.color.arrearages_money_color));
            } else {//低于小区平均时间
                tvOrderDiffTime.setText("-" + DateUtils.formatDuration(Math.abs(orderTime) + "", "en"));
                tvOrderDiffTime.setTextColor(ContextCompat.getColor(this, R.color.light_green));
            }
            tvAverageFinishedTime.setText(DateUtils.formatDuration(averEndTime, "en"));
            // Same rule as the dispatch times, applied to average finishing time against the
            // community average.
            int finishedTime = FormatUtil.parseIntSafe(averEndTime) - FormatUtil.parseIntSafe(averCommEndTime);
            if (finishedTime > 0) {//高于小区平均时间
                tvFinishedDiffTime.setText("+" + DateUtils.formatDuration(finishedTime + "", "en"));
                tvFinishedDiffTime.setTextColor(ContextCompat.getColor(this, R.color.arrearages_money_color));
            } else {//低于小区平均时间
                tvFinishedDiffTime.setText("-" + DateUtils.formatDuration(Math.abs(finishedTime) + "", "en"));
                tvFinishedDiffTime.setTextColor(ContextCompat.getColor(this, R.color.light_green));
            }

        }
        else if ("MSQueryProBirthDay".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(resp)) {
            List<Map<String, Object>> proprietorList = (List<Map<String, Object>>) resp.get("proprietorList");
            if (!FormatUtil.isEmpty2(proprietorList)) {
                // Each entry's "name" value is added through a raw List, so whatever object the
                // reply holds under "name" goes into the list unchecked.
                for (int i = 0; i < proprietorList.size(); i++) {
                    ((List) birthdayOwnerNames).add(proprietorList.get(i).get("name"));
                }
            }
            // The banner appears only when at least one name was collected, but the count text is
            // set either way, so an empty result writes a count of 0 into a hidden view.
            if (!birthdayOwnerNames.isEmpty()) {
                llBirthday.setVisibility(View.VISIBLE);
            }
            tvBirthdayCount.setText(String.format(getResources().getString(R.string.birthday_remind), birthdayOwnerNames.size()));

        }
        else if ("CSQueryArreasListForProprietor".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(resp)) {
            // The break fires after the bean at index 5 is added, so at most six beans are built
            // (indices 0 to 5). showArrearages then draws at most five of them.
            List<Map<String, Object>> proprietorList = (List<Map<String, Object>>) resp.get("arreasList");
            List<ArrearsBean> arreasList = new ArrayList<>();
            if (!FormatUtil.isEmpty2(proprietorList)) {
                for (int i = 0; i < proprietorList.size(); i++) {
                    ArrearsBean bean = new ArrearsBean();
                    bean.setHouseAddress(getResponseString(proprietorList.get(i), "houseAddress"));
                    bean.setArreasAmount(getResponseString(proprietorList.get(i), "arreasAmount"));
                    arreasList.add(bean);
                    if (i == 5) {
                        break;
                    }
                }
                // Rows are drawn only when the reply contained a non-empty arrears list.
                showArrearages(arreasList);
            }
        }
        else if ("STSQueryVoteGeneralInfo".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(resp)) {
            // Only the exact string "0" counts as no active votes. Any other text, such as "3",
            // hides the empty label and shows that text followed by "个投票".
            if ("0".equals(getResponseString(resp, "inVoteNum"))) {
                llProceed.setVisibility(View.GONE);
                tvNoVote.setVisibility(View.VISIBLE);
            } else {
                llProceed.setVisibility(View.VISIBLE);
                tvNoVote.setVisibility(View.GONE);
                tvCountVote.setText(getResponseString(resp, "inVoteNum") + "个投票");
            }
        }
    }

    /**
     * 显示欠费信息
     *
     * @param arreasList 欠费列表信息
     */

    private void showArrearages(List<ArrearsBean> arreasList) {
        // Clamps the row count to five. Example: six beans give size 5, three beans give size 3,
        // and zero leaves the container hidden.
        int size = 0;
        if (arreasList.size() > 5) {
            size = 5;//最多显示5条
        } else {
            size = arreasList.size();
        }
        if (size > 0) {
            llArrearage.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                // Inflating against llArrearage with attachToRoot false applies the container's
                // layout params, and the row is added explicitly below. The container is never
                // cleared, so a second call would append more rows.
                View view = LayoutInflater.from(this).inflate(R.layout.owner_service_item_layout, llArrearage, false);
                YWTextView tvAddress = (YWTextView) findView(view, R.id.tv_address);
                YWTextView tvMoney = (YWTextView) findView(view, R.id.tv_money);
                tvAddress.setText(arreasList.get(i).getHouseAddress());
                FormatUtil.setAmountString(tvMoney, arreasList.get(i).getArreasAmount());
                // Rows at indices 0, 1 and 2 get the arrears colour; later rows keep the colour
                // set in the item layout.
                if (i < 3) {//前三条显示红色
                    tvMoney.setTextColor(ContextCompat.getColor(this, R.color.arrearages_money_color));
                }
                llArrearage.addView(view);
            }
        }
    }

    /**
     * Each tap gets a fresh Intent and Bundle, and the switch on the view id decides which screen
     * they are filled for.
     */
    @OnClick({R.id.tv_search, R.id.image_close, R.id.tv_wish, R.id.vote_record, R.id.ll_proceed, R.id.tv_poll, R.id.tv_load_more, R.id.ll_unfinished})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_search://搜索

                intent.setClass(this,OwnerListActivity.class);
                startActivity(intent);
                // Swaps the default transition for a slide up from the bottom.
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_anim);

                break;
            case R.id.image_close://关闭
                // Hides the birthday banner only for this screen instance; nothing is stored, so
                // it reappears the next time a birthday reply arrives.
                llBirthday.setVisibility(View.GONE);
                break;
            case R.id.tv_wish://送祝福
                intent.setClass(this, SendBlessingsActivity.class);
                // The cast succeeds because the field was created as an ArrayList.
                intent.putStringArrayListExtra("extra_owner_lists", (ArrayList<String>) birthdayOwnerNames);
                startActivity(intent);
                break;
            case R.id.tv_load_more:
                intent.setClass(this, ArrearagesContainFragmentActivity.class);
                intent.putExtra("extra_plot_id", UserInfo.getInstance().getCid());
                intent.putExtra("extra_query_type", 1);
                startActivity(intent);
                break;
            // Opens repair management only if the user's function codes include "F004", the
            // "fixDeal" function is enabled in AppConfig, and the tap is not a fast repeat. If any
            // check fails, the tap does nothing.
            case R.id.ll_unfinished:
                if (UserInfo.getInstance().getFunctionCodeList().contains("F004")) {
                    if (AppConfig.isFunctionAvailable("fixDeal", this)) {
                        if (!ClickUtil.isFastClick()) {
                            intent.setClass(this, FixManageActivity.class);
                            intent.putExtra("extra_from", "owner");
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.vote_record://投票记录
                openVoteRecord(intent,bundle);
                break;
            // Tapping the in-progress vote row opens the same vote record screen as the
            // vote_record button.
            case R.id.ll_proceed:
                //投票记录
                openVoteRecord(intent,bundle);
                break;
            case R.id.tv_poll:
                intent.setClass(this, PollActivity.class);
                // Uses the same "03" origin and community id extras as openVoteRecord, but targets
                // the poll screen.
                bundle.putString("extra_from", "03");
                bundle.putString("extra_id", UserInfo.getInstance().getCid());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the Intent and Bundle it is given, so both vote-record click targets send identical
     * extras.
     */
    private void openVoteRecord(Intent intent,Bundle bundle) {
        intent.setClass(this, VoteRecordActivity.class);
        bundle.putString("extra_from", "03");
        bundle.putString("extra_id", UserInfo.getInstance().getCid());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
