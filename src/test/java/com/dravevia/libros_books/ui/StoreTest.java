/*
 * Robolectric UI tests that start the app against TestServer, switch the main screen to the book
 * store tab, and drive its banners, section lists, search, rankings, categories, update list,
 * event and web pages, and the awards list. setUp leaves two pieces of shared state for every
 * test: the main activity, and the store fragment's root view. It also waits until the store list
 * holds a row of recommend type 10, so each test starts with the home data loaded. The static
 * helpers work on any root that holds a RecyclerView with id rec, so they serve the store page and
 * each screen it opens. TestServer.settle runs after each test.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.ui.book.BookDetailsActivity;
import com.dravevia.libros_books.ui.book.ClassificationActivity;
import com.dravevia.libros_books.ui.book.ClassificationTagsActivity;
import com.dravevia.libros_books.ui.common.GameActivity;
import com.dravevia.libros_books.ui.common.GameBooksActivity;
import com.dravevia.libros_books.ui.common.WebViewActivity;
import com.dravevia.libros_books.ui.main.BookRecommendActivity;
import com.dravevia.libros_books.ui.main.BookStoreFragment;
import com.dravevia.libros_books.ui.main.BookStoreMoreActivity;
import com.dravevia.libros_books.ui.main.RankingActivity;
import com.dravevia.libros_books.ui.main.SearchActivity;
import com.dravevia.libros_books.ui.main.UpdateListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dravevia.libros_books.TestServer.await;
import static com.dravevia.libros_books.ui.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store tab and the screens it opens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * The activity reached after launch; tests use it as the source screen for clicks and banner
     * navigation.
     */
    private Activity main;
    /**
     * Root view of the BookStoreFragment found in setUp; it stays null if no such fragment is
     * attached, and then every test fails on first use.
     */
    private View store;

    @Before
    public void setUp() throws Exception {
        TestServer.startApp();
        // The flag is written before launch, so it is already in preferences when the app starts.
        SPUtils.getInstance().put("isGuide", true);
        // launch starts the app, and next moves on to the screen that start leads to, which the
        // tests treat as the main screen.
        main = next(StartTest.launch());
        main.findViewById(R.id.nav_book_store).performClick();
        // Switching tabs only queues fragment work; idling the main looper runs it, so the store
        // fragment and its view exist before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        // Scans every attached fragment; if more than one were a BookStoreFragment, the last one
        // found would win.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof BookStoreFragment) store = f.requireView();
        // Blocks until the store list has a row of recommend type 10; each row is cast to
        // BookBean, so any other row type would throw.
        await(() -> adapter(store).getData().stream().anyMatch(b -> ((BookBean) b).getRecommendType() == 10));
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /**
     * Assumes the root holds a RecyclerView with id rec and a BaseQuickAdapter; a missing view
     * gives a NullPointerException and another adapter type a ClassCastException.
     */
    static BaseQuickAdapter<?, ?> adapter(View root) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.rec)).getAdapter();
    }

    static BaseQuickAdapter<?, ?> adapter(Activity a) {
        // Searches from the window's decor view, so the list is found anywhere in the activity,
        // including inside its fragments.
        return adapter(a.getWindow().getDecorView());
    }

    /** Scrolls the list to its end (the adapter asks for the next page) and waits for more rows. */
    static void loadMore(View root) {
        RecyclerView rec = root.findViewById(R.id.rec);
        // The size is taken before scrolling so the wait can tell a new page from rows already
        // shown; the wait depends on the count rising above this value.
        int before = adapter(root).getData().size();
        // Position itemCount - 1 is the last row; with an empty adapter it would be -1.
        rec.scrollToPosition(rec.getAdapter().getItemCount() - 1);
        await(() -> adapter(root).getData().size() > before);
    }

    /**
     * Clicks, then returns what next resolves from the source activity, so the caller can assert
     * on the screen the click opened.
     */
    static Activity click(Activity from, View view) throws InterruptedException {
        view.performClick();
        return next(from);
    }

    static void clickRow(View root, int position) {
        RecyclerView rec = root.findViewById(R.id.rec);
        // Scrolling and idling first binds a view holder at that position; without it,
        // findViewHolderForAdapterPosition returns null for off-screen rows and the click throws.
        rec.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rec.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void storeHomeShowsTheSectionsOfAllPagesAndABookBannerOpensItsDetails() throws Exception {
        // The banner area's first child is the ViewPager; four banner pages are expected, and the
        // later tests open indexes 0, 1 and 3.
        assertEquals(4, ((ViewPager) ((ViewGroup) store.findViewById(R.id.lay_banner)).getChildAt(0)).getAdapter().getCount());
        List<?> rows = adapter(store).getData();
        // Counts the distinct recommend types of 3 or more among the rows, so types 3,3,4 count as
        // two; eight different section types are expected.
        assertEquals(8, rows.stream().mapToInt(b -> ((BookBean) b).getRecommendType()).filter(t -> t >= 3).distinct().count());
        Activity details = clickBanner(0);
        assertTrue(details instanceof BookDetailsActivity);
    }

    /**
     * Shows the banner page at the index and clicks the child that is on screen. After
     * setCurrentItem without animation, that child is the one whose left edge equals the pager's
     * scrollX; ViewPager child order need not follow page order, so the index alone cannot pick
     * the child.
     */
    private Activity clickBanner(int index) throws InterruptedException {
        ViewPager pager = (ViewPager) ((ViewGroup) store.findViewById(R.id.lay_banner)).getChildAt(0);
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return click(main, pager.getChildAt(i));
        // Reached only when no child lines up with the scroll offset.
        throw new AssertionError("banner " + index);
    }

    @Test
    public void sectionMoreListsTheWholeSection() throws Exception {
        RecyclerView rec = store.findViewById(R.id.rec);
        View more = null;
        // Walks only the rows currently attached to the RecyclerView and takes the first visible
        // more icon; sections whose header is off screen are not checked.
        for (int i = 0; i < rec.getChildCount() && more == null; i++) {
            View v = rec.getChildAt(i).findViewById(R.id.iv_more);
            if (v != null && v.getVisibility() == View.VISIBLE) more = v;
        }
        assertNotNull(more);
        Activity list = click(main, more);
        assertTrue(list instanceof BookStoreMoreActivity);
        // The more screen must list at least three books of the section before its first row is
        // opened.
        assertTrue(adapter(list).getData().size() >= 3);
        clickRow(list.getWindow().getDecorView(), 0);
        assertTrue(next(list) instanceof BookDetailsActivity);
    }

    @Test
    public void searchFindsBooksPageByPageKeepsHistoryAndFindsAuthors() throws Exception {
        Activity search = click(main, store.findViewById(R.id.iv_search));
        assertTrue(search instanceof SearchActivity);
        await(() -> ((RecyclerView) search.findViewById(R.id.rec_hot)).getAdapter().getItemCount() > 0);
        EditText edit = search.findViewById(R.id.edit_search);
        // Searching with an empty box must neither show the result area nor store a history
        // record.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.INVISIBLE, search.findViewById(R.id.lay_result).getVisibility());
        assertTrue(AppPrefs.getRecords().isEmpty());

        // A one-letter query must give a first page of exactly ten books, and loadMore must add
        // more rows, so the results are paged.
        edit.setText("e");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View books = fragmentView(search, 0);
        await(() -> adapter(books).getData().size() == 10);
        loadMore(books);
        assertTrue(adapter(books).getData().size() > 10);
        // The newest query is stored first in the history records.
        assertEquals("e", AppPrefs.getRecords().get(0));

        edit.setText("ana");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The author tab's fragment is index 1 of the pager's adapter; exactly one author is
        // expected for this query.
        search.findViewById(R.id.tab_author).performClick();
        View authors = fragmentView(search, 1);
        await(() -> adapter(authors).getData().size() == 1);
    }

    /**
     * Idles the looper so pending fragment transactions run, then takes the pager adapter's item
     * at the index and returns its view; requireView throws if that fragment has no view yet.
     */
    private static View fragmentView(Activity a, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager vp = a.findViewById(R.id.vp);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(index).requireView();
    }

    @Test
    public void rankingsLoadAPageAtATimeAndSwitchTabs() throws Exception {
        Activity ranking = click(main, store.findViewById(R.id.tv_header_ranking));
        assertTrue(ranking instanceof RankingActivity);
        View root = ranking.getWindow().getDecorView();
        // Rankings show ten rows on the first page, and loadMore then requires a further page.
        await(() -> adapter(root).getData().size() == 10);
        loadMore(root);
        ranking.findViewById(R.id.tab_end).performClick();
        // The wait needs both a non-empty list and every row with isEnd == 1, because allMatch
        // alone is true for an empty list.
        await(() -> !adapter(visible(ranking)).getData().isEmpty()
                && adapter(visible(ranking)).getData().stream().allMatch(b -> ((BookBean) b).isEnd() == 1));
    }

    /**
     * Returns the view of the first attached fragment that reports isVisible; used where the shown
     * tab's fragment class is not named.
     */
    private static View visible(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f.isVisible()) return f.requireView();
        throw new AssertionError();
    }

    @Test
    public void categoryShowsItsBooksPageByPageAndTheTagList() throws Exception {
        Activity category = click(main, store.findViewById(R.id.tv_header_classification));
        assertTrue(category instanceof ClassificationActivity);
        View root = category.getWindow().getDecorView();
        await(() -> adapter(root).getData().size() == 10);
        ((SmartRefreshLayout) category.findViewById(R.id.refresh_layout)).autoLoadMore();
        // autoLoadMore asks the refresh layout for the next page without scrolling; that page is
        // expected to bring the count from 10 to 11.
        await(() -> adapter(root).getData().size() == 11);
        Activity tags = click(category, category.findViewById(R.id.iv_more));
        assertTrue(tags instanceof ClassificationTagsActivity);
        // The tags screen is expected to list four tags.
        await(() -> adapter(tags).getData().size() == 4);
    }

    @Test
    public void latestUpdatesLoadAPageAtATime() throws Exception {
        Activity updates = click(main, store.findViewById(R.id.tv_header_update));
        assertTrue(updates instanceof UpdateListActivity);
        View root = updates.getWindow().getDecorView();
        // Uses >= 10 rather than == 10, so a first page with more rows still passes before
        // loadMore.
        await(() -> adapter(root).getData().size() >= 10);
        loadMore(root);
    }

    @Test
    public void eventBannerOpensTheEventPageAndItsBooks() throws Exception {
        // Banner index 1 is an event; the right toolbar icon turning visible marks the page as
        // ready, and the web view's last URL must end with /events/1.
        Activity event = clickBanner(1);
        assertTrue(event instanceof GameActivity);
        await(() -> event.findViewById(R.id.tb_iv_right).getVisibility() == View.VISIBLE);
        assertTrue(shadowOf((WebView) event.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/events/1"));
        Activity books = click(event, event.findViewById(R.id.tb_iv_right));
        assertTrue(books instanceof GameBooksActivity);
        // The event's book list is expected to hold five books.
        await(() -> adapter(books).getData().size() == 5);
    }

    @Test
    public void webBannerOpensItsPageInTheAppBrowser() throws Exception {
        // Banner index 3 opens the in-app browser at a URL ending in /pages/guide.
        Activity web = clickBanner(3);
        assertTrue(web instanceof WebViewActivity);
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/pages/guide"));
    }

    @Test
    public void awardsListTheWinningBooks() throws Exception {
        // The awards entry sits on the bookshelf tab: row 0 of its list is a header, and the
        // header's first child is clicked.
        main.findViewById(R.id.nav_bookshelf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View shelf = visible(main);
        ViewGroup header = (ViewGroup) ((RecyclerView) shelf.findViewById(R.id.rec)).findViewHolderForAdapterPosition(0).itemView;
        Activity awards = click(main, header.getChildAt(0));
        assertTrue(awards instanceof BookRecommendActivity);
        await(() -> adapter(awards).getData().size() == 3);
        // Every listed book must carry isWinning == 1, not just the first.
        assertTrue(adapter(awards).getData().stream().allMatch(b -> ((BookBean) b).isWinning() == 1));
    }
}
