// Stand-in for FlycoDialog's BaseAlertDialog (obfuscated com.b.a.e.a): a title, a content line
// and one or two buttons. A button runs its listener, or closes the dialog when it has none.
package com.b.a.e;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 extends com.b.a.e.a.a_2 {

    protected String title;
    protected String content;
    protected String[] btnTexts = {};
    protected int btnNum = 2;
    protected boolean titleShow = true;
    protected Runnable leftClick, rightClick, middleClick;
    private TextView tvTitle, tvContent;
    private LinearLayout buttons;

    public a_2(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? null : title.toString();
    }

    public void isTitleShow(boolean show) {
        titleShow = show;
    }

    public void content(String content) {
        this.content = content;
    }

    public void btnText(String... texts) {
        btnTexts = texts;
    }

    public void setOnBtnLeftClickL(final com.b.a.c.a_2 listener) {
        leftClick = new Runnable() {
            @Override
            public void run() {
                listener.onBtnLeftClick();
            }
        };
    }

    public void setOnBtnRightClickL(final com.b.a.c.b listener) {
        rightClick = new Runnable() {
            @Override
            public void run() {
                listener.onBtnRightClick();
            }
        };
    }

    @Override
    public View onCreateView() {
        int pad = dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvContent = new TextView(context);
        tvContent.setPadding(0, pad / 2, 0, pad / 2);
        buttons = new LinearLayout(context);
        root.addView(tvTitle);
        root.addView(tvContent);
        root.addView(buttons);
        return root;
    }

    @Override
    public boolean setUiBeforShow() {
        tvTitle.setText(title);
        tvTitle.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        tvContent.setText(content);
        buttons.removeAllViews();
        // Only a count of 1 gives a single button; any other count, 3 included, gives the left and
        // right pair. This differs from FlycoDialog, whose alert dialogs can also show three
        // buttons.
        if (btnNum == 1) {
            addButton(0, android.R.string.ok, middleClick);
        } else {
            addButton(0, android.R.string.cancel, leftClick);
            addButton(1, android.R.string.ok, rightClick);
        }
        return false;
    }

    private void addButton(int index, int defaultText, final Runnable action) {
        Button button = new Button(context);
        if (index < btnTexts.length && btnTexts[index] != null) {
            button.setText(btnTexts[index]);
        } else {
            button.setText(defaultText);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.run();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
    }
}
