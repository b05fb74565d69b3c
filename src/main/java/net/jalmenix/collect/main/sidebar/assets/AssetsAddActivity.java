/*
 * Screen for creating or editing one asset record: the user fills in name, category, company,
 * community, holding type, dates, custodian, user, and category-specific extras, then saves
 * through a single add call to the server. Edit mode is chosen when the launching intent carries a
 * non-blank "extra_type"; the record's values then come from a serialized map extra and several
 * pickers are locked. The category code decides which extra section is shown and which branch of
 * validateAndSubmit runs. For the logo category, a chosen picture is uploaded first through
 * UploadHandler, and submission happens in the upload success callback. Choosing a company clears
 * the community, and choosing a community clears custodian and user, because the person pickers
 * are scoped by the company and community ids.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.personalinfo.BasicInfoActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

import org.mitre.ascv.SegmentedControlView;

/**
 * The plain string fields below hold the selected ids, codes and dates that submitAssets sends;
 * the bound views only display them. Every field starts as an empty string rather than null, so
 * the blank checks throughout can run without null guards.
 */
public class AssetsAddActivity extends BizBaseActivity {

    @BindView(R.id.llTypeView)
    View llTypeView;

    @BindView(R.id.llCompanyView)
    View llCompanyView;

    @BindView(R.id.llHoldView)
    View llHoldView;

    @BindView(R.id.llWebsiteView)
    View llWebsiteView;

    @BindView(R.id.llNumView)
    View llNumView;

    @BindView(R.id.llShopInfoView)
    View llShopInfoView;

    @BindView(R.id.llLogoView)
    View llLogoView;

    @BindView(R.id.tvUserName)
    YWTextView tvUserName;

    @BindView(R.id.etPrice)
    YWEditText etPrice;

    @BindView(R.id.etNum)
    YWEditText etNum;

    @BindView(R.id.segmentType)
    SegmentedControlView segmentType;

    @BindView(R.id.tvSaveName)
    YWTextView tvSaveName;

    @BindView(R.id.tvCompanyName)
    YWTextView tvCompanyName;

    @BindView(R.id.tvPlotName)
    YWTextView tvPlotName;

    @BindView(R.id.tvMark)
    YWEditText tvMark;

    @BindView(R.id.tvHoldType)
    YWTextView tvHoldType;

    @BindView(R.id.tvAssetsName)
    EditText tvAssetsName;

    @BindView(R.id.tvType)
    YWTextView tvType;

    @BindView(R.id.tvEndDate)
    YWTextView tvEndDate;

    @BindView(R.id.etAddress)
    YWEditText etAddress;

    @BindView(R.id.tvDateName)
    YWTextView tvDateName;

    @BindView(R.id.tvGetTypeName)
    YWTextView tvGetTypeName;

    @BindView(R.id.sd_shop_logo)
    SimpleDraweeView sdShopLog;

    @BindView(R.id.etWebsite)
    EditText etWebsite;

    /**
     * Local path of a picture picked in setSdShopLog; a non-blank value means a new logo must be
     * uploaded before saving.
     */
    private String shopLogoPath;

    /**
     * Labels for the two segments; the same array is passed as both display items and values, and
     * the selection listener maps a label back to its index.
     */
    private String[] segmentItems = new String[]{"", ""};

    // 类型
    private String sortCode = "";

    // 持有类型
    private String getTypeCode = "";

    // 购置日期
    private String purchaseDate = "";

    // 到期日期
    private String endDate = "";

    // 公司ID
    private String companyId = "";

    // 公司名称
    private String companyName = "";

    // 小区ID
    private String plotId = "";

    // 小区名称
    private String plotName = "";

    // 保管人ID
    private String custodianId = "";

    // 保管人Name
    private String custodianName = "";

    // 使用人ID
    private String useId = "";

    // 使用人名称
    private String useName = "";

    // 类型
    private String assetsType = "";

    // 店铺Logo地址或网址
    private String shopLogoUrl = "";

    // 数量
    private String number = "";

    // 价格
    private String price = "";

    // 传递参数
    private String extraType = "";

    // 资产ID
    private String assetsId = "";

    // 标题
    private String extraTitle = "";

