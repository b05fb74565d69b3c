package net.jalmenix.collect.main.order.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import net.jalmenix.collect.main.order.RichTextStore;
import net.jalmenix.collect.main.order.bean.RichTextBean;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * The problem-description block of the order form. The text itself is written in
 * QuestionDescriptionActivity, which saves it as a draft in RichTextStore under the service
 * number; this view shows that draft and hands it to the submit.
 */
public class RichTextView extends YWTextView {

    private String servNo;

    private RichTextBean richText = new RichTextBean();

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setServNo(String servNo) {
        this.servNo = servNo;
        refresh();
    }

    /**
     * Reloads the draft of the service number and shows it, or a prompt while it is blank.
     */
    public void refresh() {
        if (FormatUtil.isBlank(servNo)) {
            return;
        }
        richText = RichTextStore.loadRichText(getContext(), servNo);
        if (FormatUtil.isBlank(richText.getHtml())) {
            setText("请描述您遇到的问题");
        } else {
            setText(Html.fromHtml(richText.getHtml()));
        }
    }

    public RichTextBean getRichText() {
        return richText;
    }

    public String getHtml() {
        return richText.getHtml();
    }

    /**
     * The order was applied: the draft is dropped, so the next order starts empty.
     */
    public void onSubmitted() {
        if (!FormatUtil.isBlank(servNo)) {
            RichTextStore.clearRichText(getContext(), servNo);
        }
        refresh();
    }
}
