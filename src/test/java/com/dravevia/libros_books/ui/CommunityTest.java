/*
 * Tests the community tab in Robolectric: setup starts the backend through TestServer, launches
 * the app past the guide, opens the community tab and moves its pager to page 1, then keeps the
 * root views of the posts and hall fragments. Tests drive those views and the activities they
 * start, and check the results both on screen and in the backend's private state, read by
 * reflection along dotted field paths. addPosts writes posts straight into that state, and count
 * tallies posts or their comments; both hold the lock of the state object while doing so.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.bean.Post;
import com.dravevia.libros_books.bean.TalkPost;
import com.dravevia.libros_books.bean.UserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravevia.libros_books.ui.main.CommunityFragment;
import com.dravevia.libros_books.ui.main.FollowRecommendActivity;
import com.dravevia.libros_books.ui.main.HallFragment;
import com.dravevia.libros_books.ui.main.PostFragment;
import com.dravevia.libros_books.ui.talk.TalkDetailActivity;
import com.dravevia.libros_books.ui.talk.TalkPostDetailsActivity;
import com.dravevia.libros_books.ui.talk.TalkPostPublishActivity;
import com.dravevia.libros_books.ui.user.PostDetailActivity;
import com.dravevia.libros_books.ui.user.PostPublishActivity;
import com.dravevia.libros_books.widget.status.StatusView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.dravevia.libros_books.TestServer.await;
import static com.dravevia.libros_books.ui.StartTest.next;
import static com.dravevia.libros_books.ui.StoreTest.adapter;
import static com.dravevia.libros_books.ui.StoreTest.click;
import static com.dravevia.libros_books.ui.StoreTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab, its feeds, posts, talks and whom to follow, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Kept from startApp, so state reads go to the same backend the app talks to.
     */
    private Backend backend;
    private Activity main;
    /**
     * Root views of the posts and hall child fragments; a field stays null if the pager never
     * created that fragment.
     */
    private View posts, hall;

    @Before
    public void setUp() throws Exception {
        backend = TestServer.startApp();
        SPUtils.getInstance().put("isGuide", true);
        main = next(StartTest.launch());
        main.findViewById(R.id.nav_community).performClick();
        // Idling the main looper runs the fragment change posted by the tab click, so
        // CommunityFragment is in the manager when the loop below looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof CommunityFragment) {
                ViewPager vp = f.requireView().findViewById(R.id.vp);
                vp.setCurrentItem(1);
                // Idling after the page change lets the pager attach its child fragments before
                // they are searched.
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof PostFragment) posts = c.requireView();
                    if (c instanceof HallFragment) hall = c.requireView();
                }
            }
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /** Reads a field along a path from the backend's state, e.g. "people.posts". */
    private Object state(String path) throws ReflectiveOperationException {
        Object o = backend;
        // Prefixing "state." starts every path at the backend's state field: "people.posts" walks
        // state, people, posts; an empty path gives "state.", which split turns into just
        // ["state"], because it drops trailing empty strings.
        for (String name : ("state." + path).split("\\.")) o = field(o, name);
        return o;
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so each
        // name must be declared there.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private int count(String what) throws ReflectiveOperationException {
        int n = 0;
        // Locks the state object, as addPosts does, while the posts map is iterated.
        synchronized (state("")) {
            // An empty what counts one per post; otherwise it sums that collection field across
            // posts, so "comments" totals every post's comments.
            for (Object p : ((Map<?, ?>) state("people.posts")).values()) n += what.isEmpty() ? 1 : ((Collection<?>) field(p, what)).size();
        }
        return n;
    }

    private static String me() {
        return UserSession.getCurrentUser().getAccount();
    }

    /** The visible button of the status view that covers a list. */
    private static View retry(View v) {
        if (v instanceof StatusView && v.getVisibility() == View.VISIBLE) {
            // Child 3 of a visible StatusView is taken as its button; null is returned while that
            // child is hidden.
            View b = ((ViewGroup) v).getChildAt(3);
            return b.getVisibility() == View.VISIBLE ? b : null;
        }
        // Depth-first search that returns the first match found among the children.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = retry(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        return null;
    }

    private static Activity send(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // The send button belongs to an input shown after an earlier click, so it is awaited;
        // edit_content is then looked up from the button's root view, the window that holds it.
        await(() -> root.findViewById(R.id.iv_send) != null);
        ((EditText) root.findViewById(R.id.iv_send).getRootView().findViewById(R.id.edit_content)).setText(text);
        root.findViewById(R.id.iv_send).performClick();
        return a;
    }

    /** Adds n posts of an account to a talk (0: moments) in the backend, oldest first; returns their ids. */
    private List<Long> addPosts(long talk, String account, int n) throws ReflectiveOperationException {
        Object people = state("people");
        // The people object's private post method is called by reflection with talk id, account,
        // title and a JSON body.
        java.lang.reflect.Method post = people.getClass().getDeclaredMethod("post", long.class, String.class, String.class, String.class);
        post.setAccessible(true);
        List<Long> ids = new ArrayList<>();
        synchronized (state("")) {
            for (int i = 1; i <= n; i++)
                ids.add((Long) field(post.invoke(people, talk, account, "Post " + i, "{\"imgs\":0,\"url\":\"\",\"txt\":\"Post " + i + "\"}"), "id"));
        }
        return ids;
    }

    /** The headline and body that the ad row at an adapter position shows, or null while the row is hidden. */
    private static String adRow(RecyclerView rec, int position) {
        // Scrolling and idling bind the row at that position, so its view holder exists.
        rec.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rec.findViewHolderForAdapterPosition(position).itemView;
        // The ad view stays hidden until the ad has loaded, so callers keep awaiting until this is
        // non-null.
        if (row.findViewById(R.id.adView).getVisibility() != View.VISIBLE) return null;
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " / " + ((TextView) row.findViewById(R.id.tv_content)).getText();
    }

    private static final String AD = "Ad: a stand-in ad / This is an ad, shown by the ad stand-in.";

    /** A feed page of six posts shows a native ad after the fifth post, the posts keep their order. */
    @Test
    public void feedShowsANativeAdAfterTheFifthPost() throws Exception {
        // Six posts by the current account go to moments, talk 0.
        List<Long> ids = addPosts(0, me(), 6);
        ((SmartRefreshLayout) posts.findViewById(R.id.refresh_layout)).autoRefresh();
        // Idles in 100 ms steps, up to 40 times (4 s), until the refresh fills the adapter, then
        // expects seven items: six posts plus one ad.
        for (int i = 0; i < 40 && adapter(posts).getData().isEmpty(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> adapter(posts).getData().size() == 7);
        List<?> data = adapter(posts).getData();
        for (int i = 0; i < 7; i++) {
            Post p = (Post) data.get(i);
            assertEquals(i == 5 ? 1 : 0, p.getItemType());
            // Posts come newest first: position 0 is ids[5] and position 4 is ids[1]; after the ad
            // at 5, position 6 is ids[0].
            if (i != 5) assertEquals((long) ids.get(i < 5 ? 5 - i : 0), p.getId());
        }
        RecyclerView rec = posts.findViewById(R.id.rec);
        await(() -> adRow(rec, 5) != null);
        assertEquals(AD, adRow(rec, 5));
    }

    /** A talk's post list (five new posts and older ones) shows a native ad after its fifth post. */
    @Test
    public void talkPostListShowsANativeAdAfterTheFifthPost() throws Exception {
        // Five posts by account 100010 are added to talk 1.
        List<Long> ids = addPosts(1, "100010", 5);
        RecyclerView talks = hall.findViewById(R.id.rec_talk);
        await(() -> talks.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        Activity talk = click(main, talks.findViewHolderForAdapterPosition(0).itemView);
        BaseQuickAdapter<?, ?> list = adapter(talk);
        // At least seven items: the five new posts, the ad, and at least one older post.
        await(() -> list.getData().size() >= 7);
        for (int i = 0; i < 7; i++) {
            TalkPost p = (TalkPost) list.getData().get(i);
            assertEquals(i == 5 ? 1 : 0, p.getItemType());
            // The new posts show newest first and are matched by space id: position 0 is ids[4],
            // position 4 is ids[0].
            if (i < 5) assertEquals((long) ids.get(4 - i), p.getSpaceID());
        }
        RecyclerView rec = talk.findViewById(R.id.rec);
        // Adapter positions include header views, so the ad row sits at 5 plus the header count.
        int at = 5 + list.getHeaderLayoutCount();
        await(() -> adRow(rec, at) != null);
        assertEquals(AD, adRow(rec, at));
    }

    @Test
    public void postsTabOfAGuestLeadsToWhomToFollowWhereFollowingIsStored() throws Exception {
        // A guest sees the status view's button over an empty posts list; a height above zero
        // shows it was laid out.
        await(() -> retry(posts) != null);
        assertTrue(retry(posts).getHeight() > 0);
        assertTrue(adapter(posts).getData().isEmpty());
        Activity follow = click(main, retry(posts));
        assertTrue(follow instanceof FollowRecommendActivity);
        // Three suggested accounts are expected, with 100010 first.
        await(() -> adapter(follow).getData().size() == 3);
        assertEquals("100010", ((UserBean) adapter(follow).getData().get(0)).getAccount());
        RecyclerView rec = follow.findViewById(R.id.rec);
        shadowOf(Looper.getMainLooper()).idle();
        View button = rec.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The follow is confirmed in backend state; reflection errors become assertion failures
        // because the lambda cannot throw checked exceptions.
        Map<?, ?> readers = (Map<?, ?>) state("bookState.readers");
        await(() -> {
            try {
                return readers.containsKey(me()) && ((Collection<?>) field(readers.get(me()), "follows")).contains("100010");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void momentWithAnImageIsUploadedPublishedShownAndTakesReplies() throws Exception {
        Activity publish = click(main, posts.findViewById(R.id.iv_new_post));
        assertTrue(publish instanceof PostPublishActivity);
        publish.findViewById(R.id.iv_image).performClick();
        // The picker's intent is answered by hand with a PictureSelector result that lists one
        // temporary file.
        Intent picker = shadowOf(publish).getNextStartedActivity();
        File image = File.createTempFile("photo", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setRealPath(image.getPath());
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("My first moment");
        // Stored files and posts are counted before publishing, so each count must grow by exactly
        // one.
        int files = ((Map<?, ?>) state("files")).size(), before = count("");
        Thread.sleep(600);
        publish.findViewById(R.id.tb_iv_publish).performClick();
        await(publish::isFinishing);
        assertEquals(files + 1, ((Map<?, ?>) state("files")).size());
        assertEquals(before + 1, count(""));

        ((SmartRefreshLayout) posts.findViewById(R.id.refresh_layout)).autoRefresh();
        for (int i = 0; i < 40 && adapter(posts).getData().isEmpty(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> adapter(posts).getData().size() == 1);
        Thread.sleep(600);
        // The item click listener is called directly for position 0, with a null view.
        adapter(posts).getOnItemClickListener().onItemClick(adapter(posts), null, 0);
        Activity detail = next(main);
        assertTrue(detail instanceof PostDetailActivity);
        detail.findViewById(R.id.tv_comment).performClick();
        // Replies are counted across the comments of every post.
        int replies = count("comments");
        send(detail, "First reply");
        await(() -> countQuietly("comments") == replies + 1);
    }

    /**
     * Wraps count for use inside await lambdas, which cannot throw checked exceptions.
     */
    private int countQuietly(String what) {
        try {
            return count(what);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void hallTalkIsJoinedAndTakesANewPost() throws Exception {
        RecyclerView talks = hall.findViewById(R.id.rec_talk);
        await(() -> talks.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        Activity talk = click(main, talks.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(talk instanceof TalkDetailActivity);
        await(() -> talk.findViewById(R.id.tv_talk_title) != null && ((TextView) talk.findViewById(R.id.tv_talk_title)).length() > 0);
        talk.findViewById(R.id.tv_join).performClick();
        Map<?, ?> all = (Map<?, ?>) state("people.talks");
        // members is read once and then watched, so the wait depends on the backend changing this
        // same collection.
        Collection<?> members = (Collection<?>) field(all.get(1L), "members");
        await(() -> members.contains(me()));
        // Forty rounds of a 25 ms sleep plus an idle, about one second in all, give the join's
        // reply time to reach the screen before tv_join is clicked again to publish.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity publish = click(talk, talk.findViewById(R.id.tv_join));
        assertTrue(publish instanceof TalkPostPublishActivity);
        ((EditText) publish.findViewById(R.id.edit_title)).setText("Night reading");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("A chapter before sleep.");
        int before = count("");
        Thread.sleep(600);
        publish.findViewById(R.id.tb_iv_publish).performClick();
        await(publish::isFinishing);
        // Exactly one new post must exist in the backend after publishing.
        assertEquals(before + 1, count(""));
    }

    @Test
    public void hallTalkPostDetailTakesComments() throws Exception {
        // Two hall posts are expected before row 1 is clicked.
        await(() -> adapter(hall).getData().size() == 2);
        clickRow(hall, 1);
        TextView topic = ((RecyclerView) hall.findViewById(R.id.rec)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_talk_title);
        assertEquals(View.VISIBLE, topic.getVisibility());
        // The topic label must be visible and read as # followed by a non-space character.
        assertTrue(topic.getText().toString().matches("#\\S.*"));
        Activity post = next(main);
        assertTrue(post instanceof TalkPostDetailsActivity);
        post.findViewById(R.id.tv_comment).performClick();
        int before = count("comments");
        send(post, "Same here");
        await(() -> countQuietly("comments") == before + 1);
    }
}
