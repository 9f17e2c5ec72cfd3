/*
 * Stand-in for the transit card, which is a device: a Robolectric shadow of IsoDep that answers
 * the APDUs it is sent as the city card would, from a small in-memory card (the e-purse and the
 * city's monthly-ticket application). Register it with @Config(shadows = TransitCard.class) and hand
 * TransitCard.tag() to a screen as NFC dispatch would.
 */
package stubs.card;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card: SELECT by AID, READ BINARY (by SFI) and READ RECORD of its files, GET BALANCE, GET
 * CHALLENGE, INITIALIZE FOR LOAD and CREDIT FOR LOAD, and the file write with secure messaging.
 * The card's keys are not here: MAC1 and the TAC are random and MAC2 and the write MAC are taken
 * as given. A null command throws as IsoDep does (the NFC service reads its length).
 */
@Implements(IsoDep.class)
public class TransitCard extends ShadowBasicTagTechnology {
    public static final String EPURSE_AID = "A000000632010105";
    public static final String TICKET_AID = "4E4A474A4A43";

    /** One application: binary files by SFI, the transaction log (newest first), balance, online counter. */
    static class App {
        final Map<Integer, byte[]> files = new HashMap<>();
        final List<byte[]> log = new ArrayList<>();
        long balance;
        int atc;
    }

    /** Every command the card was sent, in upper-case hex ("null" for none). */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, App> apps = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private App selected;
    private byte[] pendingLoad;
    private boolean challenged;

    static {
        reset();
    }

    /** The card as issued: 25.00 yuan, face number 3104990790000000143, city 3650, class 101, 50 rides and January 2024 on the ticket. */
    public static synchronized void reset() {
        received.clear();
        apps.clear();
        App purse = new App();
        purse.balance = 2500;
        purse.atc = 5;
        // 0015: issuer (city, inner number), type, version, serial (face number), start, expiry
        purse.files.put(0x15, bytes("36500000" + "00BC614E" + "03" + "01" + "03104990790000000143" + "20200101" + "20371231" + "0000"));
        // 0016: holder file, the card class at byte 39; 0017: city code at bytes 6-7
        purse.files.put(0x16, bytes(zeros(39) + "65" + zeros(15)));
        purse.files.put(0x17, bytes(zeros(6) + "3650" + zeros(40)));
        purse.log.add(bytes("0004" + "000000" + "000000C8" + "09" + "210010000001" + "20240301" + "081500"));
        apps.put(EPURSE_AID, purse);
        App ticket = new App();
        ticket.balance = 0x32;
        ticket.files.put(0x01, bytes("0080000000001000000000" + "3650" + "303033373530" + "01" + "07D0" + "0064" + "00000001" + "20991231"
                + "2024010078" + zeros(20)));
        apps.put(TICKET_AID, ticket);
    }

    /** A tag of this card, as NFC dispatch puts it in EXTRA_TAG. */
    public static Tag tag() {
        return Tag.createMockTag(bytes("04A1B2C3"), new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
    }

    @Implementation
    protected byte[] transceive(byte[] data) {
        received.add(data == null ? "null" : hex(data));
        // Unlike IsoDep, which checks the connection before anything else, this stub throws on a
        // null command even when the tag is not connected.
        if (data == null) throw new NullPointerException("Attempt to get length of null array");
        // This stub never throws IOException or TagLostException, which IsoDep can throw when the
        // tag leaves the field or the exchange fails. Every command, including a null one or one
        // sent before connect(), is still recorded in received.
        if (!isConnected()) throw new IllegalStateException("Call connect() first!");
        synchronized (TransitCard.class) {
            boolean challenge = challenged;
            byte[] load = pendingLoad;
            challenged = false;
            pendingLoad = null;
            return answer(data, challenge, load);
        }
    }

    private byte[] answer(byte[] c, boolean challenge, byte[] load) {
        if (c.length < 4) return sw(0x6700);
        int p1 = c[2] & 0xFF, p2 = c[3] & 0xFF, lc = c.length > 4 ? c[4] & 0xFF : 0;
        byte[] body = c.length > 5 ? Arrays.copyOfRange(c, 5, c.length) : new byte[0];
        int command = (c[0] & 0xFF) << 8 | c[1] & 0xFF;
        if (command != 0x00A4 && command != 0x00B0 && command != 0x00B2 && command != 0x805C && command != 0x0084
                && command != 0x8050 && command != 0x8052 && command != 0x04D6) return sw(0x6D00);
        if (c.length > 5 && body.length != lc && body.length != lc + 1) return sw(0x6700);
        if (command == 0x00A4) {
            App app = apps.get(hex(Arrays.copyOf(body, lc)));
            if (p1 != 0x04 || app == null) return sw(0x6A82);
            selected = app;
            return sw(0x9000);
        }
        if (command == 0x0084) {
            byte[] r = new byte[lc == 0 ? 4 : lc];
            random.nextBytes(r);
            challenged = true;
            return ok(r);
        }
        if (selected == null) return sw(0x6985);
        switch (command) {
            case 0x00B0: {
                byte[] file = selected.files.get(p1 & 0x1F);
                if ((p1 & 0x80) == 0 || file == null) return sw(0x6A82);
                int end = lc == 0 ? file.length : p2 + lc;
                return end > file.length ? sw(0x6B00) : ok(Arrays.copyOfRange(file, p2, end));
            }
            case 0x00B2:
                return p1 < 1 || p1 > selected.log.size() ? sw(0x6A83) : ok(selected.log.get(p1 - 1));
            case 0x805C:
                return ok(int4(selected.balance));
            case 0x8050: {
                if (lc != 11) return sw(0x6700);
                pendingLoad = body;
                byte[] r = new byte[8];
                random.nextBytes(r);
                return ok(concat(int4(selected.balance), bytes(String.format("%04X", selected.atc)), bytes("0100"), r));
            }
            case 0x8052: {
                if (lc != 11) return sw(0x6700);
                if (load == null) return sw(0x6985);
                long amount = Long.parseLong(hex(Arrays.copyOfRange(load, 1, 5)), 16);
                selected.balance += amount;
                selected.log.add(0, concat(bytes(String.format("%04X", selected.atc)), bytes("000000"), int4(amount), bytes("02"),
                        Arrays.copyOfRange(load, 5, 11), Arrays.copyOfRange(body, 0, 7)));
                selected.atc++;
                byte[] tac = new byte[4];
                random.nextBytes(tac);
                return ok(tac);
            }
            default: { // 04D6: write a binary file with secure messaging: data, then the MAC over the challenge
                byte[] file = selected.files.get(p1 & 0x1F);
                if ((p1 & 0x80) == 0 || file == null) return sw(0x6A82);
                if (!challenge) return sw(0x6982);
                byte[] data = Arrays.copyOf(body, lc - 4);
                if (p2 + data.length > file.length) return sw(0x6B00);
                System.arraycopy(data, 0, file, p2, data.length);
                return sw(0x9000);
            }
        }
    }

    private static byte[] ok(byte[] data) {
        return concat(data, sw(0x9000));
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] int4(long v) {
        return bytes(String.format("%08X", v));
    }

    private static String zeros(int n) {
        return "00".repeat(n);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }
}
