package net.jalmenix.collect.zxing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 扫一扫。extra_scan_type 0：把结果（extra_scan_result）交回调用方；1：网址在网页中打开，其余内容提示出来。
 * The camera is a device: in this build a text field stands in for the camera preview and its
 * decoder, and a code typed there takes the same way as a decoded one (onCodeScanned).
 */
public class CaptureActivity extends BizBaseActivity {

    private int scanType;
    private EditText codeEdit;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_capture);
        getTopBar().setTitle("扫一扫");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scanType = getIntent().getIntExtra("extra_scan_type", 0);
        codeEdit = getView2(R.id.et_scan_code);
        findViewById(R.id.btn_scan_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                if (!FormatUtil.isBlank(code)) {
                    onCodeScanned(code);
                }
            }
        });
    }

    public void onCodeScanned(String result) {
        if (scanType == 0) {
            Intent data = new Intent();
            data.putExtra("extra_scan_result", result);
            setResult(Activity.RESULT_OK, data);
        } else if (result.startsWith("http://") || result.startsWith("https://")) {
            openWebViewNoShare(result, "", "");
        } else {
            ToastUtil.getInstance().toastInCenter(result);
        }
        finish();
    }
}
