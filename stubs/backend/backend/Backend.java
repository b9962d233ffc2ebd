// Part of the stand-in for the app's backend: the TCP server (NetClient's framing), the HTTP server, the handler registry.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class Backend {
    static final int SESSION_EXPIRED = 100, ERROR = 1, UNKNOWN_REQUEST = 2;
    private static final Set<Integer> NO_AUTH = Set.of(0x1000, 0x1002, 0x1103, 0x1011, 0x1012, 0x1100);
    private static final int MAX_BODY = 16 << 20;

    /** One request being answered: the fields after the auth payload, the session's account, the reply fields. */
    static final class Call {
        final Wire.In in;
        final Wire.Out out = new Wire.Out();
        final State state;
        final Backend backend;
        String account;
        int status;
        private boolean failed;

        Call(byte[] body, State state, Backend backend) {
            in = new Wire.In(body);
            this.state = state;
            this.backend = backend;
        }

        void fail(int status) { this.status = status; failed = true; }
    }

    interface Handler { void handle(Call c) throws IOException; }

    private record Route(int reply, int ok, boolean anonymous, Handler handler) {}

    final State state;
    final KeyPair rsa;
    private final Map<Integer, Route> routes = new HashMap<>();
    private ServerSocket tcp;
    private HttpServer http;
    private ExecutorService pool;
    private final AtomicInteger open = new AtomicInteger();
    private volatile long lastClosed = System.nanoTime();

    public Backend() throws IOException {
        state = State.load(Path.of(System.getProperty("backend.seed", "stubs/backend/seed.txt")));
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            rsa = g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        AccountHandlers.register(this);
        DeviceHandlers.register(this);
        NoticeHandlers.register(this);
        UserHandlers.register(this);
        CommunityHandlers.register(this);
        WritingHandlers.register(this);
        WalletHandlers.register(this);
        BookHandlers.register(this);
        ReaderHandlers.register(this);
        CommentHandlers.register(this);
        BookListHandlers.register(this);
    }

    /** Registers the handler for a request code: its reply type and its (first) success status. */
    void on(int code, int reply, int ok, Handler h) { routes.put(code, new Route(reply, ok, false, h)); }

    /** Like on(), for requests the app also sends before any login (an empty token is accepted, account stays null). */
    void onAnonymous(int code, int reply, int ok, Handler h) { routes.put(code, new Route(reply, ok, true, h)); }

    public synchronized Backend start() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        tcp = new ServerSocket(0, 50, lo);
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        HttpHandlers.register(this, http);
        http.setExecutor(pool);
        http.start();
        ServerSocket server = tcp;
        pool.execute(() -> accept(server));
        log("TCP on 127.0.0.1:%d, HTTP on %s", tcpPort(), baseUrl());
        return this;
    }

    public synchronized void stop() {
        if (tcp == null) return;
        http.stop(0);
        try { tcp.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
        tcp = null;
    }

    /** Waits (10 s at most) until no request has been open for quietMillis. */
    public void awaitQuiet(long quietMillis) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end && (open.get() > 0 || System.nanoTime() - lastClosed < quietMillis * 1_000_000)) Thread.sleep(20);
    }

    public String serverListUrl() { return baseUrl() + "/server/list"; }

    /** X.509 key, Base64, for the app's RsaCipher.publicKey, so the backend can read the passwords the app encrypts. */
    public String publicKey() { return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()); }

    int tcpPort() { return tcp.getLocalPort(); }

    String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static void log(String format, Object... args) { System.out.println("[backend] " + String.format(format, args)); }

    private void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!server.isClosed()) log("accept failed: %s", e);
            }
        }
    }

    private void serve(Socket socket) {
        open.incrementAndGet();
        try (socket) {
            socket.setSoTimeout(30_000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            int code = in.readInt(), crc = in.readInt(), len = in.readInt(), zlen = in.readInt();
            if (len < 0 || zlen < 0 || len > MAX_BODY || zlen > MAX_BODY) throw new IOException("bad lengths " + len + "/" + zlen);
            byte[] body = in.readNBytes(Math.min(len, zlen));
            if (crc(body) != crc) throw new IOException("bad CRC in request 0x" + Integer.toHexString(code));
            if (zlen < len) body = inflate(body, len);
            Route r = routes.get(code);
            byte[] reply = answer(code, r, body);
            byte[] zipped = deflate(reply);
            byte[] sent = zipped.length < reply.length ? zipped : reply;
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(r != null ? r.reply : code + 1);
            out.writeInt(crc(sent));
            out.writeInt(reply.length);
            out.writeInt(sent.length);
            out.write(sent);
            out.flush();
        } catch (IOException | DataFormatException e) {
            log("connection dropped: %s", e);
        } finally {
            lastClosed = System.nanoTime();
            open.decrementAndGet();
        }
    }

    private byte[] answer(int code, Route r, byte[] body) {
        Call c = new Call(body, state, this);
        if (r == null) {
            log("unknown request code 0x%x (%d bytes)", code, body.length);
            c.fail(UNKNOWN_REQUEST);
        } else {
            try {
                synchronized (state) {
                    c.status = r.ok;
                    if (!NO_AUTH.contains(code)) {
                        String account = c.in.str(48);
                        c.in.str(32);
                        String token = c.in.str(32);
                        c.account = state.sessions.get(token);
                        if (c.account != null && !c.account.equals(account)) c.account = null;
                        if (c.account == null && !(r.anonymous && token.isEmpty())) c.fail(SESSION_EXPIRED);
                    }
                    if (!c.failed) r.handler.handle(c);
                }
            } catch (IOException | RuntimeException e) {
                log("request 0x%x failed: %s", code, e);
                c.fail(ERROR);
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(c.status >> 8);
        b.write(c.status);
        if (!c.failed) b.writeBytes(c.out.bytes());
        return b.toByteArray();
    }

    private static int crc(byte[] b) {
        CRC32 crc = new CRC32();
        crc.update(b);
        return (int) crc.getValue();
    }

    private static byte[] deflate(byte[] b) {
        Deflater d = new Deflater(Deflater.BEST_COMPRESSION);
        d.setInput(b);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) out.write(buf, 0, d.deflate(buf));
        d.end();
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] b, int len) throws DataFormatException, IOException {
        Inflater i = new Inflater();
        i.setInput(b);
        byte[] out = new byte[len];
        int n = 0;
        while (n < len && !i.finished()) {
            int k = i.inflate(out, n, len - n);
            if (k == 0 && (i.needsInput() || i.needsDictionary())) break;
            n += k;
        }
        i.end();
        if (n != len) throw new IOException("inflated " + n + " of " + len + " bytes");
        return out;
    }

    public static void main(String[] args) throws Exception {
        Backend b = new Backend().start();
        System.out.println("server list: " + b.serverListUrl());
        System.out.println("RSA public key: " + b.publicKey());
        Thread.currentThread().join();
    }
}
