/*
 * ButterKnife binding for OrderSubmitDialog: the constructor fills the five @BindView fields from
 * the inflated view and attaches debouncing listeners to the go-next, acknowledge and cancel
 * buttons, each forwarding to click(View), which branches on the view id. unbind nulls the fields
 * and detaches all three listeners, and may run only once.
 */
package net.jalmenix.collect.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class OrderSubmitDialog_ViewBinding implements Unbinder {
  private OrderSubmitDialog target;

  private View btnGoNextView;
  private View btnKnowView;
  private View btnCancelView;

  public OrderSubmitDialog_ViewBinding(OrderSubmitDialog target, View source) {
    this.target = target;

    // llLegal is declared as a plain View, so no cast is needed.
    target.llLegal = Utils.findRequiredView(source, R.id.ll_legal, "field 'llLegal'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", YWTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", YWTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_go_next, "field 'btnGoNext' and method 'click'");
    target.btnGoNext = Utils.castView(view, R.id.btn_go_next, "field 'btnGoNext'", YWButton.class);
    btnGoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btnKnow' and method 'click'");
    target.btnKnow = Utils.castView(view, R.id.btn_know, "field 'btnKnow'", YWButton.class);
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // btn_cancel has no field, only a click binding; the view is kept just so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSubmitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw rather than detach listeners twice.
    this.target = null;

    target.llLegal = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnGoNext = null;
    target.btnKnow = null;

    btnGoNextView.setOnClickListener(null);
    btnGoNextView = null;
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
