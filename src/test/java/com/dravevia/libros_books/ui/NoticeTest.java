package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.component.MyFirebaseMessagingService;
import com.dravevia.libros_books.ui.common.SplashActivity;
import com.dravevia.libros_books.ui.main.MainActivity;
import com.dravevia.libros_books.ui.notice.NoticeActivity;
import com.dravevia.libros_books.ui.notice.NoticeListActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 94-98: a tapped push notification brings the notices in and opens the message centre and its lists. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void tappedPushLoadsNoticesIntoTheMessageCentreAndItsList() throws Exception {
        TestServer.startApp();
        SPUtils.getInstance().put("isGuide", true);
        assertTrue(StartTest.next(StartTest.launch()) instanceof MainActivity);

        Bundle data = new Bundle();
        data.putString("google.message_id", "m1");
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage(data));
        Intent tapped = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class).putExtras(data);
        Activity centre = StartTest.next(Robolectric.buildActivity(SplashActivity.class, tapped).setup().get());
        assertTrue(centre instanceof NoticeActivity);
        TestServer.await(() -> "1".contentEquals(((TextView) centre.findViewById(R.id.tv_count_system)).getText()));

        centre.findViewById(R.id.lay_system).performClick();
        Activity list = StartTest.next(centre);
        assertTrue(list instanceof NoticeListActivity);
        RecyclerView rec = list.findViewById(R.id.rec);
        TestServer.await(() -> rec.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, rec.getAdapter().getItemCount());
    }
}
