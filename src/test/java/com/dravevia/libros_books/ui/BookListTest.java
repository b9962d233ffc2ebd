/*
 * Drives the book-list screens in Robolectric against the server that TestServer starts, and
 * reaches each screen through the intent that the screen before it fired. Each test starts the app
 * with isGuide already set and steps past the start screen, and tearDown settles the server
 * afterwards. The helpers open activities, lay out the list with id rec so row views exist, click
 * rows, read texts and toasts, and check which activity was started next. createListThroughTheApp
 * chains my lists, create, book picking and saving, then reopens my lists and the new list's
 * detail; two tests build on its result.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.bean.BookListBean;
import com.dravevia.libros_books.ui.booklist.BookListCommentListActivity;
import com.dravevia.libros_books.ui.booklist.BookListCreateActivity;
import com.dravevia.libros_books.ui.booklist.BookListDetailActivity;
import com.dravevia.libros_books.ui.booklist.MyBookListActivity;
import com.dravevia.libros_books.ui.booklist.SelectBookActivity;
import com.dravevia.libros_books.ui.main.BooklistRecommendActivity;
import com.dravevia.libros_books.widget.like.LikeButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Own book lists, creating one with picked books, a list's detail, its comments, recommended lists. */
@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.startApp();
        // Written before launch, so the launched app already finds the flag in SPUtils'
        // preferences.
        SPUtils.getInstance().put("isGuide", true);
        StartTest.next(StartTest.launch());
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so work that a test leaves pending ends here, before the next
        // test starts a new app.
        TestServer.settle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // onCreate loads have begun when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView.Adapter<?> rows(Activity a) {
        // Every screen tested here keeps its main list under the id rec; the adapter can still be
        // null before the screen sets it, which the comments test waits out.
        return ((RecyclerView) a.findViewById(R.id.rec)).getAdapter();
    }

    /** The list laid out, so its rows' views exist. */
    private static RecyclerView laidOut(Activity a) {
        RecyclerView rec = a.findViewById(R.id.rec);
        // Robolectric lays nothing out by itself, so the list is measured and laid out by hand at
        // 720 by 5000 pixels; the tall height binds enough rows for the positions the tests use.
        rec.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 720, 5000);
        return rec;
    }

    private static void clickRow(Activity a, int position) {
        // A position that is not bound after layout gives a null holder, and the test then fails
        // with a NullPointerException.
        laidOut(a).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity a, int id) {
        // findViewById returns the first view with that id in the list's tree, so with several
        // rows this reads the topmost one.
        return ((TextView) laidOut(a).findViewById(id)).getText().toString();
    }

    /** The list's own like button in the bottom bar; the book rows above it hold like buttons too. */
    private static LikeButton listLike(Activity a) {
        // Searching from btn_collect's parent finds the btn_like placed beside it, not the first
        // btn_like inside a book row.
        return ((View) a.findViewById(R.id.btn_collect).getParent()).findViewById(R.id.btn_like);
    }

    /** The text of the last toast (blankj's ToastUtils shows it in its own view). */
    private static String toast() {
        // Returns as soon as any toast exists, so a toast from an earlier step would pass at once;
        // callers then compare its text.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    /** Lets a second pass while replies arrive, for pages whose load leaves nothing to wait on. */
    private static void settle() {
        // The condition turns true only after one wall-clock second, so TestServer.await keeps
        // processing replies for that whole time.
        long end = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > end);
    }

    private static Intent started(Activity a, Class<?> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be checked only
        // once.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** My lists -> create -> pick four found books -> save; returns the new list's detail opened from my lists. */
    private static BookListDetailActivity createListThroughTheApp() {
        // Creates a list the same way a user would, one screen after another, each opened from the
        // intent fired by the screen before it.
        MyBookListActivity mine = open(MyBookListActivity.class, new Intent());
        // The toolbar button sits outside the content view, so it is found through the decor view.
        mine.getWindow().getDecorView().findViewById(R.id.tb_iv_right).performClick();
        BookListCreateActivity create = open(BookListCreateActivity.class, started(mine, BookListCreateActivity.class));
        ((EditText) create.findViewById(R.id.edit_title)).setText("Books for long winter nights");
        ((EditText) create.findViewById(R.id.edit_desc)).setText("Stories to read by the fire when it snows outside.");

        create.findViewById(R.id.lay_select_book).performClick();
        // This intent is kept because receiveResult later has to match the picker's result to it.
        Intent pickIntent = started(create, SelectBookActivity.class);
        SelectBookActivity pick = open(SelectBookActivity.class, pickIntent);
        settle(); // the page's own load (an empty shelf) ends before the user searches
        EditText search = pick.findViewById(R.id.edit_search);
        search.setText("the");
        // IME_ACTION_SEARCH imitates the keyboard's search key, which runs the query for "the".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // At least four results must have arrived before the first four rows are clicked to select
        // them.
        TestServer.await(() -> rows(pick).getItemCount() >= 4);
        for (int i = 0; i < 4; i++) clickRow(pick, i);
        pick.findViewById(R.id.btn_commit).performClick();
        assertTrue(pick.isFinishing());
        // The picker and the create screen were built separately, so the picker's result code and
        // intent are handed back to the create screen by hand.
        shadowOf(create).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The create screen now lists exactly the four picked books.
        assertEquals(4, rows(create).getItemCount());

        create.findViewById(R.id.btn_commit).performClick();
        // Saving runs asynchronously, and the screen finishes only after the save, with RESULT_OK.
        TestServer.await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // A fresh my-lists screen must show exactly the one new list.
        MyBookListActivity again = open(MyBookListActivity.class, new Intent());
        TestServer.await(() -> rows(again).getItemCount() == 1);
        clickRow(again, 0);
        BookListDetailActivity detail = open(BookListDetailActivity.class, started(again, BookListDetailActivity.class));
        // Five rows are awaited for the four books; removing one book in the next test brings the
        // count to four.
        TestServer.await(() -> rows(detail).getItemCount() == 5);
        return detail;
    }

    @Test
    public void createAListWithPickedBooksShowsItInMyLists() {
        // Reads the first tv_title in the detail's laid-out list.
        assertEquals("Books for long winter nights", text(createListThroughTheApp(), R.id.tv_title));
    }

    /** The owner takes a book out of the list, then deletes the list from my lists. */
    @Test
    public void ownerRemovesABookThenDeletesTheList() {
        BookListDetailActivity detail = createListThroughTheApp();
        // A long click on position 1 brings up a confirmation; its tv_confirm is outside the
        // content view and is found through the decor view.
        laidOut(detail).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        detail.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        TestServer.await(() -> rows(detail).getItemCount() == 4);
        // Reopening with the same intent checks that the removal was stored on the server, not
        // only dropped from the adapter.
        BookListDetailActivity reopened = open(BookListDetailActivity.class, detail.getIntent());
        TestServer.await(() -> rows(reopened).getItemCount() == 4);

        MyBookListActivity mine = open(MyBookListActivity.class, new Intent());
        TestServer.await(() -> rows(mine).getItemCount() == 1);
        // A long click offers tv_delete, and then a confirmation; both are reached through the
        // decor view.
        laidOut(mine).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        mine.getWindow().getDecorView().findViewById(R.id.tv_delete).performClick();
        mine.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        TestServer.await(() -> rows(mine).getItemCount() == 0);
        MyBookListActivity again = open(MyBookListActivity.class, new Intent());
        // Zero is also the count before the load arrives, so there is nothing to wait on and
        // settle gives the reply time instead.
        settle();
        assertEquals(0, rows(again).getItemCount());
    }

    /** A list without a name, or without books, is not sent; the app says why. */
    @Test
    public void aListWithoutNameOrBooksGetsTheAppsMessage() {
        // An empty BookListBean passed under "data" opens the create screen with no title and no
        // books, so the first commit must show the name tip.
        BookListCreateActivity create = open(BookListCreateActivity.class, new Intent().putExtra("data", new BookListBean()));
        create.findViewById(R.id.btn_commit).performClick();
        assertEquals(create.getString(R.string.tip_booklist_name_least), toast());

        ((EditText) create.findViewById(R.id.edit_title)).setText("Books for long winter nights");
        ((EditText) create.findViewById(R.id.edit_desc)).setText("Stories to read by the fire when it snows outside.");
        create.findViewById(R.id.btn_commit).performClick();
        // Once a title and description are filled in but no books are picked, the books tip
        // appears and the screen stays open.
        assertEquals(create.getString(R.string.tip_booklist_num_least), toast());
        assertTrue(!create.isFinishing());
    }

    /** Recommended lists -> a list's detail with its books; follow and like stick. */
    @Test
    public void recommendedListOpensDetailWhereFollowAndLikeStick() {
        BooklistRecommendActivity recommend = open(BooklistRecommendActivity.class, new Intent());
        // At least two recommended lists are awaited before the first is opened; its detail must
        // show four rows titled Cosy Evenings.
        TestServer.await(() -> rows(recommend).getItemCount() >= 2);
        clickRow(recommend, 0);
        Intent detailIntent = started(recommend, BookListDetailActivity.class);
        BookListDetailActivity detail = open(BookListDetailActivity.class, detailIntent);
        TestServer.await(() -> rows(detail).getItemCount() == 4);
        assertEquals("Cosy Evenings", text(detail, R.id.tv_title));

        // Follow (btn_collect) and then the list's like; the add_rack_succeeded toast is checked
        // only after both clicks.
        detail.findViewById(R.id.btn_collect).performClick();
        listLike(detail).performClick();
        assertEquals(detail.getString(R.string.add_rack_succeeded), toast());

        // A fresh detail reloads its state from the server; waiting on the like count makes sure
        // that load has returned before the checks.
        BookListDetailActivity again = open(BookListDetailActivity.class, detailIntent);
        TestServer.await(() -> listLike(again).getCount() == 1);
        assertTrue(((LikeButton) again.findViewById(R.id.btn_collect)).isLiked());
        assertEquals(1, ((LikeButton) again.findViewById(R.id.btn_collect)).getCount());
        assertTrue(listLike(again).isLiked());
    }

    /** From a list's detail to its comments; a comment sent shows, is there on the next visit and can be liked. */
    @Test
    public void commentOnAListShowsAndIsKept() {
        // The bean is built directly and passed under "booklist", so the detail loads this list
        // without going through any list screen.
        BookListBean list = new BookListBean(2);
        BookListDetailActivity detail = open(BookListDetailActivity.class, new Intent().putExtra("booklist", list));
        TestServer.await(() -> rows(detail).getItemCount() == 4);
        detail.findViewById(R.id.lay_comment).performClick();
        Intent commentsIntent = started(detail, BookListCommentListActivity.class);
        BookListCommentListActivity comments = open(BookListCommentListActivity.class, commentsIntent);
        // The list has no comments yet, so only the adapter's existence is awaited.
        TestServer.await(() -> rows(comments) != null);

        comments.findViewById(R.id.tv_comment).performClick();
        // The input opened by tv_comment appears in the decor view later, hence the wait.
        TestServer.await(() -> comments.getWindow().getDecorView().findViewById(R.id.edit_content) != null);
        ((EditText) comments.getWindow().getDecorView().findViewById(R.id.edit_content)).setText("A fine list of puzzles.");
        comments.getWindow().getDecorView().findViewById(R.id.iv_send).performClick();
        TestServer.await(() -> rows(comments).getItemCount() == 1);

        // Reopening with the same intent checks that the comment was stored, not only added to the
        // adapter.
        BookListCommentListActivity again = open(BookListCommentListActivity.class, commentsIntent);
        TestServer.await(() -> rows(again).getItemCount() == 1);
        assertTrue(text(again, R.id.tv_content).contains("A fine list of puzzles."));

        // Likes the first btn_like under the list; a third visit must then show that comment with
        // one like, still marked as liked.
        laidOut(again).findViewById(R.id.btn_like).performClick();
        BookListCommentListActivity third = open(BookListCommentListActivity.class, commentsIntent);
        TestServer.await(() -> rows(third).getItemCount() == 1 && ((LikeButton) laidOut(third).findViewById(R.id.btn_like)).getCount() == 1);
        assertTrue(((LikeButton) laidOut(third).findViewById(R.id.btn_like)).isLiked());
    }
}
