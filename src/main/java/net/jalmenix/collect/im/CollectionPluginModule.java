/*
 * Chat-extension plugin that opens MyCollectionActivity for the current conversation. onClick
 * resolves a display name by conversation type. Private chats use the preference cached under the
 * target id plus "chat_name", and other chats use the "title" query parameter of the hosting
 * activity's launch URI. The extras go straight onto the intent instead of through a Bundle.
 */
package net.jalmenix.collect.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import net.jalmenix.collect.R;
import net.jalmenix.collect.im.activity.MyCollectionActivity;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class CollectionPluginModule implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_collection_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {


        Intent intent = new Intent(currentFragment.getActivity(), MyCollectionActivity.class);
        String name = "";
        if(Conversation.ConversationType.PRIVATE.equals(extension.getConversationType())) {
            name = SharedPreferencesUtil.getStringValue(currentFragment.getActivity(), extension.getTargetId() + "chat_name", "");
        } else {
            // Conversations that are not private depend on the hosting activity having been
            // launched with a URI that carries a title parameter. A blank result is replaced by an
            // empty string.
            name = currentFragment.getActivity().getIntent().getData().getQueryParameter("title");
            if(FormatUtil.isBlank(name)){
                name = "";
            }
        }
        intent.putExtra("extra_from", "chat");
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_target_id", extension.getTargetId());
        // This call uses the Serializable overload of putExtra, so the type arrives as the
        // ConversationType enum and not as a string.
        intent.putExtra("extra_type", extension.getConversationType());
        currentFragment.getActivity().startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
