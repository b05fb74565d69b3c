/*
 * Shows one work record with its paged comments and lets the viewer comment on, edit, delete or
 * share it. initViews reads the intent extras, then refreshData asks for the record. onJsonSuccess
 * handles each response by its service code: it keeps the first returned record in workRecord, and
 * only then starts loading the first comment page through loadRecords. CommentListAdapter draws
 * workRecord as a header at position 0 with the shared comments list below it, and that header
 * binding also fills shareTitle and shareText, which the share menu reads later. A successful edit
 * comes back through onActivityResult and reloads the record, and a successful delete returns
 * RESULT_OK to the caller.
 */
package net.jalmenix.collect.main.workrecord;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.CancelReasonDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.DesignMessage;
import net.jalmenix.collect.im.ForwardHolder;
import net.jalmenix.collect.im.activity.ForwardedMessageActivity;
import net.jalmenix.collect.main.workrecord.bean.CommentBean;
import net.jalmenix.collect.main.workrecord.bean.ReporterBean;
import net.jalmenix.collect.main.workrecord.bean.WorkRecordBean;
import net.jalmenix.collect.widget.RichTextLayout;
import net.jalmenix.collect.widget.richeditor.RichEditor;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.FlowLayout;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.sharelib.Share2MethodDialog;
import net.jalmenix.sharelib.ShareHelper;

/**
 * 日志详情
 *
 */
