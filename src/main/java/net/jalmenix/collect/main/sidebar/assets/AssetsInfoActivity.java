/*
 * Shows one asset's details fetched from the server and offers edit, delete and hold-record
 * actions. initViews sets the layout, sets the top bar's title and back button, then requests the
 * detail using the "assetsId" intent extra. onJsonSuccess dispatches on the service name. A
 * non-empty detail body is kept in assetsData, fills the text fields and shows or hides the
 * optional rows, while an empty body shows the empty view. The right-hand top bar action is set
 * only after a detail arrives, and a delete reply closes the screen with RESULT_OK.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * This activity is passed to each ApiRequests call, and the matching replies are handled in
 * onJsonSuccess, told apart by service name.
 */
public class AssetsInfoActivity extends BizBaseActivity {

    /**
     * Tapping this view calls sdImage(), which shows imageUrl; every view field here is filled by
     * AssetsInfoActivity_ViewBinding.
     */
    @BindView(R.id.sdImage)
    SimpleDraweeView sdImage;

    @BindView(R.id.rlsdImageView)
    View rlsdImageView;

    @BindView(R.id.tvType)
    YWTextView tvType;

    @BindView(R.id.tvAssetsName)
    YWTextView tvAssetsName;

    @BindView(R.id.tvNumber)
    YWTextView tvNumber;

    @BindView(R.id.tvCompanyName)
    YWTextView tvCompanyName;

    @BindView(R.id.tvPrice)
    YWTextView tvPrice;

    @BindView(R.id.tvPlotName)
    YWTextView tvPlotName;

    @BindView(R.id.tvSaveAddress)
    YWTextView tvSaveAddress;

    @BindView(R.id.tvSavePeople)
    YWTextView tvSavePeople;

    @BindView(R.id.tvUsePeople)
    YWTextView tvUsePeople;

    @BindView(R.id.tvHoldDate)
    YWTextView tvHoldDate;

    @BindView(R.id.tvEndDate)
    YWTextView tvEndDate;

    @BindView(R.id.tvMark)
    YWTextView tvMark;

