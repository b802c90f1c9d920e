/*
 * Builds the plugin list shown in the chat input extension, varying it by conversation type. The
 * red-envelope, transfer and card plugins are created once in the constructor and shared by every
 * list, while the image, file, location and audio plugins are created anew on each call. The order
 * of the adds sets the order of the returned list.
 */
package com.gallero.allchat.bean.rong_custom.plugin;

import io.rong.callkit.AudioPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyEnvelopeModule extends DefaultExtensionModule {

    private RedEnvelopPlugin redEnvelopPlugin;
    private TransferPlugin transferPlugin;
    private TransferScorePlugin transferScorePlugin;
    private CardPlugin cardPlugin;

    public MyEnvelopeModule() {
        redEnvelopPlugin = new RedEnvelopPlugin();
        transferPlugin = new TransferPlugin();
        transferScorePlugin=new TransferScorePlugin();
        cardPlugin = new CardPlugin();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // For PRIVATE the list is image, red envelope, transfer, card, location, audio and file,
        // seven items. For any other type, for example GROUP, it is image, red envelope, card and
        // file, four items. conversationType must not be null, because equals is called on it.
        List<IPluginModule> pluginModules = new ArrayList<>();
        ImagePlugin imagePlugin = new ImagePlugin();
        FilePlugin filePluginFile = new FilePlugin();
        MineLocationPlugin locationPlugin = new MineLocationPlugin();
        AudioPlugin audioPlugin=new AudioPlugin();
        pluginModules.add(imagePlugin);
        //双方通用的群红包
        pluginModules.add(redEnvelopPlugin);
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            //单方转账
            pluginModules.add(transferPlugin);
        }
        pluginModules.add(cardPlugin);
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            //双方通用的位置
            pluginModules.add(locationPlugin);
            //拨打音视频接口
            pluginModules.add(audioPlugin);
        }
        //双方文件
        pluginModules.add(filePluginFile);
        return pluginModules;
    }
}
