/*
 * Reads one Base64 atom from a pushback stream and writes the bytes it encodes. Leading CR and LF
 * are dropped, then up to four characters, or fewer when length is smaller, are mapped through
 * ALPHABET until '=' ends the atom. Two characters give one byte, three give two and four give
 * three.
 */
package app.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Decodes one Base64 atom (up to four characters, line breaks skipped) into up to three bytes.
 */
public class Base64Decoder extends StreamTransformer {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    @Override
    public void transform(PushbackInputStream inputStream, OutputStream outputStream, int length) throws IOException {
        int c;
        do {
            c = inputStream.read();
            if (c == -1) {
                throw new EndOfStreamException();
            }
        } while (c == '\n' || c == '\r');
        // The loop has already consumed the first character that is not a line break, so it is
        // pushed back for the decoding loop to read again.
        inputStream.unread(c);
        int[] values = new int[4];
        int count = 0;
        for (int i = 0; i < length && i < 4; i++) {
            c = inputStream.read();
            if (c == -1) {
                throw new EndOfStreamException();
            }
            if (c == '=') {
                break;
            }
            int v = ALPHABET.indexOf(c);
            if (v < 0) {
                throw new StreamException("Bad Base64 character: " + (char) c);
            }
            values[count++] = v;
        }
        // Example: "TWE=" maps to 19, 22 and 4 with count 3, giving (19<<2)|(22>>4) = 77 and
        // ((22&0xf)<<4)|(4>>2) = 97.
        if (count >= 2) {
            outputStream.write((values[0] << 2) | (values[1] >> 4));
        }
        if (count >= 3) {
            outputStream.write(((values[1] & 0xf) << 4) | (values[2] >> 2));
        }
        if (count == 4) {
            outputStream.write(((values[2] & 0x3) << 6) | values[3]);
        }
    }
}
