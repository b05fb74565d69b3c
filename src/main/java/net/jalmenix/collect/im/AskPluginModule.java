/*
 * Chat-extension plugin that opens OrderSearchWebViewActivity from a conversation and marks the
 * launch as coming from "chat". onClick chooses a display name by conversation type, then bundles
 * it with the target id and the conversation type. The icon comes from a selector drawable, the
 * title is empty, and onActivityResult does nothing.
 */
package net.jalmenix.collect.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.order.OrderSearchWebViewActivity;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class AskPluginModule implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_ask_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        Intent intent = new Intent(currentFragment.getActivity(), OrderSearchWebViewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("extra_from", "chat");

        String name = "";
        // Private chats use the name cached in shared preferences under the target id plus
        // "chat_name". Every other conversation type reads the "title" query parameter from the
        // URI that launched the hosting activity, so that activity must have been started with
        // data set.
        if (Conversation.ConversationType.PRIVATE.equals(extension.getConversationType())) {
            name = SharedPreferencesUtil.getStringValue(currentFragment.getActivity(), extension.getTargetId()+ "chat_name", "");
        } else {
            name = currentFragment.getActivity().getIntent().getData().getQueryParameter("title");
            // A title that is blank or absent is passed on as an empty string.
            if (FormatUtil.isBlank(name)) {
                name = "";
            }

        }
        bundle.putString("extra_name", name);
        bundle.putString("extra_target_id", extension.getTargetId());
        // The conversation type enum goes in as a Serializable, so the receiver has to read it
        // back with getSerializableExtra.
        bundle.putSerializable("extra_type", extension.getConversationType());

        intent.putExtras(bundle);
        currentFragment.getActivity().startActivity(intent);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
