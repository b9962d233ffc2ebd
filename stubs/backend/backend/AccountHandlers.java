// Part of the stand-in for the app's backend: account requests (guest and password login, verification codes, user info).
package backend;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;

final class AccountHandlers {
    static final int NO_ACCOUNT = 10001, WRONG_PASSWORD = 10002, ACCOUNT_EXISTS = 10112, ACCOUNT_MISSING = 10113;
    private static final int CODE_COUNTDOWN_SECONDS = 60;

    private AccountHandlers() {}

    static void register(Backend b) {
        b.on(0x1100, 0x1101, 0x3B12, AccountHandlers::defaultLogin);
        b.on(0x1002, 0x1003, 10100, AccountHandlers::passwordLogin);
        b.on(0x1103, 0x1007, 0x277c, AccountHandlers::sendCode);
        b.on(0x2000, 0x2001, 0x27d8, AccountHandlers::userInfo);
    }

    /** DefaultLoginRequest: a new guest account each time. */
    static void defaultLogin(Backend.Call c) throws IOException {
        skipClientInfo(c);
        String device = c.in.str(64);
        c.in.str(32);
        State.User u = c.state.newUser("Guest");
        u.guest = true;
        Backend.log("guest %s created for device %s", u.account, device);
        c.out.str(u.account, 48).str(c.state.newSession(u.account), 32).writeByte(0);
    }

    /** NumericLoginRequest: login name and the MD5 of the password, RSA-encrypted with publicKey(). */
    static void passwordLogin(Backend.Call c) throws IOException {
        skipClientInfo(c);
        c.in.str(64);
        String login = c.in.str(48);
        String encrypted = c.in.str(256);
        c.in.readInt();
        c.in.str(32);
        State.User u = c.state.userByLogin(login);
        if (u == null || u.guest) {
            c.fail(NO_ACCOUNT);
        } else if (!c.state.people.passwordMd5(u).equals(decrypt(c.backend, encrypted))) {
            c.fail(WRONG_PASSWORD);
        } else {
            c.out.str(u.account, 48).str(c.state.newSession(u.account), 32);
        }
    }

    /** LoginRequest: sends a verification code to an email or phone; type 0 = new account, 1 = existing account. */
    static void sendCode(Backend.Call c) throws IOException {
        String login = c.in.str(48);
        int type = c.in.readShort();
        c.in.str(32);
        c.in.str(64);
        boolean exists = c.state.userByLogin(login) != null;
        if (type == 0 && exists) {
            c.fail(ACCOUNT_EXISTS);
        } else if (type != 0 && !exists) {
            c.fail(ACCOUNT_MISSING);
        } else {
            String code = c.state.newCode();
            c.state.codes.put(login, code);
            // The verification code is only written to the backend log here and is never delivered
            // to the email or phone, where the real service sends it to that address or number;
            // read it from the log to finish signing up or logging in.
            Backend.log("SMS to %s: your verification code is %s", login, code);
            c.out.writeInt(CODE_COUNTDOWN_SECONDS);
        }
    }

    /** UserInfoRequest: the profile of any account, with the caller's follow state and the counters of People. */
    static void userInfo(Backend.Call c) throws IOException {
        State.User u = c.state.users.get(c.in.str(48));
        if (u == null) {
            c.fail(NO_ACCOUNT);
            return;
        }
        People people = c.state.people;
        People.Profile p = people.profile(u.account);
        long finished = c.state.books.values().stream().filter(b -> b.author().equals(u.account) && b.finished()).count();
        Wire.Out o = c.out;
        o.str(u.account, 48).str(p.fid, 128).str(u.nickname, 64);
        o.writeByte(p.gender);
        o.writeShort(p.birthYear == 0 ? 0 : java.time.Year.now().getValue() - p.birthYear);
        o.writeByte(0);
        o.writeShort(p.birthYear);
        o.writeByte(p.birthMonth);
        o.writeByte(p.birthDay);
        o.writeByte(0);
        o.str(p.state, 128);
        o.writeLong(0);
        o.str(p.country, 128).str(p.city, 128).str(p.job, 256).str(p.school, 128).str(p.address, 128).str(p.industry, 128);
        o.str(u.email, 48).str(!p.phone.isEmpty() ? p.phone : u.login != null && !u.login.contains("@") ? u.login : "", 48).str(p.push, 1024);
        o.writeByte(u.author ? 1 : 0);
        o.writeInt(u.coins);
        o.writeByte(u.guest ? 1 : 0);
        o.writeByte(c.account != null && People.following(c.state, c.account).contains(u.account) ? 1 : 0);
        o.writeInt(People.following(c.state, u.account).size());
        o.writeInt(People.fans(c.state, u.account).size());
        o.writeLong(people.messages.stream().filter(m -> m.board.equals(u.account)).count());
        o.writeLong(finished);
        o.writeLong(p.points);
        o.writeLong(0);
        o.writeByte(p.social ? p.loginType : u.guest ? 0 : 1);
        o.writeByte(p.social ? 1 : 0);
        o.str(p.mainCover, 128).str(p.desc, 2048).str(p.hobbies, 32).str(String.join(",", people.homeCovers), 2048);
    }

    static void skipClientInfo(Backend.Call c) throws IOException {
        c.in.readShort();
        c.in.readShort();
        c.in.str(8);
        c.in.str(64);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(Backend b, String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, b.rsa.getPrivate());
            byte[] data = Base64.getMimeDecoder().decode(base64);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.length; i += 128) {
                sb.append(new String(cipher.doFinal(data, i, Math.min(128, data.length - i)), StandardCharsets.UTF_8));
            }
            return sb.toString();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Backend.log("password not readable (is RsaCipher.publicKey set to the backend's key?): %s", e);
            return null;
        }
    }
}
