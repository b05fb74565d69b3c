/*
 * Shows one approval matter and lets the current approver act on it. initViews reads the entry
 * extras and sends WRSQueryCheckRecord; its answer in onJsonSuccess updates taskId, fills blank
 * processMatter, relNum and approverStep from the first record, toggles the action bar and the
 * transfer button, and then inserts the detail and process fragments once. Agree and reject go
 * through confirmCheck to WRSCheck, and transfer goes through TransferActivity with request 74;
 * both outcomes end in finishChecked.
 */
package net.jalmenix.collect.main.check;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseFragment;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.check.bean.BooleanHolder;
import net.jalmenix.collect.main.check.bean.CheckManageBean;
import net.jalmenix.collect.main.check.fragment.CheckSignFragment;
import net.jalmenix.collect.main.check.fragment.CommenCheckDeataisFragment;
import net.jalmenix.collect.main.check.fragment.DepositWithdrawFragment;
import net.jalmenix.collect.main.check.fragment.SalaryWithdrawFragment;
import net.jalmenix.collect.main.sidebar.quit.TransferActivity;
import net.jalmenix.collect.main.sidebar.quit.fragment.CheckProcessFragment;
import net.jalmenix.collect.main.sidebar.quit.fragment.QuitDetailFragment;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 审批详情
 * <p>
 * Opened from a list with the record (a CheckManageBean) and extra_pretype "01" (my application),
 * "02" (to approve) or "03" (from quick approval), or from a chat card with extra_design_id (the
 * relation number) and extra_process_matter. The process records are queried first; they fill the
 * CheckProcessFragment and say whether it is this user's turn (isOrderCheck, taskId). Then the
 * detail fragment of the matter is shown. The approver agrees or rejects here (WRSCheck) or passes
 * the matter on in TransferActivity; either way the lists are told to reload.
 */
public class CheckDetailsActivity extends BizBaseActivity implements StringTripleCallback {

