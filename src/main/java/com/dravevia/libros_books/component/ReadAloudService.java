/*
 * Reads text aloud from a foreground service that is driven by intents. The static helpers send
 * play, pause, resume or stop actions, and onStartCommand turns them into status changes. The text
 * is split into non-blank lines, and each line is spoken as its own utterance whose id is its
 * index. The TTS progress listener hands starts and completions back to the main thread, where the
 * next line is queued. Status lives in static fields so callers can ask isPlaying() without
 * binding, and each change is posted on EventBus and, while the service runs, redrawn in the
 * notification.
 */
package com.dravevia.libros_books.component;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dravevia.bookista.R;
import com.dravevia.libros_books.ui.book.ReadBookActivity;
import com.dravevia.libros_books.util.ReadSettingManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a chapter aloud with TextToSpeech, one paragraph per utterance, as a foreground service.
 * Progress goes to the reader as EventBus events: ReadAloudStartEvent/ReadAloudLengthEvent with
 * offsets into the text given to play, and AloudStatusEvent NEXT when the text is read through.
 */
public class ReadAloudService extends Service {
    public enum AloudStatus {PLAY, PAUSE, STOP, PREV, NEXT}

    private static final String CHANNEL_ID = "channel_read_aloud";
    private static final int NOTIFICATION_ID = 1001;
    /**
     * The notification buttons send these same actions back to this service.
     */
    private static final String ACTION_PLAY = "play";
    private static final String ACTION_PAUSE = "pause";
    private static final String ACTION_RESUME = "resume";
    private static final String ACTION_STOP = "stop";

    /**
     * Set in onCreate and cleared in onDestroy. The pause, resume and stop helpers do nothing
     * unless it is true, so they cannot start the service by themselves.
     */
    public static boolean running = false;
    /**
     * Static so isPlaying() can read it from anywhere; only setStatus writes it.
     */
    private static AloudStatus status = AloudStatus.STOP;

    /**
     * TTS callbacks arrive off the main thread; posting them through this handler keeps every read
     * and write of paragraphs, starts and current on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * paragraphs and starts run in parallel: starts.get(i) is the offset of paragraphs.get(i) in
     * the original text.
     */
    private final List<String> paragraphs = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();
    private TextToSpeech tts;
    private boolean ttsReady;
    private int current;
    private String bookName = "";
    private String chapterTitle = "";

    /**
     * With paused true the text is loaded and the position reset, but nothing is spoken until
     * resume. The content extra is what tells onStartCommand that this PAUSE carries new text.
     */
    public static void play(Context context, boolean paused, String content, String bookName, String chapterTitle, String cover) {
        Intent intent = new Intent(context, ReadAloudService.class).setAction(paused ? ACTION_PAUSE : ACTION_PLAY);
        intent.putExtra("content", content);
        intent.putExtra("bookName", bookName);
        intent.putExtra("chapterTitle", chapterTitle);
        intent.putExtra("cover", cover);
        start(context, intent);
    }

    /**
     * Plays on from the current paragraph, with the speech rate and voice now set.
     */
    public static void play(Context context) {
        resume(context);
    }

    public static void pause(Context context) {
        if (running) start(context, new Intent(context, ReadAloudService.class).setAction(ACTION_PAUSE));
    }

    public static void resume(Context context) {
        if (running) start(context, new Intent(context, ReadAloudService.class).setAction(ACTION_RESUME));
    }

    public static void stop(Context context) {
        if (running) start(context, new Intent(context, ReadAloudService.class).setAction(ACTION_STOP));
    }

    public static boolean isPlaying() {
        return running && status == AloudStatus.PLAY;
    }