    // 页面上显示的日期是"yyyy-MM-dd"，需要转换成"yyyyMMdd"
    private String purchaseDateText = "";
    /**
     * Dashed display form of the due date, used only for the date-order checks against
     * purchaseDateText.
     */
    private String endDateText = "";

    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity, which for an activity is the main thread; messages therefore run on the UI thread.
     */
    private UploadHandler uploadHandler = new UploadHandler(this);

    // 数量范围
    private int minNumber = 1;
    /**
     * Bounds enforced by the quantity watcher: for example, typing "0" is replaced with "1" and
     * typing "75" with "50".
     */
    private int maxNumber = 50;

    /**
     * Static, and holding the activity only weakly, so a pending upload message neither keeps a
     * finished activity alive nor touches it; if the activity has been collected the message is
     * dropped.
     */
    private static class UploadHandler extends Handler {
        WeakReference<AssetsAddActivity> activityRef;

        UploadHandler(AssetsAddActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // May be null once the activity is gone, in which case no upload is started and
            // nothing is submitted.
            final AssetsAddActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // What value 1 is the only message sent (from validateAndSubmit) and means
                    // upload the picked logo.
                    case 1:
                        try {
                            File pictureFile = new File(activity.shopLogoPath);
                            // The remote key passed to the upload is this file name with its first
                            // character removed by the substring below.
                            String pic = "" + pictureFile.getName();
                            String path = pictureFile.getPath();
                            activity.uploadToQiniu(path, new UploadCallback() {
                                @Override
                                public void onUploadStart(String f) {
                                }

                                @Override
                                public void onUploadSuccess(File f, String upkey, ResponseInfo info) {
                                    LogUtils.logDebug(BasicInfoActivity.class.getSimpleName(), "upkey = " + upkey);
                                    // The returned key has the "$YWImagePath$" marker stripped
                                    // before being stored as the logo address, and only then is
                                    // the record submitted, so the saved record always refers to
                                    // the uploaded image.
                                    activity.shopLogoUrl = upkey.replace("$YWImagePath$", "");
                                    activity.submitAssets();
                                }

                                @Override
                                public void onUploadFailure(File f, String upkey, ResponseInfo info) {
                                    // Dismisses the loading indicator, since no request follows a
                                    // failed upload.
                                    activity.hideLoading();
                                    ToastUtil.getInstance().toastInCenter("");
                                }
                            }, pic.substring(1, pic.length()));
                        } catch (Exception ex) {
                            // Any exception while building the upload (for example a null
                            // shopLogoPath) is only logged; no submission happens.
                            LogUtils.logException(ex);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 重置保管人/使用人信息
     */
    private void resetCustodian() {
        // Custodian and user were picked within the current company and community, so they are
        // cleared whenever either of those changes; the check just avoids rewriting views that are
        // already empty.
        if (!FormatUtil.isBlank(useId) || !FormatUtil.isBlank(custodianId)) {
            tvSaveName.setText("");
            tvUserName.setText("");
            useId = "";
            useName = "";
            custodianId = "";
            custodianName = "";
        }
    }

    /**
     * 判断日期间隔有效性
     */
    private boolean isDateRangeInvalid() {
        // Both dashed display dates are reduced to digits before comparison; true means the
        // purchase date lies after the due date, so 2024-05-02 versus 2024-05-01 is rejected.
        return DateUtils.isAfterDate(purchaseDateText.replace("-", ""), endDateText.replace("-", ""));
    }

    /**
     * 设置数量监听器
     */
    private void setupNumberWatcher() {
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only acts once the edit starts beyond the second character; a value above the
                // maximum is written back at once, while the below-minimum branch just reassigns
                // the local and leaves the correction to afterTextChanged.
                if (start > 1) {
                    int num = Integer.parseInt(s.toString());
                    if (num > maxNumber) {
                        s = String.valueOf(maxNumber);
                        etNum.setText(s);
                    } else if (num < minNumber) {
                        s = String.valueOf(minNumber);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.equals("")) {
                    // Defaults to 1 so that text which does not parse falls inside the allowed
                    // range and is left alone.
                    int inputNum = 1;
                    try {
                        inputNum = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // 忽略错误
                    }
                    if (inputNum < minNumber) {
                        ToastUtil.getInstance().toastInCenter("数量不能小于" + minNumber);
                        // Replacing the text fires this watcher again, but with an in-range value,
                        // so the correction does not recurse further.
                        etNum.setText(String.valueOf(minNumber));
                        // Moves the cursor to the end of the replaced number so further typing
                        // appends.
                        etNum.setSelection(etNum.getText().toString().trim().length());
                    } else if (inputNum > maxNumber) {
                        ToastUtil.getInstance().toastInCenter("数量不能超过" + maxNumber);
                        etNum.setText(String.valueOf(maxNumber));
                        etNum.setSelection(etNum.getText().toString().trim().length());
                    }
                }
            }
        });
    }

