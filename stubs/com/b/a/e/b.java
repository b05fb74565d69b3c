// Stand-in for FlycoDialog's ActionSheetDialog (obfuscated com.b.a.e.b): an optional title a(String)
// over a list of items; a tap on an item goes to the a(c) listener, or closes the sheet without one.
package com.b.a.e;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class b extends com.b.a.e.a.b {

    private final String[] items;
    private String title;
    private com.b.a.c.c listener;
    private TextView tvTitle;

    public b(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    public void a(String title) {
        this.title = title;
    }

    public void a(com.b.a.c.c listener) {
        this.listener = listener;
    }

    /**
     * Builds only a title and the list, without the cancel button that FlycoDialog's action sheet
     * has. A touch outside, the back key, or an item tap with no listener set closes it.
     */
    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setPadding(dp2px(16), dp2px(12), dp2px(16), dp2px(12));
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.a(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(tvTitle);
        root.addView(listView);
        return root;
    }

    @Override
    public boolean setUiBeforShow() {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return false;
    }
}
