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
import net.jalmenix.lib.asynchttp.HttpUtils;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.constant.Constants;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.utils.CheckUtil;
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

    /**
     * Uploads only images[0], so the array must hold at least one entry. The target folder is
     * "/paying/<mobile>/". The mobile comes from UserInfo, or else from the saved "username".
     */
    private void uploadImages(String[] images) {
        String mobile = UserInfo.getInstance().getValue("mobile");
        if (CheckUtil.isEmpty(mobile)) {
            mobile = SharedPreferencesUtil.getStringValue(this,
                    "username",
                    "");
        }

        File file = new File(images[0].replace("file://", ""));

        String fileDir = "/paying/" + mobile + "/";
        String fileName = Constants.UPLOAD_FILE_NAME;
        UploadCallback cb = new UploadCallback(this);
        showProgress();

        HttpUtils.uploadFile(file, fileDir, fileName,
                cb);
    }

    @Override
    protected void initView() {

        setContentView(R.layout.bill_finish_layout);

        payItem = (BillPayItem) getIntent().getSerializableExtra("billPayItem");
        identity = getIntent().getStringExtra("identity");

        getTitleBar().setTitle("代缴完成");
        getTitleBar().setLeftImageListener(new BillFinishBackListener(this));

        descEdit = (YWEditText) findView(R.id.etDesc);
        photoView = findView(R.id.photoView);
        gridView = (GridView) findViewById(R.id.noScrollgridview);

        if ("1".equals(identity)) {
        }
        // Colour 0 is fully transparent, so grid items show no selection highlight.
        gridView.setSelector(new ColorDrawable(0));
        photoAdapter = new PhotoGridAdapter(this, null);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));

        isOpenSwitch = (Switch) findView(R.id.isOpen);
        // The switch starts in the on position.
        isOpenSwitch.setChecked(true);
        isOpenSwitch.setOncheckListener(new ServiceSwitchListener(this));

        confirmButton = (YWButton) findView(R.id.btnConfirm);
        confirmButton.setOnClickListener(new ConfirmButtonListener(this));

    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData data) {
        super.onJsonSuccess(request, data);
        finish();
    }
}
