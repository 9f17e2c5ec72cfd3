/*
 * Checks CryptoUtils' request codec without a server. encryptWithPadding turns text into
 * upper-case hex cipher text that is a whole number of 16-digit blocks long, and decryptString
 * reverses it. The key's length decides the cipher, and an unsupported length gives null.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.util.CryptoUtils;

/** The request envelope's codec: JSON encrypted as HttpClient.send does it, and decrypted back. */
public class RequestCodecTest {
    private static final String KEY = "0123456789ABCDEFFEDCBA9876543210";

    @Test
    public void requestJsonRoundTripsThroughTheCodec() {
        String json = "{\"trans_id\":\"2002\",\"mobile\":\"13800000000\",\"password\":\"abc123\",\"name\":\"张三\"}";
        String sent = CryptoUtils.encryptWithPadding(KEY, json);
        // 16 hex digits make one 8-byte block.
        assertEquals(0, sent.length() % 16);
        assertEquals(sent.toUpperCase(), sent);
        // The text comes back exactly, non-ASCII characters included.
        assertEquals(json, CryptoUtils.decryptString(KEY, sent));
    }

    @Test
    public void alignedTextGetsAWholePaddingBlock() {
        String eight = "{\"a\":1,}";
        assertEquals(8, eight.length());
        // Padding is the text's hex followed by 80 and zeros up to the next 16-digit boundary.
        // Eight bytes already fill a block, so a whole block of padding follows.
        assertEquals("7B2261223A312C7D8000000000000000", CryptoUtils.padHexBlock(CryptoUtils.bytesToHex(eight.getBytes())));
        String sent = CryptoUtils.encryptWithPadding(KEY, eight);
        // The result is two blocks of 16 hex digits.
        assertEquals(32, sent.length());
        assertEquals(eight, CryptoUtils.decryptString(KEY, sent));
    }

    @Test
    public void keyLengthChoosesTheCipher() {
        String single = CryptoUtils.encryptWithPadding("0123456789ABCDEF", "{}");
        String twoKey = CryptoUtils.encryptWithPadding("0123456789ABCDEF0123456789ABCDEF", "{}");
        // K1|K2|K1 with K1 == K2 is single DES
        assertEquals(single, twoKey);
        assertNotEquals(twoKey, CryptoUtils.encryptWithPadding(KEY, "{}"));
        // A 4-character key fits no cipher and gives null instead of an exception.
        assertNull(CryptoUtils.encryptWithPadding("0123", "{}"));
    }

    @Test
    public void replyThatIsNoCipherTextDecryptsToNull() {
        // Text that is not hex gives null, and so does a key of an unsupported length.
        assertNull(CryptoUtils.decryptString(KEY, "not a cipher text"));
        assertNull(CryptoUtils.decryptString("0123", CryptoUtils.encryptWithPadding(KEY, "{}")));
    }
}