    @BindView(R.id.svAssetsView)
    ScrollView svAssetsView;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.tvUrl)
    YWTextView tvUrl;

    @BindView(R.id.tvDateName)
    YWTextView tvDateName;

    @BindView(R.id.rlPriceView)
    View rlPriceView;

    @BindView(R.id.rlEndDateView)
    View rlEndDateView;

    @BindView(R.id.rlPlotView)
    View rlPlotView;

    @BindView(R.id.rlPlaceView)
    View rlPlaceView;

    @BindView(R.id.rlSaveView)
    View rlSaveView;

    @BindView(R.id.rlUseView)
    View rlUseView;

    @BindView(R.id.placeViewLine)
    View placeViewLine;

    @BindView(R.id.llMarkView)
    View llMarkView;

    /**
     * Used only as the anchor for the popup menu.
     */
    @BindView(R.id.topbar_rightimage)
    ImageView topbarRightImage;


    /**
     * Replaced by each non-empty detail body and handed to the edit screen through a Serializable
     * cast, which throws if the returned map type is not serializable.
     */
    private Map<String, Object> assetsData = new HashMap<>();
    /**
     * Taken from the detail response, not from the intent extra, so it stays null until the first
     * detail arrives; refresh, delete and hold records all use it.
     */
    private String assetsId;
    private String assetsName;
    /**
     * Set only for assetsSorts "10", cleared for "14", and left as it was for any other sort.
     */
    private String imageUrl;


    @Override
    protected void initViews() {
        // The order is layout first, then top bar setup, then the detail request.
        setContentView(R.layout.assets_info_layout);
        onResponseReceived();
        onStatusUpdated();
    }

    private void onStatusUpdated() {
        // A blank or missing extra sends no request, so the screen keeps its initial layout state.
        String assetsIdExtra = getIntent().getStringExtra("assetsId");
        if (!FormatUtil.isBlank(assetsIdExtra)) {
            ApiRequests.queryAssetsDetail(assetsIdExtra, this);
        }
    }

    private void onResponseReceived() {
        getTopBar().setTitle("详细信息");
        getTopBar().setLeftImageListener(backListener);
    }

    // Top bar action: settings menu for asset managers, hold record link otherwise
    private void getItemLayoutId() {

        // Runs on every successful detail response, so each refresh sets the right-hand action
        // again.
        if (UserInfo.getInstance().isAssets()) {
            getTopBar().setRightImage(R.drawable.icon_setting_right);
            getTopBar().setRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (assetsData == null) return;
                    final ScreeningPopWindow item = new ScreeningPopWindow(AssetsInfoActivity.this);
                    // The index passed back is the position in this array: 0 edits, 1 confirms and
                    // deletes, 2 opens hold records.
                    item.setRightMoreList(new String[] {"编辑", "删除", "领用记录"}, new ScreeningPopWindow.MenuSelected() {
                        @Override
                        public void menuSelected(int index) {
                            switch (index) {
                                case 0: {
                                    Intent intent = new Intent(AssetsInfoActivity.this, AssetsAddActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("extra_type", "modify");
                                    // The last detail body goes to the edit screen under request
                                    // code 101, which onActivityResult matches to reload.
                                    bundle.putSerializable("extra_assets_map", (Serializable) assetsData);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 101);
                                }
                                break;
                                case 1:
                                    BaseDialogManager.getInstance().showMessageDialog(AssetsInfoActivity.this, "提示", "确定要删除吗？", "取消", "确定", new DialogClickListener() {
                                        @Override
                                        public void leftClickListener() {
                                        }

                                        @Override
                                        public void rightClickListener() {
                                            // Deletes by the id from the last detail response; the
                                            // WRSDeleteAssets reply then finishes this screen.
                                            ApiRequests.deleteAssets(assetsId, AssetsInfoActivity.this);
                                        }

                                    });
                                    break;
                                case 2: {
                                    Intent intent = new Intent();
                                    intent.putExtra("assetsId", assetsId);
                                    intent.putExtra("extra_assets_name", assetsName);
                                    intent.setClass(AssetsInfoActivity.this, AssetHoldRecordActivity.class);
                                    startActivity(intent);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }});
                    item.showPopupWindow(topbarRightImage);
                }
            });
        } else {
            // Non-manager users get a text action that opens the same hold-record screen as menu
            // index 2.
            getTopBar().setRightText("领用记录");
            getTopBar().setRightTextListener(holdRecordListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the edit screen (request 101) returns RESULT_OK, and it uses
        // the id from the last detail.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                ApiRequests.queryAssetsDetail(assetsId, this);
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        // The base class handles the reply first; only the two service names below get extra
        // handling here.
        super.onJsonSuccess(config, responseData);

        Map<String, Object> body = responseData.getResponseBody();
        if ("WRSQueryAssetsDetail".equals(config.getServiceName())) {
            // If the body check fails, the else branch shows the empty view instead of the
            // details.
            if (!FormatUtil.isEmpty2(body)) {
                assetsData = body;
                emptyView.setVisibility(View.GONE);
                svAssetsView.setVisibility(View.VISIBLE);
                getItemLayoutId();
                // The image row depends on assetsSorts. "10" loads url into the image view. "14"
                // shows url as plain text and clears imageUrl, so no stale image url is kept. Any
                // other value hides the row.
                if ("10".equals(getResponseString(body,"assetsSorts"))){
                    rlsdImageView.setVisibility(View.VISIBLE);
                    sdImage.setVisibility(View.VISIBLE);
                    tvUrl.setVisibility(View.GONE);
                    imageUrl =getResponseString(body, "url");
                    ImageLoader.loadImage(sdImage, imageUrl);
                }else if ("14".equals(getResponseString(body,"assetsSorts"))){
                    rlsdImageView.setVisibility(View.VISIBLE);
                    tvUrl.setVisibility(View.VISIBLE);
                    sdImage.setVisibility(View.GONE);
                    imageUrl = null;
                    tvUrl.setText(getResponseString(body, "url"));
                }else{
                    rlsdImageView.setVisibility(View.GONE);
                }

                // These two values are refreshed here and reused by the edit, delete and
                // hold-record actions.
                assetsId = getResponseString(body, "assetsId");
                assetsName = getResponseString(body, "assetsName");
                tvType.setText(DictInfo.getInstance().getName("assetsSorts", getResponseString(body, "assetsSorts")));
                tvAssetsName.setText(assetsName);
                tvNumber.setText(assetsId);
                tvCompanyName.setText(getResponseString(body, "companyName"));
                // The price row shows only when the parsed price is above zero. For example, "0"
                // or a negative value hides the row.
                if (FormatUtil.parseDouble(getResponseString(body, "price")) > 0){
                    rlPriceView.setVisibility(View.VISIBLE);
                    tvPrice.setText(FormatUtil.formatTwoDecimals(getResponseString(body, "price")));
                    FormatUtil.setFormattedAmount(tvPrice);
                }else{
                    rlPriceView.setVisibility(View.GONE);
                }
                // Each optional field below follows the same rule: a blank value hides its whole
                // row, otherwise the row is shown and filled.
                if (!FormatUtil.isBlank(getResponseString(body, "cName"))){
                    rlPlotView.setVisibility(View.VISIBLE);
                    tvPlotName.setText(getResponseString(body, "cName"));
                }else{
                    rlPlotView.setVisibility(View.GONE);
                }
                if (!FormatUtil.isBlank(getResponseString(body, "place"))){
                    rlPlaceView.setVisibility(View.VISIBLE);
                    // The divider is shown and hidden together with the place row.
                    placeViewLine.setVisibility(View.VISIBLE);
                    tvSaveAddress.setText(getResponseString(body, "place"));
                }else{
                    rlPlaceView.setVisibility(View.GONE);
                    placeViewLine.setVisibility(View.GONE);
                }
                if (!FormatUtil.isBlank(getResponseString(body, "custodian"))){
                    rlSaveView.setVisibility(View.VISIBLE);
                    tvSavePeople.setText(getResponseString(body, "custodian"));
                }else{
                    rlSaveView.setVisibility(View.GONE);
                }
                if (!FormatUtil.isBlank(getResponseString(body, "useName"))){
                    rlUseView.setVisibility(View.VISIBLE);
                    tvUsePeople.setText(getResponseString(body, "useName"));
                }else{
                    rlUseView.setVisibility(View.GONE);
                }
                // getType chooses only the label: "0" and "1" each have their own label, and any
                // other value gets a general one. All three cases show purchaseDate.
                if ("0".equals(getResponseString(body, "getType"))){
                    tvDateName.setText("购置日期");
                    tvHoldDate.setText(DateUtils.formatDashedDate(getResponseString(body, "purchaseDate")));
                }else if ("1".equals(getResponseString(body, "getType"))){
                    tvDateName.setText("租入日期");
                    tvHoldDate.setText(DateUtils.formatDashedDate(getResponseString(body, "purchaseDate")));
                }else{
                    tvDateName.setText("持有日期");
                    tvHoldDate.setText(DateUtils.formatDashedDate(getResponseString(body, "purchaseDate")));
                }
                if (!FormatUtil.isBlank(getResponseString(body, "dueDate"))){
                    rlEndDateView.setVisibility(View.VISIBLE);
                    tvEndDate.setText(DateUtils.formatDashedDate(getResponseString(body, "dueDate")));
                }else{
                    rlEndDateView.setVisibility(View.GONE);
                }
                if (!FormatUtil.isBlank(getResponseString(body, "remark"))){
                    llMarkView.setVisibility(View.VISIBLE);
                    tvMark.setText(getResponseString(body, "remark"));
                }else{
                    llMarkView.setVisibility(View.GONE);
                }

            } else {
                // The empty state hides the scroll view and lets the base class show a background
                // and hint text.
                emptyView.setVisibility(View.VISIBLE);
                svAssetsView.setVisibility(View.GONE);
                setBackgroundRes(R.drawable.nothing_list);
                showHint("暂无详细信息");
            }
        } else if ("WRSDeleteAssets".equals(config.getServiceName())) {
            showReturnDesc(responseData);
            // RESULT_OK tells the screen that opened this one that the asset was deleted.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The back button just finishes the activity.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AssetsInfoActivity.this.finish();
        }
    };

    /**
     * Sends the same extras as menu index 2, using the id and name from the last detail.
     */
    private View.OnClickListener holdRecordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("assetsId", assetsId);
            intent.putExtra("extra_assets_name", assetsName);
            intent.setClass(AssetsInfoActivity.this, AssetHoldRecordActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Bound by AssetsInfoActivity_ViewBinding through a debounced click listener on sdImage.
     */
    @OnClick({R.id.sdImage})
    public void sdImage() {
        showImage(imageUrl);
    }

}
