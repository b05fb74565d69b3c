/*
 * Renders each private conversation row through the stock private-conversation provider, then
 * rewrites the title. When the user type saved in shared preferences for the row's target is "2",
 * the title gets a red "[业]" prefix; otherwise the plain conversation title is set.
 */
package net.jalmenix.collect.im;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

import net.jalmenix.collect.R;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class BusinessConversationProvider extends PrivateConversationProvider {

    @Override
    public void bindView(View v, int position, UIConversation data) {
        // The parent binds the whole row first, so the title set below overrides whatever it
        // wrote.
        super.bindView(v, position, data);

        TextView title = v.findViewById(R.id.rc_conversation_title);
        // The key is the target id with "im_userType" appended, e.g. target "1001" reads key
        // "1001im_userType"; a missing entry yields "" and takes the plain-title branch.
        String uType = SharedPreferencesUtil.getStringValue(v.getContext(), data.getConversationTargetId() + "im_userType", "");
        if ("2".equals(uType)) {

            SpannableString spannableString = new SpannableString("[业]" + data.getUIConversationTitle());
            // The span covers only the prefix: "[业]" is three characters, so a title "Shop"
            // becomes "[业]Shop" with indices 0 to 3 coloured.
            spannableString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(v.getContext(), R.color.red_monty_text_color)),
                    0, "[业]".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);
        } else {
            title.setText(data.getUIConversationTitle());
        }
    }
}
