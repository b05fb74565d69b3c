/*
 * Builds a confirmation dialog with a title, a name, optional content text, and cancel and send
 * buttons. onCreateView inflates the layout and wires both buttons, and setUiBeforShow then fills
 * the views from the values stored at construction. Both buttons report to the optional
 * DialogClickListener (left for cancel, right for send) and then dismiss the dialog.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.b.a.e.a.a_2;

import net.jalmenix.lib.R;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class SendMessageDialog extends a_2 {

    private YWTextView tvTitle;

    private YWTextView tvName;

    private YWTextView tvContent;

    private String title;

    private String name;

    private String content;

    private DialogClickListener clickListener;

    public SendMessageDialog(Context context, String title, String name, String content, DialogClickListener clickListener) {
        super(context);
        this.title = title;
        this.name = name;
        this.content = content;
        this.clickListener = clickListener;
    }

    public SendMessageDialog(Context context, String name, String content, DialogClickListener clickListener) {
        // An empty title is blank, so setUiBeforShow leaves the layout's own title text in place.
        this(context, "", name, content, clickListener);
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View view = LayoutInflater.from(context).inflate(R.layout.send_message_layout, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvName = view.findViewById(R.id.tv_name);
        tvContent = view.findViewById(R.id.tv_content);

        YWTextView btnCancel = view.findViewById(R.id.tv_cancel);
        YWTextView btnSend = view.findViewById(R.id.tv_send);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the click then only dismisses.
                if (clickListener != null) {
                    clickListener.leftClickListener();
                }
                dismiss();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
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
        // Relies on onCreateView having already assigned the text views; a blank title or name
        // keeps whatever text the layout defines.
        if (!FormatUtil.isBlank(title)) {
            tvTitle.setText(title);
        }

        if (!FormatUtil.isBlank(name)) {
            tvName.setText(name);
        }

        // Blank content removes the content view with GONE so it takes no space; otherwise it is
        // made visible again in case an earlier call hid it.
        if (FormatUtil.isBlank(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        return false;
    }
}
