/*
 * Receives Firebase Cloud Messaging callbacks and logs them: data payloads and notification bodies
 * at error level, new registration tokens at debug level. Non-empty data payloads are also passed
 * to handleDataMessage.
 */
package com.dravevia.libros_books.component;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dravevia.libros_books.util.LogUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            LogUtils.logError("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            handleDataMessage();
        }
        // A message can carry both data and a notification, so this check runs independently of
        // the data check.
        if (remoteMessage.getNotification() != null) {
            LogUtils.logError("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
    @Override
    public void onNewToken(String s) {
        // The token is only logged here.
        LogUtils.logDebug("onNewToken", s);
    }
    private void handleDataMessage() {
    }
}
