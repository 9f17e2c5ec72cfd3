/*
 * Writes one four-character Base64 atom for the first one to three bytes at offset. Bytes past
 * length count as zero, and a length above three still encodes only three bytes.
 */
package app.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes one Base64 atom: one to three bytes into four characters, padded with '='.
 */
public class Base64Encoder extends ByteWriter {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    public void writeBytes(OutputStream out, byte[] buffer, int offset, int length) throws IOException {
        int a = buffer[offset] & 0xff;
        int b = length > 1 ? buffer[offset + 1] & 0xff : 0;
        int c = length > 2 ? buffer[offset + 2] & 0xff : 0;
        out.write(ALPHABET[a >> 2]);
        out.write(ALPHABET[((a & 0x3) << 4) | (b >> 4)]);
        // Example: the single byte 77 gives indices 19 and 16, so "TQ==" is written.
        out.write(length > 1 ? ALPHABET[((b & 0xf) << 2) | (c >> 6)] : '=');
        out.write(length > 2 ? ALPHABET[c & 0x3f] : '=');
    }
}
