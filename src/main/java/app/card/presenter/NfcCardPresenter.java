/*
 * Drives a contactless card over IsoDep through NfcCardOperator. It reads values such as balance,
 * face number, inner number, grade, city record and stored records, builds a hex command from
 * those records and new amounts, and grades the card's reply into a result flag. onCardDetected,
 * readCardInfo or readCardDetails must bind the card first by setting nfcCard; sendRecharge,
 * handleResult and transmitCommand then reuse it. readRecordList fills recordList and isNewFormat,
 * which sendRecharge later reads to choose the command layout and the records to keep. Each
 * constructor sets just one of ticketView, readCallback and rechargeCallback, so a method that
 * reports through one of them needs the matching constructor.
 */
package app.card.presenter;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;
import android.util.Log;

import com.cylalix.masclient.R;

import java.io.IOException;
import java.util.List;

import g.n.a.callbacks.ActionListener;
import app.card.contract.CardDataView;
import app.card.contract.CardReadCallback;
import app.card.contract.TicketView;
import app.config.AppConfig;
import app.nfc.card.NfcCardOperator;
import base.util.common.res.AppUtils;
import app.util.CryptoUtils;

public class NfcCardPresenter implements ActionListener {

    public TicketView ticketView;
    /**
     * Comma-separated 6-character records, rebuilt by readRecordList and readCardDetails. It stays
     * null until one of them runs, and sendRecharge treats null the same as no records.
     */
    public StringBuffer recordList;
    /**
     * Set only by readRecordList. It is true when the first 32 track characters are not all zeros,
     * and it picks the header and the slot-filling rule in sendRecharge.
     */
    public boolean isNewFormat;

    public boolean selectAid;
    public String cardData;
    public String tradeMoney;
    public String mac;
    public CardDataView rechargeCallback;
    public CardReadCallback readCallback;
    /**
     * Hex form of the tag ID from the intent, set by readCardDetails.
     */
    public String nfcId;

    /**
     * Sends one hex command through nfcCard and reduces the reply to a code. An empty reply, or an
     * IOException from the send, gives -01. A reply ending in 9000 gives 00, and any other reply
     * gives 01; for example, a reply ending in 6A82 gives 01.
     */
    public String transmitCommand(String command) {
        String response;
        try {
            response = nfcCard.transceive(command);
            Log.e("NfcCardOperateManager", command + "=====================>" + response);
            // closeCard runs only when transceive returns; after an IOException it is skipped.
            nfcCard.closeCard();
        } catch (IOException e) {
            e.printStackTrace();
            response = null;
        }
        String resultCode;
        if (TextUtils.isEmpty(response)) {
            resultCode = "-01";
        } else if (response.endsWith("9000")) {
            resultCode = "00";
        } else resultCode = "01";
        return resultCode;
    }

    public NfcCardPresenter(TicketView ticketView) {
        AppUtils.init(8);
        this.ticketView = ticketView;
    }

    public NfcCardPresenter(CardReadCallback readCallback) {
        AppUtils.init(8);
        this.readCallback = readCallback;
    }

    public NfcCardPresenter(CardDataView rechargeCallback) {
        AppUtils.init(8);
        this.rechargeCallback = rechargeCallback;
    }

    /**
     * Filled by the card-reading methods from getCardFaceNum and getCardInnerNum. In
     * onCardDetected and readCardInfo they are set on the worker thread.
     */
    public String cardId, cardSerial;

