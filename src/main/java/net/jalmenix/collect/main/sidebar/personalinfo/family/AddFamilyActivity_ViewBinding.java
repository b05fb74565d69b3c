/*
 * Connects AddFamilyActivity to its layout. The constructor looks up the four form fields by id,
 * casts them into the activity's fields, and fails if one is missing. It then attaches debouncing
 * click listeners that call llSexView, llRelView and btnSave. The three clickable views are kept
 * so unbind can detach their listeners; unbind then nulls every reference and works only once.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AddFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the end of unbind, which is how a second call is detected.
   */
  private AddFamilyActivity target;

  private View sexView;

  private View relationView;

  private View saveView;

  public AddFamilyActivity_ViewBinding(final AddFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.etFamName = Utils.findRequiredViewAsType(source, R.id.etFamName, "field 'etFamName'", YWEditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "", YWTextView.class);
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tvRelationship, "field 'tvRelationship'", YWTextView.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.etContactPhone, "field 'etContactPhone'", YWEditText.class);
    view = Utils.findRequiredView(source, R.id.llSexView, "method 'llSexView'");
    sexView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // on a control runs its method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llSexView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRelView, "method 'llRelView'");
    relationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llRelView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'btnSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSave();
      }
    });
  }

  @Override
  public void unbind() {
    AddFamilyActivity target = this.target;
    // A second unbind throws here instead of failing on the already-nulled stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFamName = null;
    target.tvSex = null;
    target.tvRelationship = null;
    target.etContactPhone = null;

    // Listeners are removed before the references are dropped, so these views stop holding the
    // activity through the anonymous listeners.
    sexView.setOnClickListener(null);
    sexView = null;
    relationView.setOnClickListener(null);
    relationView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
