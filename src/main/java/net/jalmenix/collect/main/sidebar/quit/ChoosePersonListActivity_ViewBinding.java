/*
 * Fills the picker screen's search box, refreshable list and search icon from its root view by id,
 * and clears them again on unbind; a second unbind throws because target is already null.
 */
package net.jalmenix.collect.main.sidebar.quit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;

public class ChoosePersonListActivity_ViewBinding implements Unbinder {
  private ChoosePersonListActivity target;

  public ChoosePersonListActivity_ViewBinding(ChoosePersonListActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout lacking one of these ids fails here instead of leaving
    // a null field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", YWEditText.class);
    target.lvCheckList = Utils.findRequiredViewAsType(source, R.id.lv_check_list, "field 'lvCheckList'", PullToRefreshListView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChoosePersonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lvCheckList = null;
    target.ivSearch = null;
  }
}
