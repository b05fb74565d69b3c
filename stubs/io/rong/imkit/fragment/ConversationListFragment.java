// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the connected user's stored conversations, most recent first, each row drawn by
 * the provider registered for its type; it follows each change of the store. With a rong://&lt;package&gt;/conversationlist?&lt;type&gt;=... URI only the types named
 * in its query are listed. Clicks go to the app's ConversationListBehaviorListener; an unhandled
 * click opens the conversation.
 */
public class ConversationListFragment extends Fragment {

    private static final IContainerItemProvider.ConversationProvider DEFAULT_PROVIDER = new PrivateConversationProvider();
    private Uri uri;
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    private final List<UIConversation> items = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            IContainerItemProvider.ConversationProvider provider = providerFor(items.get(position));
            View view = convertView != null && convertView.getTag() == provider ? convertView
                    : provider.newView(parent.getContext(), parent);
            view.setTag(provider);
            provider.bindView(view, position, items.get(position));
            return view;
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private static IContainerItemProvider.ConversationProvider providerFor(UIConversation item) {
        IContainerItemProvider.ConversationProvider provider = RongIM.getConversationTemplate(item.getConversationType());
        return provider == null ? DEFAULT_PROVIDER : provider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = items.get(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), view, item)) {
                    RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                            item.getConversationTargetId(), item.getUIConversationTitle());
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(getActivity(), view, items.get(position));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addObserver(observer);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.removeObserver(observer);
        super.onPause();
    }

    private void refresh() {
        items.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            // Only whether a type is named in the query counts here, and every conversation gets
            // its own row; the IM kit also reads the parameter's value, where "true" folds all
            // conversations of that type into one row.
            if (uri == null || uri.getQueryParameter(conversation.getConversationType().getName()) != null) {
                items.add(new UIConversation(conversation));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
