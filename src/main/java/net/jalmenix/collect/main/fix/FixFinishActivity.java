/*
 * Completes a repair. The user adds photos to a grid, and confirm either finishes the repair with
 * no images or uploads the photos one at a time to Qiniu, then sends finishRepair with status "03"
 * and the uploaded keys joined by commas. Uploads are chained: uploadImage starts one, its success
 * callback calls onTotalCount, which appends the key and then starts the next upload or sends the
 * finish request. pathIndex, uploadedPaths and selectedPaths are the state shared along that
 * chain. Any JSON success on the activity sets RESULT_OK and closes it.
 */
package net.jalmenix.collect.main.fix;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.PhotoGridAdapter;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.collect.main.sidebar.personalinfo.BasicInfoActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.RequestCallback;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 完成维修
 */
public class FixFinishActivity extends BizBaseActivity {
    private RepairBean repairBean;
    private PhotoGridAdapter photoAdapter;
    private String[] selectedPaths;
    private YWTextView phoneHintView;

    /**
     * Index in selectedPaths of the upload in progress; reset to 0 on each confirm.
     */
    private int pathIndex = 0;
    /**
     * Comma-separated remote keys collected so far; reset on each confirm so a retry starts clean.
     */
    private String uploadedPaths = "";

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.fix_finish_layout);
        repairBean = (RepairBean) getIntent().getSerializableExtra("repairBean");

        getTopBar().setTitle("完成维修");
        getTopBar().setLeftImage(R.drawable.close_left);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView noScrollgridview = findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(0x00000000));
        photoAdapter = new PhotoGridAdapter(this, null);
        phoneHintView = (YWTextView) getView2(R.id.tvPhoneNumHint);
        photoAdapter.setAddButtonPosition(1);

        noScrollgridview.setAdapter(photoAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The last grid cell is the add button, so a tap there takes a picture, and a tap
                // on any other cell previews the photos starting at that position.
                if (position == photoAdapter.getCount() - 1) {
                    takePicture(new PictureCallback() {
                        @Override
                        public void onPictureTaken(String picPath) {
                            String path = "file://" + picPath;
                            photoAdapter.addPhoto(path);
                            // The count includes the add cell, so the hint stays visible only
                            // while no photo has been added.
                            if (photoAdapter.getCount() <= 1) {
                                phoneHintView.setVisibility(View.VISIBLE);
                            } else {
                                phoneHintView.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    List<String> selectedPicPath = photoAdapter.getDataList();
                    String[] imgPaths = selectedPicPath.toArray(new String[photoAdapter.getCount() - 1]);
                    showImages(imgPaths, position);
                }
            }
        });

        YWButton confirmBtn = (YWButton) getView2(R.id.btnConfirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectedPicPath = photoAdapter.getDataList();
                // getCount includes the add cell, so the array is sized to the photo count; two
                // photos give a count of 3 and an array of 2.
                selectedPaths = selectedPicPath.toArray(new String[photoAdapter.getCount() - 1]);
                if (FormatUtil.isEmpty2(selectedPaths)) {
                    // With no photos the repair is finished at once with an empty image list.
                    ApiRequests.finishRepair(repairBean.getRepairNo(), "", "", "03", FixFinishActivity.this);
                } else {
                    uploadedPaths = "";
                    pathIndex = 0;
                    uploadImage(selectedPaths[pathIndex]);
                }
            }
        });
        uploadListener = new RequestCallback() {
            @Override
            public void reLoad(RequestConfig request) {

            }

            @Override
            public void onFailure(RequestConfig request) {
                ToastUtil.getInstance().toastInCenter("上传图像失败，请稍候重试");
                hideLoading();
            }

            @Override
            public boolean preFilter(RequestConfig requestConfig, YWResponseData responseData) {
                return false;
            }

            @Override
            public void onJsonSuccess(RequestConfig request, YWResponseData response) {
                String path = FormatUtil.getMapString(response.getResponseBody(), "filePath");
                LogUtils.logDebug("info", "filePath = " + path);
                onTotalCount(path);
            }

            @Override
            public void onRequestStart(RequestConfig request) {

            }
        };
    }

    private RequestCallback uploadListener;


    /**
     * Appends the finished key. If this was the last path, the finish request is sent; otherwise
     * the next upload starts and a comma is appended, which lands before that upload's key as long
     * as its callback arrives later. Three photos give k1,k2,k3.
     */
    private void onTotalCount(String path) {
        uploadedPaths += path;
        if (pathIndex >= selectedPaths.length - 1) {
            ApiRequests.finishRepair(repairBean.getRepairNo(), "", uploadedPaths, "03", this);
        } else {
            uploadImage(selectedPaths[pathIndex+1]);
            uploadedPaths += ",";
        }
    }

    private void uploadImage(String path) {
        showLoading();
        // The remote folder is named after the user's mobile, or the stored user name when the
        // mobile is blank.
        String baseline = "/WuYeBeiBei/Repairman/%s/";
        String name = UserInfo.getInstance().getValue("mobile");
        if (FormatUtil.isBlank(name)) {
            name = SharedPreferencesUtil.getStringValue(this, "key_user_name", "");
        }

        baseline = String.format(baseline, name);

        // Finds the given path in selectedPaths so onTotalCount knows which index finished; with
        // duplicate paths the last match wins.
        for (int i = 0; i < selectedPaths.length; i++) {
            if (selectedPaths[i].equals(path)) {
                pathIndex = i;
            }
        }

        File f = new File(path.replace("file://", ""));
        String remoteKey = baseline + f.getName();

        uploadToQiniu(f.getPath(), new UploadCallback() {
            @Override
            public void onUploadStart(String key) {

            }

            @Override
            public void onUploadSuccess(File file, String key, ResponseInfo info) {
                LogUtils.logDebug(BasicInfoActivity.class.getSimpleName(), "upkey = " + key);
                // The "$YWImagePath$" marker is removed from the returned key before the key is
                // collected.
                onTotalCount(key.replace("$YWImagePath$",""));
            }

            @Override
            public void onUploadFailure(File file, String key, ResponseInfo info) {
                // A failure stops the chain; keys already collected are dropped on the next
                // confirm, which restarts from the first photo.
                hideLoading();
                ToastUtil.getInstance().toastInCenter("上传图像失败，请稍候重试");
            }
        }, remoteKey.substring(1, remoteKey.length()));
    }


    /**
     * Every JSON reply routed here, such as the finishRepair result, closes the screen with
     * RESULT_OK.
     */
    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        setResult(RESULT_OK);
        finish();
    }
}