    /**
     * Opens the system text-to-speech settings.
     */
    public static void showSettings(Context context) {
        Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void start(Context context, Intent intent) {
        // From Android O on, startForegroundService requires the service to call startForeground
        // soon after, which onCreate does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Runs on every creation, before any command is handled, using the current and possibly
        // empty book name and title.
        startForeground(NOTIFICATION_ID, buildNotification());
        // Binding to the engine is asynchronous; if PLAY was set before binding finished, speaking
        // starts here instead.
        tts = new TextToSpeech(this, result -> {
            ttsReady = result == TextToSpeech.SUCCESS;
            if (ttsReady && status == AloudStatus.PLAY) speak();
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // The utterance id is the paragraph index given in speak().
                int index = Integer.parseInt(utteranceId);
                handler.post(() -> EventBus.getDefault().post(new ReadAloudStartEvent(starts.get(index))));
            }

            @Override
            public void onDone(String utteranceId) {
                int index = Integer.parseInt(utteranceId);
                handler.post(() -> onParagraphDone(index));
            }

            @Override
            public void onError(String utteranceId) {
                // A failed utterance pauses reading instead of moving on.
                handler.post(() -> setStatus(AloudStatus.PAUSE));
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent matches no action, and the service is left as it is.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY.equals(action) || (ACTION_PAUSE.equals(action) && intent.hasExtra("content"))) {
            bookName = intent.getStringExtra("bookName");
            chapterTitle = intent.getStringExtra("chapterTitle");
            split(intent.getStringExtra("content"));
            // Each new text starts again from its first paragraph.
            current = 0;
            if (ACTION_PLAY.equals(action)) {
                setStatus(AloudStatus.PLAY);
                speak();
            } else {
                setStatus(AloudStatus.PAUSE);
            }
        } else if (ACTION_PAUSE.equals(action)) {
            // Stopping the engine cuts off the current utterance but keeps current, so a later
            // resume restarts that paragraph from its beginning.
            tts.stop();
            setStatus(AloudStatus.PAUSE);
        } else if (ACTION_RESUME.equals(action)) {
            // Re-speaks the current paragraph with the rate and voice read afresh in speak(); this
            // is how play(Context) applies changed settings.
            tts.stop();
            setStatus(AloudStatus.PLAY);
            speak();
        } else if (ACTION_STOP.equals(action)) {
            // onDestroy then shuts the engine down and reports STOP.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Drops queued callbacks first, so a late start or done from the engine cannot run after
        // shutdown.
        handler.removeCallbacksAndMessages(null);
        tts.stop();
        tts.shutdown();
        // Cleared before setStatus, so the STOP change does not post again the notification that
        // is being removed.
        running = false;
        setStatus(AloudStatus.STOP);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Splits the text into its non-blank lines, keeping each one's start offset in the text.
     */
    private void split(String content) {
        paragraphs.clear();
        starts.clear();
        if (content == null) return;
        int offset = 0;
        // For "Ab\n\nCd" the lines are "Ab", "" and "Cd". "Ab" is kept at 0, the empty line is
        // skipped but still moves the offset, and "Cd" is kept at 4. The +1 counts the newline
        // removed by split, and whitespace-only lines are skipped the same way.
        for (String line : content.split("\n")) {
            if (!TextUtils.isEmpty(line.trim())) {
                paragraphs.add(line);
                starts.add(offset);
            }
            offset += line.length() + 1;
        }
    }

    private void speak() {
        // Returns until the engine is ready and PLAY is set; the init callback and resume call it
        // again later.
        if (!ttsReady || status != AloudStatus.PLAY) return;
        // Past the last paragraph, or with no paragraphs at all, NEXT is posted and status stays
        // PLAY.
        if (current >= paragraphs.size()) {
            EventBus.getDefault().post(new AloudStatusEvent(AloudStatus.NEXT));
            return;
        }
        ReadSettingManager setting = ReadSettingManager.getInstance();
        // The stored rate is in tenths: 10 gives 1.0, normal speed, and 15 gives 1.5.
        tts.setSpeechRate(setting.getSpeechRate() / 10f);
        String voiceName = setting.getSelectedVoice();
        // If no installed voice has the stored name, the engine keeps its current voice.
        if (!TextUtils.isEmpty(voiceName) && tts.getVoices() != null) {
            for (Voice voice : tts.getVoices()) {
                if (voice.getName().equals(voiceName)) tts.setVoice(voice);
            }
        }
        // QUEUE_FLUSH replaces anything still queued, so only this paragraph is pending.
        tts.speak(paragraphs.get(current), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(current));
    }

    private void onParagraphDone(int index) {
        // Ignores a completion for a paragraph other than current, or one arriving while not
        // playing, so a stopped or restarted utterance does not advance the position.
        if (index != current || status != AloudStatus.PLAY) return;
        // Reports the paragraph's end offset; for "Cd" above that is start 4 plus length 2, giving
        // 6.
        EventBus.getDefault().post(new ReadAloudLengthEvent(starts.get(index) + paragraphs.get(index).length()));
        current++;
        speak();
    }

    private void setStatus(AloudStatus newStatus) {
        status = newStatus;
        EventBus.getDefault().post(new AloudStatusEvent(newStatus));
        EventBus.getDefault().post(new ReadAloudStateEvent(newStatus));
        // While the service is gone, only the events are posted.
        if (running) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification());
        }
    }

    private android.app.Notification buildNotification() {
        // FLAG_IMMUTABLE exists from API 23; older versions get no flags.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        boolean playing = status == AloudStatus.PLAY;
        // The toggle sends PAUSE while playing and RESUME otherwise, which is why setStatus
        // rebuilds the notification on every change.
        PendingIntent toggle = PendingIntent.getService(this, 1,
                new Intent(this, ReadAloudService.class).setAction(playing ? ACTION_PAUSE : ACTION_RESUME), flags);
        PendingIntent stop = PendingIntent.getService(this, 2,
                new Intent(this, ReadAloudService.class).setAction(ACTION_STOP), flags);
        // SINGLE_TOP reuses a reader already at the top of its task instead of stacking a new one.
        PendingIntent open = PendingIntent.getActivity(this, 0,
                new Intent(this, ReadBookActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(bookName)
                .setContentText(chapterTitle)
                .setContentIntent(open)
                .setOngoing(playing)
                .addAction(0, getString(playing ? R.string.aloud_pause : R.string.aloud_play), toggle)
                .addAction(0, getString(R.string.aloud_stop), stop)
                .build();
    }
}
