/*
 * Connects WalletActivity's annotated fields and click handlers to the views in its layout, and
 * undoes all of it in unbind. The constructor looks up each required view by id, assigns it to the
 * activity field, and attaches listeners that call the activity's incomeView, propertyItemClick
 * and helpClick methods. References to the three views that carry listeners are kept so that
 * unbind can detach those listeners after it clears the fields. unbind may run only once.
 */
package net.jalmenix.collect.main.wallet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View incomeViewRef;

  private View propertyListRef;

  private View helpViewRef;

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.sdHeadIcon = Utils.findRequiredViewAsType(source, R.id.sd_head_icon, "field 'sdHeadIcon'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", YWTextView.class);
    target.tvMyTotalProperty = Utils.findRequiredViewAsType(source, R.id.tv_my_total_property, "field 'tvMyTotalProperty'", YWTextView.class);
    // When one view is both a field and a click source, it is found once and then cast, and the
    // lookup message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.incomeView, "field 'llIncomeView' and method 'incomeView'");
    target.llIncomeView = Utils.castView(view, R.id.incomeView, "field 'llIncomeView'", LinearLayout.class);
    incomeViewRef = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap opens only a
    // single income screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeView();
      }
    });
    target.tvYesEarn = Utils.findRequiredViewAsType(source, R.id.tv_yes_earn, "field 'tvYesEarn'", YWTextView.class);
    target.tvTotalEarn = Utils.findRequiredViewAsType(source, R.id.tv_total_earn, "field 'tvTotalEarn'", YWTextView.class);
    // The list's item clicks are passed straight through to propertyItemClick with the same
    // parent, view, position and id.
    view = Utils.findRequiredView(source, R.id.lv_property, "field 'lvProperty' and method 'propertyItemClick'");
    target.lvProperty = Utils.castView(view, R.id.lv_property, "field 'lvProperty'", ListView.class);
    propertyListRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.propertyItemClick(p0, p1, p2, p3);
      }
    });
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    // The help view is not stored in any field. Only its click listener is attached, and it is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.sd_help, "method 'helpClick'");
    helpViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdHeadIcon = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvMyTotalProperty = null;
    target.llIncomeView = null;
    target.tvYesEarn = null;
    target.tvTotalEarn = null;
    target.lvProperty = null;
    target.tvLine = null;

    // Listeners are removed from the kept views so that they no longer hold a reference to the
    // activity.
    incomeViewRef.setOnClickListener(null);
    incomeViewRef = null;
    ((AdapterView<?>) propertyListRef).setOnItemClickListener(null);
    propertyListRef = null;
    helpViewRef.setOnClickListener(null);
    helpViewRef = null;
  }
}
