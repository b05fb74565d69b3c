/*
 * Shows a rich-text editor for writing or modifying the plan or summary part of a work record, set
 * up entirely from intent extras. initViews copies the extras into fields, sets the top bar, then
 * loads either a keyed draft (write) or the given content (modify). The right-hand text either
 * just returns OK (write) or sends the edited HTML through ApiRequests.editWorkInfo (modify). A
 * successful edit posts a BooleanHolder, returns the new text and finishes.
 */
package net.jalmenix.collect.main.workrecord;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import java.util.ArrayList;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.RichTextBean;
import net.jalmenix.collect.main.workrecord.bean.BooleanHolder;
import net.jalmenix.collect.widget.RichEditorLayout;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;

import org.greenrobot.eventbus.EventBus;

public class WriteJournalActivity extends BizBaseActivity {

    @BindView(R.id.rich_editor_layout)
    RichEditorLayout richEditor;
    /**
     * Each starts empty but is overwritten in onResponseReceived by the matching extra, which is
     * null when that extra is absent.
     */
    private String type = "";
    private String workId = "";
    private String originalContent = "";
    private String operation = "";
    private String writeFlag = "";
    private String title = "";
    private String hint = "";


    @Override
    protected void initViews() {
        // Set before the content view so the keyboard opens with the editor and the layout shrinks
        // above it instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_write_journal);
        // The extras must be read first: onStatusUpdated uses title and operation, and
        // getItemLayoutId uses operation, writeFlag and hint, which would otherwise still hold the
        // empty defaults.
        onResponseReceived();
        onStatusUpdated();
        getItemLayoutId();
        richEditor.getRichEditor().setFocusable(true);
        richEditor.getRichEditor().focusEditor();

    }

    private void onStatusUpdated() {
        getTopBar().setTitle(title);
        // Only modify and write get a right-hand label; for any other operation the listener below
        // does nothing.
        if ("modify".equals(operation)) {
            getTopBar().setRightText("提交");
        } else if ("write".equals(operation)) {
            getTopBar().setRightText("保存");
        }
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getTopBar().setRightTextListener(rightTextClickListener);
    }

    /**
     * A field initializer, so it already exists when initViews runs even though it is declared
     * after onStatusUpdated.
     */
    private View.OnClickListener rightTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            richEditor.save();
            RichTextBean richTextBean = richEditor.getRichTextBean();
            String uploadText = richTextBean.getHtml().trim();
            if ("modify".equals(operation)) {//修改
                // A blank body sends nothing and shows no message.
                if (!FormatUtil.isBlank(uploadText)) {
                    // Local image paths are swapped for their uploaded addresses before comparing,
                    // so text that differs from originalContent only by such a path counts as
                    // unchanged.
                    for (RichTextBean.OrderImage orderImage : richTextBean.getImages()) {
                        uploadText = uploadText.replace(orderImage.getLocalUrl(), orderImage.getNetUrl());
                    }
                    if (originalContent.equals(uploadText)) {
                        ToastUtil.getInstance().toastInCenter("内容没有修改");
                    } else {
                        //发送网络请求
                        if ("plan".equals(writeFlag)) {
                            // The edited text goes in the second argument for a plan and the first
                            // for a summary; any other writeFlag sends no request.
                            ApiRequests.editWorkInfo("", uploadText, new ArrayList(), "", type, "", workId, "",
                                    "", "", "", WriteJournalActivity.this);
                        } else if ("summary".equals(writeFlag)) {
                            ApiRequests.editWorkInfo(uploadText,"", new ArrayList(), "", type, "", workId, "",
                                    "", "", "", WriteJournalActivity.this);
                        }
                    }
                }
            } else if ("write".equals(operation)) {//保存
                // Write mode sends nothing to the server, and the result carries no extras.
                Intent result = new Intent();
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }
    };

    private void onResponseReceived() {
        Intent intent = getIntent();
        type = intent.getStringExtra("extra_type");
        workId = intent.getStringExtra("extra_work_id");
        operation = intent.getStringExtra("extra_operation");
        originalContent = intent.getStringExtra("extra_content");
        writeFlag = intent.getStringExtra("extra_write_flag");
        title = intent.getStringExtra("extra_title");
        hint = intent.getStringExtra("extra_hint");
    }

    private void getItemLayoutId() {
        if ("write".equals(operation)) {
            richEditor.setHintText(hint);
            if ("plan".equals(writeFlag)) {
                // The key differs by operation, type, part and mobile number; for example write,
                // type 2 and plan give write_2_plan_ followed by the user's mobile.
                richEditor.setRichText(this, operation + "_" + type + "_plan_" + UserInfo.getInstance().getMobile(), "");
            } else if ("summary".equals(writeFlag)) {
                richEditor.setRichText(this, operation + "_" + type + "_summary_" + UserInfo.getInstance().getMobile(), "");
            }
        } else if ("modify".equals(operation)) {
            // Modify passes an empty key and starts from the content given in the extras.
            richEditor.setRichText(this, "", originalContent);
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String viewTag, RequestConfig requestConfig, YWResponseData
            responseData) {
        super.hideLoadingIfNotCache(serviceCode, viewTag, requestConfig, responseData);
        // Re-enables the right-hand text once a request finishes loading so it can be tapped
        // again.
        getTopBar().getRightTextView().setEnabled(true);
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        // Also re-enabled after a failed request.
        getTopBar().getRightTextView().setEnabled(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        // Only the edit reply is handled here; other service codes get just the base class
        // handling.
        if ("WRSEditWorkInfo".equals(config.getServiceCode())) {
            // Posted so EventBus subscribers can react to the changed record before this screen
            // closes.
            EventBus.getDefault().post(new BooleanHolder(true));
            String responseDesc = (String) response.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(responseDesc);
            Intent result = new Intent();
            result.putExtra("extra_write_flag", writeFlag);
            // The caller gets back which part was edited and the editor's trimmed text.
            result.putExtra("extra_content", richEditor.getRichText().trim());
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // unbind sets richEditor to null, so the check keeps a pause after that from failing.
        if (richEditor != null) {
            richEditor.save();
        }
        super.onPause();
    }
}