    /**
     * 初始化传递参数和默认购置日期
     */
    private void onStatusUpdated() {
        if (getIntent() != null) {
            // isEditMode depends on this value, so it must be read before the title bar and the
            // edit-mode fill run.
            extraType = getIntent().getStringExtra("extra_type");
        }
        // Defaults the purchase date to today; in edit mode onResponseReceived overwrites it when
        // the record has a purchase date.
        tvDateName.setText(DateUtils.formatDashedDate(DateUtils.getTodayDashed()));
        purchaseDate = DateUtils.getTodayDashed();
        purchaseDateText = purchaseDate;
        setupNumberWatcher();
    }

    /**
     * 编辑模式：填充已有资产基本信息
     */
    private void onResponseReceived() {
        if (isEditMode()) {
            // The record arrives as a raw serializable Map; each value is read through
            // getResponseString.
            Map rm = (Map) getIntent().getSerializableExtra("extra_assets_map");

            // Name, category, company and holding type cannot be changed when editing; only the
            // remaining fields stay editable.
            tvAssetsName.setEnabled(false);
            llTypeView.setEnabled(false);
            llCompanyView.setEnabled(false);
            llHoldView.setEnabled(false);

            companyId = getResponseString(rm, "companyId");
            companyName = getResponseString(rm, "companyName");
            plotId = getResponseString(rm, "cid");
            plotName = getResponseString(rm, "cName");
            custodianId = getResponseString(rm, "custId");
            custodianName = getResponseString(rm, "custodian");
            useId = getResponseString(rm, "useId");
            useName = getResponseString(rm, "useName");
            assetsId = getResponseString(rm, "assetsId");
            getTypeCode = getResponseString(rm, "getType");
            sortCode = getResponseString(rm, "assetsSorts");
            tvAssetsName.setText(getResponseString(rm, "assetsName"));
            assetsType = getResponseString(rm, "assetsType");
            endDate = getResponseString(rm, "dueDate");
            purchaseDate = getResponseString(rm, "purchaseDate");
            // Segment 0 stands for asset type "01", matching the type test in saveListener; any
            // other stored type selects segment 1.
            if ("01".equals(assetsType)) {
                segmentType.setDefaultSelection(0);
            } else {
                segmentType.setDefaultSelection(1);
            }

            if (!FormatUtil.isBlank(sortCode)) {
                tvType.setText(DictInfo.getInstance().getName("assetsSorts", sortCode));
            }
            if (!FormatUtil.isBlank(companyName)) {
                tvCompanyName.setText(companyName);
            }
            if (!FormatUtil.isBlank(plotName)) {
                tvPlotName.setText(plotName);
            }
            if (!FormatUtil.isBlank(getTypeCode)) {
                tvHoldType.setText(DictInfo.getInstance().getName("assetsGetType", getTypeCode));
            }
            if (!FormatUtil.isBlank(endDate)) {
                tvEndDate.setText(DateUtils.formatDashedDate(endDate));
                // Keeps the dashed due-date text in step with the displayed one so the date
                // pickers can check the range against it.
                endDateText = DateUtils.formatDashedDate(endDate);
            }
            if (!FormatUtil.isBlank(purchaseDate)) {
                tvDateName.setText(DateUtils.formatDashedDate(purchaseDate));
                purchaseDateText = DateUtils.formatDashedDate(purchaseDate);
            }

            etAddress.setText(getResponseString(rm, "place"));

            // 保管人
            if (!FormatUtil.isBlank(custodianName)) {
                tvSaveName.setText(custodianName);
            }

            // 使用人
            if (!FormatUtil.isBlank(useName)) {
                tvUserName.setText(useName);
            }

            tvMark.setText(getResponseString(rm, "remark"));

            if ("0".equals(getTypeCode)) {
                tvGetTypeName.setText("");
            } else if ("1".equals(getTypeCode)) {
                tvGetTypeName.setText("");
            } else {
                tvGetTypeName.setText("");
            }

            // Category visibility mirrors llTypeView: "10" shows the logo picker, "11"–"13" show
            // no extra section, "14" shows the website field, and any other code shows the shop
            // section with the price.
            if ("10".equals(sortCode)) {
                llShopInfoView.setVisibility(View.GONE);
                llWebsiteView.setVisibility(View.GONE);
                llLogoView.setVisibility(View.VISIBLE);
                String url = getResponseString(rm, "url");
                ImageLoader.loadImage(sdShopLog, url);
                // The stored logo address is taken from one character before the first 'a' in the
                // url: if that 'a' is at index 5, the value starts at index 4. With no 'a', or one
                // at index 0, shopLogoUrl stays empty.
                int index = url.indexOf('a');
                if (index >= 1) {
                    shopLogoUrl = url.substring(index - 1, url.length());
                }
            } else if ("11".equals(sortCode) || "12".equals(sortCode) || "13".equals(sortCode)) {
                llShopInfoView.setVisibility(View.GONE);
                llWebsiteView.setVisibility(View.GONE);
                llLogoView.setVisibility(View.GONE);
            } else if ("14".equals(sortCode)) {
                llShopInfoView.setVisibility(View.GONE);
                llWebsiteView.setVisibility(View.VISIBLE);
                llLogoView.setVisibility(View.GONE);
                etWebsite.setText(getResponseString(rm, "url"));
            } else {
                llShopInfoView.setVisibility(View.VISIBLE);
                // The quantity row and its divider are hidden in edit mode, which is why
                // validateAndSubmit only reads the quantity when creating.
                llNumView.setVisibility(View.GONE);
                llWebsiteView.setVisibility(View.GONE);
                llLogoView.setVisibility(View.GONE);
                findViewById(R.id.llNumLine).setVisibility(View.GONE);
                // Price is shown in two-decimal form via FormatUtil.formatTwoDecimals.
                etPrice.setText(FormatUtil.formatTwoDecimals(getResponseString(rm, "price")));
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        if (isEditMode()) {
            getTopBar().setTitle("编辑办公用品");
        } else {
            getTopBar().setTitle("新建办公用品");
        }

        // Back closes the screen without saving; the right-hand text acts as the save button.
        getTopBar().setLeftImageListener(finishListener);
        getTopBar().setRightText("");
        getTopBar().setRightTextListener(saveListener);
    }

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AssetsAddActivity.this.finish();
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The name is checked first; then the required pickers differ by asset type: type "01"
            // does not require a community, while every other type also requires tvPlotName.
            if (FormatUtil.isBlank(tvAssetsName.getText().toString().trim())) {
                ToastUtil.getInstance().toastInCenter("");
            } else if ("01".equals(assetsType)) {
                if (InputValidator.checkSelectedViews(AssetsAddActivity.this, tvType, tvCompanyName, tvHoldType)) {
                    validateAndSubmit();
                }
            } else {
                if (InputValidator.checkSelectedViews(AssetsAddActivity.this, tvType, tvCompanyName, tvPlotName, tvHoldType)) {
                    validateAndSubmit();
                }
            }
        }
    };

