/*
 * Connects a LotteryPrizeShowPopup to the views inside its layout. The constructor looks up each
 * required view under source, stores it in the popup's fields, and gives the tappable ones click
 * listeners that call back into the popup. Views that only trigger a method are kept in private
 * fields of this binder, so unbind can later detach their listeners. The constructor runs once
 * with a fully inflated source, and unbind undoes it and may be called only once.
 */
package net.jalmenix.collect.main.lottery;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class LotteryPrizeShowPopup_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private LotteryPrizeShowPopup target;

  private View tvGetSmscodeView;

  private View btnGetGiftView;

  private View tvContinuteView;

  private View backFinishView;

  private View btnContinuteView;

  private View icoCloseView;

  private View bottomBgImgView;

  public LotteryPrizeShowPopup_ViewBinding(final LotteryPrizeShowPopup target, View source) {
    this.target = target;

    // Reused for each clickable lookup so the same instance can be both stored and given its
    // listener.
    View view;
    // Each lookup fails with an exception naming the quoted field if the id is missing from
    // source, so a layout without one of these views breaks at bind time rather than at first use.
    target.giftDeitalViewGetSucess = Utils.findRequiredView(source, R.id.giftDeitalViewLogin, "field 'giftDeitalViewGetSucess'");
    target.giftDeitalViewNoGet = Utils.findRequiredView(source, R.id.giftDeitalViewUnLogin, "field 'giftDeitalViewNoGet'");
    view = Utils.findRequiredView(source, R.id.bottomBgImg, "field 'bottomBgImg' and method 'continuGet'");
    target.bottomBgImg = view;
    bottomBgImgView = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables clicks, so
    // a quick double tap calls continuGet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continuGet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetSmscode, "field 'tvGetSmscode' and method 'tvGetSmscode'");
    // The view is first fetched untyped and then cast, so one lookup serves both the typed field
    // and the listener; a view of another class fails here with an exception.
    target.tvGetSmscode = Utils.castView(view, R.id.tvGetSmscode, "field 'tvGetSmscode'", YWTextView.class);
    tvGetSmscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvGetSmscode();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etSMS = Utils.findRequiredViewAsType(source, R.id.etSMS, "field 'etSMS'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnGetGift, "field 'btnGetGift' and method 'btnGetGift'");
    target.btnGetGift = Utils.castView(view, R.id.btnGetGift, "field 'btnGetGift'", YWButton.class);
    btnGetGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnGetGift();
      }
    });
    target.tvPrizeName = Utils.findRequiredViewAsType(source, R.id.tvPrizeName, "field 'tvPrizeName'", YWTextView.class);
    target.tvPrizeNameGet = Utils.findRequiredViewAsType(source, R.id.tvPrizeNameGet, "field 'tvPrizeNameGet'", YWTextView.class);
    target.prizeImgGet = Utils.findRequiredViewAsType(source, R.id.prizeImgGet, "field 'prizeImgGet'", SimpleDraweeView.class);
    target.prizeImgNoGet = Utils.findRequiredViewAsType(source, R.id.prizeImgNoGet, "field 'prizeImgNoGet'", SimpleDraweeView.class);
    // btnContinute, tvContinute, icoClose and bottomBgImg all call continuGet, so each view does
    // the same thing. No field is kept for the first three, only the view to unbind.
    view = Utils.findRequiredView(source, R.id.btnContinute, "method 'continuGet'");
    btnContinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continuGet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContinute, "method 'continuGet'");
    tvContinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continuGet();
      }
    });
    view = Utils.findRequiredView(source, R.id.icoClose, "method 'continuGet'");
    icoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continuGet();
      }
    });
    view = Utils.findRequiredView(source, R.id.backFinish, "method 'backFinish'");
    backFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backFinish();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and cleared before anything else, so a second unbind hits the null
    // check and throws instead of touching released views.
    LotteryPrizeShowPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the popup's fields lets the views be collected while the popup object itself lives
    // on.
    target.giftDeitalViewGetSucess = null;
    target.giftDeitalViewNoGet = null;
    target.bottomBgImg = null;
    target.tvGetSmscode = null;
    target.etPhone = null;
    target.etSMS = null;
    target.btnGetGift = null;
    target.tvPrizeName = null;
    target.tvPrizeNameGet = null;
    target.prizeImgGet = null;
    target.prizeImgNoGet = null;

    // Each anonymous listener holds the popup through the captured target, so removing the
    // listeners breaks the link from the views back to the popup.
    tvGetSmscodeView.setOnClickListener(null);
    tvGetSmscodeView = null;
    btnGetGiftView.setOnClickListener(null);
    btnGetGiftView = null;
    tvContinuteView.setOnClickListener(null);
    tvContinuteView = null;
    backFinishView.setOnClickListener(null);
    backFinishView = null;
    btnContinuteView.setOnClickListener(null);
    btnContinuteView = null;
    icoCloseView.setOnClickListener(null);
    icoCloseView = null;
    bottomBgImgView.setOnClickListener(null);
    bottomBgImgView = null;
  }
}
