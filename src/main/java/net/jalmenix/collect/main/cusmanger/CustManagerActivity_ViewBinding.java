/*
 * Connects the customer management menu's three entries to the activity's click methods. The
 * constructor finds each required view by id and attaches a debouncing listener that calls
 * llCustQuery, llCustAdd or llCustRecord. The views are held so unbind can detach their listeners,
 * and unbind throws IllegalStateException once the bindings are cleared.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class CustManagerActivity_ViewBinding implements Unbinder {
  private CustManagerActivity target;

  private View viewCustQuery;

  private View viewCustAdd;

  private View viewCustRecord;

  public CustManagerActivity_ViewBinding(final CustManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llCustQuery, "method 'llCustQuery'");
    viewCustQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCustQuery();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCustAdd, "method 'llCustAdd'");
    viewCustAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCustAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCustRecord, "method 'llCustRecord'");
    viewCustRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCustRecord();
      }
    });
  }

  @Override
  public void unbind() {
    CustManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No activity fields are bound here, so unbind only removes the three listeners and drops the
    // held view references.
    viewCustQuery.setOnClickListener(null);
    viewCustQuery = null;
    viewCustAdd.setOnClickListener(null);
    viewCustAdd = null;
    viewCustRecord.setOnClickListener(null);
    viewCustRecord = null;
  }
}