public class RecordDetailsActivity extends BizBaseActivity {

    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.commentList)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.ll_bottom_action_root)
    LinearLayout llBottomActionRoot;
    /**
     * Both share fields start empty and are filled only when the adapter binds the header row, so
     * the share menu always uses the values from the most recent header bind.
     */
    private String shareTitle = "";
    private String shareText = "";

    /**
     * Both ids come from intent extras in initData, where designId serves only as a fallback for
     * an empty workId.
     */
    private String designId = "";
    private String workId = "";
    /**
     * type is compared with "0" in several places. When it equals "0", the delete and share icons
     * and the edit links show, the top bar title gets the "我的" prefix, and the writer line is
     * hidden. Any other value, including null, takes the opposite branch each time.
     */
    private String type = "";
    /**
     * The title from the intent reaches the top bar only when the record query returns no records.
     */
    private String title = "";

    /**
     * Created on the first comment-page response and reused after that, so the list has no adapter
     * before then.
     */
    private CommentListAdapter commentAdapter;
    /**
     * Counts the comment pages received. loadRecords changes it only for the length of the request
     * call, and onJsonSuccess advances it when a page actually arrives.
     */
    private int pageIndex = 0;
    /**
     * This same list instance is handed to the adapter, so clearing and appending here is exactly
     * what the adapter shows after changeData.
     */
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * Starts as an empty bean and is replaced by the first element of each non-empty record
     * response. The header row, comment submission, edit links and every share option read from
     * it.
     */
    private WorkRecordBean workRecord = new WorkRecordBean();

    /**
     * One listener serves both the QQ and the WeChat share calls; each outcome is logged and shown
     * as a centered toast.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override

        public void onCancel(Platform platform, int i) {
            LogUtils.logDebug(RecordDetailsActivity.class.getSimpleName(), "分享取消");
            ToastUtil.getInstance().toastInCenter("分享取消");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.logDebug(RecordDetailsActivity.class.getSimpleName(), "分享失败");
            ToastUtil.getInstance().toastInCenter("分享失败");
        }

        @Override

        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.logDebug(RecordDetailsActivity.class.getSimpleName(), "分享成功");
            ToastUtil.getInstance().toastInCenter("分享成功");
        }
    };

    /**
     * 设置抬头信息
     *
     * @param type
     * @param summaryTitle
     * @param planTitle
     * @param summaryTitle1
     * @param planTitle1
     */
    private void setHeader(YWTextView summaryTitle, YWTextView planTitle, String type, String summaryTitle1, String planTitle1) {
        // The parameter named type holds the report label, such as "周报", and it shadows the field.
        // So the "0" check uses this.type from the intent, while the title text uses the label.
        // Example: this.type "0" with label "周报" sets the title "我的周报"; any other this.type sets
        // just "周报".
        summaryTitle.setText(summaryTitle1);
        planTitle.setText(planTitle1);
        if ("0".equals(this.type)) {
            getTopBar().setTitle("我的" + type);
        } else {
            getTopBar().setTitle(type);
        }
    }

    /**
     * 设置编辑器
     *
     * @param editors
     */
    private void styleEditors(RichEditor ... editors) {
        // Applied on every header bind, so the summary and plan editors share one font size
        // dimension and one text color.
        for (RichEditor editor : editors) {
            editor.setFontSize((int) getResources().getDimension(R.dimen.x28));
            editor.setTextColor(ContextCompat.getColor(this, R.color.tv_color_dialog));
        }
    }

    private void loadRecords(boolean refresh) {
        // A refresh asks for page 1, and a load-more asks for the page after the last one
        // received. Trace: after one page has arrived pageIndex is 1, so a pull-up raises it to 2
        // and requests page 2.
        if (refresh) {
            this.pageIndex = 1;
        } else {
            pageIndex += 1;
        }

        ApiRequests.queryWorkCommentList(workId, String.valueOf(pageIndex), this);

        // Undone right after the request is sent, so pageIndex keeps meaning pages received.
        // onJsonSuccess adds 1 back when the page arrives. If the request fails, pageIndex stays
        // where it was and the next pull asks for the same page again.
        this.pageIndex -= 1;
    }

    @Override
    protected void initViews() {
        // ADJUST_PAN pans the window instead of resizing the layout when the keyboard opens for
        // comment input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_record_details);

        // initData must run before initNaviBar, because the icon visibility depends on the type
        // extra that initData reads.
        initData();

        initNaviBar();

        // The refresh listener is attached before the first request; comment paging itself starts
        // only after the record response arrives.
        initRefresh();

        refreshData();
    }

    private void refreshData() {
        // Only the work id and the "1" argument are filled in, and every other filter is an empty
        // string. The response is handled in onJsonSuccess.
        ApiRequests.queryWorkRecord("", "", "", "", "", "", this.workId, "", "", "1", this);
    }

    /**
     * 接受参数
     */
    private void initData() {
        // Any of these extras may be absent, in which case getStringExtra returns null.
        workId = getIntent().getStringExtra("extra_work_id");
        designId = getIntent().getStringExtra("extra_design_id");
        type = getIntent().getStringExtra("extra_type");
        title = getIntent().getStringExtra("extra_title");
        // When the screen is opened with only a design id, that id is used as the work id for the
        // record, comment-list and delete requests.
        if (!FormatUtil.isEmpty(designId) && FormatUtil.isEmpty(workId)) {
            workId = designId;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 is the request code that both edit links pass to startActivityForResult. A
        // successful edit therefore reloads the record, and a non-empty record response in turn
        // reloads the first comment page.
        if (requestCode == 107 && resultCode == RESULT_OK) {
            //刷新数据
            refreshData();
        }
    }

    /**
     * 设置导航栏
     */
    private void initNaviBar() {
        // The delete and share icons are shown only when type is "0", the same rule the header row
        // uses for its edit links.
        if ("0".equals(this.type)) {
            imgDelete.setVisibility(View.VISIBLE);
            imgShare.setVisibility(View.VISIBLE);
        } else {
            imgDelete.setVisibility(View.GONE);
            imgShare.setVisibility(View.GONE);
        }

        //返回按钮的点击事件
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefresh() {
        // BOTH enables pull-down (reload from page 1) and pull-up (next page). The record handler
        // switches to DISABLED when no record exists and back to BOTH when one does.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRecords(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRecords(false);
            }
        });
    }

    /**
     * 提交评论
     */
    private void showCommentDialog() {
        // CancelReasonDialog serves here as the comment input: its reason text becomes the comment
        // body.
        final CancelReasonDialog dialog = new CancelReasonDialog(this);
        // Outside touches do not dismiss the dialog, so a stray tap cannot throw away typed text.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = dialog.getReason();
                UserInfo userInfo = UserInfo.getInstance();
                // The comment is tied to workRecord's id, not the workId field, and is sent with
                // the current user's name, community, company and id from the UserInfo singleton.
                ApiRequests.submitWorkComment(userInfo.getName(), workRecord.getWorkId(), userInfo.getCommunityName(), userInfo.getCompanyID(), userInfo.getCompanyName(), comment, userInfo.getCid(), RecordDetailsActivity.this);
                // The dialog closes as soon as the request is sent, without waiting for the reply.
                // The WRSSubmitWorkComment branch then toasts the server message and reloads page
                // 1.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void hideLoadingIfNotCache(String funKey, String request, RequestConfig config, YWResponseData data) {
        super.hideLoadingIfNotCache(funKey, request, config, data);
        pullToRefreshListView.j();
    }

    @Override
    public void onFailure(RequestConfig config) {
        // pageIndex is not touched on failure, which together with the undo in loadRecords keeps
        // the next attempt on the same comment page.
        super.onFailure(config);
        pullToRefreshListView.j();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {

        super.onJsonSuccess(config, data);

        // The body map is read once here for the comment branch; the record branch reads the same
        // body through data again.
        Map<String, Object> responseBodyMap = data.getResponseBody();
        //1.工作日志查询
        if ("WRSQueryWorkRecord".equals(config.getServiceCode())) {
            List<Map<String, Object>> workRecordsData = (List<Map<String, Object>>) data.getResponseBody().get("workRecordList");
            //设置有日志信息
            if (!FormatUtil.isEmpty(workRecordsData)) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                emptyView.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                llBottomActionRoot.setVisibility(View.VISIBLE);

                List<String> checkUserList;

                List<WorkRecordBean> workRecordBeans = new ArrayList<>();
                // Every returned record is converted, although only the first one is kept.
                for (Map<String, Object> sData : workRecordsData) {
                    WorkRecordBean workRecordData = new WorkRecordBean();

                    //处理提醒人的数据
                    List<Map<String, Object>> userList = (List<Map<String, Object>>) sData.get("reporterList");
                    // Each reporter map is copied into a ReporterBean through BeanUtil. A missing
                    // or empty list leaves the record's reporter list unset, and getReporterNames
                    // then returns an empty string.
                    if (!FormatUtil.isEmpty(userList)) {
                        ArrayList<ReporterBean> userBeanData = new ArrayList<>();
                        for (Map<String, Object> user : userList) {
                            ReporterBean userBean = new ReporterBean();
                            BeanUtil.populateBean(user, userBean);
                            userBeanData.add(userBean);
                        }
                        workRecordData.setBean(userBeanData);
                    }

                    //查询已读人员
                    List<Map<String, Object>> checkList = (List<Map<String, Object>>) sData.get("checkList");
                    // Readers are split by checkType: "CH" names go to the viewed line, "CO" names
                    // go to the commented line, and other types are dropped. Each name gets a
                    // trailing space. Example: CH A, CO B, CH C gives ["B  已评论", "A C  已查看"], with
                    // the commented line always first.
                    checkUserList = new ArrayList<>();
                    if (!FormatUtil.isEmpty(checkList)) {
                        String checkList_1 = "";
                        String checkList_2 = "";
                        for (Map<String, Object> user : checkList) {
                            if ("CH".equals(user.get("checkType"))) {
                                checkList_1 += (String) user.get("name") + " ";
                            } else if ("CO".equals(user.get("checkType"))) {
                                checkList_2 += (String) user.get("name") + " ";
                            }
                        }
                        // A line is added only when at least one name matched. If every entry has
                        // another type, an empty list is still stored on the bean.
                        if (!FormatUtil.isEmpty(checkList_2)) {
                            checkUserList.add(checkList_2 + " 已评论");
                        }
                        if (!FormatUtil.isEmpty(checkList_1)) {
                            checkUserList.add(checkList_1 + " 已查看");
                        }
                        workRecordData.setCheckListInfo(checkUserList);
                    }
                    // The map's own fields are copied after the reporter and read lists have been
                    // set.
                    BeanUtil.populateBean(sData, workRecordData);
                    workRecordBeans.add(workRecordData);
                }
                // The non-empty check above guarantees that index 0 exists. Comments are requested
                // only once workRecord holds the loaded record, so the header and its comments
                // come from the same record.
                workRecord = workRecordBeans.get(0);
                loadRecords(true);
            }
            //无工作日志信息
            else {
                // An empty or missing list shows the intent title, an empty placeholder and the
                // deleted-or-missing hint, hides the list and comment bar, and disables pulling.
                getTopBar().setTitle(title);
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                emptyView.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                llBottomActionRoot.setVisibility(View.GONE);
                setBackgroundRes(R.drawable.nothing_list);
                showHint("该日志已删除或不存在");
            }
        }
        //2.评论列表查询
        else if ("WRSQueryWorkCommentList".equals(config.getServiceCode())) {

            if (commentAdapter == null) {
                commentAdapter = new CommentListAdapter(this, comments);
                pullToRefreshListView.setAdapter(commentAdapter);
            }
            pullToRefreshListView.j();
            // Re-adds the step that loadRecords undid. A value of 1 means this was a refresh, so
            // old comments are dropped before the new page is added. Trace: a refresh sets 1,
            // undoes to 0, and this response brings it back to 1, which clears the list.
            pageIndex += 1;

            if (1 == pageIndex) {
                comments.clear();
            }

            // Each comment map is copied into a CommentBean and appended in server order.
            List<Map<String, Object>> subList = (List<Map<String, Object>>) responseBodyMap.get("commentList");
            if (!FormatUtil.isEmpty(subList)) {
                for (Map<String, Object> sMap : subList) {
                    CommentBean commentData = new CommentBean();
                    BeanUtil.populateBean(sMap, commentData);
                    comments.add(commentData);
                }
            }
            // changeData receives the same list instance the adapter was built with.
            commentAdapter.changeData(comments);

            // The server's isLastPage string, parsed as a boolean, or an empty comment list
            // selects the first of the two list calls below; otherwise the second is made.
            if (FormatUtil.parseBoolean(getResponseString(responseBodyMap, "isLastPage")) || comments.isEmpty()) {
                pullToRefreshListView.o();
            } else {
                pullToRefreshListView.n();
            }
        }
        //3.评论工作
        else if ("WRSSubmitWorkComment".equals(config.getServiceCode())) {
            // The returnDesc text from the response header is shown unchanged.
            String message = (String) data.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(message);
            //刷新评论
            loadRecords(true);
        }
        //4.删除日志
        else if ("WRSDelWorkInfo".equals(config.getServiceCode())) {
            // After a delete succeeds, the screen shows the server message, returns RESULT_OK so
            // the caller can refresh, and closes.
            String message = (String) data.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(message);
            //通知发生更新
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Rows are shifted by one: position 0 draws the record header and position p draws comment
     * p-1. That is why getCount adds one and there are two view types.
     */
    protected class CommentListAdapter extends YWBaseAdapter {

        @Override
        public int getCount() {
            // Example: 3 loaded comments give 4 rows, and with no comments the header row alone
            // still shows.
            return super.getCount() + 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Giving the header its own view type keeps the base adapter from recycling a header
            // view into a comment row or the reverse.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        public CommentListAdapter(Context context, List<CommentBean> datas) {
            super(context, datas);
        }

        /**
         * The holder covers both layouts. findViewById returns null for ids the inflated layout
         * lacks, so each branch of fillItem touches only the fields of its own layout.
         */
        protected class ItemViewHolder extends YWBaseAdapter.ViewHolder {

            YWTextView timeView; //日期
            YWTextView locationView; //位置
            YWTextView personsView; //提醒人
            LinearLayout notifyLayout;

            YWTextView summaryTitleView; //总结日期
            YWTextView summaryEditView; //编辑
            RichTextLayout summaryContent; //内容

            YWTextView planTitleView; //计划日期
            YWTextView planEditView; //编辑
            RichTextLayout planContent; //内容

            YWTextView totalCommentView; //评论多少条

            FlowLayout readLayout; //flowLayout的view

            View lastPlanView; //上条计划的布局
            YWTextView lastPlanTitleView; //上条计划的title
            RichTextLayout lastPlanContent; //计划的内容

            YWTextView nameView;
            YWTextView commentTimeView;//评论
            YWTextView commentContentView;

            View locIconView;

            YWTextView writerView;

            public ItemViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }

        }

        public CommentBean getComment(int position) {
            if (position > 0) {
                // Position 0 has no comment and returns null. bindItemView passes that null to
                // fillItem, whose header branch reads workRecord instead.
                return (CommentBean) super.getItem(position - 1);
            }
            return null;
        }

        @Override
        public Object getItem(int pos) {
            return getComment(pos);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder viewHolder, Object data) {
            fillItem(position, viewHolder, (CommentBean) data);
        }

        @Override
        public View createItemView(Context context, int position) {
            View view;
            // The layout is chosen by position, matching getItemViewType, and inflated with no
            // parent.
            if (position == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.journal_record_head_layout, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_commen_list, null);
            }
            return view;
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            // ButterKnife binds the holder first, and then every field is also assigned explicitly
            // below.
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.timeView = (YWTextView) view.findViewById(R.id.tv_time);
            holder.locationView = (YWTextView) view.findViewById(R.id.tv_record_location);
            holder.personsView = (YWTextView) view.findViewById(R.id.tv_persons);
            holder.notifyLayout = (LinearLayout) view.findViewById(R.id.ll_notify);

            holder.summaryTitleView = (YWTextView) view.findViewById(R.id.tv_summary_title);
            holder.summaryEditView = (YWTextView) view.findViewById(R.id.tv_summary_edit);
            holder.summaryContent = (RichTextLayout) view.findViewById(R.id.summary_content);

            holder.planTitleView = (YWTextView) view.findViewById(R.id.tv_plan_title);
            holder.planEditView = (YWTextView) view.findViewById(R.id.tv_plan_edit);
            holder.planContent = (RichTextLayout) view.findViewById(R.id.plan_content);

            holder.totalCommentView = (YWTextView) view.findViewById(R.id.tv_total_comment);

            holder.readLayout = (FlowLayout) view.findViewById(R.id.readLayout);

            holder.lastPlanView = view.findViewById(R.id.lastPlanView);
            holder.lastPlanTitleView = (YWTextView) view.findViewById(R.id.tv_plan_title__lastPlan);
            holder.lastPlanContent = (RichTextLayout) view.findViewById(R.id.plan_content_lastPlan);

            holder.nameView = (YWTextView) view.findViewById(R.id.tv_name);
            holder.commentTimeView = (YWTextView) view.findViewById(R.id.tv_comment_time);
            holder.commentContentView = (YWTextView) view.findViewById(R.id.tv_comment_content);
            holder.locIconView = view.findViewById(R.id.img_loc);
            holder.writerView = (YWTextView) view.findViewById(R.id.tv_writer);
            return holder;
        }

        public void fillItem(int position, YWBaseAdapter.ViewHolder viewHolder, CommentBean data) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // Header branch: everything shown here comes from workRecord and the activity's
            // fields, never from the data argument.
            if (getItemViewType(position) == 0) {
                holder.timeView.setText(DateUtils.formatChineseDateTime(workRecord.getSubmitTime()));
                // An empty location hides the location icon, but keeps its space in the layout.
                if (FormatUtil.isEmpty(workRecord.getLoc())) {
                    //设置位置不可见
                    holder.locIconView.setVisibility(View.INVISIBLE);
                }
                holder.locationView.setText(workRecord.getLoc());
                // Reporter names are joined fresh on each call. An empty result hides the whole
                // notify row.
                if (!FormatUtil.isEmpty(getReporterNames())) {
                    holder.notifyLayout.setVisibility(View.VISIBLE);
                    holder.personsView.setText(getReporterNames());
                } else {
                    holder.notifyLayout.setVisibility(View.GONE);
                }
                styleEditors(holder.summaryContent.getRichEditor(), holder.planContent.getRichEditor());
                // The same "0" rule as in initNaviBar: the owner sees edit links, and others see
                // the writer's name instead.
                if ("0".equals(type)) {
                    //设置编辑可见
                    holder.planEditView.setVisibility(View.VISIBLE);
                    holder.summaryEditView.setVisibility(View.VISIBLE);
                    //设置编写隐藏
                    holder.writerView.setVisibility(View.GONE);
                } else {
                    //设置编辑不可见
                    holder.planEditView.setVisibility(View.GONE);
                    holder.summaryEditView.setVisibility(View.GONE);
                    //设置编写可见
                    holder.writerView.setVisibility(View.VISIBLE);
                    holder.writerView.setText(workRecord.getName());
                }
                holder.summaryContent.setHtml(workRecord.getContent());
                holder.planContent.setHtml(workRecord.getPlan());

                String workType = workRecord.getWorkType();
                String workTime = DateUtils.formatChineseDateTime(workRecord.getSubmitTime());
                // shareText is rebuilt on every header bind as the submit time, a newline, and
                // then the content with its HTML removed.
                shareText = workTime + "\n" + FormatUtil.htmlToText(workRecord.getContent());
                String title = "";
                String title2 = "";
                String title3;
                // 格式化时间
                String noFormatCurrentPlanTime = workRecord.getSubmitTime();
                String noFormatPlanTime = workRecord.getPrePlanTime();
                // For each report type, the summary covers the submit period and the plan covers
                // the period after it. title3 labels the earlier plan using the period after
                // getPrePlanTime. Example for "d": submit day D gives "D 工作总结" and "D+1 工作计划", and
                // a pre-plan day P gives "P+1 工作计划".
                if ("d".equals(workType)) {
                    title = DateUtils.formatChineseDate(noFormatCurrentPlanTime) + "工作总结";
                    title2 = DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(noFormatCurrentPlanTime, 1)) + "工作计划";
                    if (!FormatUtil.isEmpty(workRecord.getPrePlan())) {
                        title3 = DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(noFormatPlanTime, 1)) + "工作计划";
                    } else {
                        title3 = "";
                    }
                    setHeader(holder.summaryTitleView, holder.planTitleView, "日报", title, title2);
                    shareTitle = UserInfo.getInstance().getName() + "的日报";
                } else if ("w".equals(workType)) {
                    // Only index 1, the end of each week range, is used for the plans. A plan
                    // covers end+1 through end+7, the seven days after that week.
                    String[] weekDay = WorkRecordDateUtils.getWeekRangeOf(noFormatCurrentPlanTime);
                    String[] weekDayPlan = WorkRecordDateUtils.getWeekRangeOf(noFormatPlanTime);
                    title = DateUtils.formatChineseDate(weekDay[0]) + "—" + DateUtils.formatChineseDate(weekDay[1]) + "工作总结";
                    title2 = DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(weekDay[1], 1)) + "—" + DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(weekDay[1], 7)) + "工作计划";
                    if (!FormatUtil.isEmpty(workRecord.getPrePlan())) {
                        title3 = DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(weekDayPlan[1], 1)) + "—" + DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(weekDayPlan[1], 7)) + "工作计划";
                    } else {
                        title3 = "";
                    }
                    setHeader(holder.summaryTitleView, holder.planTitleView, "周报", title, title2);
                    shareTitle = UserInfo.getInstance().getName() + "的周报";
                } else if ("m".equals(workType)) {
                    title = DateUtils.formatChineseYearMonth(noFormatCurrentPlanTime) + "工作总结";
                    // The monthly plan label is the year and month one month after the submit
                    // time.
                    title2 = DateUtils.formatChineseYearMonth(DateUtils.addMonths(noFormatCurrentPlanTime, 1)) + "工作计划";
                    if (!FormatUtil.isEmpty(workRecord.getPrePlan())) {
                        title3 = DateUtils.formatChineseYearMonth(DateUtils.addMonths(noFormatPlanTime, 1)) + "工作计划";
                    } else {
                        title3 = "";
                    }
                    setHeader(holder.summaryTitleView, holder.planTitleView, "月报", title, title2);
                    shareTitle = UserInfo.getInstance().getName() + "的月报";
                } else if ("q".equals(workType)) {
                    // The quarterly and half-year labels come straight from WorkRecordDateUtils,
                    // which is given the submit time or the pre-plan time.
                    title = WorkRecordDateUtils.getQuarterLabel(noFormatCurrentPlanTime) + "工作总结";
                    title2 = WorkRecordDateUtils.getNextQuarterLabel(noFormatCurrentPlanTime) + "工作计划";
                    if (!FormatUtil.isEmpty(workRecord.getPrePlan())) {
                        title3 = WorkRecordDateUtils.getNextQuarterLabel(noFormatPlanTime) + "工作计划";
                    } else {
                        title3 = "";
                    }
                    setHeader(holder.summaryTitleView, holder.planTitleView, "季报", title, title2);
                    shareTitle = UserInfo.getInstance().getName() + "的季报";
                } else if ("s".equals(workType)) {
                    title = WorkRecordDateUtils.getHalfYearLabel(noFormatCurrentPlanTime) + "工作总结";
                    title2 = WorkRecordDateUtils.getShiftedHalfYearLabel(noFormatCurrentPlanTime) + "工作计划";
                    if (!FormatUtil.isEmpty(workRecord.getPrePlan())) {
                        title3 = WorkRecordDateUtils.getShiftedHalfYearLabel(noFormatPlanTime) + "工作计划";
                    } else {
                        title3 = "";
                    }
                    setHeader(holder.summaryTitleView, holder.planTitleView, "半年报", title, title2);
                    shareTitle = UserInfo.getInstance().getName() + "的半年报";
                } else if ("a".equals(workType)) {
                    title = DateUtils.formatYear(noFormatCurrentPlanTime) + "年工作总结";
                    // The annual plan label takes the year from addYears, which is called here
                    // with only the time argument.
                    title2 = DateUtils.formatYear(WorkRecordDateUtils.addYears(noFormatCurrentPlanTime)) + "年工作计划";
                    if (!FormatUtil.isEmpty(workRecord.getPrePlan())) {
                        title3 = DateUtils.formatYear(WorkRecordDateUtils.addYears(noFormatPlanTime)) + "年工作计划";
                    } else {
                        title3 = "";
                    }
                    setHeader(holder.summaryTitleView, holder.planTitleView, "年报", title, title2);
                    shareTitle = UserInfo.getInstance().getName() + "的年报";
                } else {
                    // An unknown work type sets no titles: the header titles and shareTitle keep
                    // their earlier values, and title3 is empty.
                    title3 = "";
                }

                // The count shows only the comments loaded so far, which grows as pages arrive,
                // not a total from the server.
                holder.totalCommentView.setText("(" + comments.size() + ")");

                // Both edit links open WriteJournalActivity in modify mode with the editor's
                // current HTML and request code 107. They differ only in their title and in the
                // write flag, "summary" or "plan".
                holder.summaryEditView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(RecordDetailsActivity.this, WriteJournalActivity.class);
                        intent.putExtra("extra_operation", "modify");
                        intent.putExtra("extra_type", workRecord.getWorkType());
                        intent.putExtra("extra_work_id", workRecord.getWorkId());
                        intent.putExtra("extra_content", holder.summaryContent.getHtml().trim());
                        intent.putExtra("extra_title", "工作总结");
                        intent.putExtra("extra_write_flag", "summary");
                        startActivityForResult(intent, 107);
                    }
                });

                holder.planEditView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(RecordDetailsActivity.this, WriteJournalActivity.class);
                        intent.putExtra("extra_operation", "modify");
                        intent.putExtra("extra_type", workRecord.getWorkType());
                        intent.putExtra("extra_work_id", workRecord.getWorkId());
                        intent.putExtra("extra_content", holder.planContent.getHtml().trim());
                        intent.putExtra("extra_title", "工作计划");
                        intent.putExtra("extra_write_flag", "plan");
                        startActivityForResult(intent, 107);
                    }
                });
                // Read lines are inflated again on each bind; clearing the flow layout first stops
                // repeated binds from stacking duplicate lines.
                List<String> readList = workRecord.getCheckListInfo();
                if (!FormatUtil.isEmpty(readList )) {
                    holder.readLayout.removeAllViews();
                    for (String s : readList) {
                        View view = LayoutInflater.from(getActivity2()).inflate(R.layout.work_read_person_layout, holder.readLayout, false);
                        YWTextView textView = view.findViewById(R.id.tv_name);
                        textView.setText(s);
                        holder.readLayout.addView(view);
                    }
                }
                //设置上条计划
                if (!FormatUtil.isEmpty(workRecord.getPrePlan())) {
                    holder.lastPlanView.setVisibility(View.VISIBLE);
                    holder.lastPlanTitleView.setText(title3);
                    holder.lastPlanContent.setHtml(workRecord.getPrePlan());
                } else {
                    holder.lastPlanView.setVisibility(View.GONE);
                }
            } else {
                // Comment rows show the commenter, the formatted submit time and the text.
                holder.nameView.setText(data.getName());
                holder.commentTimeView.setText(DateUtils.formatChineseDateTime(data.getSubmitTime()));
                holder.commentContentView.setText(data.getComment());
            }
        }
    }

    /**
     * 提醒到的人名字字符串
     *
     * @return
     */
    private String getReporterNames() {
        // Reporter names are joined with commas and no trailing comma: reporters A, B, C give
        // "A,B,C". A missing or empty list gives "".
        List<ReporterBean> notifyBeans = workRecord.getBean();
        StringBuilder sb = new StringBuilder();
        if (!FormatUtil.isEmpty(notifyBeans)) {
            for (int i = 0; i < notifyBeans.size(); i++) {
                ReporterBean items = notifyBeans.get(i);
                sb.append(items.getReporter());
                if (i != notifyBeans.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * One handler serves the delete icon, the share icon and the comment field; the ids are told
     * apart by the switch.
     */
    @OnClick({R.id.img_delete, R.id.img_share, R.id.et_write_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                // The left button does nothing. The right button sends the delete for workId, and
                // the WRSDelWorkInfo branch handles the reply.
                BaseDialogManager.getInstance().showMessageDialog(this, "是否删除该条日志？", "取消", "确定", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        ApiRequests.deleteWorkInfo(workId, RecordDetailsActivity.this);
                    }
                });
                break;

            case R.id.img_share:
                // Menu positions: 0 shares to QQ, 1 shares to WeChat, 2 forwards inside the app.
                final Share2MethodDialog dialog = new Share2MethodDialog(this);
                dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The menu is dismissed before the chosen action runs.
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                // Both external shares build the page URL by appending the work id
                                // to the web path. They use shareTitle and shareText from the last
                                // header bind and the shared listener.
                                String shareUrl = ServerConfig.getWebUrl("/ms/workRecord.html?workid=")+ workRecord.getWorkId();
                                ShareHelper.shareQqWebpage(shareUrl, shareTitle, "http://cdn.example/ifs/client/charge_icon_share.png", shareText, shareListener);
                                break;
                            case 1:
                                String shareUrl1 = ServerConfig.getWebUrl("/ms/workRecord.html?workid=") + workRecord.getWorkId();
                                ShareHelper.shareWechatWebpage(shareUrl1, shareTitle, "http://cdn.example/ifs/client/charge_icon_share.png", shareText, shareListener);
                                break;
                            //内部分享
                            case 2:
                                // The internal forward uses the dictionary name of the work type
                                // as its title, a dashed date and the content without HTML. The
                                // message is stored on the ForwardHolder singleton before
                                // ForwardedMessageActivity starts.
                                String title = DictInfo.getInstance().getName("workType", workRecord.getWorkType());
                                String date = DateUtils.formatDashedDate(workRecord.getSubmitTime());
                                //填充数据
                                DesignMessage message = DesignMessage.obtain(title, FormatUtil.htmlToText(workRecord.getContent()), workRecord.getName(), date, "01", UserInfo.getInstance().getMobile(), workRecord.getWorkId());
                                //ForwardHolder类是保存forward的信息
                                ForwardHolder forwardHolder = ForwardHolder.getInstance();
                                forwardHolder.setTargetId("分享成功");
                                forwardHolder.setComment("分享失败");
                                forwardHolder.setContent(message);
                                startActivity(new Intent(RecordDetailsActivity.this, ForwardedMessageActivity.class));
                                break;
                        }
                    }
                });
                dialog.show();
                break;

            case R.id.et_write_comment:
                // Tapping the comment field opens the dialog instead of typing in place.
                showCommentDialog();
                break;
        }
    }
}
