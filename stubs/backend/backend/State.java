// Part of the stand-in for the app's backend: the server's state in memory, seeded from stubs/backend/seed.txt.
package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    record Category(int id, String name) {}
    record Chapter(long id, String title, int price, String text) {}
    record Book(long id, int category, String author, String title, String intro, boolean finished, List<Chapter> chapters) {}
    record Notice(long id, int type, String title, String content, long time) {}
    record StoredFile(String name, String type, byte[] data) {}

    static final class User {
        String account, login, password, nickname, email = "";
        int coins;
        boolean author, guest;
    }

    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Long, Book> books = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> devices = new HashMap<>();
    final Map<String, String> pushTokens = new HashMap<>();
    final Map<String, Set<Long>> noticesSent = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final List<String> clientLogs = new ArrayList<>();
    final BookState bookState = new BookState();
    final People people = new People();
    private final SecureRandom random = new SecureRandom();
    private long nextAccount = 300001, nextFid = 1;

    static State load(Path seed) throws IOException {
        State s = new State();
        for (String line : Files.readAllLines(seed)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.replace("\\n", "\n").split("\\|", -1);
            switch (f[0]) {
                case "category" -> s.categories.put(Integer.parseInt(f[1]), new Category(Integer.parseInt(f[1]), f[2]));
                case "user" -> {
                    User u = new User();
                    u.account = f[1]; u.login = f[2]; u.password = f[3]; u.nickname = f[4]; u.email = f[5];
                    u.coins = Integer.parseInt(f[6]); u.author = f[7].equals("1");
                    s.users.put(u.account, u);
                }
                case "book" -> s.books.put(Long.parseLong(f[1]), new Book(Long.parseLong(f[1]), Integer.parseInt(f[2]), f[3], f[4], f[5], f[6].equals("1"), new ArrayList<>()));
                case "chapter" -> s.books.get(Long.parseLong(f[1])).chapters().add(new Chapter(Long.parseLong(f[2]), f[3], Integer.parseInt(f[4]), f[5]));
                case "notice" -> s.notices.add(new Notice(Long.parseLong(f[1]), Integer.parseInt(f[2]), f[3], f[4], System.currentTimeMillis() / 1000));
                case "banner", "event", "award", "booklabel", "tier", "rating", "comment", "booklist", "shelf" -> s.bookState.seed(f);
                case "homecover", "sku", "prize", "checkin", "pet", "task", "talk", "follow", "post" -> s.people.seed(s, f);
                default -> throw new IOException("unknown seed record: " + line);
            }
        }
        return s;
    }

    User userByLogin(String login) {
        return users.values().stream().filter(u -> login.equalsIgnoreCase(u.login)).findFirst().orElse(null);
    }

    User newUser(String nickname) {
        User u = new User();
        u.account = String.valueOf(nextAccount++);
        u.nickname = nickname + u.account;
        users.put(u.account, u);
        return u;
    }

    String newSession(String account) {
        String token = hex(16);
        sessions.put(token, account);
        return token;
    }

    String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    String newFid(int count) {
        String fid = "f" + nextFid;
        nextFid += Math.max(count, 1);
        return fid;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
