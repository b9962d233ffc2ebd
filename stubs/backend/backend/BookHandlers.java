// Part of the stand-in for the app's backend: store, search, rankings, categories, updates, events, book details, shelf.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BookHandlers {
    private static final String[] COLORS = {"#E0785A", "#D45D8C", "#5A8FD4", "#4FAE7C", "#C9A227"};
    private static final String STORE = "id name cover desc cid cname color score hot reply love end rt isLove acct nick avatar isAuthor labels win";
    private static final String SEARCH = "id name cover desc cid cname color score hot reply love isLove end acct nick avatar isAuthor labels";
    private static final String EVENT = "id name cover desc cid cname color score hot reply love end isLove acct nick avatar isAuthor labels";
    private static final String DETAIL = "id name cover desc cid cname color score scoreN hot reply love isLove end chapters updated shelf acct nick avatar"
            + " isAuthor myScore search day7 win follow share shelfN action";
    private static final int ALL = Integer.MAX_VALUE;
    private static final Pattern RECORD_CHAPTER = Pattern.compile("\"chapter\"\\s*:\\s*(\\d+)");

    private BookHandlers() {}

    static void register(Backend b) {
        b.on(10136, 10137, 15002, BookHandlers::storeHome);
        b.on(10512, 10513, 15000, BookHandlers::banners);
        b.on(10258, 10259, 15036, BookHandlers::search);
        b.on(0x2728, 0x2729, 0x3b39, BookHandlers::searchAuthors);
        b.on(9528, 9529, 15038, BookHandlers::hotSearches);
        b.on(10244, 10245, 15030, BookHandlers::ranking);
        b.on(10248, 10249, 15054, BookHandlers::categoryBooks);
        b.on(10246, 10247, 15224, BookHandlers::updates);
        b.on(10516, 10517, 15307, BookHandlers::event);
        b.on(10514, 10515, 15305, BookHandlers::eventBooks);
        b.on(10296, 10297, 15250, BookHandlers::awards);
        b.on(0x2802, 0x2803, 0x3A9C, BookHandlers::details);
        b.on(9492, 9493, 15014, BookHandlers::labels);
        b.on(10022, 10023, 15008, BookHandlers::recommended);
        b.on(10088, 10089, 15195, BookHandlers::share);
        b.on(10118, 10119, 15211, BookHandlers::report);
        b.on(9510, 9511, 15026, BookHandlers::shelfState);
        b.on(10018, 10019, 15028, BookHandlers::shelf);
        b.on(0x2660, 0x2661, 0x3b1d, BookHandlers::follow);
    }

    /** StoreHomeRequest: three pages of sections, each book tagged with its section's recommend type. */
    static void storeHome(Backend.Call c) throws IOException {
        c.in.str(64);
        int page = c.in.readShort();
        BookState.Reader r = me(c);
        Map<Integer, List<State.Book>> sections = new LinkedHashMap<>();
        if (page == 1) {
            sections.put(3, top(c, b -> true, byScore(c), 5));
            sections.put(4, top(c, b -> true, byHot(c), 3));
            sections.put(5, top(c, b -> true, by(State.Book::id), 5));
        } else if (page == 2) {
            List<State.Book> byCategory = new ArrayList<>();
            c.state.categories.values().stream()
                    .sorted(Comparator.comparingLong(k -> -c.state.books.values().stream().filter(b -> b.category() == k.id()).count()))
                    .limit(2).forEach(k -> byCategory.addAll(top(c, b -> b.category() == k.id(), byHot(c), 3)));
            sections.put(6, byCategory);
            sections.put(7, top(c, b -> true, by(b -> shelved(c, b.id())), 4));
        } else if (page == 3) {
            sections.put(8, top(c, b -> !b.finished(), byHot(c), 3));
            sections.put(9, top(c, State.Book::finished, byHot(c), 4));
            sections.put(10, top(c, b -> !r.shelf.contains(b.id()), byScore(c), 10));
        }
        c.out.writeShort(page);
        c.out.writeShort(sections.values().stream().mapToInt(List::size).sum());
        for (Map.Entry<Integer, List<State.Book>> e : sections.entrySet())
            for (State.Book b : e.getValue()) book(c, b, STORE, e.getKey());
    }

    /** NoticeListRequest: the banners of one place (1 = store). */
    static void banners(Backend.Call c) throws IOException {
        c.in.str(64);
        int place = c.in.readByte();
        List<BookState.Banner> list = c.state.bookState.banners.stream().filter(x -> x.place() == place).toList();
        c.out.writeShort(list.size());
        for (BookState.Banner x : list) {
            c.out.writeLong(x.id());
            c.out.str("", 128).str(x.title(), 128).str(url(c, x.url()), 128);
            c.out.writeByte(x.kind());
            c.out.writeByte(x.group());
            c.out.writeLong(x.target());
            State.Book b = x.kind() == 3 ? c.state.books.get(x.target()) : null;
            c.out.str(b == null ? "" : nick(c.state, b.author()), 64);
            c.out.writeByte(0);
        }
    }

    /** SearchBookRequest: books whose title, intro, author or category holds the keyword; counts the hits. */
    static void search(Backend.Call c) throws IOException {
        c.in.str(64);
        String keyword = c.in.str(64).trim();
        int page = c.in.readShort();
        String k = keyword.toLowerCase(Locale.ROOT);
        List<State.Book> found = top(c, b -> (b.title() + "\n" + b.intro() + "\n" + nick(c.state, b.author()) + "\n" + category(c, b))
                .toLowerCase(Locale.ROOT).contains(k), byHot(c), ALL);
        if (page == 0) found.forEach(b -> c.state.bookState.searches.merge(b.id(), 1L, Long::sum));
        List<State.Book> shown = page(found, page);
        c.out.str(keyword, 64);
        c.out.writeShort(page);
        c.out.writeShort(shown.size());
        for (State.Book b : shown) book(c, b, SEARCH, 0);
    }

    /** RecommendBooksRequest: the most searched books, the search screen's hot tags. */
    static void hotSearches(Backend.Call c) throws IOException {
        c.in.str(64);
        List<State.Book> list = top(c, b -> true, by(b -> c.state.bookState.searches.getOrDefault(b.id(), 0L)), 8);
        c.out.writeShort(list.size());
        for (State.Book b : list) book(c, b, "id name cover desc cname color score hot reply love end", 0);
    }

    /** UserSearchRequest: authors whose nickname holds the keyword. */
    static void searchAuthors(Backend.Call c) throws IOException {
        c.in.str(64);
        String keyword = c.in.str(64).trim();
        int page = c.in.readShort();
        List<State.User> shown = page(c.state.users.values().stream()
                .filter(u -> u.author && u.nickname.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))).toList(), page);
        c.out.str(keyword, 64);
        c.out.writeShort(page);
        c.out.writeShort(shown.size());
        for (State.User u : shown) {
            c.out.str(u.account, 48).str(u.nickname, 64).str("", 128);
            c.out.writeLong(c.state.books.values().stream().filter(b -> b.author().equals(u.account)).count());
        }
    }

    /** RecommendBookListRequest: rankings; 1 hot, 2 hot this week, 4 new, 5 searched, 6 score, 7 ongoing, 8 finished. */
    static void ranking(Backend.Call c) throws IOException {
        c.in.str(64);
        int type = c.in.readByte();
        int page = c.in.readShort();
        List<State.Book> shown = page(switch (type) {
            case 2 -> top(c, b -> true, by(b -> day7(c, b.id())), ALL);
            case 4 -> top(c, b -> true, by(State.Book::id), ALL);
            case 5 -> top(c, b -> true, by(b -> c.state.bookState.searches.getOrDefault(b.id(), 0L)), ALL);
            case 6 -> top(c, b -> true, byScore(c), ALL);
            case 7 -> top(c, b -> !b.finished(), byHot(c), ALL);
            case 8 -> top(c, State.Book::finished, byHot(c), ALL);
            default -> top(c, b -> true, byHot(c), ALL);
        }, page);
        c.out.writeByte(type);
        c.out.writeShort(page);
        c.out.writeShort(shown.size());
        for (State.Book b : shown) book(c, b, SEARCH + " win search", 0);
    }

    /** BookPageRequest3: a category's books; the app sends the sort (0 hot, 1 new, 2 updated) before the page. */
    static void categoryBooks(Backend.Call c) throws IOException {
        c.in.str(64);
        long category = c.in.readLong();
        int sort = c.in.readShort();
        int page = c.in.readShort();
        List<State.Book> shown = page(top(c, b -> b.category() == category,
                sort == 1 ? by(State.Book::id) : sort == 2 ? by(b -> updated(c, b)) : byHot(c), ALL), page);
        c.out.writeLong(category);
        c.out.writeShort(sort);
        c.out.writeShort(page);
        c.out.writeShort(shown.size());
        for (State.Book b : shown) book(c, b, "id name cover desc cname score hot reply love isLove end acct nick avatar isAuthor win", 0);
    }

    private record Update(State.Book book, State.Chapter chapter, int number, long time) {}

    /** CatalogRequest: the latest chapters of all books, newest first; the app sends the page. */
    static void updates(Backend.Call c) throws IOException {
        int page = c.in.readShort();
        List<Update> all = new ArrayList<>();
        for (State.Book b : c.state.books.values())
            for (int i = 0; i < b.chapters().size(); i++)
                all.add(new Update(b, b.chapters().get(i), i + 1, c.state.bookState.chapterTime(c.state, b.chapters().get(i))));
        all.sort(Comparator.comparingLong(u -> -u.time()));
        List<Update> shown = page(all, page);
        c.out.writeShort(page);
        c.out.writeShort(shown.size());
        for (Update u : shown) {
            String author = nick(c.state, u.book().author());
            c.out.writeLong(hot(c, u.book().id()));
            c.out.writeLong(u.number());
            c.out.str(author, 256);
            c.out.writeLong(u.time());
            c.out.writeLong(u.time());
            c.out.writeByte(1);
            c.out.writeLong(0);
            c.out.writeLong(u.book().id());
            c.out.str(u.book().title(), 64).str(u.chapter().title(), 48).str(author, 64).str("", 128);
            c.out.writeLong(u.chapter().id());
            c.out.str(category(c, u.book()), 64).str(COLORS[u.book().category() % COLORS.length], 7);
        }
    }

    /** ActivityDetailRequest: an event's page and dates. */
    static void event(Backend.Call c) throws IOException {
        BookState.Event e = c.state.bookState.events.get(c.in.readLong());
        if (e == null) {
            c.fail(Backend.ERROR);
            return;
        }
        c.out.writeLong(e.id());
        c.out.str(url(c, e.url()), 128);
        c.out.writeLong(e.begin());
        c.out.writeLong(e.end());
        c.out.writeByte(1);
        c.out.writeByte(e.end() < now() ? 1 : 0);
    }

    /** BookPageRequest: the books of an event. */
    static void eventBooks(Backend.Call c) throws IOException {
        c.in.str(64);
        long id = c.in.readLong();
        int page = c.in.readShort();
        BookState.Event e = c.state.bookState.events.get(id);
        List<State.Book> shown = page(e == null ? List.of() : e.books().stream().map(c.state.books::get).filter(b -> b != null).toList(), page);
        c.out.writeLong(id);
        c.out.writeShort(page);
        c.out.writeShort(shown.size());
        for (State.Book b : shown) book(c, b, EVENT, 0);
    }

    /** WinningBooksRequest: the award-winning books. */
    static void awards(Backend.Call c) throws IOException {
        List<State.Book> list = c.state.bookState.awards.stream().map(c.state.books::get).filter(b -> b != null).toList();
        c.out.writeShort(list.size());
        for (State.Book b : list) book(c, b, EVENT + " win", 0);
    }

    /** BookDetailRequest2: one book with the caller's shelf, rating, like and follow state; counts a view. */
    static void details(Backend.Call c) throws IOException {
        c.in.str(64);
        State.Book b = c.state.books.get(c.in.readLong());
        c.in.readByte();
        if (b == null) {
            c.fail(Backend.ERROR);
            return;
        }
        c.state.bookState.views.computeIfAbsent(b.id(), k -> new ArrayList<>()).add(now());
        book(c, b, DETAIL, 0);
    }

    /** GetLabelsRequest: a book's labels. */
    static void labels(Backend.Call c) throws IOException {
        c.in.str(64);
        long id = c.in.readLong();
        Map<Long, String> labels = c.state.bookState.labels.getOrDefault(id, Map.of());
        c.out.writeShort(labels.size());
        for (Map.Entry<Long, String> e : labels.entrySet()) {
            c.out.writeLong(id);
            c.out.writeLong(e.getKey());
            c.out.str(e.getValue(), 128);
        }
    }

    /** BookListRequest5: six other books, those of the same category first. */
    static void recommended(Backend.Call c) throws IOException {
        c.in.str(64);
        long id = c.in.readLong();
        State.Book self = c.state.books.get(id);
        int category = self == null ? -1 : self.category();
        List<State.Book> list = top(c, b -> b.id() != id,
                Comparator.comparing((State.Book b) -> b.category() != category).thenComparing(byHot(c)), 6);
        c.out.writeShort(list.size());
        for (State.Book b : list) book(c, b, "id name cover acct nick desc cname color love reply isLove", 0);
    }

    /** ReviewDeleteRequest: a book was shared. */
    static void share(Backend.Call c) throws IOException {
        long id = c.in.readLong();
        if (c.state.books.containsKey(id)) c.state.bookState.shares.merge(id, 1L, Long::sum);
        else c.fail(Backend.ERROR);
    }

    /** ActionSendRequest: a book reported with a reason. */
    static void report(Backend.Call c) throws IOException {
        long id = c.in.readLong();
        int reason = c.in.readByte();
        c.state.bookState.reports.add("book " + id + " reported by " + c.account + ", reason " + reason);
        Backend.log("book %d reported by %s, reason %d", id, c.account, reason);
    }

    /** ItemStateRequest: 0 puts a book on the caller's shelf, 1 takes it off; answers the new state (0 = on the shelf). */
    static void shelfState(Backend.Call c) throws IOException {
        long id = c.in.readLong();
        int state = c.in.readByte();
        if (!c.state.books.containsKey(id)) {
            c.fail(Backend.ERROR);
            return;
        }
        BookState.Reader r = me(c);
        r.shelf.remove(id);
        if (state != 1) r.shelf.add(id);
        c.out.writeLong(id);
        c.out.writeByte(r.shelf.contains(id) ? 0 : 1);
    }

    /** RecommendBooksRequest2: the whole shelf (latest first) on page 0 with reading progress, plus one picked book not on it. */
    static void shelf(Backend.Call c) throws IOException {
        int page = c.in.readShort();
        BookState.Reader r = me(c);
        List<State.Book> mine = new ArrayList<>();
        if (page == 0) r.shelf.forEach(id -> { if (c.state.books.containsKey(id)) mine.add(0, c.state.books.get(id)); });
        State.Book pick = page != 0 ? null : top(c, b -> !r.shelf.contains(b.id()),
                Comparator.comparing((State.Book b) -> !c.state.bookState.awards.contains(b.id())).thenComparing(byScore(c)), 1)
                .stream().findFirst().orElse(null);
        c.out.writeShort(page);
        c.out.writeShort(mine.size() + (pick == null ? 0 : 1));
        for (State.Book b : mine) shelfBook(c, r, b, 0);
        if (pick != null) shelfBook(c, r, pick, 1);
    }

    private static void shelfBook(Backend.Call c, BookState.Reader r, State.Book b, int type) throws IOException {
        book(c, b, "id name cover nick desc cname color end", 0);
        long read = r.recordTimes.getOrDefault(b.id(), 0L), updated = updated(c, b);
        Matcher m = RECORD_CHAPTER.matcher(r.records.getOrDefault(b.id(), ""));
        int chapter = m.find() ? Integer.parseInt(m.group(1)) : -1;
        int count = b.chapters().size();
        c.out.writeByte(read > 0 && updated > read ? 1 : 0);
        c.out.writeLong(updated);
        c.out.writeLong(chapter < 0 || count == 0 ? 0 : Math.min(100, (chapter + 1) * 100L / count));
        c.out.writeLong(Math.max(chapter, 0));
        c.out.writeLong(count);
        c.out.writeByte(type);
    }

    /** ToggleNotifyRequest: follow (0) or unfollow (1) an account; echoes the account and the state. */
    static void follow(Backend.Call c) throws IOException {
        String account = c.in.str(48);
        int state = c.in.readByte();
        if (!c.state.users.containsKey(account)) {
            c.fail(AccountHandlers.NO_ACCOUNT);
            return;
        }
        if (state == 0) me(c).follows.add(account);
        else me(c).follows.remove(account);
        c.out.str(account, 48);
        c.out.writeByte(state);
    }

    /** Writes a book's fields in the order a request's parse() reads them; rt is the recommend type for "rt". */
    static void book(Backend.Call c, State.Book b, String fields, int rt) throws IOException {
        State s = c.state;
        BookState bs = s.bookState;
        BookState.Reader r = me(c);
        State.User author = s.users.get(b.author());
        Wire.Out o = c.out;
        for (String f : fields.split(" ")) {
            switch (f) {
                case "id" -> o.writeLong(b.id());
                case "name" -> o.str(b.title(), 64);
                case "cover", "avatar" -> o.str("", 128);
                case "desc" -> o.str(b.intro(), 3072);
                case "cid" -> o.writeLong(b.category());
                case "cname" -> o.str(category(c, b), 64);
                case "color" -> o.str(COLORS[b.category() % COLORS.length], 7);
                case "score" -> o.str(String.format(Locale.ROOT, "%.1f", score(c, b.id())), 8);
                case "scoreN" -> o.writeLong(ratings(c, b.id()).size());
                case "hot" -> o.writeLong(hot(c, b.id()));
                case "day7" -> o.writeLong(day7(c, b.id()));
                case "reply" -> o.writeLong(bs.comments.stream().filter(x -> x.book == b.id() && !x.deleted).count());
                case "love" -> o.writeLong(bs.readers.values().stream().filter(x -> x.liked.contains(b.id())).count());
                case "isLove" -> o.writeByte(r.liked.contains(b.id()) ? 1 : 0);
                case "end" -> o.writeByte(b.finished() ? 1 : 0);
                case "rt" -> o.writeByte(rt);
                case "acct" -> o.str(b.author(), 48);
                case "nick" -> o.str(nick(s, b.author()), 64);
                case "isAuthor" -> o.writeByte(author != null && author.author ? 1 : 0);
                case "labels" -> {
                    StringBuilder json = new StringBuilder();
                    bs.labels.getOrDefault(b.id(), Map.of()).forEach((id, l) -> json.append(json.length() == 0 ? "[" : ",")
                            .append("{\"bookid\":").append(b.id()).append(",\"lableid\":").append(id).append(",\"lable\":").append(Backend.quote(l)).append('}'));
                    o.str(json.length() == 0 ? "" : json + "]", 2048);
                }
                case "win" -> o.writeByte(bs.awards.contains(b.id()) ? 1 : 0);
                case "search" -> o.writeLong(bs.searches.getOrDefault(b.id(), 0L));
                case "chapters" -> o.writeLong(b.chapters().size());
                case "updated" -> o.writeLong(updated(c, b));
                case "shelf" -> o.writeByte(r.shelf.contains(b.id()) ? 0 : 1);
                case "myScore" -> o.writeShort(ratings(c, b.id()).stream().filter(x -> x.account.equals(c.account)).mapToInt(x -> x.score).findFirst().orElse(0));
                case "follow" -> o.writeByte(r.follows.contains(b.author()) ? 0 : 1);
                case "share" -> o.writeLong(bs.shares.getOrDefault(b.id(), 0L));
                case "shelfN" -> o.writeLong(shelved(c, b.id()));
                case "action" -> {
                    BookState.Event e = bs.events.values().stream().filter(x -> x.books().contains(b.id())).findFirst().orElse(null);
                    o.writeLong(e == null ? 0 : e.id());
                    o.str(e == null ? "" : e.title(), 128).str(e == null ? "" : url(c, e.url()), 128);
                }
                default -> throw new IllegalArgumentException("book field " + f);
            }
        }
    }

    static BookState.Reader me(Backend.Call c) { return c.state.bookState.reader(c.account); }

    static String nick(State s, String account) {
        State.User u = s.users.get(account);
        return u == null ? "" : u.nickname;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    /** Page p (from 0) of 10 items. */
    static <T> List<T> page(List<T> all, int p) {
        int from = Math.max(p, 0) * 10;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + 10));
    }

    static long updated(Backend.Call c, State.Book b) {
        return b.chapters().stream().mapToLong(ch -> c.state.bookState.chapterTime(c.state, ch)).max().orElse(0);
    }

    private static String url(Backend.Call c, String url) { return url.startsWith("/") ? c.backend.baseUrl() + url : url; }

    private static String category(Backend.Call c, State.Book b) {
        State.Category k = c.state.categories.get(b.category());
        return k == null ? "" : k.name();
    }

    private static List<BookState.Comment> ratings(Backend.Call c, long book) {
        return c.state.bookState.comments.stream().filter(x -> x.book == book && x.score > 0 && !x.deleted).toList();
    }

    private static double score(Backend.Call c, long book) { return ratings(c, book).stream().mapToInt(x -> x.score).average().orElse(0); }

    private static long hot(Backend.Call c, long book) { return c.state.bookState.views.getOrDefault(book, List.of()).size(); }

    private static long day7(Backend.Call c, long book) {
        return c.state.bookState.views.getOrDefault(book, List.of()).stream().filter(t -> t > now() - 7 * 86400).count();
    }

    private static long shelved(Backend.Call c, long book) {
        return c.state.bookState.readers.values().stream().filter(x -> x.shelf.contains(book)).count();
    }

    private static List<State.Book> top(Backend.Call c, Predicate<State.Book> p, Comparator<State.Book> order, int n) {
        return c.state.books.values().stream().filter(p).sorted(order).limit(n).toList();
    }

    /** Highest key first, then by id. */
    private static Comparator<State.Book> by(ToLongFunction<State.Book> key) {
        return Comparator.comparingLong((State.Book b) -> -key.applyAsLong(b)).thenComparingLong(State.Book::id);
    }

    private static Comparator<State.Book> byHot(Backend.Call c) { return by(b -> hot(c, b.id())); }

    private static Comparator<State.Book> byScore(Backend.Call c) { return by(b -> Math.round(score(c, b.id()) * 100)); }
}
