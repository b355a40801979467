package com.zebra.rfidreader.demo.nfc.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Parcelable;

import com.zebra.rfidreader.demo.nfc.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class Nfc
{
    public NfcAdapter mNfcAdapter = null;
    public Ndef ndefTag = null;             // NDEF technology of the last tag, polled while the tag stays
    private Parcelable[] ndefMessages = null;   // NDEF messages of the last intent

    /**
     * Returns 0 when the device has an NFC adapter.
     */
    public int init(Activity activity) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        return (mNfcAdapter != null) ? 0 : -1;
    }

    /**
     * Keeps the messages of the intent, none for an intent that holds no tag.
     */
    public void onNewIntent(Intent intent) {
        ndefMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            ndefTag = Ndef.get(tag);
        }
    }

    /**
     * The payload of each record of the last messages, as upper-case hex. A Bluetooth
     * out-of-band record holds the total length (2 bytes, low byte first), the address
     * (6 bytes, low byte first) and then elements of [length][type][data].
     */
    public List<String> getNfcData() {
        List<String> nfcData = new ArrayList<String>();
        if (ndefMessages != null) {
            for (Parcelable message : ndefMessages) {
                for (android.nfc.NdefRecord record : ((NdefMessage) message).getRecords()) {
                    nfcData.add(ByteArrayUtil.byteArrayToHexString(record.getPayload()));
                }
            }
        }
        return nfcData;
    }

    public void onDestroy() {
        ndefTag = null;
        ndefMessages = null;
    }
}
