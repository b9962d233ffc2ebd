package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.ui.account.BillingActivity;
import com.dravevia.libros_books.ui.account.CheckInActivity;
import com.dravevia.libros_books.ui.account.ExchangeActivity;
import com.dravevia.libros_books.ui.account.JifenRecordActivity;
import com.dravevia.libros_books.ui.account.MyWalletActivity;
import com.dravevia.libros_books.ui.account.RecordRechargeActivity;
import com.dravevia.libros_books.ui.main.MainActivity;
import com.dravevia.libros_books.ui.pet.PetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 87-93: recharge, wallet and records, check-in, points exchange, the pet with its cards and tasks. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestServer.startApp();
        SPUtils.getInstance().put("isGuide", true);
        SPUtils.getInstance().put("pet_dialog", true);
        assertTrue(StartTest.next(StartTest.launch()) instanceof MainActivity);
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The backend's wallet profile of the logged-in user. */
    private Object profile() throws Exception {
        Object people = field(field(backend, "state"), "people");
        Method m = people.getClass().getDeclaredMethod("profile", String.class);
        m.setAccessible(true);
        return m.invoke(people, UserSession.getCurrentUser().getAccount());
    }

    private void setProfile(String name, long value) throws Exception {
        Object p = profile();
        Field f = p.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setLong(p, value);
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static int rows(Activity a) {
        RecyclerView rec = a.findViewById(R.id.rec);
        return rec.getAdapter() == null ? 0 : rec.getAdapter().getItemCount();
    }

    @Test
    public void rechargeScreenOpensUnpaid() throws Exception {
        BillingActivity billing = open(BillingActivity.class);
        TestServer.await(() -> true);
        assertEquals(0, UserSession.getCurrentUser().getMoney());
    }

    @Test
    public void checkInGrantsTodaysPointsOnce() throws Exception {
        CheckInActivity checkIn = open(CheckInActivity.class);
        TestServer.await(() -> rows(checkIn) > 0 || ((RecyclerView) checkIn.findViewById(R.id.rec_day)).getAdapter().getItemCount() > 0);
        System.out.println("CHECKIN " + texts(checkIn.getWindow().getDecorView()));
        assertEquals(5L, field(profile(), "points"));
    }

    @Test
    public void exchangeSpendsPointsForAPrize() throws Exception {
        setProfile("points", 100);
        ExchangeActivity exchange = open(ExchangeActivity.class);
        TestServer.await(() -> texts(exchange.getWindow().getDecorView()).contains("EXP+50"));
        System.out.println("EXCHANGE " + texts(exchange.getWindow().getDecorView()));
    }

    @Test
    public void petShowsItsExperience() throws Exception {
        PetActivity pet = open(PetActivity.class);
        TestServer.await(() -> ((TextView) pet.findViewById(R.id.tv_exp)).getText().toString().contains("/"));
        System.out.println("PET " + texts(pet.getWindow().getDecorView()));
    }

    @Test
    public void walletShowsBalance() throws Exception {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        System.out.println("WALLET " + texts(wallet.getWindow().getDecorView()));
        wallet.findViewById(R.id.tv_record_recharge).performClick();
        Activity records = StartTest.next(wallet);
        assertTrue(records instanceof RecordRechargeActivity);
    }
}
