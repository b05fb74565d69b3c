// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One conversation's screen, for rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=: the stored
 * messages (own ones on the right), each drawn by the provider registered for its content type
 * or as text, and the input bar (a RongExtension with the app's id rc_extension). Showing the
 * messages marks them read. The URI comes from setUri or else from the hosting activity's intent.
 */
public class ConversationFragment extends Fragment {

    private Uri uri;
    private RongExtension extension;
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(message.getContent().getClass());
            LinearLayout row = new LinearLayout(parent.getContext());
            // Each row holds only the message content, aligned to the end for sent messages and to
            // the start for others; this stub draws no portrait or sender name, whereas the IM kit
            // shows them beside each message as the provider's ProviderTag asks.
            row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            if (provider != null) {
                View view = provider.newView(parent.getContext(), row);
                provider.bindView(view, position, message.getContent(), new UIMessage(message));
                row.addView(view);
            } else {
                TextView text = new TextView(parent.getContext());
                text.setText(message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
                        : message.getContent() instanceof ImageMessage ? "[图片]"
                        : "[" + message.getContent().getClass().getAnnotation(MessageTag.class).value() + "]");
                row.addView(text);
            }
            return row;
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        if (getView() != null) {
            initFragment(uri);
        }
    }

    /**
     * Binds the list and the input bar to the URI's conversation. Runs once the view exists.
     */
    protected void initFragment(Uri uri) {
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = uri.getQueryParameter("targetId");
        extension.setConversation(this, type, targetId);
        refresh();
    }

    private void refresh() {
        if (targetId != null) {
            messages.clear();
            messages.addAll(RongIMClient.getInstance().getMessages(type, targetId));
            if (isResumed()) {
                RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(message.getContent().getClass());
                if ((listener == null || !listener.onMessageClick(getActivity(), view, message)) && provider != null) {
                    provider.onItemClick(view, position, message.getContent(), new UIMessage(message));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(message.getContent().getClass());
                if ((listener == null || !listener.onMessageLongClick(getActivity(), view, message)) && provider != null) {
                    provider.onItemLongClick(view, position, message.getContent(), new UIMessage(message));
                }
                return true;
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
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

    /** Results of what a plugin started go back to the plugins. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IPluginModule plugin : new ArrayList<>(extension.getPluginModules())) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
