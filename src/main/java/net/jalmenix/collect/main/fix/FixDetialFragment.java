/*
 * Shows one repair order in a fragment: a list header with the order's details, a reply list with
 * pull-to-refresh and load-more paging, and action buttons that depend on the order status and the
 * user's roles. setParams must supply the RepairBean before the view is built, because initView
 * and initHeadView read it right away. Clicks start other screens or send ApiRequests calls with
 * this fragment as the callback. Every response then comes back through onJsonSuccess,
 * dealBizFailuer or onFailure. onJsonSuccess tells the responses apart by service code and updates
 * the reply list, the rating views or the host activity's result.
 */
package net.jalmenix.collect.main.fix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.CancelReasonDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.fix.adapter.CommentPageAdapter;
import net.jalmenix.collect.main.fix.bean.FixComment;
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

/**
 * The fragment's own layout holds the list and bottom buttons, and the list header holds the order
 * details. Views set up in initHeadView are kept in fields so that later network callbacks can
 * fill them.
 */
public class FixDetialFragment extends BizFragment {

    private PullToRefreshListView pullToRefreshListView;
    /**
     * Set only through setParams and never null-checked, so it must be set before initView runs.
     */
    private RepairBean repairBean;

    /**
     * btnSuccess is a single full-width action, while btnDeal and btnSuccessVis live together
     * inside llBottomView; the status branches show one group or the other.
     */
    private YWButton btnSuccess;
    private YWButton btnSuccessVis;
    private YWButton btnDeal;
    private View llBottomView;

    private LinearLayout llComment;

    private YWTextView tvIsTIme;
    private YWTextView tvTotalComment;
    /**
     * Assigned, like tvIsTIme, tvTotalComment and the three rating bars, only when the order has
     * an evaluation. They stay null otherwise, and that is safe only because the comment-detail
     * request is sent in that same case.
     */
    private YWTextView  etCommentContent;
    private RatingBar serviceSpeedRB;
    private RatingBar attitudeRB;
    private RatingBar qualityRB;

    /**
     * The same list instance is handed to CommentPageAdapter, and onJsonSuccess clears and appends
     * to it in place.
     */
    private List<ReplyBean> beanList = new ArrayList<>();
    private CommentPageAdapter adapter;
    /**
     * The reply page currently shown. loadReplyPage moves it only for the length of the request
     * call, and a successful reply-record response moves it for real.
     */
    private int currentPage = 1;



    @Override
    public int createContentView() {

        return R.layout.fix_detial_layout;
    }

