/*
 * Shows the details of one approval application and its attachments. initView reads the
 * application number from the arguments and sends a query with this fragment as callback.
 * onJsonSuccess turns each entry of the returned applyList into a CommenCheckBean, appends it to
 * datas, and fills the screen from the first one: status and its color, applicant and approver
 * info, and an attachment grid. Tapping a grid cell opens images full screen, while other files go
 * through a download cache under external storage, keyed by a preference file of urls already
 * fetched. A host activity that implements StringTripleCallback receives the status and the
 * applicant's id and name.
 */
package net.jalmenix.collect.main.check.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.check.StringTripleCallback;
import net.jalmenix.collect.main.check.bean.CommenCheckBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FileOpenUtil;
import net.jalmenix.lib.util2.FileUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

import org.apache.http.Header;

public class CommenCheckDeataisFragment extends BizFragment {
    @BindView(R.id.tv_check_status_type)
    YWTextView tvCheckStatus;
    @BindView(R.id.tv_process_name)
    YWTextView tvName;
    @BindView(R.id.tv_process_CompanyAndPlot)
    YWTextView tvProcessCompanyAndPlot;
    @BindView(R.id.tv_reason_apply)
    YWTextView tvReason;
    @BindView(R.id.tv_process_Dep)
    YWTextView tvProcessDep;
    @BindView(R.id.tv_detail_apply)
    YWTextView tvApplyDetail;
    @BindView(R.id.noScrollgridview)
    GridView gridView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.svCommenView)
    ScrollView svCommenView;
    @BindView(R.id.llImageView)
    View llImageView;
    @BindView(R.id.layout_approver_name)
    View layoutApproverName;
    @BindView(R.id.tv_approver_name)
    YWTextView tvApproverName;
    @BindView(R.id.tv_approver_Dep)
    YWTextView tvApproverDep;

    /**
     * Set in onAttach only when the host context implements StringTripleCallback; it stays null
     * otherwise, and onJsonSuccess then skips the callback.
     */
    private StringTripleCallback checkChooseListener;

    /**
     * Application number sent with the query; it stays empty when the fragment has no arguments.
     */
    private String relNum = "";

    /**
     * Filled by onJsonSuccess; only the first bean drives the screen and the click on the check
     * image.
     */
    private List<CommenCheckBean> datas = new ArrayList<>();

    /**
     * Reads back the value getInstance stored under RELNUM; it must run before the query in
     * initView.
     */
    private void loadRelNum() {
        if (getArguments() != null) {
            relNum = getArguments().getString("RELNUM");
        }
    }

    /**
     * Downloads url into f and opens the result. The host activity must be a BizBaseActivity,
     * because its loading indicator is shown here and hidden in both callbacks. On success the url
     * is recorded under its own key in the signedFileList preference file, which is how later taps
     * know the file was fetched. On failure a centered toast is shown and nothing is recorded.
     */
    private void downloadFile(final String url, final File f) {
        AsyncHttpClient client = new AsyncHttpClient();
        final BizBaseActivity activity = (BizBaseActivity) getActivity();
        activity.showLoading();
        client.get(url, new FileAsyncHttpResponseHandler(f) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File f) {
                activity.hideLoading();
                SharedPreferencesUtil.saveValueTOFile(activity, url, url, "signedFileList");
                FileOpenUtil.openFile(activity, "net.jalmenix.collect.FileProvider", f);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                ToastUtil.getInstance().toastInCenter("下载数据失败");
                activity.hideLoading();
            }

        });
    }

    // saved: the url was downloaded before, so the cached file is opened if it is still there
    private void openOrDownloadFile(String url, boolean saved) {
        // The cache directory is <external storage>/cache/collect, created together with any
        // missing parents on first use.
        String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cache" + File.separator + "collect";
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file is named after a hash of the url plus the text following the last '/', e.g.
        // ".../docs/plan.pdf" gives "<hash>_plan.pdf", so urls ending in the same name keep
        // separate cache files.
        File f = new File(file, Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf('/') + 1, url.length()));

        // With saved true but the cached file gone, the file is fetched again; with saved false it
        // is always fetched.
        if (saved) {
            if (f.exists()) {
                FileOpenUtil.openFile(getActivity(), "net.jalmenix.collect.FileProvider", f);
            } else {
                downloadFile(url, f);
            }
        } else {
            downloadFile(url, f);
        }
    }

    /**
     * Fills both the approver and the applicant sections from one bean. Department and position
     * are shown only when both are non-blank, e.g. "Sales" and "Manager" give "(Sales-Manager)";
     * otherwise the view keeps its layout text. Company and community names are joined with a dot,
     * e.g. "Acme" and "Park" give "Acme.Park", and that row is made visible only when the result
     * is non-blank.
     */
    private void showApproverInfo(CommenCheckBean bean) {
        layoutApproverName.setVisibility(View.VISIBLE);
        if (!FormatUtil.isBlank(bean.getApproverDep()) && !FormatUtil.isBlank(bean.getApproverPos())) {
            tvApproverDep.setText("(" + bean.getApproverDep() + "-" + bean.getApproverPos() + ")");
        }
        tvApproverName.setText(bean.getApproverName());


        if (!FormatUtil.isBlank(bean.getEDep()) && !FormatUtil.isBlank(bean.getEPos())) {
            tvProcessDep.setText("(" + bean.getEDep() + "-" + bean.getEPos() + ")");
        }
        tvName.setText(bean.getEName());

        String companyAndPlot = "";
        if (!FormatUtil.isBlank(bean.getCompanyName())) {
            companyAndPlot = companyAndPlot + bean.getCompanyName();
        }
        if (!FormatUtil.isBlank(bean.getCommunityName())) {
            companyAndPlot = companyAndPlot + "." +bean.getCommunityName();
        }

        if (!FormatUtil.isBlank(companyAndPlot)) {
            tvProcessCompanyAndPlot.setVisibility(View.VISIBLE);
            tvProcessCompanyAndPlot.setText(companyAndPlot);
        }

        gridView.setFocusable(false);
    }


    /**
     * Creates the fragment with both values stored in its arguments under PERTYPE and RELNUM;
     * loadRelNum reads RELNUM back when the view is set up.
     */
    public static CommenCheckDeataisFragment getInstance(String perType, String relNum) {
        CommenCheckDeataisFragment cdf = new CommenCheckDeataisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("RELNUM", relNum);
        bundle.putString("PERTYPE", perType);
        cdf.setArguments(bundle);
        return cdf;
    }


    /**
     * Bound to the drawee_check view. It shows the first application's attachment directory full
     * screen, and does nothing until the query has returned at least one entry.
     */
    @OnClick(R.id.drawee_check)
    protected void click() {
        if (!FormatUtil.isEmpty2(datas)) {
            CommenCheckBean bean = datas.get(0);
            showImageFillScreen(bean.getAttacthDir());
        }
    }

    @Override
    public int createContentView() {
        return R.layout.fragment_commen_check;
    }

    /**
     * Returns the text after the last dot with its case unchanged, e.g. "scan.Final.PDF" gives
     * "PDF". A null or empty name, or one with no dot, gives "", and callers lower-case the result
     * themselves.
     */
    public String getFileNameEx(String filename) {

        if ((filename != null) && (filename.length() > 0)) {

            int dot = filename.lastIndexOf('.');

            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(dot + 1, filename.length());
            }

        }

        return "";

    }

    /**
     * Runs the query once per view setup; the result comes back through onJsonSuccess because this
     * fragment is passed as the callback.
     */
    @Override
    public void initView(View view) {
        loadRelNum();

        ApiRequests.queryApplyList(relNum, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StringTripleCallback) {
            checkChooseListener = (StringTripleCallback) context;
        }
    }

    /**
     * Acts only on WRSQueryApplyList responses; other service codes are handled by the base class
     * alone.
     */
    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        if (requestConfig.getServiceCode().equals("WRSQueryApplyList")) {
            Map<String, Object> body = responseData.getResponseBody();
            List<Map> applyList = (List<Map>) body.get("applyList");
            if (!FormatUtil.isEmpty2(applyList)) {
                for (Map item : applyList) {
                    CommenCheckBean bean = new CommenCheckBean();
                    BeanUtil.populateBean(item, bean);
                    // additionList is kept as the raw list of maps, since the adapter and the
                    // click handler read the fileName and fileUrl keys from each map.
                    if (!FormatUtil.isEmpty2(item.get("additionList"))) {
                        bean.setAdditionList((List) item.get("additionList"));
                    }

                    // Entries are appended rather than replacing earlier ones, and only
                    // datas.get(0) is shown below.
                    datas.add(bean);
                }
            }

            // With at least one entry the scroll view replaces the empty view; with none, the else
            // branch shows the empty placeholder image and text instead.
            if (!FormatUtil.isEmpty2(datas)) {
                emptyView.setVisibility(View.GONE);
                svCommenView.setVisibility(View.VISIBLE);
                final CommenCheckBean bean = datas.get(0);
                if (!FormatUtil.isEmpty2(bean)) {
                    tvReason.setText(bean.getApplyReson());
                    tvApplyDetail.setText(bean.getApplyDesc());
                    showApproverInfo(bean);
                    String status = bean.getCheckStatus();
                    // The status code is shown by its name in the appStatus dictionary.
                    tvCheckStatus.setText(DictInfo.getInstance().getName("appStatus", status));

                    // Status colors: 01 and 05 use the waiting color, 02 the passed color, and 03
                    // and 04 the not-passed color. Any other code keeps the layout's color.
                    if ("01".equals(status)) {
                        tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_wait_check_color));
                    } else if ("02".equals(status)) {
                        tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_passed_check_color));
                    } else if ("03".equals(status)) {
                        tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_unpassed_check_color));
                    } else if ("04".equals(status)) {
                        tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_unpassed_check_color));
                    } else if ("05".equals(status)) {
                        tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_wait_check_color));
                    }

                    // The grid appears only when the first application has attachments. The click
                    // handler looks up the tapped item in the same list, so position matches the
                    // adapter's order.
                    if (!FormatUtil.isEmpty2(bean.getAdditionList())) {
                        llImageView.setVisibility(View.VISIBLE);
                        AdditionAdapter adapter = new AdditionAdapter(getActivity(), bean.getAdditionList());
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Preview needs mounted external storage, because non-image files
                                // are cached there; without it a centered toast is shown and
                                // nothing opens.
                                if (!FileUtil.isExternalStorageMounted()) {
                                    ToastUtil.getInstance().toastInCenter("您的手机无SD卡，不支持预览文件");
                                } else {

                                    String url = (String) ((Map) bean.getAdditionList().get(position)).get("fileUrl");
                                    // Non-empty only if downloadFile has succeeded before for this
                                    // url, since that is where the url is stored in
                                    // signedFileList.
                                    String urlMd5 = SharedPreferencesUtil.getStringValueOfFile(getActivity(), url, "", "signedFileList");

                                    String fileType = getFileNameEx(url).toLowerCase();
                                    // Only png, jpg and jpeg open in the full-screen image view;
                                    // gif and every other extension take the download-and-open
                                    // path.
                                    if (fileType.equals("png") || fileType.equals("jpg") || fileType.equals("jpeg")) {
                                        showImageFillScreen(url);
                                    } else {

                                        if (!FormatUtil.isEmpty2((Object) urlMd5)) {
                                            openOrDownloadFile(url, true);
                                        } else {

                                            openOrDownloadFile(url, false);
                                        }

                                    }
                                }
                            }
                        });
                    }

                    // Reports the status code, the applicant's id and the applicant's name to the
                    // host.
                    if (null != checkChooseListener) {
                        checkChooseListener.onResult(status, bean.getEid(), bean.getEName());
                    }

                }


            } else {
                emptyView.setVisibility(View.VISIBLE);
                svCommenView.setVisibility(View.GONE);
                setNothingImg(R.drawable.nothing_list);
                setNothingText(R.string.no_info);
            }
        }
    }

    /**
     * Stores the reason and detail text now on screen in shared preferences. The keys are prefixed
     * with the current user's mobile number, e.g. "<mobile>_applyReasonKey".
     */
    public void saveNativeCache() {
        String key1 = UserInfo.getInstance().getMobile() + "_applyReasonKey";
        String key2 = UserInfo.getInstance().getMobile() + "_applyDescKey";
        SharedPreferencesUtil.saveValue(getActivity(), key1, tvReason.getText().toString());
        SharedPreferencesUtil.saveValue(getActivity(), key2, tvApplyDetail.getText().toString());

    }

    /**
     * Grid adapter over the attachment maps. As an inner class it can call the fragment's
     * getFileNameEx, and it reads the fileName and fileUrl strings from each map.
     */
    public class AdditionAdapter extends YWBaseAdapter {

        public AdditionAdapter(Context context, List<Map<String, String>> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Each cell is inflated from apply_addition_item without a parent.
            return LayoutInflater.from(context).inflate(R.layout.apply_addition_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View v) {
            return newViewHolder(v);
        }

        /**
         * Creates the holder whose image field is bound by the companion binding class.
         */
        public AdditionViewHolder newViewHolder(View v) {
            return new AdditionViewHolder(v);
        }

        protected class AdditionViewHolder extends ViewHolder {

            @BindView(R.id.drawee_file_type)
            SimpleDraweeView draweeFileType;

            public AdditionViewHolder(View v) {
                super(v);
            }
        }

        /**
         * Picks the cell icon from the extension of the lower-cased fileName. Word, Excel, PDF and
         * PowerPoint types get fixed drawables, png, jpg, jpeg and gif are loaded from fileUrl,
         * and anything else gets the generic file icon.
         */
        public void setFileIcon(int position, ViewHolder viewHolder, Map<String, String> data) {
            AdditionViewHolder holder = (AdditionViewHolder) viewHolder;
            String fileType = getFileNameEx(data.get("fileName").toLowerCase());
            if (fileType.equals("doc") || fileType.equals("docx")) {
                ImageLoader.displayResource(holder.draweeFileType, R.drawable.file_word);
            } else if (fileType.equals("xls") || fileType.equals("xlsx")) {
                ImageLoader.displayResource(holder.draweeFileType, R.drawable.file_excel);
            } else if (fileType.equals("pdf")) {
                ImageLoader.displayResource(holder.draweeFileType, R.drawable.file_pdf);
            } else if (fileType.equals("ppt") || fileType.equals("pot") || fileType.equals("potx")) {
                ImageLoader.displayResource(holder.draweeFileType, R.drawable.file_ppt);
            } else if (fileType.equals("png") || fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("gif")) {
                ImageLoader.loadImage(holder.draweeFileType, data.get("fileUrl"));
            } else {
                ImageLoader.displayResource(holder.draweeFileType, R.drawable.file_other);
            }


        }

        /**
         * Each item is one attachment map from the list passed to the constructor.
         */
        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object data) {
            setFileIcon(position, viewHolder, (Map<String, String>) data);
        }
    }
}
