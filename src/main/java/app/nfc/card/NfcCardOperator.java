/*
 * Talks to a contactless card over IsoDep by sending hex-string commands and slicing fields out of
 * hex replies. transceive connects on demand, turns each hex command into bytes and returns the
 * card's reply as hex. Each reader sends a first command, checks that the reply ends in 9000, the
 * ISO 7816 success status, sends a second command and takes fixed character ranges from that
 * reply. Most readers close the card before returning, so each is its own session; recharge keeps
 * the connection open and records replies in lastResponse for confirmRecharge to follow.
 */
package app.nfc.card;

import android.nfc.tech.IsoDep;
import android.util.Log;

import com.cylalix.masclient.mvp.bean.ConsumHistory;

import base.util.common.res.AppUtils;
import app.util.CryptoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NfcCardOperator {
    public IsoDep isoDep;
    /**
     * Set by recharge and confirmRecharge to their latest reply, including a failed one.
     */
    public String lastResponse;

    public NfcCardOperator(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    // Converts the hex command to bytes, sends it to the card and returns the hex response.
    public String transceive(String hexCommand) throws IOException {
        // Connects only when needed, so a series of commands shares one connection until
        // closeCard.
        if (!this.isoDep.isConnected()) {
            this.isoDep.connect();
        }
        byte[] command;
        // Only a non-empty, even-length string is converted; anything else leaves command null and
        // passes it straight to the card. Each pair of hex digits becomes one byte: "00A4" gives
        // {0x00, (byte) 0xA4}, and a non-hex pair throws NumberFormatException.
        if (hexCommand != null && hexCommand.length() != 0 && hexCommand.length() % 2 == 0) {
            command = new byte[hexCommand.length() / 2];
            StringBuffer buffer = new StringBuffer(hexCommand);
            int next;
            for (int pos = 0; pos < buffer.length() - 1; pos = next) {
                next = pos + 2;
                String hexByte = hexCommand.substring(pos, next);
                command[pos / 2] = (byte) Integer.parseInt(hexByte, 16);
            }
        } else {
            command = null;
        }
        byte[] response = this.isoDep.transceive(command);
        if (response != null) {
            return CryptoUtils.bytesToHex(response);
        }
        return null;
    }

    public void closeCard() {
        try {
            this.isoDep.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fixed value without contacting the card.
     */
    public String getCardClass() {
        return "5";
    }

    /**
     * Closes the card before parsing, then reads the byte at hex characters 78 to 80 of the second
     * reply as a decimal number: "1E" gives "30". Returns null when either status check fails.
     */
    public String getCardGrade() throws IOException {
        String responseStr = "";
        String result = transceive("");
        if (result != null && result.endsWith("9000")) {
            responseStr = transceive("");
        }
        closeCard();
        String grade = null;
        if (responseStr.endsWith("9000")) {
            grade = String.valueOf(Integer.parseInt(responseStr.substring(78, 80), 16));
        }
        if (grade != null && grade.length() == 2) {
            grade = "" + grade;
        } else if (grade != null && grade.length() == 1) {
            grade = "" + grade;
        }
        return grade;
    }

    /**
     * Returns "" on either failed status. Otherwise strips the four status characters and reads
     * the rest as hex cents: "000003E89000" gives 0x3E8 = 1000, so 10.0 is passed to formatAmount.
     */
    public String getCardBalance(String verifyCommand) throws IOException {
        double amount;
        Log.e("NfcCardOperateManager", "getCardBalance");
        String responseStr = transceive(verifyCommand);
        Log.e("NfcCardOperateManager", responseStr);
        if (responseStr.endsWith("9000")) {
            String balanceReply = transceive("");
            Log.e("NfcCardOperateManager", balanceReply);
            if (balanceReply.endsWith("9000")) {
                try {
                    // Eight hex digits above 7FFFFFFF overflow parseInt; the catch turns that, or
                    // any non-hex text, into 0.0.
                    amount = Integer.parseInt(balanceReply.substring(0, balanceReply.length() - 4), 16) / 100.0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    amount = 0.0;
                }
                String balance = AppUtils.formatAmount(Double.valueOf(amount));
                closeCard();
                return balance;
            }
        }
        closeCard();
        return "";
    }

    /**
     * On success returns the first 8 hex characters (4 bytes) upper-cased; on failure the whole
     * reply comes back unchanged, so callers have to check its form.
     */
    public String getRechargeSession(String verifyCommand) throws IOException {
        Log.e("NfcCardOperateManager", "-----------------recharge8052-----------------");
        String responseStr = transceive(verifyCommand);
        Log.e("NfcCardOperateManager", verifyCommand + "" + responseStr);
        if (responseStr.endsWith("9000")) {
            responseStr = responseStr.substring(0, 8).toUpperCase();
        }
        closeCard();
        return responseStr;
    }

    /**
     * Returns the second reply with its status removed, or "" if either step fails; the card is
     * closed in both cases.
     */
    public String readCardResponse(String verifyCommand) throws IOException {
        String responseStr = transceive(verifyCommand);
        Log.e("NfcCardOperateManager", responseStr);
        String cardNum = "";
        if (responseStr.endsWith("9000")) {
            cardNum = transceive("");
            Log.e("NfcCardOperateManager", cardNum);
            if (cardNum.endsWith("9000")) {
                cardNum = cardNum.substring(0, cardNum.length() - 4);
            } else {
                cardNum = "";
            }
        }
        closeCard();
        return cardNum;
    }

    public String recharge(String rechargeCommand, String money, String mac2) throws IOException {
        Log.e("NfcCardOperateManager", "-----------------getRecharge8050-----------------");
        int cents = 0;
        Log.e("NfcCardOperateManager", "money=======:" + money);
        if (rechargeCommand.equals("")) {
            cents = Integer.parseInt(money);
        } else {
            // Here money is a decimal amount scaled to cents and rounded: "12.34" gives 1234.
            cents = Math.round(Float.valueOf(money).floatValue() * 100.0f);
        }
        String responseStr = transceive(rechargeCommand);
        // lastResponse is set before the status check, so a failed first reply stays readable
        // after the null return.
        this.lastResponse = responseStr;
        Log.e("NfcCardOperateManager", responseStr);
        if (responseStr.endsWith("9000")) {
            // Cents go to upper-case hex and are forced to exactly 8 digits: 1234 becomes "4D2"
            // and is left-padded to "000004D2"; longer values keep their last 8 digits.
            String centsHex = Long.toHexString(Long.parseLong("" + cents)).toUpperCase();
            String paddedCents = "";
            int len = centsHex.length();
            if (len > 8) {
                paddedCents = centsHex.substring(len - 8, len);
            } else if (len == 8) {
                paddedCents = centsHex;
            } else {
                StringBuffer sb = new StringBuffer(centsHex);
                for (int i = 0; i < 8 - len; i++) {
                    sb.insert(0, '0');
                }
                paddedCents = sb.toString();
            }
            // The 8-digit amount and mac2 are joined and sent upper-cased; the card is not closed,
            // leaving the session open for confirmRecharge.
            String cardCommand = "" + paddedCents + mac2;
            String creditReply = transceive(cardCommand.toUpperCase());
            this.lastResponse = creditReply.toUpperCase();
            Log.e("NfcCardOperateManager", cardCommand + "" + this.lastResponse);
            return this.lastResponse;
        }
        return null;
    }

    /**
     * Closes the card only when the first reply ends in 9000; otherwise it returns that reply and
     * leaves the connection open.
     */
    public String confirmRecharge() throws IOException {
        this.lastResponse = transceive("");
        if (this.lastResponse != null && this.lastResponse.endsWith("9000")) {
            this.lastResponse = transceive("");
            closeCard();
            return this.lastResponse;
        }
        return this.lastResponse;
    }

    /**
     * Returns an empty list if either setup reply fails, and never closes the card.
     */
    public List getConsumeHistory() throws IOException {
        Log.e("NfcCardOperateManager", "getConsumeHistory");
        List list = new ArrayList();
        String selectReply = transceive("");
        if (selectReply != null && selectReply.endsWith("9000")) {
            String result = transceive("");
            if (result != null && result.endsWith("9000")) {
                // Reads records 1 to 10; each number becomes two hex digits, so 1 gives "01" and
                // 10 gives "0A", and the command is that number followed by 0417.
                for (int i = 0; i < 10; i++) {
                    ConsumHistory history = new ConsumHistory();
                    int num = i + 1;
                    String fileNum = Integer.toHexString(num).toUpperCase();
                    int len = fileNum.length();
                    if (len > 2) {
                        fileNum = fileNum.substring(len - 2, len);
                    } else if (len != 2) {
                        StringBuffer sb = new StringBuffer(fileNum);
                        for (int j = 0; j < 2 - len; j++) {
                            sb.insert(0, '0');
                        }
                        fileNum = sb.toString();
                    }
                    String tempCommand = "" + fileNum + "0417";
                    String recordReply = transceive(tempCommand);
                    // Records whose reply lacks 9000 are skipped, so the list holds 0 to 10
                    // entries; type is characters 18 to 20, the amount characters 10 to 18 as hex
                    // cents, and the time characters 34 to 46 kept as raw hex.
                    if (recordReply.endsWith("9000")) {
                        history.type = recordReply.substring(18, 20);
                        String moneyStr = recordReply.substring(10, 18);
                        // An amount above 7FFFFFFF makes parseInt throw, and nothing here catches
                        // it.
                        double money = Integer.parseInt(moneyStr, 16);
                        history.tradeMoney = AppUtils.formatAmount(Double.valueOf(money / 100.0));
                        String dateStr = recordReply.substring(34, 46);
                        history.tradeTime = dateStr;
                        list.add(history);
                    }
                }
                return list;
            }
            return list;
        }
        return list;
    }

    public String getCardInnerNum(String verifyCommand) throws IOException {
        Log.e("NfcCardOperateManager", "getCardInnerNum");
        String selectReply = transceive(verifyCommand);
        Log.e("NfcCardOperateManager", selectReply);
        String innerNum = "";
        if (selectReply.endsWith("9000")) {
            String responseStr = transceive("");
            Log.e("getCardInnerNum responseStr", responseStr);
            if (responseStr.endsWith("9000")) {
                // Hex characters 8 to 16 are read as a number and left-padded with zeros to 8
                // decimal digits: "00003039" gives 12345 and then "00012345".
                String number = String.valueOf(Integer.parseInt(responseStr.substring(8, 16), 16));
                int len = number.length();
                for (int i = 0; i < 8 - len; i++) {
                    number = "0" + number;
                }
                innerNum = "" + number;
            }
        }
        closeCard();
        return innerNum;
    }

    public String getCardFaceNum(String verifyCommand) throws IOException {
        Log.e("NfcCardOperateManager", "getCardFaceNum");
        String selectReply = transceive(verifyCommand);
        Log.e("NfcCardOperateManager", selectReply);
        String cardNum = "";
        if (selectReply.endsWith("9000")) {
            String reply = transceive("");
            Log.e("getCardFaceNum responseStr", reply);
            if (reply.endsWith("9000")) {
                // Characters 21 to 40 of the reply are returned as they are, without decoding.
                cardNum = reply.substring(21, 40);
            }
        }
        closeCard();
        return cardNum;
    }

    public String readRecord0015() throws IOException {
        Log.e("NfcCardOperateManager", "get0015_0X15");
        String reply = transceive("");
        Log.e("NfcCardOperateManager", reply);
        if (reply != null && reply.endsWith("9000")) {
            reply = transceive("");
            Log.e("NfcCardOperateManager", reply);
        }
        CryptoUtils.logDebug("NfcCardOperateManager", reply);
        closeCard();
        String field = null;
        // reply holds the second reply only when the first passed; if not, the first reply itself
        // is checked here. Characters 48 to 56 are returned, otherwise null.
        if (reply.endsWith("9000")) {
            field = reply.substring(48, 56);
        }
        return field;
    }

    public String readRecord0017() throws IOException {
        Log.e("NfcCardOperateManager", "get0015_0X17");
        String reply = transceive("");
        Log.e("NfcCardOperateManager", reply);
        if (reply != null && reply.endsWith("9000")) {
            reply = transceive("");
            Log.e("NfcCardOperateManager", reply);
        }
        CryptoUtils.logDebug("NfcCardOperateManager", reply);
        closeCard();
        String field = null;
        // Same flow as readRecord0015, returning characters 12 to 16 or null.
        if (reply.endsWith("9000")) {
            field = reply.substring(12, 16);
        }
        return field;
    }
}
