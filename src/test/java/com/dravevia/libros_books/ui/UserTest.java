package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dravevia.libros_books.ui.user.UserBooksActivity;
import com.dravevia.libros_books.ui.user.UserHomeActivity;
import com.dravevia.libros_books.ui.user.UserHomeDiscussionFragment;
import com.dravevia.libros_books.ui.user.UserHomeLiuyanFragment;
import com.dravevia.libros_books.ui.user.UserHomeOtherFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 62-74: user home pages, profile editing, follows and discussions, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.startApp();
        SPUtils.getInstance().put("isGuide", true);
        main = (MainActivity) StartTest.next(StartTest.launch());
        main.selectTab(R.id.nav_account);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity click(Activity from, View view) throws InterruptedException {
        view.performClick();
        return StartTest.next(from);
    }

    private <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        String s = ShadowToast.getTextOfLatestToast();
        return s != null ? s : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private Activity home(String account) throws InterruptedException {
        UserBean u = new UserBean();
        u.setAccount(account);
        UserHomeActivity.Companion.start(main, u);
        return StartTest.next(main);
    }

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
        assertEquals(UserSession.getCurrentUser().getNickName(), text(home, R.id.tv_name));
        Activity profile = click(home, home.findViewById(R.id.iv_setting));
        assertTrue(profile instanceof MyProfileActivity);
        Activity edit = click(profile, profile.findViewById(R.id.lin_nick_name));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Nova Reader");
        edit.findViewById(R.id.tb_tv_title_right).performClick();
        TestServer.await(edit::isFinishing);
        shadowOf(profile).receiveResult(new Intent(profile, EditNickNameActivity.class), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        TestServer.await(() -> UserSession.getCurrentUser().getNickName().equals("Nova Reader"));
        assertEquals("Nova Reader", text(profile, R.id.tv_nick_name));
    }
}
