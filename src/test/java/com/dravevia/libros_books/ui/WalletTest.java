/*
 * Robolectric tests of the coin wallet, purchase verification, daily check-in, points exchange and
 * the pet, run against the Backend that TestServer.startApp returns. Besides driving screens, the
 * tests reach into that backend by reflection. field walks a class chain for a private field,
 * profile() finds the logged-in user's wallet profile through state.people, and setProfile and
 * give overwrite its counters or prize counts to set up a case. Screens are opened directly with
 * Robolectric.buildActivity or by clicking. Rows are read after a forced layout, and texts joins
 * every TextView in a row with '|' separators.
 */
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
import com.dravevia.libros_books.ui.account.CheckInRulesActivity;
import com.dravevia.libros_books.ui.account.ExchangeActivity;
import com.dravevia.libros_books.ui.account.JifenRecordActivity;
import com.dravevia.libros_books.ui.account.MyWalletActivity;
import com.dravevia.libros_books.ui.account.RecordPurchaseActivity;
import com.dravevia.libros_books.ui.account.RecordRechargeActivity;
import com.dravevia.libros_books.ui.account.presenter.BillingPresenter;
import com.android.billingclient.api.Purchase;
import com.dravevia.libros_books.ui.main.MainActivity;
import com.dravevia.libros_books.ui.pet.PetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;

