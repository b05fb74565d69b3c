/*
 * Shows the details of one signed record fetched by its number, with its attached files listed and
 * openable. getInstance stores the number, approver name and approver status as arguments.
 * initView reads them back and sends the query. onJsonSuccess then fills a SignedDetailsBean from
 * the reply, inflates one row per attached file, and shows or hides field groups by sign type and
 * status. Tapping a file row previews an image full screen, or opens another kind of file from a
 * local cache, downloading it first when needed; the loaded bean stays readable through
 * getDetailBean and getInfor.
 */
package net.jalmenix.collect.main.check.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.check.StringTripleCallback;
import net.jalmenix.collect.main.check.bean.SignedDetailsBean;
import net.jalmenix.collect.main.check.bean.SignedFileListBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FileOpenUtil;
import net.jalmenix.lib.util2.FileUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

import org.apache.http.Header;

public class CheckSignFragment extends BizFragment {

    /**
     * The view fields below are assigned from the inflated layout by CheckSignFragment_ViewBinding
     * and set back to null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.tvSignType)
    YWTextView tvSignType;
    @BindView(R.id.tvStatus)
    YWTextView tvStatus;
    @BindView(R.id.tvContract)
    YWTextView tvContract;
    @BindView(R.id.tvRelContract)
    YWTextView tvRelContract;
    @BindView(R.id.tv_accessory_contract)
    YWTextView tvAccessoryContract;
    @BindView(R.id.ll_contract_detail)
    LinearLayout llContractDetail;
    @BindView(R.id.tvContractPerson)
    YWTextView tvContractPerson;
    @BindView(R.id.tvDeclareDate)
    YWTextView tvDeclareDate;
    @BindView(R.id.tvCustomerName)
    YWTextView tvCustomerName;
    @BindView(R.id.tvSignDate)
    YWTextView tvSignDate;
    @BindView(R.id.tvOtherPerson)
    YWTextView tvOtherPerson;
    @BindView(R.id.tvWePerson)
    YWTextView tvWePerson;
    @BindView(R.id.tvContractEnd)
    YWTextView tvContractEnd;
    @BindView(R.id.tvContractStart)
    YWTextView tvContractStart;
    @BindView(R.id.tvSignAmount)
    YWTextView tvSignAmount;
    @BindView(R.id.tvProjectName)
    YWTextView tvProjectName;
    @BindView(R.id.tvAddress)
    YWTextView tvAddress;
    @BindView(R.id.tvArea)
    YWTextView tvArea;
    @BindView(R.id.tvEntryDate)
    YWTextView tvEntryDate;
    @BindView(R.id.tvEntryNumber)
    YWTextView tvEntryNumber;
    @BindView(R.id.tvApproverStatus)
    YWTextView tvApproverStatus;
    @BindView(R.id.layout_related)
    RelativeLayout layoutRelated;
    @BindView(R.id.layout_house)
    View layoutHouse;
    @BindView(R.id.svCheckSignView)
    ScrollView svCheckSignView;
    @BindView(R.id.layout_entry_date)
    View layoutEntryDate;
    @BindView(R.id.layout_entry_num)
    View layoutEntryNum;
    @BindView(R.id.layoutSignView)
    View layoutSignView;
    @BindView(R.id.layout_sign_Amount_View)
    View layoutSignAmountView;
    @BindView(R.id.rlSignView)
    View rlSignView;
    @BindView(R.id.rlWePersonView)
    View rlWePersonView;
    @BindView(R.id.rlOtherPersonView)
    View rlOtherPersonView;
    @BindView(R.id.rlContractStartView)
    View rlContractStartView;
    @BindView(R.id.rlContractEndView)
    View rlContractEndView;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * The approver name and status come from the arguments; the status code 01, 02 or 03 selects
     * the color of the approver label.
     */
    private String approverName;
    private String approverStatus;


    /**
     * The record number sent with the query; it stays empty when the fragment has no arguments.
     */
    private String relNum = "";
    /**
     * Reused across replies: it is cleared and refilled each time a reply carries a non-empty
     * fileList, and is otherwise left as it was.
     */
    private List<SignedFileListBean> lisFileBean = new ArrayList<>();
    /**
     * Set only when the host context implements StringTripleCallback; otherwise it stays null and
     * the sponsor name is not reported.
     */
    private StringTripleCallback checkChooseListener;
    /**
     * Assigned only for sign type 02, and read again later in the same reply to decide whether the
     * entry date and count rows appear.
     */
    private String signStatus;

