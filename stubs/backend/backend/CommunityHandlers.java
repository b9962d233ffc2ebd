// Part of the stand-in for the app's backend: moments, talks and their posts, whom to follow, follow lists, guestbooks, a user's books.
package backend;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class CommunityHandlers {
    static final int NOT_FOUND = 15404, NOT_OWNER = 15403;

    private CommunityHandlers() {}

    static void register(Backend b) {
        b.on(0x2842, 0x2843, 15254, CommunityHandlers::moments);
        b.on(0x2880, 0x2881, 15293, CommunityHandlers::moment);
        b.on(0x2840, 0x2841, 15252, CommunityHandlers::publishMoment);
        b.on(0x2876, 0x2877, 0x3bb9, CommunityHandlers::deleteMoment);
        b.on(0x2844, 0x2845, 15256, CommunityHandlers::likeMoment);
        b.on(0x2848, 0x2849, 15260, CommunityHandlers::momentReplies);
        b.on(0x2846, 0x2847, 15258, CommunityHandlers::replyMoment);
        b.on(0x2852, 0x2853, 0x3BA0, CommunityHandlers::talks);
        b.on(0x2868, 0x2869, 15281, CommunityHandlers::talk);
        b.on(0x2856, 0x2857, 0x3BA4, CommunityHandlers::joinTalk);
        b.on(0x2902, 0x2903, 15266, CommunityHandlers::talkPosts);
        b.on(0x2904, 0x2905, 15283, CommunityHandlers::talkPost);
        b.on(0x2906, 0x2907, 15270, CommunityHandlers::publishTalkPost);
        b.on(0x2860, 0x2861, 15272, CommunityHandlers::likeTalkPost);
        b.on(0x2864, 0x2865, 0x3BAD, CommunityHandlers::talkComments);
        b.on(0x2862, 0x2863, 15274, CommunityHandlers::commentTalkPost);
        b.on(0x2866, 0x2867, 15279, CommunityHandlers::likeTalkComment);
        b.on(0x2850, 0x2851, 0x3B9E, CommunityHandlers::recommendUsers);
        b.on(0x3102, 0x3103, 13027, CommunityHandlers::friends);
        b.on(0x2658, 0x2659, 15131, CommunityHandlers::leaveMessage);
        b.on(0x2796, 0x2797, 15222, CommunityHandlers::messages);
        b.on(0x2698, 0x2699, 15157, CommunityHandlers::likeMessage);
        b.on(0x2672, 0x2673, 15127, CommunityHandlers::userBooks);
        b.on(0x2792, 0x2793, 0x3B72, CommunityHandlers::userShelf);
        b.on(0x2872, 0x2873, 0x3bb5, CommunityHandlers::followedLists);
        b.on(0x2882, 0x2883, 0x3BBE, CommunityHandlers::discussedBooks);
        b.on(0x2884, 0x2885, 0x3bbf, CommunityHandlers::userDiscussions);
        b.on(0x2816, 0x2817, 14012, CommunityHandlers::myComments);
        b.on(0x2566, 0x2567, 15066, CommunityHandlers::deleteMyComment);
    }

    /** UserDynamicsRequest: an account's moments, or (account "") those of the people the caller follows and the caller's own. */
    static void moments(Backend.Call c) throws IOException {
        String account = c.in.str(48);
        int page = c.in.readShort();
        Set<String> following = People.following(c.state, c.account);
        List<People.Post> all = posts(c, p -> p.talk == 0 && (account.isEmpty() ? following.contains(p.account) || p.account.equals(c.account) : p.account.equals(account)));
        c.out.writeInt(following.size());
        c.out.str(account, 48);
        c.out.writeShort(page);
        List<People.Post> list = People.page(all, page);
        c.out.writeShort(list.size());
        for (People.Post p : list) moment(c, p);
    }

    /** DynamicDetailRequest. */
    static void moment(Backend.Call c) throws IOException {
        People.Post p = find(c, c.in.readLong(), false);
        if (p != null) moment(c, p);
    }

    /** PublishPostRequest: a moment, the PublishBean JSON (txt, url = fid of an uploaded image). */
    static void publishMoment(Backend.Call c) throws IOException {
        c.in.readByte();
        String json = c.in.str(2048);
        if (validBody(c, json)) {
            c.state.people.post(0, c.account, "", json);
            c.state.people.task(c.account, "post");
        }
    }

    /** DeletePostRequest: only the author deletes a moment or talk post. */
    static void deleteMoment(Backend.Call c) throws IOException {
        long id = c.in.readLong();
        People.Post p = c.state.people.posts.get(id);
        if (p == null) c.fail(NOT_FOUND);
        else if (!p.account.equals(c.account)) c.fail(NOT_OWNER);
        else {
            c.state.people.posts.remove(id);
            c.out.writeLong(id);
        }
    }

    /** FollowUserRequest: like (0) or unlike a moment (reply id 0) or one of its replies. */
    static void likeMoment(Backend.Call c) throws IOException {
        People.Post p = find(c, c.in.readLong(), false);
        long replyId = c.in.readLong();
        int flag = c.in.readByte();
        People.Comment r = p == null || replyId == 0 ? null : comment(c, p, replyId);
        if (p == null || replyId != 0 && r == null) return;
        Set<String> likes = r == null ? p.likes : r.likes;
        if (flag == 0) likes.add(c.account);
        else likes.remove(c.account);
        c.out.writeLong(likes.size());
        c.out.writeLong(replyId == 0 ? p.id : replyId);
        c.out.writeByte(flag);
    }

    /** PostReplyListRequest: a moment's replies, oldest first. */
    static void momentReplies(Backend.Call c) throws IOException {
        People.Post p = find(c, c.in.readLong(), false);
        int page = c.in.readShort();
        if (p == null) return;
        c.out.writeLong(p.id);
        c.out.writeShort(page);
        List<People.Comment> list = People.page(p.comments, page);
        c.out.writeShort(list.size());
        for (People.Comment r : list) {
            c.out.writeLong(r.id);
            who(c, r.account);
            c.out.str(r.text, 2048);
            c.out.writeLong(r.time);
            c.out.writeLong(r.likes.size());
            c.out.writeByte(r.likes.contains(c.account) ? 0 : 1);
        }
    }

    /** ReplyPostRequest: a reply to a moment. */
    static void replyMoment(Backend.Call c) throws IOException {
        People.Post p = find(c, c.in.readLong(), false);
        String text = c.in.str(2048);
        People.Comment r = p == null ? null : addComment(c, p, text, "");
        if (r == null) return;
        c.out.writeLong(p.id);
        c.out.writeLong(r.time);
        c.out.writeLong(r.id);
    }

    /** TopicListRequest: all talks (account "") or the talks an account joined. */
    static void talks(Backend.Call c) throws IOException {
        String account = c.in.str(48);
        int page = c.in.readShort();
        boolean hidden = !account.isEmpty() && !account.equals(c.account) && c.state.people.off(account, "myTalk");
        List<People.Talk> all = c.state.people.talks.values().stream().filter(t -> !hidden && (account.isEmpty() || t.members.contains(account))).toList();
        c.out.str(account, 48);
        c.out.writeShort(page);
        List<People.Talk> list = People.page(all, page);
        c.out.writeShort(list.size());
        for (People.Talk t : list) talk(c, t);
    }

    /** TopicDetailRequest. */
    static void talk(Backend.Call c) throws IOException {
        People.Talk t = c.state.people.talks.get(c.in.readLong());
        if (t == null) c.fail(NOT_FOUND);
        else talk(c, t);
    }

    /** BookFlagRequest: join (0) or leave a talk. */
    static void joinTalk(Backend.Call c) throws IOException {
        People.Talk t = c.state.people.talks.get(c.in.readLong());
        int flag = c.in.readByte();
        if (t == null) c.fail(NOT_FOUND);
        else if (flag == 0) t.members.add(c.account);
        else t.members.remove(c.account);
    }

    /** UserPostListRequest: talk posts of one talk (or all, talk 0), optionally of one account, newest first (none pinned). */
    static void talkPosts(Backend.Call c) throws IOException {
        String account = c.in.str(48);
        long talk = c.in.readLong();
        int page = c.in.readShort();
        List<People.Post> all = posts(c, p -> p.talk != 0 && (talk == 0 || p.talk == talk) && (account.isEmpty() || p.account.equals(account)));
        c.out.str(account, 48);
        c.out.writeLong(talk);
        c.out.writeShort(page);
        List<People.Post> list = People.page(all, page);
        c.out.writeShort(list.size());
        for (People.Post p : list) talkPost(c, p);
    }

    /** TopicDetailRequest2: one talk post. */
    static void talkPost(Backend.Call c) throws IOException {
        People.Post p = find(c, c.in.readLong(), true);
        if (p != null) talkPost(c, p);
    }

    /** PublishPostRequest2: a post in a talk: title and body (contentType 0 text, 1 PublishBean JSON). */
    static void publishTalkPost(Backend.Call c) throws IOException {
        People.Talk t = c.state.people.talks.get(c.in.readLong());
        String title = c.in.str(256);
        String body = c.in.longStr(5120);
        int type = c.in.readByte();
        if (t == null) c.fail(NOT_FOUND);
        else if (type == 1 ? validBody(c, body) : !body.isBlank()) {
            People.Post p = c.state.people.post(t.id, c.account, title, body);
            p.type = type;
            c.state.people.task(c.account, "post");
            c.out.writeLong(t.id);
            c.out.writeLong(p.time);
            c.out.writeLong(p.id);
        } else c.fail(Backend.ERROR);
    }

    /** SetFollowRequest: like (0) or unlike a talk post. */
    static void likeTalkPost(Backend.Call c) throws IOException {
        People.Post p = find(c, c.in.readLong(), true);
        int flag = c.in.readByte();
        if (p == null) return;
        if (flag == 0) p.likes.add(c.account);
        else p.likes.remove(c.account);
        c.out.writeLong(p.likes.size());
        c.out.writeByte(flag);
    }

    /** TalkPostListRequest: a talk post's comments, newest first. */
    static void talkComments(Backend.Call c) throws IOException {
        People.Post p = find(c, c.in.readLong(), true);
        int page = c.in.readShort();
        if (p == null) return;
        c.out.writeLong(p.id);
        c.out.writeShort(page);
        List<People.Comment> list = People.page(People.reversed(p.comments), page);
        c.out.writeShort(list.size());
        for (People.Comment r : list) {
            c.out.writeLong(r.id);
            who(c, r.account);
            c.out.str(r.text, 2048);
            c.out.writeLong(r.time);
            c.out.writeLong(r.likes.size());
            c.out.writeByte(r.likes.contains(c.account) ? 0 : 1);
            c.out.str(r.to, 48).str(r.to.isEmpty() ? "" : nick(c, r.to), 64);
        }
    }

    /** TalkPostRequest: a comment on a talk post, or (reply id) an answer to one of its comments. */
    static void commentTalkPost(Backend.Call c) throws IOException {
        People.Post p = find(c, c.in.readLong(), true);
        long replyId = c.in.readLong();
        String text = c.in.str(2048);
        if (p == null) return;
        People.Comment to = replyId == 0 ? null : comment(c, p, replyId);
        if (replyId != 0 && to == null) return;
        People.Comment r = addComment(c, p, text, to == null ? "" : to.account);
        if (r == null) return;
        c.out.writeLong(p.id);
        c.out.writeLong(replyId);
        c.out.writeLong(r.time);
        c.out.writeLong(r.id);
    }

    /** ForumToggleRequest: like (0) or unlike a comment of a talk post. */
    static void likeTalkComment(Backend.Call c) throws IOException {
        People.Post p = find(c, c.in.readLong(), true);
        long id = c.in.readLong();
        int flag = c.in.readByte();
        People.Comment r = p == null ? null : comment(c, p, id);
        if (r == null) return;
        if (flag == 0) r.likes.add(c.account);
        else r.likes.remove(c.account);
        c.out.writeLong(r.likes.size());
        c.out.writeLong(id);
        c.out.writeByte(flag);
    }

    /** RecommendUsersRequest: registered people the caller does not follow yet, authors and the most followed first. */
    static void recommendUsers(Backend.Call c) throws IOException {
        Set<String> following = People.following(c.state, c.account);
        List<State.User> list = c.state.users.values().stream()
                .filter(u -> !u.guest && !u.account.equals(c.account) && !following.contains(u.account))
                .sorted(Comparator.comparing((State.User u) -> !u.author).thenComparing(u -> -People.fans(c.state, u.account).size())).limit(20).toList();
        c.out.writeShort(list.size());
        for (State.User u : list) {
            who(c, u.account);
            c.out.writeLong(bookCount(c, u.account));
            c.out.writeInt(People.fans(c.state, u.account).size());
        }
    }

    /** FriendListRequest: whom an account follows (relation 0) or its followers (1); hidden from others by the privacy switch. */
    static void friends(Backend.Call c) throws IOException {
        String account = c.in.str(48);
        int relation = c.in.readByte();
        c.in.readByte();
        int page = c.in.readShort();
        boolean hidden = !account.equals(c.account) && c.state.people.off(account, "myFollow");
        List<String> all = hidden ? List.of() : relation == 0 ? People.following(c.state, account).stream().sorted().toList() : People.fans(c.state, account);
        Set<String> mine = People.following(c.state, c.account);
        c.out.writeShort(page);
        List<String> list = People.page(all.stream().filter(c.state.users::containsKey).toList(), page);
        c.out.writeShort(list.size());
        for (String a : list) {
            who(c, a);
            c.out.writeByte(c.state.users.get(a).author ? 1 : 0);
            c.out.writeInt(People.following(c.state, a).size());
            c.out.writeInt(People.fans(c.state, a).size());
            c.out.writeByte(mine.contains(a) ? 1 : 0);
            c.out.writeLong(0);
            c.out.writeLong(0);
            c.out.writeLong(0);
            c.out.writeLong(bookCount(c, a));
        }
    }

    /** SendMessageRequest: a message on an account's guestbook. */
    static void leaveMessage(Backend.Call c) throws IOException {
        String board = c.in.str(48);
        String text = c.in.str(2048);
        if (!c.state.users.containsKey(board)) c.fail(AccountHandlers.NO_ACCOUNT);
        else if (text.isBlank()) c.fail(Backend.ERROR);
        else {
            People.Message m = new People.Message();
            m.id = c.state.people.id(); m.time = People.now(); m.board = board; m.account = c.account; m.text = text;
            c.state.people.messages.add(m);
            c.out.writeLong(m.id);
            c.out.writeLong(m.time);
        }
    }

    /** ReplyListRequest: an account's guestbook, newest first; hidden from others by the privacy switch. */
    static void messages(Backend.Call c) throws IOException {
        String board = c.in.str(48);
        int type = c.in.readByte();
        int page = c.in.readShort();
        boolean hidden = !board.equals(c.account) && c.state.people.off(board, "myMsgBoard");
        List<People.Message> all = c.state.people.messages.stream().filter(m -> !hidden && m.board.equals(board)).toList();
        c.out.str(board, 48);
        c.out.writeByte(type);
        c.out.writeShort(page);
        List<People.Message> list = People.page(People.reversed(all), page);
        c.out.writeShort(list.size());
        for (People.Message m : list) {
            c.out.writeLong(m.id);
            who(c, m.account);
            c.out.writeByte(c.state.users.get(m.account).author ? 1 : 0);
            c.out.str(m.text, 2048);
            c.out.writeLong(m.time);
            c.out.writeLong(m.likes.size());
            c.out.writeByte(m.likes.contains(c.account) ? 1 : 0);
        }
    }

    /** FollowRequest: like (1) or unlike a guestbook message. */
    static void likeMessage(Backend.Call c) throws IOException {
        long id = c.in.readLong();
        int flag = c.in.readByte();
        People.Message m = c.state.people.messages.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (m == null) c.fail(NOT_FOUND);
        else if (flag == 1) m.likes.add(c.account);
        else m.likes.remove(c.account);
    }

    /** UserBookListRequest: an author's books in the store. */
    static void userBooks(Backend.Call c) throws IOException {
        String account = c.in.str(48);
        int page = c.in.readShort();
        List<State.Book> list = People.page(c.state.books.values().stream().filter(b -> b.author().equals(account)).toList(), page);
        c.out.str(account, 48);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (State.Book b : list) {
            People.Work w = c.state.people.work(c.state, b.id());
            c.out.writeLong(b.id());
            c.out.str(b.title(), 64).str(w.fid, 128);
            BookHandlers.book(c, b, "desc cname color cid score hot reply love end", 0);
            c.out.writeByte(0);
            BookHandlers.book(c, b, "isLove", 0);
            c.out.writeLong(w.chapters.stream().filter(ch -> ch.state != People.ONLINE).count());
            BookHandlers.book(c, b, "chapters updated labels", 0);
        }
    }

    /** BookListRequest2: the books on an account's shelf (what it reads); hidden from others by the privacy switch. */
    static void userShelf(Backend.Call c) throws IOException {
        String account = c.in.str(48);
        boolean hidden = !account.equals(c.account) && c.state.people.off(account, "myRead");
        List<State.Book> list = hidden ? List.of() : c.state.bookState.reader(account).shelf.stream().map(c.state.books::get).filter(b -> b != null).toList();
        c.out.str(account, 48);
        c.out.writeShort(list.size());
        for (State.Book b : list) {
            c.out.writeLong(b.id());
            c.out.str(b.title(), 64).str(cover(c, b.id()), 128);
        }
    }

    /** BooklistsRequest: the book lists the caller follows. */
    static void followedLists(Backend.Call c) throws IOException {
        BookState bs = c.state.bookState;
        List<BookState.BookList> list = bs.lists.values().stream().filter(l -> l.follows.contains(c.account) && (l.open || l.account.equals(c.account))).toList();
        c.out.writeShort(list.size());
        for (BookState.BookList l : list) {
            c.out.writeLong(l.id);
            c.out.str(l.title, 256).str(l.desc, 3072);
            c.out.writeLong(l.books.size());
            c.out.writeLong(l.likes.size());
            c.out.writeLong(bs.listComments.stream().filter(x -> x.list == l.id && !x.deleted).count());
            c.out.writeLong(l.follows.size());
            List<Long> ids = List.copyOf(l.books.keySet());
            for (int i = 0; i < 3; i++) c.out.str(i < ids.size() ? cover(c, ids.get(i)) : "", 128);
            c.out.writeByte(l.likes.contains(c.account) ? 0 : 1);
            c.out.writeByte(0);
            c.out.writeByte(l.open ? 0 : 1);
        }
    }

    /** FollowedBooksRequest: the books whose discussion area the caller takes part in, with how many people discuss there. */
    static void discussedBooks(Backend.Call c) throws IOException {
        int page = c.in.readShort();
        List<BookState.Comment> talk = c.state.bookState.comments.stream().filter(x -> !x.deleted && x.chapter == 0 && x.score == 0).toList();
        List<State.Book> all = talk.stream().filter(x -> x.account.equals(c.account)).map(x -> c.state.books.get(x.book)).filter(b -> b != null).distinct().toList();
        List<State.Book> list = People.page(all, page);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (State.Book b : list) {
            c.out.writeLong(b.id());
            c.out.str(b.title(), 64).str(cover(c, b.id()), 128);
            c.out.writeLong(talk.stream().filter(x -> x.book == b.id()).map(x -> x.account).distinct().count());
        }
    }

    /** UserDiscussionsRequest: an account's book discussions, newest first; hidden from others by the privacy switch. */
    static void userDiscussions(Backend.Call c) throws IOException {
        c.in.str(64);
        String account = c.in.str(48);
        int page = c.in.readShort();
        boolean hidden = !account.equals(c.account) && c.state.people.off(account, "myDiscussion");
        List<BookState.Comment> all = c.state.bookState.comments.stream()
                .filter(x -> !hidden && x.account.equals(account) && !x.deleted && x.chapter == 0 && x.parent == 0 && x.score == 0 && c.state.books.containsKey(x.book))
                .sorted(Comparator.comparingLong((BookState.Comment x) -> -x.time)).toList();
        c.out.str(account, 48);
        c.out.writeShort(page);
        List<BookState.Comment> list = People.page(all, page);
        c.out.writeShort(list.size());
        for (BookState.Comment x : list) {
            State.Book b = c.state.books.get(x.book);
            c.out.writeLong(x.id);
            c.out.str(x.content, 2048);
            c.out.writeLong(x.time);
            c.out.writeLong(x.likes.size());
            c.out.writeByte(x.likes.contains(c.account) ? 1 : 0);
            c.out.writeLong(replies(c, x));
            c.out.str("0", 8);
            c.out.writeLong(b.id());
            c.out.str(b.title(), 64).str(cover(c, b.id()), 128).str(nick(c, b.author()), 64);
            BookHandlers.book(c, b, "cid cname color", 0);
        }
    }

    /** BookDetailListRequest: the caller's comments of one kind (0 on books, 1 on chapters, 2 on paragraphs), page by page. */
    static void myComments(Backend.Call c) throws IOException {
        c.in.str(64);
        int kind = c.in.readShort();
        long page = c.in.readLong();
        BookState bs = c.state.bookState;
        List<BookState.Comment> all = bs.comments.stream().filter(x -> x.account.equals(c.account) && !x.deleted && c.state.books.containsKey(x.book)
                && (kind == 0 ? x.chapter == 0 : kind == 1 ? x.chapter != 0 && x.paragraph == 0 : x.paragraph != 0))
                .sorted(Comparator.comparingLong((BookState.Comment x) -> -x.time)).toList();
        List<BookState.Comment> list = People.page(all, (int) page);
        c.out.writeShort(kind);
        c.out.writeLong(page);
        c.out.writeShort(list.size());
        for (BookState.Comment x : list) {
            State.Book b = c.state.books.get(x.book);
            List<Long> ids = b.chapters().stream().map(State.Chapter::id).toList();
            BookState.Comment parent = x.parent == 0 ? null : bs.comments.stream().filter(y -> y.id == x.parent).findFirst().orElse(null);
            BookState.Comment root = parent;
            while (root != null && root.parent != 0) {
                long up = root.parent;
                root = bs.comments.stream().filter(y -> y.id == up).findFirst().orElse(null);
            }
            c.out.writeLong(x.id);
            c.out.str(x.content, 2048);
            c.out.writeLong(x.time);
            c.out.writeLong(x.likes.size());
            c.out.writeLong(replies(c, x));
            c.out.writeLong(b.id());
            c.out.str(b.title(), 64).str(cover(c, b.id()), 128).str(String.valueOf(x.score), 8);
            c.out.writeLong(0);
            c.out.writeLong(ids.indexOf(x.chapter) + 1);
            c.out.str(ids.contains(x.chapter) ? b.chapters().get(ids.indexOf(x.chapter)).title() : "", 256);
            c.out.writeLong(root == null ? 0 : root.id);
            c.out.str("", 48).str(parent == null ? "" : nick(c, parent.account), 64).str("", 128).str(parent == null ? "" : parent.content, 2048);
            c.out.writeLong(0);
            c.out.writeLong(0);
            c.out.str("", 48).str("", 64);
        }
    }

    /** DeleteBookRequest: deletes one of the caller's comments. */
    static void deleteMyComment(Backend.Call c) throws IOException {
        c.in.readByte();
        BookState.Comment x = c.state.bookState.comment(c.in.readLong());
        if (x == null) c.fail(NOT_FOUND);
        else if (!x.account.equals(c.account)) c.fail(NOT_OWNER);
        else x.deleted = true;
    }

    private static long replies(Backend.Call c, BookState.Comment x) {
        return c.state.bookState.comments.stream().filter(y -> y.parent == x.id && !y.deleted).count();
    }

    private static String cover(Backend.Call c, long book) {
        People.Work w = c.state.people.works.get(book);
        return w == null ? "" : w.fid;
    }

    private static void moment(Backend.Call c, People.Post p) throws IOException {
        c.out.writeLong(p.id);
        c.out.writeByte(0);
        c.out.str(p.body, 2048);
        who(c, p.account);
        c.out.writeLong(p.time);
        c.out.writeLong(p.likes.size());
        c.out.writeByte(p.likes.contains(c.account) ? 0 : 1);
        c.out.writeLong(p.comments.size());
    }

    private static void talkPost(Backend.Call c, People.Post p) throws IOException {
        c.out.writeLong(p.id);
        c.out.writeLong(p.talk);
        c.out.str(c.state.people.talks.get(p.talk).name, 256);
        who(c, p.account);
        c.out.str(p.title, 256).longStr(p.body, 5120);
        c.out.writeByte(p.type);
        c.out.writeLong(p.time);
        c.out.writeLong(p.likes.size());
        c.out.writeByte(p.likes.contains(c.account) ? 0 : 1);
        c.out.writeLong(p.comments.size());
        c.out.writeByte(0);
    }

    private static void talk(Backend.Call c, People.Talk t) throws IOException {
        c.out.writeLong(t.id);
        c.out.str(t.name, 256).str(t.cover, 128).str(t.desc, 2048);
        c.out.writeLong(t.time);
        c.out.writeLong(c.state.people.posts.values().stream().filter(p -> p.talk == t.id).count());
        c.out.writeLong(t.members.size());
        c.out.writeByte(t.members.contains(c.account) ? 0 : 1);
    }

    /** Account, nickname and avatar fid, as most lists carry them. */
    static void who(Backend.Call c, String account) throws IOException {
        c.out.str(account, 48).str(nick(c, account), 64).str(c.state.people.profile(account).fid, 128);
    }

    private static String nick(Backend.Call c, String account) {
        State.User u = c.state.users.get(account);
        return u == null ? "" : u.nickname;
    }

    private static long bookCount(Backend.Call c, String account) {
        return c.state.books.values().stream().filter(b -> b.author().equals(account)).count();
    }

    private static List<People.Post> posts(Backend.Call c, java.util.function.Predicate<People.Post> which) {
        return c.state.people.posts.values().stream().filter(which)
                .sorted(Comparator.comparingLong((People.Post p) -> -p.id)).toList();
    }

    private static People.Post find(Backend.Call c, long id, boolean inTalk) {
        People.Post p = c.state.people.posts.get(id);
        if (p == null || (p.talk != 0) != inTalk) {
            c.fail(NOT_FOUND);
            return null;
        }
        return p;
    }

    private static People.Comment comment(Backend.Call c, People.Post p, long id) {
        People.Comment r = p.comments.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (r == null) c.fail(NOT_FOUND);
        return r;
    }

    private static People.Comment addComment(Backend.Call c, People.Post p, String text, String to) {
        if (text.isBlank()) {
            c.fail(Backend.ERROR);
            return null;
        }
        People.Comment r = new People.Comment();
        r.id = c.state.people.id(); r.time = People.now(); r.account = c.account; r.text = text; r.to = to;
        p.comments.add(r);
        return r;
    }

    /** A PublishBean body needs text or an image, and the image must have been uploaded to the FILE host. */
    private static boolean validBody(Backend.Call c, String json) {
        String url = People.jsonStr(json, "url");
        boolean ok = json.strip().startsWith("{") && !(People.jsonStr(json, "txt").isBlank() && url.isEmpty()) && (url.isEmpty() || c.state.files.containsKey(url));
        if (!ok) c.fail(Backend.ERROR);
        return ok;
    }
}
