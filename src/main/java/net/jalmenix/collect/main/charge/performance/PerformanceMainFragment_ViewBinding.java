/*
 * Binds the pager, the radio group and its two buttons into a PerformanceMainFragment by resource
 * id, and clears them on unbind(). Each lookup casts to the field's widget class, so a missing id
 * or a wrong class fails at construction. No listeners are attached here. unbind() clears target
 * first, so a second call throws instead of nulling the fields again.
 */
package net.jalmenix.collect.main.charge.performance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class PerformanceMainFragment_ViewBinding implements Unbinder {
  private PerformanceMainFragment target;

  public PerformanceMainFragment_ViewBinding(PerformanceMainFragment target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.menuGroup = Utils.findRequiredViewAsType(source, R.id.menuGroup, "field 'menuGroup'", RadioGroup.class);
    target.ownerMenu = Utils.findRequiredViewAsType(source, R.id.ownerMenu, "field 'ownerMenu'", RadioButton.class);
    target.notOwnerMenu = Utils.findRequiredViewAsType(source, R.id.notOwnerMenu, "field 'notOwnerMenu'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PerformanceMainFragment target = this.target;
    // This is where a second unbind() throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.menuGroup = null;
    target.ownerMenu = null;
    target.notOwnerMenu = null;
  }
}
