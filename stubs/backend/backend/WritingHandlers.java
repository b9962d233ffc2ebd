// Part of the stand-in for the app's backend: authors' books, labels, activities, chapters (drafts, review, publishing) and statistics.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class WritingHandlers {
    static final int ONLINE_ALREADY = 15217;

    private WritingHandlers() {}

    static void register(Backend b) {
        b.on(0x2890, 0x2891, 0x3B23, WritingHandlers::myBooks);
        b.on(0x2894, 0x2895, 15075, WritingHandlers::saveBook);
        b.on(0x2896, 0x2897, 15087, WritingHandlers::bookSettings);
        b.on(0x2598, 0x2599, 15085, WritingHandlers::delete);
        b.on(0x2686, 0x2687, 0x3b29, WritingHandlers::labels);
        b.on(0x2886, 0x2887, 15297, c -> activities(c, true));
        b.on(0x2754, 0x2755, 15179, c -> activities(c, false));
        b.on(0x2888, 0x2889, 15171, WritingHandlers::chapters);
        b.on(0x2892, 0x2893, 15077, WritingHandlers::saveChapter);
        b.on(0x2690, 0x2691, 15149, WritingHandlers::chapterContent);
        b.on(0x2680, 0x2681, 15141, WritingHandlers::change);
        b.on(0x2596, 0x2597, 15083, WritingHandlers::chapterAction);
        b.on(0x2736, 0x2737, 15167, WritingHandlers::move);
        b.on(0x2740, 0x2741, 0x3b41, WritingHandlers::problems);
        b.on(0x2898, 0x2899, 15299, WritingHandlers::authorStats);
        b.on(0x2900, 0x2901, 0x3BC5, WritingHandlers::bookStats);
    }

    /** BookPageRequest2: the caller's books, last changed first. */
    static void myBooks(Backend.Call c) throws IOException {
        int page = c.in.readShort();
        List<People.Work> all = new ArrayList<>(c.state.people.worksOf(c.state, c.account));
        all.forEach(w -> c.state.people.review(c.state, w));
        all.sort(Comparator.comparingLong((People.Work w) -> -w.updated).thenComparingLong(w -> -w.id));
        List<People.Work> list = People.page(all, page);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (People.Work w : list) {
            c.out.writeLong(w.id);
            c.out.str(w.name, 64).str(w.fid, 128);
            c.out.writeByte(w.finished ? 1 : 0);
            c.out.writeLong(count(w, People.REVIEW));
            c.out.writeByte(w.autoUpdate);
            c.out.writeByte(w.interval);
            c.out.writeByte(w.quantity);
            State.Book b = c.state.books.get(w.id);
            if (b != null) BookHandlers.book(c, b, "score hot reply", 0);
            else {
                c.out.str("0.0", 8);
                c.out.writeLong(0);
                c.out.writeLong(0);
            }
            c.out.writeLong(count(w, People.ONLINE));
        }
    }

    /** AddBookRequest: creates (id 0) or edits an author's book; labels are ids of the label list, comma-separated. */
    static void saveBook(Backend.Call c) throws IOException {
        long id = c.in.readLong();
        String name = c.in.str(64).strip(), fid = c.in.str(128), desc = c.in.str(3072);
        int category = (int) c.in.readLong(), finished = c.in.readByte(), auto = c.in.readByte(), interval = c.in.readByte(), quantity = c.in.readByte();
        long action = c.in.readLong();
        String labels = c.in.str(2048).strip();
        Map<Long, String> catalogue = catalogue(c);
        List<Long> ids = labels.isEmpty() ? List.of() : Arrays.stream(labels.split(",")).map(s -> s.matches("\\d+") ? Long.parseLong(s) : -1).toList();
        People.Work w = id == 0 ? new People.Work() : c.state.people.work(c.state, id);
        if (!c.state.users.get(c.account).author || w == null || id != 0 && !w.account.equals(c.account)) c.fail(CommunityHandlers.NOT_OWNER);
        else if (name.isEmpty() || !c.state.categories.containsKey(category) || !fid.isEmpty() && !c.state.files.containsKey(fid)
                || !catalogue.keySet().containsAll(ids) || action != 0 && !c.state.bookState.events.containsKey(action)) c.fail(Backend.ERROR);
        else {
            if (id == 0) {
                w.id = c.state.people.id();
                w.account = c.account;
                w.time = People.now();
                c.state.people.works.put(w.id, w);
            }
            w.name = name; w.fid = fid; w.desc = desc; w.category = category; w.finished = finished == 1;
            w.autoUpdate = auto; w.interval = interval; w.quantity = quantity; w.updated = People.now();
            c.state.bookState.labels.put(w.id, ids.stream().collect(Collectors.toMap(l -> l, catalogue::get, (a, b) -> a, LinkedHashMap::new)));
            for (BookState.Event e : List.copyOf(c.state.bookState.events.values())) {
                List<Long> books = new ArrayList<>(e.books());
                books.remove(w.id);
                if (e.id() == action) books.add(w.id);
                c.state.bookState.events.put(e.id(), new BookState.Event(e.id(), e.title(), e.url(), e.begin(), e.end(), books));
            }
            c.state.people.sync(c.state, w);
            c.out.writeLong(w.id);
        }
    }

    /** BookDetailRequest3: one of the caller's books with its counters and labels. */
    static void bookSettings(Backend.Call c) throws IOException {
        c.in.str(64);
        People.Work w = mine(c, c.in.readLong());
        if (w == null) return;
        c.state.people.review(c.state, w);
        State.Book b = c.state.books.get(w.id);
        State.Category cat = c.state.categories.get(w.category);
        Wire.Out o = c.out;
        o.writeLong(w.id);
        o.str(w.name, 64).str(w.fid, 128).str(w.desc, 3072).str(cat == null ? "" : cat.name(), 64);
        if (b != null) BookHandlers.book(c, b, "color", 0);
        else o.str("", 7);
        o.writeLong(w.category);
        o.writeByte(w.finished ? 1 : 0);
        o.writeLong(w.time);
        o.writeLong(w.updated);
        o.writeLong(count(w, People.DRAFT));
        o.writeLong(count(w, People.REVIEW));
        o.writeLong(count(w, People.ONLINE));
        o.writeByte(w.autoUpdate);
        o.writeByte(w.interval);
        o.writeByte(w.quantity);
        if (b != null) BookHandlers.book(c, b, "score scoreN", 0);
        else {
            o.str("0.0", 8);
            o.writeLong(0);
        }
        o.writeLong(0);
        o.writeLong(comments(c, Set.of(w.id), x -> x.chapter == 0 && x.score == 0 && x.parent == 0));
        o.writeLong(0);
        o.writeLong(c.state.bookState.readers.values().stream().filter(r -> r.records.containsKey(w.id)).count());
        if (b != null) BookHandlers.book(c, b, "hot reply love", 0);
        else for (int i = 0; i < 3; i++) o.writeLong(0);
        BookState.Event e = c.state.bookState.events.values().stream().filter(x -> x.books().contains(w.id)).findFirst().orElse(null);
        o.writeLong(e == null ? 0 : e.id());
        o.str(e == null ? "" : e.title(), 128).str(e == null ? "" : e.url(), 128);
        Map<Long, String> labels = c.state.bookState.labels.getOrDefault(w.id, Map.of());
        o.writeShort(labels.size());
        for (Map.Entry<Long, String> l : labels.entrySet()) {
            o.writeLong(l.getKey());
            o.str(l.getValue(), 128);
        }
    }

    /** TwoLongRequest: deletes one of the caller's books (chapter 0) or an unpublished chapter of it. */
    static void delete(Backend.Call c) throws IOException {
        People.Work w = mine(c, c.in.readLong());
        long chapter = c.in.readLong();
        if (w == null) return;
        if (chapter == 0) {
            c.state.people.works.remove(w.id);
            c.state.books.remove(w.id);
        } else {
            People.Chapter ch = chapter(c, w, chapter);
            if (ch == null) return;
            if (ch.state == People.ONLINE) {
                c.fail(ONLINE_ALREADY);
                return;
            }
            w.chapters.remove(ch);
        }
        c.out.writeLong(chapter == 0 ? w.id : 0);
        c.out.writeLong(People.now());
    }

    /** LabelListRequest: the labels books carry (those of the book areas). */
    static void labels(Backend.Call c) throws IOException {
        Map<Long, String> all = catalogue(c);
        c.out.writeShort(all.size());
        for (Map.Entry<Long, String> l : all.entrySet()) {
            c.out.writeLong(l.getKey());
            c.out.str(l.getValue(), 128);
        }
    }

    /** ActivityPageRequest / ActivityListRequest: the store's events an author can enter a book in. */
    static void activities(Backend.Call c, boolean paged) throws IOException {
        List<BookState.Event> list = List.copyOf(c.state.bookState.events.values());
        Set<Long> mine = c.state.people.worksOf(c.state, c.account).stream().map(w -> w.id).collect(Collectors.toSet());
        c.out.writeShort(list.size());
        for (BookState.Event e : list) {
            boolean over = e.end() < People.now();
            c.out.writeLong(e.id());
            c.out.str(e.title(), 128).str(e.title(), 3072).str("", 128).str(e.url(), 128);
            c.out.writeLong(e.begin());
            c.out.writeLong(e.end());
            c.out.writeLong(e.begin());
            c.out.writeByte(over ? 0 : 1);
            c.out.writeByte(e.books().stream().anyMatch(mine::contains) ? 1 : 0);
            c.out.writeByte(over ? 1 : 0);
        }
    }

    /** ChapterListRequest: drafts (type 0), chapters in review (1) or online chapters with their pending changes (2). */
    static void chapters(Backend.Call c) throws IOException {
        c.in.str(64);
        People.Work w = mine(c, c.in.readLong());
        int type = c.in.readShort();
        if (w == null) return;
        c.state.people.review(c.state, w);
        List<Object[]> rows = new ArrayList<>();
        for (People.Chapter ch : w.chapters.stream().sorted(Comparator.comparingInt(x -> x.number)).toList()) {
            People.Chapter chg = ch.change;
            int online = ch.state != People.ONLINE ? 0 : ch.down ? 2 : 1;
            if (type == 0 && chg != null && chg.state == People.DRAFT) rows.add(new Object[] {0, ch, chg, 0, online});
            if (type == 0 && ch.state == People.DRAFT) rows.add(new Object[] {1, ch, ch, 0, online});
            if (type == 1 && ch.state == People.REVIEW) rows.add(new Object[] {1, ch, ch, 1, online});
            if (type == 1 && chg != null && chg.state == People.REVIEW) rows.add(new Object[] {0, ch, chg, 1, online});
            if (type == 2 && ch.state == People.ONLINE) {
                rows.add(new Object[] {1, ch, ch, ch.down ? 2 : 1, online});
                if (chg != null) rows.add(new Object[] {0, ch, chg, chg.state == People.REVIEW ? 4 : 0, online});
            }
        }
        if (type == 0) rows.sort(Comparator.comparingInt(r -> (int) r[0]));
        c.out.writeLong(w.id);
        c.out.writeShort(type);
        c.out.writeLong(w.chapters.stream().mapToLong(x -> x.number).max().orElse(0));
        c.out.writeShort(rows.size());
        for (Object[] r : rows) {
            People.Chapter ch = (People.Chapter) r[1], v = (People.Chapter) r[2];
            c.out.writeShort((int) r[0]);
            c.out.writeLong(ch.id);
            c.out.writeLong(ch.number);
            c.out.str(v.title, 256);
            c.out.writeLong(v.text.length());
            c.out.writeLong(v.time);
            c.out.writeShort((int) r[3]);
            c.out.writeShort((int) r[4]);
            c.out.writeLong(v.problems.size());
            c.out.writeLong(comments(c, Set.of(w.id), x -> x.chapter == ch.id));
            c.out.writeLong(0);
        }
    }

    /** SaveChapterRequest: a new draft (chapter id 0) or an edit of an unpublished one; answers book id, chapter id, number. */
    static void saveChapter(Backend.Call c) throws IOException {
        People.Work w = mine(c, c.in.readLong());
        long id = c.in.readLong(), number = c.in.readLong();
        String title = c.in.str(256).strip(), text = c.in.longStr(512 * 1024);
        if (w == null) return;
        People.Chapter ch = id == 0 ? new People.Chapter() : chapter(c, w, id);
        if (ch == null) return;
        if (ch.state == People.ONLINE) c.fail(ONLINE_ALREADY);
        else if (title.isEmpty() || text.isBlank()) c.fail(Backend.ERROR);
        else {
            if (id == 0) {
                ch.id = c.state.people.id();
                ch.number = (int) (number > 0 ? number : w.chapters.stream().mapToInt(x -> x.number).max().orElse(0) + 1);
                w.chapters.add(ch);
            }
            ch.title = title;
            ch.text = text;
            ch.state = People.DRAFT;
            ch.time = w.updated = People.now();
            c.out.writeLong(w.id);
            c.out.writeLong(ch.id);
            c.out.writeLong(ch.number);
        }
    }

    /** ChapterContentRequest: the caller's chapter as the editor shows it (its pending change, if any). */
    static void chapterContent(Backend.Call c) throws IOException {
        c.in.str(64);
        People.Work w = mine(c, c.in.readLong());
        People.Chapter ch = w == null ? null : chapter(c, w, c.in.readLong());
        if (ch == null) return;
        People.Chapter v = ch.change != null ? ch.change : ch;
        c.out.writeLong(w.id);
        c.out.writeLong(ch.id);
        c.out.writeLong(ch.number);
        c.out.str(v.title, 256).longStr(v.text, 512 * 1024);
    }

    /**
     * For ChapterInfoRequest (ReaderHandlers): the caller's own unpublished chapter, which the editor and the preview
     * ask for by id; false when the id is not one.
     */
    static boolean draft(Backend.Call c, long chapterId, int type) throws IOException {
        for (People.Work w : c.state.people.worksOf(c.state, c.account)) {
            for (People.Chapter ch : w.chapters) {
                if (ch.id != chapterId || ch.state == People.ONLINE) continue;
                c.out.writeByte(type);
                c.out.writeLong(w.id);
                c.out.writeLong(ch.id);
                c.out.writeLong(ch.number);
                c.out.str(ch.title, 256).longStr(ch.text, 512 * 1024);
                return true;
            }
        }
        return false;
    }

    /** ChapterSaveRequest: a change to an online chapter: 0 submit for review, 1 save as draft, 2 discard, 3 withdraw from review. */
    static void change(Backend.Call c) throws IOException {
        People.Work w = mine(c, c.in.readLong());
        People.Chapter ch = w == null ? null : chapter(c, w, c.in.readLong());
        String title = c.in.str(256).strip(), text = c.in.longStr(512 * 1024);
        int status = c.in.readByte();
        if (ch == null) return;
        if (ch.state != People.ONLINE || status > 1 && ch.change == null || status == 3 && ch.change.state != People.REVIEW
                || status < 2 && (title.isEmpty() || text.isBlank())) {
            c.fail(Backend.ERROR);
            return;
        }
        if (status == 2) ch.change = null;
        else if (status == 3) ch.change.state = People.DRAFT;
        else {
            People.Chapter chg = ch.change != null ? ch.change : new People.Chapter();
            chg.id = ch.id; chg.number = ch.number; chg.title = title; chg.text = text; chg.time = chg.reviewAt = People.now();
            chg.state = status == 0 ? People.REVIEW : People.DRAFT;
            ch.change = chg;
        }
        w.updated = People.now();
        c.state.people.review(c.state, w);
        c.out.writeLong(w.id);
        c.out.writeLong(ch.id);
    }

    /** ChapterStatusRequest: 0 withdraw from review, 1/4 submit for review, 2 take offline, 3 put back online. */
    static void chapterAction(Backend.Call c) throws IOException {
        People.Work w = mine(c, c.in.readLong());
        People.Chapter ch = w == null ? null : chapter(c, w, c.in.readLong());
        c.in.readLong();
        int action = c.in.readShort();
        if (ch == null) return;
        boolean online = ch.state == People.ONLINE;
        switch (action) {
            case 0 -> { if (ch.state == People.REVIEW) ch.state = People.DRAFT; else c.fail(Backend.ERROR); }
            case 1, 4 -> {
                if (online) c.fail(ONLINE_ALREADY);
                else { ch.state = People.REVIEW; ch.reviewAt = People.now(); }
            }
            case 2, 3 -> { if (online) ch.down = action == 2; else c.fail(Backend.ERROR); }
            default -> c.fail(Backend.ERROR);
        }
        w.updated = People.now();
        c.state.people.review(c.state, w);
    }

    /** ReadingTimeRequest: moves an unpublished chapter to another number; the unpublished ones between shift by one. */
    static void move(Backend.Call c) throws IOException {
        People.Work w = mine(c, c.in.readLong());
        People.Chapter ch = w == null ? null : chapter(c, w, c.in.readLong());
        long number = c.in.readLong();
        if (ch == null) return;
        if (ch.state == People.ONLINE || number < 1) {
            c.fail(Backend.ERROR);
            return;
        }
        int from = ch.number, to = (int) number;
        for (People.Chapter x : w.chapters)
            if (x != ch && x.state != People.ONLINE && x.number >= Math.min(from, to) && x.number <= Math.max(from, to)) x.number += from < to ? -1 : 1;
        ch.number = to;
        c.out.writeLong(0);
        c.out.writeLong(ch.text.length());
        c.out.writeLong(w.chapters.size());
    }

    /** ProblemListRequest: what the review found wrong with one of the caller's chapters. */
    static void problems(Backend.Call c) throws IOException {
        long id = c.in.readLong();
        int page = c.in.readByte();
        People.Chapter ch = c.state.people.worksOf(c.state, c.account).stream().flatMap(w -> w.chapters.stream()).filter(x -> x.id == id).findFirst().orElse(null);
        if (ch == null) {
            c.fail(CommunityHandlers.NOT_FOUND);
            return;
        }
        List<People.Problem> all = new ArrayList<>(ch.problems);
        if (ch.change != null) all.addAll(ch.change.problems);
        c.out.writeLong(id);
        c.out.writeByte(page);
        c.out.writeShort(all.size());
        for (People.Problem p : all) {
            c.out.str("", 48).str("Editor", 64).str("", 128).str("", 128).str(p.text(), 2048);
            c.out.writeLong(p.time());
        }
    }

    /** ReadingStatsRequest: the caller's counters as an author. */
    static void authorStats(Backend.Call c) throws IOException {
        List<People.Work> works = c.state.people.worksOf(c.state, c.account);
        Set<Long> ids = works.stream().map(w -> w.id).collect(Collectors.toSet());
        BookState bs = c.state.bookState;
        long today = People.startOfDay(People.today());
        Wire.Out o = c.out;
        o.writeLong(works.size());
        o.writeLong(People.fans(c.state, c.account).size());
        o.writeLong(bs.readers.values().stream().mapToLong(r -> r.shelf.stream().filter(ids::contains).count()).sum());
        o.writeLong(bs.readers.values().stream().filter(r -> r.records.keySet().stream().anyMatch(ids::contains)).count());
        o.writeLong(0);
        o.writeLong(0);
        o.writeDouble(c.state.people.posts.values().stream().filter(p -> p.account.equals(c.account) && p.time >= today).count());
        o.writeDouble(works.stream().filter(w -> w.time >= today).count());
        o.writeDouble(works.stream().flatMap(w -> w.chapters.stream()).filter(ch -> ch.state == People.ONLINE && ch.time >= today).count());
        o.writeLong(comments(c, ids, x -> x.chapter == 0 && x.score == 0));
        o.writeLong(comments(c, ids, x -> x.chapter != 0 && x.paragraph == 0));
        o.writeLong(comments(c, ids, x -> x.paragraph != 0));
        o.writeLong(comments(c, ids, x -> x.score > 0));
        o.writeLong(comments(c, ids, x -> x.score > 0 && !x.content.isBlank()));
        o.writeLong(bs.lists.values().stream().filter(l -> l.books.keySet().stream().anyMatch(ids::contains)).count());
        o.str("{}", 1024);
    }

    /** ReadStatsRequest: the counters of one of the caller's books. */
    static void bookStats(Backend.Call c) throws IOException {
        People.Work w = mine(c, c.in.readLong());
        if (w == null) return;
        BookState bs = c.state.bookState;
        List<People.Chapter> online = w.chapters.stream().filter(ch -> ch.state == People.ONLINE).toList();
        long shelves = bs.readers.values().stream().filter(r -> r.shelf.contains(w.id)).count();
        long loves = bs.readers.values().stream().filter(r -> r.liked.contains(w.id)).count();
        long lists = bs.lists.values().stream().filter(l -> l.books.containsKey(w.id)).count();
        long today = People.startOfDay(People.today());
        Wire.Out o = c.out;
        o.writeLong(shelves);
        o.writeLong(online.size());
        o.writeLong(online.stream().mapToLong(ch -> ch.text.length()).sum());
        o.writeLong(online.stream().mapToLong(ch -> People.utf8(ch.text)).sum());
        o.writeLong(loves);
        o.writeLong(lists);
        o.writeLong(bs.readers.values().stream().filter(r -> r.records.containsKey(w.id)).count());
        o.writeLong(shelves);
        o.writeLong(loves);
        o.writeLong(lists);
        o.writeDouble(online.stream().filter(ch -> ch.time >= today).count());
        long day = People.startOfDay(People.today() - 1);
        Set<Long> book = Set.of(w.id);
        o.writeLong(comments(c, book, x -> x.time >= day && x.time < today && x.chapter == 0 && x.score == 0));
        o.writeLong(comments(c, book, x -> x.time >= day && x.time < today && x.score > 0));
        o.writeLong(comments(c, book, x -> x.time >= day && x.time < today && x.chapter != 0 && x.paragraph == 0));
        o.writeLong(comments(c, book, x -> x.time >= day && x.time < today && x.paragraph != 0));
        o.writeLong(0);
        o.writeDouble(0);
        o.writeLong(bs.readers.values().stream().filter(r -> r.recordTimes.getOrDefault(w.id, 0L) >= day && r.recordTimes.getOrDefault(w.id, 0L) < today).count());
        o.str("{}", 1024);
    }

    private static People.Work mine(Backend.Call c, long id) {
        People.Work w = c.state.people.work(c.state, id);
        if (w == null || !w.account.equals(c.account)) {
            c.fail(CommunityHandlers.NOT_OWNER);
            return null;
        }
        return w;
    }

    private static People.Chapter chapter(Backend.Call c, People.Work w, long id) {
        People.Chapter ch = w.chapters.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (ch == null) c.fail(CommunityHandlers.NOT_FOUND);
        return ch;
    }

    private static long count(People.Work w, int state) {
        return w.chapters.stream().filter(ch -> ch.state == state).count();
    }

    private static long comments(Backend.Call c, Set<Long> books, java.util.function.Predicate<BookState.Comment> which) {
        return c.state.bookState.comments.stream().filter(x -> books.contains(x.book) && !x.deleted && x.parent == 0).filter(which).count();
    }

    /** Every label of the book areas, by id. */
    private static Map<Long, String> catalogue(Backend.Call c) {
        Map<Long, String> all = new TreeMap<>();
        c.state.bookState.labels.values().forEach(all::putAll);
        return all;
    }
}
