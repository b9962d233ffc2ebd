/*
 * Robolectric UI tests for account screens, run against TestServer. They cover the user's own home
 * and profile edits (nickname, bio, city, home cover, avatar), other users' homes, following, the
 * guestbook and posts. setUp launches the app and selects the account tab, so the helpers can
 * click views inside AccountFragment; profile() goes from the own home to its settings screen.
 * Edit screens end by finishing with a result intent, which the tests hand to the opening activity
 * themselves with receiveResult. Most checks poll with TestServer.await until the UserSession user
 * or a list count reaches the expected value.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.ui.account.EditNickNameActivity;
import com.dravevia.libros_books.ui.account.MyCommentActivity;
import com.dravevia.libros_books.ui.account.MyFollowActivity;
import com.dravevia.libros_books.ui.account.MyProfileActivity;
import com.dravevia.libros_books.ui.main.AccountFragment;
import com.dravevia.libros_books.ui.main.MainActivity;
import com.dravevia.libros_books.ui.account.MyCommentFragment;
import com.dravevia.libros_books.ui.account.MyFollowFragment;
import com.dravevia.libros_books.ui.account.EditUserDescActivity;
import com.dravevia.libros_books.ui.setting.PerfectInfoActivity;
import com.dravevia.libros_books.ui.user.FollowListActivity;
import com.dravevia.libros_books.ui.user.UserBooksActivity;
import com.dravevia.libros_books.ui.user.UserHomeBgActivity;
import com.dravevia.libros_books.ui.user.UserHomePostFragment;
import com.dravevia.libros_books.ui.user.UserHomeActivity;
import com.dravevia.libros_books.ui.user.UserHomeDiscussionFragment;
import com.dravevia.libros_books.ui.user.UserHomeLiuyanFragment;
import com.dravevia.libros_books.ui.user.UserHomeOtherFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User home pages, profile editing, follows and discussions, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * Typed as MainActivity so setUp can call selectTab; the cast in setUp fails if launch leads
     * to another screen.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.startApp();
        SPUtils.getInstance().put("isGuide", true);
        main = (MainActivity) StartTest.next(StartTest.launch());
        main.selectTab(R.id.nav_account);
        // Selecting the tab and idling the main looper attaches AccountFragment, which account()
        // later finds with fragment().
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /**
     * Clicks, then returns what next resolves from the source activity, so tests can assert on the
     * opened screen.
     */
    private static Activity click(Activity from, View view) throws InterruptedException {
        view.performClick();
        return StartTest.next(from);
    }

    /**
     * Returns the first attached fragment of the given class; when none is attached it throws an
     * AssertionError naming the class, so a missing tab fails with a readable message.
     */
    private <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Row count of a BaseQuickAdapter list, or 0 while the RecyclerView has no adapter yet, so
     * await conditions can poll it early; any other adapter type throws.
     */
    private static int count(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        return adapter == null ? 0 : ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    /**
     * Collects each row's account, so follow lists are compared by account rather than by row
     * position.
     */
    private static List<String> accounts(Activity list) {
        List<String> out = new ArrayList<>();
        for (Object u : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rec)).getAdapter()).getData()) out.add(((UserBean) u).getAccount());
        return out;
    }

    /**
     * Opens the own home from the account photo, then its settings icon, which leads to the
     * profile screen.
     */
    private Activity profile() throws InterruptedException {
        Activity home = account(R.id.iv_photo);
        return click(home, home.findViewById(R.id.iv_setting));
    }

    /**
     * Returns the latest toast's text, or an empty string if none was shown. When ShadowToast
     * gives no text, as for a toast with its own view, the text is read from that view's
     * android.R.id.message TextView.
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        String s = ShadowToast.getTextOfLatestToast();
        return s != null ? s : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Opens another user's home through UserHomeActivity's start with a UserBean that carries only
     * the account; the tests then wait for the name to appear.
     */
    private Activity home(String account) throws InterruptedException {
        UserBean u = new UserBean();
        u.setAccount(account);
        UserHomeActivity.Companion.start(main, u);
        return StartTest.next(main);
    }

    /**
     * Clicks the view with this id inside AccountFragment's view and returns the screen it opens.
     */
    private Activity account(int id) throws InterruptedException {
        return click(main, fragment(main, AccountFragment.class).requireView().findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownHomeLeadsToTheProfileWhereANewNicknameIsSaved() throws Exception {
        Activity home = account(R.id.iv_photo);
        assertTrue(home instanceof UserHomeActivity);
        // The home header must show the session user's nickname.
        assertEquals(UserSession.getCurrentUser().getNickName(), text(home, R.id.tv_name));
        Activity profile = click(home, home.findViewById(R.id.iv_setting));
        assertTrue(profile instanceof MyProfileActivity);
        // Saving ends with the edit screen finishing; its result intent is then delivered to the
        // profile so the profile can show the new name.
        Activity edit = click(profile, profile.findViewById(R.id.lin_nick_name));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Nova Reader");
        edit.findViewById(R.id.tb_tv_title_right).performClick();
        TestServer.await(edit::isFinishing);
        shadowOf(profile).receiveResult(new Intent(profile, EditNickNameActivity.class), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The session user must hold the new nickname before the profile text is checked.
        TestServer.await(() -> UserSession.getCurrentUser().getNickName().equals("Nova Reader"));
        assertEquals("Nova Reader", text(profile, R.id.tv_nick_name));
    }

    @Test
    public void emptyOrTooLongNicknameGetsTheAppsMessage() throws Exception {
        Activity profile = profile();
        Activity edit = click(profile, profile.findViewById(R.id.lin_nick_name));
        String before = UserSession.getCurrentUser().getNickName();
        EditText name = edit.findViewById(R.id.edit_name);
        name.setText("  ");
        // A name of only spaces is rejected on the device with the nick_is_null message, so idling
        // the looper is enough and no server wait is needed.
        edit.findViewById(R.id.tb_tv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.nick_is_null), toast());
        // A long name passes the local check but the update fails with toast_update_failed; the
        // screen must stay open and the session must keep the nickname read before either attempt.
        name.setText("A nickname far longer than twenty letters");
        edit.findViewById(R.id.tb_tv_title_right).performClick();
        TestServer.await(() -> toast().equals(edit.getString(R.string.toast_update_failed)));
        assertFalse(edit.isFinishing());
        assertEquals(before, UserSession.getCurrentUser().getNickName());
    }

    @Test
    public void bioIsSavedAndShownOnTheProfile() throws Exception {
        Activity profile = profile();
        Activity edit = click(profile, profile.findViewById(R.id.lin_desc));
        assertTrue(edit instanceof EditUserDescActivity);
        ((EditText) edit.findViewById(R.id.edit_content)).setText("I read at night.");
        // Unlike the nickname test, the session bio is checked as soon as the edit finishes,
        // before its result reaches the profile; the profile text is checked right after
        // receiveResult, with no wait.
        edit.findViewById(R.id.tb_tv_title_right).performClick();
        TestServer.await(edit::isFinishing);
        assertEquals("I read at night.", UserSession.getCurrentUser().getDesc());
        shadowOf(profile).receiveResult(new Intent(profile, EditUserDescActivity.class), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("I read at night.", text(profile, R.id.tv_desc));
    }

    @Test
    public void completeProfileSavesTheCity() throws Exception {
        Activity profile = profile();
        Activity info = click(profile, profile.findViewById(R.id.lin_wanshan));
        assertTrue(info instanceof PerfectInfoActivity);
        info.findViewById(R.id.lin_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After tapping the city row and idling, the city input and its confirm button are looked
        // up from this activity's decor view.
        View root = info.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.edit_city)).setText("Lisbon");
        root.findViewById(R.id.tv_confirm).performClick();
        // The session city changes only after the save completes, so the wait comes before the
        // shown text is checked.
        TestServer.await(() -> "Lisbon".equals(UserSession.getCurrentUser().getCity()));
        assertEquals("Lisbon", text(info, R.id.tv_city));
    }

    @Test
    public void homeCoverPickerSavesTheChosenCover() throws Exception {
        Activity profile = profile();
        Activity covers = click(profile, profile.findViewById(R.id.tv_bg));
        assertTrue(covers instanceof UserHomeBgActivity);
        RecyclerView rec = covers.findViewById(R.id.rec);
        // At least three covers are expected; the test chooses the one at position 1.
        assertTrue(count(covers.getWindow().getDecorView(), R.id.rec) >= 3);
        String chosen = (String) ((BaseQuickAdapter<?, ?>) rec.getAdapter()).getData().get(1);
        // Measuring and laying the list out in a 1080 by 4000 box creates its rows, so a view
        // holder exists at position 1 for the click.
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 4000);
        rec.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The session's main cover must end with '/' followed by the chosen item's string.
        TestServer.await(() -> UserSession.getCurrentUser().getMainCover().endsWith("/" + chosen));
    }

    @Test
    public void authorHomeShowsBooksTheirPageAndTheGuestbook() throws Exception {
        Activity home = home("100010");
        // The test expects account 100010 to be shown with the name Ana Writer.
        TestServer.await(() -> text(home, R.id.tv_name).equals("Ana Writer"));
        View other = fragment(home, UserHomeOtherFragment.class).requireView();
        // Waits for the author's books in the other-info tab before opening the full list, which
        // must show at least ten.
        TestServer.await(() -> count(other, R.id.rec_book) > 0);
        Activity books = click(home, other.findViewById(R.id.iv_more_book));
        assertTrue(books instanceof UserBooksActivity);
        TestServer.await(() -> count(books.getWindow().getDecorView(), R.id.rec) >= 10);

        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(2);
        // Page 2 of the home pager is the guestbook; after a message is sent, the guestbook
        // fragment's list must hold exactly one row, so it must start this test empty.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.lay_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.edit_content)).setText("Loved your lantern book!");
        root.findViewById(R.id.iv_send).performClick();
        View book = fragment(home, UserHomeLiuyanFragment.class).requireView();
        TestServer.await(() -> count(book, R.id.rec) == 1);
    }

    @Test
    public void readerHomeShowsPostsAndDiscussions() throws Exception {
        Activity home = home("100002");
        TestServer.await(() -> text(home, R.id.tv_name).equals("Paul Phone"));
        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(2);
        // For this reader, page 2 holds the discussion fragment; the test only requires it to list
        // something.
        shadowOf(Looper.getMainLooper()).idle();
        View discussions = fragment(home, UserHomeDiscussionFragment.class).requireView();
        TestServer.await(() -> count(discussions, R.id.rec) > 0);
    }

    @Test
    public void followingAnAuthorShowsInMyFollowsAndTheFollowList() throws Exception {
        Activity home = home("100010");
        TestServer.await(() -> text(home, R.id.tv_name).equals("Ana Writer"));
        TextView follow = home.findViewById(R.id.tv_follow);
        // The button's colour is read from its GradientDrawable background before and after the
        // click.
        int unfollowed = ((GradientDrawable) follow.getBackground()).getColor().getDefaultColor();
        follow.performClick();
        // The label must change to the followed string straight after the click, with no wait.
        assertEquals(home.getString(R.string.followed), text(home, R.id.tv_follow));
        int followed = ((GradientDrawable) follow.getBackground()).getColor().getDefaultColor();
        // The followed colour must differ from the first and give the label text a contrast ratio
        // of at least 4.5 against it.
        assertTrue(followed != unfollowed && ColorUtils.calculateContrast(follow.getCurrentTextColor(), followed) >= 4.5);
        // My follows, opened from the account tab, must list exactly one author.
        Activity follows = account(R.id.lay_follow);
        assertTrue(follows instanceof MyFollowActivity);
        View authors = fragment(follows, MyFollowFragment.class).requireView();
        TestServer.await(() -> count(authors, R.id.rec) == 1);

        // The author's fan list, opened from their fan count, must include the current user's
        // account.
        Activity fans = click(home, home.findViewById(R.id.tv_fans_num));
        assertTrue(fans instanceof FollowListActivity);
        TestServer.await(() -> accounts(fans).contains(UserSession.getCurrentUser().getAccount()));
        Activity mine = account(R.id.iv_photo);
        Activity following = click(mine, mine.findViewById(R.id.tv_follow_num));
        // The user's own following list must be exactly the one account 100010.
        TestServer.await(() -> accounts(following).equals(List.of("100010")));
    }

    @Test
    public void newAvatarIsUploadedAndSaved() throws Exception {
        Activity profile = profile();
        profile.findViewById(R.id.iv_photo).performClick();
        // The avatar tap starts a picker for a result; the test checks its request code is 188 and
        // then answers it itself.
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        // Creates a small temporary .png file with fixed bytes, offered back as the picked image.
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        LocalMedia media = new LocalMedia();
        // The media is marked compressed, with the compress path set to that file, and is returned
        // through PictureSelector.putIntentResult as an OK result.
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // The upload is done once the session user has a non-empty fid; the cover must then end
        // with '/' followed by that fid.
        TestServer.await(() -> !UserSession.getCurrentUser().getFid().isEmpty());
        assertTrue(UserSession.getCurrentUser().getCover().endsWith("/" + UserSession.getCurrentUser().getFid()));
    }

    @Test
    public void myDiscussionsOpenWithTheirTabs() throws Exception {
        Activity mine = account(R.id.lay_my_taolun);
        assertTrue(mine instanceof MyCommentActivity);
        // My discussions must show three tabs; fragment() throws if no MyCommentFragment is
        // attached, so the last line is itself an assertion.
        assertEquals(3, ((ViewPager) mine.findViewById(R.id.vp)).getAdapter().getCount());
        fragment(mine, MyCommentFragment.class);
    }

    @Test
    public void postPublishedFromTheOwnHomeShowsInThePostsTab() throws Exception {
        Activity home = account(R.id.iv_photo);
        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(1);
        // Page 1 of the own home is the posts tab; a post published from there must finish the
        // publish screen and become the single row of that tab.
        shadowOf(Looper.getMainLooper()).idle();
        Activity publish = click(home, home.findViewById(R.id.iv_new_post));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("My first post");
        publish.findViewById(R.id.tb_iv_publish).performClick();
        TestServer.await(publish::isFinishing);
        View posts = fragment(home, UserHomePostFragment.class).requireView();
        TestServer.await(() -> count(posts, R.id.rec) == 1);
    }
}
