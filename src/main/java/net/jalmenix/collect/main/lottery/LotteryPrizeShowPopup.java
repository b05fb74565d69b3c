/*
 * Popup that presents a lottery result and, for a prize that can be claimed, collects a phone
 * number and SMS code to claim it. Callers must pass the response through setResponseData before
 * show(), usually along with the listener, the handler and the promotion id. show() inflates the
 * layout, binds the views and fills them from that response. The SMS code and prize requests go
 * through ApiRequests with the caller's handler, so their results arrive outside this class. When
 * the popup is dismissed, the listener hears onConfirm or onCancel depending on which control
 * closed it.
 */
package net.jalmenix.collect.main.lottery;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.ResponseCallback;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.TextCountDownTimer;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class LotteryPrizeShowPopup extends PopupWindow {


    @BindView(R.id.tvGetSmscode)
    YWTextView tvGetSmscode;
    @BindView(R.id.btnGetGift)
    YWButton btnGetGift;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etSMS)
    EditText etSMS;

    @BindView(R.id.bottomBgImg)
    View bottomBgImg;
    @BindView(R.id.prizeImgGet)
    SimpleDraweeView prizeImgGet;
    @BindView(R.id.giftDeitalViewLogin)
    View giftDeitalViewGetSucess;
    @BindView(R.id.giftDeitalViewUnLogin)
    View giftDeitalViewNoGet;
    @BindView(R.id.prizeImgNoGet)
    SimpleDraweeView prizeImgNoGet;
    @BindView(R.id.tvPrizeName)
    YWTextView tvPrizeName;
    @BindView(R.id.tvPrizeNameGet)
    YWTextView tvPrizeNameGet;

    /**
     * Told once per dismissal which way the popup was closed.
     */
    public interface PrizeDialogListener {
        void onConfirm();

        void onCancel();
    }

    Context context;
    /**
     * Receives the responses to the SMS code and claim requests; this class does not read them.
     */
    ResponseCallback responseHandler;
    PrizeDialogListener listener;

    /**
     * Lottery result whose body supplies getStatus, prizeId, prizeName, prizeUrl and useFlag; it
     * must be set before show().
     */
    YWResponseData responseData;

    private String promotionId;

    /**
     * Decides which listener method runs on dismissal; it starts as cancel.
     */
    private boolean confirmed = false;


    public LotteryPrizeShowPopup(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * getStatus 1 shows the section with prizeImgGet, and any other value shows the other section
     * with prizeImgNoGet. Both build the image address as prizeUrl plus prizeId plus .png.
     */
    private void fillPrizeInfo() {
        String success = FormatUtil.getMapString(responseData.getResponseBody(), "getStatus");
        String pId = FormatUtil.getMapString(responseData.getResponseBody(), "prizeId");
        String prizeName = FormatUtil.getMapString(responseData.getResponseBody(), "prizeName");
        tvPrizeName.setText(prizeName);
        tvPrizeNameGet.setText(prizeName);
        if ("1".equals(success)) {
            String url = FormatUtil.getMapString(responseData.getResponseBody(), "prizeUrl") + pId + ".png";
            ImageLoader.loadImage(prizeImgGet, url);
            giftDeitalViewGetSucess.setVisibility(View.VISIBLE);
            giftDeitalViewNoGet.setVisibility(View.GONE);
        } else {
            giftDeitalViewGetSucess.setVisibility(View.GONE);
            giftDeitalViewNoGet.setVisibility(View.VISIBLE);
            String url = FormatUtil.getMapString(responseData.getResponseBody(), "prizeUrl") + pId + ".png";
            ImageLoader.loadImage(prizeImgNoGet, url);
        }
    }

    public void show() {


        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lottery_dialog, null);
        // The annotated view fields stay null until this bind, so fillPrizeInfo must come after
        // it.
        ButterKnife.bind(this, contentView);
        fillPrizeInfo();
        setContentView(contentView);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        // The popup is focusable and accepts outside touches, so tapping outside also dismisses
        // it, which reports onCancel unless confirmed was set.
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());
        // Fires for every dismissal, including outside taps, and does nothing when no listener is
        // set.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    if (confirmed) {
                        listener.onConfirm();
                    } else {
                        listener.onCancel();
                    }
                }
            }
        });
    }


    /**
     * @param promotionId the promotionId to set
     */
    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }


    public void setListener(PrizeDialogListener listener) {
        this.listener = listener;
    }


    public void setResponseHandler(ResponseCallback responseHandler) {
        this.responseHandler = responseHandler;
    }


    public void setResponseData(YWResponseData responseData) {
        this.responseData = responseData;
    }


    /**
     * @param confirmed the confirmed to set
     */
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    @OnClick({R.id.btnGetGift})
    public void btnGetGift() {
        // The claim request is sent only when both the phone and SMS fields pass validation.
        if (InputValidator.checkEditTexts(BizApplication.getApplicationInstance(), etPhone, etSMS)) {
            String pId = FormatUtil.getMapString(responseData.getResponseBody(), "prizeId");
            String useFlad = FormatUtil.getMapString(responseData.getResponseBody(), "useFlag");
            ApiRequests.getLotteryPrize(etPhone.getText().toString().trim(), etSMS.getText().toString().trim(), pId, useFlad, promotionId, responseHandler);
        }

    }

    /**
     * The close icon and the bottom image both count as confirm.
     */
    @OnClick({R.id.icoClose, R.id.bottomBgImg})
    public void continuGet() {
        confirmed = true;
        dismiss();
    }

    /**
     * This control reports cancel.
     */
    @OnClick(R.id.backFinish)
    public void backFinish() {
        confirmed = false;
        dismiss();
    }

    @OnClick({R.id.tvGetSmscode})
    public void tvGetSmscode() {
        if (InputValidator.checkEditTexts(context, etPhone)) {
            // Counts down 60 seconds in one-second steps on the send-code label. The cast needs an
            // Activity, which the constructor's parameter type guarantees.
            TextCountDownTimer timer = new TextCountDownTimer((Activity) context, 60 * 1000, 1000, tvGetSmscode);
            timer.start();
            ApiRequests.getSmsCode(etPhone.getText().toString().trim(), "IICIPBCC00036", "TC005009", responseHandler);
        }
    }


}
