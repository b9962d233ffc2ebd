/*
 * Checks two reader features with Robolectric against the in-process backend: comments drawn as
 * moving bullets over the page, and reading aloud. open starts a ReadBookActivity for a book id
 * and waits for its page loader, and loader and chapter read the laid-out text back. Popups are
 * found as direct children of the window's decor view. Service start requests go nowhere on their
 * own in Robolectric, so deliver drains them after each action into one ReadAloudService that is
 * kept in a field for the whole test and destroyed at its end. Backend rows are read through
 * dotted reflection paths with get, so the asserts see the same objects the backend changes.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.component.MediaButtonIntentReceiver;
import com.dravevia.libros_books.component.ReadAloudService;
import com.dravevia.libros_books.ui.book.ReadBookActivity;
import com.dravevia.libros_books.ui.dialog.AloudDialog;
import com.dravevia.libros_books.ui.dialog.DanmuDialog;
import com.dravevia.libros_books.ui.dialog.InputDialog;
import com.dravevia.libros_books.util.ReadSettingManager;
import com.dravevia.libros_books.widget.page.PageLoader;
import com.dravevia.libros_books.widget.page.PageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bullet comments over the page and reading aloud, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {
    private Backend backend;
    private Activity main;
    private ServiceController<ReadAloudService> service;

    @Before
    public void setUp() throws Exception {
        backend = TestServer.startApp();
        SPUtils.getInstance().put("isGuide", true);
        // Both flags are stored before launch; the second turns the reader's tip off so it is not
        // shown over the page.
        SPUtils.getInstance().put("isShowReadTip", false);
        main = StartTest.next(StartTest.launch());
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    private ReadBookActivity open(long bookId) {
        // Only the id is set on the bean; the reader has to load everything else for that book
        // itself.
        BookBean book = new BookBean();
        book.setBookId(bookId);
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                new Intent(main, ReadBookActivity.class).putExtra("book", book)).setup().get();
        // Returns only once the loader reports page state 2 and has a current chapter, so callers
        // can read pages at once.
        TestServer.await(() -> loader(reader).getPageState() == 2 && loader(reader).getCurrentChapter() != null);
        return reader;
    }

    private static PageLoader loader(Activity reader) {
        // The page view's loader is fetched with a null argument each time it is needed.
        return ((PageView) reader.findViewById(R.id.mPageView)).getPageLoader(null);
    }

    /** The current chapter's text as the reader lays it out. */
    private static String chapter(Activity reader) {
        StringBuilder text = new StringBuilder();
        // Pages are joined in index order with no separator, giving the chapter text as laid out.
        for (int i = 0; i < loader(reader).getCurrentChapter().getPages().size(); i++) text.append(loader(reader).getCurrentChapter().getPage(i).getText());
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T popup(Activity a, Class<T> type) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // Only direct children of the decor view are checked, and the first of the given type
        // wins; null means none is attached.
        for (int i = 0; i < decor.getChildCount(); i++)
            if (type.isInstance(decor.getChildAt(i))) return (T) decor.getChildAt(i);
        return null;
    }

    /** Does what Android does with the service intents the app sent: creates the service once, then hands each one over. */
    private ReadAloudService deliver() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so every request is handed over
        // once even across calls.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Intents for other services, or with no component, are skipped.
            if (intent.getComponent() == null || !ReadAloudService.class.getName().equals(intent.getComponent().getClassName())) continue;
            // The first matching intent creates the service; later ones reuse it, as Android keeps
            // one running instance. If no matching intent has ever been seen, service is null and
            // the return below throws, so a start must come first.
            if (service == null) service = Robolectric.buildService(ReadAloudService.class, intent).create();
            // Flags 0 and start id 1 are passed for every intent.
            service.get().onStartCommand(intent, 0, 1);
        }
        return service.get();
    }

    /** Another reader's chapter comment runs over the page; tapped, it is liked and answered; the more menu turns bullets off. */
    @Test
    public void chapterCommentRunsAsABulletThatCanBeLiked() throws Exception {
        ReadBookActivity reader = open(1);
        View danmu = reader.findViewById(R.id.view_danmu);
        TextView count = reader.findViewById(R.id.btn_comment);
        // Waits until the comment button's label contains a digit from 1 to 9, showing that at
        // least one comment has loaded.
        TestServer.await(() -> count.getText().toString().matches(".*[1-9].*"));
        // The bitmap matches the view's size, so each draw covers the whole bullet layer.
        Canvas canvas = new Canvas(Bitmap.createBitmap(danmu.getWidth(), danmu.getHeight(), Bitmap.Config.ARGB_8888));
        danmu.draw(canvas);
        // The view is drawn, one second of main-looper time passes, then it is drawn again, so the
        // bullets have run and been placed before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        danmu.draw(canvas);
        // Both coordinates are in dp scaled to pixels. At density 2 on a view 720 pixels wide, x =
        // 720 − 116 = 604 and y = 28.
        float x = danmu.getWidth() - 58 * danmu.getResources().getDisplayMetrics().density, y = 14 * danmu.getResources().getDisplayMetrics().density;
        danmu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down and up events share one point and a zero time, which the view receives as a
        // tap.
        danmu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        DanmuDialog dialog = popup(reader, DanmuDialog.class);
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        dialog.findViewById(R.id.btn_like).performClick();
        Collection<Object> comments = get(backend, "state.bookState.comments");
        // The comment is found by the dialog's exact text; get throws if no backend comment has
        // it.
        Object comment = comments.stream().filter(c -> text.equals(get(c, "content"))).findFirst().get();
        String me = UserSession.getCurrentUser().getAccount();
        // The bullet must come from another account, so the like is not on this user's own
        // comment.
        assertNotEquals(me, get(comment, "account"));
        Collection<String> likes = get(comment, "likes");
        // likes is the backend's live set, so the wait ends once the like request has been applied
        // there.
        TestServer.await(() -> likes.contains(me));
        dialog.findViewById(R.id.iv_comment).performClick();
        InputDialog input = popup(reader, InputDialog.class);
        ((TextView) input.findViewById(R.id.edit_content)).append("Me too");
        input.findViewById(R.id.iv_send).performClick();
        TestServer.await(() -> {
            // The scan holds the state object's monitor, so it does not overlap code that locks
            // the same object while changing the list.
            synchronized (get(backend, "state")) {
                // The new comment must carry the typed text and have the liked comment's id as its
                // parent.
                return comments.stream().anyMatch(c -> "Me too".equals(get(c, "content")) && get(c, "parent").equals(get(comment, "id")));
            }
        });

        reader.findViewById(R.id.iv_more).performClick();
        TestServer.await(() -> popup(reader, com.lxj.xpopup.impl.AttachListPopupView.class) != null);
        // The menu entry is found by the app's own close-bullets string, not by position.
        click(popup(reader, com.lxj.xpopup.impl.AttachListPopupView.class), reader.getString(R.string.danmu_close));
        assertFalse(ReadSettingManager.getInstance().isDanmuEnabled());
    }

    /** A headset key with no reader open starts the reader in read-aloud mode; with no book it closes, and nothing breaks. */
    @Test
    public void headsetKeyWithNoReaderOpenStartsAReaderThatClosesWithoutABook() throws Exception {
        // setPackage confines the broadcast to the app's own receivers.
        main.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(main.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        // Idling runs the receiver, and the activity it starts is then read from the application's
        // list of started activities.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("readAloud", false));
        // Only create is run; with no book extra the reader must already be finishing, and destroy
        // then tears it down.
        org.robolectric.android.controller.ActivityController<ReadBookActivity> reader = Robolectric.buildActivity(ReadBookActivity.class, started).create();
        assertTrue(reader.get().isFinishing());
        reader.destroy();
    }

    /** Btn_aloud opens the controls and the service speaks the page; a headset key pauses; the controls go to the next chapter, pause and resume. */
    @Test
    public void readAloudSpeaksThePageAndHeadsetKeysPauseIt() throws Exception {
        ReadBookActivity reader = open(1);
        reader.findViewById(R.id.btn_aloud).performClick();
        // The controls popup is held now, so its buttons stay usable across later steps.
        AloudDialog dialog = popup(reader, AloudDialog.class);
        ReadAloudService aloud = deliver();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine leaves initialisation to the test, so onInit is called by hand.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The first spoken text must be the start of the chapter as the reader laid it out.
        assertTrue(chapter(reader).startsWith(tts.getLastSpokenText()));
        assertTrue(ReadAloudService.isPlaying());
        assertEquals("channel_read_aloud", shadowOf(aloud).getLastForegroundNotification().getChannelId());
        NotificationManager nm = (NotificationManager) reader.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must also be registered with the notification manager, not only named on the
        // notification.
        assertTrue(nm.getNotificationChannel("channel_read_aloud") != null);

        // The receiver is called directly with the reader as context; the service intent it sends
        // is handed over by deliver.
        new MediaButtonIntentReceiver().onReceive(reader, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        deliver();
        assertFalse(ReadAloudService.isPlaying());
        assertTrue(tts.isStopped());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_next).performClick();
        // Moving on waits for chapter 102 to load fully, then its pending service intent is handed
        // over.
        TestServer.await(() -> loader(reader).getCurrentChapter().getChapterId() == 102 && loader(reader).getPageState() == 2);
        deliver();
        assertTrue(chapter(reader).startsWith(tts.getLastSpokenText()));
        dialog.findViewById(R.id.btn_start).performClick();
        deliver();
        assertFalse(ReadAloudService.isPlaying());
        // The number of spoken texts is recorded while paused, so the resume below must add
        // exactly one.
        int spoken = tts.getSpokenTextList().size();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_start).performClick();
        deliver();
        assertTrue(ReadAloudService.isPlaying());
        assertEquals(spoken + 1, tts.getSpokenTextList().size());
        // After the resume, the loader itself must move on to chapter 103, and its text must then
        // be spoken from the start.
        TestServer.await(() -> loader(reader).getCurrentChapter().getChapterId() == 103 && loader(reader).getPageState() == 2);
        deliver();
        assertTrue(chapter(reader).startsWith(tts.getLastSpokenText()));
        // The kept service is destroyed explicitly, since nothing else ends it.
        service.destroy();
    }

    /** A field along a path of backend objects, e.g. "state.bookState.comments". */
    @SuppressWarnings("unchecked")
    private static <T> T get(Object o, String path) {
        try {
            // Splits on literal dots and follows one declared field per segment, so
            // "state.bookState.comments" takes three hops.
            for (String name : path.split("\\.")) o = field(o, name);
            return (T) o;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError, so callers and lambdas need no checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void click(View v, String text) {
        // Every TextView with exactly this text is clicked, not just the first, searching
        // depth-first.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
    }
}
