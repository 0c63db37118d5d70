// Stand-in for the RongCloud chat kit's default extension module: only the members this project calls.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * The module the kit registers at init. The stand-in kit brings no plugins of its own (text input
 * is part of the input bar), so it gives none.
 */
public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
