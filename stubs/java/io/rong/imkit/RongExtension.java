// Stand-in for the RongCloud chat kit's input bar: only the members this project calls.
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The input bar of a conversation: a text field with a send button, and a row with the plugins of
 * the registered extension modules. A plugin's activity results and permission answers come back
 * to it through request codes that carry its position: ((position + 1) << 8) + (its code & 0xff).
 */
public class RongExtension extends LinearLayout {

    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private IPluginModule lastClickedPlugin;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the bar for the conversation; a typed text is sent through RongIM with the callback.
     */
    public void setup(Fragment fragment, Conversation.ConversationType conversationType, String targetId,
            IRongCallback.ISendMessageCallback sendCallback) {
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        removeAllViews();
        plugins.clear();

        LinearLayout inputRow = new LinearLayout(getContext());
        EditText input = new EditText(getContext());
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            input.setText("");
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                    null, null, sendCallback);
        });
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout pluginRow = new LinearLayout(getContext());
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modulePlugins = module.getPluginModules(conversationType);
            if (modulePlugins != null) {
                plugins.addAll(modulePlugins);
            }
        }
        for (IPluginModule plugin : plugins) {
            Button button = new Button(getContext());
            button.setText(plugin.obtainTitle(getContext()));
            Drawable icon = plugin.obtainDrawable(getContext());
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            button.setOnClickListener(v -> {
                lastClickedPlugin = plugin;
                plugin.onClick(fragment, this);
            });
            pluginRow.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(pluginRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Any request code is accepted here and only its low 8 bits are kept, so 300 goes out as
     * ((position + 1) << 8) + 44 and comes back to the plugin as 44. The SDK's RongExtension
     * throws IllegalArgumentException for a request code of 256 or more.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        fragment.startActivityForResult(intent, pluginRequestCode(requestCode, plugin));
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        fragment.requestPermissions(permissions, pluginRequestCode(requestCode, plugin));
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext())
                .setMessage(content)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Hands an activity result to the plugin its request code names. A result of a request that
     * the plugin started itself from the fragment (plain code) goes to the plugin last tapped.
     */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pluginOf(requestCode);
        if (plugin != null) {
            plugin.onActivityResult(requestCode & 0xff, resultCode, data);
        } else if (lastClickedPlugin != null) {
            lastClickedPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPluginPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = pluginOf(requestCode);
        if (plugin instanceof IPluginRequestPermissionResultCallback) {
            ((IPluginRequestPermissionResultCallback) plugin).onRequestPermissionResult(fragment, this,
                    requestCode & 0xff, permissions, grantResults);
        }
    }

    private int pluginRequestCode(int requestCode, IPluginModule plugin) {
        return ((plugins.indexOf(plugin) + 1) << 8) + (requestCode & 0xff);
    }

    private IPluginModule pluginOf(int requestCode) {
        int position = (requestCode >> 8) - 1;
        return position >= 0 && position < plugins.size() ? plugins.get(position) : null;
    }
}