    /**
     * Builds the command from financeNum, a comma-separated list of amount entries, plus the
     * stored records. It then asks the card for a random value and passes both to
     * ticketView.submitTicketCommand. financeNum must be non-null because it is split before the
     * try. Failures inside the try are only logged, and ticketView then gets no call.
     */
    public void sendRecharge(String financeNum) {
        String[] money = financeNum.split(",");

        StringBuffer input;

        // The new layout is a 10-character header alone. The old layout adds 56 characters of
        // fixed fields and the serial number, so its header is 74 characters when getSerialNo
        // returns 8 (10 + 56 + 8).
        if (isNewFormat) {
            input = new StringBuffer("04D6812013");
        } else {
            input = new StringBuffer("04D6810033");
            String serialNo = AppUtils.getSerialNo();
            input.append("00");
            input.append("80");
            input.append("00");
            input.append("00000010");
            input.append("00000000");
            input.append("3650");
            input.append("303033373530");
            input.append("01");
            input.append("07d0");
            input.append("0064");
            input.append(serialNo);
            input.append("20991231");
        }
        try {
            int recordLen;
            // With no stored records only money[0] is written, followed by 0078; later amounts in
            // financeNum are not appended.
            if (TextUtils.isEmpty(recordList)) {
                String s = money[0];
                input.append(s).append("0078");
            } else {
                String[] records = recordList.toString().split(",");
                // At most three entries are kept. When the records and amounts together fit, all
                // records go first and then every amount.
                recordLen = records.length + money.length;
                if (recordLen <= 3) {
                    if (records.length != 0) {
                        if (records.length == 1) {
                            String s = records[0];
                            input.append(s).append("0078");
                        } else if (records.length == 2) {
                            String s1 = records[0];
                            String s2 = records[1];
                            input.append(s1).append("0078");
                            input.append(s2).append("0078");
                        }
                    }
                    for (int i = 0; i < money.length; i++) {
                        String s = money[i];
                        input.append(s).append("0078");
                    }
                } else if (recordLen > 3) {
                    // With more than three entries, the newest 3 - money.length records are taken
                    // from the end of the list, followed by every amount. For example, records
                    // A,B,C and one amount X give B, C, X. Four or more amounts match no branch
                    // and append nothing.
                    if (money.length == 3) {
                        String s = money[0];
                        input.append(s).append("0078");
                        s = money[1];
                        input.append(s).append("0078");
                        s = money[2];
                        input.append(s).append("0078");
                    } else if (money.length == 2) {
                        String s = records[records.length - 1];
                        input.append(s).append("0078");
                        s = money[0];
                        input.append(s).append("0078");
                        s = money[1];
                        input.append(s).append("0078");
                    } else if (money.length == 1) {
                        String s1 = records[records.length - 2];
                        String s2 = records[records.length - 1];
                        input.append(s1).append("0078");
                        input.append(s2).append("0078");
                        String s = money[0];
                        input.append(s).append("0078");
                    }
                }
            }

            // Fill the remaining record slots with empty 10-character entries
            if (!isNewFormat) {
                // In the old layout every entry after the 74-character header is 10 characters,
                // and the command is padded to three entries. For example, one entry leaves 10
                // characters after the header, so i=1, size=2, and two zero entries are added.
                String substring = input.substring(74);
                int length = substring.length();
                int i = length / 10;
                int size = 3 - i;
                for (int j = 0; j < size; j++) {
                    input.append("0000000000");
                }
            } else {
                // In the new layout the 10-character header counts as one of four slots. For
                // example, header plus two entries is 30 characters, so size1=3, size2=1, and one
                // zero entry brings the total to 40.
                int length = input.length();
                int size1 = length / 10;
                int size2 = 4 - size1;
                for (int j = 0; j < size2; j++) {
                    input.append("0000000000");
                }
            }


            boolean selectApp = nfcCard.transceive("00A40400064E4A474A4A43").endsWith("9000");
            String random = "";
            // If the selection reply does not end in 9000, random stays empty and the command is
            // still submitted with it.
            if (selectApp) {
                String challengeReply = nfcCard.transceive("0084000004");
                if (challengeReply.endsWith("9000")) {
                    // The first 8 characters of the reply become the random value, and the
                    // trailing status is dropped.
                    random = challengeReply.substring(0, 8);
                }
            }
            // This reports through ticketView, which only the TicketView constructor sets.
            ticketView.submitTicketCommand(random, input.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the card from the intent's tag and stores its IsoDep in AppConfig.isoDepCard. It then
     * reads the card on a new thread and passes the values to rechargeCallback.showCardData. The
     * intent must carry a tag, because tag.toString() runs before any null check. A tag without
     * IsoDep returns with no callback.
     */
    public void onCardDetected(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Log.e("NFC Tag========================================", tag.toString());
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) return;
        Log.e("NFC isodep========================================", isoDep.toString());
        AppConfig.isoDepCard = isoDep;

        nfcCard = new NfcCardOperator(isoDep);
        // This first getCardClass call, on the caller's thread, only decides whether
        // AppConfig.isoDepCard is cleared; the reading thread starts either way.
        try {
            nfcCard.getCardClass();
            Log.e("cardType", "5");
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.isoDepCard = null;
        }
        // showCardData runs on this worker thread, not the caller's. Any failure here clears
        // AppConfig.isoDepCard and skips the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    nfcCard.getCardClass();
                    String cityCode = nfcCard.readRecord0017();
                    String cardClass = nfcCard.getCardGrade();
                    String balance = nfcCard.getCardBalance("00A4040008A000000632010105");
                    cardId = nfcCard.getCardFaceNum("00A4040008A000000632010105");
                    cardSerial = nfcCard.getCardInnerNum("00A4040008A000000632010105");
                    List historyList = nfcCard.getConsumeHistory();
                    rechargeCallback.showCardData(balance, cardId, cardSerial, selectAid, historyList, "5", cityCode, cardClass, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppConfig.isoDepCard = null;
                }
            }
        }).start();
    }

    /**
     * Passes the card reply to getRechargeSession and grades the value it returns. An empty value,
     * including after an IOException, gives 02; exactly 8 characters gives 00; any other length
     * gives 01. For example, a 10-character value gives 01. The flag goes to rechargeCallback when
     * it is set, otherwise to ticketView.
     */
    public void handleResult(String response) {
        String flag;
        String tac = "";
        try {
            tac = nfcCard.getRechargeSession(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(tac)) flag = "02";
        else if (tac.length() == 8) flag = "00";
        else flag = "01";
        if (rechargeCallback == null) {
            ticketView.showTicketResult(tac, flag);
        } else {
            rechargeCallback.showResult(tac, flag);
        }
    }

    /**
     * When the first 32 characters of the track are all zeros the format is old and recordList
     * stays empty. Otherwise, slotCount slots are read starting at offset 64.
     */
    public final void readRecordList(int slotCount) throws IOException {
        // In the new format the track needs at least 60 + 10 * slotCount characters, which is 110
        // for 5 slots; a shorter track makes substring throw.
        String track = nfcCard.confirmRecharge();
        // recordList is replaced on every call, so records from an earlier card do not carry over.
        recordList = new StringBuffer();
        String sub = track.substring(0, 32).replace("0", "");
        if (TextUtils.isEmpty(sub)) isNewFormat = false;
        else {
            isNewFormat = true;
            // Each record is 6 hex characters, one every 10 characters from offset 64
            for (int i = 0; i < slotCount; i++) {
                int index = 64 + i * 10;
                // With 5 slots the offsets are 64, 74, 84, 94 and 104. For example, slots 123456,
                // 000000 and 654321 give 123456,654321.
                String substring = track.substring(index, index + 6);
                if (!substring.equals("000000")) {
                    // A comma goes before every record but the first one listed.
                    if (recordList.length() != 0) recordList.append(",");
                    recordList.append(substring);
                }
            }
        }
    }

    public NfcCardOperator nfcCard;

    /**
     * Binds the card from the intent and reads it on a new thread. It calls readRecordList(5), so
     * isNewFormat and recordList are ready for a later sendRecharge. readCallback.onCardRead
     * receives the joined records in its ticketMonths slot. Without a tag it returns at once, and
     * failures on the thread are only logged.
     */
    public void readCardInfo(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) return;
        IsoDep isoDep = IsoDep.get(tag);
        nfcCard = new NfcCardOperator(isoDep);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String balance = nfcCard.getCardBalance("00A4040008A000000632010105");
                    cardId = nfcCard.getCardFaceNum("00A4040008A000000632010105");
                    String cardClass = nfcCard.getCardGrade();
                    String ticketBalance = nfcCard.readCardResponse("00A40400064E4A474A4A43");
                    readRecordList(5);
                    readCallback.onCardRead(balance, cardId, ticketBalance, recordList.toString(), cardClass);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Reads the card on the caller's thread and sends the values to ticketView.submitTicketInfo,
     * or shows an over-time error when too many records are stored. It repeats the record parsing
     * of readRecordList with five slots but leaves isNewFormat unchanged. nfcId is taken before
     * the tag check, so it is set even when the method then returns.
     */
    public void readCardDetails(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] tagId = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        nfcId = CryptoUtils.bytesToHex(tagId);
        if (tag == null) return;
        IsoDep isoDep = IsoDep.get(tag);
        // The IsoDep is stored globally before any read, and it stays stored even if a read below
        // throws.
        AppConfig.isoDepCard = isoDep;
        nfcCard = new NfcCardOperator(isoDep);
        try {
            nfcCard.getCardClass();
            String cityCode = nfcCard.readRecord0017();
            String cardClass = nfcCard.getCardGrade();
            String ticketBalance = nfcCard.readCardResponse("00A40400064E4A474A4A43");
            cardId = nfcCard.getCardFaceNum("00A4040008A000000632010105");
            cardSerial = nfcCard.getCardInnerNum("00A4040008A000000632010105");
            String track = nfcCard.confirmRecharge();
            recordList = new StringBuffer();
            String sub = track.substring(0, 32).replace("0", "");
            if (!TextUtils.isEmpty(sub)) {
                for (int i = 0; i < 5; i++) {
                    int index = 64 + i * 10;
                    String substring = track.substring(index, index + 6);
                    if (!substring.equals("000000")) {
                        if (recordList.length() != 0) recordList.append(",");
                        recordList.append(substring);
                    }
                }
            }
            // Each record is 6 characters with a comma between records, so three records make 20
            // characters and a fourth makes 27. More than three records therefore stops here with
            // the over_time message and no submit.
            if (recordList.length() > 20) {
                ticketView.showError(AppUtils.getString(R.string.over_time));
                return;
            }
            ticketView.submitTicketInfo(ticketBalance, cardId, cardSerial, cardClass, "5", cityCode, track);

        } catch (Exception e) {
            // Any read or parse failure is only logged, and ticketView gets no call.
            e.printStackTrace();
        }
    }
}
