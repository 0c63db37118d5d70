package com.telnevan.qrim.im;

import com.telnevan.qrim.im.plugin.QRImagePlugin;
import com.telnevan.qrim.im.plugin.QRMediaPlugin;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The input bar's plugins in every conversation: pick a picture, take a photo or a video.
 */
public class QRExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new QRImagePlugin());
        pluginModules.add(new QRMediaPlugin());
        return pluginModules;
    }
}
