/*
 * Connects CustChooseActivity's view fields to the views in its layout and routes clicks on the
 * city, responsible-person and company rows and the confirm button to the activity's handler
 * methods. Each clickable view is also kept in a private field of this class so that unbind can
 * remove its listener. unbind nulls the activity's fields, then detaches those listeners, and
 * throws if it is called a second time.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class CustChooseActivity_ViewBinding implements Unbinder {
  private CustChooseActivity target;

  private View cityView;

  private View custPersonView;

  private View companyView;

  private View confirmView;

  /**
   * Every lookup uses a required variant, which throws with the quoted field or method description
   * if the view is absent or has the wrong type.
   */
  public CustChooseActivity_ViewBinding(final CustChooseActivity target, View source) {
    this.target = target;

    View view;
    target.etCustName = Utils.findRequiredViewAsType(source, R.id.etCustName, "field 'etCustName'", YWEditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.rlCityView, "field 'rlCityView' and method 'rlCityView'");
    target.rlCityView = view;
    cityView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so one quick double tap does not open the city picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlCityView();
      }
    });
    target.tvCustPerson = Utils.findRequiredViewAsType(source, R.id.tvCustPerson, "field 'tvCustPerson'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.rlCustPersonView, "field 'rlCustPersonView' and method 'rlCustPersonView'");
    target.rlCustPersonView = view;
    custPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlCustPersonView();
      }
    });
    target.custPersonLine = Utils.findRequiredView(source, R.id.custPersonLine, "field 'custPersonLine'");
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.rlCompanyView, "field 'rlCompanyView' and method 'rlCompanyView'");
    target.rlCompanyView = view;
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlCompanyView();
      }
    });
    target.tvCustType = Utils.findRequiredViewAsType(source, R.id.tvCustType, "field 'tvCustType'", YWTextView.class);
    target.custTypeGrid = Utils.findRequiredViewAsType(source, R.id.custTypeGrid, "field 'custTypeGrid'", GridViewInScrollView.class);
    target.tvCustStatus = Utils.findRequiredViewAsType(source, R.id.tvCustStatus, "field 'tvCustStatus'", YWTextView.class);
    target.custStatusGrid = Utils.findRequiredViewAsType(source, R.id.custStatusGrid, "field 'custStatusGrid'", GridViewInScrollView.class);
    // The confirm button has no field on the activity, so confirmView is the only reference to it,
    // kept so its listener can be detached.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btnConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    CustChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeated unbind fails at the null check
    // instead of clearing fields twice.
    this.target = null;

    target.etCustName = null;
    target.tvCity = null;
    target.rlCityView = null;
    target.tvCustPerson = null;
    target.rlCustPersonView = null;
    target.custPersonLine = null;
    target.tvCompanyName = null;
    target.rlCompanyView = null;
    target.tvCustType = null;
    target.custTypeGrid = null;
    target.tvCustStatus = null;
    target.custStatusGrid = null;

    // The listeners are removed from the stored views rather than through the activity, because
    // the activity's fields were just set to null.
    cityView.setOnClickListener(null);
    cityView = null;
    custPersonView.setOnClickListener(null);
    custPersonView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
