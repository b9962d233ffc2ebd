/*
 * Drives the app's writing screens under Robolectric against a backend that TestServer starts,
 * clicking real views and then checking both the screens and the backend's own state. Each test
 * signs in, or stays a guest, and steps from screen to screen through click, which returns the
 * activity StartTest.next hands back; asynchronous outcomes are polled with TestServer.await.
 * Results of screens started for a result are passed back by hand through back, since Robolectric
 * does not deliver them itself. Backend state is read and altered by reflection: server walks a
 * dotted field path from the backend's state, and field and set work on declared fields.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.bean.BookChapterBean;
import com.dravevia.libros_books.ui.account.ApplyRulesActivity;
import com.dravevia.libros_books.ui.author.AuthorDataActivity;
import com.dravevia.libros_books.ui.author.BookDataActivity;
import com.dravevia.libros_books.ui.author.BookSettingFragment;
import com.dravevia.libros_books.ui.author.ChapterPublishedListActivity;
import com.dravevia.libros_books.ui.author.MyBookDetailsActivity;
import com.dravevia.libros_books.ui.author.MyDraftListFragment;
import com.dravevia.libros_books.ui.author.MyReviewListFragment;
import com.dravevia.libros_books.ui.author.ReadPreviewActivity;
import com.dravevia.libros_books.ui.main.MainActivity;
import com.dravevia.libros_books.ui.main.WritingFragment;
import com.dravevia.libros_books.ui.setting.AccountSafeActivity;
import com.dravevia.libros_books.widget.page.PageLoader;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The writing tab, becoming an author, books, chapters from draft to online, preview and statistics. */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {
    /**
     * Handle to the running backend; its state field is the root every server path starts from.
     */
    private Backend backend;
    /**
     * Reassigned after each sign-in, because signing in ends on a fresh MainActivity that the
     * later tab lookups must use.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before the app launches, so that the launch already talks to it.
        backend = TestServer.startApp();
        // These preferences are stored before the launch, so the app reads them as already set
        // when MainActivity starts.
        SPUtils.getInstance().put("isGuide", true);
        SPUtils.getInstance().put("pet_dialog", true);
        SPUtils.getInstance().put("tip_main_2", true);
        main = (MainActivity) StartTest.next(StartTest.launch());
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, pass or fail, so each test ends with the backend settled before
        // the next setUp starts it again.
        TestServer.settle();
    }

    /**
     * Performs the click and then returns the activity that StartTest.next hands back after it, so
     * a chain of clicks reads as a chain of screens.
     */
    private static Activity click(Activity from, View view) throws InterruptedException {
        view.performClick();
        return StartTest.next(from);
    }

    /**
     * Sets the text directly, with no key events, so only listeners on text changes see it.
     */
    private static void type(Activity on, int id, String text) {
        ((TextView) on.findViewById(id)).setText(text);
    }

    /** Signs in with the given account from the account tab's settings and opens the writing tab. */
    private View writingTab(String login, String pwd) throws InterruptedException {
        // Sign-in is reached by logging out from the settings screen of the account tab; the
        // looper is idled after each tab switch so the tab's fragment is attached before its views
        // are looked up.
        main.selectTab(R.id.nav_account);
        shadowOf(Looper.getMainLooper()).idle();
        Activity settings = click(main, main.findViewById(R.id.btn_setting));
        Activity signIn = click(settings, settings.findViewById(R.id.btn_logout));
        // The account form is opened first so the login and password fields are filled on the form
        // that the login button submits.
        signIn.findViewById(R.id.btn_show_account).performClick();
        type(signIn, R.id.ed_login_phone, login);
        type(signIn, R.id.ed_login_psw, pwd);
        ((CheckBox) signIn.findViewById(R.id.cb_terms)).setChecked(true);
        signIn.findViewById(R.id.btn_login).performClick();
        // The sign-in screen ends on a new MainActivity, which replaces the field for the rest of
        // the test.
        main = (MainActivity) StartTest.next(signIn);
        main.selectTab(R.id.nav_writing);
        shadowOf(Looper.getMainLooper()).idle();
        // The writing tab is returned as the root view of its fragment, so later lookups stay
        // inside that tab.
        return fragment(main, WritingFragment.class).requireView();
    }

    /**
     * Scans only the fragments added to the activity's support fragment manager and returns the
     * first whose class matches; a missing one fails the test with the type's simple name.
     */
    private static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<?> data(View root, int id) {
        // The list is the adapter's own data, so polling it later sees rows that arrive after the
        // call.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter()).getData();
    }

    private static List<String> titles(View root) {
        // Every row is cast to BookChapterBean, so this is only for chapter lists; toList yields
        // an unmodifiable snapshot.
        return data(root, R.id.rec).stream().map(c -> ((BookChapterBean) c).getTitle()).toList();
    }

    private Map<?, ?> works() {
        // The map of works keyed by book id, as used with getBookId elsewhere.
        return (Map<?, ?>) server("people.works");
    }

    /**
     * The path is prefixed with state and split on dots, each part read as a declared field; for
     * example "people.works" reads state, then people, then works. An empty path gives "state."
     * whose trailing empty part split drops, so server("") returns the state object itself.
     */
    private Object server(String path) {
        Object o = backend;
        for (String name : ("state." + path).split("\\.")) {
            o = field(o, name);
        }
        return o;
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void back(Activity from, Activity finished) {
        // The result is only read once the finished screen is finishing, so its result code and
        // intent are final.
        TestServer.await(finished::isFinishing);
        // The finished screen's own intent stands in as the request intent, so the starting screen
        // receives the code and data it set.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Called with a condition that holds at once, only for the effect the await helper has
        // around its check.
        TestServer.await(() -> true);
    }

    /** Clicks the cover and returns a picked image from the gallery. */
    private static void pickCover(Activity on) throws Exception {
        // Taking the next start for result yields the picker's intent, and the following call
        // takes the plain start too so it is not left queued.
        on.findViewById(R.id.iv_book_cover).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(on).getNextStartedActivityForResult();
        shadowOf(on).getNextStartedActivity();
        // A small temp .png file is written and returned as a LocalMedia marked compressed with
        // its compress path set, so the form gets a real file to upload.
        File png = File.createTempFile("cover", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        LocalMedia media = new LocalMedia();
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        // The result is delivered as RESULT_OK with the media list packed by PictureSelector, as
        // the picker would return it.
        shadowOf(on).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    private static void clickRow(Activity on, int row) {
        // Searches the whole window, so it also finds the list of an activity whose list is not
        // inside a fragment.
        row(on.getWindow().getDecorView(), row).performClick();
    }

    private static View row(View root, int row) {
        // Polls in 20 ms steps of the main looper until the list has more than row children; row
        // 0, for instance, waits for at least one. The index is a child of the layout, not an
        // adapter position, so it only matches while the list is scrolled to its top.
        RecyclerView list = root.findViewById(R.id.rec);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > row;
        });
        return list.getChildAt(row);
    }

    private static void awaitToast(int resId) {
        // The expected text is resolved from the resource first, so the check compares plain
        // strings.
        String text = RuntimeEnvironment.getApplication().getString(resId);
        TestServer.await(() -> {
            Toast toast = ShadowToast.getLatestToast();
            // Only the latest toast counts, and it matches when the text in its message view
            // equals the resource text.
            return toast != null && text.equals(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        });
    }

    /** The author's record of a book and one of its chapters by title, in the backend's state. */
    private Object chapter(long book, String title) {
        // Holds the monitor of the backend state object while walking the list, so the walk pairs
        // with any code that locks that same object; the first chapter with the title wins and
        // null means none.
        synchronized (server("")) {
            for (Object ch : (List<?>) field(works().get(book), "chapters")) {
                if (title.equals(field(ch, "title"))) return ch;
            }
        }
        return null;
    }

    /** Opens the first book of the writing tab as the seeded author. */
    private Activity myBook() throws InterruptedException {
        // The seeded author signs in, and the first row of the tab is clicked once it has
        // appeared.
        View tab = writingTab("author@example.com", "author123");
        return click(main, row(tab, 0));
    }

    private Activity newChapter(Activity book, String title) throws InterruptedException {
        // The new-chapter button sits in the draft list fragment of the book screen, so the editor
        // is opened from there.
        Activity editor = click(book, fragment(book, MyDraftListFragment.class).requireView().findViewById(R.id.iv_new_chapter));
        type(editor, R.id.edit_title, title);
        return editor;
    }

    private static View dialog(Activity on, int id) {
        // Waits on the whole window, so views in dialogs attached to the activity are found as
        // well.
        TestServer.await(() -> on.getWindow().getDecorView().findViewById(id) != null);
        return on.getWindow().getDecorView().findViewById(id);
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's runtime class, not its superclasses, and
            // any reflection failure becomes an AssertionError so it can be used inside lambdas.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        // Unlike field, the reflection failure is thrown as is, so callers declare it.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    private static void nameBook(Activity form, String text) throws InterruptedException {
        // The name screen is a screen started for a result, so its outcome reaches the form only
        // through back.
        Activity name = click(form, form.findViewById(R.id.lin_name));
        type(name, R.id.edit_name, text);
        name.findViewById(R.id.tb_tv_title_right).performClick();
        back(form, name);
    }

    @Test
    public void createBookFormSavesABookThatTheWritingTabListsAndDeletes() throws Exception {
        View tab = writingTab("author@example.com", "author123");
        // The seeded author's tab is expected to list exactly ten books before the new one is
        // made.
        TestServer.await(() -> data(tab, R.id.rec).size() == 10);
        Activity form = click(main, tab.findViewById(R.id.iv_new_book));
        pickCover(form);
        Activity category = click(form, form.findViewById(R.id.lin_classification));
        // Row 1 of the category list is picked, which the backend later records as category 2.
        clickRow(category, 1);
        back(form, category);
        Activity labels = click(form, form.findViewById(R.id.lin_label));
        clickRow(labels, 0);
        labels.findViewById(R.id.tb_tv_title_right).performClick();
        back(form, labels);
        Activity events = click(form, form.findViewById(R.id.lay_action));
        clickRow(events, 0);
        events.findViewById(R.id.btn_confirm).performClick();
        back(form, events);
        // Event row 0 is shown back on the form by its title.
        assertEquals("Summer Reading Festival", text(form, R.id.tv_action));
        assertFalse(form.findViewById(R.id.tb_tv_publish).isEnabled());
        // A name of only spaces leaves publishing disabled, the same as no name at all.
        nameBook(form, "   ");
        assertFalse(form.findViewById(R.id.tb_tv_publish).isEnabled());
        nameBook(form, "The Glass Orchard");
        form.findViewById(R.id.tb_tv_publish).performClick();
        TestServer.await(form::isFinishing);
        // The finished form hands the saved book back in its result intent, and its id keys the
        // backend's works.
        long id = ((BookBean) shadowOf(form).getResultIntent().getSerializableExtra("book")).getBookId();
        Object work = works().get(id);
        assertEquals("The Glass Orchard", field(work, "name"));
        assertEquals(2, field(work, "category"));
        // The picked event is stored under key 1L, and its book list must now contain the new id.
        assertTrue(((List<?>) field(((Map<?, ?>) server("bookState.events")).get(1L), "books")).contains(id));
        // The new book is waited for at the top of the tab's list before it is deleted from there.
        TestServer.await(() -> ((BookBean) data(tab, R.id.rec).get(0)).getBookId() == id);

        ((RecyclerView) tab.findViewById(R.id.rec)).getChildAt(0).performLongClick();
        // A long click opens the delete option, and deletion needs a second confirmation.
        dialog(main, R.id.tv_delete).performClick();
        dialog(main, R.id.tv_confirm).performClick();
        TestServer.await(() -> ((BookBean) data(tab, R.id.rec).get(0)).getBookId() != id);
        // The book must be gone from the backend as well as from the list.
        assertFalse(works().containsKey(id));
    }

    @Test
    public void readerBecomesAnAuthorWhoseGuidedFirstBookIsSetUpInItsSettings() throws Exception {
        View tab = writingTab("reader@example.com", "reader123");
        // A reader, not yet an author, sees an apply button in the writing tab that opens the
        // rules screen.
        Activity rules = click(main, tab.findViewById(R.id.btn_apply));
        assertTrue(rules instanceof ApplyRulesActivity);
        rules.findViewById(R.id.btn_apply).performClick();
        dialog(rules, R.id.tv_confirm).performClick();
        // Confirming the rules marks user 100001 as an author and opens the guided first-book
        // flow.
        Activity guide = StartTest.next(rules);
        assertTrue((Boolean) field(((Map<?, ?>) server("users")).get("100001"), "author"));
        pickCover(guide);
        type(guide, R.id.edit_name, "Moonlit Ferry");
        // The next button only turns on once a cover and a name are set, so the test waits for it.
        TestServer.await(() -> guide.findViewById(R.id.btn_next).isEnabled());
        Activity category = click(guide, guide.findViewById(R.id.btn_next));
        clickRow(category, 0);
        Activity labels = click(category, category.findViewById(R.id.btn_next));
        clickRow(labels, 0);
        // The guided flow ends on the details of the new book, and the guide itself finishes.
        Activity details = click(labels, labels.findViewById(R.id.btn_next));
        assertTrue(details instanceof MyBookDetailsActivity);
        TestServer.await(guide::isFinishing);
        // The new work is found by its account, since its id is not shown to the test.
        Object work = works().values().stream().filter(w -> "100001".equals(field(w, "account"))).findFirst().get();
        assertEquals("Moonlit Ferry", field(work, "name"));

        ((ViewPager) details.findViewById(R.id.vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View settings = fragment(details, BookSettingFragment.class).requireView();
        // The settings are used only once they show the book's name, so they are loaded from the
        // backend.
        TestServer.await(() -> "Moonlit Ferry".equals(((TextView) settings.findViewById(R.id.tv_name)).getText().toString()));
        settings.findViewById(R.id.lay_state).performClick();
        // Choosing the end state and confirming marks the work finished.
        dialog(details, R.id.lay_end).performClick();
        dialog(details, R.id.tv_confirm).performClick();
        TestServer.await(() -> (Boolean) field(work, "finished"));
        CompoundButton auto = settings.findViewById(R.id.switch_day_update);
        auto.performClick();
        // Turning daily updates off shows a dialog; the switch ends unchecked and the backend
        // stores autoUpdate as 0.
        dialog(details, R.id.tv_content);
        assertFalse(auto.isChecked());
        assertEquals(0, field(work, "autoUpdate"));
        Activity desc = click(details, settings.findViewById(R.id.tv_description));
        type(desc, R.id.edit_content, "A ferry that crosses only by moonlight.");
        desc.findViewById(R.id.tb_tv_title_right).performClick();
        back(details, desc);
        TestServer.await(() -> "A ferry that crosses only by moonlight.".equals(field(work, "desc")));
        Activity labels2 = click(details, settings.findViewById(R.id.lay_label));
        // Label row 1 is added to the first label, so the book's label map reaches two entries and
        // a second label view is shown.
        clickRow(labels2, 1);
        labels2.findViewById(R.id.tb_tv_title_right).performClick();
        back(details, labels2);
        TestServer.await(() -> ((Map<?, ?>) ((Map<?, ?>) server("bookState.labels")).get(field(work, "id"))).size() == 2);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_label_2).getVisibility());
    }

    @Test
    public void newChapterIsSavedSubmittedReviewedAndPublished() throws Exception {
        Activity book = myBook();
        long id = ((BookBean) book.getIntent().getSerializableExtra("book")).getBookId();
        Activity editor = newChapter(book, "The Night Ferry");
        editor.findViewById(R.id.btn_save).performClick();
        // Saving with no content is refused with a toast and stores nothing.
        awaitToast(R.string.input_chapter_content);
        // The sentence is 32 characters, so 130 copies give 4160, above the 4000 the review asks
        // for.
        type(editor, R.id.edit_content, "The river was quiet that night. ".repeat(130));
        editor.findViewById(R.id.btn_save).performClick();
        TestServer.await(() -> chapter(id, "The Night Ferry") != null);
        View drafts = fragment(book, MyDraftListFragment.class).requireView();
        TestServer.await(() -> titles(drafts).contains("The Night Ferry"));

        // Submitting from the editor asks for confirmation, then closes the editor with the
        // chapter in state 1.
        editor.findViewById(R.id.tb_iv_publish).performClick();
        dialog(editor, R.id.tv_confirm).performClick();
        TestServer.await(editor::isFinishing);
        Object chapter = chapter(id, "The Night Ferry");
        assertEquals(1, field(chapter, "state"));
        ViewPager tabs = book.findViewById(R.id.vp);
        // The book screen has three pages, and page index 1 holds the review list.
        assertEquals(3, tabs.getAdapter().getCount());
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View review = fragment(book, MyReviewListFragment.class).requireView();
        // A submitted chapter moves from the drafts list to the review list.
        TestServer.await(() -> titles(review).contains("The Night Ferry") && !titles(drafts).contains("The Night Ferry"));
        // Opening it from the review list previews its saved text.
        awaitPreviewShows(click(book, row(review, titles(review).indexOf("The Night Ferry"))), "The river was quiet");

        set(chapter, "reviewAt", 0L);
        ((RefreshLayout) review.findViewById(R.id.refresh_layout)).autoRefresh();
        // Setting reviewAt to 0 makes the review due, and a refresh takes the chapter off the
        // review list with state 2.
        TestServer.await(() -> !titles(review).contains("The Night Ferry"));
        assertEquals(2, field(chapter, "state"));

        // The catalog lists published chapters, where the reviewed chapter now shows up and
        // previews its text.
        Activity catalog = click(book, book.findViewById(R.id.tb_iv_right2));
        assertTrue(catalog instanceof ChapterPublishedListActivity);
        View rows = catalog.getWindow().getDecorView();
        TestServer.await(() -> titles(rows).contains("The Night Ferry"));
        awaitPreviewShows(click(catalog, row(rows, titles(rows).indexOf("The Night Ferry"))), "The river was quiet");
    }

    private static void awaitPreviewShows(Activity preview, String text) {
        // The preview is passed while the page loader is still filling, so the check polls for a
        // current page holding the text.
        PageLoader pages = ((ReadPreviewActivity) preview).getPageView();
        TestServer.await(() -> pages.getCurrentPage() != null && pages.getCurrentPage().getText().contains(text));
    }

    @Test
    public void changeToAPublishedChapterNeedsTextAndGoesToReview() throws Exception {
        Activity book = myBook();
        long id = ((BookBean) book.getIntent().getSerializableExtra("book")).getBookId();
        Activity catalog = click(book, book.findViewById(R.id.tb_iv_right2));
        View list = catalog.getWindow().getDecorView();
        // A long click on the first published chapter opens a menu whose first entry edits it.
        row(list, 0).performLongClick();
        dialog(catalog, R.id.tv_menu1).performClick();
        Activity editor = StartTest.next(catalog);
        // The title is read from the catalog list, so the backend chapter can be found by it after
        // the edit.
        String title = ((BookChapterBean) data(list, R.id.rec).get(0)).getTitle();
        // The editor first loads the published text, so it is waited for before being cleared.
        TestServer.await(() -> !text(editor, R.id.edit_content).isEmpty());
        type(editor, R.id.edit_content, "");
        editor.findViewById(R.id.tb_iv_publish).performClick();
        // Submitting an empty change is refused with the content toast and the editor stays open.
        awaitToast(R.string.input_chapter_content);
        // The phrase is 17 characters, so 250 copies make 4250, above the 4000 the review asks
        // for.
        type(editor, R.id.edit_content, "A better ending. ".repeat(250));
        awaitPreviewShows(click(editor, editor.findViewById(R.id.btn_preview)), "A better ending.");
        // Previewing a change does not close the editor.
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.tb_iv_publish).performClick();
        TestServer.await(editor::isFinishing);
        // The change is stored beside the published chapter with state 1 and the new text, not in
        // place of it.
        Object change = field(chapter(id, title), "change");
        assertEquals(1, field(change, "state"));
        assertTrue(((String) field(change, "text")).startsWith("A better ending."));
    }

    @Test
    public void draftsAreReopenedMovedDeletedAndShowWhyTheReviewRefusedThem() throws Exception {
        Activity book = myBook();
        long id = ((BookBean) book.getIntent().getSerializableExtra("book")).getBookId();
        View drafts = fragment(book, MyDraftListFragment.class).requireView();
        for (String title : new String[]{"A Draft to Drop", "Second Draft"}) {
            Activity editor = newChapter(book, title);
            // The short text is enough to save a draft, though far below what the review accepts.
            type(editor, R.id.edit_content, "Not good enough yet.");
            editor.findViewById(R.id.btn_save).performClick();
            TestServer.await(() -> titles(drafts).contains(title));
        }
        // The first draft's number is kept to check the reorder against.
        int first = (Integer) field(chapter(id, "A Draft to Drop"), "number");
        Activity reopened = click(book, row(drafts, titles(drafts).indexOf("A Draft to Drop")));
        // Reopening a draft loads its saved text back into the editor.
        TestServer.await(() -> text(reopened, R.id.edit_content).equals("Not good enough yet."));

        // The second menu entry of a draft opens a wheel for choosing its place.
        row(drafts, titles(drafts).indexOf("Second Draft")).performLongClick();
        dialog(book, R.id.tv_menu2).performClick();
        View wheel = dialog(book, R.id.view_wheel);
        // A touch down at y 0, a move to y 2000 and a release at x 10 scroll the wheel as far as
        // it goes.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
        }
        dialog(book, R.id.tv_dialog_commit).performClick();
        // After the move the second draft takes the first one's number, and the first shifts up by
        // one.
        TestServer.await(() -> field(chapter(id, "Second Draft"), "number").equals(first));
        assertEquals(first + 1, field(chapter(id, "A Draft to Drop"), "number"));

        // The list is reordered to match before the first draft is deleted through menu entry one.
        TestServer.await(() -> titles(drafts).indexOf("A Draft to Drop") > titles(drafts).indexOf("Second Draft"));
        row(drafts, titles(drafts).indexOf("A Draft to Drop")).performLongClick();
        dialog(book, R.id.tv_menu1).performClick();
        dialog(book, R.id.tv_confirm).performClick();
        TestServer.await(() -> !titles(drafts).contains("A Draft to Drop"));
        // A deleted draft is gone from the backend too.
        assertNull(chapter(id, "A Draft to Drop"));

        // The editor never submits so short a text, so the draft is put in review directly for the review to refuse it.
        Object refused = chapter(id, "Second Draft");
        set(refused, "state", 1);
        set(refused, "reviewAt", 0L);
        ((RefreshLayout) drafts.findViewById(R.id.refresh_layout)).autoRefresh();
        // Forcing state 1 and a due reviewAt makes the next refresh refuse the draft, which the
        // list shows as a problem above 0.
        TestServer.await(() -> data(drafts, R.id.rec).stream().anyMatch(c -> ((BookChapterBean) c).getProblem() > 0));
        // The question mark in the refused row opens a dialog with the review's reason.
        row(drafts, titles(drafts).indexOf("Second Draft")).findViewById(R.id.tv_question).performClick();
        TestServer.await(() -> "The chapter needs at least 4000 characters.".equals(
                ((TextView) dialog(book, R.id.tv_content)).getText().toString()));
    }

    @Test
    public void authorAndBookStatisticsCountTheAuthorsBooksAndChapters() throws Exception {
        View tab = writingTab("author@example.com", "author123");
        // The author statistics count the seeded author's works, those whose account is 100010.
        Activity author = click(main, tab.findViewById(R.id.iv_book_data));
        assertTrue(author instanceof AuthorDataActivity);
        TestServer.await(() -> text(author, R.id.tv_book).equals(String.valueOf(
                works().values().stream().filter(w -> "100010".equals(field(w, "account"))).count())));
        Activity book = click(main, row(tab, 0));
        Object work = works().get(((BookBean) book.getIntent().getSerializableExtra("book")).getBookId());
        // The book statistics count the chapters whose state is 2, the published ones.
        Activity stats = click(book, book.findViewById(R.id.tb_iv_right));
        assertTrue(stats instanceof BookDataActivity);
        String chapters = String.valueOf(((List<?>) field(work, "chapters")).stream().filter(ch -> field(ch, "state").equals(2)).count());
        TestServer.await(() -> text(stats, R.id.tv_chapter_now).equals(chapters));
    }

    private static String text(Activity a, int id) {
        // Returns the text of a TextView found in the activity's own layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void guestWhoBecomesAnAuthorIsAskedToBindTheAccount() throws Exception {
        // Without signing in, the guest applies to write from the writing tab.
        main.selectTab(R.id.nav_writing);
        shadowOf(Looper.getMainLooper()).idle();
        Activity rules = click(main, fragment(main, WritingFragment.class).requireView().findViewById(R.id.btn_apply));
        rules.findViewById(R.id.btn_apply).performClick();
        dialog(rules, R.id.tv_confirm).performClick();
        // The guided first book is skipped at once from the title bar.
        StartTest.next(rules).findViewById(R.id.tb_tv_title_right).performClick();
        main.selectTab(R.id.nav_account);
        // Coming back to the writing tab asks a guest author to bind the account, and confirming
        // opens the account security screen.
        main.selectTab(R.id.nav_writing);
        dialog(main, R.id.tv_confirm).performClick();
        assertTrue(StartTest.next(main) instanceof AccountSafeActivity);
    }
}
