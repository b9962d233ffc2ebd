// Part of the stand-in for the app's backend: the state of the book areas (store, shelf, reading, comments, book lists).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BookState {
    record Banner(long id, int place, int kind, int group, String title, String url, long target) {}
    record Event(long id, String title, String url, long begin, long end, List<Long> books) {}
    record Bookmark(long id, long book, long chapter, String json, long time) {}
    record Tier(int count, int percent) {}

    /** A comment: a review (score > 0), a discussion (chapter 0), a chapter or paragraph comment, or a reply (parent). */
    static final class Comment {
        long id, book, chapter, paragraph, parent, time;
        String account, title = "", content;
        int score;
        boolean deleted;
        final Set<String> likes = new HashSet<>();
    }

    static final class BookList {
        long id;
        String account, title, desc;
        boolean open = true;
        final Map<Long, String> books = new LinkedHashMap<>();
        final Map<Long, Long> levels = new HashMap<>();
        final Set<String> likes = new HashSet<>(), follows = new HashSet<>();
        final Map<Long, Set<String>> bookLikes = new HashMap<>();
    }

    static final class ListComment {
        long id, list, parent, time;
        String account, content;
        boolean deleted;
        final Set<String> likes = new HashSet<>();
    }

    /** What one account did with books. */
    static final class Reader {
        final LinkedHashSet<Long> shelf = new LinkedHashSet<>();
        final Set<Long> owned = new HashSet<>(), liked = new HashSet<>();
        final Set<String> follows = new HashSet<>();
        final Map<Long, String> records = new HashMap<>();
        final Map<Long, Long> lastChapter = new HashMap<>(), recordTimes = new HashMap<>();
        final List<Bookmark> bookmarks = new ArrayList<>();
    }

    final long started = System.currentTimeMillis() / 1000;
    final List<Banner> banners = new ArrayList<>();
    final Map<Long, Event> events = new LinkedHashMap<>();
    final Set<Long> awards = new LinkedHashSet<>();
    final Map<Long, Map<Long, String>> labels = new HashMap<>();
    final List<Tier> tiers = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Long, BookList> lists = new LinkedHashMap<>();
    final List<ListComment> listComments = new ArrayList<>();
    final Map<Long, List<Long>> views = new HashMap<>();
    final Map<Long, Long> shares = new HashMap<>(), searches = new HashMap<>(), chapterTimes = new HashMap<>();
    final List<String> reports = new ArrayList<>();
    final Map<String, Reader> readers = new HashMap<>();
    private long nextId = 100000;

    /** Reads a seed record of the book areas. */
    void seed(String[] f) {
        switch (f[0]) {
            case "banner" -> banners.add(new Banner(num(f[1]), (int) num(f[2]), (int) num(f[3]), (int) num(f[4]), f[5], f[6], num(f[7])));
            case "event" -> events.put(num(f[1]), new Event(num(f[1]), f[2], f[3], started + num(f[4]) * 86400, started + num(f[5]) * 86400,
                    Arrays.stream(f[6].split(",")).map(Long::parseLong).toList()));
            case "award" -> awards.add(num(f[1]));
            case "booklabel" -> labels.computeIfAbsent(num(f[1]), k -> new LinkedHashMap<>()).put(num(f[2]), f[3]);
            case "tier" -> tiers.add(new Tier((int) num(f[1]), (int) num(f[2])));
            case "rating", "comment" -> {
                Comment c = new Comment();
                c.id = num(f[1]); c.book = num(f[2]); c.account = f[3];
                if (f[0].equals("rating")) { c.score = (int) num(f[4]); c.title = f[5]; c.content = f[6]; }
                else { c.chapter = num(f[4]); c.paragraph = num(f[5]); c.parent = num(f[6]); c.content = f[7]; }
                c.time = started - 3600L * (comments.size() + 1);
                comments.add(c);
            }
            case "booklist" -> {
                BookList l = new BookList();
                l.id = num(f[1]); l.account = f[2]; l.open = f[3].equals("1"); l.title = f[4]; l.desc = f[5];
                for (String b : f[6].split(",")) l.books.put(num(b.split(":", 2)[0]), b.split(":", 2)[1]);
                lists.put(l.id, l);
            }
            case "shelf" -> reader(f[1]).shelf.add(num(f[2]));
            default -> throw new IllegalArgumentException(f[0]);
        }
    }

    Reader reader(String account) { return readers.computeIfAbsent(account, k -> new Reader()); }

    long newId() { return nextId++; }

    Comment comment(long id) {
        return comments.stream().filter(c -> c.id == id && !c.deleted).findFirst().orElse(null);
    }

    /** When a chapter came out: the seeded ones spread over the days before the start, newer books later; new ones when first seen. */
    long chapterTime(State s, State.Chapter ch) {
        if (chapterTimes.isEmpty()) {
            int i = 0;
            for (State.Book b : s.books.values()) {
                i++;
                for (int j = 0; j < b.chapters().size(); j++)
                    chapterTimes.put(b.chapters().get(j).id(), started - 3600L * (20 * (s.books.size() - i) + 2 * (b.chapters().size() - j)));
            }
        }
        return chapterTimes.computeIfAbsent(ch.id(), k -> System.currentTimeMillis() / 1000);
    }

    private static long num(String s) { return Long.parseLong(s.trim()); }
}
