/*
 * Checks that a user saved through UserSession reads back as the current, logged-in user. It also
 * checks that notices inserted through NoticeRepository are returned by type and only for the
 * account currently saved. Both tests save account 100001 first. The second test then switches to
 * 100002 to show that the earlier account's notices are no longer returned.
 */
package com.dravevia.libros_books.db;

import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.bean.NoticeBean;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.db.migration.NoticeRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local stores the jobs rest on: the user session and the greenDAO notice store. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Token and nickname are built from the account, for example 100001 gives token t-100001 and
     * nickname Reader 100001.
     */
    private static UserBean user(String account) {
        UserBean user = new UserBean();
        user.setAccount(account);
        user.setToken("t-" + account);
        user.setNickName("Reader " + account);
        return user;
    }

    @Test
    public void savedUserIsReadBackBySession() {
        UserSession.saveUser(user("100001"));
        UserBean read = UserSession.getCurrentUser();
        assertEquals("100001", read.getAccount());
        assertEquals("Reader 100001", read.getNickName());
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void noticesAreStoredPerAccountAndType() {
        UserSession.saveUser(user("100001"));
        NoticeBean notice = new NoticeBean();
        notice.setNoticeId(7L);
        notice.setNoticeType(4);
        notice.setUserAccount("100001");
        NoticeRepository.NoticeDao.insertNotice(notice);

        // queryByType takes no account, yet it returns only the saved user's notices, as the check
        // after switching users shows. Type 4 yields the one notice, and type 3 yields none.
        List<NoticeBean> system = NoticeRepository.NoticeDao.queryByType(4);
        assertEquals(1, system.size());
        assertEquals(Long.valueOf(7), system.get(0).getNoticeId());
        assertTrue(NoticeRepository.NoticeDao.queryByType(3).isEmpty());

        // The notice stays stored, but under account 100002 the same type query returns nothing.
        UserSession.saveUser(user("100002"));
        assertTrue(NoticeRepository.NoticeDao.queryByType(4).isEmpty());
    }
}