    /**
     * 验证表单并提交
     */
    private void validateAndSubmit() {
        // Logo category: when creating, a picked picture is required; when editing, the stored
        // logo address is resubmitted unchanged unless a new picture was picked, which then goes
        // through the upload handler.
        if ("10".equals(sortCode)) {
            if (isEditMode()) {
                if (FormatUtil.isBlank(shopLogoPath)) {
                    submitAssets();
                } else {
                    uploadHandler.sendEmptyMessage(1);
                }
            } else if (!FormatUtil.isBlank(shopLogoPath)) {
                uploadHandler.sendEmptyMessage(1);
            } else {
                ToastUtil.getInstance().toastInCenter("");
            }
        } else if ("14".equals(sortCode)) {
            // The website text, trimmed, is sent in the same logo-address parameter used by the
            // logo category.
            if (InputValidator.checkEditTexts(this, new EditText[]{})) {
                shopLogoUrl = etWebsite.getText().toString().trim();
                submitAssets();
            }
        } else if ("11".equals(sortCode) || "12".equals(sortCode) || "13".equals(sortCode)) {
            submitAssets();
        } else {
            // Quantity is read only when creating and when non-blank; otherwise number keeps its
            // previous value, initially empty.
            if (!isEditMode() && !FormatUtil.isBlank(etNum.getText().toString().trim())) {
                number = etNum.getText().toString().trim();
            }
            // A blank price is allowed and leaves price unchanged; a non-blank one must pass
            // validation, or the method returns without submitting.
            if (!FormatUtil.isBlank(etPrice.getText().toString().trim())) {
                if (InputValidator.checkYWEditTexts(this, new YWEditText[]{})) {
                    // The price is formatted to two decimals and then passed through
                    // stripTrailingZeros before sending.
                    price = FormatUtil.stripTrailingZeros(FormatUtil.formatTwoDecimals(etPrice.getText().toString().trim()));
                } else {
                    return;
                }
            }
            submitAssets();
        }
    }

