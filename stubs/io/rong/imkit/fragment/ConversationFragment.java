// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.rong.imkit.RongExtension;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * One conversation's screen, for rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=. Its
 * view holds the input bar (a RongExtension with the app's id rc_extension). The URI comes from
 * setUri or else from the hosting activity's intent.
 */
public class ConversationFragment extends Fragment {

    private Uri uri;
    private RongExtension extension;

    public void setUri(Uri uri) {
        this.uri = uri;
        if (getView() != null) {
            initFragment(uri);
        }
    }

    /**
     * Binds the input bar to the URI's conversation. Runs once the view exists.
     */
    protected void initFragment(Uri uri) {
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        extension.setConversation(type, uri.getQueryParameter("targetId"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        extension = new RongExtension(getContext());
        extension.setId(getResources().getIdentifier("rc_extension", "id", getContext().getPackageName()));
        root.addView(extension);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (uri == null && getActivity() != null && getActivity().getIntent() != null) {
            uri = getActivity().getIntent().getData();
        }
        if (uri != null) {
            initFragment(uri);
        }
    }
}
