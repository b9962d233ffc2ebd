// Part of the stand-in for the app's backend: registration, password reset, social sign-in and binding, profile, settings, feedback, hobbies.
package backend;

import java.io.IOException;
import java.util.Arrays;

final class UserHandlers {
    static final int EXISTS = 10101, BAD_FORMAT = 10102, WRONG_CODE = 10111, RESET_WRONG_CODE = 10114, RESET_NO_ACCOUNT = 10115,
            NEEDS_SETUP = 10120, ALREADY_BOUND = 15126;

    private UserHandlers() {}

    static void register(Backend b) {
        b.onAnonymous(0x1106, 0x1005, 0x277a, UserHandlers::registerAccount);
        b.on(0x1000, 0x1001, 10000, UserHandlers::resetPassword);
        b.on(0x1011, 0x1001, 10000, UserHandlers::socialLogin);
        b.on(0x1012, 0x1003, 10100, UserHandlers::socialSetup);
        b.on(0x1107, 0x1105, 15124, UserHandlers::bindLogin);
        b.on(0x1104, 0x1105, 15124, UserHandlers::bindSocial);
        b.on(0x2014, 0x2015, 10254, UserHandlers::updateProfile);
        b.on(0x2586, 0x2587, 10252, UserHandlers::settings);
        b.on(0x2556, 0x2557, 0x3AD0, UserHandlers::feedback);
        b.on(0x2634, 0x2551, 15050, UserHandlers::becomeAuthor);
        b.onAnonymous(0x2814, 0x2815, 15052, UserHandlers::categories);
        b.on(0x2790, 0x2791, 15215, UserHandlers::saveHobbies);
    }

    /** LoginRequest2: registration with the verification code; a guest session becomes the new account. */
    static void registerAccount(Backend.Call c) throws IOException {
        c.in.readByte();
        c.in.str(256);
        String pwd = AccountHandlers.decrypt(c.backend, c.in.str(256));
        String code = String.valueOf(c.in.readInt());
        String login = c.in.str(48).trim();
        State.User cur = c.account == null ? null : c.state.users.get(c.account);
        if (!validLogin(login)) c.fail(BAD_FORMAT);
        else if (c.state.userByLogin(login) != null) c.fail(EXISTS);
        else if (!code.equals(c.state.codes.get(login))) c.fail(WRONG_CODE);
        else if (pwd == null) c.fail(Backend.ERROR);
        else {
            State.User u = cur != null && cur.guest ? cur : c.state.newUser("Reader");
            setLogin(c, u, login, pwd);
            c.out.str(u.account, 48).str(c.state.newSession(u.account), 32);
        }
    }

    /** TokenLoginRequest: new password with the verification code; the app sends code and login joined in one field. */
    static void resetPassword(Backend.Call c) throws IOException {
        AccountHandlers.skipClientInfo(c);
        c.in.str(64);
        String codeAndLogin = c.in.str(48);
        String pwd = AccountHandlers.decrypt(c.backend, c.in.str(256));
        c.in.str(32);
        State.User u = c.state.codes.entrySet().stream().filter(e -> codeAndLogin.equals(e.getValue() + e.getKey()))
                .map(e -> c.state.userByLogin(e.getKey())).filter(x -> x != null).findFirst().orElse(null);
        if (u == null) {
            boolean known = c.state.users.values().stream().anyMatch(x -> x.login != null && codeAndLogin.endsWith(x.login));
            c.fail(known ? RESET_WRONG_CODE : RESET_NO_ACCOUNT);
        } else if (pwd == null) {
            c.fail(Backend.ERROR);
        } else {
            setLogin(c, u, u.login, pwd);
            c.out.str(u.account, 48).str(c.state.newSession(u.account), 32);
        }
    }

