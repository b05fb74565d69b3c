/*
 * Shows a paged, pull-to-refresh list of customer follow-up records for a date range and other
 * filters, under a title bar that goes back or opens a filter screen. Pull actions and a returned
 * filter both call requestList, which sends the page number and the filter fields to the
 * follow-record query. onJsonSuccess then fills the followBeans list, which the row adapter also
 * holds, clearing it first when page 1 came back. pageIndex tracks the last loaded page and
 * requestedPageIndex the page in flight. FollowAdapter turns each bean into one row through
 * CustHolder.
 */
package net.jalmenix.collect.main.cusmanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.cusmanger.bean.FollowBean;
import net.jalmenix.collect.main.cusmanger.bean.FollowChooseBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class CustFollowRecordActivity extends BizBaseActivity {


    @BindView(R.id.tvChooseDate)
    YWTextView        tvChooseDate;
    @BindView(R.id.plFollowList)
    PullToRefreshListView plFollowList;

    private FollowAdapter         followAdapter;
    /**
     * Backing list for the adapter. The same instance is cleared and appended to in onJsonSuccess,
     * so the adapter and this activity always share one list object.
     */
    private List<FollowBean>      followBeans = new ArrayList<>();
    private int pageIndex     = 1;
    /**
     * The page that the last list call asked for. onJsonSuccess copies it into pageIndex.
     */
    private int requestedPageIndex = 1;
    /**
     * Filter values sent with every list request. Both times start as today's date, which matches
     * the label set in initViews, and all five are replaced from the bean the filter screen
     * returns.
     */
    private String custPersonId = "";
    private String startTime    = DateUtils.getCurrentDate();
    private String companyId    = "";
    private String endTime      = DateUtils.getCurrentDate();
    private String custId       = "";

    /**
     * 筛选数据的备份
     */
    private FollowChooseBean filterBean = new FollowChooseBean();
    /**
     * 返回的点击
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 筛选的点击
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 跳转跟进记录筛选界面
            Intent intent = new Intent(CustFollowRecordActivity.this, CustFollowChooseActivity.class);
            Bundle bundle = new Bundle();
            // Passes the current filter so the filter screen can start from the last choice.
            // Request code 81 is matched again in onActivityResult.
            bundle.putSerializable(BeanTableNames.followChooseTableName, filterBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, 81);
        }
    };

    /**
     * 刷新监听器
     */
    private PullToRefreshBase.e<ListView> refreshListener = new PullToRefreshBase.e<ListView>() {
        @Override
        public void a(PullToRefreshBase<ListView> refreshView) {
            // Asks for page 1, so the success handler replaces the rows.
            requestList(true);
        }

        @Override
        public void b(PullToRefreshBase<ListView> refreshView) {
            // Asks for the page after the last loaded one, so the success handler appends to the
            // rows.
            requestList(false);
        }
    };

    /**
     * 设置标题栏
     */
    private void onStatusUpdated() {
        getTopBar().setLineGone();
        getTopBar().setTitle("跟进记录");
        getTopBar().setRightText("筛选");
        getTopBar().setLeftImageListener(backClickListener);
        getTopBar().setRightTextListener(filterClickListener);

    }

    // ------------------系统接口处理--------------------//

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_cust_follow);
        onStatusUpdated();
        plFollowList.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        plFollowList.setOnRefreshListener(refreshListener);
        plFollowList.setInitPullState();
        // Label starts as today to today, the same range as the startTime and endTime defaults.
        tvChooseDate.setText("" + DateUtils.formatChineseDate(DateUtils.getCurrentDate()) + " 至 " + DateUtils.formatChineseDate(DateUtils.getCurrentDate()));
    }

    @Override
    protected void hideLoadingIfNotCache(String interfaceName, String cacheKey, RequestConfig config, YWResponseData res) {
        super.hideLoadingIfNotCache(interfaceName, cacheKey, config, res);
        plFollowList.setOnLoadMoreFailure();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 81) {
                // 界面选择筛选项后，界面进行更新
                FollowChooseBean bean = (FollowChooseBean) data.getSerializableExtra(BeanTableNames.followChooseTableName);
                // A bean that isEmpty2 rejects leaves the filters, the label and the list
                // unchanged.
                if (!FormatUtil.isEmpty2(bean)) {
                    // Kept so the next filter screen opens with this choice.
                    filterBean = bean;
                    custPersonId = filterBean.getCustPersonId();
                    startTime = filterBean.getStartTime();
                    companyId = filterBean.getCompanyId();
                    endTime = filterBean.getEndTime();
                    custId = filterBean.getCustId();
                    // If either returned time is blank, the label keeps its old range, but the
                    // blank values are still stored and sent by the request below.
                    if (!FormatUtil.isBlank(startTime) && !FormatUtil.isBlank(endTime)) {
                        tvChooseDate.setText("" + DateUtils.formatChineseDate(startTime) + " 至 " + DateUtils.formatChineseDate(endTime));
                    }
                    // 请求列表
                    requestList(true);
                }
            }
        }
    }

    // ----------------------网络请求的回调-----------------------//

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        plFollowList.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData res) {
        super.onJsonSuccess(config, res);
        Map<String, Object> body = res.getResponseBody();
        // Only the follow-record query is handled here. Other interface names get the base
        // callback alone.
        if ("WRSQueryFollowRecord".equals(config.getInterfaceName())) {
            // Makes the page step stick. A refresh asked for page 1, so pageIndex becomes 1 here and
            // the clear below drops the old rows. Load more goes from 1 to 2 and appends.
            pageIndex = requestedPageIndex;
            // The adapter and the empty view are created on the first successful response, not in
            // initViews, so the list has no adapter before then.
            if (followAdapter == null) {
                followAdapter = new FollowAdapter(this, followBeans);
                plFollowList.setAdapter(followAdapter);
                // The empty view is skipped when getActivity2 returns null.
                if (getActivity2() != null) {
                    plFollowList.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无跟进记录"));
                }
            }
            plFollowList.j();
            if (pageIndex == 1) {
                followBeans.clear();
            }

            // Each entry is a field map copied into a new FollowBean by populateBean. A list that
            // isEmpty2 rejects adds nothing, so a refresh with no rows leaves the list cleared.
            List<Map<String, Object>> followList = (List<Map<String, Object>>) body.get("followList");
            if (!FormatUtil.isEmpty2(followList)) {
                FollowBean bean;
                for (Map<String, Object> e : followList) {
                    bean = new FollowBean();
                    BeanUtil.populateBean(e, bean);
                    followBeans.add(bean);
                }

            }
            // Hands back the same list the adapter was built with, after the clear and the appends
            // above.
            followAdapter.changeData(followBeans);

            // isLastPage is read as a string and parsed to a boolean, which picks one of the
            // list's two end-of-load calls.
            if (FormatUtil.parseBoolean(getResponseString(body, "isLastPage"))) {
                plFollowList.o();
            } else {
                plFollowList.n();
            }
        }
    }

    // ---------------------内部请求-----------------------//

    /**
     * 获取列表
     *
     * @param isRefresh 是否刷新 true 刷新或首页查询  false 加载更多
     */
    public void requestList(boolean isRefresh) {
        // Worked example: with page 2 loaded, load more sends "3" and sets pageIndex back to 2;
        // success then raises it to 3. Refresh sends "1" and also sets pageIndex back. If the call
        // fails, pageIndex stays at the last loaded page, so the next load more asks for the same
        // page again.
        int loadedPageIndex = pageIndex;
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        requestedPageIndex = pageIndex;
        // The page goes out as a decimal string, for example "1" on refresh.
        ApiRequests.queryFollowRecordList(custPersonId, startTime, companyId, endTime, custId, Integer.toString(pageIndex), this);
        // Restores pageIndex right after sending, so only onJsonSuccess can advance it.
        pageIndex = loadedPageIndex;
    }

    // -------------------------内部类-----------------------------//
    class FollowAdapter extends YWBaseAdapter {

        /**
         * Row adapter over the activity's followBeans list. Each row is inflated from
         * cust_follow_item_layout and filled from one FollowBean.
         */
        public FollowAdapter(Context context, List<FollowBean> beans) {
            super(context, beans);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return new CustHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object data) {
            CustHolder vh = (CustHolder) holder;
            FollowBean bean = (FollowBean) data;
            // The communication time is shown through formatDashedDate, not as the raw stored
            // value.
            vh.tvFollowDate.setText(DateUtils.formatDashedDate(bean.getCommuTime()));
            vh.tvEncustName.setText(bean.getEncustName());
            vh.tvCommuSummary.setText(bean.getCommuSummary());
            vh.tvConcactName.setText(bean.getConcactName());
            // commuWay holds a dictionary code. DictInfo maps it to its display name under the
            // "conInformation" key.
            vh.tvCommuWay.setText(DictInfo.getInstance().getName("conInformation", bean.getCommuWay()));
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated with a null root, so the layout's root layout parameters are not resolved
            // against a parent here.
            return LayoutInflater.from(context).inflate(R.layout.cust_follow_item_layout, null);
        }


        /**
         * Row view holder whose five text views are assigned from the row by its matching binding
         * class.
         */
        class CustHolder extends ViewHolder {

            @BindView(R.id.tvFollowDate)
            YWTextView tvFollowDate;
            @BindView(R.id.tvEncustName)
            YWTextView tvEncustName;
            @BindView(R.id.tvCommuSummary)
            YWTextView tvCommuSummary;
            @BindView(R.id.tvConcactName)
            YWTextView tvConcactName;
            @BindView(R.id.tvCommuWay)
            YWTextView tvCommuWay;

            public CustHolder(View view) {
                super(view);
            }
        }
    }

}
