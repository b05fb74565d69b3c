/*
 * Collects a transfer submission. It reads the approver step, process matter, submit type and task
 * id from the launching intent, then shows or hides the recipient list, the check step and the
 * checker picker to match. Recipients picked through choosePerson go into selectedPersons and a
 * grid, and tapping a grid item removes it; a checker picked the same way fills checkPersonId and
 * checkPersonName. Confirming reads the reason, disables the confirm text and calls
 * ApiRequests.submitCheck with this activity as callback. The callbacks enable the confirm text
 * again, and a WRSCheck success toasts the server's description, sets RESULT_OK and finishes.
 */
package net.jalmenix.collect.main.sidebar.quit;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.IatBasicActivity;
import net.jalmenix.collect.data.EmpCheckBean;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.main.workrecord.adapter.GridReportAdapter;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 交接
 */
public class TransferActivity extends IatBasicActivity {

    @BindView(R.id.topbar_righttext)
    TextView tvRightText;

    @BindView(R.id.slTransferView)
    ScrollView slTransferView;

    @BindView(R.id.llCheckView)
    View llCheckView;

    @BindView(R.id.layout_check_step)
    RelativeLayout layoutCheckStep;

    @BindView(R.id.tv_check_step)
    YWTextView tvCheckStep;

    @BindView(R.id.gvSendList)
    GridViewInScrollView gvSendList;

    @BindView(R.id.llSendView)
    View llSendView;

    @BindView(R.id.etQuitReason)
    EditText etQuitReason;

    @BindView(R.id.tvCheckPerson)
    YWTextView tvCheckPerson;

    private GridReportAdapter reportAdapter;
    /**
     * Sent unchanged in every submit call, and each of the three known submit types resets it to
     * an empty string.
     */
    private String extraInfo = "";
    private String quitReason;
    /**
     * Overwritten from the APPROVER_STEP extra in getItemLayoutId before tvCheckStep shows it.
     */
    private String approverStep = "";
    private String checkPersonId;
    private String checkPersonName;
    private String taskId;
    /**
     * Read from the SUBMIT extra with default 0. Values 1, 2 and 3 choose the layout and the
     * submit behaviour; with any other value the confirm tap sends nothing.
     */
    private int submitType;
    private String processMatter;

    /**
     * Stays unassigned until ivAddPerson gets a non-empty pick, then refers to the same list the
     * grid adapter was built from.
     */
    private List<EmpCheckBean> selectedPersons;   // 选中的人

    @Override
    protected void initViews() {
        // Keeps the keyboard hidden when the screen opens and resizes the window when it appears,
        // instead of letting it cover the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_transfer_layout);
        initTopBar();
        // Must run before tvCheckStep.setText, because this call is what fills approverStep from
        // the intent.
        getItemLayoutId();

        tvCheckStep.setText(approverStep);
        gvSendList.setOnItemClickListener(removePersonListener);
        addKeyboardScrollListener(slTransferView, this);
    }

    /**
     * 初始化TopBar
     */
    private void initTopBar() {
        getTopBar().setRightText(R.string.comfirm);
        getTopBar().setLeftImageListener(finishListener);
        getTopBar().setRightTextListener(submitListener);
    }

