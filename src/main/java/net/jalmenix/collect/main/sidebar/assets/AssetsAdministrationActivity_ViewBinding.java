/*
 * Binds the asset management screen to its views. The constructor assigns the list and the code
 * field from the source view, and routes clicks on the query button and the scan icon to btnQuery
 * and ivScan. The two clickable views are kept so that unbind can detach their listeners as well
 * as clearing the target's fields.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;

public class AssetsAdministrationActivity_ViewBinding implements Unbinder { private AssetsAdministrationActivity target;

  private View viewBtnQuery;

  private View viewIvScan;

  public AssetsAdministrationActivity_ViewBinding(final AssetsAdministrationActivity target, View source) {
    this.target = target;

    View view;
    target.assetsList = Utils.findRequiredViewAsType(source, R.id.assetsList, "field 'assetsList'", PullToRefreshListView.class);
    target.etAssetsCode = Utils.findRequiredViewAsType(source, R.id.etAssetsCode, "field 'etAssetsCode'", YWEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'btnQuery'");
    viewBtnQuery = view;
    // The debouncing listener drops taps that follow one another too quickly, before they reach
    // btnQuery.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnQuery();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'ivScan'");
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivScan();
      }
    });
  }

  @Override
  public void unbind() {
    AssetsAdministrationActivity target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.assetsList = null;
    target.etAssetsCode = null;

    viewBtnQuery.setOnClickListener(null);
    viewBtnQuery = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;

    this.target = null;
  }
}