    /** AccountLoginRequest: sign-in with a Google/Facebook identity the app got; unknown identities must be set up first. */
    static void socialLogin(Backend.Call c) throws IOException {
        AccountHandlers.skipClientInfo(c);
        c.in.str(64);
        int type = c.in.readByte();
        String openId = c.in.str(256);
        String password = c.in.str(256);
        c.in.str(32);
        c.in.str(256);
        String token = type == 6 ? c.in.str(2048) : password; // the app sends a Google (type 6) token in the token field, others as the password
        String account = c.state.people.socials.get(openId);
        if (openId.isEmpty() || token.isEmpty()) c.fail(Backend.ERROR);
        else if (account == null) c.fail(NEEDS_SETUP);
        else c.out.str(account, 48).str(c.state.newSession(account), 32);
    }

    /** DeviceLoginRequest: creates the account of a new social identity from the profile the app sends. */
    static void socialSetup(Backend.Call c) throws IOException {
        AccountHandlers.skipClientInfo(c);
        c.in.str(64);
        String nick = c.in.str(64);
        c.in.readByte();
        int gender = c.in.readByte();
        String openId = c.in.str(256);
        String token = c.in.str(256);
        c.in.str(32);
        String email = c.in.str(48);
        String fid = c.in.str(128);
        if (openId.isEmpty() || token.isEmpty()) {
            c.fail(Backend.ERROR);
            return;
        }
        String account = c.state.people.socials.get(openId);
        if (account == null) {
            State.User u = c.state.newUser("Reader");
            u.guest = false;
            u.email = email;
            if (!nick.isBlank()) u.nickname = nick;
            People.Profile p = c.state.people.profile(u.account);
            p.gender = gender;
            p.fid = fid;
            p.social = true;
            c.state.people.socials.put(openId, account = u.account);
        }
        c.out.str(account, 48).str(c.state.newSession(account), 32);
    }

    /** RegisterRequest: binds a phone or email with its code and a password; the code arrives in a byte (its low 8 bits). */
    static void bindLogin(Backend.Call c) throws IOException {
        AccountHandlers.skipClientInfo(c);
        c.in.str(64);
        c.in.str(64);
        c.in.readByte();
        byte code = c.in.readByte();
        String login = c.in.str(256).trim();
        String pwd = c.in.str(256);
        c.in.str(32);
        c.in.str(48);
        c.in.str(128);
        c.in.str(256);
        String token = c.in.str(2048);
        if (code == 6) pwd = token;
        String sent = c.state.codes.get(login);
        State.User other = c.state.userByLogin(login);
        if (!validLogin(login) || pwd.isEmpty()) c.fail(Backend.ERROR);
        else if (other != null && !other.account.equals(c.account)) c.fail(ALREADY_BOUND);
        else if (sent == null || (byte) Integer.parseInt(sent) != code) c.fail(WRONG_CODE);
        else setLogin(c, c.state.users.get(c.account), login, AccountHandlers.md5(pwd));
    }

    /** BindAccountRequest: ties a Google/Facebook identity to the signed-in account. */
    static void bindSocial(Backend.Call c) throws IOException {
        String openId = c.in.str(48);
        c.in.str(256);
        int type = c.in.readInt();
        String owner = c.state.people.socials.get(openId);
        if (openId.isEmpty()) {
            c.fail(Backend.ERROR);
        } else if (owner != null && !owner.equals(c.account)) {
            c.fail(ALREADY_BOUND);
        } else {
            c.state.people.socials.put(openId, c.account);
            c.state.users.get(c.account).guest = false;
            People.Profile p = c.state.people.profile(c.account);
            p.social = true;
            p.loginType = type;
        }
    }

