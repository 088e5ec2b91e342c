// Stand-in for the Umeng push SDK (com.umeng.umsdk:push 6.4+, not served here): it keeps the
// message handler so a message can be delivered to it, and registers the device with a local token.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private UmengMessageHandler messageHandler;
    private String registrationId;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Answers onSuccess at once, on the caller's thread, and never calls onFailure; the Umeng SDK
     * answers later, once its server has registered the device.
     */
    public void register(UPushRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(registrationId);
    }
}
