/*
 * Shows the user's to-do items in a pull-to-refresh list that pages through results from the
 * WRSQueryUpcoming service. Pulls call requestPage, which sends ApiRequests.queryUpcoming.
 * onJsonSuccess turns each returned map into an Upcoming, replaces or extends the shared upcomings
 * list and hands it to UpcomingAdapter, whose bindHolder picks the icon and colors for each item.
 * Tapping a row opens the inspection or repair screen, chosen by business type and by the user's
 * function codes and roles. pageNo is shared between requestPage and the callbacks, and it only
 * advances when a page arrives.
 */
package net.jalmenix.collect.main.willdo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.check.CheckListActivity;
import net.jalmenix.collect.main.fix.FixManageActivity;
import net.jalmenix.collect.main.workfix.FixWorkerActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Function: 待办列表
 *
 */
public class WillDoInfosActivity extends BizBaseActivity {

    @BindView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Created on the first successful response and kept afterwards; later responses only call
     * changeData on it.
     */
    private UpcomingAdapter upcomingAdapter;

    /**
     * Shared with the adapter: this same list instance is passed to UpcomingAdapter and to
     * changeData, so clearing or appending here changes what the list shows.
     */
    protected List<Upcoming> upcomings = new ArrayList<>();

    /**
     * After a response this holds the number of the last page that loaded. requestPage leaves it
     * one below the page just requested, so onJsonSuccess can add the one back.
     */
    private int pageNo = 1;

