/*
 * Runs the app's start from SplashActivity under Robolectric against TestServer's backend, and
 * provides next and launch, which the reader tests reuse. launch builds the splash. next advances
 * the main looper until an activity asks to start another, then builds that one, so a test walks
 * the start chain screen by screen. The cases are a first start through the guide and hobby
 * screens, a later start with an old database present, and an unreachable server list.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.bean.DBookBean;
import com.dravevia.libros_books.db.migration.BookRepository;
import com.dravevia.libros_books.ui.common.GuideActivity;
import com.dravevia.libros_books.ui.common.SelectHobbyActivity2;
import com.dravevia.libros_books.ui.common.SplashActivity;
import com.dravevia.libros_books.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start from the launcher to the main screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestServer.startApp();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /** Runs the looper until the activity starts another one, and creates that one. */
    static Activity next(Activity current) throws InterruptedException {
        // Up to 400 rounds, each advancing the looper clock 50 ms (20 s of simulated time in all),
        // plus a 5 ms real sleep for work on other threads.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so the same start is never
            // built twice.
            Intent intent = shadowOf(current).getNextStartedActivity();
            if (intent != null) {
                try {
                    // asSubclass throws ClassCastException if the started component is not an
                    // Activity.
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    return Robolectric.buildActivity(type, intent).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no activity started by " + current);
    }

    static Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageLeadsToMain() throws Exception {
        Activity guide = next(launch());
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Idling lets the last page's fragment be created before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = ((FragmentActivity) guide).getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the last guide page.
        pages.get(pages.size() - 1).requireView().findViewById(R.id.btn_go).performClick();

        Activity hobbies = next(guide);
        assertTrue(hobbies instanceof SelectHobbyActivity2);
        hobbies.findViewById(R.id.tv_skip).performClick();
        assertTrue(next(hobbies) instanceof MainActivity);
    }

    @Test
    public void laterStartReachesMainWithTheGuestAccountTheServerCreated() throws Exception {
        SPUtils.getInstance().put("isGuide", true);
        // An earlier version's database in WAL mode, still open: its -wal and -shm files sit beside it.
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase legacy = context.openOrCreateDatabase("legacy.db", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
        legacy.execSQL("CREATE TABLE book (bookId INTEGER, bookName TEXT)");
        legacy.execSQL("INSERT INTO book VALUES (41, 'Old book')");
        // The old rows must be readable through BookRepository once the main screen is reached.
        assertTrue(next(launch()) instanceof MainActivity);
        List<DBookBean> books = BookRepository.companion.loadAllBooks();
        assertEquals(1, books.size());
        assertEquals("Old book", books.get(0).getBookName());
        // Closed only after the checks, so the start ran while the WAL database was still open.
        legacy.close();
        assertTrue(UserSession.isLoggedIn());
        assertFalse(UserSession.getCurrentUser().getToken().isEmpty());
        assertTrue(UserSession.getCurrentUser().isGuest());
    }

    @Test
    public void unreachableServerListShowsTheErrorDialogThatOpensTheAccountTab() throws Exception {
        SPUtils.getInstance().put("isGuide", true);
        // Points the server list at a local port with nothing expected to answer, so startup fails
        // and shows the error dialog.
        System.setProperty("bookista.serverList", "http://127.0.0.1:1/server/list");
        Activity splash = launch();
        View confirm = null;
        // Polls for the dialog's confirm button the same way next polls for a started activity.
        for (int i = 0; i < 400 && confirm == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            confirm = splash.getWindow().getDecorView().findViewById(R.id.tv_confirm);
            Thread.sleep(5);
        }
        assertNotNull("error dialog", confirm);
        confirm.performClick();
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
        // The id extra must name the account tab.
        assertEquals(R.id.nav_account, main.getIntent().getIntExtra("id", 0));
    }
}