    /**
     * Set when opened from a list and null when opened from a chat card, a case the null checks in
     * createDetailFragment handle.
     */
    private CheckManageBean checkBean;
    private String preType = "";
    private String processId = "";
    private String processMatter = "";
    private String relNum = "";
    /**
     * Identifies the approver's task for WRSCheck and TransferActivity; a non-blank taskId in the
     * record answer replaces the one taken from the bean.
     */
    private String taskId = "";
    private String approverStep = "";
    /**
     * Guards the fragment insertion so that a repeated record answer does not add the fragments a
     * second time.
     */
    private boolean fragmentsShown;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_check_details);
        getTopBar().setTitle("审批详情");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        preType = getIntent().getStringExtra("extra_pretype");
        // A missing extra leaves checkBean null and selects the chat-card branch below.
        checkBean = (CheckManageBean) getIntent().getSerializableExtra(BeanTableNames.checkManageTableName);
        if (checkBean != null) {
            processId = checkBean.getProcessId();
            processMatter = checkBean.getProcessMatter();
            relNum = checkBean.getRelNum();
            taskId = checkBean.getTaskId();
            approverStep = checkBean.getApproverStep();
            // With a bean, the query is keyed by processId in the sixth argument; the chat-card
            // branch keys it by relNum in the first argument instead.
            ApiRequests.queryCheckRecord("", "", "", "", "", processId, "", "", "", this, false);
        } else {
            relNum = getIntent().getStringExtra("extra_design_id");
            processMatter = getIntent().getStringExtra("extra_process_matter");
            // If processMatter is blank here, it is filled from the first record in onJsonSuccess.
            ApiRequests.queryCheckRecord(relNum, "", "", "", "", "", "", "", "", this, false);
        }

        getView2(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree sends checkStatus "01" and reject sends "02", each with its own fixed
                // description, and nothing is sent until the dialog is confirmed.
                confirmCheck("确定同意？", "01", "同意");
            }
        });
        getView2(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCheck("确定拒绝？", "02", "不同意");
            }
        });
        getView2(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckDetailsActivity.this, TransferActivity.class);
                intent.putExtra("APPROVER_STEP", approverStep);
                intent.putExtra("PROCESS_MATTER", processMatter);
                intent.putExtra("SUBMIT", 3);
                intent.putExtra("TASK_ID", taskId);
                // Request 74 is matched in onActivityResult, where RESULT_OK ends this screen as a
                // completed check.
                startActivityForResult(intent, 74);
            }
        });
    }

    /**
     * Only the right button ("确定") submits the task, with an empty list and the fixed "0"
     * argument; the reply comes back as WRSCheck in onJsonSuccess, and cancel does nothing.
     */
    private void confirmCheck(String question, final String checkStatus, final String checkDesc) {
        BaseDialogManager.getInstance().showMessageDialog(this, question, "取消", "确定", new DialogClickListener() {
            @Override
            public void leftClickListener() {
            }

            @Override
            public void rightClickListener() {
                ApiRequests.submitCheck(taskId, new ArrayList<Map<String, String>>(), "", "0", checkStatus,
                        "", checkDesc, "", CheckDetailsActivity.this);
            }
        });
    }

    /**
     * The detail fragment follows the matter: 03 leave, 05 signing, 06 salary withdrawal, 08 deposit
     * withdrawal; every other matter is a general application.
     */
    private BaseFragment createDetailFragment() {
        // Example: matter "05" opened from a chat card has no bean, so CheckSignFragment gets an
        // empty status and name; matter "04" falls through to the general fragment.
        if ("03".equals(processMatter)) {
            return QuitDetailFragment.getInstance(preType, relNum);
        } else if ("05".equals(processMatter)) {
            String status = checkBean == null ? "" : checkBean.getApproverStatus();
            String approverName = checkBean == null ? "" : checkBean.getApproverName();
            return CheckSignFragment.getInstance(status, approverName, relNum);
        } else if ("06".equals(processMatter)) {
            return SalaryWithdrawFragment.getInstance(relNum);
        } else if ("08".equals(processMatter)) {
            return DepositWithdrawFragment.getInstance(relNum);
        }
        return CommenCheckDeataisFragment.getInstance(preType, relNum);
    }

    @Override
    public void onResult(String status, String eid, String name) {
        // Only a non-blank name changes the title, which becomes the name joined by 的 to the
        // dictionary name of processMatter.
        if (!FormatUtil.isBlank(name)) {
            getTopBar().setTitle(name + "的" + DictInfo.getInstance().getName("processMatter", processMatter));
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        Map<String, Object> body = responseData.getResponseBody();
        if ("WRSQueryCheckRecord".equals(config.getServiceCode())) {
            List<CheckManageBean> records = new ArrayList<>();
            // An empty body leaves records empty and the bottom bar and transfer button as they
            // were, but the fragments below are still shown.
            if (!FormatUtil.isEmpty2(body)) {
                List<Map> list = (List<Map>) body.get("checkList");
                if (!FormatUtil.isEmpty2(list)) {
                    for (Map item : list) {
                        CheckManageBean bean = new CheckManageBean();
                        BeanUtil.populateBean(item, bean);
                        records.add(bean);
                    }
                }
                // A blank taskId in the answer keeps the one from the bean, so a record opened
                // from a list still has its task.
                if (!FormatUtil.isBlank(getResponseString(body, "taskId"))) {
                    taskId = getResponseString(body, "taskId");
                }
                // The bar shows only when isOrderCheck is "1" and a taskId is known; for example,
                // "1" with no taskId from either source still hides it.
                boolean myTurn = "1".equals(getResponseString(body, "isOrderCheck")) && !FormatUtil.isBlank(taskId);
                getView2(R.id.ll_bottom).setVisibility(myTurn ? View.VISIBLE : View.GONE);
            }
            if (!records.isEmpty()) {
                CheckManageBean first = records.get(0);
                // Only blank values are filled, so values from the list bean or the chat card take
                // precedence over the first record.
                if (FormatUtil.isBlank(processMatter)) {
                    processMatter = first.getProcessMatter();
                }
                if (FormatUtil.isBlank(relNum)) {
                    relNum = first.getRelNum();
                }
                if (FormatUtil.isBlank(approverStep)) {
                    approverStep = first.getApproverStep();
                }
            }
            // Runs after the fill-in above, so a matter learned only from the first record still
            // decides whether the transfer button shows.
            if (!FormatUtil.isEmpty2(body)) {
                // Only these matters let the approver name the next one in TransferActivity.
                getView2(R.id.tv_transfer).setVisibility(
                        "03".equals(processMatter) || "04".equals(processMatter) ? View.VISIBLE : View.GONE);
            }
            // The fragments are created after the fill-in so that createDetailFragment sees the
            // final processMatter and relNum.
            if (!fragmentsShown) {
                fragmentsShown = true;
                CheckProcessFragment processFragment = new CheckProcessFragment();
                processFragment.setRequestInfo(records);
                replaceFragment(R.id.fl_check_detail, createDetailFragment());
                replaceFragment(R.id.fl_check_process, processFragment);
            }
        } else if ("WRSCheck".equals(config.getServiceCode())) {
            showReturnDesc(responseData);
            finishChecked();
        }
    }

    /**
     * Shared end of agree, reject and transfer: posts BooleanHolder(true) on the default EventBus
     * so the lists reload, returns RESULT_OK and closes.
     */
    private void finishChecked() {
        EventBus.getDefault().post(new BooleanHolder(true));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful transfer ends the screen; if TransferActivity is cancelled, this
        // screen stays open for another action.
        if (resultCode == RESULT_OK && requestCode == 74) {
            finishChecked();
        }
    }
}