    /**
     * 提交资产信息
     */
    private void submitAssets() {
        // Collects the free-text fields at submit time and sends them with the stored ids and
        // codes; assetsId is empty unless onResponseReceived filled it from the edited record.
        // Both dates are sent with their dashes removed. The response comes back through
        // onJsonSuccess.
        String assetsName = tvAssetsName.getText().toString().trim();
        String remark = tvMark.getText().toString().trim();
        String assetsAdd = etAddress.getText().toString().trim();
        ApiRequests.addAssetsInfo(custodianId, assetsName, remark, assetsId, number, plotName, companyName, plotId, shopLogoUrl, assetsType, getTypeCode, custodianName, price, useName, useId, DateUtils.removeDashes(purchaseDate), companyId, assetsAdd, sortCode, DateUtils.removeDashes(endDate), this);
    }

    /**
     * 是否是编辑模式
     */
    private boolean isEditMode() {
        // Any non-blank "extra_type" extra means edit mode; its actual value is not inspected.
        return !FormatUtil.isBlank(extraType);
    }

    /**
     * 重置店铺相关字段
     */
    private void resetShopFields() {
        // Clears every category-specific input, including the pending logo path and address, so
        // values from a previously chosen category are never submitted; the logo view goes back to
        // the default image.
        etWebsite.setText("");
        etNum.setText("");
        etPrice.setText("");
        shopLogoPath = "";
        shopLogoUrl = "";
        ImageLoader.displayResource(sdShopLog, R.drawable.group_add);
    }

    /**
     * 重置小区信息
     */
    private void resetPlot() {
        // Also cascades into resetCustodian, since people are chosen per company and community.
        if (!FormatUtil.isBlank(plotId)) {
            tvPlotName.setText("");
            plotId = "";
            plotName = "";
        }
        resetCustodian();
    }

    @OnClick(R.id.llCompanyView)
    public void llCompanyView() {
        // The company list is requested with the current user's cid; picking one replaces the
        // company and clears the community, custodian and user.
        chooseCompany(UserInfo.getInstance().getCid(), new CompanyCallback() {
            @Override
            public void onCompanyChosen(String dictName, String dictCode) {
                companyId = dictCode;
                companyName = dictName;
                tvCompanyName.setText(dictName);
                resetPlot();
            }
        });
    }

    @OnClick(R.id.llPlotView)
    public void llPlotView() {
        // Communities are listed for the currently selected company id, which may still be empty
        // if no company was chosen yet.
        choosePlot(companyId, new PlotCallback() {
            @Override
            public void onPlotChosen(String dictName, String dictCode) {
                plotId = dictCode;
                plotName = dictName;
                tvPlotName.setText(dictName);
                resetCustodian();
            }
        });
    }