    /**
     * Null until a non-empty reply arrives, so getDetailBean can return null and getInfor an empty
     * array before then.
     */
    private SignedDetailsBean bean;


    /**
     * The keys must match those written by getInstance; without arguments every field keeps its
     * default.
     */
    private void readArguments() {
        if (getArguments() != null) {
            relNum = getArguments().getString("RELNUM");
            approverName = getArguments().getString("extra_approver_name");
            approverStatus = getArguments().getString("extra_approver_status");
        }
    }

    /**
     * Requires the hosting activity to be a BizBaseActivity, because the loading indicator is
     * shown and hidden through it. On success the path is stored as both key and value in the
     * signedFileList preferences file, which marks it as downloaded for the next tap, and the file
     * is opened through the FileProvider authority. On failure a toast is shown and no marker is
     * written.
     */
    private void downloadFile(final String path, final File cacheFile) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        final BizBaseActivity activity = (BizBaseActivity) getActivity();
        activity.showLoading();
        asyncHttpClient.get(path, new FileAsyncHttpResponseHandler(cacheFile) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                activity.hideLoading();
                SharedPreferencesUtil.saveValueTOFile(activity, path, path, "signedFileList");
                FileOpenUtil.openFile(activity, "net.jalmenix.collect.FileProvider", response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File errorResponse) {
                ToastUtil.getInstance().toastInCenter("下载数据失败");
                activity.hideLoading();
            }
        });
    }


    /**
     * The file is cached under <external storage>/cache/collect, named by a hash of the full path
     * followed by the last path segment, so two paths ending in the same name get separate cache
     * files.
     */
    private void openOrDownloadFile(String filePath, boolean downloaded) {
        // The directory is created on first use so that the download handler has a place to write
        // the cache file.
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cache"
                + File.separator + "collect";
        File file = new File(sdcardPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Example: for a path ending in /docs/plan.pdf, the name is the hex form of the whole
        // path's hashCode, an underscore, then plan.pdf.
        File cacheFile = new File(file, Integer.toHexString(filePath.hashCode()) + "_"
                + filePath.substring(filePath.lastIndexOf('/') + 1, filePath.length()));

        // When the marker is present, an existing cache file is opened directly with no network
        // call. A missing cache file, or no marker at all, leads to a fresh download into the
        // cache file.
        if (downloaded) {
            if (cacheFile.exists()) {
                FileOpenUtil.openFile(getActivity(), "net.jalmenix.collect.FileProvider", cacheFile);
            } else {
                downloadFile(filePath, cacheFile);
            }
        } else {
            downloadFile(filePath, cacheFile);
        }
    }


    /**
     * The parameter order differs from the storage order: status goes under the approver-status
     * key and relNum under RELNUM, which readArguments reads back under the same keys.
     */
    public static CheckSignFragment getInstance(String status, String approverName, String relNum) {
        CheckSignFragment fragment = new CheckSignFragment();
        Bundle bundle = new Bundle();
        bundle.putString("RELNUM", relNum);
        bundle.putString("extra_approver_name", approverName);
        bundle.putString("extra_approver_status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int createContentView() {
        return R.layout.fragment_check_sign;
    }


    /**
     * Returns null until a non-empty query reply has been handled.
     */
    public SignedDetailsBean getDetailBean() {
        return bean;
    }

    /**
     * 取得文件后缀名
     *
     * @param fileName 文件名
     * @return 文件后缀名
     */
    public String getFileNameEx(String fileName) {
        // Returns the text after the last dot, unchanged in case; callers lowercase it. For
        // example, "a.b.DOCX" gives "DOCX", while a null name, an empty name, a name with no dot
        // or a name ending in a dot gives "".
        if ((fileName != null) && (fileName.length() > 0)) {
            int dot = fileName.lastIndexOf('.');
            if ((dot > -1) && (dot < (fileName.length()))) {
                return fileName.substring(dot + 1, fileName.length());
            }
        }
        return "";
    }

    public String[] getInfor() {
        // Returns the number, title and customer name in that order, or an empty array before the
        // bean is loaded.
        String[] infos = {};
        if (bean != null) {
            infos = new String[]{bean.getSigneNo(), bean.getSigneTitle(), bean.getEncustName()};
        }
        return infos;
    }

    @Override
    public void initView(View view) {
        // The arguments must be read before the query because relNum is sent with it; the reply is
        // handled in onJsonSuccess, matched by its service code.
        readArguments();
        ApiRequests.querySignedInfo(relNum, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing StringTripleCallback receives the sponsor name at the end of
        // onJsonSuccess.
        if (context instanceof StringTripleCallback) {
            checkChooseListener = (StringTripleCallback) context;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData result) {

        super.onJsonSuccess(config, result);
        // Only the WRSQuerySignedInfo reply is handled here; any other reply gets only the base
        // class handling.
        if (config.getServiceCode().equals("WRSQuerySignedInfo")) {
            final Map<String, Object> body = result.getResponseBody();
            // A non-empty body hides the empty view and shows the scroll view; an empty one takes
            // the else branch at the end, which does the reverse.
            if (!FormatUtil.isEmpty2(body)) {
                emptyView.setVisibility(View.GONE);
                svCheckSignView.setVisibility(View.VISIBLE);
                bean = new SignedDetailsBean();
                // fileList is read as a raw list of maps, and each map is copied field by field
                // into a new SignedFileListBean by BeanUtil.
                List list = (List) body.get("fileList");
                if (!FormatUtil.isEmpty2(body)) {
                    if (!FormatUtil.isEmpty2(list)) {
                        lisFileBean.clear();
                        for (Map tempMap : (List<Map>) list) {
                            SignedFileListBean fileListBean = new SignedFileListBean();
                            BeanUtil.populateBean(tempMap, fileListBean);
                            lisFileBean.add(fileListBean);
                        }
                        bean.setSignedFileList(lisFileBean);
                    }
                    // The remaining body fields are copied into the bean after the file list has
                    // been set on it.
                    BeanUtil.populateBean(body, bean);
                }


                // Without attached files, the attachments heading is hidden and no rows are added.
                if (!FormatUtil.isEmpty2(bean.getSignedFileList())) {
                    tvAccessoryContract.setVisibility(View.VISIBLE);
                    List<SignedFileListBean> fileList = new ArrayList<>();
                    fileList.addAll(bean.getSignedFileList());

                    // Each file becomes one inflated row appended to llContractDetail. The row
                    // shows an icon chosen by extension, a type label looked up in the fileType
                    // dictionary, and the file name.
                    for (int i = 0; i < fileList.size(); i++) {
                        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_file_list, llContractDetail, false);
                        SimpleDraweeView ivFileType = itemView.findViewById(R.id.drawee_file_type);
                        YWTextView tvFileType = itemView.findViewById(R.id.tv_file_type);
                        YWTextView tvFileName = itemView.findViewById(R.id.tv_file_name);
                        // The icon is picked by lowercase extension: doc/docx, xls/xlsx, pdf,
                        // ppt/pptx/pot/potx and png/jpg/jpeg/gif each get their own icon, and
                        // anything else, including no extension, gets the generic one.
                        String fileNameEx = getFileNameEx(fileList.get(i).getFileDir()).toLowerCase();
                        if (fileNameEx.equals("doc") || fileNameEx.equals("docx")) {
                            ImageLoader.displayResource(ivFileType, R.drawable.file_word);
                        } else if (fileNameEx.equals("xls") || fileNameEx.equals("xlsx")) {
                            ImageLoader.displayResource(ivFileType, R.drawable.file_excel);
                        } else if (fileNameEx.equals("pdf")) {
                            ImageLoader.displayResource(ivFileType, R.drawable.file_pdf);
                        } else if (fileNameEx.equals("ppt") || fileNameEx.equals("pptx") || fileNameEx.equals("pot") || fileNameEx.equals("potx")) {
                            ImageLoader.displayResource(ivFileType, R.drawable.file_ppt);
                        } else if (fileNameEx.equals("png") || fileNameEx.equals("jpg") || fileNameEx.equals("jpeg") || fileNameEx.equals("gif")) {
                            ImageLoader.displayResource(ivFileType, R.drawable.file_picture);
                        } else {
                            ImageLoader.displayResource(ivFileType, R.drawable.file_other);
                        }
                        String ft = DictInfo.getInstance().getName("fileType", fileList.get(i).getFileType());
                        tvFileType.setText(ft);
                        tvFileName.setText(fileList.get(i).getFileName());

                        llContractDetail.addView(itemView);

                        // A divider that is y1 tall, with x32 margins on each side, is built for
                        // every row but added only between rows, so three files give two dividers.
                        View line = new View(getActivity());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.y1));
                        lp.setMargins((int) getResources().getDimension(R.dimen.x32), 0, (int) getResources().getDimension(R.dimen.x32), 0);
                        line.setLayoutParams(lp);
                        line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.divider_color));

                        if (i != fileList.size() - 1) {
                            llContractDetail.addView(line);
                        }
                        // Captured for each row so that each click handler uses its own file's
                        // path.
                        final String fileDir = fileList.get(i).getFileDir();
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Preview needs external storage because downloaded files are
                                // cached there; without it a toast is shown and nothing opens.
                                if (!FileUtil.isExternalStorageMounted()) {
                                    ToastUtil.getInstance().toastInCenter("您的手机无SD卡，不支持预览文件");
                                    return;
                                }
                                // A non-empty value means downloadFile has succeeded for this path
                                // before.
                                String lastUpdateTime = SharedPreferencesUtil.getStringValueOfFile(getActivity(), fileDir, "", "signedFileList");
                                String fileNameEx = getFileNameEx(fileDir).toLowerCase();
                                // Only png, jpg and jpeg open in the full-screen image viewer by
                                // path. A gif, though shown with the picture icon, goes through
                                // the cache-or-download route.
                                if (fileNameEx.equals("png") || fileNameEx.equals("jpg") || fileNameEx.equals("jpeg")) {
                                    showImageFillScreen(fileDir);
                                } else {
                                    if (!FormatUtil.isEmpty2((Object) lastUpdateTime)) {
                                        openOrDownloadFile(fileDir, true);
                                    } else {
                                        openOrDownloadFile(fileDir, false);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    tvAccessoryContract.setVisibility(View.GONE);
                }

                // The type label comes from the signedType dictionary. The status dictionary
                // depends on the type: signedPStatus for 02 and signedCStatus for 03; any other
                // type leaves the status text unset.
                tvSignType.setText(DictInfo.getInstance().getName("signedType", bean.getSigneType()));

                if ("02".equals(bean.getSigneType())) {
                    tvStatus.setText(DictInfo.getInstance().getName("signedPStatus", bean.getSigneStatus()));
                    signStatus = bean.getSigneStatus();
                    // For type 02, statuses 06 through 10 show the sign section.
                    if ("06".equals(signStatus)
                            || "07".equals(signStatus)
                            || "08".equals(signStatus)
                            || "09".equals(signStatus)
                            || "10".equals(signStatus)) {
                        layoutSignView.setVisibility(View.VISIBLE);
                    }
                } else if ("03".equals(bean.getSigneType())) {
                    tvStatus.setText(DictInfo.getInstance().getName("signedCStatus", bean.getSigneStatus()));
                    // For type 03, any status other than 01 shows the sign section. A non-blank
                    // amount is also shown, then reformatted in place by FormatUtil.
                    if (!"01".equals(bean.getSigneStatus())) {
                        layoutSignView.setVisibility(View.VISIBLE);
                    }
                    if (!FormatUtil.isBlank(bean.getSigneAmount())) {
                        layoutSignAmountView.setVisibility(View.VISIBLE);
                        tvSignAmount.setText(bean.getSigneAmount());
                        FormatUtil.setFormattedAmount(tvSignAmount);
                    }
                }
                tvContract.setText(bean.getSigneTitle());

                // The approver label appears only for a non-blank name. Statuses 01, 02 and 03
                // pick the waiting, passed and not-passed colors; any other status keeps the
                // layout's color.
                if (!FormatUtil.isBlank(approverName)) {
                    tvApproverStatus.setVisibility(View.VISIBLE);
                    tvApproverStatus.setText(approverName);
                    if ("01".equals(approverStatus)) {//待审批
                        tvApproverStatus.setTextColor(getResources().getColor(R.color.tv_wait_check_color));
                    } else if ("02".equals(approverStatus)) {//已通过
                        tvApproverStatus.setTextColor(getResources().getColor(R.color.tv_passed_check_color));
                    } else if ("03".equals(approverStatus)) {//未通过
                        tvApproverStatus.setTextColor(getResources().getColor(R.color.tv_unpassed_check_color));
                    }
                }

                // The related record row is shown only when a related name is present.
                if (!FormatUtil.isEmpty2((Object) bean.getRelatedSigneName())) {
                    tvRelContract.setText(bean.getRelatedSigneName());
                    layoutRelated.setVisibility(View.VISIBLE);
                }

                tvContractPerson.setText(bean.getSponsorName());
                tvDeclareDate.setText(DateUtils.formatDashedDate(bean.getCreateDate()));
                tvCustomerName.setText(bean.getEncustName());

                // For type 03, each of the five rows appears only when its value is non-blank. For
                // every other type all five rows are shown, even when their values are empty.
                if ("03".equals(bean.getSigneType())) {

                    if (!FormatUtil.isBlank(bean.getSigneDate())) {
                        rlSignView.setVisibility(View.VISIBLE);
                        tvSignDate.setText(DateUtils.formatDashedDate(bean.getSigneDate()));
                    }
                    if (!FormatUtil.isBlank(bean.getConcactName())) {
                        rlOtherPersonView.setVisibility(View.VISIBLE);
                        tvOtherPerson.setText(bean.getConcactName());
                    }
                    if (!FormatUtil.isBlank(bean.getSponsorSignName())) {
                        rlWePersonView.setVisibility(View.VISIBLE);
                        tvWePerson.setText(bean.getSponsorSignName());
                    }
                    if (!FormatUtil.isBlank(bean.getSigneExpirDate())) {
                        rlContractEndView.setVisibility(View.VISIBLE);
                        tvContractEnd.setText(DateUtils.formatDashedDate(bean.getSigneExpirDate()));
                    }
                    if (!FormatUtil.isBlank(bean.getSigneEffeDate())) {
                        rlContractStartView.setVisibility(View.VISIBLE);
                        tvContractStart.setText(DateUtils.formatDashedDate(bean.getSigneEffeDate()));
                    }
                } else {
                    rlSignView.setVisibility(View.VISIBLE);
                    rlOtherPersonView.setVisibility(View.VISIBLE);
                    rlWePersonView.setVisibility(View.VISIBLE);
                    rlContractEndView.setVisibility(View.VISIBLE);
                    rlContractStartView.setVisibility(View.VISIBLE);


                    tvSignDate.setText(DateUtils.formatDashedDate(bean.getSigneDate()));
                    tvOtherPerson.setText(bean.getConcactName());
                    tvWePerson.setText(bean.getSponsorSignName());
                    tvContractEnd.setText(DateUtils.formatDashedDate(bean.getSigneExpirDate()));
                    tvContractStart.setText(DateUtils.formatDashedDate(bean.getSigneEffeDate()));
                }

                tvProjectName.setText(bean.getCommunityName());
                tvAddress.setText(bean.getAddress());
                tvArea.setText(bean.getBuildArea());


                // The entry date and count are always filled in, but they are visible only when
                // their rows are shown below.
                tvEntryDate.setText(DateUtils.formatDashedDate(bean.getApproachTime()));
                tvEntryNumber.setText(bean.getApproachCount());

                // The house section is shown only for type 02, and the entry rows only for its
                // statuses 07 to 10, one fewer than the 06 to 10 range that shows the sign
                // section.
                if ("02".equals(bean.getSigneType())) {
                    layoutHouse.setVisibility(View.VISIBLE);
                    if ("07".equals(signStatus)
                            || "08".equals(signStatus)
                            || "09".equals(signStatus)
                            || "10".equals(signStatus)) {
                        layoutEntryDate.setVisibility(View.VISIBLE);
                        layoutEntryNum.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutHouse.setVisibility(View.GONE);
                }
                // Reports the sponsor name to the host as the third value; the first two values
                // are empty strings.
                if (checkChooseListener != null) {
                    checkChooseListener.onResult("", "", bean.getSponsorName());
                }
            } else {
                // For an empty reply, the scroll view is hidden and the placeholder image and
                // no-info text are set.
                svCheckSignView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                this.setNothingImg(R.drawable.nothing_list);
                this.setNothingText(R.string.no_info);
            }
        }
    }
}
