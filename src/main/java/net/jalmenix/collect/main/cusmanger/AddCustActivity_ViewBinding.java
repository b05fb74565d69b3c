/*
 * Connects AddCustActivity's annotated fields to views found by id in the given source. It routes
 * taps on six views to target.onClick through debouncing listeners. Four of those clicked views
 * are also stored as activity fields, while ll_cust_source and ll_company_property are kept only
 * here. All six clicked views are held so unbind can detach their listeners. unbind nulls every
 * bound field and may be called only once.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.SlideListViewInScrollView;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AddCustActivity_ViewBinding implements Unbinder {
  private AddCustActivity target;

  /**
   * Views that received click listeners, kept only so unbind can clear those listeners.
   */
  private View viewBtnAddCust;

  private View viewCustIndustry;

  private View viewCustArea;

  private View viewCustStatus;

  private View viewCustSource;

  private View viewCompanyProperty;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws during
   * construction. The source must already contain the layout's views.
   */
  public AddCustActivity_ViewBinding(final AddCustActivity target, View source) {
    this.target = target;

    View view;
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.topbar_righttext, "field 'tvRightText'", TextView.class);
    target.etCustName = Utils.findRequiredViewAsType(source, R.id.et_cust_name, "field 'etCustName'", YWEditText.class);
    target.tvCustSource = Utils.findRequiredViewAsType(source, R.id.tv_cust_source, "field 'tvCustSource'", YWTextView.class);
    target.tvCustIndustry = Utils.findRequiredViewAsType(source, R.id.tv_cust_industry, "field 'tvCustIndustry'", YWTextView.class);
    target.tvCustArea = Utils.findRequiredViewAsType(source, R.id.tv_cust_area, "field 'tvCustArea'", YWTextView.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", YWEditText.class);
    target.tvCompanyProperty = Utils.findRequiredViewAsType(source, R.id.tv_company_property, "field 'tvCompanyProperty'", YWTextView.class);
    target.tvCustStatus = Utils.findRequiredViewAsType(source, R.id.tv_cust_status, "field 'tvCustStatus'", YWTextView.class);
    target.tvChargeMan = Utils.findRequiredViewAsType(source, R.id.tv_charge_man, "field 'tvChargeMan'", YWTextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SlideListViewInScrollView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_add_cust, "field 'btnAddCust' and method 'onClick'");
    target.btnAddCust = Utils.castView(view, R.id.btn_add_cust, "field 'btnAddCust'", YWButton.class);
    viewBtnAddCust = view;
    // The debouncing listener filters rapid repeat taps before forwarding to the activity's single
    // onClick switch, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCust = Utils.findRequiredViewAsType(source, R.id.ll_cust, "field 'llCust'", LinearLayout.class);
    target.imgArrowIndustry = Utils.findRequiredViewAsType(source, R.id.img_arrow_industry, "field 'imgArrowIndustry'", ImageView.class);
    target.imgArrowArea = Utils.findRequiredViewAsType(source, R.id.img_arrow_area, "field 'imgArrowArea'", ImageView.class);
    target.imgArrowStatus = Utils.findRequiredViewAsType(source, R.id.img_arrow_status, "field 'imgArrowStatus'", ImageView.class);
    // Bound to the field as well, because the activity disables this row in modify mode.
    view = Utils.findRequiredView(source, R.id.ll_cust_industry, "field 'llCustIndustry' and method 'onClick'");
    target.llCustIndustry = Utils.castView(view, R.id.ll_cust_industry, "field 'llCustIndustry'", LinearLayout.class);
    viewCustIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cust_area, "field 'llCustArea' and method 'onClick'");
    target.llCustArea = Utils.castView(view, R.id.ll_cust_area, "field 'llCustArea'", LinearLayout.class);
    viewCustArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cust_status, "field 'llCustStatus' and method 'onClick'");
    target.llCustStatus = Utils.castView(view, R.id.ll_cust_status, "field 'llCustStatus'", LinearLayout.class);
    viewCustStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contact heading is bound here because the adapter toggles its visibility.
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", YWTextView.class);
    // No field exists for this row; the view is kept only so its listener can be attached and
    // later removed.
    view = Utils.findRequiredView(source, R.id.ll_cust_source, "method 'onClick'");
    viewCustSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_property, "method 'onClick'");
    viewCompanyProperty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running twice.
    AddCustActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightText = null;
    target.etCustName = null;
    target.tvCustSource = null;
    target.tvCustIndustry = null;
    target.tvCustArea = null;
    target.etCompanyAddress = null;
    target.tvCompanyProperty = null;
    target.tvCustStatus = null;
    target.tvChargeMan = null;
    target.listView = null;
    target.btnAddCust = null;
    target.llCust = null;
    target.imgArrowIndustry = null;
    target.imgArrowArea = null;
    target.imgArrowStatus = null;
    target.llCustIndustry = null;
    target.llCustArea = null;
    target.llCustStatus = null;
    target.tvContact = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the released activity.
    viewBtnAddCust.setOnClickListener(null);
    viewBtnAddCust = null;
    viewCustIndustry.setOnClickListener(null);
    viewCustIndustry = null;
    viewCustArea.setOnClickListener(null);
    viewCustArea = null;
    viewCustStatus.setOnClickListener(null);
    viewCustStatus = null;
    viewCustSource.setOnClickListener(null);
    viewCustSource = null;
    viewCompanyProperty.setOnClickListener(null);
    viewCompanyProperty = null;
  }
}
