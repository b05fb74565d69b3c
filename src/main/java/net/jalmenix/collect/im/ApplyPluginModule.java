/*
 * Chat-extension plugin that, when tapped, opens ApplyCommitActivity for the current conversation
 * target. onClick reads two values from shared preferences and passes them, together with the raw
 * target id, as string extras. The icon comes from a selector drawable, the title is empty, and
 * activity results are ignored.
 */
package net.jalmenix.collect.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.apply.ApplyCommitActivity;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;

public class ApplyPluginModule implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_apply_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        Intent intent = new Intent(currentFragment.getActivity(), ApplyCommitActivity.class);
        // The bare target id is the preference key for this value, while the name below uses the
        // id with a "chat_name" suffix. Each defaults to an empty string when the key is unset.
        String eid = SharedPreferencesUtil.getStringValue(currentFragment.getContext(), extension.getTargetId() + "", "");
        String name = SharedPreferencesUtil.getStringValue(currentFragment.getContext(), extension.getTargetId() + "chat_name", "");
        String rid = extension.getTargetId();

        intent.putExtra("extra_eid", eid);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_rid", rid);

        currentFragment.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