    /** UpdateUserInfoRequest: every field comes with a "present" byte; images must be on the FILE host. */
    static void updateProfile(Backend.Call c) throws IOException {
        State.User u = c.state.users.get(c.account);
        People.Profile p = c.state.people.profile(c.account);
        String fid = opt(c, 128, p.fid), nick = opt(c, 64, u.nickname);
        boolean hasGender = c.in.readByte() != 0;
        int gender = c.in.readByte();
        boolean hasBirth = c.in.readByte() != 0;
        int year = c.in.readShort(), month = c.in.readByte(), day = c.in.readByte();
        String state = opt(c, 128, p.state), cover = opt(c, 128, p.mainCover), country = opt(c, 128, p.country), city = opt(c, 128, p.city),
                job = opt(c, 256, p.job), school = opt(c, 128, p.school), address = opt(c, 128, p.address), industry = opt(c, 128, p.industry);
        c.in.skipNBytes(3);
        c.in.str(48);
        String desc = opt(c, 2048, p.desc);
        if (!fid.isEmpty() && !c.state.files.containsKey(fid) || !cover.isEmpty() && !c.state.files.containsKey(cover) || nick.isBlank() || nick.length() > 20) {
            c.fail(Backend.ERROR);
            return;
        }
        p.fid = fid; u.nickname = nick; p.state = state; p.mainCover = cover; p.country = country; p.city = city;
        p.job = job; p.school = school; p.address = address; p.industry = industry; p.desc = desc;
        if (hasGender) p.gender = gender;
        if (hasBirth) { p.birthYear = year; p.birthMonth = month; p.birthDay = day; }
    }

    /** TextRequest: the push and privacy settings JSON (1 = off / hidden). */
    static void settings(Backend.Call c) throws IOException {
        String json = c.in.str(1024);
        if (!json.strip().startsWith("{")) {
            c.fail(Backend.ERROR);
            return;
        }
        c.state.people.profile(c.account).push = json;
        c.out.str(json, 1024);
    }

    /** FeedbackRequest: text, or the JSON with an uploaded image the app sends. */
    static void feedback(Backend.Call c) throws IOException {
        String text = c.in.str(2048);
        if (text.isBlank()) {
            c.fail(Backend.ERROR);
            return;
        }
        c.state.people.feedback.add(c.account + ": " + text);
        Backend.log("feedback from %s: %s", c.account, text);
    }

    /** BindEmailRequest: the author application (email may be empty); a guest author is asked to bind by the app. */
    static void becomeAuthor(Backend.Call c) throws IOException {
        c.in.str(64);
        c.in.str(2048);
        String email = c.in.str(48).trim();
        State.User u = c.state.users.get(c.account);
        if (!email.isEmpty() && !email.contains("@")) {
            c.fail(Backend.ERROR);
            return;
        }
        u.author = true;
        if (!email.isEmpty()) u.email = email;
    }

    /** ShelfListRequest: the categories with their book counts (no count of new books is kept: 0). */
    static void categories(Backend.Call c) throws IOException {
        c.in.str(64);
        int type = c.in.readShort();
        c.out.writeShort(type);
        c.out.writeShort(c.state.categories.size());
        for (State.Category cat : c.state.categories.values()) {
            c.out.writeLong(cat.id());
            c.out.str("", 128).str(cat.name(), 64);
            c.out.writeLong(c.state.books.values().stream().filter(b -> b.category() == cat.id()).count());
            c.out.writeLong(0);
        }
    }

    /** BatchIdsRequest: the reading-hobby category ids, comma-separated. */
    static void saveHobbies(Backend.Call c) throws IOException {
        String ids = c.in.str(32).trim();
        boolean ok = ids.isEmpty() || Arrays.stream(ids.split(",")).allMatch(s -> s.matches("\\d+") && c.state.categories.containsKey(Integer.parseInt(s)));
        if (ok) c.state.people.profile(c.account).hobbies = ids;
        else c.fail(Backend.ERROR);
    }

    private static String opt(Backend.Call c, int len, String old) throws IOException {
        boolean present = c.in.readByte() != 0;
        String v = c.in.str(len);
        return present ? v : old;
    }

    private static boolean validLogin(String login) {
        return login.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || login.matches("\\+?\\d{6,20}");
    }

    /** Sets the login (only where the account has none) or the second address, and the password's MD5. */
    private static void setLogin(Backend.Call c, State.User u, String login, String pwdMd5) {
        c.state.codes.remove(login);
        if (u.login == null || u.guest) u.login = login;
        u.guest = false;
        People.Profile p = c.state.people.profile(u.account);
        if (login.contains("@")) u.email = login;
        else p.phone = login;
        p.pwd = pwdMd5;
    }
}