    /**
     * 读取传入参数并按提交类型和事项设置界面
     */
    private void getItemLayoutId() {
        approverStep = getIntent().getStringExtra("APPROVER_STEP");
        processMatter = getIntent().getStringExtra("PROCESS_MATTER");
        submitType = getIntent().getIntExtra("SUBMIT", 0);
        taskId = getIntent().getStringExtra("TASK_ID");

        // Type 1 also hides the recipient section, and all three known types clear extraInfo and
        // the title.
        if (submitType == 1) {
            extraInfo = "";
            getTopBar().setTitle("");
            llSendView.setVisibility(View.GONE);
        } else if (submitType == 2) {
            extraInfo = "";
            getTopBar().setTitle("");
        } else if (submitType == 3) {
            extraInfo = "";
            getTopBar().setTitle("");
        }

        // 这些事项不显示发送人
        if ("02".equals(processMatter) || "01".equals(processMatter)
                || "08".equals(processMatter)) {
            llSendView.setVisibility(View.GONE);
        }

        // For matter 03 the check step keeps whatever visibility the layout gives it.
        if (!"03".equals(processMatter)) {
            layoutCheckStep.setVisibility(View.VISIBLE);
        }


        // The checker picker shows only for matter 03 or 04 with submit type 3. For example,
        // matter 04 with type 2 hides it, and matter 05 hides it for every type.
        if (("03".equals(processMatter) || "04".equals(processMatter))) {
            if (submitType == 1 || submitType == 2) {
                llCheckView.setVisibility(View.GONE);
            } else if (submitType == 3) {
                llCheckView.setVisibility(View.VISIBLE);
            }
        } else {
            llCheckView.setVisibility(View.GONE);
        }

    }

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private AdapterView.OnItemClickListener removePersonListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // 删除发送人
            selectedPersons.remove(position);
            // Removal is by grid position, which matches the list because the adapter was built
            // from this same list. Removing the last person hides the grid.
            reportAdapter.changeData(selectedPersons);
            if (FormatUtil.isEmpty2(selectedPersons)) {
                gvSendList.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 确认按钮事件
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Types 2 and 3 turn a blank reason into an empty string, while type 1 sends the
            // trimmed text as read.
            quitReason = etQuitReason.getText().toString().trim();

            if (submitType == 1) {
                if (InputValidator.checkEditTexts(TransferActivity.this, new EditText[]{})) {
                    MobclickAgent.onEvent(getActivity2(), "Audit_00000005");
                    // Disabled before the request so repeated taps cannot send twice;
                    // hideLoadingIfNotCache and onFailure enable it again.
                    tvRightText.setEnabled(false);
                    ApiRequests.submitCheck(taskId
                            , toReporterMaps(selectedPersons), ""
                            , "", extraInfo, "", quitReason, "", TransferActivity.this);
                }
            } else if (submitType == 2) {
                MobclickAgent.onEvent(getActivity2(), "Audit_00000008");
                tvRightText.setEnabled(false);
                if (FormatUtil.isBlank(quitReason)) {
                    quitReason = "";
                }
                ApiRequests.submitCheck(taskId
                        , toReporterMaps(selectedPersons), ""
                        , "", extraInfo, "", quitReason, "", TransferActivity.this);
            } else if (submitType == 3) {
                if (FormatUtil.isBlank(quitReason)) {
                    quitReason = "";
                }
                // Type 3 sends only after tvCheckPerson passes the selected-view check, and it is
                // the only type that sends checkPersonId and checkPersonName.
                if (InputValidator.checkSelectedViews(TransferActivity.this, tvCheckPerson)) {
                    MobclickAgent.onEvent(getActivity2(), "Audit_00000012");
                    tvRightText.setEnabled(false);
                    ApiRequests.submitCheck(taskId
                            , toReporterMaps(selectedPersons)
                            , "", "", extraInfo, checkPersonId, quitReason, checkPersonName, TransferActivity.this);
                }
            }
        }
    };

    /**
     * Maps each selected employee, in list order, to reporterId (eid) and reporter (name). For
     * example, two picks give two maps, and a list that isEmpty2 reports as empty gives an empty
     * list.
     */
    public List<Map<String, String>> toReporterMaps(List<EmpCheckBean> selects) {
        List<Map<String, String>> maplist = new ArrayList<>();
        if (!FormatUtil.isEmpty2(selects)) {
            for (int i = 0; i < selects.size(); i++) {
                Map<String, String> idsMap = new HashMap<>();
                idsMap.put("reporterId", selects.get(i).getEid());
                idsMap.put("reporter", selects.get(i).getName());
                maplist.add(idsMap);
            }
        } else {
            maplist = new ArrayList<>();
        }
        return maplist;
    }

    /**
     * 添加接收人
     */
    @OnClick(R.id.iv_add_person)
    public void ivAddPerson() {
        // Passes the joined ids of the current picks with mode "2". A non-empty result replaces
        // selectedPersons entirely and gets a fresh adapter, while an empty result keeps the
        // earlier picks.
        choosePerson(PersonalInfoCache.getInstance().joinEmpIds(selectedPersons), new ArrayList<EmpCheckBean>(), "",
                "2", new BizBaseActivity.PersonCallback() {
                    @Override
                    public void onPersonsChosen(List<EmpCheckBean> selectedPersonss) {

                        if (!FormatUtil.isEmpty2(selectedPersonss)) {
                            gvSendList.setVisibility(View.VISIBLE);
                            selectedPersons = selectedPersonss;
                            reportAdapter = new GridReportAdapter(TransferActivity.this, selectedPersonss);
                            gvSendList.setAdapter(reportAdapter);
                        }

                    }

                });
    }

    /**
     * 选择审核人
     */
    @OnClick(R.id.llCheckView)
    public void llCheckView() {
        ((BizBaseActivity) getActivity2()).choosePerson(PersonalInfoCache.getInstance().joinEmpIds(selectedPersons),
                selectedPersons, "",
                "0", new BizBaseActivity.PersonCallback() {
                    @Override
                    public void onPersonsChosen(List<EmpCheckBean> selectedPersonss) {
                        // Only the first chosen person becomes the checker, and an empty result
                        // keeps the previous checker.
                        if (!FormatUtil.isEmpty2(selectedPersonss)) {
                            checkPersonId = selectedPersonss.get(0).getEid();
                            checkPersonName = selectedPersonss.get(0).getName();
                            tvCheckPerson.setText(checkPersonName);
                        }
                    }
                });
    }

    /**
     * 离职交接原因
     */
    @OnClick(R.id.llQuitReason)
    public void llQuitReason() {
        // The target field is set before voice input starts.
        setEditText(etQuitReason);
        startVoiceInput();
    }

    @Override
    protected void hideLoadingIfNotCache(String controlId, String cacheKey, RequestConfig config,
                                         YWResponseData responseData) {
        super.hideLoadingIfNotCache(controlId, cacheKey, config, responseData);
        // Enables the confirm text again once the base class has handled hiding the loading for
        // this response.
        tvRightText.setEnabled(true);
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        tvRightText.setEnabled(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        // Only the submit response, with service code WRSCheck, closes the screen: it toasts
        // returnDesc from the response header and returns RESULT_OK to the caller.
        if ("WRSCheck".equals(config.getServiceCode())) {
            String returnDesc = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            setResult(RESULT_OK);
            finish();
        }
    }
}