    // 返回监听
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    // 列表点击的监听
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 巡检待办
            if ("01".equals(upcomings.get(position - 1).getBusinessType())) {
                MobclickAgent.onEvent(BizApplication.getApplicationInstance(),"Affairs_00000002");
                startActivity(new Intent(WillDoInfosActivity.this, CheckListActivity.class));

                // 报修待办
            } else if ("02".equals(upcomings.get(position - 1).getBusinessType())) {
                Intent intent = new Intent();
                // Repair items need function code F004 and then a role. R000, R003 and R001 are
                // checked first, so a user who also has R005 still gets the management screen.
                // R005 alone opens the worker screen, and any other case shows a toast.
                if (UserInfo.getInstance().getFunctionCodeList().contains("F004")) {
                    if (UserInfo.getInstance().getUserRoleList().contains("R000") ||
                            UserInfo.getInstance().getUserRoleList().contains("R003") ||
                            UserInfo.getInstance().getUserRoleList().contains("R001")) {
                        MobclickAgent.onEvent(BizApplication.getApplicationInstance(),"Affairs_00000003");
                        intent.setClass(WillDoInfosActivity.this, FixManageActivity.class);
                        startActivity(intent);
                    } else if (UserInfo.getInstance().getUserRoleList().contains("R005")) {
                        intent.setClass(WillDoInfosActivity.this, FixWorkerActivity.class);
                        startActivity(intent);
                        MobclickAgent.onEvent(BizApplication.getApplicationInstance(),"Affairs_00000004");
                    } else {
                        ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u62a5\u4fee\u5904\u7406\u6743\u9650");
                    }

                } else {
                    ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u62a5\u4fee\u5904\u7406\u6743\u9650");
                }
            }
        }
    };

    // 上拉下拉监听
    private PullToRefreshBase.e<ListView> refreshListener = new PullToRefreshBase.e<ListView>() {
        // a requests the first page again, and b requests the page after the last one loaded.
        @Override
        public void a(PullToRefreshBase<ListView> refreshView) {
            requestPage(true);
        }

        @Override
        public void b(PullToRefreshBase<ListView> refreshView) {
            requestPage(false);
        }
    };

    /**
     * 请求第一页或下一页
     */
    private void requestPage(boolean isFirst) {
        // Example: after pages 1 and 2 have loaded, pageNo is 2; loading more sets it to 3,
        // requests page "3" and drops it back to 2. A refresh sets 1, requests "1" and leaves 0,
        // which the response turns back into 1.
        if (isFirst) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        ApiRequests.queryUpcoming("", "", pageNo + "", this);
        // Undoing the step keeps pageNo at the last loaded page if the request fails, so the next
        // load-more asks for the same page again. onJsonSuccess adds the one back when the page
        // arrives.
        pageNo--;
    }

    /**
     * 更新UI
     */
    private void onStatusUpdated() {
        getTopBar().setLineGone();
        getTopBar().setTitle("\u5f85\u529e\u5217\u8868");
        getTopBar().setLeftImageListener(backClickListener);
    }

    /**
     * 根据服务码处理错误的回调
     *
     * @param serviceCode 服务码
     * @param errorCode   错误码
     * @param responseDTO 有错误信息
     */
    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String errorCode, RequestConfig responseDTO,
                                       YWResponseData responseData) {
        // Runs the base handling of an error reply first, then puts the list into its load-more
        // failure state without touching pageNo.
        super.hideLoadingIfNotCache(serviceCode, errorCode, responseDTO, responseData);
        listview.setOnLoadMoreFailure();
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.one_pull_listview_layout);
        onStatusUpdated();
        // The list can be pulled down to refresh and pulled up to load more, and both gestures
        // reach refreshListener.
        listview.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        listview.setOnItemClickListener(itemClickListener);
        listview.setOnRefreshListener(refreshListener);
        listview.setInitPullState();
    }

    /**
     * 网络错误回调
     *
     * @param requestDto
     */
    @Override
    public void onFailure(RequestConfig requestDto) {
        super.onFailure(requestDto);
        // As in hideLoadingIfNotCache, the page that failed is requested again next time.
        listview.setOnLoadMoreFailure();
    }

    /**
     * 请求返回成功的回调
     *
     * @param requestDto
     * @param responseData
     */
    @Override
    public void onJsonSuccess(RequestConfig requestDto, YWResponseData responseData) {
        super.onJsonSuccess(requestDto, responseData);

        // Responses for any other service code get only the base class handling.
        if ("WRSQueryUpcoming".equals(requestDto.getServiceCode())) {
            // Restoring the value that requestPage lowered makes pageNo equal the page that
            // arrived. Page 1 means a fresh start, so the old items are dropped before the new
            // ones are added.
            pageNo++;
            listview.j();
            // 获取相应
            Map<String, Object> responseBody = responseData.getResponseBody();
            List<Map> upcomList = (List<Map>) responseBody.get("upcomList");
            if (pageNo == 1) {
                upcomings.clear();
            }
            // When upcomList has entries, each map is filled into a new Upcoming with
            // BeanUtil.populateBean and appended in the order the server sent them.
            if (!FormatUtil.isEmpty2(upcomList)) {
                for (Map sMap : upcomList) {
                    Upcoming upcom = new Upcoming();
                    BeanUtil.populateBean(sMap, upcom);
                    upcomings.add(upcom);
                }
            }

            // The adapter and the empty view are set up only once, on the first successful
            // response. The empty view is attached only when getActivity2 returns a non-null
            // value.
            if (upcomingAdapter == null) {
                upcomingAdapter = new UpcomingAdapter(getActivity2(), upcomings);
                listview.setAdapter(upcomingAdapter);
                if (getActivity2() != null) {
                    listview.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "\u6682\u65e0\u5f85\u529e\u4fe1\u606f"));
                }
            }

            upcomingAdapter.changeData(upcomings);

            // isLastPage arrives as a string and is parsed to a boolean; true calls o on the list
            // and anything else calls n.
            String isLastPage = getResponseString(responseBody, "isLastPage");
            if (FormatUtil.parseBoolean(isLastPage)) {
                listview.o();
            } else {
                listview.n();
            }

        }
    }

    public class UpcomingAdapter extends YWBaseAdapter {
        public UpcomingAdapter(Context context, List<Upcoming> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.upcoming_list_item_layout, null);
        }

        /**
         * 创建holder
         *
         * @param view
         * @return
         */
        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        /**
         * getView child
         *
         * @param position
         * @param holder
         * @param data
         */
        @Override
        public void bindItemView(int position, ViewHolder holder, Object data) {
            bindHolder(position, holder, (Upcoming) data);
        }

        public UpcomingHolder createHolder(View view) {
            return new UpcomingHolder(view);
        }

        /**
         * Every branch sets the arrow visibility, the icon and both text colors, so nothing from
         * an item this holder showed before carries over.
         */
        public void bindHolder(int position, ViewHolder holder, Upcoming data) {
            UpcomingHolder viewHolder = (UpcomingHolder) holder;
            viewHolder.tvDate.setText(DateUtils.formatDashedDate(data.getCreateTime()));
            viewHolder.tvContent.setText(data.getUpContent());

            // 通知类待办
            if ("01".equals(data.getUpType())) {
                viewHolder.ivArrow.setVisibility(View.INVISIBLE);
                ImageLoader.displayResource(viewHolder.iv_header, R.drawable.notice_on);
                viewHolder.tvDate.setTextColor(getResources().getColor(R.color.tv_color_comm));
                viewHolder.tvContent.setTextColor(getResources().getColor(R.color.tv_color_title));

            } else {
                // Items of any other type show the arrow. Handle status 01 gets the on icon and
                // normal colors; any other status gets the off icon with both texts in the hint
                // color. Business types other than 01 and 02 fall back to the inspection on icon
                // with normal colors.
                viewHolder.ivArrow.setVisibility(View.VISIBLE);
                if ("01".equals(data.getBusinessType())) {

                    if ("01".equals(data.getHandleStatus())) {
                        ImageLoader.displayResource(viewHolder.iv_header, R.drawable.examine_on);
                        viewHolder.tvDate.setTextColor(getResources().getColor(R.color.tv_color_comm));
                        viewHolder.tvContent.setTextColor(getResources().getColor(R.color.tv_color_title));

                    } else {
                        ImageLoader.displayResource(viewHolder.iv_header, R.drawable.examine_off);
                        viewHolder.tvDate.setTextColor(getResources().getColor(R.color.tv_color_hint));
                        viewHolder.tvContent.setTextColor(getResources().getColor(R.color.tv_color_hint));
                    }
                } else if ("02".equals(data.getBusinessType())) {
                    if ("01".equals(data.getHandleStatus())) {
                        ImageLoader.displayResource(viewHolder.iv_header, R.drawable.repair_on);
                        viewHolder.tvDate.setTextColor(getResources().getColor(R.color.tv_color_comm));
                        viewHolder.tvContent.setTextColor(getResources().getColor(R.color.tv_color_title));

                    } else {
                        ImageLoader.displayResource(viewHolder.iv_header, R.drawable.repair_off);
                        viewHolder.tvDate.setTextColor(getResources().getColor(R.color.tv_color_hint));
                        viewHolder.tvContent.setTextColor(getResources().getColor(R.color.tv_color_hint));
                    }
                } else {
                    ImageLoader.displayResource(viewHolder.iv_header, R.drawable.examine_on);
                    viewHolder.tvDate.setTextColor(getResources().getColor(R.color.tv_color_comm));
                    viewHolder.tvContent.setTextColor(getResources().getColor(R.color.tv_color_title));
                }
            }
        }

        /**
         * Its four view fields are assigned by
         * WillDoInfosActivity$UpcomingAdapter$UpcomingHolder_ViewBinding from the row's tvDate,
         * iv_header, tvContent and ivArrow views.
         */
        class UpcomingHolder extends ViewHolder {

            public UpcomingHolder(View view) {
                super(view);
            }

            @BindView(R.id.tvDate)
            YWTextView tvDate;
            @BindView(R.id.iv_header)
            SimpleDraweeView iv_header;
            @BindView(R.id.tvContent)
            YWTextView tvContent;
            @BindView(R.id.ivArrow)
            ImageView ivArrow;
        }
    }
}
