// Part of the stand-in for the app's backend: the reader (chapters, chapter text, buying chapters with coins, progress, bookmarks).
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class ReaderHandlers {
    static final int NOT_ENOUGH_COINS = 15113, NOT_BOUGHT = 15116;

    private ReaderHandlers() {}

    static void register(Backend b) {
        b.on(0x2639, 0x2640, 0x3B05, ReaderHandlers::chapters);
        b.on(9496, 9497, 15018, ReaderHandlers::chapterText);
        b.on(9795, 9796, 15114, ReaderHandlers::tiers);
        b.on(0x2641, 0x2642, 0x3b07, ReaderHandlers::buy);
        b.on(0x2874, 0x2875, 0x3BB7, ReaderHandlers::lastChapter);
        b.on(9542, 9543, 15046, ReaderHandlers::saveRecord);
        b.on(9544, 9545, 15048, ReaderHandlers::record);
        b.on(10112, 10113, 15207, ReaderHandlers::bookmarks);
        b.on(10104, 10105, 15203, ReaderHandlers::saveBookmark);
    }

    /** A chapter with its book and its number (from 1). */
    record Found(State.Book book, State.Chapter chapter, int number) {}

    static Found find(State s, long chapterId) {
        for (State.Book b : s.books.values())
            for (int i = 0; i < b.chapters().size(); i++)
                if (b.chapters().get(i).id() == chapterId) return new Found(b, b.chapters().get(i), i + 1);
        return null;
    }

    /** Free chapters, the author's own and bought ones. */
    static boolean owned(Backend.Call c, State.Book b, State.Chapter ch) {
        return ch.price() <= 0 || b.author().equals(c.account) || BookHandlers.me(c).owned.contains(ch.id());
    }

    /** BookChapterListRequest: a book's chapters with price and whether the caller owns them. */
    static void chapters(Backend.Call c) throws IOException {
        c.in.str(64);
        State.Book b = c.state.books.get(c.in.readLong());
        if (b == null) {
            c.fail(Backend.ERROR);
            return;
        }
        c.out.writeLong(b.id());
        c.out.writeShort(b.chapters().size());
        for (int i = 0; i < b.chapters().size(); i++) {
            State.Chapter ch = b.chapters().get(i);
            c.out.writeLong(ch.id());
            c.out.writeLong(i + 1);
            c.out.str(ch.title(), 256);
            c.out.writeLong(ch.price());
            c.out.writeByte(ch.price() > 0 && owned(c, b, ch) ? 1 : 0);
        }
    }

    /** ChapterInfoRequest: a chapter's text (type 0 read, 1 download); a locked chapter is read as its title alone until bought. */
    static void chapterText(Backend.Call c) throws IOException {
        c.in.str(64);
        long id = c.in.readLong();
        Found f = find(c.state, id);
        int type = c.in.readByte();
        boolean owned = f != null && owned(c, f.book(), f.chapter());
        if (f == null) {
            if (!WritingHandlers.draft(c, id, type)) c.fail(Backend.ERROR);
        } else if (!owned && type != 0) {
            c.fail(NOT_BOUGHT);
        } else {
            c.out.writeByte(type);
            c.out.writeLong(f.book().id());
            c.out.writeLong(f.chapter().id());
            c.out.writeLong(f.number());
            c.out.str(f.chapter().title(), 256);
            c.out.longStr(owned ? f.chapter().text() : "", 512 * 1024);
        }
    }

    /** ListRecordsRequest: the discount tiers (chapters bought at once, percent of the price paid). */
    static void tiers(Backend.Call c) throws IOException {
        c.in.str(64);
        c.out.writeShort(c.state.bookState.tiers.size());
        for (BookState.Tier t : c.state.bookState.tiers) {
            c.out.writeLong(t.count());
            c.out.writeLong(t.percent());
        }
    }

    /**
     * ReadingProgressRequest: buys up to count unowned chapters from a chapter on, with the tier discount, from the
     * caller's coins. The billing sheet sends (book, chapter number, chapter id, count), the reader (book, chapter id,
     * chapter number, 1): the chapter is the one whose id is among the two.
     */
    static void buy(Backend.Call c) throws IOException {
        c.in.str(64);
        State.Book b = c.state.books.get(c.in.readLong());
        long first = c.in.readLong(), second = c.in.readLong(), count = Math.max(c.in.readLong(), 1);
        int start = -1;
        for (int i = 0; b != null && i < b.chapters().size() && start < 0; i++)
            if (b.chapters().get(i).id() == second) start = i;
        for (int i = 0; b != null && i < b.chapters().size() && start < 0; i++)
            if (b.chapters().get(i).id() == first) start = i;
        List<State.Chapter> buying = new ArrayList<>();
        for (int i = Math.max(start, 0); start >= 0 && i < b.chapters().size() && buying.size() < count; i++)
            if (!owned(c, b, b.chapters().get(i))) buying.add(b.chapters().get(i));
        if (buying.isEmpty()) {
            c.fail(NOT_BOUGHT);
            return;
        }
        int percent = c.state.bookState.tiers.stream().filter(t -> t.count() <= buying.size())
                .max(Comparator.comparingInt(BookState.Tier::count)).map(BookState.Tier::percent).orElse(100);
        float sum = 0;
        for (State.Chapter ch : buying) sum += ((float) percent / 100) * ch.price();
        int price = Math.round(sum);
        State.User u = c.state.users.get(c.account);
        if (u.coins < price) {
            c.fail(NOT_ENOUGH_COINS);
            return;
        }
        u.coins -= price;
        buying.forEach(ch -> BookHandlers.me(c).owned.add(ch.id()));
        c.state.people.spent(c.account, b.title(), price, buying.stream().map(ch -> "{\"name\":" + Backend.quote(ch.title()) + ",\"chapterprice\":\"" + ch.price() + "\"}")
                .collect(Collectors.joining(",", "[", "]")));
        Backend.log("%s bought %d chapter(s) of book %d for %d coins, %d left", c.account, buying.size(), b.id(), price, u.coins);
        c.out.writeLong(b.id());
        c.out.writeLong(buying.get(0).id());
        c.out.writeLong(buying.size());
        c.out.writeLong(u.coins);
    }

    /** LongPairRequest: stores the chapter the caller is at (unless 0) and answers the stored one. */
    static void lastChapter(Backend.Call c) throws IOException {
        long book = c.in.readLong(), chapter = c.in.readLong();
        BookState.Reader r = BookHandlers.me(c);
        if (chapter != 0) r.lastChapter.put(book, chapter);
        c.out.writeLong(book);
        c.out.writeLong(r.lastChapter.getOrDefault(book, 0L));
    }

    /** SaveBookRecordRequest: the caller's reading record of a book (JSON); a shelved book moves to the front. */
    static void saveRecord(Backend.Call c) throws IOException {
        c.in.str(64);
        long book = c.in.readLong();
        c.in.readLong();
        String json = c.in.str(1024);
        BookState.Reader r = BookHandlers.me(c);
        r.records.put(book, json);
        r.recordTimes.put(book, BookHandlers.now());
        if (r.shelf.remove(book)) r.shelf.add(book);
    }

    /** BookRecordRequest: the stored reading record, "" when there is none. */
    static void record(Backend.Call c) throws IOException {
        c.in.str(64);
        long book = c.in.readLong();
        c.out.writeLong(book);
        c.out.str(BookHandlers.me(c).records.getOrDefault(book, ""), 1024);
    }

    /** ChapterBookmarksRequest: the caller's bookmarks in a book. */
    static void bookmarks(Backend.Call c) throws IOException {
        long book = c.in.readLong();
        List<BookState.Bookmark> list = BookHandlers.me(c).bookmarks.stream().filter(m -> m.book() == book).toList();
        c.out.writeLong(book);
        c.out.writeShort(list.size());
        for (BookState.Bookmark m : list) {
            Found f = find(c.state, m.chapter());
            c.out.writeLong(m.chapter());
            c.out.writeLong(f == null ? 0 : f.number());
            c.out.str(f == null ? "" : f.chapter().title(), 256);
            c.out.writeLong(m.id());
            c.out.str(m.json(), 1024);
            c.out.writeLong(m.time());
        }
    }

    /** SaveBookmarkRequest: type 1 deletes the bookmark with the id, anything else adds one. */
    static void saveBookmark(Backend.Call c) throws IOException {
        long book = c.in.readLong(), chapter = c.in.readLong(), id = c.in.readLong();
        String json = c.in.str(1024);
        int type = c.in.readByte();
        List<BookState.Bookmark> marks = BookHandlers.me(c).bookmarks;
        if (type == 1) {
            if (!marks.removeIf(m -> m.id() == id)) c.fail(Backend.ERROR);
        } else {
            marks.add(new BookState.Bookmark(c.state.bookState.newId(), book, chapter, json, BookHandlers.now()));
        }
    }
}
