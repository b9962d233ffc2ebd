// Part of the stand-in for the app's backend: notice requests.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class NoticeHandlers {
    private NoticeHandlers() {}

    static void register(Backend b) {
        b.on(0x2575, 0x2559, 0x3AD2, NoticeHandlers::newNotices);
    }

    /**
     * NoticeListRequest2: the system notices this account has not received yet (unless switched off), then its own
     * notices: those queued for it and those for what other people did to its things since the last call.
     */
    static void newNotices(Backend.Call c) throws IOException {
        c.in.str(64);
        Set<Long> sent = c.state.noticesSent.computeIfAbsent(c.account, k -> new HashSet<>());
        List<State.Notice> fresh = c.state.notices.stream().filter(n -> !sent.contains(n.id())).toList();
        fresh.forEach(n -> sent.add(n.id()));
        if (c.state.people.off(c.account, "system")) fresh = List.of();
        derive(c);
        List<People.Mail> mail = c.state.people.inbox.getOrDefault(c.account, List.of());
        c.state.people.inbox.remove(c.account);
        c.out.writeShort(fresh.size() + mail.size());
        for (State.Notice n : fresh) {
            c.out.writeLong(n.id());
            c.out.writeLong(n.type());
            c.out.str("{\"title\":" + Backend.quote(n.title()) + ",\"content\":" + Backend.quote(n.content()) + ",\"time\":\"" + n.time() + "\"}", 1024);
        }
        for (People.Mail m : mail) {
            c.out.writeLong(m.id());
            c.out.writeLong(m.type());
            c.out.str(m.json(), 1024);
        }
    }

    /** Queues notices for follows, guestbook messages, replies, likes and comments on its books by others that this account was not told of yet. */
    private static void derive(Backend.Call c) {
        State s = c.state;
        People people = s.people;
        String me = c.account;
        Set<String> seen = people.noticed.computeIfAbsent(me, k -> new HashSet<>());
        for (String fan : People.fans(s, me)) {
            if (seen.add("fan:" + fan)) people.notify(s, me, fan, 20);
        }
        for (People.Message m : people.messages) {
            if (m.board.equals(me) && seen.add("msg:" + m.id)) people.notify(s, me, m.account, 11, "content", m.text);
        }
        for (People.Post p : people.posts.values()) {
            String about = p.talk != 0 ? p.title : snippet(People.jsonStr(p.body, "txt"));
            if (p.account.equals(me)) likes(c, seen, "post:" + p.id, p.likes, 14, "lovetype", 0, "bookname", about);
            for (People.Comment r : p.comments) {
                if ((p.account.equals(me) && r.to.isEmpty() || r.to.equals(me)) && seen.add("comment:" + r.id)) {
                    people.notify(s, me, r.account, 8, "content", r.text, "bookname", about, "replyid", r.id, "chapter", "0");
                }
                if (r.account.equals(me)) likes(c, seen, "comment:" + r.id, r.likes, 14, "lovetype", 0, "bookname", snippet(r.text));
            }
        }
        BookState bs = s.bookState;
        for (BookState.Comment mine : bs.comments) {
            if (!mine.account.equals(me) || mine.deleted) continue;
            State.Book b = s.books.get(mine.book);
            String book = b == null ? "" : b.title();
            long number = b == null ? 0 : b.chapters().stream().map(State.Chapter::id).toList().indexOf(mine.chapter) + 1;
            int type = mine.chapter == 0 ? 8 : mine.paragraph == 0 ? 10 : 19;
            for (BookState.Comment r : bs.comments) {
                if (r.parent == mine.id && !r.deleted && !r.account.equals(me) && seen.add("bookComment:" + r.id)) {
                    people.notify(s, me, r.account, type, "content", r.content, "mycontent", mine.content, "tarnickname", s.users.get(me).nickname,
                            "bookid", mine.book, "bookname", book, "chapterid", mine.chapter, "chapter", String.valueOf(number),
                            "paragraph", mine.paragraph, "replyid", type == 8 ? mine.id : r.id, "messageboardid", String.valueOf(mine.id));
                }
            }
            likes(c, seen, "bookComment:" + mine.id, mine.likes, 14, "lovetype", mine.score > 0 ? 2 : mine.chapter == 0 ? 0 : 1,
                    "bookid", mine.book, "bookname", book, "chapter", String.valueOf(number), "score", String.valueOf(mine.score));
        }
        for (BookState.Comment x : bs.comments) {
            State.Book b = s.books.get(x.book);
            if (b == null || !b.author().equals(me) || x.parent != 0 || x.deleted || !seen.add("onMyBook:" + x.id)) continue;
            long number = b.chapters().stream().map(State.Chapter::id).toList().indexOf(x.chapter) + 1;
            people.notify(s, me, x.account, x.score > 0 ? 27 : x.chapter == 0 ? 21 : x.paragraph == 0 ? 22 : 23, "content", x.content,
                    "bookid", x.book, "bookname", b.title(), "chapterid", x.chapter, "chapter", String.valueOf(number), "paragraph", x.paragraph,
                    "replyid", x.id, "score", String.valueOf(x.score));
        }
        for (BookState.BookList l : bs.lists.values()) {
            if (l.account.equals(me)) likes(c, seen, "list:" + l.id, l.likes, 25, "title", l.title, "booklistid", l.id);
            for (BookState.ListComment r : bs.listComments) {
                if (r.list != l.id || r.deleted || r.account.equals(me)) continue;
                BookState.ListComment to = r.parent == 0 ? null : bs.listComments.stream().filter(x -> x.id == r.parent).findFirst().orElse(null);
                boolean forMe = to == null ? l.account.equals(me) : to.account.equals(me);
                if (forMe && seen.add("listComment:" + r.id)) {
                    people.notify(s, me, r.account, 24, "content", r.content, "title", l.title, "booklistid", l.id,
                            "tarnickname", to == null ? "" : s.users.get(me).nickname);
                }
            }
        }
        for (BookState.ListComment mine : bs.listComments) {
            BookState.BookList l = bs.lists.get(mine.list);
            if (mine.account.equals(me) && l != null) likes(c, seen, "listComment:" + mine.id, mine.likes, 25, "title", l.title, "booklistid", l.id, "replyid", mine.id);
        }
    }

    private static void likes(Backend.Call c, Set<String> seen, String key, Set<String> likers, int type, Object... fields) {
        for (String a : new ArrayList<>(likers)) {
            if (seen.add(key + ":like:" + a)) c.state.people.notify(c.state, c.account, a, type, fields);
        }
    }

    private static String snippet(String text) { return text.length() > 30 ? text.substring(0, 30) + "…" : text; }
}
