// Part of the stand-in for the app's backend: data streams with the app's padded string formats (net/PacketUtils).
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class Wire {
    private Wire() {}

    static final class In extends DataInputStream {
        In(byte[] body) { super(new ByteArrayInputStream(body)); }

        /** Short length, UTF-8 bytes, zero padding up to len bytes. */
        String str(int len) throws IOException { return read(readShort(), len); }

        /** Int length, UTF-8 bytes, zero padding up to len bytes. */
        String longStr(int len) throws IOException { return read(readInt(), len); }

        private String read(int l, int len) throws IOException {
            if (l < 0 || l > len) throw new IOException("bad string length " + l);
            String s = new String(readNBytes(l), StandardCharsets.UTF_8);
            skipNBytes(len - l);
            return s;
        }
    }

    static final class Out extends DataOutputStream {
        Out() { super(new ByteArrayOutputStream()); }

        Out str(String s, int len) throws IOException {
            byte[] b = cut(s, len);
            writeShort(b.length);
            return pad(b, len);
        }

        Out longStr(String s, int len) throws IOException {
            byte[] b = cut(s, len);
            writeInt(b.length);
            return pad(b, len);
        }

        byte[] bytes() { return ((ByteArrayOutputStream) out).toByteArray(); }

        private Out pad(byte[] b, int len) throws IOException {
            write(b);
            write(new byte[len - b.length]);
            return this;
        }

        private static byte[] cut(String s, int len) {
            StringBuilder sb = new StringBuilder();
            int n = 0;
            for (int i = 0; i < s.length(); i++) {
                n += s.substring(i, i + 1).getBytes(StandardCharsets.UTF_8).length;
                if (n > len) break;
                sb.append(s.charAt(i));
            }
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
