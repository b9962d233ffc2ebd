// Part of the stand-in for the app's backend: coin packs and order verification, wallet records, check-in, points exchange, pet.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class WalletHandlers {
    static final int NOT_PAID = 15116, ORDER_DONE = 15117, NO_MAKE_UP_CARD = 15098, CHECKED_ALREADY = 15099, NO_POINTS = 15104,
            PET_FULL = 15190, NO_CARD = 15191, AD_EXP = 5;

    private WalletHandlers() {}

    static void register(Backend b) {
        b.on(0x2635, 0x2636, 0x3b01, WalletHandlers::skus);
        b.on(0x2649, 0x2638, 15107, WalletHandlers::verifyOrder);
        b.on(0x2645, 0x2646, 15118, WalletHandlers::recharges);
        b.on(0x2647, 0x2648, 15120, WalletHandlers::spends);
        b.on(0x2626, 0x2627, 15095, WalletHandlers::checkInInfo);
        b.on(0x2628, 0x2629, 15097, WalletHandlers::checkIn);
        b.on(0x2758, 0x2759, 15183, WalletHandlers::shop);
        b.on(0x2632, 0x2633, 15102, WalletHandlers::exchange);
        b.on(0x2630, 0x2631, 0x3afc, WalletHandlers::myPrizes);
        b.on(0x2756, 0x2757, 15181, WalletHandlers::pointsLog);
        b.on(0x2760, 0x2761, 15185, WalletHandlers::pet);
        b.on(0x2788, 0x2789, 15213, WalletHandlers::levelUp);
        b.on(0x2764, 0x2765, 15189, WalletHandlers::useCard);
        b.on(0x2762, 0x2763, 15187, WalletHandlers::tasks);
        b.on(0x2908, 0x2909, 15303, WalletHandlers::adReward);
    }

    /**
     * Play Billing never pays here: a test that "pays" hands the order over with this, and only such an order passes
     * OrderRequest's verification (once).
     */
    public static void acceptOrder(Backend b, String orderId, String purchaseToken, String sku) {
        synchronized (b.state) {
            b.state.people.orders.put(orderId, new People.Order(sku, purchaseToken));
        }
    }

    /** CategoryListRequest2: the coin packs (store product id, coins, bonus coins). */
    static void skus(Backend.Call c) throws IOException {
        c.in.str(64);
        c.out.writeShort(c.state.people.skus.size());
        for (People.Sku s : c.state.people.skus) {
            c.out.str(s.id(), 128);
            c.out.writeLong(s.coins());
            c.out.writeLong(s.gift());
        }
    }

    /** OrderRequest: credits a paid (handed-over) order's coins once; answers the new balance. */
    static void verifyOrder(Backend.Call c) throws IOException {
        String sku = c.in.str(128), price = c.in.str(128), orderId = c.in.str(256), token = c.in.str(256);
        People.Order order = c.state.people.orders.get(orderId);
        People.Sku pack = c.state.people.skus.stream().filter(s -> s.id().equals(sku)).findFirst().orElse(null);
        if (order == null || pack == null || !order.sku().equals(sku) || !order.token().equals(token)) {
            c.fail(NOT_PAID);
        } else if (!c.state.people.credited.add(orderId)) {
            c.fail(ORDER_DONE);
        } else {
            State.User u = c.state.users.get(c.account);
            u.coins += (int) (pack.coins() + pack.gift());
            c.state.people.profile(c.account).recharges.add(new People.Recharge(pack.coins() + " coins (" + price + ")", pack.coins() + pack.gift(), People.now(), u.coins));
            c.out.str(sku, 128).str(price, 128).str(orderId, 256).str(token, 256);
            c.out.writeInt(u.coins);
        }
    }

    /** BookListRequest4: coins received (recharges and rewards), newest first. */
    static void recharges(Backend.Call c) throws IOException {
        c.in.str(64);
        int page = c.in.readShort();
        List<People.Recharge> list = People.page(People.reversed(c.state.people.profile(c.account).recharges), page);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (People.Recharge r : list) {
            c.out.str(r.title(), 128);
            c.out.writeLong(r.coins());
            c.out.writeLong(r.time());
            c.out.writeLong(r.balance());
        }
    }

    /** PurchaseRecordsRequest: coins spent, newest first; the items are a JSON list (short length, no padding). */
    static void spends(Backend.Call c) throws IOException {
        c.in.str(64);
        int page = c.in.readShort();
        List<People.Spend> list = People.page(People.reversed(c.state.people.profile(c.account).spends), page);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (People.Spend s : list) {
            c.out.str(s.book(), 64);
            c.out.writeLong(s.time());
            c.out.writeLong(s.coins());
            byte[] items = s.items().getBytes(StandardCharsets.UTF_8);
            c.out.writeShort(items.length);
            c.out.write(items);
        }
    }

    /**
     * BookDetailRequest: the check-in week; opening it checks in for today (once a day). Fields: points, make-up
     * cards, week id, days checked, today's points, image, week start and end, then one record per day (type 0 to
     * come, 1 checked, 3 checked and not shown yet, 4 missed: can be made up with a card).
     */
    static void checkInInfo(Backend.Call c) throws IOException {
        c.in.str(64);
        People people = c.state.people;
        People.Profile p = people.profile(c.account);
        int today = week(c, p);
        if (!p.checked.contains(today)) grant(c, p, today);
        Wire.Out o = c.out;
        o.writeLong(p.points);
        o.writeLong(p.prizes.getOrDefault((long) People.MAKE_UP_CARD, 0L));
        o.writeLong(p.cycle);
        o.writeLong(p.checked.size());
        o.writeLong(people.days.get(today).points());
        o.str("", 128);
        o.writeLong(People.startOfDay(p.cycle));
        o.writeLong(People.startOfDay(p.cycle + people.days.size() - 1));
        o.writeShort(people.days.size());
        for (int i = 0; i < people.days.size(); i++) {
            People.Day d = people.days.get(i);
            People.Prize pr = people.prizes.get(d.prize());
            o.writeLong(i + 1);
            o.writeLong(i + 1);
            o.writeLong(d.prize());
            o.str(pr == null ? "" : pr.name(), 64).str(pr == null ? "" : pr.image(), 128);
            o.writeLong(d.points());
            o.writeByte(p.checked.contains(i) ? p.announce == i ? 3 : 1 : i < today ? 4 : 0);
        }
        p.announce = -1;
    }

    /** ReportReadingRequest: kind 2 makes up a missed day of this week with a make-up card; otherwise checks in for today. */
    static void checkIn(Backend.Call c) throws IOException {
        c.in.str(64);
        long week = c.in.readLong(), day = c.in.readLong();
        int kind = c.in.readByte();
        People.Profile p = c.state.people.profile(c.account);
        int today = week(c, p), i = (int) day - 1;
        if (kind != 2) {
            if (p.checked.contains(today)) c.fail(CHECKED_ALREADY);
            else grant(c, p, today);
        } else if (week != p.cycle || i < 0 || i >= today || p.checked.contains(i)) {
            c.fail(Backend.ERROR);
        } else if (p.prizes.getOrDefault((long) People.MAKE_UP_CARD, 0L) == 0) {
            c.fail(NO_MAKE_UP_CARD);
        } else {
            p.prizes.merge((long) People.MAKE_UP_CARD, -1L, Long::sum);
            grant(c, p, i);
        }
        c.out.writeLong(week);
        c.out.writeLong(day);
        c.out.writeByte(kind);
    }

    /** DownloadListRequest: the caller's points, then the prizes points can be exchanged for (cost in points); all fit one page. */
    static void shop(Backend.Call c) throws IOException {
        int first = c.in.readShort();
        List<People.Prize> list = c.state.people.prizes.values().stream().filter(x -> x.cost() > 0).toList();
        c.out.writeShort(first);
        c.out.writeLong(c.state.people.profile(c.account).points);
        c.out.writeShort(list.size());
        for (People.Prize x : list) {
            c.out.writeLong(x.id());
            c.out.str(x.name(), 64).str(x.image(), 128);
            c.out.writeLong(x.cost());
        }
    }

    /** GetIdRequest: exchanges points for a prize; answers the points left. */
    static void exchange(Backend.Call c) throws IOException {
        c.in.str(64);
        People.Prize x = c.state.people.prizes.get(c.in.readLong());
        People.Profile p = c.state.people.profile(c.account);
        if (x == null || x.cost() == 0) {
            c.fail(CommunityHandlers.NOT_FOUND);
        } else if (p.points < x.cost()) {
            c.fail(NO_POINTS);
        } else {
            p.points -= x.cost();
            p.log.add(new People.Log(People.now(), -x.cost(), 0, "Exchange: " + x.name(), "", p.points));
            prize(c, p, x, "Exchange");
            c.out.writeLong(p.points);
        }
    }

    /** BookListRequest: the prizes held (page 0), or every experience card with its count (page 1); first the points. */
    static void myPrizes(Backend.Call c) throws IOException {
        c.in.str(64);
        int kind = c.in.readShort();
        People.Profile p = c.state.people.profile(c.account);
        List<People.Prize> list = c.state.people.prizes.values().stream()
                .filter(x -> kind == 1 ? x.exp() > 0 : p.prizes.getOrDefault(x.id(), 0L) > 0).toList();
        c.out.writeLong(p.points);
        c.out.writeShort(kind);
        c.out.writeShort(list.size());
        for (People.Prize x : list) {
            c.out.writeLong(x.id());
            c.out.str(x.name(), 64).str(x.image(), 128);
            c.out.writeLong(p.prizes.getOrDefault(x.id(), 0L));
        }
    }

    /** CategoryListRequest: the points record, newest first (prize 0 = points, else the prize received). */
    static void pointsLog(Backend.Call c) throws IOException {
        int page = c.in.readShort();
        List<People.Log> list = People.page(People.reversed(c.state.people.profile(c.account).log), page);
        c.out.writeShort(page);
        c.out.writeShort(list.size());
        for (People.Log l : list) {
            c.out.writeLong(l.balance());
            c.out.writeLong(l.prize());
            c.out.str(l.title(), 64).str(l.image(), 128);
            c.out.writeLong(l.points());
            c.out.writeLong(0);
            c.out.writeLong(l.time());
        }
    }

    /** CommentListRequest2: the caller's pet: id, adopted, level, image, experience, experience for the next level. */
    static void pet(Backend.Call c) throws IOException {
        int type = c.in.readShort();
        c.in.readLong();
        c.in.readLong();
        People.Profile p = pet(c, 0);
        People.PetLevel l = c.state.people.petLevels.get((int) p.petLevel - 1);
        c.out.writeShort(type);
        c.out.writeLong(1);
        c.out.writeLong(0);
        c.out.writeShort(1);
        c.out.writeLong(p.petId);
        c.out.writeLong(p.petSince);
        c.out.writeLong(p.petLevel);
        c.out.str(l.image(), 128);
        c.out.writeLong(p.petExp);
        c.out.writeLong(l.need());
        c.out.writeLong(0);
        c.out.writeLong(0);
        c.out.writeLong(1);
    }

    /** BookInfoRequest: feeding a pet whose experience is full raises its level. */
    static void levelUp(Backend.Call c) throws IOException {
        People.Profile p = pet(c, c.in.readLong());
        if (p == null) return;
        List<People.PetLevel> levels = c.state.people.petLevels;
        long need = levels.get((int) p.petLevel - 1).need();
        if (p.petExp < need || p.petLevel == levels.size()) {
            c.fail(Backend.ERROR);
            return;
        }
        p.petExp -= need;
        p.petLevel++;
        c.out.writeLong(p.petId);
        c.out.writeLong(p.petSince);
        c.out.writeLong(p.petLevel);
        c.out.str(levels.get((int) p.petLevel - 1).image(), 128);
    }

    /** DeleteChapterRequest: uses an experience card on the pet. */
    static void useCard(Backend.Call c) throws IOException {
        People.Profile p = pet(c, c.in.readLong());
        People.Prize card = c.state.people.prizes.get(c.in.readLong());
        if (p == null) return;
        if (card == null || card.exp() == 0 || p.prizes.getOrDefault(card.id(), 0L) == 0) c.fail(NO_CARD);
        else if (p.petExp >= c.state.people.petLevels.get((int) p.petLevel - 1).need()) c.fail(PET_FULL);
        else {
            p.prizes.merge(card.id(), -1L, Long::sum);
            p.petExp += card.exp();
        }
    }

    /** TopicListRequest2: the pet's daily tasks (when they reset, then each task's experience and whether it is done today). */
    static void tasks(Backend.Call c) throws IOException {
        People.Profile p = c.state.people.profile(c.account);
        c.out.writeLong(People.startOfDay(People.today() + 1));
        c.out.writeShort(c.state.people.tasks.size());
        for (People.Task t : c.state.people.tasks) {
            c.out.writeLong(1);
            c.out.writeLong(t.exp());
            c.out.str(t.title(), 64).str(t.desc(), 3072);
            c.out.writeByte(p.tasksDone.contains(t.kind() + "@" + People.today()) ? 1 : 0);
        }
    }

    /** RemoveBookRequest: the pet's experience for a watched rewarded video, once a day. */
    static void adReward(Backend.Call c) throws IOException {
        c.in.readLong();
        People.Profile p = pet(c, 0);
        if (p.adDay == People.today()) {
            c.fail(Backend.ERROR);
            return;
        }
        p.adDay = People.today();
        p.petExp += AD_EXP;
    }

    /** The caller's profile with its pet (adopted on first use); null (and failed) when id is not the pet's. */
    private static People.Profile pet(Backend.Call c, long id) {
        People.Profile p = c.state.people.profile(c.account);
        if (p.petId == 0) {
            p.petId = c.state.people.id();
            p.petSince = People.now();
        }
        if (id != 0 && id != p.petId) {
            c.fail(CommunityHandlers.NOT_FOUND);
            return null;
        }
        return p;
    }

    /** Today's index in the caller's check-in week; a new week starts when the last one is over. */
    private static int week(Backend.Call c, People.Profile p) {
        long today = People.today();
        if (p.cycle == 0 || today - p.cycle >= c.state.people.days.size()) {
            p.cycle = today;
            p.checked.clear();
        }
        return (int) (today - p.cycle);
    }

    /** Checks a day of the week: its points, its prize, the pet's check-in task. */
    private static void grant(Backend.Call c, People.Profile p, int day) {
        People.Day d = c.state.people.days.get(day);
        p.checked.add(day);
        p.announce = day;
        p.points += d.points();
        p.log.add(new People.Log(People.now(), d.points(), 0, "Check-in day " + (day + 1), "", p.points));
        People.Prize x = c.state.people.prizes.get(d.prize());
        if (x != null) prize(c, p, x, "Check-in");
        c.state.people.task(c.account, "checkin");
    }

    /** Gives a prize: coins go to the balance (and the coin record), anything else is held. */
    private static void prize(Backend.Call c, People.Profile p, People.Prize x, String why) {
        p.log.add(new People.Log(People.now(), 0, x.id(), x.name(), x.image(), p.points));
        if (x.coins() > 0) {
            State.User u = c.state.users.get(c.account);
            u.coins += (int) x.coins();
            p.recharges.add(new People.Recharge(why + ": " + x.name(), x.coins(), People.now(), u.coins));
        } else {
            p.prizes.merge(x.id(), 1L, Long::sum);
        }
    }
}
