/*
 * A Rong conversation fragment that hides its input extension area for two fixed conversation
 * target ids. onCreateView keeps the rc_extension view in a field, and initFragment reads the
 * targetId query parameter and hides that view on a match.
 */
package net.jalmenix.collect.im.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.fragment.ConversationFragment;

import net.jalmenix.collect.R;
import net.jalmenix.lib.log.LogUtils;

/**
 * 自定义ConversationFragment, 对特定会话隐藏输入框
 */
public class MyConversationFragment extends ConversationFragment {
    /**
     * The rc_extension view found in onCreateView. initFragment relies on this field already being
     * set.
     */
    View extensionView;

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);

        // The conversation id is read from the fragment URI's targetId query parameter.
        String targetId = uri.getQueryParameter("targetId");
        LogUtils.logInfo("initFragment", "targetId ============  " + targetId);
        // 特定会话隐藏输入框
        if (targetId.equals("618cc8b5075dcf3f9e26a110accc52f9") || targetId.equals("effcd971598858cef3ecc3805a3716bc")) {
            extensionView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The lookup runs on the view returned by the parent class, so rc_extension must exist in
        // that layout.
        extensionView = view.findViewById(R.id.rc_extension);
        return view;
    }

}
