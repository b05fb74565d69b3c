/*
 * Shows an update prompt with the version in the title and the update notes as content. When
 * isForce is set, the cancel button is hidden and the confirm button no longer dismisses, so the
 * dialog stays up after the user confirms. The dialog is made non-cancelable in the constructor,
 * and clicks are reported to the optional DialogClickListener.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.b.a.e.a.a_2;

import net.jalmenix.lib.R;
import net.jalmenix.lib.widget.YWButton;

public class UpdateDialog extends a_2 {

    private String updateInstruction;

    private String version;

    private boolean isForce;

    private DialogClickListener clickListener;

    private TextView tvTitle;

    private YWButton btnCancel;

    private TextView tvContent;

    public UpdateDialog(Context context, String updateInstruction , String version, boolean isForce, DialogClickListener clickListener) {
        super(context);
        this.cancel = false;
        this.updateInstruction = updateInstruction;
        this.version = version;
        this.isForce = isForce;
        this.clickListener = clickListener;
        this.setCancelable(false);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(context, R.layout.update_dialog, null);
        tvTitle = view.findViewById(R.id.tvTitle);

        btnCancel = view.findViewById(R.id.tv_right);
        // Note the ids: tv_left is the confirm button reported through leftClickListener, and
        // tv_right is the cancel button.
        final YWButton btnOk = view.findViewById(R.id.tv_left);
        tvContent = view.findViewById(R.id.tvContent);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.leftClickListener();
                }
                if (!isForce) {
                    dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.rightClickListener();
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public boolean setUiBeforShow() {
        // Reads btnCancel, tvTitle and tvContent, so onCreateView must have run first.
        if (isForce) {
            btnCancel.setVisibility(View.GONE);
        }
        // String concatenation turns a null version into the text null.
        tvTitle.setText("发现新版本 " + version);
        tvContent.setText(updateInstruction);

        return false;
    }
}
