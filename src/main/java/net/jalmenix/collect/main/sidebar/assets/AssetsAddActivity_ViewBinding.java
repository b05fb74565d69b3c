/*
 * Connects the add-asset activity's form fields to views found by id and routes taps on nine views
 * to the activity's handler methods. The constructor assigns fields and listeners in one pass. For
 * each tappable view it also keeps a private reference, because five of them (plot, date, end
 * date, save, user) have no field on the target, and unbind needs a handle to detach their
 * listeners. unbind nulls every field the constructor set, then removes each listener and drops
 * its reference; it may run only once.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

import org.mitre.ascv.SegmentedControlView;

public class AssetsAddActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and emptied by unbind; a null value marks the binding as already
   * released.
   */
  private AssetsAddActivity target;

  /**
   * Each holds a view whose click listener was installed here, so unbind can remove it even when
   * the target keeps no field for that view.
   */
  private View llTypeViewRef;
  private View llCompanyViewRef;
  private View llHoldViewRef;
  private View sdShopLogRef;
  private View llPlotViewRef;
  private View llDateViewRef;
  private View llEndDateViewRef;
  private View llSaveViewRef;
  private View llUserViewRef;

  public AssetsAddActivity_ViewBinding(final AssetsAddActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each tappable view: it takes the found view, which is then
    // stored in the target field and private reference and given a listener.
    View view;
    // Each typed lookup throws if the id is absent or the view's class does not match, so a layout
    // change that swaps a widget type fails here at bind time.
    target.tvAssetsName = Utils.findRequiredViewAsType(source, R.id.tvAssetsName, "field 'tvAssetsName'", EditText.class);
    target.segmentType = Utils.findRequiredViewAsType(source, R.id.segmentType, "field 'segmentType'", SegmentedControlView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.llTypeView, "field 'llTypeView' and method 'llTypeView'");
    target.llTypeView = view;
    llTypeViewRef = view;
    // A DebouncingOnClickListener ignores a tap that arrives before it has re-enabled itself, so a
    // quick double tap reaches llTypeView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llTypeView();
      }
    });
    target.tvGetTypeName = Utils.findRequiredViewAsType(source, R.id.tvGetTypeName, "field 'tvGetTypeName'", YWTextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.llCompanyView, "field 'llCompanyView' and method 'llCompanyView'");
    target.llCompanyView = view;
    llCompanyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCompanyView();
      }
    });
    target.tvPlotName = Utils.findRequiredViewAsType(source, R.id.tvPlotName, "field 'tvPlotName'", YWTextView.class);
    target.tvHoldType = Utils.findRequiredViewAsType(source, R.id.tvHoldType, "field 'tvHoldType'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.llHoldView, "field 'llHoldView' and method 'llHoldView'");
    target.llHoldView = view;
    llHoldViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llHoldView();
      }
    });
    target.tvDateName = Utils.findRequiredViewAsType(source, R.id.tvDateName, "field 'tvDateName'", YWTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", YWTextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", YWEditText.class);
    // Plain View lookups such as this one, llShopInfoView, llWebsiteView and llLogoView accept any
    // view type; only the id must exist.
    target.llNumView = Utils.findRequiredView(source, R.id.llNumView, "field 'llNumView'");
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", YWEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", YWEditText.class);
    target.tvSaveName = Utils.findRequiredViewAsType(source, R.id.tvSaveName, "field 'tvSaveName'", YWTextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", YWTextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMark, "field 'tvMark'", YWEditText.class);
    target.llShopInfoView = Utils.findRequiredView(source, R.id.llShopInfoView, "field 'llShopInfoView'");
    target.llWebsiteView = Utils.findRequiredView(source, R.id.llWebsiteView, "field 'llWebsiteView'");
    target.llLogoView = Utils.findRequiredView(source, R.id.llLogoView, "field 'llLogoView'");
    target.etWebsite = Utils.findRequiredViewAsType(source, R.id.etWebsite, "field 'etWebsite'", EditText.class);
    // The logo view is found once and stored on the target as a SimpleDraweeView through castView.
    // The untyped view is kept for unbind, and a tap calls setSdShopLog.
    view = Utils.findRequiredView(source, R.id.sd_shop_logo, "field 'sdShopLog' and method 'setSdShopLog'");
    target.sdShopLog = Utils.castView(view, R.id.sd_shop_logo, "field 'sdShopLog'", SimpleDraweeView.class);
    sdShopLogRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSdShopLog();
      }
    });
    // This view and the four after it are looked up only to attach click handlers; the target gets
    // no field for them, so the private reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.llPlotView, "method 'llPlotView'");
    llPlotViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llPlotView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDateView, "method 'llDateView'");
    llDateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llDateView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEndDateView, "method 'llEndDateView'");
    llEndDateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llEndDateView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSaveView, "method 'llSaveView'");
    llSaveViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llSaveView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserView, "method 'llUserView'");
    llUserViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llUserView();
      }
    });
  }

  @Override
  public void unbind() {
    AssetsAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared as the same set of 24 that the constructor assigned.
    target.tvAssetsName = null;
    target.segmentType = null;
    target.tvType = null;
    target.llTypeView = null;
    target.tvGetTypeName = null;
    target.tvCompanyName = null;
    target.llCompanyView = null;
    target.tvPlotName = null;
    target.tvHoldType = null;
    target.llHoldView = null;
    target.tvDateName = null;
    target.tvEndDate = null;
    target.etNum = null;
    target.llNumView = null;
    target.etPrice = null;
    target.etAddress = null;
    target.tvSaveName = null;
    target.tvUserName = null;
    target.tvMark = null;
    target.llShopInfoView = null;
    target.llWebsiteView = null;
    target.llLogoView = null;
    target.etWebsite = null;
    target.sdShopLog = null;

    // All nine references are set here, because a constructor that fails partway throws and leaves
    // no binding object to unbind.
    llTypeViewRef.setOnClickListener(null);
    llTypeViewRef = null;
    llCompanyViewRef.setOnClickListener(null);
    llCompanyViewRef = null;
    llHoldViewRef.setOnClickListener(null);
    llHoldViewRef = null;
    sdShopLogRef.setOnClickListener(null);
    sdShopLogRef = null;
    llPlotViewRef.setOnClickListener(null);
    llPlotViewRef = null;
    llDateViewRef.setOnClickListener(null);
    llDateViewRef = null;
    llEndDateViewRef.setOnClickListener(null);
    llEndDateViewRef = null;
    llSaveViewRef.setOnClickListener(null);
    llSaveViewRef = null;
    llUserViewRef.setOnClickListener(null);
    llUserViewRef = null;
  }
}
