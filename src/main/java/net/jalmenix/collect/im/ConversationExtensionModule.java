/*
 * Chooses the input-area plugins for a conversation from its type, the login state and the user's
 * function codes. Group, discussion and private chats get image, location and file. A logged-in
 * user also gets collection and ask. Private chats add ApplyPluginModule, plus business and
 * customer plugins gated by codes F011 and F010. Group chats add vote, and any other conversation
 * type gets only the image plugin. The returned order is the order of the add calls.
 */
package net.jalmenix.collect.im;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.data.UserInfo;

/*
 * 会话扩展模块：按会话类型和用户权限提供输入区插件。
 */
public class ConversationExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Every plugin is constructed on each call, though only those added below reach the
        // returned list.
        List<IPluginModule> pluginModules = new ArrayList<>();
        IPluginModule imagePlugin = new ImagePlugin();
        IPluginModule locationPlugin = new DefaultLocationPlugin();
        IPluginModule filePlugin = new FilePlugin();
        IPluginModule smartClaimPlugin = new ApplyPluginModule();
        IPluginModule askPluginModule = new AskPluginModule();
        IPluginModule businessPluginModule = new BusinessPluginModule();
        IPluginModule customerPluginModule = new CustomerPluginModule();
        IPluginModule collectionPluginModule = new CollectionPluginModule();
        IPluginModule votePluginModule = new VotePluginModule();

        /*
         * 根据会话类型，加载不同的插件。
         */
        if (conversationType.equals(Conversation.ConversationType.GROUP)
                || conversationType.equals(Conversation.ConversationType.DISCUSSION)
                || conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            pluginModules.add(imagePlugin);
            pluginModules.add(locationPlugin);
            pluginModules.add(filePlugin);

            // Without a login only the image, location and file plugins are returned.
            if (UserInfo.getInstance().isLogin()) {
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    pluginModules.add(smartClaimPlugin);
                }
                pluginModules.add(collectionPluginModule);
                pluginModules.add(askPluginModule);

                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    // Codes are matched with contains on the user's list. A private chat holding
                    // both codes therefore ends with apply, collection, ask, business, customer.
                    if (UserInfo.getInstance().getFunctionCodeList().contains("F011")) {
                        pluginModules.add(businessPluginModule);
                    }
                    if (UserInfo.getInstance().getFunctionCodeList().contains("F010")){
                        pluginModules.add(customerPluginModule);
                    }
                }

                if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                    pluginModules.add(votePluginModule);
                }
            }
        } else {
            pluginModules.add(imagePlugin);
        }
        return pluginModules;
    }
}
