// Part of the stand-in for the app's backend: book lists (own lists, detail, create/edit, follow, likes, comments, recommended).
package backend;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers book-list requests for an in-memory backend: register binds each handler to a Backend
 * under three numeric codes, and each handler reads fixed-width fields from c.in in a set order,
 * then reads or changes the lists, comments and books held in c.state, and finally writes its
 * answer to c.out or reports an error code through c.fail. Lists are shown to their owner, and to
 * others only when open. The own helper calls c.fail itself and returns null, so its callers just
 * return. Yes/no flags in answers use 0 for yes, comments are counted only when not marked
 * deleted, and paging is left to BookHandlers.page. In save, book entries are not run through a
 * JSON parser: they are picked out of the JSON text with regular expressions as brace-delimited
 * objects without nested braces. The stub also writes empty strings for the three covers in a
 * summary.
 */
final class BookListHandlers {
    static final int KEEP_ONE_BOOK = 15248, COMMENT_DELETED = 15239;
    private static final Pattern ITEM = Pattern.compile("\\{(?:[^{}\"]|\"(?:[^\"\\\\]|\\\\.)*\")*}");
    private static final Pattern BOOK_ID = Pattern.compile("\"bookId\"\\s*:\\s*(\\d+)"), LEVEL = Pattern.compile("\"level\"\\s*:\\s*(\\d+)"),
            DESC = Pattern.compile("\"desc\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private BookListHandlers() {}

    static void register(Backend b) {
        b.on(10272, 10273, 15229, BookListHandlers::byAccount);
        b.on(10288, 10289, 15240, BookListHandlers::delete);
        b.on(10274, 10275, 15231, BookListHandlers::detail);
        b.on(10264, 10265, 15227, BookListHandlers::save);
        b.on(0x2832, 0x2833, 0x3B8A, BookListHandlers::addOrRemoveBook);
        b.on(0x2826, 0x2827, 0x3B83, BookListHandlers::follow);
        b.on(10276, 10277, 15233, BookListHandlers::like);
        b.on(10292, 10293, 15244, BookListHandlers::comments);
        b.on(10280, 10281, 15237, BookListHandlers::comment);
        b.on(10294, 10295, 15246, BookListHandlers::likeComment);
        b.on(10360, 10361, 15291, BookListHandlers::recommended);
    }

    /** BookListByAccountRequest: an account's lists (others see the public ones), each saying whether it holds the book sent. */
    static void byAccount(Backend.Call c) throws IOException {
        long book = c.in.readLong();
        String account = c.in.str(48);
        List<BookState.BookList> lists = c.state.bookState.lists.values().stream().filter(l -> l.account.equals(account) && visible(c, l)).toList();
        c.out.writeShort(lists.size());
        for (BookState.BookList l : lists) {
            summary(c, l);
            c.out.writeByte(l.open ? 0 : 1);
            c.out.writeByte(l.books.containsKey(book) ? 1 : 0);
        }
    }

    /** LongValueRequest: deletes one of the caller's lists. */
    static void delete(Backend.Call c) throws IOException {
        BookState.BookList l = own(c, c.in.readLong());
        if (l == null) return;
        c.state.bookState.lists.remove(l.id);
        c.state.bookState.listComments.removeIf(x -> x.list == l.id);
        c.out.writeLong(l.id);
    }

    /** BookListDetailRequest: a list with its owner and its books (flags: 0 = yes). */
    static void detail(Backend.Call c) throws IOException {
        BookState.BookList l = c.state.bookState.lists.get(c.in.readLong());
        if (l == null || !visible(c, l)) {
            c.fail(Backend.ERROR);
            return;
        }
        State.User owner = c.state.users.get(l.account);
        c.out.str(l.account, 48).str(BookHandlers.nick(c.state, l.account), 64).str("", 128);
        c.out.writeByte(owner != null && owner.author ? 1 : 0);
        c.out.writeLong(l.id);
        c.out.str(l.title, 256).str(l.desc, 3072);
        c.out.writeLong(l.likes.size());
        c.out.writeLong(commentCount(c, l));
        c.out.writeLong(l.follows.size());
        c.out.writeByte(l.likes.contains(c.account) ? 0 : 1);
        c.out.writeByte(l.follows.contains(c.account) ? 0 : 1);
        c.out.writeByte(l.open ? 0 : 1);
        List<State.Book> books = l.books.keySet().stream().map(c.state.books::get).filter(b -> b != null).toList();
        c.out.writeShort(books.size());
        for (State.Book b : books) {
            BookHandlers.book(c, b, "id acct nick avatar name cover cid cname color shelf", 0);
            c.out.writeLong(l.levels.getOrDefault(b.id(), 0L));
            c.out.str(l.books.get(b.id()), 3072);
            c.out.writeLong(l.bookLikes.getOrDefault(b.id(), Set.of()).size());
            c.out.writeByte(l.bookLikes.getOrDefault(b.id(), Set.of()).contains(c.account) ? 0 : 1);
        }
    }

    /** SaveBookListRequest: creates (id 0) or rewrites one of the caller's lists; books as Gson JSON [{bookId, level, desc}]. */
    static void save(Backend.Call c) throws IOException {
        long id = c.in.readLong();
        String title = c.in.str(256), desc = c.in.str(3072), json = c.in.str(30720);
        boolean open = c.in.readByte() == 0;
        BookState.BookList l;
        if (id == 0) {
            l = new BookState.BookList();
            l.id = c.state.bookState.newId();
            l.account = c.account;
        } else if ((l = own(c, id)) == null) {
            return;
        }
        if (title.isBlank()) {
            c.fail(Backend.ERROR);
            return;
        }
        l.title = title;
        l.desc = desc;
        l.open = open;
        l.books.clear();
        l.levels.clear();
        Matcher item = ITEM.matcher(json);
        while (item.find()) {
            Matcher b = BOOK_ID.matcher(item.group()), lv = LEVEL.matcher(item.group()), d = DESC.matcher(item.group());
            if (!b.find() || !c.state.books.containsKey(Long.parseLong(b.group(1)))) continue;
            long book = Long.parseLong(b.group(1));
            l.books.put(book, d.find() ? unescape(d.group(1)) : "");
            l.levels.put(book, lv.find() ? Long.parseLong(lv.group(1)) : 0);
        }
        c.state.bookState.lists.put(l.id, l);
    }

    /** ReadStateRequest: (list, book, 1) takes a book out of one of the caller's lists (never the last one), 0 puts it in. */
    static void addOrRemoveBook(Backend.Call c) throws IOException {
        BookState.BookList l = own(c, c.in.readLong());
        long book = c.in.readLong();
        boolean remove = c.in.readByte() == 1;
        if (l == null) return;
        if (remove && l.books.size() <= 1 && l.books.containsKey(book)) {
            c.fail(KEEP_ONE_BOOK);
        } else if (remove) {
            l.books.remove(book);
        } else if (c.state.books.containsKey(book)) {
            l.books.putIfAbsent(book, "");
        } else {
            c.fail(Backend.ERROR);
        }
    }

    /** BookStateRequest: follows (0) or unfollows (1) a list. */
    static void follow(Backend.Call c) throws IOException {
        BookState.BookList l = c.state.bookState.lists.get(c.in.readLong());
        boolean on = c.in.readByte() == 0;
        if (l == null || !visible(c, l)) c.fail(Backend.ERROR);
        else if (on) l.follows.add(c.account);
        else l.follows.remove(c.account);
    }

    /** VoteRequest: (list, 0 or a book of it, 0 = like / 1 = unlike); answers the target, its likes and the state. */
    static void like(Backend.Call c) throws IOException {
        BookState.BookList l = c.state.bookState.lists.get(c.in.readLong());
        long book = c.in.readLong();
        int state = c.in.readByte();
        if (l == null || !visible(c, l) || (book != 0 && !l.books.containsKey(book))) {
            c.fail(Backend.ERROR);
            return;
        }
        Set<String> likes = book == 0 ? l.likes : l.bookLikes.computeIfAbsent(book, k -> new HashSet<>());
        if (state == 0) likes.add(c.account);
        else likes.remove(c.account);
        c.out.writeLong(book == 0 ? l.id : book);
        c.out.writeLong(likes.size());
        c.out.writeByte(state);
    }

    /** ReplyPageRequest: a page of a list's comments, newest first (like flag: 0 = yes). */
    static void comments(Backend.Call c) throws IOException {
        long id = c.in.readLong();
        int page = c.in.readShort();
        List<BookState.ListComment> list = BookHandlers.page(c.state.bookState.listComments.stream().filter(x -> x.list == id && !x.deleted)
                .sorted(Comparator.comparingLong((BookState.ListComment x) -> -x.time).thenComparingLong(x -> -x.id)).toList(), page);
        c.out.writeLong(id);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (BookState.ListComment x : list) {
            c.out.writeLong(x.id);
            c.out.str(x.account, 48).str(BookHandlers.nick(c.state, x.account), 64).str("", 128).str(x.content, 2048);
            c.out.writeLong(x.time);
            c.out.writeLong(x.likes.size());
            c.out.writeByte(x.likes.contains(c.account) ? 0 : 1);
            BookState.ListComment p = comment(c, x.parent);
            c.out.str(p == null ? "" : p.account, 48).str(p == null ? "" : BookHandlers.nick(c.state, p.account), 64);
        }
    }

    /** ReplyPostRequest2: a comment on a list, or a reply to one of its comments; answers list, reply-to, time, 0, new id. */
    static void comment(Backend.Call c) throws IOException {
        BookState.BookList l = c.state.bookState.lists.get(c.in.readLong());
        long parent = c.in.readLong();
        String content = c.in.str(2048);
        if (parent != 0 && comment(c, parent) == null) {
            c.fail(COMMENT_DELETED);
        } else if (l == null || !visible(c, l) || content.isBlank()) {
            c.fail(Backend.ERROR);
        } else {
            BookState.ListComment x = new BookState.ListComment();
            x.id = c.state.bookState.newId();
            x.list = l.id;
            x.parent = parent;
            x.account = c.account;
            x.content = content;
            x.time = BookHandlers.now();
            c.state.bookState.listComments.add(x);
            c.out.writeLong(l.id);
            c.out.writeLong(parent);
            c.out.writeLong(x.time);
            c.out.writeLong(0);
            c.out.writeLong(x.id);
        }
    }

    /** ForumFollowRequest: (list, comment, 0 = like / 1 = unlike); answers the comment, its likes and the state. */
    static void likeComment(Backend.Call c) throws IOException {
        c.in.readLong();
        BookState.ListComment x = comment(c, c.in.readLong());
        int state = c.in.readByte();
        if (x == null) {
            c.fail(COMMENT_DELETED);
            return;
        }
        if (state == 0) x.likes.add(c.account);
        else x.likes.remove(c.account);
        c.out.writeLong(x.id);
        c.out.writeLong(x.likes.size());
        c.out.writeByte(state);
    }

    /** BookListPageRequest: public lists, most liked and followed first. */
    static void recommended(Backend.Call c) throws IOException {
        int page = c.in.readShort();
        List<BookState.BookList> list = BookHandlers.page(c.state.bookState.lists.values().stream().filter(l -> l.open)
                .sorted(Comparator.comparingInt((BookState.BookList l) -> -(l.likes.size() + l.follows.size())).thenComparingLong(l -> l.id)).toList(), page);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (BookState.BookList l : list) summary(c, l);
    }

    /** Id, texts, counts, three covers, liked and followed (0 = yes). */
    private static void summary(Backend.Call c, BookState.BookList l) throws IOException {
        c.out.writeLong(l.id);
        c.out.str(l.title, 256).str(l.desc, 3072);
        c.out.writeLong(l.books.size());
        c.out.writeLong(l.likes.size());
        c.out.writeLong(commentCount(c, l));
        c.out.writeLong(l.follows.size());
        c.out.str("", 128).str("", 128).str("", 128);
        c.out.writeByte(l.likes.contains(c.account) ? 0 : 1);
        c.out.writeByte(l.follows.contains(c.account) ? 0 : 1);
    }

    private static boolean visible(Backend.Call c, BookState.BookList l) { return l.open || l.account.equals(c.account); }

    private static BookState.BookList own(Backend.Call c, long id) {
        BookState.BookList l = c.state.bookState.lists.get(id);
        if (l != null && l.account.equals(c.account)) return l;
        c.fail(Backend.ERROR);
        return null;
    }

    private static BookState.ListComment comment(Backend.Call c, long id) {
        return c.state.bookState.listComments.stream().filter(x -> x.id == id && !x.deleted).findFirst().orElse(null);
    }

    private static long commentCount(Backend.Call c, BookState.BookList l) {
        return c.state.bookState.listComments.stream().filter(x -> x.list == l.id && !x.deleted).count();
    }

    /** Undoes Gson's string escapes. */
    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch != '\\' || i + 1 >= s.length()) {
                b.append(ch);
                continue;
            }
            char n = s.charAt(++i);
            switch (n) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'r' -> b.append('\r');
                case 'u' -> {
                    b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                }
                default -> b.append(n);
            }
        }
        return b.toString();
    }
}
