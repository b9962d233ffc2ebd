/*
 * Receives media-button broadcasts and turns a key-down of headset-hook, play/pause, play, pause
 * or stop into a read-aloud request. onReceive delegates to handleMediaButton, which is public and
 * static, so it can be called without a receiver instance. The broadcast is consumed only when a
 * key was handled. A handled key either reaches an open ReadBookActivity through EventBus or
 * launches it with the readAloud extra.
 */
package com.dravevia.libros_books.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.dravevia.libros_books.ui.book.ReadBookActivity;

import org.greenrobot.eventbus.EventBus;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // abortBroadcast applies only to ordered broadcasts, so the check keeps it off normal
        // ones; aborting stops lower-priority receivers from also acting on the same key.
        if (handleMediaButton(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    public static boolean handleMediaButton(Context context, Intent intent) {
        if (android.content.Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(android.content.Intent.EXTRA_KEY_EVENT);
            // An intent without a key event is reported as unhandled, so the broadcast is left to
            // other receivers.
            if (keyEvent == null) {
                return false;
            }
            int keyCode = keyEvent.getKeyCode();
            int action = keyEvent.getAction();
            String eventSource = null;

            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                eventSource = "mediaButton";
            }
            // Only ACTION_DOWN triggers, so one press of play/pause (DOWN then UP) starts
            // read-aloud once: DOWN returns true, UP returns false.
            if (eventSource != null && action == KeyEvent.ACTION_DOWN) {
                startReadAloud(context, eventSource);
                return true;
            }
        }
        return false;
    }

    // Posts the event to a running reader, otherwise opens the reader in read-aloud mode
    private static void startReadAloud(Context context, String eventSource) {
        if (ActivityUtils.isActivityExistsInStack(ReadBookActivity.class)) {
            EventBus.getDefault().post(new MediaButtonEvent(eventSource));
        } else {
            Intent intent = new Intent(context, ReadBookActivity.class);
            intent.putExtra("readAloud", true);
            // The context here is not an Activity, so a new task flag is required to start one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed launch is only printed, and handleMediaButton still returns true.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
