/*
 * Collects the completion details for a bill payment: a description field, a photo grid, a switch
 * and a confirm button, each wired to its own listener. initViews reads the BillPayItem and
 * identity from the intent. uploadImages sends the first chosen image through uploadToQiniu to a
 * path built from the user's mobile number, and a BillUploadCallback receives the result. Any
 * successful JSON response closes the screen.
 */
package net.jalmenix.collect.main.bill;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import com.gc.materialdesign.views.Switch;

import java.io.File;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.PhotoGridAdapter;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.bill.entity.BillPayItem;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;

public class BillFinishActivity extends BizBaseActivity {

    YWEditText               descEdit;
    BillPayItem              payItem;
    PhotoGridAdapter         photoAdapter;
    View                     photoView;
    private GridView         gridView;                                      // 网格显示缩略图
    String                   identity;
    String      defaultIdentity = "1";
    Switch                   isOpenSwitch;
    YWButton                 confirmButton;

    void uploadImages(String[] images) {
        String mobile = UserInfo.getInstance().getValue("mobile");
        // The mobile number comes from UserInfo, then from the saved "username" preference, then
        // defaults to an empty string.
        if (FormatUtil.isEmpty(mobile)) {
            mobile = SharedPreferencesUtil.getStringValue(this,
                    "username",
                    "");
        }

        File file = new File(images[0].replace("file://", ""));

        // Example: mobile M and file a.jpg give the key paying/M/a.jpg once substring(1) drops the
        // leading slash; an empty mobile gives paying//a.jpg.
        String fileDir = "/paying/" + mobile + "/";
        String fileName = file.getName();
        UploadCallback cb = new BillUploadCallback(this);
        // The loading indicator is shown before the upload starts.
        showLoading();

        uploadToQiniu(file.getPath(), cb, (fileDir + fileName).substring(1));
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.bill_finish_layout);

        payItem = (BillPayItem) getIntent().getSerializableExtra("billPayItem");
        identity = getIntent().getStringExtra("identity");

        getTopBar().setTitle("代缴完成");
        getTopBar().setLeftImageListener(new HistoryBackListener(this));

        descEdit = (YWEditText) getView2(R.id.etDesc);
        photoView = getView2(R.id.photoView);
        gridView = findViewById(R.id.noScrollgridview);

        if ("1".equals(identity)) {
        }
        // ColorDrawable(0) is transparent, so tapping a grid cell shows no highlight.
        gridView.setSelector(new ColorDrawable(0));
        photoAdapter = new PhotoGridAdapter(this, null);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));

        isOpenSwitch = (Switch) getView2(R.id.isOpen);
        // The switch starts checked every time the screen opens.
        isOpenSwitch.setChecked(true);
        isOpenSwitch.setOncheckListener(new ServiceSwitchListener(this));

        confirmButton = (YWButton) getView2(R.id.btnConfirm);
        confirmButton.setOnClickListener(new ConfirmButtonListener(this));

    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data) {
        super.onJsonSuccess(request, data);
        finish();
    }
}
