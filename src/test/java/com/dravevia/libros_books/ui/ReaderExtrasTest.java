/*
 * Drives the reader screen under Robolectric and checks paid chapters and comments, using the
 * Backend object that TestServer.startApp returns. Tests click and touch real views, then read
 * that backend's private objects by reflection, so they compare what the UI did with what the
 * server stored. Each test starts from setUp's launch chain and opens ReadBookActivity with only a
 * book id. It then moves through chapters with nextChapter, which waits for the loader before the
 * next action. buyWithEarnedCoins is static so another test class can run the same purchase path.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.ui.account.BillingActivity;
import com.dravevia.libros_books.ui.account.ExchangeActivity;
import com.dravevia.libros_books.ui.book.ReadBookActivity;
import com.dravevia.libros_books.ui.common.LoginActivity;
import com.dravevia.libros_books.widget.page.PageLoader;
import com.dravevia.libros_books.widget.page.PageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Buying locked chapters, paragraph comments and chapter comments in the reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderExtrasTest {
    /**
     * Kept from startApp so coins, comments and reports can be read straight from its private
     * state.
     */
    private Backend backend;
    /**
     * The activity the splash screen starts; open uses it as the context of the reader intent.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        backend = TestServer.startApp();
        // These flags are written before launch so the splash reads them; with isGuide set,
        // StartTest's later-start case shows the splash going straight to MainActivity.
        SPUtils.getInstance().put("isGuide", true);
        SPUtils.getInstance().put("isShowReadTip", false);
        SPUtils.getInstance().put("pet_dialog", true);
        main = StartTest.next(StartTest.launch());
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    private static ReadBookActivity open(Activity main, long bookId) {
        BookBean book = new BookBean();
        book.setBookId(bookId);
        // The book extra carries only the id, so everything else the reader shows must come from
        // the backend.
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, new Intent(main, ReadBookActivity.class).putExtra("book", book)).setup().get();
        // Returns only once page state is 2 and a chapter exists, so callers can use
        // getCurrentChapter without a null check.
        TestServer.await(() -> loader(reader).getPageState() == 2 && loader(reader).getCurrentChapter() != null);
        return reader;
    }

    private static PageLoader loader(Activity reader) {
        return page(reader).getPageLoader(null);
    }

    private static PageView page(Activity reader) {
        return reader.findViewById(R.id.mPageView);
    }

    private static void nextChapter(ReadBookActivity reader, long chapterId) {
        reader.findViewById(R.id.btn_next_chapter).performClick();
        // Waiting on both the id and page state 2 keeps the next step from acting on a page still
        // loading.
        TestServer.await(() -> loader(reader).getCurrentChapter().getChapterId() == chapterId && loader(reader).getPageState() == 2);
    }

    /** A finger on the page at (x, y), lifted after the given time. */
    private static void touch(Activity reader, int x, int y, long holdMillis) {
        // The same timestamp is the downTime of both events, so the UP closes the gesture the DOWN
        // opened.
        long t = SystemClock.uptimeMillis();
        page(reader).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper clock by holdMillis lets delayed callbacks such as a
        // long-press check fire before the finger lifts; 10 ms keeps it a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        page(reader).dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // An always-true condition, passed only so TestServer.await runs once after the gesture.
        TestServer.await(() -> true);
    }

    private static View find(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    private static View await(Activity a, int id) {
        // isShown also needs every ancestor visible, so a view that exists inside a hidden panel
        // does not count.
        TestServer.await(() -> find(a, id) != null && find(a, id).isShown());
        return find(a, id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) find(a, id)).getText().toString();
    }

    private static View withText(View v, String text) {
        // Depth-first, parent before children; the first TextView whose whole text equals the
        // argument wins, and null means none matched.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Object field(Object o, String name) {
        // Walks up from the runtime class, so private fields of superclasses are reachable; a
        // subclass field with the same name hides one above it.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new AssertionError(name);
    }

    private static int coins(Backend backend) {
        // Users are keyed by account, so the session's account picks the backend user whose coins
        // field is unboxed to int.
        Map<?, ?> users = (Map<?, ?>) field(field(backend, "state"), "users");
        return (int) field(users.get(UserSession.getCurrentUser().getAccount()), "coins");
    }

    /** The backend's comments of a chapter that the current user wrote and did not delete. */
    private List<?> comments() {
        // Returns the whole list unfiltered; myComments does the filtering.
        return (List<?>) field(field(field(backend, "state"), "bookState"), "comments");
    }

    private List<?> myComments(long chapter) {
        // Holds the state object's monitor while streaming, so the list is read under the same
        // lock as any code synchronizing on that object.
        synchronized (field(backend, "state")) {
            // Keeps comments on the given chapter that are not deleted and whose account equals
            // the current user's.
            return comments().stream().filter(x -> (long) field(x, "chapter") == chapter && !(boolean) field(x, "deleted")
                    && field(x, "account").equals(UserSession.getCurrentUser().getAccount())).toList();
        }
    }

    /** Likes one comment of a reader comment list and opens the report menu of another, choosing its only item. */
    private void likeAndReport(Activity reader, RecyclerView list, long liked, long reported) {
        // Measuring and laying out creates view holders; without this, row gets null from
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        row(list, liked).findViewById(R.id.btn_like).performClick();
        // get throws NoSuchElementException if no backend comment has the liked id.
        Object comment = comments().stream().filter(x -> (long) field(x, "id") == liked).findFirst().get();
        TestServer.await(() -> ((java.util.Set<?>) field(comment, "likes")).contains(UserSession.getCurrentUser().getAccount()));
        // In the paragraph test the reported id is the user's own new comment, and that test then
        // waits for it to leave myComments.
        row(list, reported).performLongClick();
        String report = reader.getString(R.string.report);
        // The menu entry is found by its visible text, taken from the string resource.
        TestServer.await(() -> withText(reader.getWindow().getDecorView(), report) != null);
        withText(reader.getWindow().getDecorView(), report).performClick();
    }

    private static View row(RecyclerView list, long commentId) {
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Matches items by getWordTotal against the comment id and returns that position's item
        // view; the list must already be laid out.
        for (int i = 0; i < data.size(); i++)
            if (((com.dravevia.libros_books.net.res.ReadingRecord) data.get(i)).getWordTotal() == commentId) return list.findViewHolderForAdapterPosition(i).itemView;
        throw new AssertionError("no comment " + commentId);
    }

    private static void login() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Shows the account and password form before its fields are filled.
        login.findViewById(R.id.btn_show_account).performClick();
        ((TextView) login.findViewById(R.id.ed_login_phone)).setText("reader@example.com");
        ((TextView) login.findViewById(R.id.ed_login_psw)).setText("reader123");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_terms)).setChecked(true);
        // String.valueOf turns a null token into text, so the comparison below also works with no
        // earlier token.
        String before = String.valueOf(UserSession.getCurrentUser().getToken());
        login.findViewById(R.id.btn_login).performClick();
        // The account alone could match a previous session, so the wait also needs the token to
        // differ from the one before the click.
        TestServer.await(() -> "100001".equals(UserSession.getCurrentUser().getAccount()) && !before.equals(UserSession.getCurrentUser().getToken()));
        TestServer.settle();
    }

    /** Coins from a points exchange buy a locked chapter; its text shows and the backend balance drops by its price. */
    @Test
    public void buyingALockedChapterWithEarnedCoinsUnlocksIt() throws Exception {
        buyWithEarnedCoins(backend, main);
    }

    /** The reader earns 20 coins by a points exchange and buys chapter 2302 of book 23 with 6 of them (WalletTest reuses it). */
    static void buyWithEarnedCoins(Backend backend, Activity main) throws Exception {
        login();
        // Sets the points of the backend profile for account 100001 to 200 directly by reflection.
        Object mine = ((Map<?, ?>) field(field(field(backend, "state"), "people"), "profiles")).get("100001");
        Field points = mine.getClass().getDeclaredField("points");
        points.setAccessible(true);
        points.setLong(mine, 200);
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView rec = exchange.findViewById(R.id.rec);
        // More than three offers are needed because the row at position 3 is clicked; the label
        // must first show the 200 just set.
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getItemCount() > 3 && text(exchange, R.id.tv_jifen).equals("200"));
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 4000);
        rec.getLayoutManager().findViewByPosition(3).findViewById(R.id.tv_exchange).performClick();
        await(exchange, R.id.tv_confirm).performClick();
        // The label reaching 0 shows all 200 points went to that offer.
        TestServer.await(() -> text(exchange, R.id.tv_jifen).equals("0"));
        // Logs in again so the session money compared next is read after the exchange.
        login();
        int coins = coins(backend);
        assertEquals(coins, UserSession.getCurrentUser().getMoney());

        ReadBookActivity reader = open(main, 23);
        nextChapter(reader, 2302);
        // The chapter must start unowned, or the purchase below would prove nothing.
        assertFalse(loader(reader).getCurrentChapter().isOwned());
        // Taps the centre of the loader's buy rectangle; the purchase panel must show price 6
        // before paying.
        touch(reader, loader(reader).getBuyRect().centerX(), loader(reader).getBuyRect().centerY(), 10);
        TestServer.await(() -> find(reader, R.id.btn_pay) != null && text(reader, R.id.tv_price).equals("6"));
        find(reader, R.id.btn_pay).performClick();
        // Needs both the owned flag and the chapter's text on the current page, so the unlock is
        // visible in the reader.
        TestServer.await(() -> loader(reader).getCurrentChapter().isOwned() && loader(reader).getCurrentPage() != null
                && loader(reader).getCurrentPage().getText().contains("light poured out"));
        // With a backend balance C before buying, it must be C minus 6 afterwards.
        assertEquals(coins - 6, coins(backend));
    }

    /** Without enough coins, auto-pay on the next locked chapter shows the balance prompt, which opens the recharge screen. */
    @Test
    public void tooFewCoinsLeadThroughTheBalancePromptToRecharge() throws Exception {
        ReadBookActivity reader = open(main, 1);
        nextChapter(reader, 102);
        nextChapter(reader, 103);
        nextChapter(reader, 104);
        // On chapter 104 the buy panel is opened only to switch on auto-pay and close it again.
        touch(reader, loader(reader).getBuyRect().centerX(), loader(reader).getBuyRect().centerY(), 10);
        await(reader, R.id.rb_auto_pay).performClick();
        find(reader, R.id.iv_close).performClick();
        // With auto-pay on, reaching 105 leads to the balance prompt, whose confirm starts the
        // recharge screen.
        nextChapter(reader, 105);
        await(reader, R.id.tv_confirm).performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        // The backend balance stays 0 and chapter 105 stays unowned.
        assertEquals(0, coins(backend));
        assertFalse(loader(reader).getCurrentChapter().isOwned());
    }

    /** A selected paragraph gets a comment from the selection bar; its marker opens the paragraph's comments, where it is liked and deleted. */
    @Test
    public void paragraphCommentIsSentListedLikedAndDeleted() throws Exception {
        ReadBookActivity reader = open(main, 1);
        PageLoader loader = loader(reader);
        touch(reader, page(reader).getWidth() - 10, page(reader).getHeight() / 2, 10);
        TestServer.await(() -> !loader.getPageComments().isEmpty());
        // The long press below lands 20 pixels left of the first marker, at its height.
        android.graphics.Rect marker = loader.getPageComments().get(0).bounds;
        // Holding 100 ms past the long-press timeout makes this a long press, which shows the
        // selection bar.
        touch(reader, marker.left - 20, marker.centerY(), android.view.ViewConfiguration.getLongPressTimeout() + 100);
        TestServer.await(() -> reader.findViewById(R.id.readLongPress).getVisibility() == View.VISIBLE);
        reader.findViewById(R.id.iv_comment).performClick();
        ((TextView) await(reader, R.id.edit_content)).setText("Bright flame");
        find(reader, R.id.iv_send).performClick();
        TestServer.await(() -> myComments(101).size() == 1);
        // Stored against paragraph 1; the chapter-comment test expects paragraph 0 instead.
        assertEquals(1L, field(myComments(101).get(0), "paragraph"));

        TestServer.await(() -> loader.getCurrentChapter().findParagraphCount(1).rowIndex == 2);
        touch(reader, marker.centerX(), marker.centerY(), 10);
        // The count label and the list share the panel's root view, so the list is found through
        // that root.
        RecyclerView list = (RecyclerView) await(reader, R.id.tv_comment_count).getRootView().findViewById(R.id.rec);
        // Count 2 and at least two rows mean both comment 14 and the new one are listed.
        TestServer.await(() -> text(reader, R.id.tv_comment_count).equals("2") && list.getAdapter().getItemCount() >= 2);
        likeAndReport(reader, list, 14, (long) field(myComments(101).get(0), "id"));
        TestServer.await(() -> myComments(101).isEmpty());
    }

    /** The chapter comment button lists the chapter's comments, where one is liked and one reported; a new comment goes to the backend and to the list. */
    @Test
    public void chapterCommentsAreListedLikedReportedAndSent() throws Exception {
        ReadBookActivity reader = open(main, 1);
        reader.findViewById(R.id.btn_comment).performClick();
        RecyclerView list = (RecyclerView) await(reader, R.id.tv_book_comment).getRootView().findViewById(R.id.rec);
        TestServer.await(() -> list.getAdapter().getItemCount() >= 2);
        likeAndReport(reader, list, 13, 12);
        // Exact line the backend records; option 0 is the single menu entry likeAndReport clicks.
        TestServer.await(() -> ((List<?>) field(field(field(backend, "state"), "bookState"), "reports")).contains(
                "comment 12 reported by " + UserSession.getCurrentUser().getAccount() + ", option 0"));
        find(reader, R.id.tv_book_comment).performClick();
        ((TextView) await(reader, R.id.edit_content)).setText("Great chapter");
        find(reader, R.id.iv_send).performClick();
        TestServer.await(() -> myComments(101).size() == 1);
        assertEquals(0L, field(myComments(101).get(0), "paragraph"));
        // At least three rows shows the sent comment joined the two listed before.
        TestServer.await(() -> list.getAdapter().getItemCount() >= 3);
    }
}
