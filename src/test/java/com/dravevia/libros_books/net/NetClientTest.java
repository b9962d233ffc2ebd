/*
 * Exercises the app's network client end to end under Robolectric: before each test the app and
 * its test server are started and the server list is saved into ServerHostManager. Requests then
 * go through ApiRequests with an Outcome observer, and the test waits until that observer holds a
 * parsed value or a failure code. Two tests instead point the host types 0 and 1 at a one-shot
 * local socket that answers in the client's binary framing, checking plain replies, deflated
 * replies and a bad checksum. ServerHostManager and UserSession are shared singletons, so
 * fetchServerList has to finish before any test body looks up hosts or sessions.
 */
package com.dravevia.libros_books.net;

import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.base.BasePresenter;
import com.dravevia.libros_books.base.view.MvpView;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.net.call.ResultObserver;
import com.dravevia.libros_books.net.callback.JsonCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** NetClient's framing and ResultObserver's paths, against a socket served here and against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest {
    /**
     * Passed as the presenter to each ApiRequests call that takes one; JUnit builds a new test
     * instance per test method, so each test gets its own.
     */
    private final BasePresenter<MvpView> presenter = new BasePresenter<>();

    /** What one request ended in: the parsed result or the failure code. */
    static final class Outcome<T> extends ResultObserver<T> {
        /**
         * Both fields stay null until a callback fires, and await treats either one becoming
         * non-null as the request being finished.
         */
        T value;
        Integer failure;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onFailure(int errorCode) {
            failure = errorCode;
        }

        /**
         * Polls through TestServer.await until a success or a failure has arrived, then returns
         * this so a test can read value or failure in the same expression.
         */
        Outcome<T> await() {
            TestServer.await(() -> value != null || failure != null);
            return this;
        }
    }

    @Before
    public void fetchServerList() throws Exception {
        TestServer.startApp();
        // A one-element array, because the anonymous callback has to set a flag that the await
        // lambda can read, and captured locals must be effectively final.
        boolean[] saved = {false};
        // The server list request is made with a null presenter, and its body is stored as the
        // hosts for every server type.
        ApiRequests.getServerList(null).execute(new JsonCallback<List<ServerHost>>() {
            @Override
            public void onSuccess(Response<List<ServerHost>> response) {
                ServerHostManager.getInstance().saveHosts(response.body());
                saved[0] = true;
            }
        });
        // Without this wait, a test could look up hosts before saveHosts has run.
        TestServer.await(() -> saved[0]);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    @Test
    public void serverListIsSavedForEachType() {
        // Both values come from the list saved in setup: the login host must be on loopback, and
        // the file host must have a non-empty URL.
        assertEquals("127.0.0.1", ServerHostManager.getInstance().getHost(ServerType.LOGIN).getIp());
        assertFalse(ServerHostManager.getInstance().getHost(ServerType.FILE).getUrl().isEmpty());
    }

    @Test
    public void guestLoginThenUserInfoReturnsTheNewAccount() {
        Outcome<UserBean> guest = new Outcome<>();
        // The guest login must return a token; saving that user makes it the current session
        // before getUser is called for the same account.
        ApiRequests.defaultLogin(presenter, guest);
        UserBean user = guest.await().value;
        assertFalse(user.getToken().isEmpty());
        UserSession.saveUser(user);

        Outcome<UserBean> info = new Outcome<>();
        ApiRequests.getUser(presenter, user.getAccount(), info);
        assertEquals(user.getAccount(), info.await().value.getAccount());
    }

    @Test
    public void tokenTheServerNeverIssuedIsSessionExpired() {
        UserBean stranger = new UserBean();
        stranger.setAccount("100001");
        stranger.setToken("not-issued");
        // The stored user carries a token the server never handed out, so the request is made
        // under a session the server does not know.
        UserSession.saveUser(stranger);
        Outcome<UserBean> info = new Outcome<>();
        ApiRequests.getUser(presenter, "100001", info);
        // The request fails with code -100, and afterwards UserSession no longer reports a
        // logged-in user.
        assertEquals(Integer.valueOf(-100), info.await().failure);
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void wrongPasswordIsAServerError() {
        Outcome<UserBean> login = new Outcome<>();
        ApiRequests.login(presenter, "reader@example.com", "0", "wrong", login);
        // The wrong password reaches onFailure as the code 10002 and never as a value.
        assertEquals(Integer.valueOf(10002), login.await().failure);
    }

    @Test
    public void replyIsParsedWhetherZippedOrNot() throws Exception {
        // Runs the login twice, first with a raw reply and then with a deflated one; each round
        // starts a fresh server and repoints the hosts, because serveOnce accepts only one
        // connection.
        for (boolean zipped : new boolean[]{false, true}) {
            pointMainAndLoginAt(serveOnce(zipped, false));
            Outcome<UserBean> login = new Outcome<>();
            ApiRequests.login(presenter, "reader@example.com", "0", "reader123", login);
            // acc-1 and tok-1 are the strings serveOnce wrote into fixed-width fields, so equal
            // values show that the padding is gone when they are read back.
            assertEquals("acc-1", login.await().value.getAccount());
            assertEquals("tok-1", login.value.getToken());
        }
    }

    @Test
    public void badChecksumReachesTheErrorPath() throws Exception {
        // A deflated reply whose checksum is off by one must end in failure -1 rather than a
        // parsed user.
        pointMainAndLoginAt(serveOnce(true, true));
        Outcome<UserBean> login = new Outcome<>();
        ApiRequests.login(presenter, "reader@example.com", "0", "reader123", login);
        assertEquals(Integer.valueOf(-1), login.await().failure);
    }

    private static void pointMainAndLoginAt(int port) {
        String json = "[{\"type\":0,\"ip\":\"127.0.0.1\",\"port\":" + port + "},{\"type\":1,\"ip\":\"127.0.0.1\",\"port\":" + port + "}]";
        List<ServerHost> hosts = new Gson().fromJson(json, new TypeToken<List<ServerHost>>() {
        }.getType());
        ServerHostManager.getInstance().saveHosts(hosts);
    }

    /** Answers one password login (reply type 4099, status 10100, account and token) in NetClient's framing. */
    private static int serveOnce(boolean zipped, boolean badCrc) throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getLocalPort at the
        // end.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            // try-with-resources closes the listening socket and the accepted connection together,
            // so only one request is ever served.
            try (ServerSocket s = server; Socket socket = s.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // The request is read as three ints and then a length-prefixed body, which is
                // discarded; it is consumed only so the client can finish writing, and its
                // contents are never checked.
                in.readInt();
                in.readInt();
                in.readInt();
                in.readFully(new byte[in.readInt()]);
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                DataOutputStream body = new DataOutputStream(raw);
                // The body is a short status followed by two strings padded to 48 and 32 bytes.
                body.writeShort(10100);
                PacketUtils.writeShortPaddedString(body, "acc-1", 48);
                PacketUtils.writeShortPaddedString(body, "tok-1", 32);
                byte[] plain = raw.toByteArray();
                // sent stays the same array as plain unless the deflated case replaces it.
                byte[] sent = plain;
                if (zipped) {
                    ByteArrayOutputStream z = new ByteArrayOutputStream();
                    // Closing the DeflaterOutputStream finishes the deflate stream, so z holds
                    // complete compressed data before toByteArray is called.
                    try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                        d.write(plain);
                    }
                    sent = z.toByteArray();
                }
                CRC32 crc = new CRC32();
                // The checksum covers the bytes as they go out on the wire, which are the
                // compressed bytes in the deflated case.
                crc.update(sent);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                // The header is reply type, checksum, unpacked length and wire length, followed by
                // the payload; without compression both lengths equal plain.length.
                out.writeInt(4099);
                // The cast keeps the low 32 bits of the long CRC, and adding 1 makes it disagree
                // with the payload in the bad-checksum case.
                out.writeInt((int) crc.getValue() + (badCrc ? 1 : 0));
                out.writeInt(plain.length);
                out.writeInt(sent.length);
                out.write(sent);
                out.flush();
                // Shutting down output marks the end of the reply, and the following read blocks
                // until the client closes its side, so the socket is not closed while the reply is
                // still being read.
                socket.shutdownOutput();
                in.read();
            } catch (Exception e) {
                // The exception ends only this background thread, not the test; the test sees the
                // problem only through an await that never completes.
                throw new RuntimeException(e);
            }
        }).start();
        assertNotNull(server);
        return server.getLocalPort();
    }
}
