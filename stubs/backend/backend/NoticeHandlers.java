// Part of the stand-in for the app's backend: notice requests.
package backend;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class NoticeHandlers {
    private NoticeHandlers() {}

    static void register(Backend b) {
        b.on(0x2575, 0x2559, 0x3AD2, NoticeHandlers::newNotices);
    }

    /** NoticeListRequest2: the notices this account has not received yet. */
    static void newNotices(Backend.Call c) throws IOException {
        c.in.str(64);
        Set<Long> sent = c.state.noticesSent.computeIfAbsent(c.account, k -> new HashSet<>());
        List<State.Notice> fresh = c.state.notices.stream().filter(n -> !sent.contains(n.id())).toList();
        c.out.writeShort(fresh.size());
        for (State.Notice n : fresh) {
            sent.add(n.id());
            c.out.writeLong(n.id());
            c.out.writeLong(n.type());
            c.out.str("{\"title\":" + Backend.quote(n.title()) + ",\"content\":" + Backend.quote(n.content()) + ",\"time\":\"" + n.time() + "\"}", 1024);
        }
    }
}
