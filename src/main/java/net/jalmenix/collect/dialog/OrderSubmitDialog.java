/*
 * Shows a notice before an order is submitted, driven by an OrderPreBean whose flag picks one of
 * three forms. Flag "1" shows the legal section and a submit button that calls the submit
 * listener. Flag "2" shows the same section with a recharge button that calls the recharge
 * listener. Any other flag hides the legal section and shows only the acknowledge button.
 * ButterKnife fills the views in onCreateView, and every button click dismisses the dialog.
 */
package net.jalmenix.collect.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.order.bean.OrderPreBean;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class OrderSubmitDialog extends com.b.a.e.a.a_2 {

    @BindView(R.id.ll_legal)
    View llLegal;
    @BindView(R.id.tv_title)
    YWTextView tvTitle;
    @BindView(R.id.tv_description)
    YWTextView tvDescription;
    @BindView(R.id.btn_go_next)
    YWButton btnGoNext;
    @BindView(R.id.btn_know)
    YWButton btnKnow;

    /**
     * Read in onCreateView and again on each click; getFlag() must not return null, since equals
     * is called on it.
     */
    private final OrderPreBean orderPreBean;
    private OnSubmitListener submitListener;
    private OnRechargeListener rechargeListener;

    public OrderSubmitDialog(Context context, OrderPreBean bean) {
        super(context);
        orderPreBean = bean;
    }

    public void setRechargeListener(OnRechargeListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View view = LayoutInflater.from(context).inflate(R.layout.order_submit_dialog, null);
        ButterKnife.bind(this, view);

        // Flag and button text are set together here, and click checks the same flag values, so
        // the button label always matches the listener it will call.
        if (orderPreBean.getFlag().equals("1")) {
            llLegal.setVisibility(View.VISIBLE);
            btnKnow.setVisibility(View.GONE);
            tvTitle.setText("温馨提示");
            btnGoNext.setText("提交");
        } else if (orderPreBean.getFlag().equals("2")) {
            // 余额不足
            llLegal.setVisibility(View.VISIBLE);
            btnKnow.setVisibility(View.GONE);
            tvTitle.setText("余额不足");
            btnGoNext.setText("去充值");
        } else {
            llLegal.setVisibility(View.GONE);
            btnKnow.setVisibility(View.VISIBLE);
            tvTitle.setText("温馨提示");
        }
        // The remark is shown for all flags.
        tvDescription.setText(orderPreBean.getRemark());
        return view;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_go_next, R.id.btn_know})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.btn_know:
                dismiss();
                break;

            // The matching listener runs before dismiss; a missing listener is skipped and the
            // dialog still closes.
            case R.id.btn_go_next:
                if (orderPreBean.getFlag().equals("1")) {
                    if (submitListener != null) {
                        submitListener.onConfirm();
                    }
                } else if (orderPreBean.getFlag().equals("2")) {
                    if (rechargeListener != null) {
                        rechargeListener.onRecharge();
                    }
                }
                dismiss();
                break;
        }
    }

    public interface OnRechargeListener {
        void onRecharge();
    }

    public interface OnSubmitListener {
        void onConfirm();
    }

}
