/*
 * Covers the book details screen and the screens it opens, under Robolectric against the app's
 * test server. Setup starts the app, marks the guide as seen and uses StartTest to get past the
 * launch screen. details builds the details activity for a book id and waits until a title is
 * shown; open clicks a view and creates whatever screen that click starts. data reads a list's
 * adapter items, and rows lays the list out so that row views exist to click. Effects on the
 * server, such as share counts and reports, are read by reflection from TestServer's state.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.bean.BookBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravevia.libros_books.bean.Discussion;
import com.dravevia.libros_books.ui.book.BookCatalogActivity;
import com.dravevia.libros_books.ui.book.BookDetailsActivity;
import com.dravevia.libros_books.ui.book.BookDiscussionActivity;
import com.dravevia.libros_books.ui.book.DiscussionDetailsActivity;
import com.dravevia.libros_books.ui.book.EditCommentActivity;
import com.dravevia.libros_books.ui.book.EditScoreActivity;
import com.dravevia.libros_books.ui.book.ReadBookActivity;
import com.dravevia.libros_books.ui.book.ScoreListActivity;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book details, catalog, ratings, discussions, share, download, report, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.startApp();
        SPUtils.getInstance().put("isGuide", true);
        // StartTest.next creates the screen that the launch activity starts, so each test begins
        // past the launch screen.
        StartTest.next(StartTest.launch());
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /** Opens a book's details the way the store does (BookDetailsActivity.start) and waits for the server's book. */
    static BookDetailsActivity details(long id) {
        // Only the id is set on the book extra; everything else must come from the server, which
        // the wait for a non-empty title confirms.
        BookBean book = new BookBean();
        book.setBookId(id);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BookDetailsActivity.class);
        intent.putExtra("book", book);
        BookDetailsActivity a = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        TestServer.await(() -> text(a, R.id.tv_book_name).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheBookAndAddItToTheShelf() {
        BookDetailsActivity a = details(1);
        assertEquals("The Lantern Keeper", text(a, R.id.tv_book_name));
        String add = text(a, R.id.tv_add_bookshelf);
        a.findViewById(R.id.tv_add_bookshelf).performClick();
        // The shelf button's label changes once the add has gone through.
        TestServer.await(() -> !text(a, R.id.tv_add_bookshelf).equals(add));
        // A freshly built details screen for the same book shows the remove label, so the shelf
        // state comes from the server and not from the clicked view.
        assertEquals(a.getString(R.string.remove_bookshelf), text(details(1), R.id.tv_add_bookshelf));
    }

    /** The rows of a screen's list, laid out so their views exist. */
    static RecyclerView rows(Activity a, int id) {
        RecyclerView rec = a.findViewById(id);
        // Measures and lays out at 720 by 5000 px so the RecyclerView binds rows; without a
        // layout, findViewHolderForAdapterPosition returns null.
        rec.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 720, 5000);
        return rec;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(Activity a, int id) {
        // The unchecked cast requires the list's adapter to be a BaseQuickAdapter, whose getData
        // holds the items behind the rows.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    static boolean shows(Activity a, int id, String content) {
        // Every item is cast to Discussion, and the method returns true when any of them has
        // exactly this content.
        return data(a, id).stream().anyMatch(x -> ((Discussion) x).getContent().equals(content));
    }

    /** Clicks a view of a screen and creates the screen it opens. */
    static Activity open(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return StartTest.next(a);
    }

    @Test
    public void catalogListsTheChaptersAndOpensTheReaderAtOne() throws Exception {
        Activity catalog = open(details(1), R.id.lay_book_catalog);
        assertTrue(catalog instanceof BookCatalogActivity);
        // Waits for five chapters; clicking the second row must start the reader.
        TestServer.await(() -> data(catalog, R.id.rec).size() == 5);
        rows(catalog, R.id.rec).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent reader = shadowOf(catalog).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    public void ratingABookShowsInItsRatingsList() throws Exception {
        Activity scores = open(details(2), R.id.lay_score);
        assertTrue(scores instanceof ScoreListActivity);
        // Book 2 starts with a single rating, and a 3-star rating with text is then published from
        // the edit screen.
        TestServer.await(() -> data(scores, R.id.rec).size() == 1);
        Activity edit = open(scores, R.id.tv_edit);
        assertTrue(edit instanceof EditScoreActivity);
        ((ScaleRatingBar) edit.findViewById(R.id.rating_bar)).setRating(3);
        ((EditText) edit.findViewById(R.id.ed_book_comment)).setText("Calm seas after all.");
        edit.findViewById(R.id.tb_iv_publish).performClick();
        TestServer.await(edit::isFinishing);
        // A new details screen must list the published text among the ratings, which shows that it
        // was stored on the server.
        Activity again = open(details(2), R.id.lay_score);
        TestServer.await(() -> shows(again, R.id.rec, "Calm seas after all."));
    }

    @Test
    public void aWrittenDiscussionShowsInTheBooksDiscussions() throws Exception {
        Activity list = open(details(3), R.id.tv_all_comment);
        assertTrue(list instanceof BookDiscussionActivity);
        Activity edit = open(list, R.id.tv_edit);
        assertTrue(edit instanceof EditCommentActivity);
        ((EditText) edit.findViewById(R.id.edit_content)).setText("Who built platform zero?");
        edit.findViewById(R.id.tb_iv_publish).performClick();
        TestServer.await(edit::isFinishing);
        Activity again = open(details(3), R.id.tv_all_comment);
        // The discussion is looked for on a newly opened details screen, not on the list it was
        // written from.
        TestServer.await(() -> shows(again, R.id.rec, "Who built platform zero?"));
    }

    @Test
    public void aDiscussionOpensWithItsReplies() throws Exception {
        BookDetailsActivity a = details(1);
        TestServer.await(() -> shows(a, R.id.rec_comment, "Who else thinks the old man is the first keeper?"));
        int row = 0;
        while (!((Discussion) data(a, R.id.rec_comment).get(row)).getContent().startsWith("Who else")) row++;
        rows(a, R.id.rec_comment).findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity post = StartTest.next(a);
        assertTrue(post instanceof DiscussionDetailsActivity);
        TestServer.await(() -> shows(post, R.id.rec, "Yes! The lantern leaned toward him too."));
        post.findViewById(R.id.tv_comment).performClick();
        // Idles the main looper so the comment popup exists before its input is looked up in the
        // decor view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) post.getWindow().getDecorView().findViewById(R.id.edit_content)).setText("He must be.");
        post.getWindow().getDecorView().findViewById(R.id.iv_send).performClick();
        // A reply sent from the popup must appear in the discussion's list.
        TestServer.await(() -> shows(post, R.id.rec, "He must be."));
    }

    @Test
    public void aLikedBookStaysLikedOnTheServer() {
        BookDetailsActivity a = details(8);
        a.findViewById(R.id.btn_like).performClick();
        // Each poll builds a new details screen for book 8, so the liked state it reads comes from
        // the server and not from the button that was clicked.
        TestServer.await(() -> {
            com.dravevia.libros_books.widget.like.LikeButton like = details(8).findViewById(R.id.btn_like);
            return like.isLiked();
        });
    }

    /** The view under the screen's window (popups included) that shows the text. */
    static View withText(View v, String text) {
        // Searches depth-first and returns the first view whose text equals the string exactly, or
        // null when no view matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** What the backend replacement counted for a book (BookState's shares map). */
    static Object shares(long book) throws Exception {
        // Reads state.bookState.shares from the object that TestServer.start() returns; the long
        // is boxed, so the map's keys must be Long for get to find it.
        return ((java.util.Map<?, ?>) field(field(field(TestServer.start(), "state"), "bookState"), "shares")).get(book);
    }

    @Test
    public void sharingABookSendsItsLinkToTheChosenAppAndCountsTheShare() throws Exception {
        android.content.pm.PackageInfo reddit = new android.content.pm.PackageInfo();
        reddit.packageName = "com.reddit.frontpage";
        reddit.applicationInfo = new android.content.pm.ApplicationInfo();
        reddit.applicationInfo.packageName = reddit.packageName;
        // Installs a package under the share target's package name so that the share sheet lists
        // it as a tile.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(reddit);
        BookDetailsActivity a = details(4);
        TestServer.await(() -> !data(a, R.id.rec_book).isEmpty());
        // The share runs after the first related book has been clicked, and the sent link must end
        // with that book's id rather than 4.
        long other = ((BookBean) data(a, R.id.rec_book).get(0)).getBookId();
        rows(a, R.id.rec_book).findViewHolderForAdapterPosition(0).itemView.performClick();
        a.findViewById(R.id.iv_share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View tile = withText(a.getWindow().getDecorView(), "Reddit");
        while (!(tile.getParent() instanceof RecyclerView)) tile = (View) tile.getParent();
        tile.performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.reddit.frontpage", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/book/" + other));
        // The count is compared with Long.valueOf(1) through equals, so it has to be stored as a
        // Long to match.
        TestServer.await(() -> { try { return Long.valueOf(1).equals(shares(other)); } catch (Exception e) { throw new AssertionError(e); } });
    }

    @Test
    public void aDownloadedChapterIsStoredAndListedInMyDownloads() throws Exception {
        Activity download = open(details(5), R.id.iv_download);
        assertTrue(download instanceof com.dravevia.libros_books.ui.book.BookDownloadActivity);
        // Book 5 lists two chapters for download.
        TestServer.await(() -> data(download, R.id.rec).size() == 2);
        rows(download, R.id.rec).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_download).performClick();
        // Downloading the first chapter must write the file bookDir + "5/501.txt".
        java.io.File file = new java.io.File(com.dravevia.libros_books.cache.BookCachePaths.bookDir + "5/501.txt");
        TestServer.await(file::exists);
        Activity mine = Robolectric.buildActivity(com.dravevia.libros_books.ui.account.MyDownLoadActivity.class).setup().get();
        // My downloads then lists one book, and opening it shows one chapter.
        assertEquals(1, data(mine, R.id.rec).size());
        rows(mine, R.id.rec).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chapters = StartTest.next(mine);
        assertEquals(1, data(chapters, R.id.rec).size());
    }

    @Test
    public void aProblemReportFromTheBookMenuReachesTheServer() throws Exception {
        BookDetailsActivity a = details(6);
        // Builds the book menu directly for book 6, anchored on the title view, with callbacks
        // that do nothing and return Unit.
        new com.dravevia.libros_books.ui.dialog.BookMenuDialog(a.findViewById(R.id.tv_book_name), 1, 6, on -> kotlin.Unit.INSTANCE,
                () -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE).showMenu();
        View decor = a.getWindow().getDecorView();
        withText(decor, a.getString(R.string.problem_request)).performClick();
        // Idles so the follow-up popup is shown before its second option is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        decor.findViewById(R.id.tv_menu2).performClick();
        // The list is fetched once and then polled, so the backend has to add to this same list;
        // the entry must name book 6, the current account and reason 7.
        List<?> reports = (List<?>) field(field(field(TestServer.start(), "state"), "bookState"), "reports");
        TestServer.await(() -> reports.contains("book 6 reported by " + com.dravevia.libros_books.account.UserSession.getCurrentUser().getAccount() + ", reason 7"));
    }

    @Test
    public void aReportFromTheReportScreenReachesTheServer() throws Exception {
        BookDetailsActivity a = details(7);
        new com.dravevia.libros_books.ui.dialog.BookMenuDialog(a.findViewById(R.id.tv_book_name), 1, 7, on -> kotlin.Unit.INSTANCE,
                () -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE).showMenu();
        withText(a.getWindow().getDecorView(), a.getString(R.string.report)).performClick();
        Activity report = StartTest.next(a);
        // Picks report item 3 and then confirms it in a dialog shown after idling; the backend
        // must record reason 3 for book 7 and the current account.
        report.findViewById(R.id.tv_report_3).performClick();
        report.findViewById(R.id.tv_report).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        report.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        List<?> reports = (List<?>) field(field(field(TestServer.start(), "state"), "bookState"), "reports");
        TestServer.await(() -> reports.contains("book 7 reported by " + com.dravevia.libros_books.account.UserSession.getCurrentUser().getAccount() + ", reason 3"));
    }
}
