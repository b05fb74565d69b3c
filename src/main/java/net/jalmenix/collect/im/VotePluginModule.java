/*
 * Adds a vote entry to the chat input's plugin panel, supplying its icon and title and, on tap,
 * opening VoteRecordActivity for the current conversation.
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

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.vote.VoteRecordActivity;

/**
 * 投票
 */
public class VotePluginModule implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_vote_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "投票";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The extras carry the fixed origin code "01" under extra_from and the conversation's
        // target id under extra_id.
        Intent intent = new Intent(currentFragment.getActivity(), VoteRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_from", "01");
        bundle.putString("extra_id", extension.getTargetId());
        intent.putExtras(bundle);
        currentFragment.getActivity().startActivity(intent);
    }

    /**
     * The activity is started with startActivity, not for a result, so nothing arrives here to
     * handle.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
