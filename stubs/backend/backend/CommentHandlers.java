// Part of the stand-in for the app's backend: ratings, discussions and replies, chapter, paragraph and bullet comments, likes.
package backend;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

final class CommentHandlers {
    static final int COMMENT_DELETED = 15226;

    private CommentHandlers() {}

    static void register(Backend b) {
        b.on(9508, 9509, 15024, CommentHandlers::like);
        b.on(9588, 9523, 15032, CommentHandlers::rate);
        b.on(0x2700, 0x2701, 0x3aba, CommentHandlers::ratings);
        b.on(9986, 9987, 15012, CommentHandlers::posts);
        b.on(10066, 10067, 15175, CommentHandlers::discussions);
        b.on(10098, 10099, 15197, CommentHandlers::post);
        b.on(9568, 9569, 15060, CommentHandlers::discussion);
        b.on(9570, 9571, 15062, CommentHandlers::replies);
        b.on(9576, 9577, 15068, CommentHandlers::status);
        b.on(10102, 10103, 15201, CommentHandlers::paragraphComments);
        b.on(0x2732, 0x2733, 0x3B3B, CommentHandlers::chapterComments);
        b.on(10116, 10117, 15209, CommentHandlers::bullets);
        b.on(10114, 10115, 15205, CommentHandlers::paragraphCounts);
    }

    /**
     * CollectStatusRequest: (book, comment, 0, state) likes (1) or unlikes a comment; with no comment id, the third
     * long is tried as one, and else the book itself is liked. Answers book, target, likes and the state.
     */
    static void like(Backend.Call c) throws IOException {
        long book = c.in.readLong(), second = c.in.readLong(), third = c.in.readLong();
        boolean on = c.in.readByte() == 1;
        BookState.Comment target = c.state.bookState.comment(second != 0 ? second : third);
        long likes;
        if (target != null) {
            if (on) target.likes.add(c.account);
            else target.likes.remove(c.account);
            likes = target.likes.size();
        } else if (c.state.books.containsKey(book) && second == 0) {
            if (on) BookHandlers.me(c).liked.add(book);
            else BookHandlers.me(c).liked.remove(book);
            likes = c.state.bookState.readers.values().stream().filter(r -> r.liked.contains(book)).count();
        } else {
            c.fail(COMMENT_DELETED);
            return;
        }
        c.out.writeLong(book);
        c.out.writeLong(target == null ? 0 : target.id);
        c.out.writeLong(likes);
        c.out.writeByte(on ? 1 : 0);
    }

    /** ReviewSubmitRequest: the caller's rating of a book (a new one replaces the old). */
    static void rate(Backend.Call c) throws IOException {
        long book = c.in.readLong();
        int score = c.in.readShort();
        String title = c.in.str(128), content = c.in.str(2048);
        if (!c.state.books.containsKey(book) || score < 1) {
            c.fail(Backend.ERROR);
            return;
        }
        BookState.Comment r = c.state.bookState.comments.stream()
                .filter(x -> x.book == book && x.score > 0 && !x.deleted && x.account.equals(c.account)).findFirst().orElse(null);
        if (r == null) r = add(c, book, 0, 0, 0, content);
        r.score = score;
        r.title = title;
        r.content = content;
        r.time = BookHandlers.now();
        c.out.writeLong(book);
        c.out.writeShort(score);
        c.out.writeLong(r.time);
        c.out.writeLong(0);
        c.out.writeLong(r.id);
    }

    /** DiscussionListRequest: a page of a book's ratings; order as for discussions. */
    static void ratings(Backend.Call c) throws IOException {
        c.in.str(64);
        long book = c.in.readLong();
        int order = c.in.readByte(), page = c.in.readShort();
        List<BookState.Comment> list = BookHandlers.page(sorted(c, x -> x.book == book && x.score > 0, order), page);
        c.out.writeLong(book);
        c.out.writeByte(order);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (BookState.Comment x : list) {
            c.out.writeLong(x.id);
            author(c, x.account);
            c.out.str(x.content, 2048);
            counts(c, x, false);
            c.out.writeLong(x.score);
        }
    }

    /** BookPostsRequest: the newest discussions and ratings of a book. */
    static void posts(Backend.Call c) throws IOException {
        c.in.str(64);
        long book = c.in.readLong();
        List<BookState.Comment> list = sorted(c, bookTopics(book), 0).stream().limit(10).toList();
        c.out.writeShort(list.size());
        for (BookState.Comment x : list) {
            c.out.writeLong(x.id);
            author(c, x.account);
            c.out.str(x.title, 128).str(x.content, 2048);
            counts(c, x, true);
        }
    }

    /** BookCommentsRequest: a page of a book's discussions; order 0 newest, 1 oldest, 2 most liked. */
    static void discussions(Backend.Call c) throws IOException {
        c.in.str(64);
        long book = c.in.readLong();
        int order = c.in.readByte(), page = c.in.readShort();
        List<BookState.Comment> list = BookHandlers.page(sorted(c, bookTopics(book), order), page);
        c.out.writeLong(book);
        c.out.writeByte(order);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (BookState.Comment x : list) {
            c.out.writeLong(x.id);
            author(c, x.account);
            c.out.str(x.content, 2048);
            counts(c, x, true);
        }
    }

