/*
 * Reads an incoming SMS, joins its parts into one text, and passes the first 4- to 6-digit run it
 * finds to the registered listener. Nothing is delivered when the intent has no PDUs, no code is
 * found or no listener is set.
 */
package com.belsarel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a received SMS and hands the verification code in it (4 to 6 digits) to the listener. */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * The lookarounds stop a match inside a longer number: "code 123456." yields "123456", while
     * "1234567" yields nothing because every 4- to 6-digit slice touches another digit.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    private MessageListener mMessageListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // "pdus" holds one byte array per part of a multi-part message.
        Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
        if (pdus == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // Parts are joined before matching, so a code split across two parts is still found.
        for (Object pdu : pdus) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
            if (sms != null) {
                body.append(sms.getMessageBody());
            }
        }
        Matcher matcher = CODE.matcher(body);
        // Only the first match is delivered.
        if (matcher.find() && mMessageListener != null) {
            mMessageListener.onReceived(matcher.group());
        }
    }

    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.mMessageListener = messageListener;
    }

    public interface MessageListener {
        void onReceived(String message);
    }
}