import backend.Backend;
import backend.WalletHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recharge, wallet and records, check-in, points exchange, the pet with its cards and tasks. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The Backend returned by startApp, kept so the reflection helpers can read and change its
     * state directly.
     */
    private Backend backend;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        backend = TestServer.startApp();
        SPUtils.getInstance().put("isGuide", true);
        // These flags are written before launch, together with isGuide, so their values are in
        // place when the app starts.
        SPUtils.getInstance().put("pet_dialog", true);
        SPUtils.getInstance().put("isShowReadTip", false);
        main = StartTest.next(StartTest.launch());
        // The launched flow must end on MainActivity before any wallet test runs.
        assertTrue(main instanceof MainActivity);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /**
     * Builds the activity and runs it through setup to the resumed state, without any click from
     * another screen.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Looks the field up on the object's class, then on each superclass in turn, so private fields
     * declared in a parent are found; the first match wins, and NoSuchFieldException is thrown
     * only after the whole chain has been tried.
     */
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
        // Reads backend.state.people, then calls its private profile method with the session
        // user's account.
        Object people = field(field(backend, "state"), "people");
        Method m = people.getClass().getDeclaredMethod("profile", String.class);
        m.setAccessible(true);
        return m.invoke(people, UserSession.getCurrentUser().getAccount());
    }

    /**
     * Overwrites a private long field of that profile; getDeclaredField here does not search
     * superclasses, so the field must be declared on the profile's own class.
     */
    private void setProfile(String name, long value) throws Exception {
        Object p = profile();
        Field f = p.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setLong(p, value);
    }

    /**
     * Flattens a view tree into text: each TextView gives its text followed by '|', and groups
     * join their children depth first in child order. For example, a row with TextViews 'Coins '
     * and '100' gives 'Coins |100|', and an empty TextView adds a lone '|'. Views that are neither
     * add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * Item count of the list with id rec, or 0 before an adapter is set, so it can be polled.
     */
    private static int rows(Activity a) {
        RecyclerView rec = a.findViewById(R.id.rec);
        return rec.getAdapter() == null ? 0 : rec.getAdapter().getItemCount();
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Lays the list out and returns its row at the position. */
    private static View row(View root, int id, int position) {
        // A RecyclerView has no child views until a layout pass; laying it out in 1080 by 4000
        // creates the rows that fit, and findViewByPosition returns null for positions still
        // outside.
        RecyclerView rec = root.findViewById(id);
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 4000);
        return rec.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Sets the count for the prize id in the profile's prizes map, replacing any earlier value.
     */
    private void give(long prize, long count) throws Exception {
        ((java.util.Map<Long, Long>) field(profile(), "prizes")).put(prize, count);
    }

    /**
     * Opens the billing screen and sends a purchase straight to the presenter's verifyPurchase,
     * skipping the store's purchase flow. The purchase is for coins_500, with the given order id,
     * token 'tok-' plus that id, and purchase state 1.
     */
    private BillingActivity pay(String orderId) throws Exception {
        BillingActivity billing = open(BillingActivity.class);
        // The condition is always true, so this call has no condition to wait for.
        TestServer.await(() -> true);
        Purchase purchase = new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"coins_500\",\"purchaseToken\":\"tok-" + orderId + "\",\"purchaseState\":1}", "sig");
        ((BillingPresenter) field(billing, "presenter")).verifyPurchase(purchase, "$4.99");
        return billing;
    }

    @Test
    public void rechargeFromTheAccountTabListsTheBackendsPacksAtStorePricesAndNothingUnpaidAddsCoins() throws Exception {
        main.findViewById(R.id.nav_account).performClick();
        TestServer.await(() -> true);
        main.findViewById(R.id.btn_recharge).performClick();
        Activity billing = StartTest.next(main);
        assertTrue(billing instanceof BillingActivity);
        // Three packs must be listed, and the third row must be laid out before texts reads the
        // whole list.
        TestServer.await(() -> rows(billing) == 3 && row(decor(billing), R.id.rec, 2) != null);
        assertEquals("Coins |100|+0|$0.99|Coins |500|+50|$4.99|Coins |1200|+200|$9.99|", texts(billing.findViewById(R.id.rec)));
        // Clicking the second pack starts the billing flow; the wait looks for a matching message
        // under the BillingManager log tag.
        row(decor(billing), R.id.rec, 1).performClick();
        TestServer.await(() -> ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(l -> l.msg.contains("用户取消")));
        ((BillingPresenter) field(billing, "presenter")).verifyPurchase(new Purchase("{\"orderId\":\"GPA.unpaid\",\"productId\":\"coins_500\",\"purchaseToken\":\"tok\",\"purchaseState\":1}", "sig"), "$4.99");
        // A purchase for order GPA.unpaid, which the backend was not told to accept, is verified.
        // After a fixed pause, both the session user and the backend user must still have zero
        // coins.
        Thread.sleep(500);
        TestServer.await(() -> true);
        assertEquals(0, UserSession.getCurrentUser().getMoney());
        assertEquals(0, field(((java.util.Map<?, ?>) field(field(backend, "state"), "users")).get(UserSession.getCurrentUser().getAccount()), "coins"));
    }

    @Test
    public void paidOrderIsCreditedOnceAndTheWalletShowsBalanceAndRecord() throws Exception {
        // The backend is told to accept this order id, token and product before the app verifies
        // it.
        WalletHandlers.acceptOrder(backend, "GPA.1", "tok-GPA.1", "coins_500");
        pay("GPA.1");
        // The 500-coin pack credits 550 coins, matching the +50 shown for it in the pack list.
        TestServer.await(() -> UserSession.getCurrentUser().getMoney() == 550);
        // Verifying the same order again must leave the balance at 550, so each paid order is
        // credited only once.
        pay("GPA.1");
        Thread.sleep(500);
        TestServer.await(() -> true);
        assertEquals(550, UserSession.getCurrentUser().getMoney());

        MyWalletActivity wallet = open(MyWalletActivity.class);
        // The wallet shows the balance as the plain number 550.
        assertEquals("550", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
        wallet.findViewById(R.id.tv_record_recharge).performClick();
        Activity records = StartTest.next(wallet);
        assertTrue(records instanceof RecordRechargeActivity);
        // The first recharge record must show 550 and '500 coins'; the row text doubles as the
        // failure message.
        TestServer.await(() -> row(decor(records), R.id.rec, 0) != null && texts(row(decor(records), R.id.rec, 0)).contains("550"));
        assertTrue(texts(row(decor(records), R.id.rec, 0)), texts(row(decor(records), R.id.rec, 0)).contains("500 coins"));
        wallet.findViewById(R.id.tv_record_purchase).performClick();
        assertTrue(StartTest.next(wallet) instanceof RecordPurchaseActivity);

        // Today in ISO yyyy-MM-dd form, which the record rows must contain followed by a space.
        String day = LocalDate.now().toString();
        ReaderExtrasTest.buyWithEarnedCoins(backend, main);
        Activity coins = open(RecordRechargeActivity.class), spent = open(RecordPurchaseActivity.class);
        TestServer.await(() -> row(decor(coins), R.id.rec, 0) != null && row(decor(spent), R.id.rec, 0) != null);
        // After buying with earned coins through ReaderExtrasTest, the top recharge record must
        // read 'Exchange: 20 coins' with today's date, matched as a regular expression over the
        // '|'-joined texts.
        assertTrue(texts(row(decor(coins), R.id.rec, 0)), texts(row(decor(coins), R.id.rec, 0)).matches("Exchange: 20 coins\\|" + day + " .*"));
        // The top purchase record must hold 'The Glass Orchard', '-BC 6', today's date, 'Cracked
        // Fruit' and 6, in that order.
        assertTrue(texts(row(decor(spent), R.id.rec, 0)), texts(row(decor(spent), R.id.rec, 0)).matches("The Glass Orchard\\|-BC 6\\|" + day + " .*\\|Cracked Fruit\\|6\\|"));
    }

    @Test
    public void openingCheckInChecksInForTodayOnce() throws Exception {
        CheckInActivity checkIn = open(CheckInActivity.class);
        // Opening check-in gives one checked day and 5 points.
        TestServer.await(() -> ((TextView) checkIn.findViewById(R.id.tv_checked_days)).getText().toString().equals("1"));
        assertEquals("5", ((TextView) checkIn.findViewById(R.id.tv_jifen)).getText().toString());
        assertTrue(texts(decor(checkIn)).contains("You received 5 points"));
        // Opening it again must keep the count at 1 and the backend at 5 points, so a day is
        // checked only once.
        CheckInActivity again = open(CheckInActivity.class);
        TestServer.await(() -> ((TextView) again.findViewById(R.id.tv_checked_days)).getText().toString().equals("1"));
        assertEquals(5L, field(profile(), "points"));
        again.findViewById(R.id.iv_help).performClick();
        assertTrue(StartTest.next(again) instanceof CheckInRulesActivity);
    }

    @Test
    public void missedDayIsMadeUpWithACardOnly() throws Exception {
        CheckInActivity first = open(CheckInActivity.class);
        TestServer.await(() -> ((TextView) first.findViewById(R.id.tv_checked_days)).getText().toString().equals("1"));
        // Sets the cycle start to yesterday's epoch day and clears the checked days, so the first
        // day row, clicked below, is an unchecked past day.
        setProfile("cycle", LocalDate.now().toEpochDay() - 1);
        ((java.util.Set<Integer>) field(profile(), "checked")).clear();
        CheckInActivity noCard = open(CheckInActivity.class);
        // The week list has seven days; clicking the first one without a card must show the
        // card_bu_shortage text.
        TestServer.await(() -> ((RecyclerView) noCard.findViewById(R.id.rec_day)).getAdapter().getItemCount() == 7);
        row(decor(noCard), R.id.rec_day, 0).performClick();
        TestServer.await(() -> texts(decor(noCard)).contains(noCard.getString(R.string.card_bu_shortage)));

        // Gives one prize of id 1, the card used for the make-up.
        give(1, 1);
        CheckInActivity checkIn = open(CheckInActivity.class);
        TestServer.await(() -> ((RecyclerView) checkIn.findViewById(R.id.rec_day)).getAdapter().getItemCount() == 7);
        Thread.sleep(500);
        row(decor(checkIn), R.id.rec_day, 0).performClick();
        // The make-up dialog is ready once its tv_count_bu view exists; confirming it uses the
        // card.
        TestServer.await(() -> decor(checkIn).findViewById(R.id.tv_count_bu) != null);
        decor(checkIn).findViewById(R.id.tv_confirm).performClick();
        TestServer.await(() -> ((TextView) checkIn.findViewById(R.id.tv_checked_days)).getText().toString().equals("2"));
        // The card count drops from 1 to 0, the checked days from 1 to 2, and points go from 5 to
        // 15.
        assertEquals(0L, (long) ((java.util.Map<Long, Long>) field(profile(), "prizes")).get(1L));
        assertEquals(15L, field(profile(), "points"));
    }

    @Test
    public void exchangeSpendsPointsForAPrizeShownInMyPrizesAndTheRecord() throws Exception {
        // With 100 points, the third exchange row offers an EXP+50 card for 80 points.
        setProfile("points", 100);
        ExchangeActivity exchange = open(ExchangeActivity.class);
        TestServer.await(() -> rows(exchange) > 0 && ((TextView) exchange.findViewById(R.id.tv_jifen)).getText().toString().equals("100"));
        View row = row(decor(exchange), R.id.rec, 2);
        // 'EXP+50 card||80 points' means an empty TextView sits between the name and the price.
        assertTrue(texts(row), texts(row).contains("EXP+50 card||80 points"));
        row.findViewById(R.id.tv_exchange).performClick();
        TestServer.await(() -> decor(exchange).findViewById(R.id.tv_confirm) != null);
        decor(exchange).findViewById(R.id.tv_confirm).performClick();
        // Confirming leaves 20 points, which is 100 - 80, and prize id 3 gets a count of 1.
        TestServer.await(() -> ((TextView) exchange.findViewById(R.id.tv_jifen)).getText().toString().equals("20"));
        assertEquals(20L, field(profile(), "points"));
        assertEquals(1L, (long) ((java.util.Map<Long, Long>) field(profile(), "prizes")).get(3L));
        ((androidx.viewpager.widget.ViewPager) exchange.findViewById(R.id.vp)).setCurrentItem(1);
        // Page 1 of the exchange pager lists owned prizes; the card must show there with count 1.
        TestServer.await(() -> texts(decor(exchange)).contains("EXP+50 card|1|"));
        exchange.findViewById(R.id.iv_record).performClick();
        Activity record = StartTest.next(exchange);
        assertTrue(record instanceof JifenRecordActivity);
        TestServer.await(() -> row(decor(record), R.id.rec, 0) != null);
        // The first points record must name the card, and the second must show -80.
        assertTrue(texts(row(decor(record), R.id.rec, 0)).contains("EXP+50 card"));
        assertTrue(texts(row(decor(record), R.id.rec, 1)).contains("-80"));
    }

    @Test
    public void petUsesAnExpCardAndListsItsTasks() throws Exception {
        // One prize of id 2 is given; the pet starts at 0 of 50 exp.
        give(2, 1);
        PetActivity pet = open(PetActivity.class);
        TestServer.await(() -> ((TextView) pet.findViewById(R.id.tv_exp)).getText().toString().equals("0 / 50"));
        pet.findViewById(R.id.btn_add_exp).performClick();
        TestServer.await(() -> row(decor(pet), R.id.rec, 0) != null);
        // The card row must read EXP+10 and ×1, so prize id 2 is shown as one EXP+10 card.
        assertTrue(texts(row(decor(pet), R.id.rec, 0)), texts(row(decor(pet), R.id.rec, 0)).contains("EXP+10|×1"));
        row(decor(pet), R.id.rec, 0).findViewById(R.id.tv_use).performClick();
        // Using the card raises exp from 0 to 10 of 50.
        TestServer.await(() -> ((TextView) pet.findViewById(R.id.tv_exp)).getText().toString().equals("10 / 50"));
        pet.findViewById(R.id.lay_task).performClick();
        // The task panel is found as the grandparent of tv_time; the second row of its list must
        // read 'Daily check-in|+10'.
        TestServer.await(() -> decor(pet).findViewById(R.id.tv_time) != null
                && texts(row((View) decor(pet).findViewById(R.id.tv_time).getParent().getParent(), R.id.rec, 1)).contains("Daily check-in|+10"));
        assertEquals(10L, field(profile(), "petExp"));

        View tasks = (View) decor(pet).findViewById(R.id.tv_time).getParent().getParent();
        // Clicking the first task adds 5 exp, from 10 to 15, stores today's epoch day as adDay and
        // marks the row completed.
        row(tasks, R.id.rec, 0).performClick();
        TestServer.await(() -> ((TextView) pet.findViewById(R.id.tv_exp)).getText().toString().equals("15 / 50"));
        assertEquals(15L, field(profile(), "petExp"));
        assertEquals(java.time.LocalDate.now().toEpochDay(), field(profile(), "adDay"));
        assertEquals(View.VISIBLE, row(tasks, R.id.rec, 0).findViewById(R.id.tv_completed).getVisibility());
        // Resetting adDay to 0 removes the backend's record of today's task, yet a second click
        // must still leave exp at 15.
        setProfile("adDay", 0);
        row(tasks, R.id.rec, 0).performClick();
        TestServer.await(() -> true);
        Thread.sleep(500);
        assertEquals(15L, field(profile(), "petExp"));
    }

    @Test
    public void coinPrizeGoesToTheBackendBalanceAndTheRechargeRecord() throws Exception {
        // With 200 points, the fourth row's prize uses all of them, leaving 0, and puts 20 coins
        // on the backend user's balance.
        setProfile("points", 200);
        ExchangeActivity exchange = open(ExchangeActivity.class);
        TestServer.await(() -> rows(exchange) > 0 && ((TextView) exchange.findViewById(R.id.tv_jifen)).getText().toString().equals("200"));
        row(decor(exchange), R.id.rec, 3).findViewById(R.id.tv_exchange).performClick();
        TestServer.await(() -> decor(exchange).findViewById(R.id.tv_confirm) != null);
        decor(exchange).findViewById(R.id.tv_confirm).performClick();
        TestServer.await(() -> ((TextView) exchange.findViewById(R.id.tv_jifen)).getText().toString().equals("0"));
        Object users = field(field(backend, "state"), "users");
        assertEquals(20, field(((java.util.Map<?, ?>) users).get(UserSession.getCurrentUser().getAccount()), "coins"));
        Activity records = open(RecordRechargeActivity.class);
        TestServer.await(() -> row(decor(records), R.id.rec, 0) != null);
        // The coin prize must also appear as the top recharge record, reading 'Exchange: 20
        // coins'.
        assertTrue(texts(row(decor(records), R.id.rec, 0)), texts(row(decor(records), R.id.rec, 0)).contains("Exchange: 20 coins"));
    }
}