    /**
     * Custodian picker; request code 97 routes its result to the custodian fields in
     * onActivityResult.
     */
    @OnClick(R.id.llSaveView)
    public void llSaveView() {
        // A company must be chosen first because the employee list is scoped by company id (and
        // community id, which may be empty).
        if (FormatUtil.isBlank(companyId)) {
            ToastUtil.getInstance().toastInCenter("请先选择所属公司");
        } else {
            extraTitle = "";
            Intent intent = new Intent();
            intent.putExtra("plotId", plotId);
            intent.putExtra("extra_company_id", companyId);
            intent.putExtra("extra_title", extraTitle);
            intent.putExtra("extra_type", "0");
            intent.setClass(AssetsAddActivity.this, AssetsEmployeeActivity.class);
            startActivityForResult(intent, 97);
        }
    }

    @OnClick(R.id.llTypeView)
    public void llTypeView() {
        showSelectDialog(DictInfo.getInstance().getNameArray("assetsSorts"), "", new ItemCallback() {
            @Override
            public void onItemClick(int which) {
                // The code and name arrays are read from the same dictionary key, so index which
                // refers to the same entry in both.
                String[] codes = DictInfo.getInstance().getCodeArray("assetsSorts");
                sortCode = codes[which];
                String[] values = DictInfo.getInstance().getNameArray("assetsSorts");
                tvType.setText(values[which]);

                // 点类型项时，就要重置掉图片／店铺等信息
                resetShopFields();

                if ("10".equals(sortCode)) {
                    llShopInfoView.setVisibility(View.GONE);
                    llWebsiteView.setVisibility(View.GONE);
                    llLogoView.setVisibility(View.VISIBLE);
                } else if ("11".equals(sortCode) || "12".equals(sortCode) || "13".equals(sortCode)) {
                    llShopInfoView.setVisibility(View.GONE);
                    llWebsiteView.setVisibility(View.GONE);
                    llLogoView.setVisibility(View.GONE);
                } else if ("14".equals(sortCode)) {
                    llShopInfoView.setVisibility(View.GONE);
                    llWebsiteView.setVisibility(View.VISIBLE);
                    llLogoView.setVisibility(View.GONE);
                } else {
                    llShopInfoView.setVisibility(View.VISIBLE);
                    llWebsiteView.setVisibility(View.GONE);
                    llLogoView.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.llHoldView)
    public void llHoldView() {
        // Holding type is a dictionary pick like the category; its code is what gets submitted.
        showSelectDialog(DictInfo.getInstance().getNameArray("assetsGetType"), "请选择持有类型", new ItemCallback() {
            @Override
            public void onItemClick(int which) {
                String[] codes = DictInfo.getInstance().getCodeArray("assetsGetType");
                getTypeCode = codes[which];
                String[] values = DictInfo.getInstance().getNameArray("assetsGetType");
                tvHoldType.setText(values[which]);

                // Every branch currently clears the holding-type dependent label, which is also
                // used as the date dialog title and in the date messages.
                if ("0".equals(getTypeCode)) {
                    tvGetTypeName.setText("");
                } else if ("1".equals(getTypeCode)) {
                    tvGetTypeName.setText("");
                } else {
                    tvGetTypeName.setText("");
                }
            }
        });
    }

    @OnClick(R.id.llDateView)
    public void llDateView() {
        // The dialog and messages use tvGetTypeName's current text as the label for the purchase
        // date.
        DateUtils.createTodayDatePickerDialog(this, tvGetTypeName.getText().toString(), new DateUtils.DateSelectListener() {

            @Override
            public void onDateSelected(String date) {
                // The picked date is stripped of dashes and re-formatted before the checks.
                purchaseDateText = date.replace("-", "");
                purchaseDateText = DateUtils.formatDashedDate(purchaseDateText);

                if (!FormatUtil.isBlank(purchaseDateText)) {
                    // Rejects a purchase date after the current date, and, when a due date exists,
                    // one that falls after it; only an accepted date updates purchaseDate and the
                    // display.
                    if (DateUtils.isAfterDate(date.replace("-", ""), DateUtils.getCurrentDate())) {
                        ToastUtil.getInstance().toastInCenter(tvGetTypeName.getText().toString() + "不能超过当前日期");
                    } else if (!FormatUtil.isBlank(endDateText) && isDateRangeInvalid()) {
                        ToastUtil.getInstance().toastInCenter(tvGetTypeName.getText().toString() + "必须小于到期日期");
                    } else {
                        purchaseDate = purchaseDateText;
                        tvDateName.setText(date);
                    }
                }
            }
        }).show();
    }

    @OnClick(R.id.llEndDateView)
    public void llEndDateView() {
        DateUtils.createTodayDatePickerDialog(this, "", new DateUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // Same normalisation as the purchase date; the due date must not come before an
                // existing purchase date.
                endDateText = date.replace("-", "");
                endDateText = DateUtils.formatDashedDate(endDateText);

                if (!FormatUtil.isBlank(endDateText)) {
                    if (!FormatUtil.isBlank(purchaseDateText) && isDateRangeInvalid()) {
                        ToastUtil.getInstance().toastInCenter("到期日期必须大于" + tvGetTypeName.getText().toString());
                    } else {
                        endDate = endDateText;
                        tvEndDate.setText(date);
                    }
                }
            }
        }).show();
    }

    /**
     * User picker, sharing the custodian flow but with request code 98.
     */
    @OnClick(R.id.llUserView)
    public void llUserView() {
        if (FormatUtil.isBlank(companyId)) {
            ToastUtil.getInstance().toastInCenter("请先选择所属公司");
        } else {
            extraTitle = "";
            Intent intent = new Intent();
            intent.putExtra("plotId", plotId);
            intent.putExtra("extra_company_id", companyId);
            intent.putExtra("extra_title", extraTitle);
            intent.putExtra("extra_type", "0");
            intent.setClass(AssetsAddActivity.this, AssetsEmployeeActivity.class);
            startActivityForResult(intent, 98);
        }
    }

    @Override
    protected void initViews() {

        // Keeps the keyboard hidden on entry and resizes the layout when it opens so lower fields
        // stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.assets_add_layout);

        // Order matters: onStatusUpdated reads extraType, which initTitleBar and
        // onResponseReceived both test through isEditMode.
        onStatusUpdated();
        initTitleBar();
        onResponseReceived();

        segmentType.setItems(segmentItems, segmentItems);
        segmentType.setOnSelectionChangedListener(new SegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void newSelection(String s, String string) {
                // Maps the chosen label back to its index in segmentItems, so both labels must
                // stay distinct for the position to resolve.
                int position = segmentType.getSelectedPosition(segmentItems, string);
                switch (position) {
                    case 0:
                        assetsType = "";
                        // Switching to the first segment also clears the community and the people
                        // chosen under it.
                        resetPlot();
                        break;
                    case 1:
                        assetsType = "";
                        break;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick updates anything; request code 97 fills the custodian and 98 fills
        // the user, and other codes are ignored.
        if (resultCode == RESULT_OK) {
            String id = data.getStringExtra("extra_eid");
            String name = data.getStringExtra("extra_name");

            if (requestCode == 97) {
                custodianId = id;
                custodianName = name;
                tvSaveName.setText(name);
            } else if (requestCode == 98) {
                useId = id;
                useName = name;
                tvUserName.setText(name);
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData rd) {
        super.onJsonSuccess(config, rd);

        // Only the add-assets response closes the screen; it shows the server's description and
        // returns RESULT_OK to the caller.
        if ("WRSAddAssetsInfo".equals(config.getServiceCode())) {

            showReturnDesc(rd);
            setResult(RESULT_OK);
            finish();

        }
    }

    @OnClick(R.id.sd_shop_logo)
    public void setSdShopLog() {
        // Picking a picture only stores its path and previews it; the upload waits until save runs
        // validateAndSubmit.
        takePicture(new PictureCallback() {
            @Override
            public void onPictureTaken(String picPath) {
                shopLogoPath = picPath;
                String url = "" + picPath;
                ImageLoader.loadImage(sdShopLog, url);
            }
        });
    }
}
