/*
 * Drives the shelf, reading history and reader screens under Robolectric against TestServer's
 * backend, covering saved progress, shelf menus, settings, bookmarks, the end page, ads, locked
 * chapters and ratings. Each test opens ReadBookActivity through open, which waits for the page
 * loader. It then clicks real views and waits on conditions with TestServer.await before
 * asserting. Shelf checks read the BookshelfFragment list inside the main activity, and
 * shelfPosition maps a book id to its data index. Some checks read the backend back through the
 * app's own request classes rather than the UI.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.BookRecordStore;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.ui.book.ReadBookActivity;
import com.dravevia.libros_books.ui.book.ReadCatalogActivity;
import com.dravevia.libros_books.ui.main.BookshelfFragment;
import com.dravevia.libros_books.util.ReadSettingManager;
import com.dravevia.libros_books.widget.page.PageLoader;
import com.dravevia.libros_books.widget.page.PageTurnMode;
import com.dravevia.libros_books.widget.page.PageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Shelf, history and the reader, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private Activity main;
    /**
     * Set by each open call; the progress test uses it to pause, stop and destroy the first reader
     * before reopening the book.
     */
    private org.robolectric.android.controller.ActivityController<ReadBookActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestServer.startApp();
        SPUtils.getInstance().put("isGuide", true);
        SPUtils.getInstance().put("isShowReadTip", false);
        // With isGuide set, the splash leads straight to MainActivity, whose fragments shelf
        // searches.
        main = StartTest.next(StartTest.launch());
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /** Opens the reader as the book details page does. */
    private ReadBookActivity open(long bookId) {
        BookBean book = new BookBean();
        book.setBookId(bookId);
        Intent intent = new Intent(main, ReadBookActivity.class).putExtra("book", book);
        controller = Robolectric.buildActivity(ReadBookActivity.class, intent).setup();
        return loaded(controller.get());
    }

    private static ReadBookActivity loaded(ReadBookActivity reader) {
        PageLoader loader = loader(reader);
        // Returns once page state is 2 and a chapter is loaded, so getCurrentChapter is non-null
        // for callers.
        TestServer.await(() -> loader.getPageState() == 2 && loader.getCurrentChapter() != null);
        return reader;
    }

    private static PageLoader loader(Activity reader) {
        return ((PageView) reader.findViewById(R.id.mPageView)).getPageLoader(null);
    }

    private static View find(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    private static void confirm(Activity a) {
        TestServer.await(() -> find(a, R.id.tv_confirm) != null);
        find(a, R.id.tv_confirm).performClick();
    }

    private RecyclerView shelf() {
        List<Fragment> fragments = ((FragmentActivity) main).getSupportFragmentManager().getFragments();
        // Takes the first BookshelfFragment among the main activity's fragments; none is an
        // AssertionError.
        for (Fragment f : fragments)
            if (f instanceof BookshelfFragment) return f.requireView().findViewById(R.id.rec);
        throw new AssertionError("no shelf");
    }

    private static List<?> data(RecyclerView rec) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rec.getAdapter()).getData();
    }

    private int shelfPosition(RecyclerView rec, long bookId) {
        List<?> data = data(rec);
        for (int i = 0; i < data.size(); i++)
            if (((BookBean) data.get(i)).getBookId() == bookId && ((BookBean) data.get(i)).getItemType() == 0) return i;
        return -1;
    }

    /** Read on to chapter 2, add the book to the shelf when leaving, reopen it from the shelf there. */
    @Test
    public void progressIsSavedAndTheShelfReopensTheBookThere() throws Exception {
        ReadBookActivity reader = open(1);
        assertEquals(101, loader(reader).getCurrentChapter().getChapterId());
        reader.findViewById(R.id.btn_next_chapter).performClick();
        TestServer.await(() -> loader(reader).getCurrentChapter().getChapterId() == 102 && loader(reader).getPageState() == 2);
        // Checks chapter 102's text is on screen, not only its id.
        assertTrue(loader(reader).getCurrentPage().getText().contains("ring under the floorboards"));

        // The first back press shows a dialog; confirming it adds the book to the shelf.
        reader.onBackPressed();
        confirm(reader);
        RecyclerView rec = shelf();
        TestServer.await(() -> shelfPosition(rec, 1) >= 0);
        // Once the book is shelved, a second back press finishes the reader.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        // The first reader is fully destroyed, so its live state cannot carry into the reopened
        // one.
        controller.pause().stop().destroy();
        TestServer.settle();

        // Clearing BOOK_RECORD and posting BOOKSHELF_CHANGE makes the shelf reload, so the read
        // chapter waited for next is what the shelf received, not a local record.
        SPUtils.getInstance("BOOK_RECORD").clear();
        com.jeremyliao.liveeventbus.LiveEventBus.get("BOOKSHELF_CHANGE").post("");
        TestServer.await(() -> shelfPosition(rec, 1) >= 0 && ((BookBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rec.getAdapter())
                .getData().get(shelfPosition(rec, 1))).getReadChapter() == 1);
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 1920);
        // The view holder is taken at the data index plus one.
        rec.findViewHolderForAdapterPosition(shelfPosition(rec, 1) + 1).itemView.performClick();
        ReadBookActivity again = loaded((ReadBookActivity) StartTest.next(main));
        // Reopened from the shelf, the reader must land on chapter 102, where reading stopped.
        assertEquals(102, loader(again).getCurrentChapter().getChapterId());
    }

    /** The shelf menu removes a book; the reading history lists the book read and reopens it. */
    @Test
    public void shelfMenuRemovesTheBookAndHistoryReopensIt() throws Exception {
        ReadBookActivity reader = open(3);
        reader.onBackPressed();
        confirm(reader);
        RecyclerView rec = shelf();
        TestServer.await(() -> shelfPosition(rec, 3) >= 0);
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 1920);
        // The long press opens the shelf menu holding the delete entry.
        rec.findViewHolderForAdapterPosition(shelfPosition(rec, 3) + 1).itemView.performLongClick();
        TestServer.await(() -> find(main, R.id.tv_delete) != null);
        find(main, R.id.tv_delete).performClick();
        confirm(main);
        TestServer.await(() -> shelfPosition(rec, 3) < 0);

        reader.finish();
        Activity history = Robolectric.buildActivity(com.dravevia.libros_books.ui.account.ReadRecordActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rec);
        // The history store holds exactly one record, book 3.
        assertEquals(1, BookRecordStore.INSTANCE.getAll().size());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first history row reopens that book at chapter 301.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ReadBookActivity again = loaded((ReadBookActivity) StartTest.next(history));
        assertEquals(301, loader(again).getCurrentChapter().getChapterId());
    }

    /** Night mode and the page-turn mode from the reader's settings stay set. */
    @Test
    public void settingsChangeNightAndPageMode() throws Exception {
        ReadBookActivity reader = open(2);
        // Each click is checked in ReadSettingManager, where the settings are read back.
        reader.findViewById(R.id.iv_night_mode).performClick();
        assertTrue(ReadSettingManager.getInstance().isNightMode());
        reader.findViewById(R.id.iv_setting).performClick();
        TestServer.await(() -> find(reader, R.id.rb_page_slide) != null);
        find(reader, R.id.rb_page_slide).performClick();
        assertEquals(PageTurnMode.SLIDE, ReadSettingManager.getInstance().getPageMode());
    }

    /** A bookmark goes to the backend and the catalog's bookmark page reads it back. */
    @Test
    public void bookmarkIsSavedAndListedInTheCatalog() throws Exception {
        ReadBookActivity reader = open(1);
        reader.findViewById(R.id.btn_next_chapter).performClick();
        TestServer.await(() -> loader(reader).getCurrentChapter().getChapterId() == 102 && loader(reader).getPageState() == 2);
        reader.findViewById(R.id.iv_bookmark).performClick();
        reader.findViewById(R.id.iv_category).performClick();
        Activity catalog = StartTest.next(reader);
        assertTrue(catalog instanceof ReadCatalogActivity);
        ((androidx.viewpager.widget.ViewPager) catalog.findViewById(R.id.vp)).setCurrentItem(1);
        List<Fragment> pages = ((FragmentActivity) catalog).getSupportFragmentManager().getFragments();
        RecyclerView marks = pages.get(1).requireView().findViewById(R.id.rec);
        // Exactly one bookmark, for chapter 102, must come back.
        TestServer.await(() -> data(marks).size() == 1);
        assertEquals(102, ((com.dravevia.libros_books.bean.BookmarkBean) data(marks).get(0)).getChapterId());
        RecyclerView chapters = pages.get(0).requireView().findViewById(R.id.rec);
        TestServer.await(() -> data(chapters).size() == 5);
    }

    /** The last page opens the book end page, where the author is followed; the comments page lists the book's comments. */
    @Test
    public void lastPageOpensTheEndPageAndItsCommentsPage() throws Exception {
        ReadBookActivity reader = open(4);
        reader.findViewById(R.id.btn_next_chapter).performClick();
        TestServer.await(() -> loader(reader).getCurrentChapter().getChapterId() == 402 && loader(reader).getPageState() == 2);
        Activity end = null;
        // Up to 50 page turns, each followed by a 600 ms real sleep before looking for a started
        // activity.
        for (int i = 0; i < 50 && end == null; i++) {
            loader(reader).goNextPageInternal();
            Thread.sleep(600);
            // peekNextStartedActivity leaves the intent queued, so StartTest.next can still take
            // it and build the end page.
            Intent intent = org.robolectric.Shadows.shadowOf(reader).peekNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().endsWith("BookEndActivity")) end = StartTest.next(reader);
        }
        assertTrue(end instanceof com.dravevia.libros_books.ui.book.BookEndActivity);
        android.widget.TextView follow = end.findViewById(R.id.btn_follow);
        Activity e = end;
        // The follow label is filled later; its text before the click is kept so the change after
        // it can be seen.
        TestServer.await(() -> !follow.getText().toString().isEmpty());
        String before = follow.getText().toString();
        follow.performClick();
        TestServer.await(() -> !follow.getText().toString().equals(before));

        BookBean book = new BookBean();
        book.setBookId(1);
        Activity comments = Robolectric.buildActivity(com.dravevia.libros_books.ui.book.ChapterCommentActivity.class,
                new Intent(e, com.dravevia.libros_books.ui.book.ChapterCommentActivity.class).putExtra("book", book)).setup().get();
        RecyclerView rec = comments.findViewById(R.id.rec);
        TestServer.await(() -> !data(rec).isEmpty());
    }

    /** The shelf menu adds the book to one of my book lists. */
    @Test
    public void shelfMenuAddsTheBookToABookList() throws Exception {
        com.dravevia.libros_books.bean.BookListBean mine = new com.dravevia.libros_books.bean.BookListBean(0);
        mine.setTitle("Mine");
        boolean[] saved = {false};
        // Creates one book list for the current user first, so the sheet later shows exactly one
        // list.
        new com.dravevia.libros_books.net.request.SaveBookListRequest(mine, "[]")
                .requestWithDisposable(new io.reactivex.disposables.CompositeDisposable(), x -> { saved[0] = true; return null; }, null);
        TestServer.await(() -> saved[0]);
        ReadBookActivity reader = open(5);
        reader.onBackPressed();
        confirm(reader);
        RecyclerView rec = shelf();
        TestServer.await(() -> shelfPosition(rec, 5) >= 0);
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 1920);
        rec.findViewHolderForAdapterPosition(shelfPosition(rec, 5) + 1).itemView.performLongClick();
        TestServer.await(() -> find(main, R.id.tv_book_list) != null);
        find(main, R.id.tv_book_list).performClick();
        TestServer.await(() -> find(main, R.id.btn_create) != null);
        View sheet = find(main, R.id.btn_create);
        while (sheet.findViewById(R.id.rec) == null) sheet = (View) sheet.getParent();
        RecyclerView lists = sheet.findViewById(R.id.rec);
        TestServer.await(() -> data(lists).size() == 1);
        // EXACTLY specs give the list a fixed 1080 by 1920 frame, so its first row is laid out and
        // clickable.
        lists.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lists.layout(0, 0, 1080, 1920);
        lists.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.await(() -> find(main, R.id.tv_confirm) != null);

        com.dravevia.libros_books.bean.BookListBean[] after = {null};
        // Fetches the user's lists with book 5; the first must now report isBookIn.
        new com.dravevia.libros_books.net.request.BookListByAccountRequest(com.dravevia.libros_books.account.UserSession.getCurrentUser().getAccount(), 5)
                .requestWithDisposable(new io.reactivex.disposables.CompositeDisposable(), x -> { after[0] = x.getList().get(0); return null; }, null);
        TestServer.await(() -> after[0] != null);
        assertTrue(after[0].isBookIn());
    }

    /** A chapter not bought stays locked: the reader shows its purchase prompt, not the text. */
    @Test
    public void lockedChapterShowsThePurchasePrompt() throws Exception {
        ReadBookActivity reader = open(2);
        reader.findViewById(R.id.btn_next_chapter).performClick();
        TestServer.await(() -> loader(reader).getCurrentChapter().getChapterId() == 202 && loader(reader).getPageState() == 2);
        assertTrue(loader(reader).getCurrentChapter().isOwned());
        // A real 600 ms pause before moving on from the owned chapter.
        Thread.sleep(600);
        reader.findViewById(R.id.btn_next_chapter).performClick();
        // For the locked chapter the wait is on the buy rectangle becoming non-empty, not on page
        // state.
        TestServer.await(() -> loader(reader).getCurrentChapter().getChapterId() == 203 && !loader(reader).getBuyRect().isEmpty());
        assertFalse(loader(reader).getCurrentChapter().isOwned());
        // Holds if no page is shown or the shown page lacks the chapter's text.
        assertFalse(loader(reader).getCurrentPage() != null && loader(reader).getCurrentPage().getText().contains("harbour as friends"));
    }

    /** Turns pages until the reader shows a chapter. */
    private static void turnTo(ReadBookActivity reader, long chapterId) {
        // Each turn first waits for page state 2, so the chapter check never reads a page still
        // loading; 50 turns is the cap.
        for (int i = 0; i < 50; i++) {
            TestServer.await(() -> loader(reader).getPageState() == 2);
            if (loader(reader).getCurrentChapter().getChapterId() == chapterId) return;
            loader(reader).goNextPageInternal();
        }
        throw new AssertionError("chapter " + chapterId + " not reached");
    }

    /** Turning the page to a free chapter shows an interstitial ad, turning to a paid one shows none. */
    @Test
    public void turningToAFreeChapterShowsAnInterstitialAndToAPaidOneNone() throws Exception {
        ReadBookActivity reader = open(2);
        // Baseline of the shadow's static counter; the checks compare against it, not against
        // zero.
        int shown = ads.ShadowInterstitialAd.shown;
        turnTo(reader, 202);
        assertEquals(shown + 1, ads.ShadowInterstitialAd.shown);
        turnTo(reader, 203);
        // Still one more than the baseline, so reaching paid chapter 203 added no ad.
        assertEquals(shown + 1, ads.ShadowInterstitialAd.shown);
    }

    /** Leaving a shelved, unrated book offers a rating, which the backend takes. */
    @Test
    public void leavingAShelvedBookAsksForARating() throws Exception {
        // The first visit shelves book 6, so leaving the second visit means leaving a shelved
        // book.
        ReadBookActivity first = open(6);
        first.onBackPressed();
        confirm(first);
        RecyclerView rec = shelf();
        TestServer.await(() -> shelfPosition(rec, 6) >= 0);
        first.finish();
        ReadBookActivity reader = open(6);
        reader.onBackPressed();
        confirm(reader);
        TestServer.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.RatingBar bar = find((android.view.ViewGroup) dialog.getWindow().getDecorView());
        bar.setRating(4);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        int[] score = {0};
        // Polls the book details up to 50 times, 100 ms apart, until myScore is non-zero; still 0
        // after all tries fails the assertion.
        for (int i = 0; i < 50 && score[0] == 0; i++) {
            Thread.sleep(100);
            BookBean[] got = {null};
            com.dravevia.libros_books.net.ApiRequests.getBookForDetail(new com.dravevia.libros_books.ui.common.presenter.EmptyPresenter(), 6, 0,
                    new com.dravevia.libros_books.net.call.ResultObserver<BookBean>() {
                        @Override public void onSuccess(BookBean b) { got[0] = b; }
                        @Override public void onFailure(int code) { }
                    });
            TestServer.await(() -> got[0] != null);
            score[0] = got[0].getMyScore();
        }
        assertEquals(4, score[0]);
    }

    private static android.widget.RatingBar find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof android.widget.RatingBar) return (android.widget.RatingBar) v;
            // Depth-first; a subgroup holding a RatingBar is searched twice, once to test and once
            // to return it.
            if (v instanceof android.view.ViewGroup && find((android.view.ViewGroup) v) != null) return find((android.view.ViewGroup) v);
        }
        return null;
    }
}
