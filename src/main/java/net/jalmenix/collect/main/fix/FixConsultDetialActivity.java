/*
 * Shows one repair order as a header above a pull-to-refresh list of its replies. From the header
 * the user can reply, call or message the owner, view attached photos, and cancel or finish the
 * order. initViews reads the order from the intent, sets up the title bar, then finds the list and
 * bottom buttons before building the header, because the header code configures those buttons.
 * Requests go through ApiRequests with this activity as the callback, and onJsonSuccess and
 * onFailure dispatch on the service code to update pageIndex, replyList and the adapter. A
 * successful cancel or finish closes the screen with RESULT_OK.
 */
package net.jalmenix.collect.main.fix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.CancelReasonDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.fix.adapter.CommentPageAdapter;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.collect.main.fix.bean.ReplyBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class FixConsultDetialActivity extends BizBaseActivity {

    // page index in page
    private int pageIndex = 1;
    // page index held before the last refresh, put back if that refresh fails
    private int pageIndexBeforeRefresh = 1;
    // list view
    private PullToRefreshListView listView;

    // adapter
    private CommentPageAdapter commentAdapter;

    /**
     * The same list instance is handed to commentAdapter. It is cleared only when a page-1 reply
     * response arrives, and later pages are appended to it.
     */
    private List<ReplyBean> replyList = new ArrayList<ReplyBean>();

    /**
     * Read from the "repairBean" intent extra in initViews. The header fields, the buttons and
     * every request read it, so it must be set before fillHeader runs.
     */
    private RepairBean repairBean;

    /**
     * Found in fillHeader. onJsonSuccess shows it whenever replies exist; with no replies it shows
     * only if getItemLayoutId allows replying.
     */
    private LinearLayout commentLayout;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 关闭
            finish();
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.fix_consult_detial_layout);

        repairBean = (RepairBean) getIntent().getSerializableExtra("repairBean");

        onStatusUpdated();

        onResponseReceived();

    }

    private void onStatusUpdated() {
        // 标题
        getTopBar().setTitle("订单详情");
        getTopBar().setLeftImageListener(backListener);
    }

    private void onResponseReceived() {
        listView = (PullToRefreshListView) getView2(R.id.listView);
        // These views are looked up before fillHeader runs, because fillHeader shows or hides
        // bottomView and sets up both buttons.
        bottomView = getView2(R.id.ll_bottom_View);
        cancelButton = (YWButton) getView2(R.id.btnCancle);
        successButton = (YWButton) getView2(R.id.btn_success_vis);
        // listView config
        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        listView.setInitPullState();
        // a calls loadReplies(true), which starts again from page 1. b calls loadReplies(false),
        // which asks for the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // refresh
                loadReplies(true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                loadReplies(false);

            }
        });

        // 头布局
        View view = LayoutInflater.from(this).inflate(R.layout.fix_consult_head_layout, null);
        fillHeader(view);
        // The header was inflated with no parent, so it has no layout params. It gets MATCH_PARENT
        // width (-1) and WRAP_CONTENT height (-2) before being added to the ListView.
        view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        listView.getRefreshableView().addHeaderView(view);

        // The adapter shares replyList, so clearing or adding replies changes what it shows once
        // changeData is called.
        commentAdapter = new CommentPageAdapter(this, replyList);
        listView.setAdapter(commentAdapter);

    }


    /**
     * remarks:fill header
     */
    private void fillHeader(View view) {
        View cancleView = findView(view, R.id.cancleView);
        YWTextView tvCancleReason = (YWTextView) findView(view, R.id.tvCancleReason);
        YWTextView tvCancleDesc = (YWTextView) findView(view, R.id.tvCancleDesc);
        commentLayout = (LinearLayout) findView(view, R.id.ll_comment);
        YWTextView tvName = (YWTextView) findView(view, R.id.etName);
        tvName.setText(repairBean.getOwnerName());
        ImageButton tvPhone = (ImageButton) findView(view, R.id.tv_fix_phone);
        ImageButton tvMesage = (ImageButton) findView(view, R.id.tv_fix_message);
        YWTextView tvAddress = (YWTextView) findView(view, R.id.tv_address);
        YWTextView tvFixType = (YWTextView) findView(view, R.id.tvFixType);
        tvFixType.setText(DictInfo.getInstance().getName("repairType", repairBean.getRepairType()));
        YWTextView tvDate = (YWTextView) findView(view, R.id.tvDate);
        tvDate.setText(DateUtils.formatDateTimeFull(repairBean.getSubmitDate()));
        YWTextView tvStatus = (YWTextView) findView(view, R.id.tvStatus);
        tvStatus.setText(DictInfo.getInstance().getName("repairStatus", repairBean.getRepairStatus()));
        YWTextView tvDesc = (YWTextView) findView(view, R.id.tvDesc);
        tvDesc.setText(repairBean.getRepairRemark());
        final YWTextView tvComment = (YWTextView) findView(view, R.id.tv_comment);

        // The reply entry appears only when getItemLayoutId allows this user to reply to an order
        // in this status.
        if (getItemLayoutId()) {
            tvComment.setVisibility(View.VISIBLE);
        } else {
            tvComment.setVisibility(View.GONE);
        }
        tvComment.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                final CancelReasonDialog cancelReasonView = new CancelReasonDialog(getActivity2());
                cancelReasonView.setCanceledOnTouchOutside(false);
                cancelReasonView.setSubmitListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        // The typed text is sent as a reply signed with the current user's name.
                        // The DMSReplyRepairOrder response then reloads the replies from page 1.
                        String remark = cancelReasonView.getReason();
                        ApiRequests.replyRepairOrder(FixConsultDetialActivity.this, repairBean.getRepairNo(), remark, UserInfo.getInstance().getName());
                        cancelReasonView.dismiss();

                    }
                });
                cancelReasonView.show();
                cancelReasonView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        // The keyboard is hidden after the dialog closes, whether it closed by
                        // submit or otherwise.
                        getActivity2().hideKeyboard();
                    }
                });

            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(repairBean.getOwnerMobile());
            }
        });

        tvMesage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ((BizBaseActivity) getActivity2()).startChat(repairBean.getOwnerMobile());
            }
        });

        // Addresses of 55 or more characters get the smaller x22 dimension, applied in pixels.
        // Shorter ones keep the size from the layout.
        if (repairBean.getOwnerAddress().length() >= 55) {
            tvAddress.setText(repairBean.getOwnerAddress());
            tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x22));
        } else {
            tvAddress.setText(repairBean.getOwnerAddress());
        }

        // Status "05" shows the cancel block, with the reason code translated through the
        // cancel_reason dictionary.
        if ("05".equals(repairBean.getRepairStatus())) {
            cancleView.setVisibility(View.VISIBLE);
            tvCancleReason.setText(DictInfo.getInstance().getName("cancel_reason", repairBean.getCancelReason()));
            tvCancleDesc.setText(repairBean.getCancelRemark());
        } else {
            cancleView.setVisibility(View.GONE);
        }

        GridView noScrollgridview = (GridView) findView(view, R.id.noScrollgridview);
        final List<String> descriptionImages = repairBean.getDescriptionImages();
        // The grid is hidden when FormatUtil.isEmpty2 reports no description images.
        if (FormatUtil.isEmpty2(descriptionImages)) {
            noScrollgridview.setVisibility(View.GONE);
        } else {
            noScrollgridview.setVisibility(View.VISIBLE);
            noScrollgridview.setAdapter(new FixGridAdapter(FixConsultDetialActivity.this, descriptionImages));
            noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any tap passes the whole image list, as an array, plus the tapped index to
                    // showImages. For example, tapping the third of four photos gives position 2.
                    String[] strArr = new String[descriptionImages.size()];
                    strArr = descriptionImages.toArray(strArr);
                    showImages(strArr, position);
                }
            });
        }

        // 如果订单的状态为01或02,则底部展示两个按钮
        if ("01".equals(repairBean.getRepairStatus()) || "02".equals(repairBean.getRepairStatus())) {
            bottomView.setVisibility(View.VISIBLE);
            cancelButton.setText("取消订单");
            successButton.setText("完成");
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Request code 91 is what onActivityResult checks in order to close this
                    // screen after a successful cancel.
                    Intent intent = new Intent(getActivity2(), FixCancleActivity.class);
                    intent.putExtra("repairBean", repairBean);
                    getActivity2().startActivityForResult(intent, 91);
                    overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_no_anim);
                }
            });
            successButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onTotalCount(repairBean.getRepairNo());

                }
            });
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * remarks:load all replies
     */
    private void loadReplies(boolean refresh) {
        if (refresh) {
            pageIndexBeforeRefresh = pageIndex;
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        ApiRequests.queryRepairReplyRecord(FixConsultDetialActivity.this, repairBean.getRepairNo(), Integer.toString(pageIndex));
        // 请求成功后再加回来
        pageIndex--;
    }

    // 控制底部左右按钮边框可见
    private View bottomView;

    // 取消按钮
    private YWButton cancelButton;

    // 完成按钮
    private YWButton successButton;

    // 确认完成
    private void onTotalCount(final String orderId) {
        // Only the right button (是) calls finishRepair with status "02". The left button does
        // nothing here.
        BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "是否确认完成?", "否", "是", new DialogClickListener() {

            @Override
            public void rightClickListener() {
                ApiRequests.finishRepair(orderId, "", "", "02", FixConsultDetialActivity.this);

            }

            @Override
            public void leftClickListener() {

            }
        });

    }

    /**
     * Gird图片
     */
    public class FixGridAdapter extends YWBaseAdapter {

        /**
         * Adapts image URL strings for the photo grid. Each cell inflates fix_image_item_grid,
         * keeps its ImageView in an ImageHolder, and has ImageLoader load the URL into it.
         */
        public FixGridAdapter(Context context, List<String> dataSet) {
            super(context, dataSet);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        public ImageHolder createHolder(View view) {
            ImageHolder holder = new ImageHolder(view);
            holder.imageView = (ImageView) findViewById(view, R.id.SimpleDraweeView);
            return holder;
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object object) {
            // The cast holds because the data set is the List<String> of description images.
            bindImage(position, holder, (String) object);
        }

        public void bindImage(int position, ViewHolder holder, String imageUrl) {
            // The cast holds because createViewHolder returns an ImageHolder.
            ImageHolder hd = (ImageHolder) holder;
            ImageLoader.getInstance().displayImage(imageUrl, hd.imageView);
        }

        @Override
        public View createItemView(Context context, int index) {
            return LayoutInflater.from(context).inflate(R.layout.fix_image_item_grid, null);
        }

        class ImageHolder extends ViewHolder {
            ImageView imageView;

            public ImageHolder(View view) {
                super(view);
            }
        }

    }

    /**
     * remarks:是否可以回复,需指定角色且订单状态为01、02或03
     */
    private boolean getItemLayoutId() {

        // Any one of R000, R001, R003 or R005 in the user's role list qualifies; the status must
        // then also be 01, 02 or 03.
        if (UserInfo.getInstance().getUserRoleList().contains("R000")
                || UserInfo.getInstance().getUserRoleList().contains("R001")
                || UserInfo.getInstance().getUserRoleList().contains("R003")
                || UserInfo.getInstance().getUserRoleList().contains("R005")) {

            if ("01".equals(repairBean.getRepairStatus()) || "02".equals(repairBean.getRepairStatus())
                    || "03".equals(repairBean.getRepairStatus())) {
                return true;

            }
        }
        return false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the cancel screen (code 91) is acted on: the success is passed
        // back to the caller and this screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 91:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        // pageIndex is 0 only while a refresh is pending, since loadReplies steps 1 back to 0, so
        // this restores the page held before that refresh. A failed load more has already left
        // pageIndex on the last page that loaded.
        if (pageIndex == 0) {
            pageIndex = pageIndexBeforeRefresh;
        }
        listView.setOnLoadMoreFailure();
        // This handler runs for any failed request. With no replies loaded, pulling is switched
        // off.
        if (replyList.isEmpty()) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }


    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        Map<String, Object> root = data.getResponseBody();
        // Responses are told apart by service code: finish closes the screen, reply reloads page
        // 1, and reply-record fills the list.
        if ("DMSRepairFixFinished".equals(config.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter("操作成功");
            setResult(RESULT_OK);
            finish();
        } else {
            if ("DMSReplyRepairOrder".equals(config.getServiceCode())) {
                ((BizBaseActivity) getActivity2()).showReturnDesc(data);
                loadReplies(true);
            } else if ("DMSQueryRepairReplyRecord".equals(config.getServiceCode())) {
                if (root != null) {
                    // This step undoes the step-back made in loadReplies. A page-1 response leaves
                    // pageIndex at 1 and clears the old replies; a response for page 4 leaves it
                    // at 4.
                    pageIndex++;
                    listView.j();

                    if (pageIndex == 1) {
                        replyList.clear();
                    }

                    // Each map under "replyList" is copied into a new ReplyBean by BeanUtil and
                    // appended.
                    List<Map<String, Object>> bodyList = (List<Map<String, Object>>) root.get("replyList");
                    if (!FormatUtil.isEmpty2(bodyList)) {
                        for (Map<String, Object> map : bodyList) {
                            ReplyBean bean = new ReplyBean();
                            BeanUtil.populateBean(map, bean);
                            replyList.add(bean);
                        }
                    }

                    // With no replies, pulling is disabled, and the comment section is shown only
                    // if the user may reply.
                    if (replyList.isEmpty()) {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        if (getItemLayoutId()) {
                            commentLayout.setVisibility(View.VISIBLE);
                        } else {
                            commentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // With replies, pulling is enabled again and the adapter is refreshed. The
                        // "isLastPage" string, parsed to a boolean, picks whether o() or n() is
                        // called.
                        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
                        commentLayout.setVisibility(View.VISIBLE);
                        commentAdapter.changeData(replyList);
                        if (FormatUtil.parseBoolean(getResponseString(root, "isLastPage"))) {
                            listView.o();
                        } else {
                            listView.n();
                        }
                    }
                }

            }
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String dialogString, String hud, RequestConfig config, YWResponseData data) {
        // After the base class runs, this calls setOnLoadMoreFailure and disables pulling while no
        // replies are loaded, as onFailure does.
        super.hideLoadingIfNotCache(dialogString, hud, config, data);
        listView.setOnLoadMoreFailure();
        if (replyList.isEmpty()) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

}
