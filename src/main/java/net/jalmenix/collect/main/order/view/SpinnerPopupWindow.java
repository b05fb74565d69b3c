/*
 * Shows a list of strings in a popup of a given width and reports the text of a tapped row to an
 * ItemSelectListener. The constructor inflates the layout, attaches a SpinnerAdapter over the
 * texts and sets the window options. Each row's view holder is a PromptViewHolder, and its text
 * view carries the click handler. refresh lets callers redraw the rows after the data changes.
 */
package net.jalmenix.collect.main.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class SpinnerPopupWindow extends PopupWindow {

    /**
     * Kept as a field so refresh can redraw the rows.
     */
    private SpinnerAdapter adapter;

    public interface ItemSelectListener {
        void onItemSelected(String text);
    }

    /**
     * May be null; taps are then ignored.
     */
    private ItemSelectListener listener;

    //构造方法
    public SpinnerPopupWindow(Context context, int width, List<String> texts, ItemSelectListener listener) {
        this.listener = listener;

        // 加载弹出框的布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_spinner_list, null);

        ListView listView = contentView.findViewById(R.id.listView);

        adapter = new SpinnerAdapter(context, texts);
        listView.setAdapter(adapter);

        // 设置弹出窗体的View
        this.setContentView(contentView);

        // 设置弹出窗体的宽
        this.setWidth(width);

        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体不获取焦点，外部点击不关闭
        this.setFocusable(false);
        this.setOutsideTouchable(false);

        // Lets the popup work alongside the soft keyboard, with the window panned rather than
        // resized when the keyboard opens.
        setInputMethodMode(SpinnerPopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * Does nothing before the adapter exists; otherwise the rows are redrawn from the adapter's
     * current data.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class SpinnerAdapter extends YWBaseAdapter {
        public SpinnerAdapter(Context context, List<String> beanList) {
            super(context, beanList);
        }

        public PromptViewHolder newViewHolder(View view) {
            return new PromptViewHolder(this, view);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object bean) {
            bindPromptView(position, holder, (String) bean);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.common_single_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View target) {
            return newViewHolder(target);
        }

        public void bindPromptView(int position, ViewHolder holder, final String text) {
            PromptViewHolder promptHolder = (PromptViewHolder) holder;

            promptHolder.promptView.setText(text);

            // A new click handler is set at every bind, so a reused row reports the text it now
            // shows rather than the text it showed before.
            promptHolder.promptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(text);
                    }
                }
            });
        }
    }

    private class PromptViewHolder extends YWBaseAdapter.ViewHolder {

        private YWTextView promptView;

        public PromptViewHolder(YWBaseAdapter adapter, View target) {
            // ViewHolder is an inner class of YWBaseAdapter, so its constructor needs the adapter
            // as its enclosing instance, which adapter.super supplies.
            adapter.super(target);
            promptView = target.findViewById(R.id.tv_prompt_infor);
        }

    }
}