    /**
     * ChapterReplyRequest: a new discussion (chapter 0), chapter comment or paragraph comment, or a reply to a comment
     * (which goes where the comment is). Echoes book, chapter, paragraph, reply-to, then the time and the new id.
     */
    static void post(Backend.Call c) throws IOException {
        long book = c.in.readLong(), chapter = c.in.readLong(), paragraph = c.in.readLong(), parent = c.in.readLong();
        c.in.str(128);
        String content = c.in.str(2048);
        BookState.Comment p = parent == 0 ? null : c.state.bookState.comment(parent);
        if (parent != 0 && p == null) {
            c.fail(COMMENT_DELETED);
            return;
        }
        if (p != null) {
            book = p.book;
            chapter = p.chapter;
            paragraph = p.paragraph;
        }
        if (!c.state.books.containsKey(book) || content.isBlank()) {
            c.fail(Backend.ERROR);
            return;
        }
        BookState.Comment x = add(c, book, chapter, paragraph, parent, content);
        c.out.writeLong(book);
        c.out.writeLong(chapter);
        c.out.writeLong(paragraph);
        c.out.writeLong(parent);
        c.out.writeLong(x.time);
        c.out.writeLong(0);
        c.out.writeLong(x.id);
    }

    /** ChapterRequest: one discussion with its book and chapter. */
    static void discussion(Backend.Call c) throws IOException {
        c.in.str(64);
        BookState.Comment x = c.state.bookState.comment(c.in.readLong());
        State.Book b = x == null ? null : c.state.books.get(x.book);
        if (b == null) {
            c.fail(COMMENT_DELETED);
            return;
        }
        ReaderHandlers.Found f = ReaderHandlers.find(c.state, x.chapter);
        c.out.writeLong(b.id());
        c.out.str("", 64).str(b.title(), 128);
        c.out.writeLong(x.chapter);
        c.out.writeLong(f == null ? 0 : f.number());
        c.out.str(f == null ? "" : f.chapter().title(), 256);
        c.out.writeLong(x.id);
        author(c, x.account);
        c.out.str(x.content, 2048);
        counts(c, x, true);
    }

    /** CommentListRequest: a page of the replies to a discussion (the app sends book, discussion, "", page, sort). */
    static void replies(Backend.Call c) throws IOException {
        c.in.str(64);
        long book = c.in.readLong(), parent = c.in.readLong();
        c.in.str(48);
        int page = c.in.readShort(), order = c.in.readByte();
        List<BookState.Comment> all = sorted(c, x -> x.parent == parent, order);
        List<BookState.Comment> list = BookHandlers.page(all, page);
        c.out.writeLong(book);
        c.out.writeLong(all.size());
        c.out.str("", 48);
        c.out.writeShort(page);
        c.out.writeByte(10);
        c.out.writeShort(list.size());
        for (BookState.Comment x : list) {
            c.out.writeLong(x.id);
            author(c, x.account);
            c.out.str(x.content, 2048);
            counts(c, x, false);
        }
    }

    /** StatusRequest: 0 on one's own comment deletes it; otherwise the comment is reported. */
    static void status(Backend.Call c) throws IOException {
        int status = c.in.readByte();
        BookState.Comment x = c.state.bookState.comment(c.in.readLong());
        if (x == null) {
            c.fail(COMMENT_DELETED);
        } else if (status == 0 && x.account.equals(c.account)) {
            x.deleted = true;
        } else {
            c.state.bookState.reports.add("comment " + x.id + " reported by " + c.account + ", option " + status);
            Backend.log("comment %d reported by %s", x.id, c.account);
        }
    }

    /** ChapterListRequest2: a page of the comments on one paragraph, newest first; header: chapter, book, total. */
    static void paragraphComments(Backend.Call c) throws IOException {
        c.in.str(64);
        long book = c.in.readLong(), chapter = c.in.readLong(), paragraph = c.in.readLong();
        int page = c.in.readShort();
        List<BookState.Comment> all = sorted(c, x -> x.book == book && x.chapter == chapter && x.paragraph == paragraph && paragraph != 0, 0);
        List<BookState.Comment> list = BookHandlers.page(all, page);
        c.out.writeLong(chapter);
        c.out.writeLong(book);
        c.out.writeLong(all.size());
        c.out.writeLong(BookHandlers.now());
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (BookState.Comment x : list) {
            c.out.writeLong(x.id);
            record(c, x);
        }
    }

