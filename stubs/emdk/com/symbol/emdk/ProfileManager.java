// Stand-in for the device SDK's profile manager: applies a profile's NFCState parm (1 on, 2 off) to the
// NFC adapter and answers with status XML that echoes the parm, or a parm-error when the state was not set.
package com.symbol.emdk;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class ProfileManager {

    public enum PROFILE_FLAG { SET }

    private final Context context;

    ProfileManager(Context context) {
        this.context = context;
    }

    public EMDKResults processProfile(String profileName, PROFILE_FLAG profileFlag, String[] extraData) {
        String nfcState = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(extraData[0]));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("parm")
                        && "NFCState".equals(parser.getAttributeValue(null, "name"))) {
                    nfcState = parser.getAttributeValue(null, "value");
                }
            }
        } catch (Exception e) {
            return new EMDKResults(EMDKResults.STATUS_CODE.FAILURE, e.toString());
        }
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // Only the NFCState parm is applied, straight to the adapter, and profileFlag is ignored;
        // the device SDK applies every feature of the named profile, merged with extraData.
        boolean applied = nfcAdapter != null
                && ("1".equals(nfcState) ? nfcAdapter.enable() : "2".equals(nfcState) && nfcAdapter.disable());
        String status = applied ? "<parm name=\"NFCState\" value=\"" + nfcState + "\"/>"
                : "<parm-error name=\"NFCState\" desc=\"NFC state " + nfcState + " not applied\"/>";
        return new EMDKResults(EMDKResults.STATUS_CODE.CHECK_XML, "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<wap-provisioningdoc><characteristic type=\"Profile\"><parm name=\"ProfileName\" value=\""
                + profileName + "\"/><characteristic type=\"WirelessMgr\">" + status
                + "</characteristic></characteristic></wap-provisioningdoc>");
    }
}
