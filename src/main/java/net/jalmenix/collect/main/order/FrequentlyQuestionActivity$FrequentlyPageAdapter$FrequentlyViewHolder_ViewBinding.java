/*
 * Wires the tv_content view of one FAQ list row into its view holder and clears it again on
 * unbind.
 */
package net.jalmenix.collect.main.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class FrequentlyQuestionActivity$FrequentlyPageAdapter$FrequentlyViewHolder_ViewBinding implements Unbinder {
  private FrequentlyQuestionActivity.FrequentlyPageAdapter.FrequentlyViewHolder target;

  public FrequentlyQuestionActivity$FrequentlyPageAdapter$FrequentlyViewHolder_ViewBinding(FrequentlyQuestionActivity.FrequentlyPageAdapter.FrequentlyViewHolder target, View source) {
    this.target = target;
    // The lookup throws when the row layout has no tv_content of this type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", YWTextView.class);
  }

  @Override
  public void unbind() {
    FrequentlyQuestionActivity.FrequentlyPageAdapter.FrequentlyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
