// Part of the stand-in for the app's backend: profiles, follows, community, authors' books, wallet, check-in, pet and notices to one account.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class People {
    static final int PAGE = 10, DRAFT = 0, REVIEW = 1, ONLINE = 2, MIN_CHARS = 4000, MAKE_UP_CARD = 1;
    /** Seconds a submitted chapter waits for the (automatic) review; -Dbackend.reviewSeconds=0 reviews at once. */
    static final long REVIEW_SECONDS = Long.getLong("backend.reviewSeconds", 60);

    record Sku(String id, long coins, long gift) {}
    record Prize(long id, String name, long cost, long coins, long exp, String image) {}
    record Day(long points, long prize) {}
    record PetLevel(long need, String image) {}
    record Task(String kind, String title, String desc, long exp) {}
    record Log(long time, long points, long prize, String title, String image, long balance) {}
    record Recharge(String title, long coins, long time, long balance) {}
    record Spend(String book, long time, long coins, String items) {}
    record Order(String sku, String token) {}
    record Mail(long id, int type, String json) {}
    record Problem(String text, long time) {}

    static final class Profile {
        String fid = "", mainCover = "", state = "", country = "", city = "", job = "", school = "", address = "", industry = "",
                desc = "", phone = "", push = "{}", hobbies = "", pwd;
        int gender, birthYear, birthMonth, birthDay, loginType;
        boolean social;
        long points, cycle, announce = -1, petId, petLevel = 1, petExp, petSince, adDay;
        final Set<Integer> checked = new HashSet<>();
        final Map<Long, Long> prizes = new HashMap<>();
        final Set<String> tasksDone = new HashSet<>();
        final List<Log> log = new ArrayList<>();
        final List<Recharge> recharges = new ArrayList<>();
        final List<Spend> spends = new ArrayList<>();
    }

    static final class Comment {
        long id, time;
        String account, text, to = "";
        final Set<String> likes = new HashSet<>();
    }

    /** A post of the moments feed (talk 0, JSON body) or of a talk (talk id, contentType 0 text / 1 JSON). */
    static final class Post {
        long id, time, talk;
        String account, title = "", body;
        int type = 1;
        final Set<String> likes = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Talk {
        long id, time;
        String name, desc, cover;
        final Set<String> members = new LinkedHashSet<>();
    }

    static final class Message {
        long id, time;
        String board, account, text;
        final Set<String> likes = new HashSet<>();
    }

    static final class Chapter {
        long id, time, reviewAt;
        int number, state, price;
        String title, text;
        boolean down;
        Chapter change;
        final List<Problem> problems = new ArrayList<>();
    }

    static final class Work {
        long id, time, updated;
        String account, name, fid = "", desc = "";
        int category, autoUpdate, interval, quantity;
        boolean finished;
        final List<Chapter> chapters = new ArrayList<>();
    }

    final Map<String, Profile> profiles = new HashMap<>();
    final Map<String, String> socials = new HashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Talk> talks = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<Long, Work> works = new LinkedHashMap<>();
    final List<String> homeCovers = new ArrayList<>();
    final List<Sku> skus = new ArrayList<>();
    final Map<Long, Prize> prizes = new LinkedHashMap<>();
    final List<Day> days = new ArrayList<>();
    final List<PetLevel> petLevels = new ArrayList<>();
    final List<Task> tasks = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    final Set<String> credited = new HashSet<>();
    final Map<String, List<Mail>> inbox = new HashMap<>();
    final Map<String, Set<String>> noticed = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    private long nextId = 1_000_000;

    /** Seed records of this part (see the end of seed.txt); images are generated as plain coloured PNGs on the FILE host. */
    void seed(State s, String[] f) throws IOException {
        switch (f[0]) {
            case "homecover" -> { homeCovers.add(f[1]); image(s, f[1], f[2]); }
            case "sku" -> skus.add(new Sku(f[1], Long.parseLong(f[2]), Long.parseLong(f[3])));
            case "prize" -> { prizes.put(Long.parseLong(f[1]), new Prize(Long.parseLong(f[1]), f[2], Long.parseLong(f[3]), Long.parseLong(f[4]), Long.parseLong(f[5]), f[6])); image(s, f[6], f[7]); }
            case "checkin" -> days.add(new Day(Long.parseLong(f[2]), Long.parseLong(f[3])));
            case "pet" -> { petLevels.add(new PetLevel(Long.parseLong(f[2]), f[3])); image(s, f[3], f[4]); }
            case "task" -> tasks.add(new Task(f[1], f[2], f[3], Long.parseLong(f[4])));
            case "talk" -> {
                Talk t = new Talk();
                t.id = Long.parseLong(f[1]); t.name = f[2]; t.desc = f[3]; t.cover = f[4]; t.time = now();
                talks.put(t.id, t);
                image(s, f[4], f[5]);
            }
            case "follow" -> s.bookState.reader(f[1]).follows.add(f[2]);
            case "post" -> post(Long.parseLong(f[1]), f[2], f[3], "{\"imgs\":0,\"url\":\"\",\"txt\":" + Backend.quote(f[4]) + "}");
            default -> throw new IOException("unknown seed record: " + String.join("|", f));
        }
    }

    Post post(long talk, String account, String title, String body) {
        Post p = new Post();
        p.id = id(); p.talk = talk; p.account = account; p.title = title; p.body = body; p.time = now();
        posts.put(p.id, p);
        return p;
    }

    long id() { return nextId++; }

    Profile profile(String account) { return profiles.computeIfAbsent(account, k -> new Profile()); }

    /** The follow relation is the one of the book areas (BookState.Reader.follows, set by ToggleNotifyRequest). */
    static Set<String> following(State s, String account) { return s.bookState.reader(account).follows; }

    static List<String> fans(State s, String account) {
        return s.bookState.readers.entrySet().stream().filter(e -> e.getValue().follows.contains(account)).map(Map.Entry::getKey).sorted().toList();
    }

    /** The MD5 the app sends for this user's password (seeded users have a plain password). */
    String passwordMd5(State.User u) {
        String pwd = profile(u.account).pwd;
        return pwd != null ? pwd : u.password == null ? "" : AccountHandlers.md5(u.password);
    }

    /** A push or privacy switch of the user's settings JSON; the app stores 1 for "off" / "hidden". */
    boolean off(String account, String key) {
        return Pattern.compile("\"" + key + "\"\\s*:\\s*1\\b").matcher(profile(account).push).find();
    }

    /** Queues a notice for one account (delivered by NoticeListRequest2); fields are JSON name/value pairs. */
    void notify(State s, String target, String from, int type, Object... fields) {
        if (target == null || target.equals(from) || !s.users.containsKey(target)) return;
        if ((type == 8 || type == 10 || type == 11 || type == 22 || type == 24) && off(target, "reply")) return;
        StringBuilder sb = new StringBuilder("{\"time\":\"" + now() + "\"");
        if (from != null) {
            State.User u = s.users.get(from);
            sb.append(",\"account\":").append(Backend.quote(from)).append(",\"nickname\":").append(Backend.quote(u.nickname))
                    .append(",\"cover\":").append(Backend.quote(profile(from).fid)).append(",\"isauthor\":").append(u.author ? 1 : 0);
        }
        for (int i = 0; i < fields.length; i += 2) {
            Object v = fields[i + 1];
            sb.append(",\"").append(fields[i]).append("\":").append(v instanceof String str ? Backend.quote(str) : String.valueOf(v));
        }
        inbox.computeIfAbsent(target, k -> new ArrayList<>()).add(new Mail(id(), type, sb.append('}').toString()));
    }

    /** The author's book record, made on first use for seeded books (their chapters count as online). */
    Work work(State s, long id) {
        Work w = works.get(id);
        State.Book b = s.books.get(id);
        if (w != null || b == null) return w;
        w = new Work();
        w.id = id; w.account = b.author(); w.name = b.title(); w.desc = b.intro(); w.category = b.category(); w.finished = b.finished();
        w.time = w.updated = now();
        for (State.Chapter sc : b.chapters()) {
            Chapter ch = new Chapter();
            ch.id = sc.id(); ch.title = sc.title(); ch.text = sc.text(); ch.price = sc.price(); ch.state = ONLINE; ch.time = w.time;
            ch.number = w.chapters.size() + 1;
            w.chapters.add(ch);
        }
        works.put(id, w);
        return w;
    }

    List<Work> worksOf(State s, String account) {
        s.books.values().stream().filter(b -> b.author().equals(account)).forEach(b -> work(s, b.id()));
        return works.values().stream().filter(w -> w.account.equals(account)).toList();
    }

    /** Runs the automatic review of chapters whose review time is over, tells readers with the book on their shelf of new chapters, then shows the online chapters to readers. */
    void review(State s, Work w) {
        for (Chapter ch : w.chapters) {
            Chapter r = ch.change != null && ch.change.state == REVIEW ? ch.change : ch.state == REVIEW ? ch : null;
            if (r == null || r.reviewAt + REVIEW_SECONDS > now()) continue;
            boolean ok = r.text.strip().length() >= MIN_CHARS && !r.title.isBlank();
            if (ok && r == ch) {
                ch.state = ONLINE;
                ch.time = now();
                s.bookState.readers.forEach((a, rd) -> { if (rd.shelf.contains(w.id)) notify(s, a, w.account, 3, "bookid", w.id, "bookname", w.name,
                        "bookcover", w.fid, "chapter", String.valueOf(ch.number), "chapterid", ch.id, "chaptername", ch.title); });
            } else if (ok) {
                ch.title = r.title;
                ch.text = r.text;
                ch.change = null;
            } else {
                r.state = DRAFT;
                r.problems.add(new Problem(r.title.isBlank() ? "The chapter needs a title." : "The chapter needs at least " + MIN_CHARS + " characters.", now()));
            }
            notify(s, w.account, null, ok ? 13 : r == ch ? 18 : 17, "bookid", w.id, "bookname", w.name, "bookcover", w.fid,
                    "chapter", String.valueOf(ch.number), "chapterid", ch.id, "chaptername", r.title, "deletetype", 2,
                    "content", ok ? r.title : r.problems.get(r.problems.size() - 1).text());
        }
        sync(s, w);
    }

    /** Puts the book with its online chapters into the store once it has one. */
    void sync(State s, Work w) {
        List<State.Chapter> online = w.chapters.stream().filter(ch -> ch.state == ONLINE && !ch.down).sorted(Comparator.comparingInt(ch -> ch.number))
                .map(ch -> new State.Chapter(ch.id, ch.title, ch.price, ch.text)).toList();
        State.Book b = s.books.get(w.id);
        if (b == null && online.isEmpty()) return;
        List<State.Chapter> list = b != null ? b.chapters() : new ArrayList<>();
        list.clear();
        list.addAll(online);
        s.books.put(w.id, new State.Book(w.id, w.category, w.account, w.name, w.desc, w.finished, list));
    }

    /** Coins the account spent (for the spending records of the wallet). */
    void spent(String account, String book, long coins, String itemsJson) {
        profile(account).spends.add(new Spend(book, now(), coins, itemsJson));
    }

    /** Grants a pet task's experience once a day. */
    void task(String account, String kind) {
        Profile p = profile(account);
        for (Task t : tasks) if (t.kind().equals(kind) && p.tasksDone.add(kind + "@" + today())) p.petExp += t.exp();
    }

    void image(State s, String fid, String color) throws IOException {
        BufferedImage img = new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[96 * 128];
        Arrays.fill(px, Integer.parseInt(color.substring(1), 16));
        img.setRGB(0, 0, 96, 128, px, 0, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        s.files.put(fid, new State.StoredFile(fid + ".png", "image/png", out.toByteArray()));
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static long today() { return LocalDate.now(ZoneId.systemDefault()).toEpochDay(); }

    static long startOfDay(long epochDay) { return LocalDate.ofEpochDay(epochDay).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(); }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page, 0) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> r = new ArrayList<>(list);
        java.util.Collections.reverse(r);
        return r;
    }

    /** A string field of a flat JSON object the app sends (Gson output), "" when absent. */
    static String jsonStr(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) return "";
        String v = m.group(1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char ch = v.charAt(i);
            if (ch != '\\' || i + 1 == v.length()) { sb.append(ch); continue; }
            char e = v.charAt(++i);
            switch (e) {
                case 'n' -> sb.append('\n');
                case 't' -> sb.append('\t');
                case 'u' -> { sb.append((char) Integer.parseInt(v.substring(i + 1, i + 5), 16)); i += 4; }
                default -> sb.append(e);
            }
        }
        return sb.toString();
    }

    static int utf8(String s) { return s.getBytes(StandardCharsets.UTF_8).length; }
}
