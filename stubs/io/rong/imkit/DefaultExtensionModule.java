// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit;

import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the input bar its plugins for a conversation type; the app may subclass it and register
 * its own with RongIM.registerExtensionModule.
 */
public class DefaultExtensionModule {

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        plugins.add(new DefaultLocationPlugin());
        return plugins;
    }
}