    /**
     * Any failed business reply, whatever service it came from, also marks the reply list's
     * load-more as failed. Pulling is turned off entirely when no replies have been loaded yet.
     */
    @Override
    protected void dealBizFailuer(String replyCode, String message, RequestConfig request,
            YWResponseData responseData) {
        super.dealBizFailuer(replyCode, message, request, responseData);
        pullToRefreshListView.setOnLoadMoreFailure();
        if (beanList.isEmpty()) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void initView(View view) {
        pullToRefreshListView = findViewById(view, R.id.listView);
        btnSuccessVis = findViewById(view, R.id.btn_success_vis);
        btnSuccess = findViewById(view, R.id.btnSuccess);
        btnDeal = findViewById(view, R.id.btnCancle);
        llBottomView = findViewById(view, R.id.ll_bottom_View);
        // Both directions are enabled up front. onJsonSuccess later switches the mode to DISABLED
        // or back, depending on whether any replies exist.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        pullToRefreshListView.setInitPullState();
        // The first callback passes true to restart at page one, the second passes false to ask
        // for the next page.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                loadReplyPage(true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                loadReplyPage(false);
            }
        });

        // The header is inflated without a parent, so it is given list-item layout params before
        // being added. It is added before the adapter is attached.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fix_detail_head_layout, null);
        initHeadView(headerView);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        pullToRefreshListView.getRefreshableView().addHeaderView(headerView);

        adapter = new CommentPageAdapter(getContext(), beanList);
        pullToRefreshListView.setAdapter(adapter);
    }

    public void initHeadView(View headerView){
        View cancleView = findViewById(headerView, R.id.cancleView);
        YWTextView tvCancleReason = findViewById(headerView, R.id.tvCancleReason);
        YWTextView tvCancleDesc = findViewById(headerView, R.id.tvCancleDesc);

        llComment = findViewById(headerView, R.id.ll_comment);

        View amountView = findViewById(headerView, R.id.amountView);
        YWTextView tvTotalAmount = findViewById(headerView, R.id.tvTotalAmount);
        View persondetialView = findViewById(headerView, R.id.persondetialView);
        View rlRepairView = findViewById(headerView, R.id.rlRepairView);
        View commentView = findViewById(headerView, R.id.commentView);

        YWTextView etName = findViewById(headerView, R.id.etName);
        YWTextView tvcomment = findViewById(headerView, R.id.tv_comment);
        // The reply link follows canComment, which depends on both the user's roles and the order
        // status.
        if(canComment()) {
            tvcomment.setVisibility(View.VISIBLE);
        } else {
            tvcomment.setVisibility(View.GONE);
        }
        tvcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason dialog is reused here as a free-text reply box. Its text is sent as a
                // reply together with the current user's name, and the DMSReplyRepairOrder success
                // then reloads page one of the replies.
                final CancelReasonDialog cancelReasonDialog = new CancelReasonDialog(getActivity());
                cancelReasonDialog.setCanceledOnTouchOutside(false);
                cancelReasonDialog.setSubmitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = cancelReasonDialog.getReason();
                        ApiRequests.replyRepairOrder(FixDetialFragment.this,
                                repairBean.getRepairNo(), content, UserInfo.getInstance().getName());
                        cancelReasonDialog.dismiss();
                    }
                });
                cancelReasonDialog.show();
                // The listener is set after show(), which still works because it is only needed on
                // dismissal. It hides the soft keyboard the reply text may have opened.
                cancelReasonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((BizBaseActivity) getActivity()).hideKeyboard();
                    }
                });
            }
        });
        etName.setText(repairBean.getOwnerName());
        final ImageButton btnMessege = findViewById(headerView, R.id.tv_fix_message);
        ImageButton ivCall = findViewById(headerView, R.id.tv_fix_phone);

        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telCall(repairBean.getOwnerMobile());
            }
        });
        btnMessege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BizBaseActivity) getActivity()).startChat(repairBean.getOwnerMobile());
            }
        });

        final YWTextView tvAddress = findViewById(headerView, R.id.tv_address);
        // Both branches set the same text. Addresses of 55 characters or more also switch to the
        // x22 dimension size, taken in pixels.
        if(repairBean.getOwnerAddress().length() >= 55) {
            tvAddress.setText(repairBean.getOwnerAddress());
            tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x22));
        }
        else {
            tvAddress.setText(repairBean.getOwnerAddress());
        }

        YWTextView tvFixType = findViewById(headerView, R.id.tvFixType);
        tvFixType.setText(DictInfo.getInstance().getName("repairType", repairBean.getRepairType()));
        YWTextView tvPromType = findViewById(headerView, R.id.tvPromType);
        // The repair type picks which dictionary names the subtype: R001 uses perRepairSubType,
        // R002 uses pubRepairSubType, and any other type hides the subtype and clears it.
        if("R001".equals(repairBean.getRepairType())) {
            tvPromType.setVisibility(View.VISIBLE);
            tvPromType.setText(DictInfo.getInstance().getName("perRepairSubType", repairBean.getRepairSubType()));
        } else if("R002".equals(repairBean.getRepairType())) {
            tvPromType.setVisibility(View.VISIBLE);
            tvPromType.setText(DictInfo.getInstance().getName("pubRepairSubType", repairBean.getRepairSubType()));
        } else {
            tvPromType.setVisibility(View.GONE);
            tvPromType.setText("");
        }
        YWTextView tvDate = findViewById(headerView, R.id.tvDate);
        tvDate.setText(DateUtils.formatDateTimeFull(repairBean.getSubmitDate()));
        YWTextView tvFixStatus = findViewById(headerView, R.id.tvStatus);
        tvFixStatus.setText(DictInfo.getInstance().getName("repairStatus", repairBean.getRepairStatus()));
        YWTextView tvdesc = findViewById(headerView, R.id.tvDesc);
        tvdesc.setText(repairBean.getRepairRemark());

        // The assigned worker block and its call button appear only when a worker mobile number is
        // present. A blank number hides both containers.
        if(!FormatUtil.isBlank(repairBean.getPersonnelMobile())){
            persondetialView.setVisibility(View.VISIBLE);
            rlRepairView.setVisibility(View.VISIBLE);
            final YWTextView tvpersonname = findViewById(headerView, R.id.tvpersonName);
            tvpersonname.setText(repairBean.getPersonnelName());
            final YWTextView tvpersonMobile = findViewById(headerView, R.id.tvpersonMobile);
            final ImageButton ibFixCall = findViewById(headerView, R.id.iv_fixer_call);
            tvpersonMobile.setText(repairBean.getPersonnelMobile());
            ibFixCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telCall(repairBean.getPersonnelMobile());
                }
            });
        }
        else {
            rlRepairView.setVisibility(View.GONE);
            persondetialView.setVisibility(View.GONE);
        }

        // The amount shows only for status 04 or 06, and even then not for type R003. The raw
        // amount is parsed to a double, turned back into text, and then formatted in place; for
        // example "12.5" becomes 12.5 before formatting.
        if("04".equals(repairBean.getRepairStatus())||
                "06".equals(repairBean.getRepairStatus())) {
            if("R003".equals(repairBean.getRepairType())){
                amountView.setVisibility(View.GONE);
            } else{
                amountView.setVisibility(View.VISIBLE);
                tvTotalAmount.setText(FormatUtil.parseDouble(repairBean.getRepairAmount()) + "");
                FormatUtil.formatAmountView(tvTotalAmount);
            }
        }
        else {
            amountView.setVisibility(View.GONE);
        }
        // Status 05 shows the cancel block. The reason code is looked up in the cancel_reason
        // dictionary, and the remark line is hidden when the remark is blank.
        if("05".equals(repairBean.getRepairStatus())) {
            cancleView.setVisibility(View.VISIBLE);
            tvCancleReason.setText(DictInfo.getInstance().getName("cancel_reason", repairBean.getCancelReason()));
            if(FormatUtil.isBlank(repairBean.getCancelRemark())) {
                tvCancleDesc.setVisibility(View.GONE);
            }
            else {
                tvCancleDesc.setVisibility(View.VISIBLE);
                tvCancleDesc.setText(repairBean.getCancelRemark());
            }
        }
        else {
            cancleView.setVisibility(View.GONE);
        }

        GridView gridView = findViewById(headerView, R.id.noScrollgridview);
        // Both grids are made non-focusable, which keeps them from taking focus inside the list
        // header.
        gridView.setFocusable(false);
        GridView VercherGridview = findViewById(headerView, R.id.VercherGridview);
        VercherGridview.setFocusable(false);
        final List<String> desImageList = repairBean.getDescriptionImages();
        if(FormatUtil.isEmpty(desImageList)) {
            gridView.setVisibility(View.GONE);
        }else {
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new FixGridAdapter(getActivity(), desImageList));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position indexes the same list the adapter was built from, so it
                    // matches the array passed to the full-screen viewer.
                    String[] imageArr = desImageList.toArray(new String[desImageList.size()]);
                    showImageFillScreen(imageArr, position);
                }
            });
        }


        // The comment views are looked up before the request is sent, so they already exist when
        // the DMSRepairQueryCommentDetail response fills them.
        if("1".equals(repairBean.getIsEvaluate())){
            commentView.setVisibility(View.VISIBLE);
            tvIsTIme = findViewById(headerView, R.id.tvIsTIme);
            tvTotalComment = findViewById(headerView, R.id.tvTotalComment);
            etCommentContent = findViewById(headerView, R.id.etCommentContent);
            serviceSpeedRB = findViewById(headerView, R.id.serviceSpeed);
            serviceSpeedRB.setIsIndicator(true);
            attitudeRB = findViewById(headerView, R.id.attitude);
            attitudeRB.setIsIndicator(true);
            qualityRB = findViewById(headerView, R.id.quality);
            qualityRB.setIsIndicator(true);
            ApiRequests.queryRepairCommentDetail(repairBean.getRepairNo(), this);
        }
        else {
            commentView.setVisibility(View.GONE);
        }

        // Each status from 01 to 06 gets its own status colour and button set. Statuses 01 and 02
        // split further on hasDispatchRole. Any other status leaves the buttons as the layout
        // defines them.
        if("01".equals(repairBean.getRepairStatus())) {
            tvFixStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_color_comm));
            // A dispatcher on status 01 gets "cancel order" on the single button and "dispatch" on
            // the top bar. Cancelling opens FixCancleActivity with the bean, using request code 91
            // and a bottom slide-in animation.
            if (hasDispatchRole()) {
                llBottomView.setVisibility(View.GONE);
                btnSuccess.setVisibility(View.VISIBLE);
                btnSuccess.setText("取消订单");
                ((BizBaseActivity) getActivity()).getTopBar().setRightText("派单");

                btnSuccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FixCancleActivity.class);
                        intent.putExtra("repairBean", repairBean);
                        getActivity().startActivityForResult(intent, 91);
                        getActivity().overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_no_anim);
                    }
                });

                ((BizBaseActivity) getActivity()).getTopBar().setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toFixDistributeActivity(repairBean);
                    }
                });
            } else {
                // Without a dispatch role, the bottom pair offers a call to the distributor's
                // mobile number and opens FixFinishActivity with the bean under request code 89. A
                // RESULT_OK for 89 is handled in onActivityResult.
                llBottomView.setVisibility(View.VISIBLE);
                btnSuccess.setVisibility(View.GONE);
                btnDeal.setText("联系管理员");
                btnSuccessVis.setText("完成维修");
                btnDeal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telCall(repairBean.getDistributerMobile());
                    }
                });
                btnSuccessVis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentother = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("repairBean", repairBean);
                        intentother.setClass(getActivity(), FixFinishActivity.class);
                        intentother.putExtras(bundle);
                        getActivity().startActivityForResult(intentother, 89);
                    }
                });
            }
        }
        else if("02".equals(repairBean.getRepairStatus())) {
            // In status 02, a dispatcher can cancel, confirm completion directly through
            // confirmFinishRepair, or reassign from the top bar. Other users get the same contact
            // and finish pair as in status 01.
            tvFixStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_monty_text_color));
            btnSuccess.setVisibility(View.GONE);
            llBottomView.setVisibility(View.VISIBLE);
            if (hasDispatchRole()) {
                btnDeal.setText("取消订单");
                btnSuccessVis.setText("完成维修");
                ((BizBaseActivity) getActivity()).getTopBar().setRightText("改派");
                btnDeal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FixCancleActivity.class);
                        intent.putExtra("repairBean", repairBean);
                        getActivity().startActivityForResult(intent, 91);
                        getActivity().overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_no_anim);
                    }
                });
                btnSuccessVis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmFinishRepair(repairBean.getRepairNo());
                    }
                });
                ((BizBaseActivity) getActivity()).getTopBar().setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toChangeOrderActivity(repairBean);
                    }
                });
            } else {
                btnDeal.setText("联系管理员");
                btnSuccessVis.setText("完成维修");
                btnDeal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telCall(repairBean.getDistributerMobile());
                    }
                });
                btnSuccessVis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentother = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("repairBean", repairBean);
                        intentother.setClass(getActivity(), FixFinishActivity.class);
                        intentother.putExtras(bundle);
                        getActivity().startActivityForResult(intentother, 89);
                    }
                });
            }
        }
        else if("03".equals(repairBean.getRepairStatus())) {
            // In status 03, only a dispatcher sees the single button, and it asks to confirm
            // completion.
            tvFixStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fix_color_status));
            llBottomView.setVisibility(View.GONE);
            if (hasDispatchRole()) {
                btnSuccess.setVisibility(View.VISIBLE);
                btnSuccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmFinishRepair(repairBean.getRepairNo());
                    }
                });

            }
            else {
                btnSuccess.setVisibility(View.GONE);
            }
        }
        else if("04".equals(repairBean.getRepairStatus())) {
            tvFixStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_monty_text_color));
            llBottomView.setVisibility(View.GONE);
            btnSuccess.setVisibility(View.GONE);
        }
        else if("05".equals(repairBean.getRepairStatus())) {
            tvFixStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_color_comm));
            llBottomView.setVisibility(View.GONE);
            btnSuccess.setVisibility(View.GONE);
        }
        else if("06".equals(repairBean.getRepairStatus())){
            tvFixStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.fix_color_status));
            llBottomView.setVisibility(View.GONE);
            btnSuccess.setVisibility(View.GONE);
        }

        // Runs after the status branches so that a history order always ends with both button
        // groups hidden, whatever the status set.
        if(repairBean.isHisOrder()) {
            llBottomView.setVisibility(View.GONE);
            btnSuccess.setVisibility(View.GONE);
        }

        // Voucher images follow the same show-or-hide and full-screen pattern as the description
        // images above.
        final List<String> voucherUrlsImageList = repairBean.getVoucherUrls();
        if(FormatUtil.isEmpty(voucherUrlsImageList)) {
            VercherGridview.setVisibility(View.GONE);
        }
        else {
            VercherGridview.setVisibility(View.VISIBLE);
            VercherGridview.setAdapter(new FixGridAdapter(getActivity(), voucherUrlsImageList));
            VercherGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String[] imageArr = voucherUrlsImageList.toArray(new String[voucherUrlsImageList.size()]);
                    showImageFillScreen(imageArr, position);
                }
            });
        }
    }

    /**
     * Shows a yes/no dialog; "no" only dismisses it. "Yes" sends finishRepair with two empty
     * strings and "02", and the DMSRepairFixFinished success then shows a toast and closes the
     * screen with RESULT_OK.
     */
    private void confirmFinishRepair(final String repairNo) {
        BaseDialogManager.getInstance().showMessageDialog(getActivity(), "是否确认完成?", "否", "是", new DialogClickListener() {
            @Override
            public void leftClickListener() {

            }

            @Override
            public void rightClickListener() {
                ApiRequests.finishRepair(repairNo, "", "", "02", FixDetialFragment.this);
            }
        });
    }

    // The page counter only advances once the response arrives
    private void loadReplyPage(boolean isRefersh) {
        // Example: with page 1 shown, load-more sets 2, requests "2", and drops back to 1; a
        // success then brings it to 2. A refresh sets 1, requests "1" and drops to 0, so the
        // success returns it to 1 and clears the list first.
        if(isRefersh) {
            currentPage = 1;
        }
        else {
            currentPage ++;
        }
        ApiRequests.queryRepairReplyRecord(this, repairBean.getRepairNo(), currentPage+"");
        currentPage--;
    }

    /**
     * True when the role list holds any of R000, R001, R003 or R004. The list is read from the
     * UserInfo singleton on every check.
     */
    private boolean hasDispatchRole() {
        return  UserInfo.getInstance().getUserRoleList().contains("R000") ||
                UserInfo.getInstance().getUserRoleList().contains("R003") ||
                UserInfo.getInstance().getUserRoleList().contains("R001") ||
                UserInfo.getInstance().getUserRoleList().contains("R004");
    }

    /**
     * Needs one of roles R000, R001, R003 or R005 and also an order status of 01, 02 or 03. With
     * any other status the result is false, whatever the roles.
     */
    private boolean canComment() {
        return  (UserInfo.getInstance().getUserRoleList().contains("R000") ||
                UserInfo.getInstance().getUserRoleList().contains("R001") ||
                UserInfo.getInstance().getUserRoleList().contains("R003") ||
                UserInfo.getInstance().getUserRoleList().contains("R005")) &&
                ("01".equals(repairBean.getRepairStatus())||
                "02".equals(repairBean.getRepairStatus()) ||
                "03".equals(repairBean.getRepairStatus()));
    }

    /**
     * Only RESULT_OK for request codes 87, 88 or 89 closes this screen with a result; all other
     * codes and result codes are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 87 :
                case 88 :
                case 89 :
                    finishWithResult();
                    break;
            }
        }
    }

    /**
     * Passes RESULT_OK up so the screen that opened this detail knows the order changed.
     */
    private void finishWithResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Must be called before the fragment's view is created, since the header reads the bean
     * directly.
     */
    public void setParams(RepairBean repairBean) {
        this.repairBean = repairBean;
    }

    /**
     * Handles a transport-level failure the same way as a business failure: the load-more is
     * marked failed, and pulling is disabled while the list is empty.
     */
    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        pullToRefreshListView.setOnLoadMoreFailure();
        if (beanList.isEmpty()) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        Map<String, Object> map = responseData.getResponseBody();
        // Maps the comment detail into a FixComment. Arrival and overall level are turned into
        // names through the arrive_on_time and evaluation_lv dictionaries. Each rating is parsed
        // with parseFloatSafe, and a blank remark hides its line.
        if("DMSRepairQueryCommentDetail".equals(request.getServiceCode())) {
            FixComment comment = new FixComment();
            BeanUtil.populateBean(map, comment);
            tvIsTIme.setText(DictInfo.getInstance().getName("arrive_on_time", comment.getIsArrivalOnTime()));
            tvTotalComment.setText(DictInfo.getInstance().getName("evaluation_lv", comment.getCommentDegree()));
            if(FormatUtil.isBlank(comment.getCommentRemark())) {
                etCommentContent.setVisibility(View.GONE);
            }
            else {
                etCommentContent.setVisibility(View.VISIBLE);
                etCommentContent.setText(comment.getCommentRemark());
            }
            serviceSpeedRB.setRating(FormatUtil.parseFloatSafe(comment.getServiceSpeed()));
            attitudeRB.setRating(FormatUtil.parseFloatSafe(comment.getAttitude()));
            qualityRB.setRating(FormatUtil.parseFloatSafe(comment.getQuality()));
        }
        else if("DMSRepairFixFinished".equals(request.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter("提交成功");
            finishWithResult();
        }
        else if("DMSReplyRepairOrder".equals(request.getServiceCode())){
            ((BizBaseActivity) getActivity()).showReturnDesc(responseData);
            loadReplyPage(true);
        }
        else if("DMSQueryRepairReplyRecord".equals(request.getServiceCode()) && map != null) {
            // Completes the page advance that loadReplyPage undid. When the result is 1, this was
            // a refresh, so old replies are cleared before the new ones are appended.
            currentPage++;
            pullToRefreshListView.j();
            if (currentPage == 1) {
                beanList.clear();
            }
            // replyList is cast to a list of maps without checking; each entry is copied into a
            // new ReplyBean and appended in order.
            List<Map<String, Object>> listinfo = (List<Map<String, Object>>) map.get("replyList");
            if(!FormatUtil.isEmpty(listinfo)) {
                for (Map<String, Object> infoMap : listinfo) {
                    ReplyBean replyBean = new ReplyBean();
                    BeanUtil.populateBean(infoMap, replyBean);
                    beanList.add(replyBean);
                }
            }

            // With no replies at all, paging is switched off and the reply area follows
            // canComment. Once replies exist, the area is always shown, paging is re-enabled and
            // the adapter receives the list.
            if (beanList.isEmpty()) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                if(canComment()) {
                    llComment.setVisibility(View.VISIBLE);
                }
                else {
                    llComment.setVisibility(View.GONE);
                }
            }
            else {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
                llComment.setVisibility(View.VISIBLE);
                adapter.changeData(beanList);
                // isLastPage arrives as text and is parsed to a boolean, which chooses between the
                // two list-state calls.
                if (FormatUtil.parseBoolean(getStringInObjectMap(map, "isLastPage"))) {
                    pullToRefreshListView.o();
                }
                else {
                    pullToRefreshListView.n();
                }
            }
        }
    }
    /**
     * Backs both image grids in the header: each item is a URL string shown in one ImageView
     * through the shared ImageLoader.
     */
    public class FixGridAdapter extends YWBaseAdapter {
        public FixGridAdapter(Context context, List<String> list) {
            super(context, list);
        }

        class ImageHolder extends YWBaseAdapter.ViewHolder {
            ImageView image;
            public ImageHolder(View view) {
                super(view);
            }
        }


        /**
         * Keeps the ImageView found in the item layout on the holder, so binding does not look it
         * up again.
         */
        public ImageHolder initHolder(View baseView) {
            ImageHolder holder = new ImageHolder(baseView);
            holder.image = (ImageView) findViewById(baseView, R.id.SimpleDraweeView);
            return holder;
        }

        public void displayImage2(int position, YWBaseAdapter.ViewHolder viewHolder, String imageUrl) {
            ImageHolder holder = (ImageHolder) viewHolder;
            ImageLoader.getInstance().displayImage(imageUrl, holder.image);
        }

        /**
         * Items are cast to String, so the list given to the constructor must hold only URL
         * strings.
         */
        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object data) {
            displayImage2(position, holder, (String) data);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Each item is inflated without a parent, so the grid supplies the item's layout
            // params.
            return LayoutInflater.from(context).inflate(R.layout.fix_image_item_grid, null);
        }

        /**
         * Delegates to initHolder, so the holder always has its image field filled before binding.
         */
        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View baseView) {
            return initHolder(baseView);
        }
    }
}
