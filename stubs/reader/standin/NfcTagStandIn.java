// Stand-in for an NFC tag held to the device: one NDEF message (a reader's Bluetooth out-of-band record,
// or any payload a run gives), handed to the activity that set up NFC foreground dispatch as the system
// hands it (ACTION_NDEF_DISCOVERED with the tag and its messages). Its NDEF connection lasts until the run
// removes the tag; ShadowTagTechnology (listed in robolectric.properties) makes the tag's technologies
// follow that.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

public class NfcTagStandIn {
    public static final String OOB_MIME = "application/vnd.bluetooth.ep.oob";

    private static final CopyOnWriteArrayList<NfcTagStandIn> presentTags = new CopyOnWriteArrayList<>();
    private static int lastId = 0;

    private final byte[] id = {0x04, 0x53, 0x2A, 0x1C, 0x00, 0x00, (byte) ++lastId};

    /** A reader's Bluetooth out-of-band payload: total length and address (low byte first), then its name. */
    public static byte[] oob(ReaderStandIn reader) {
        byte[] address = new byte[6];
        String[] hex = reader.device().getAddress().split(":");
        for (int i = 0; i < 6; i++) {
            address[i] = (byte) Integer.parseInt(hex[5 - i], 16);
        }
        byte[] name = reader.device().getName().getBytes();
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        int length = 2 + address.length + 2 + name.length;
        payload.write(length & 0xFF);
        payload.write(length >> 8);
        payload.write(address, 0, address.length);
        payload.write(name.length + 1);
        payload.write(0x09);        // complete local name
        payload.write(name, 0, name.length);
        return payload.toByteArray();
    }

    public static NfcTagStandIn present(ReaderStandIn reader) {
        return present(oob(reader));
    }

    /** Holds a tag with this out-of-band payload to the device; NFC must be on and dispatching. */
    public static NfcTagStandIn present(byte[] oobPayload) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        ShadowNfcAdapter shadowNfcAdapter = shadowOf(nfcAdapter);
        Activity activity = shadowNfcAdapter.getEnabledActivity();
        if (!nfcAdapter.isEnabled() || activity == null) {
            throw new IllegalStateException("NFC is off or no activity dispatches tags");
        }
        NfcTagStandIn tagStandIn = new NfcTagStandIn();
        NdefMessage message = new NdefMessage(NdefRecord.createMime(OOB_MIME, oobPayload));
        Bundle ndefExtras = new Bundle();
        ndefExtras.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        ndefExtras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 137);
        ndefExtras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_ONLY);
        ndefExtras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        Tag tag = new Tag(tagStandIn.id, new int[] {TagTechnology.NDEF}, new Bundle[] {ndefExtras}, 1, 0, null);

        Intent intent = new Intent(shadowOf(shadowNfcAdapter.getIntent()).getSavedIntent());
        intent.setAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        intent.putExtra(NfcAdapter.EXTRA_ID, tagStandIn.id);
        intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message});
        presentTags.add(tagStandIn);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        return tagStandIn;
    }

    public void remove() {
        presentTags.remove(this);
    }

    public static void removeAll() {
        presentTags.clear();
    }

    private static boolean isPresent(byte[] id) {
        for (NfcTagStandIn tagStandIn : presentTags) {
            if (Arrays.equals(tagStandIn.id, id)) {
                return true;
            }
        }
        return false;
    }

    /** Tag technologies of a stand-in tag connect and stay connected only while the tag is present. */
    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    public static class ShadowTagTechnology extends ShadowBasicTagTechnology {
        @RealObject
        private Object realTagTechnology;

        @Override
        @Implementation
        protected void connect() throws IOException {
            if (!isPresent(((TagTechnology) realTagTechnology).getTag().getId())) {
                throw new TagLostException();
            }
            super.connect();
        }

        @Override
        @Implementation
        protected boolean isConnected() {
            return super.isConnected() && isPresent(((TagTechnology) realTagTechnology).getTag().getId());
        }
    }
}