    /** ChapterPageRequest: a page of a chapter's comments (chapter 0: all the book's); type 0 newest, 1 oldest, 2 most liked. */
    static void chapterComments(Backend.Call c) throws IOException {
        c.in.str(64);
        long book = c.in.readLong(), chapter = c.in.readLong();
        int page = c.in.readShort(), order = c.in.readByte();
        List<BookState.Comment> all = sorted(c, chapterComment(book, chapter), order);
        List<BookState.Comment> list = BookHandlers.page(all, page);
        c.out.writeLong(all.size());
        c.out.writeLong(book);
        c.out.writeLong(chapter);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (BookState.Comment x : list) {
            ReaderHandlers.Found f = ReaderHandlers.find(c.state, x.chapter);
            c.out.writeLong(x.id);
            c.out.writeLong(x.chapter);
            c.out.writeLong(f == null ? 0 : f.number());
            c.out.str(f == null ? "" : f.chapter().title(), 256);
            record(c, x);
        }
    }

    /** BookListItemsRequest: the bullet comments of a chapter (the app sends book and chapter); header: total, book, chapter. */
    static void bullets(Backend.Call c) throws IOException {
        long book = c.in.readLong(), chapter = c.in.readLong();
        List<BookState.Comment> all = sorted(c, chapterComment(book, chapter), 0);
        List<BookState.Comment> list = all.stream().limit(100).toList();
        c.out.writeLong(all.size());
        c.out.writeLong(book);
        c.out.writeLong(chapter);
        c.out.writeShort(list.size());
        for (BookState.Comment x : list) {
            c.out.writeLong(x.id);
            author(c, x.account);
            c.out.str(x.content, 2048);
            c.out.writeLong(x.time);
            c.out.writeLong(x.likes.size());
            c.out.writeByte(x.likes.contains(c.account) ? 1 : 0);
        }
    }

    /** PageListRequest: the app sends a chapter id; answers the chapter and, per paragraph, how many comments it has. */
    static void paragraphCounts(Backend.Call c) throws IOException {
        long chapter = c.in.readLong();
        TreeMap<Long, Long> counts = new TreeMap<>();
        c.state.bookState.comments.stream().filter(x -> x.chapter == chapter && x.paragraph != 0 && !x.deleted)
                .forEach(x -> counts.merge(x.paragraph, 1L, Long::sum));
        c.out.writeLong(chapter);
        c.out.writeShort(counts.size());
        for (var e : counts.entrySet()) {
            c.out.writeLong(e.getKey());
            c.out.writeLong(e.getValue());
        }
    }

    private static BookState.Comment add(Backend.Call c, long book, long chapter, long paragraph, long parent, String content) {
        BookState.Comment x = new BookState.Comment();
        x.id = c.state.bookState.newId();
        x.book = book;
        x.chapter = chapter;
        x.paragraph = paragraph;
        x.parent = parent;
        x.account = c.account;
        x.content = content;
        x.time = BookHandlers.now();
        c.state.bookState.comments.add(x);
        return x;
    }

    /** A book's top-level discussions and its ratings that have text. */
    private static Predicate<BookState.Comment> bookTopics(long book) {
        return x -> x.book == book && x.chapter == 0 && x.parent == 0 && !(x.score > 0 && x.content.isBlank());
    }

    private static Predicate<BookState.Comment> chapterComment(long book, long chapter) {
        return x -> x.book == book && x.chapter != 0 && x.paragraph == 0 && (chapter == 0 || x.chapter == chapter);
    }

    private static List<BookState.Comment> sorted(Backend.Call c, Predicate<BookState.Comment> p, int order) {
        Comparator<BookState.Comment> newest = Comparator.comparingLong((BookState.Comment x) -> -x.time).thenComparingLong(x -> -x.id);
        return c.state.bookState.comments.stream().filter(x -> !x.deleted).filter(p)
                .sorted(order == 1 ? newest.reversed() : order == 2 ? Comparator.comparingInt((BookState.Comment x) -> -x.likes.size()).thenComparing(newest) : newest)
                .toList();
    }

    private static void author(Backend.Call c, String account) throws IOException {
        c.out.str(account, 48).str(BookHandlers.nick(c.state, account), 64).str("", 128);
    }

    /** Time, likes, whether the caller likes it, and (withReplies) the number of replies. */
    private static void counts(Backend.Call c, BookState.Comment x, boolean withReplies) throws IOException {
        c.out.writeLong(x.time);
        c.out.writeLong(x.likes.size());
        c.out.writeByte(x.likes.contains(c.account) ? 1 : 0);
        if (withReplies) c.out.writeLong(c.state.bookState.comments.stream().filter(y -> y.parent == x.id && !y.deleted).count());
    }

    /** The record of the comment lists the reader shows: author, text, time, likes, liked, and whom it answers. */
    private static void record(Backend.Call c, BookState.Comment x) throws IOException {
        author(c, x.account);
        c.out.str(x.content, 2048);
        c.out.writeLong(x.time);
        c.out.writeLong(x.likes.size());
        c.out.writeByte(x.likes.contains(c.account) ? 1 : 0);
        BookState.Comment p = x.parent == 0 ? null : c.state.bookState.comments.stream().filter(y -> y.id == x.parent).findFirst().orElse(null);
        c.out.str(p == null ? "" : p.account, 48).str(p == null ? "" : BookHandlers.nick(c.state, p.account), 64);
    }
}
