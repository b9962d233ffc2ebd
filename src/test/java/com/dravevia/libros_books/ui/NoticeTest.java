/*
 * Drives the message centre of the app through Robolectric against an in-process backend, seeding
 * that backend by reflection with what other accounts did. setUp starts the app and lands on the
 * main screen before any test runs. Each test writes rows straight into the backend's private
 * state: comments, likes, follows, chapters or list comments. It then calls pushed, so that
 * notices of one type are fetched into the local repository, and opens the centre through
 * fromShelf. Screens are walked with StartTest.next, and tab, laidOut and tapOnlyRow are used in
 * turn. The field, call and set helpers reach private members by their exact declared names, so
 * renaming a backend field breaks the tests at run time, not at compile time.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.component.MyFirebaseMessagingService;
import com.dravevia.libros_books.db.migration.NoticeRepository;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.ui.book.DiscussionDetailsActivity;
import com.dravevia.libros_books.ui.book.ReadBookActivity;
import com.dravevia.libros_books.ui.booklist.BookListCommentListActivity;
import com.dravevia.libros_books.ui.common.SplashActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravevia.libros_books.ui.main.AccountFragment;
import com.dravevia.libros_books.ui.main.BookshelfFragment;
import com.dravevia.libros_books.ui.main.MainActivity;
import com.dravevia.libros_books.ui.notice.NoticeActivity;
import com.dravevia.libros_books.ui.notice.NoticeBookCommentActivity;
import com.dravevia.libros_books.ui.notice.NoticeListActivity;
import com.dravevia.libros_books.ui.notice.ParagraphCommentActivity;
import com.dravevia.libros_books.ui.notice.ReplyCommentActivity;
import com.dravevia.libros_books.ui.notice.adapter.ParagraphBook;
import com.dravevia.libros_books.ui.user.UserHomeActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push, the message centre, its notice lists and book groups, replies from a notice, events. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private Backend backend;
    private MainActivity main;
    private String me;

    @Before
    public void setUp() throws Exception {
        // The returned backend is kept so later reflection reads and writes the same state object
        // the app talks to.
        backend = TestServer.startApp();
        // The flag is stored before launch, apparently so the guide screen is skipped and
        // StartTest.next lands on MainActivity, as the cast requires.
        SPUtils.getInstance().put("isGuide", true);
        main = (MainActivity) StartTest.next(StartTest.launch());
        // The logged-in account is captured once, and the seeded comments and follows use it as
        // "me"; the login test replaces the user but keeps this value.
        me = UserSession.getCurrentUser().getAccount();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /**
     * Only fields declared on the object's own runtime class are found, not inherited ones; a
     * wrong name throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private Object bookState() throws ReflectiveOperationException {
        // Two hops of private fields: the backend's state, then that state's bookState.
        return field(field(backend, "state"), "bookState");
    }

    private Object call(Object o, String name, Object... args) throws ReflectiveOperationException {
        // A Class argument means a static call: its declared methods are searched, and invoke
        // ignores the receiver for static methods. Matching is by name and argument count only, so
        // with two same-arity overloads the one that getDeclaredMethods lists first wins.
        for (Method m : (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** What a user did elsewhere: a comment on book 19 (chapter 1901, paragraph 2 unless a discussion), put into the backend's state. */
    @SuppressWarnings("unchecked")
    private long comment(String account, long parent, boolean discussion, String text) throws Exception {
        Object bs = bookState();
        // The nested class is loaded through the class loader that loaded the backend's state. The
        // new instance is then the same class as the comments already in its list.
        Constructor<?> ctor = Class.forName("backend.BookState$Comment", true, bs.getClass().getClassLoader()).getDeclaredConstructor();
        ctor.setAccessible(true);
        Object c = ctor.newInstance();
        long id = (long) call(bs, "newId");
        // Alternating name and value pairs for set. A discussion gets chapter 0 and paragraph 0,
        // and any other comment gets 1901 and 2. The time is in epoch seconds, so
        // 1,700,000,000,123 ms becomes 1,700,000,000.
        Object[] values = {"id", id, "book", 19L, "chapter", discussion ? 0L : 1901L, "paragraph", discussion ? 0L : 2L, "parent", parent, "account", account,
                "content", text, "time", System.currentTimeMillis() / 1000};
        ((List<Object>) field(bs, "comments")).add(set(c, values));
        return id;
    }

    private static Object set(Object o, Object... values) throws ReflectiveOperationException {
        // Walks the pairs two at a time, so an odd-length array throws
        // ArrayIndexOutOfBoundsException on the last name. Each value must fit the field's type
        // once unboxed.
        for (int i = 0; i < values.length; i += 2) {
            Field f = o.getClass().getDeclaredField((String) values[i]);
            f.setAccessible(true);
            f.set(o, values[i + 1]);
        }
        // The object is returned so construction, filling and adding fit in one expression.
        return o;
    }

    /** A tapped push notification: the splash loads this account's new notices and opens the message centre. */
    private Activity tapPush() throws Exception {
        Bundle data = new Bundle();
        // The same bundle is used twice: as the push payload and as the extras of the launch
        // intent, as a tapped notification would carry them.
        data.putString("google.message_id", "m1");
        // The messaging service's handler is called directly on a new instance; no real delivery
        // takes place.
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage(data));
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtras(data);
        return StartTest.next(Robolectric.buildActivity(SplashActivity.class, tapped).setup().get());
    }

    /** Taps a push and lets the app's clock run until a notice of the type is stored. */
    private void pushed(int type) throws Exception {
        tapPush();
        TestServer.await(() -> {
            // Each poll advances the main looper's clock by 50 ms, so delayed app work can run
            // between checks of the repository.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !NoticeRepository.NoticeDao.queryByType(type).isEmpty();
        });
    }

    /** The message centre as opened from the shelf's message icon. */
    private Activity fromShelf() throws Exception {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the bookshelf fragment's message icon is clicked; if no such fragment is
            // attached, nothing is clicked.
            if (f instanceof BookshelfFragment) f.requireView().findViewById(R.id.iv_message).performClick();
        }
        return StartTest.next(main);
    }

    private static RecyclerView laidOut(RecyclerView rec) {
        // Pending main-thread work runs first, so the adapter holds its latest data before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // RecyclerView creates view holders only during layout, and the test never lays it out on
        // its own. Without this, findViewHolderForAdapterPosition returns null. The 5000-pixel
        // height lets many rows be bound at once.
        rec.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 720, 5000);
        return rec;
    }

    /** Waits for one row in the list and taps it, more than DoubleClickUtils' half second after the last tap. */
    private static Activity tapOnlyRow(Activity on, RecyclerView rec) throws InterruptedException {
        // Waits for exactly one item, so a list with two rows never satisfies the condition.
        TestServer.await(() -> rec.getAdapter() != null && rec.getAdapter().getItemCount() == 1);
        Thread.sleep(500);
        // Position 0 is tapped, which is the only row given the wait above.
        laidOut(rec).findViewHolderForAdapterPosition(0).itemView.performClick();
        return StartTest.next(on);
    }

    /** Shows a tab of a paged screen and returns its list. */
    private static RecyclerView tab(Activity centre, int index) {
        ViewPager vp = centre.findViewById(R.id.vp);
        // Idling after the page switch lets the pager create and attach the fragment before its
        // view is read; requireView throws if the fragment has no view.
        vp.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(index).requireView().findViewById(R.id.rec);
    }

    private static boolean shows(View v, String text) {
        // Matches the whole text exactly with contentEquals, not a substring, searching
        // depth-first through every child group.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(Activity a, int id) {
        // A missing id gives a NullPointerException, and a non-TextView a ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tapped push brings the notices in and opens the message centre, whose system list shows them. */
    @Test
    public void tappedPushLoadsNoticesIntoTheMessageCentreAndItsList() throws Exception {
        Activity centre = tapPush();
        assertTrue(centre instanceof NoticeActivity);
        // Counts are compared as the label's text, so "1" means exactly one notice is shown on the
        // centre screen.
        TestServer.await(() -> "1".equals(text(centre, R.id.tv_count_system)));

        centre.findViewById(R.id.lay_system).performClick();
        Activity list = StartTest.next(centre);
        assertTrue(list instanceof NoticeListActivity);
        RecyclerView rec = list.findViewById(R.id.rec);
        TestServer.await(() -> rec.getAdapter().getItemCount() == 1);
        // The list gets another 100 ms after the wait, so the following assert checks that no
        // second row appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, rec.getAdapter().getItemCount());
    }

    /** Another user's follow is listed under followers, opens that user's home, and the list is cleared. */
    @Test
    @SuppressWarnings("unchecked")
    public void followByAnotherUserIsListedOpensTheirHomeAndIsCleared() throws Exception {
        ((Set<String>) field(call(bookState(), "reader", "100002"), "follows")).add(me);
        // The seeded follow from the other account is in place before the push, so the fetched
        // notices include it.
        pushed(20);
        Activity centre = fromShelf();
        TestServer.await(() -> "1".equals(text(centre, R.id.tv_count_follow)));

        centre.findViewById(R.id.lay_follow).performClick();
        Activity fans = StartTest.next(centre);
        RecyclerView rec = fans.findViewById(R.id.rec);
        Activity home = tapOnlyRow(fans, rec);
        assertTrue(home instanceof UserHomeActivity);
        // The user home shows the follower's name once its profile request completes.
        TestServer.await(() -> "Paul Phone".equals(text(home, R.id.tv_name)));

        // The clear button and its confirmation are looked up on the list screen's window, where
        // the popup is attached.
        fans.getWindow().getDecorView().findViewById(R.id.tb_iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fans.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        // The stored notices of that type go away first; the adapter is checked only after that.
        TestServer.await(() -> NoticeRepository.NoticeDao.queryByType(20).isEmpty());
        assertEquals(0, rec.getAdapter().getItemCount());
    }

    /** A new chapter of a book on this user's shelf goes online; its book-update notice opens the book. */
    @Test
    @SuppressWarnings("unchecked")
    public void newChapterOfAShelvedBookIsListedAndOpensTheBook() throws Exception {
        ((Set<Long>) field(call(bookState(), "reader", me), "shelf")).add(19L);
        // The book is looked up through the backend's own method for book 19, so the chapter list
        // is the one the backend serves.
        Object state = field(backend, "state"), people = field(state, "people"), work = call(people, "work", state, 19L);
        List<Object> chapters = (List<Object>) field(work, "chapters");
        Constructor<?> ctor = Class.forName("backend.People$Chapter", true, state.getClass().getClassLoader()).getDeclaredConstructor();
        ctor.setAccessible(true);
        // The new chapter's number is one past the current count, so a book with 12 chapters gets
        // number 13. The text is 13 characters repeated 400 times, 5,200 in all.
        chapters.add(set(ctor.newInstance(), "id", call(people, "id"), "number", chapters.size() + 1, "state", 1, "title", "The Last Waltz",
                "text", "They danced. ".repeat(400)));
        // The review call runs after the chapter is added.
        call(people, "review", state, work);
        pushed(3);
        Activity centre = fromShelf();
        TestServer.await(() -> "1".equals(text(centre, R.id.tv_count_book_update)));

        centre.findViewById(R.id.lay_book_update).performClick();
        Activity updates = StartTest.next(centre);
        RecyclerView rec = updates.findViewById(R.id.rec);
        // The row's own text includes the book's title preceded by "#", and laidOut binds the row
        // so its views exist to search.
        TestServer.await(() -> rec.getAdapter().getItemCount() == 1 && shows(laidOut(rec), "#Second Spring"));
        Activity book = tapOnlyRow(updates, rec);
        assertTrue(book instanceof ReadBookActivity);
        // The reader must get book 19 as a serialized BookBean under the "book" extra.
        assertEquals(19L, (long) ((BookBean) book.getIntent().getSerializableExtra("book")).getBookId());
    }

    /**
     * Another user's reply to this user's paragraph comment is grouped under its book in the paragraph
     * tab; the reply written from the notice reaches the backend as an answer to that user's reply, and it is among
     * that user's next notices.
     */
    @Test
    public void replyToMyParagraphCommentIsAnsweredFromItsNotice() throws Exception {
        // The inner call writes this user's root paragraph comment (parent 0). The outer call
        // writes the other account's reply to it, and theirs holds that reply's id.
        long theirs = comment("100002", comment(me, 0, false, "The dance hall line is lovely."), false, "I read it twice too.");
        pushed(19);
        Activity centre = fromShelf();
        TestServer.await(() -> "1".equals(text(centre, R.id.tv_count_comment)));

        // The tab's single row opens the per-book paragraph screen, whose single row opens the
        // reply screen.
        Activity book = tapOnlyRow(centre, tab(centre, 2));
        assertTrue(book instanceof ParagraphCommentActivity);
        Activity reply = tapOnlyRow(book, book.findViewById(R.id.rec));
        assertTrue(reply instanceof ReplyCommentActivity);
        ((TextView) reply.findViewById(R.id.edit_content)).setText("So did I!");
        reply.findViewById(R.id.iv_send).performClick();
        // Sending closes the reply screen, so isFinishing is taken as the sign the request was
        // made.
        TestServer.await(reply::isFinishing);

        // The newest comment in the backend's list is taken to be the reply just sent.
        Object last = ((List<?>) field(bookState(), "comments")).get(((List<?>) field(bookState(), "comments")).size() - 1);
        assertEquals(me, field(last, "account"));
        assertEquals(theirs, field(last, "parent"));
        assertEquals("So did I!", field(last, "content"));
        Object state = field(backend, "state");
        // The first declared constructor is assumed to take a byte array, the state and the
        // backend, in that order.
        Constructor<?> ctor = Class.forName("backend.Backend$Call", true, state.getClass().getClassLoader()).getDeclaredConstructors()[0];
        ctor.setAccessible(true);
        Object paul = ctor.newInstance(new byte[0], state, backend);
        Field account = paul.getClass().getDeclaredField("account");
        account.setAccessible(true);
        // Setting the call's account makes the derivation below run as the other account.
        account.set(paul, "100002");
        // The static derive method is invoked with no receiver, through call's Class branch.
        call(Class.forName("backend.NoticeHandlers", true, state.getClass().getClassLoader()), "derive", paul);
        // The other account's inbox entry is checked through its string form, so any content field
        // containing the text passes.
        assertTrue(((Map<?, ?>) field(field(state, "people"), "inbox")).get("100002").toString().contains("So did I!"));
    }

    /** A reply to this user's book discussion is listed in the discussions tab; its dialog opens the discussion. */
    @Test
    public void replyToMyDiscussionOpensItThroughTheNoticeDialog() throws Exception {
        // Both comments are discussions, so both carry chapter 0 and paragraph 0. The other
        // account's reply points at this user's discussion.
        comment("100002", comment(me, 0, true, "Will he dance at the end?"), true, "He does, I promise.");
        pushed(8);
        Activity centre = fromShelf();
        RecyclerView rec = tab(centre, 0);
        TestServer.await(() -> rec.getAdapter().getItemCount() == 1);
        // This pause plays the same part as the one in tapOnlyRow, and the tap here opens a
        // dialog, not an activity.
        Thread.sleep(500);
        laidOut(rec).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is searched on the centre's decor view, where it must show the reply's exact
        // text.
        assertTrue(shows(centre.getWindow().getDecorView(), "He does, I promise."));
        // Confirming the dialog starts the discussion screen.
        centre.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        Activity details = StartTest.next(centre);
        assertTrue(details instanceof DiscussionDetailsActivity);
        TestServer.await(() -> shows(details.getWindow().getDecorView(), "Will he dance at the end?"));
    }

    /** Another user's reply to this user's book-list comment is listed in the book-list tab and opens the list's comments. */
    @Test
    @SuppressWarnings("unchecked")
    public void replyToMyBookListCommentOpensTheListsComments() throws Exception {
        Object bs = bookState();
        Constructor<?> ctor = Class.forName("backend.BookState$ListComment", true, bs.getClass().getClassLoader()).getDeclaredConstructor();
        ctor.setAccessible(true);
        // Both ids come from the backend's own newId, so they do not collide with existing rows;
        // now is in epoch seconds.
        long mine = (long) call(bs, "newId"), now = System.currentTimeMillis() / 1000;
        List<Object> comments = (List<Object>) field(bs, "listComments");
        // This user's comment on list 1 sets no parent field, so it keeps the field's default.
        comments.add(set(ctor.newInstance(), "id", mine, "list", 1L, "account", me, "content", "Cosy indeed.", "time", now));
        // The reply's parent is this user's comment id, which ties the pair together.
        comments.add(set(ctor.newInstance(), "id", call(bs, "newId"), "list", 1L, "parent", mine, "account", "100002", "content", "Add one more!", "time", now));
        pushed(24);
        Activity centre = fromShelf();
        Activity list = tapOnlyRow(centre, tab(centre, 3));
        assertTrue(list instanceof BookListCommentListActivity);
        RecyclerView rec = list.findViewById(R.id.rec);
        TestServer.await(() -> shows(laidOut(rec), "Cosy indeed."));
    }

    /** Another user's like of this user's chapter comment is listed under likes. */
    @Test
    @SuppressWarnings("unchecked")
    public void likeOfMyCommentIsListedUnderLikes() throws Exception {
        long mine = comment(me, 0, false, "Such a warm chapter.");
        // Scans every comment for the one just written and adds the other account to its likes
        // set.
        for (Object c : (List<?>) field(bookState(), "comments")) {
            if ((long) field(c, "id") == mine) ((Set<String>) field(c, "likes")).add("100002");
        }
        pushed(14);
        Activity centre = fromShelf();
        TestServer.await(() -> "1".equals(text(centre, R.id.tv_count_like)));
        centre.findViewById(R.id.lay_like).performClick();
        Activity likes = StartTest.next(centre);
        RecyclerView rec = likes.findViewById(R.id.rec);
        TestServer.await(() -> rec.getAdapter().getItemCount() == 1 && shows(laidOut(rec), "Paul Phone"));
    }

    /** Book groups: a reader's paragraph comment on the author's book is grouped under the book, whose page lists it. */
    @Test
    public void commentOnTheAuthorsBookIsGroupedUnderTheBook() throws Exception {
        // The account tab is shown first, so its fragment and settings button exist before the
        // search.
        main.selectTab(R.id.nav_account);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) f.requireView().findViewById(R.id.btn_setting).performClick();
        }
        Activity settings = StartTest.next(main);
        settings.findViewById(R.id.btn_logout).performClick();
        Activity login = StartTest.next(settings);
        // The account button switches the login screen to the account form before the fields are
        // filled.
        login.findViewById(R.id.btn_show_account).performClick();
        ((TextView) login.findViewById(R.id.ed_login_phone)).setText("author@example.com");
        ((TextView) login.findViewById(R.id.ed_login_psw)).setText("author123");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_terms)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // main is replaced with the screen reached after login, so fromShelf clicks on the new
        // shelf; me still holds the first account.
        main = (MainActivity) StartTest.next(login);
        // Parent 0 makes this the other account's root paragraph comment on book 19.
        comment("100002", 0, false, "What a chapter!");
        pushed(23);

        Activity centre = fromShelf();
        RecyclerView groups = tab(centre, 4);
        TestServer.await(() -> shows(groups, "Second Spring"));
        // The adapter's data list is read by index, so a row's position matches its book.
        List<?> books = ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData();
        Thread.sleep(500);
        // Only the row whose book id is 19 is tapped; if none matches, nothing is tapped.
        for (int i = 0; i < books.size(); i++) {
            if (((ParagraphBook) books.get(i)).getId() == 19) laidOut(groups).findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        Activity book = StartTest.next(centre);
        assertTrue(book instanceof NoticeBookCommentActivity);
        // The book screen has its own pager, and tab index 2 is read from it.
        TestServer.await(() -> shows(laidOut(tab(book, 2)), "What a chapter!"));
    }

    /** The events tab of the message centre lists the backend's events. */
    @Test
    public void eventsTabListsTheBackendsEvents() throws Exception {
        Activity centre = fromShelf();
        RecyclerView rec = tab(centre, 5);
        // The expected count is read from the backend's events map, so adding events there changes
        // the expected row count with no edit here.
        int events = ((Map<?, ?>) field(bookState(), "events")).size();
        TestServer.await(() -> rec.getAdapter().getItemCount() == events);
        // Row 0's title must equal the given event title, which ties the assertion to the order in
        // which the rows are shown.
        assertEquals("Summer Reading Festival", ((TextView) laidOut(rec).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
