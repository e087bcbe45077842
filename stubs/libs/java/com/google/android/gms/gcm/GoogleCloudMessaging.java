// Stand-in for Google Play services GCM (com.google.android.gms.gcm.GoogleCloudMessaging).
// register() hands back a new registration id per call without contacting any server;
// getMessageType() reads the type of a received push intent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String EXTRA_MESSAGE_TYPE = "message_type";

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    /** One shared instance for the application. */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** Returns a new registration id; fails when no sender id is given. */
    public String register(String... senderIds) throws IOException {
        // There is no thread check here. The library's register blocks on the network and throws
        // IOException on the main thread, while this one answers at once from any thread.
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("No sender id given");
        }
        for (String id : senderIds) {
            if (id == null || id.length() == 0) {
                throw new IOException("No sender id given");
            }
        }
        return "APA91" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The intent's "message_type" extra if present, else MESSAGE_TYPE_MESSAGE for a
     * push-receive intent, else null.
     */
    public String getMessageType(Intent intent) {
        if (intent == null) {
            return null;
        }
        String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        if (type != null) {
            return type;
        }
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            return MESSAGE_TYPE_MESSAGE;
        }
        return null;
    }
}
