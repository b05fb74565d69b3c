/*
 * Collects an application form (reason, description, one approver, a list of recipients and up to
 * a grid of photos) and submits it through ApiRequests.launchApply. Pressing the top bar's right
 * text checks the form, disables that text, and then either submits at once or uploads the photos
 * one by one to Qiniu. Each upload callback starts the next upload, and the last one calls
 * submitApply. Reason and description drafts, the chosen approver and the recipient list are kept
 * in SharedPreferences so they survive between visits. The right text is re-enabled on any failure
 * or when loading ends, and a successful "WRSLaunchApply" response clears the drafts and finishes
 * with RESULT_OK.
 */
package net.jalmenix.collect.main.apply;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.IatBasicActivity;
import net.jalmenix.collect.base.PhotoGridAdapter;
import net.jalmenix.collect.data.EmpCheckBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.personalinfo.BasicInfoActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.main.workrecord.adapter.GridReportAdapter;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.JsonCallback;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class ApplyCommitActivity extends IatBasicActivity
{
    @BindView(R.id.topbar_righttext)
    TextView             tvRightText;
    @BindView(R.id.ll_apply_commit_view)
    ScrollView           ll_apply_commit_view;
    @BindView(R.id.etDesc)
    EditText             etDesc;
    @BindView(R.id.etReason)
    EditText             etReason;
    @BindView(R.id.tvContactName)
    YWTextView           tvContactName;
    private PhotoGridAdapter photoAdapter;
    private String[]     photoPaths;
    @BindView(R.id.gvSendList)
    GridViewInScrollView gvSendList;
    private GridReportAdapter   reportAdapter;
    String approverName;
    String approverEid;
    String approverRid;
    private JsonCallback  uploadCallback;
    /**
     * Position in photoPaths of the photo currently uploading; uploadPhoto sets it and
     * uploadNextPhoto reads it to decide whether to upload more or submit.
     */
    private int           photoIndex     = 0;
    /**
     * Filled by each successful upload with a fileUrl/fileName map and sent with the application;
     * the submit handler replaces it with a fresh list before each attempt.
     */
    private ArrayList<Map<String, String>> uploadedFiles = new ArrayList<>();
    /**
     * SharedPreferences keys for the last chosen approver; chooseApprover writes all three and
     * initViews reads them back.
     */
    String approverNameKey = "apply_approverNameSavekay";
    String approverEidKey = "apply_approverEidSavekay";
    String approverRongIdKey = "apply_approverRongIdSavekay";

    /**
     * The argument is not read; the next step comes from photoIndex alone. With three photos,
     * index 0 or 1 uploads the photo at index 1 or 2, and index 2 calls submitApply.
     */
    private void uploadNextPhoto(String photoPath)
    {
        if (photoIndex >= photoPaths.length - 1) {
            submitApply();
        } else {
            uploadPhoto(photoPaths[photoIndex + 1]);
        }
    }

    /**
     * Uploads one photo under a key built from the user's mobile and the file name, falling back
     * to the saved user name when the mobile is blank.
     */
    private void uploadPhoto(String imgPath)
    {
        showLoading();
        String mobile = UserInfo.getInstance().getValue("mobile");
        if (FormatUtil.isBlank(mobile)) {
            mobile = SharedPreferencesUtil.getStringValue(this, "key_user_name", "");
        }

        // Finds the photo's position by path so uploadNextPhoto knows where the chain is; if the
        // same path appears twice, the last match wins.
        for (int i = 0; i < photoPaths.length; i++) {
            if (photoPaths[i].equals(imgPath)) {
                photoIndex = i;
            }
        }

        final File imgFile = new File(imgPath.replace("file://", ""));
        String fileKey = mobile + "/";
        final String key = fileKey + imgFile.getName();
        // The uploader gets the key without its first character, so an empty mobile gives "/a.jpg"
        // and the key sent is "a.jpg".
        uploadToQiniu(imgFile.getPath(), new BizBaseActivity.UploadCallback() {

            @Override
            public void onUploadFailure(File file, String key, ResponseInfo rinfo) {
                // A failed upload stops the chain and re-enables the submit text so the user can
                // retry from the first photo.
                hideLoading();
                ToastUtil.getInstance().toastInCenter("");
                tvRightText.setEnabled(true);
            }

            @Override
            public void onUploadSuccess(File file, String key, ResponseInfo rinfo) {
                LogUtils.logDebug(BasicInfoActivity.class.getSimpleName(), "upkey = " + key);
                Map fileMap = new HashMap();
                // The "$YWImagePath$" marker is stripped from the returned key before it is stored
                // as the file URL.
                fileMap.put("fileUrl", key.replace("$YWImagePath$",""));
                fileMap.put("fileName", imgFile.getName());
                uploadedFiles.add(fileMap);
                uploadNextPhoto(key.replace("$YWImagePath$",""));
            }

            @Override
            public void onUploadStart(String tmpKey) {

            }
        }, key.substring(1, key.length()));

    }

    /**
     * Restores the saved reason and description drafts, then saves each field on every edit under
     * a key that includes the user's mobile. The text is set before the watchers are added, so
     * restoring does not trigger a save.
     */
    private void getItemLayoutId()
    {
        final String reasonKey = UserInfo.getInstance().getMobile() + "_applyReasonKey";
        final String descKey = UserInfo.getInstance().getMobile() + "_applyDescKey";

        String stringValue = SharedPreferencesUtil.getStringValue(getActivity2(), reasonKey, "");
        String stringValue2 = SharedPreferencesUtil.getStringValue(getActivity2(), descKey, "");
        etReason.setText(stringValue);
        etDesc.setText(stringValue2);

        etReason.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                SharedPreferencesUtil.saveValue(getActivity2(), reasonKey, etReason.getText().toString());
            }
        });
        etDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                SharedPreferencesUtil.saveValue(getActivity2(), descKey, etDesc.getText().toString());
            }
        });


    }

    private void initTopBar()
    {
        // Title and right text are set to empty strings here; the visible labels come from
        // elsewhere.
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        getTopBar().setRightText("");
        getTopBar().setRightTextListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 先上传图片
                photoPaths = (String[]) photoAdapter.getDataList().toArray(new String[photoAdapter.getCount() - 1]);

                // photoPaths is taken first because both the upload chain and the empty check
                // below read it. The EditText array is empty, so only the approver field is
                // checked as required.
                if (!InputValidator.checkEditTexts(ApplyCommitActivity.this, new EditText[]{})) {
                    return;
                }
                if(!InputValidator.checkSelectedViews(ApplyCommitActivity.this, tvContactName)){
                    return;
                }

                // Disabled until the request ends so a second tap cannot start another upload
                // chain or a duplicate submission; hideLoadingIfNotCache and onFailure turn it
                // back on.
                tvRightText.setEnabled(false);
                // With no photos the application goes out with an empty file list; otherwise the
                // chain starts at index 0 and ends in submitApply.
                if (FormatUtil.isEmpty2(photoPaths)) {
                    uploadedFiles = new ArrayList<>();
                    submitApply();
                } else {
                    uploadedFiles = new ArrayList<>();
                    photoIndex = 0;
                    uploadPhoto(photoPaths[0]);
                }
            }
        });
    }

    private void submitApply()
    {
        // Sends the trimmed description and reason, the recipients as reporter maps, company and
        // user data, the approver name and eid, and the uploaded files, with this activity as the
        // callback, so the response arrives in onJsonSuccess or onFailure below.
        ApiRequests.launchApply(etDesc.getText().toString().trim(), toReporterMaps(senderList), etReason.getText().toString().trim(),
                UserInfo.getInstance().getCommunityName(), UserInfo.getInstance().getCompanyID(), UserInfo.getInstance().getCompanyName(), approverName, UserInfo.getInstance().getCid(),
                uploadedFiles, approverEid,
                this);
    }
    /**
     * Stores the recipient list as JSON under a key ending in the user's mobile; initViews reads
     * the same key to preload the list next time.
     */
    private void saveSenderList()
    {
        String conList = JsonUtil.toJson(senderList);
        SharedPreferencesUtil.saveValue(this, "SENDER_LIST_KEY_APPLY_NEW" + UserInfo.getInstance().getMobile(), conList);
    }

    /**
     * Turns each EmpCheckBean into a map of reporterId (eid) and reporter (name), keeping the list
     * order; null or empty input gives an empty list.
     */
    public List<Map<String, String>> toReporterMaps(List<EmpCheckBean> senderList){
        List<Map<String,String>> list = new ArrayList<>();
        if(!FormatUtil.isEmpty2(senderList)){
            for(int i=0; i<senderList.size();i++){
                Map<String,String> map = new HashMap<>();
                map.put("reporterId",senderList.get(i).getEid());
                map.put("reporter",senderList.get(i).getName());
                list.add(map);
            }
        }else{
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Re-enables the submit text whenever a request finishes loading, so the form is usable again
     * after an error response as well.
     */
    @Override
    protected void hideLoadingIfNotCache(String cacheKey, String url, final RequestConfig requestConfig, YWResponseData responseData)
    {
        super.hideLoadingIfNotCache(cacheKey, url, requestConfig, responseData);
        tvRightText.setEnabled(true);
    }

    private List<EmpCheckBean> senderList = new ArrayList<>();
    /**
     * Tapping a recipient removes it at that grid position; the grid is hidden once the list is
     * empty.
     */
    private AdapterView.OnItemClickListener senderItemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            senderList.remove(position);
            reportAdapter.changeData(senderList);
            if(FormatUtil.isEmpty2(senderList)){
                gvSendList.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Opens the person picker with the current recipients' ids. Only the first chosen person
     * becomes the approver, and their eid, name and RUserId are saved so initViews can restore
     * them.
     */
    @OnClick(R.id.contactView)
    public void chooseApprover()
    {
        choosePerson(PersonalInfoCache.getInstance().joinEmpIds(senderList), senderList, "", "0", new BizBaseActivity.PersonCallback() {

            @Override
            public void onPersonsChosen(List<EmpCheckBean> chosenPersons) {
                if (!FormatUtil.isEmpty2(chosenPersons)) {
                    approverEid = chosenPersons.get(0).getEid();
                    approverName = chosenPersons.get(0).getName();
                    approverRid = chosenPersons.get(0).getRUserId();
                    tvContactName.setText(approverName);
                    SharedPreferencesUtil.saveValue(getActivity2(), approverEidKey, approverEid);
                    SharedPreferencesUtil.saveValue(getActivity2(), approverNameKey, approverName);
                    SharedPreferencesUtil.saveValue(getActivity2(), approverRongIdKey, approverRid);

                }
            }
        });
    }

    /**
     * Picks recipients with an empty preselection. A non-empty result replaces senderList as a
     * whole rather than adding to it, and an empty result leaves it unchanged.
     */
    @OnClick(R.id.iv_add_person)
    public void ivAddPerson()
    {
        choosePerson(PersonalInfoCache.getInstance().joinEmpIds(senderList), new ArrayList<EmpCheckBean>(), "", "2", new BizBaseActivity.PersonCallback() {
            @Override
            public void onPersonsChosen(List<EmpCheckBean> chosenPersons) {
                if(!FormatUtil.isEmpty2(chosenPersons)){
                    gvSendList.setVisibility(View.VISIBLE);
                    senderList = chosenPersons;
                    reportAdapter.changeData(senderList);
                }
            }
        });
    }

    /**
     * Points voice input at the description field before starting it, so the recognised text goes
     * to etDesc.
     */
    @OnClick(R.id.ll_etDesc)
    public void ll_etDesc()
    {
        setEditText(etDesc);
        startVoiceInput();
    }

    @Override
    protected void initViews()
    {
        // Resizes the layout for the keyboard and keeps it hidden at start; set before
        // setContentView so it applies to the first layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.apply_commit_layout);

        initTopBar();

        addKeyboardScrollListener(ll_apply_commit_view, this);
        /*
         * 载入上次联系人
         */
        String lastSenderList = SharedPreferencesUtil.getStringValue(this, "SENDER_LIST_KEY_APPLY_NEW"+UserInfo.getInstance().getMobile(), "");
        // Each saved entry is a JSON map that is copied field by field into a new EmpCheckBean,
        // rebuilding the recipient list from the last successful submission.
        if (FormatUtil.isBlank(lastSenderList) == false) {
            List list = (List) JsonUtil.fromJson(lastSenderList);
            senderList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                EmpCheckBean emp = new EmpCheckBean();
                BeanUtil.populateBean((Map) list.get(i), emp);
                senderList.add(emp);
            }
        }

        // Runs after the saved recipients are loaded so the adapter is created with them, and the
        // grid is shown only when the list is not empty.
        getItemLayoutId();
        reportAdapter = new GridReportAdapter(this, senderList);
        gvSendList.setAdapter(reportAdapter);

        if(!FormatUtil.isEmpty2(senderList)){
            gvSendList.setVisibility(View.VISIBLE);
        }
        // 图片
        GridView gridView = findViewById(R.id.noScrollgridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new PhotoGridAdapter(this, null);
        // The add button sits at position 3. Tapping the last grid cell is treated as the add
        // button and takes a picture; any other cell opens the image viewer at that position.
        photoAdapter.setAddButtonPosition(3);
        gridView.setAdapter(photoAdapter);
        gvSendList.setOnItemClickListener(senderItemClickListener);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                if (position == photoAdapter.getCount() - 1) {
                    takePictureForEdit(new BizBaseActivity.PictureCallback() {
                        @Override
                        public void onPictureTaken(String imgPath) {
                            String imgUri = "file://" + imgPath;
                            photoAdapter.addPhoto(imgUri);
                        }
                    });
                } else {
                    String[] paths = (String[]) photoAdapter.getDataList().toArray(new String[photoAdapter.getCount() - 1]);
                    showImages(paths, position);
                }
            }

        });


        // A JsonCallback whose success handler continues the photo chain and whose failure handler
        // shows a toast, hides loading and re-enables the submit text.
        this.uploadCallback = new JsonCallback() {

            @Override
            public void reLoad(RequestConfig requestConfig)
            {

            }

            @Override
            public void onRequestStart(RequestConfig requestConfig)
            {

            }

            @Override
            public boolean preFilter(RequestConfig requestConfig, YWResponseData responseData)
            {

                return false;
            }

            @Override
            public void onJsonSuccess(RequestConfig requestConfig,
                                      YWResponseData responseData)
            {
                String filePath = FormatUtil.getMapString(responseData.getResponseBody(), "filePath");
                LogUtils.logDebug("info", "filePath = " + filePath);
                uploadNextPhoto(filePath);
            }

            @Override
            public void onFailure(RequestConfig pRequestConfig)
            {
                ToastUtil.getInstance().toastInCenter("");
                hideLoading();
                tvRightText.setEnabled(true);
            }
        };

        // An approver passed in the intent is used only when eid, name and rid are all non-blank;
        // otherwise the saved approver is used, again only when all three are non-blank.
        if(!FormatUtil.isBlank(getIntent().getStringExtra("extra_eid")) && !FormatUtil.isBlank(getIntent().getStringExtra("extra_name"))
                && !FormatUtil.isBlank(getIntent().getStringExtra("extra_rid"))){
            approverEid = getIntent().getStringExtra("extra_eid");
            approverName = getIntent().getStringExtra("extra_name");
            approverRid = getIntent().getStringExtra("extra_rid");
            tvContactName.setText(approverName);
        } else {//读沙河中的
            String saveName = SharedPreferencesUtil.getStringValue(getActivity2(), approverNameKey, "");
            String saveEid = SharedPreferencesUtil.getStringValue(getActivity2(), approverEidKey, "");
            String saveRid = SharedPreferencesUtil.getStringValue(getActivity2(), approverRongIdKey, "");

            if(!FormatUtil.isBlank(saveName) && !FormatUtil.isBlank(saveEid) && !FormatUtil.isBlank(saveRid)){
                approverEid = saveEid;
                approverName = saveName;
                approverRid = saveRid;
                tvContactName.setText(approverName);
            }
        }
    }

    /**
     * Re-enables the submit text after a failed request so the user can try again.
     */
    @Override
    public void onFailure(RequestConfig pRequestConfig) {
        super.onFailure(pRequestConfig);
        tvRightText.setEnabled(true);
    }
    @Override
    public void onJsonSuccess(RequestConfig pRequestConfig, YWResponseData pResponse) {
        super.onJsonSuccess(pRequestConfig, pResponse);
        // Other service codes pass through to the superclass only. A successful apply shows the
        // server's returnDesc, clears both drafts, keeps the recipients for next time and closes
        // with RESULT_OK.
        if("WRSLaunchApply".equals(pRequestConfig.getServiceCode())){
            String res = (String) pResponse.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(res);
            final String reasonKey = UserInfo.getInstance().getMobile() + "_applyReasonKey";
            final String descKey = UserInfo.getInstance().getMobile() + "_applyDescKey";
            SharedPreferencesUtil.saveValue(getActivity2(), reasonKey, "");
            SharedPreferencesUtil.saveValue(getActivity2(), descKey, "");
            saveSenderList();
            setResult(RESULT_OK);//返回标志
            finish();
        }
    }
}
