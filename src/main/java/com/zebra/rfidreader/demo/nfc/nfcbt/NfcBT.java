/*
 * Connects the app to a Bluetooth RFID reader using data read from an NFC tag or a scanned
 * barcode, and switches the device's NFC on or off through an EMDK profile. A tag or barcode
 * yields a MAC address or a device name. pairConnect matches it against the activity's available
 * readers: a match is connected through DeviceConnectTask, an unknown address is paired, and an
 * unknown name starts a Bluetooth scan whose result btScanningDone handles, followed by PairTask
 * and btPairingDone. DeviceConnectTask waits in the background until DeviceConnectionConfirmed is
 * called, and a successful connection starts NFCPollingTask, which runs while the tag stays
 * connected. The steps share state in fields such as recvdMacAddress, recvdBarcodeName and the
 * confirmation flags, and the failure paths end in AllowNfcHandling. Init must run first, because
 * it creates the Bt and Nfc helpers that the other methods use.
 */
package com.zebra.rfidreader.demo.nfc.nfcbt;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.ProfileManager;
import com.zebra.rfidreader.demo.activities.BaseReceiverActivity;
import com.zebra.rfidreader.demo.activities.MainActivity;
import com.zebra.rfidreader.demo.adapter.ReaderDevice;
import com.zebra.rfidreader.demo.application.Application;
import com.zebra.rfidreader.demo.constants.Constants;
import com.zebra.rfidreader.demo.customviews.CustomProgressDialog;
import com.zebra.rfidreader.demo.nfc.bc.Bc;
import com.zebra.rfidreader.demo.nfc.bt.Bt;
import com.zebra.rfidreader.demo.nfc.nfc.NdefRecord;
import com.zebra.rfidreader.demo.nfc.nfc.Nfc;
import com.zebra.rfidreader.demo.nfc.util.ByteArrayUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;



/**
 * Holds the connection helpers and the state shared across the asynchronous callbacks. It serves
 * one activity at a time, and setActivityObject can replace that activity.
 */
public class NfcBT
{
	/**
	 * Created in Init and given this object, so it can report back to it. onDestroy releases it
	 * and sets it to null.
	 */
	private Bt		btConnection		= null;		// Bluetooth connection class
	/**
	 * Created in Init. Its mNfcAdapter and ndefTag fields are read and written directly here, and
	 * onResume and onPause use it without a null check, so Init must run before them.
	 */
	private Nfc		nfcConnection		= null;
	/**
	 * Stays null until the EMDK listener's onOpened runs, and stays null for good when the EMDK
	 * classes cannot be loaded.
	 */
	public Bc	bcConnection	= null;    // top layer barcode connection class
	/**
	 * Set in Init only after Class.forName finds EMDKManager. When it is false, enableNFC and
	 * disableNFC only show a toast.
	 */
	public boolean 	EMDKinstalled = false;
	private static final int NFC_ENABLE_INTENT = 1235;

	/**
	 * Hex strings from the last tag read. onNewIntent parses each non-null entry with
	 * getNdefRecord.
	 */
	private List<String> nfcInfoData = null;
    /**
     * Last parsed tag record. pairConnect puts its btLocalName in the pairing toast when the
     * record is non-null, and otherwise uses the MAC address.
     */
    private NdefRecord receivedNdefRecord;

    private ArrayList<BluetoothDevice> mRFD8500AvailDeviceList 	= null;		// set of all available RFD8500
    /**
     * Created by the name branch of pairConnect and dismissed in btScanningDone when a device list
     * arrives.
     */
    private ProgressDialog mProgressDlg;									// progress dialog used while scanning for a device
    private int RFD8500DeviceListDisplayIndex 					= 0;		// current index to display this set of available RFD8500
    private final int RFD8500DeviceListNum 						= 4;		// number of RFD8500 devices in window
    /**
     * Rebuilt by updatePairedDevList from bonded devices whose name contains
     * Defines.genXNameStartString.
     */
    private ArrayList<BluetoothDevice> mRFD8500PairedDeviceList	= null;		// set of all paired RFD8500
    /**
     * Set by PairTask when it pairs a device object, and by btPairingDone from its argument.
     * btPairingDone connects only when this is non-null.
     */
    private BluetoothDevice mLastToPairedDevice					= null;

    /**
     * Target address shared by the asynchronous steps. It is set from the tag, the barcode or a
     * matched device, and btScanningDone, btPairingDone and PairTask read it to find the reader to
     * connect.
     */
    private String recvdMacAddress = null;
    /**
     * Device name built from a long barcode. btScanningDone compares scanned device names against
     * it.
     */
    private String recvdBarcodeName = null;

    /**
     * Activity used for reader lists, dialogs, toasts, foreground dispatch and the connect and
     * disconnect calls.
     */
    private BaseReceiverActivity activityObject = null;
    private MainActivity mainActivityObject = null;

    public static final String MIME_TEXT_PLAIN = "text/plain";

    private CustomProgressDialog 	connectProgressDialog;

	//Async task variables
	private AsyncTask<Object, Void, String> mUnpairTask = null;
	/**
	 * Current pairing task. btPairingDone casts it to PairTask to dismiss its dialog, then clears
	 * it.
	 */
	private AsyncTask<Object, Void, String> mPairTask 	= null;
	/**
	 * Tested by onNewIntent and barcodeDeviceNameConnect before they act. AllowNfcHandling sets it
	 * back to true.
	 */
	private boolean 						pairingConnectIdleFlag = true;

    /**
     * Both entry points act only while this is true. Init sets it to true.
     */
    private boolean nfcMode = true;
    /**
     * Read through DeviceConnectionConfirmationRequested, so other code can tell that a connection
     * result is awaited.
     */
    private boolean isDeviceConnectionConfirmationRequested = false;
    /**
     * Volatile so that the sleep loop in DeviceConnectTask.doInBackground, which runs on a worker
     * thread, sees the write made by DeviceConnectionConfirmed on another thread.
     */
    private volatile boolean deviceConnectionConfirmationReceived = false;
    /**
     * Profile name written into the XML built by changeNFCSettings and passed to processProfile.
     */
    private String profileName = "RFID_Reader_X";
    /**
     * Set in onOpened. ProcessProfileTask and disableEnableNFC depend on it, so NFC setting
     * changes work only after the EMDK manager has opened.
     */
    private ProfileManager vProfileManager = null;
    private EMDKManager vEmdkManager = null;
    /**
     * Filled by parseXML from the last processProfile status. If any of parmName, errorType or
     * errorDescription is non-empty, ProcessProfileTask reports a failure.
     */
    private String errorType = "";
    private String parmName = "";
    private String errorDescription = "";
    private String errorString = "";
    /**
     * Value of the NFCState parm read back from the status XML. ProcessProfileTask treats "1" as
     * enable and "2" as disable, matching the values changeNFCSettings sends.
     */
    private String NFCState = "";
    /**
     * Reset at the start of each pairConnect call, and set once pairing by MAC address has been
     * started.
     */
    public boolean isDevicePairing = false;

   public NfcBT()
    {
    }

	/**
	 * Creates the Bluetooth and NFC helpers. Only when the EMDK classes can be loaded does it mark
	 * EMDK as present and request the EMDK manager asynchronously; the profile manager and barcode
	 * helper arrive later, in onOpened.
	 */
	public void Init(BaseReceiverActivity _activityObject) {
        activityObject = _activityObject;

        btConnection = new Bt();
        btConnection.init(activityObject, this);

        nfcConnection = new Nfc();

        // A non-zero result from the NFC init is ignored, and setup continues.
        if(nfcConnection.init(activityObject) != 0) {
        	//revert to Barcode scanner settings
        }

        mRFD8500AvailDeviceList 	= new ArrayList<BluetoothDevice>();   
        mRFD8500PairedDeviceList 	= new ArrayList<BluetoothDevice>();
        
        nfcMode = true;
        // Code to check whether com.symbol.emdk jar exists or not
        try {
            // Probing for the class avoids a NoClassDefFoundError on devices without the EMDK
            // library. If the class is missing, Init returns before EMDKinstalled is set and no
            // listener is registered.
            Class.forName("com.symbol.emdk.EMDKManager");
        } catch (ClassNotFoundException e1) {
            return;
        }
          EMDKinstalled = true;
        try {
        	//Instantiating EMDK Manager to use functions provided by EMDK
            // EMDKManager.EMDKListener protocol as a parameter to getEMDKManager method.
            EMDKManager.EMDKListener el = new EMDKManager.EMDKListener() {

                // Listener which gives us an handle to EMDKManager object using onOpened() method
                @Override
                public void onOpened(EMDKManager emdkManager) {
                	    // Runs once the manager is ready: it stores the manager, creates the
                	    // barcode helper and fetches the profile manager that changeNFCSettings
                	    // needs. When Application.disableNFC is set, it then turns NFC off and on
                	    // again through the activity.
                	    vEmdkManager = emdkManager;
                        bcConnection = new Bc();
                        bcConnection.init(vEmdkManager);
                        vProfileManager = (ProfileManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                // when disableNFC equals to true disable and then enable the NFC
                        if (Application.disableNFC){
                        activityObject.disableNFC();
                        activityObject.enableNFC();
                        }

                }

                // Listener to indicate EMDK being closed
                @Override
                public void onClosed() {
                    // Releases the manager once and sets it to null, so a later close does
                    // nothing.
                    if (vEmdkManager != null)
                    {
                        // Release the EMDK object
                        vEmdkManager.release();
                        vEmdkManager = null;

                    }
                }

            };

            // Request EMDKManager object
            EMDKResults results = EMDKManager.getEMDKManager(activityObject.getApplicationContext(), el);

            // When the NFC adapter is off, only a toast is shown, and its text depends on whether
            // the EMDK request succeeded. Any exception in this block is discarded.
            if(!nfcConnection.mNfcAdapter.isEnabled()){
            	if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                    Toast.makeText(activityObject.getApplicationContext(), "Enabling NFC ...", Toast.LENGTH_LONG).show();
            	} else {
                    Toast.makeText(activityObject.getApplicationContext(), Defines.NFC_CONNECT_MESSAGE_FAILED, Toast.LENGTH_LONG).show();
            	}
            }

        } catch (Exception e) {}
    }
    
    //disable and enable NFC when disableNFC get true
    public void disableEnableNFC() {
        // The null check makes this do nothing until onOpened has provided the profile manager.
        if (vProfileManager != null) {
            activityObject.disableNFC();
            activityObject.enableNFC();
        }
    }

    public void setActivityObject(BaseReceiverActivity _activityObject) {
        activityObject = _activityObject;
    }

	/**
	 * Foreground dispatch is registered on resume and removed on pause, because Android allows it
	 * only while the activity is in the foreground.
	 */
	public void onResume() {
		if (nfcConnection.mNfcAdapter != null) {
			setupForegroundDispatch(activityObject, nfcConnection.mNfcAdapter);
		}
        if (btConnection != null) {
            btConnection.onResume();
        }
    }

	public void onPause() {
		if (nfcConnection.mNfcAdapter != null) {
			stopForegroundDispatch(activityObject, nfcConnection.mNfcAdapter);
		}
        if (btConnection != null) {
            btConnection.onPause();
        }
    }

	/**
	 * Releases both helpers and sets them to null. After this, calls that use them without a
	 * check, such as onResume or onNewIntent, need a new Init.
	 */
	public void onDestroy() {
        if (btConnection != null) {
            btConnection.onDestroy();
            btConnection = null;
        }
		if (nfcConnection != null) {
			nfcConnection.onDestroy();
			nfcConnection = null;
		}
    }
    
 	/*
	 ***********************************************************
	 * Handle new intents (from NFC pairing chatter)
	 ***********************************************************
     */
	public void onNewIntent(Intent intent) {
		// Handles a tag delivered through foreground dispatch. The NFC helper reads it, and each
		// non-null data string is parsed into an address and passed to pairConnect. The flag
		// records whether a connect, pair or scan was started.
		boolean connecting_pairingFlag = false;
        Log.d("NFC", "nfcbt.onNewIntent");
  		try {
  			// The helper must consume the intent first, so that getNfcData returns this tag's
  			// data.
  			nfcConnection.onNewIntent(intent);
  			if(pairingConnectIdleFlag) {
                if (nfcMode) {
                    // Clearing both targets keeps values from an earlier tag or barcode out of
                    // this attempt.
                    recvdMacAddress = null;
                    recvdBarcodeName = null;
                    DisallowNfcHandling();

                    nfcInfoData = nfcConnection.getNfcData();
                    if (nfcInfoData.size() > 0) {
                        for (int i = 0; i < nfcInfoData.size(); i++) {
                            if (nfcInfoData.get(i) != null) {
                                receivedNdefRecord = getNdefRecord(nfcInfoData.get(i));
                                // Inserts a colon after every two characters except the last pair,
                                // so 001122334455 becomes 00:11:22:33:44:55. isValidMacAddress
                                // then filters out malformed results.
                                recvdMacAddress = receivedNdefRecord.deviceAddress.replaceAll("(.{2})(?!$)", "$1:");
                                if (btConnection.isValidMacAddress(recvdMacAddress)) {
                                    // When a tag holds several records, each valid address is
                                    // tried in turn, and the flag keeps only the result of the
                                    // last pairConnect call.
                                    connecting_pairingFlag = pairConnect(recvdMacAddress, true);
                                }
                            }
                        }
                    }
                    // AllowNfcHandling runs only when no record led to a connect, pair or scan.
                    if (!connecting_pairingFlag) {
                        AllowNfcHandling();
                    }
                }
            }
        } catch (Exception e) {
  			// Any exception while reading or parsing, for example from a short or non-hex string,
  			// returns to the idle state.
  			AllowNfcHandling();
  		}
    }
     
    /**
     * Parses one hex string into a record: 4 hex chars of byte count, 12 hex chars of device
     * address, then elements made of a length byte, a type byte and data. Types 0D, 03 and 09 fill
     * the class of device, the UUID list and the local name; other types are skipped. A null input
     * returns null.
     */
    NdefRecord getNdefRecord(String nfcData) {
        NdefRecord ndefRecord     = null;
        if(nfcData != null) {
            ndefRecord     		= new NdefRecord(); // stores the Recovered NDEF record data
        	// The two count bytes are stored low byte first, so they are reversed before parsing.
        	// For example, 1A00 becomes 001A, which is 26.
        	int totalBytesCount =  Integer.parseInt(ByteArrayUtil.byteArrayToHexString((ByteArrayUtil.reverseByteArray(ByteArrayUtil.hexStringToByteArray(nfcData.substring(0,4))))),16); // Byte count of NFC data
            // The six address bytes are also stored low byte first. For example, 665544332211
            // reversed gives 112233445566, which onNewIntent then formats with colons.
            ndefRecord.deviceAddress = ByteArrayUtil.byteArrayToHexString(ByteArrayUtil.reverseByteArray(ByteArrayUtil.hexStringToByteArray(nfcData.substring(4,16)))); // BD address in little endian format
            nfcData = nfcData.substring(16); // Remaining stripped off hex string in nfcData
            while(!nfcData.isEmpty()) {
                // The length is one byte in hex and counts the type byte plus the data bytes, but
                // not the length byte itself.
                int dataLength = Integer.parseInt(nfcData.substring(0,2),16);
                String dataType =				nfcData.substring(2,4);
                // (dataLength-1)*2 hex chars leave out the type byte, so a length of 5 takes 8
                // chars of data starting at char 4.
                String data = new String(ByteArrayUtil.hexStringToByteArray(nfcData.substring(4,4+(dataLength-1)*2)));
                // The data bytes are turned into a String with the platform default charset.
                switch (dataType) {
                    case "0D":
                        ndefRecord.classOfDevice 	= 	data; //string remaining bytes exclusive of length
                        break;
                    case "03":
                        ndefRecord.UUIDList 		= 	data; //string remaining bytes exclusive of length
                        break;
                    case "09":
                        ndefRecord.btLocalName 		= 	data; //returns a string
                        break;
                }
                // (dataLength+1)*2 also consumes the length byte itself, so a length of 5 moves on
                // by 12 chars to the next element.
                nfcData = nfcData.substring((dataLength+1)*2);
            }
        }
        return ndefRecord;
    }

	/**
	 * Sends NFC intents to the given activity while it is in front, instead of letting the system
	 * choose an app. It must be called from the main thread after the activity has resumed.
	 */
	public static void setupForegroundDispatch(final Activity activity, NfcAdapter adapter) {
	    final Intent intent = new Intent(activity, activity.getClass());
	    
	    // SINGLE_TOP makes the running activity receive the tag in onNewIntent instead of starting
	    // a new instance.
	    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

	    PendingIntent pendingIntent = 			PendingIntent.getActivity(activity, 0, intent, 0);

	    // The three filters accept NDEF, tag and tech discovery. Only the NDEF filter is limited
	    // to text/plain data, and the tech list is passed empty.
	    IntentFilter[] filters = 				new IntentFilter[3];
	    String[][] techList = 					new String[][] {};
	    filters[0] = 							new IntentFilter();
	    filters[0].addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
	    filters[0].addCategory(Intent.CATEGORY_DEFAULT);
	    
	    filters[1] = 							new IntentFilter();
	    filters[1].addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
	    filters[1].addCategory(Intent.CATEGORY_DEFAULT);
	    
	    filters[2] = 							new IntentFilter();
	    filters[2].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
	    filters[2].addCategory(Intent.CATEGORY_DEFAULT);

	    try {
	        // addDataType throws for a malformed MIME string. The constant is fixed, so the
	        // RuntimeException can only come from a bad value in MIME_TEXT_PLAIN.
	        filters[0].addDataType(MIME_TEXT_PLAIN);
	    } catch (IntentFilter.MalformedMimeTypeException e) {
	        throw new RuntimeException("Check your mime type.");
	    }

	    adapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
	}

   /**
    * Must be called before the activity finishes pausing, which is why onPause calls it.
    */
   public static void stopForegroundDispatch(final Activity activity, NfcAdapter adapter) {
      adapter.disableForegroundDispatch(activity);
    }

   /**
    * Takes the text of a scanned barcode. Exactly 12 characters are read as a MAC address without
    * separators; more than 12 are read as a reader name, with Defines.genXNameStartString put in
    * front. A null shows an error toast, and a shorter string starts nothing and ends in
    * AllowNfcHandling.
    */
   public void barcodeDeviceNameConnect(String barcodeData) {

	   try {
		   boolean connecting_pairingFlag = false;
		   if (barcodeData == null) {
			   Toast.makeText(activityObject.getApplicationContext(), "ERROR - Scanning barcode failed!", Toast.LENGTH_LONG).show();
		   } else {
			   if (pairingConnectIdleFlag) {
				   if (nfcMode) {
					   recvdMacAddress = null;
					   recvdBarcodeName = null;
					   DisallowNfcHandling();
					   // Start connecting or pairing
					   if (barcodeData != null)
						   if (barcodeData.length() == 12) {
							   // Uses the same colon formatting as onNewIntent, so A0B1C2D3E4F5
							   // becomes A0:B1:C2:D3:E4:F5.
							   recvdMacAddress = barcodeData.replaceAll("(.{2})(?!$)", "$1:");
							   if (btConnection.isValidMacAddress(recvdMacAddress)) {
								   connecting_pairingFlag = pairConnect(recvdMacAddress, true);
							   }
						   } else if (barcodeData.length() > 12) {
							   // pairConnect and btScanningDone compare this built name with
							   // device names exactly.
							   recvdBarcodeName = Defines.genXNameStartString + barcodeData;
							   connecting_pairingFlag = pairConnect(recvdBarcodeName, false);
						   }
					   if (!connecting_pairingFlag) {
						   AllowNfcHandling();
					   }
				   }
			   }
		   }
	   }catch (Exception e) {
		   AllowNfcHandling();
	   }
   }

    /**
     * Looks for the target among the activity's available readers, by address when isMacAddress is
     * true and by exact name otherwise. A found reader that is not connected goes to
     * ConnectDevice, and one already connected only gets a toast and NFC polling. An unknown
     * address is paired directly, and an unknown name starts a scan. Returns true when a connect,
     * pair or scan was started, and the callers then skip AllowNfcHandling.
     */
    private boolean pairConnect(String data, boolean isMacAddress) {
        boolean connecting_pairingFlag = false;
        isDevicePairing = false;
        try {
            // Copies the readers into a local list, so the loop works on its own list.
            ArrayList<ReaderDevice> readersList = new ArrayList<ReaderDevice>();
            readersList.addAll(activityObject.getAvailableReaders());
            BluetoothDevice tmpDev = null;

            // Stored before matching, so Application holds the latest target even when it is a
            // name and not an address.
            Application.latestNFCDeviceAddress = data;
            for (ReaderDevice rdDevice : readersList) {
                boolean isFound;

                if (isMacAddress) {
                    isFound = rdDevice.getBluetoothDevice().getAddress().equals(data);
                    recvdMacAddress = data;
                } else {
                    isFound = rdDevice.getBluetoothDevice().getName().equals(data);
                    recvdBarcodeName = data;
                }

                if (isFound) {
                    tmpDev = rdDevice.getBluetoothDevice();
                    // The address is always taken from the matched device, so a match by name also
                    // sets recvdMacAddress for the later steps.
                    recvdMacAddress = rdDevice.getBluetoothDevice().getAddress();
                    if (rdDevice.isConnected()) {

                        // A reader open on ManagementPort, or one being disconnected, gets neither
                        // the toast nor polling. In every already-connected case the flag stays
                        // false.
                        if (!Application.is_disconnection_requested && Application.connectedPort != null
                                && !Application.connectedPort.equals("ManagementPort")) {
                            showToast("RFD8500 already connected!");
                            startNFCPolling();
                        }

                    } else {
                        connecting_pairingFlag = true;
                        ConnectDevice(rdDevice, true);

                    }
                    break;
                }
            }

            //If the required device is not found then pair with it or scan devices
            if (tmpDev == null) {
                if (isMacAddress) {
                    showToast("Pairing with " + (receivedNdefRecord != null ? receivedNdefRecord.btLocalName : recvdMacAddress));
                    // isDevicePairing is set after the pair call is made.
                    btConnection.pair(recvdMacAddress);
                    isDevicePairing = true;
                } else {

                    mProgressDlg = new ProgressDialog(activityObject);
                    mProgressDlg.setMessage("Scanning... (" + recvdBarcodeName + ")");
                    mProgressDlg.show();

                    btConnection.scanningDevices(recvdBarcodeName, false);
                }
                // Set for both pairing and scanning, so the caller does not restore the idle state
                // while either is running.
                connecting_pairingFlag = true;
            }
        } catch (Exception e) {
            AllowNfcHandling();
        }
        // After an exception the flag keeps whatever value it had when the exception was thrown.
        return connecting_pairingFlag;
    }

    private void showToast (String message) {
        Toast.makeText(activityObject.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a finished scan. It dismisses the progress dialog from pairConnect, searches the
     * list by name or by address, and pairs a match in a PairTask. A null list, no match or an
     * exception calls AllowNfcHandling.
     */
    public void btScanningDone(ArrayList<BluetoothDevice> btDeviceList, boolean isMacAddress) {

		try {
			BluetoothDevice tmpBTDevice = null;

			if(btDeviceList != null) {
				// mProgressDlg is dismissed without a null check, so this expects the scan to have
				// been started by the name branch of pairConnect.
				mProgressDlg.dismiss();
				if(!isMacAddress) { // find device by name
					for (BluetoothDevice device : btDeviceList) {
						if(device.getName().equals(recvdBarcodeName)) {
							tmpBTDevice 		= device;
							// The matched name supplies the address that btPairingDone later uses
							// to find the reader.
							recvdMacAddress 	= device.getAddress();
							break;
						}
					}
				} else { // find device by address
					for (BluetoothDevice device : btDeviceList) {
						if(device.getAddress().equals(recvdMacAddress)) {
							tmpBTDevice 		= device;
							break;
						}
					}
				} // find device by address
			
			//If the required device is found in scanned list.
			if (tmpBTDevice != null) {
					// The device constructor makes PairTask pair this BluetoothDevice object
					// instead of an address string.
					mPairTask = new PairTask(activityObject, tmpBTDevice).execute();
					
				} 
				else // BT Device not found in scanned list. 
				{
					AllowNfcHandling();
				}
			}
			else //No any bluetooth device available
			{
                AllowNfcHandling();
			}
		} catch (Exception e) {
			AllowNfcHandling();
		}
	}

    /**
     * Called when pairing ends. It dismisses the PairTask dialog, reloads the activity's readers,
     * then connects the reader whose address equals recvdMacAddress. A failure, a null device, no
     * matching reader or an exception each call AllowNfcHandling.
     */
    public void btPairingDone(boolean successFlag, BluetoothDevice btDevice)
    {
        try {
			if (mPairTask != null && ((PairTask) mPairTask).dialog != null){
				((PairTask) mPairTask).dialog.dismiss();
			}
			mPairTask = null;
			mLastToPairedDevice = btDevice;
			if(successFlag) {
				if(mLastToPairedDevice != null) {
					// The reader list is reloaded before the search, so the search runs on a fresh
					// list.
					activityObject.loadAvailableReaders();
					boolean tmpFlag = false;
					for (ReaderDevice rdDevice : activityObject.getAvailableReaders()) {
						if (rdDevice.getBluetoothDevice().getAddress().equals(recvdMacAddress)) {
							tmpFlag = true;
							ConnectDevice(rdDevice, false);
							break;
						}
					}
					if (!tmpFlag) {
						AllowNfcHandling();
					}
				} else {
					AllowNfcHandling();
				}
			} else {
				AllowNfcHandling();
			}
    	} catch (Exception e) {
    		AllowNfcHandling();
    	}
    }

    /**
     * Dismisses the UnpairTask dialog and refreshes the paired list. Here only a failure calls
     * AllowNfcHandling.
     */
    public void btUnpairingDone(boolean successFlag)
    {
    	try {
    		if (mUnpairTask != null && ((UnpairTask) mUnpairTask).dialog != null){
    			((UnpairTask) mUnpairTask).dialog.dismiss();
    		}
    		mUnpairTask = null;
    		updatePairedDevList();
    		if(successFlag) {
    		} else {
    			AllowNfcHandling();
    		}
    	} catch (Exception e) {
    		AllowNfcHandling();
    	}
    }

   /*
	 ***********************************************************
	 * AsyncTask for calling Pairing
	 ***********************************************************
     */
   private class PairTask extends AsyncTask<Object, Void, String>
	{
		private String mMacAddress 			= null;
		private BluetoothDevice mBtDevice 	= null;
		private String devName 				= null;
		public ProgressDialog dialog;

		/**
		 * Pairs a known device object, and its name, in quotes, goes into the dialog text.
		 */
		public PairTask(BaseReceiverActivity act, BluetoothDevice btDevice) {
			mBtDevice 	= btDevice;
			devName 	= "'" + mBtDevice.getName() + "'";
			dialog 		= new ProgressDialog(act);
		}		
		
		/**
		 * Pairs by address string, and the dialog shows no device name.
		 */
		public PairTask(BaseReceiverActivity act, String macAddress) {
			mMacAddress = macAddress;
			devName		= "";
			dialog 		= new ProgressDialog(act);
		}		
		
		@Override
		protected void onPreExecute()
		{
			// Runs on the UI thread before doInBackground. After a successful pair the dialog
			// stays up until btPairingDone dismisses it.
			dialog.setMessage("Pairing " + devName + "...\n"
		            + "Press RFD8500 Yellow Trigger button when Bluetooth button LED blinks fast to finalize pairing!");
			dialog.show();
		}

		protected String doInBackground(Object... params)
		{
			String errorCode = null;
			try {
				int retValue;
				// mMacAddress is null exactly when the device constructor was used.
				if(mMacAddress == null) {
					mLastToPairedDevice = mBtDevice;
					retValue = btConnection.pair(mBtDevice, true);
				} else {
					retValue = btConnection.pair(mMacAddress);
				}

				// Result codes: -201 is a timeout, 0 is success, 200 means already paired, and
				// anything else is a failure. Every case except 0 sets a message, and the message
				// is what makes onPostExecute dismiss the dialog.
				switch(retValue)
				{
					case -201: errorCode = "ERROR - Pairing failed (timeout)!"; AllowNfcHandling();             break; // pairing timeout
					case 0: break;
					// An already paired reader is connected right away from the available readers
					// list, matched by recvdMacAddress, without waiting for btPairingDone.
					case 200: // device already paired
						errorCode 					= 	"RFD8500 already paired! Connecting";
						ArrayList<ReaderDevice> readersList = new ArrayList<ReaderDevice>();
                        readersList.addAll(activityObject.getAvailableReaders());
						boolean tmpFlag = false;
						for (ReaderDevice rdDevice : readersList) {
							if (rdDevice.getBluetoothDevice().getAddress().equals(recvdMacAddress)) {
								tmpFlag = true;
								ConnectDevice(rdDevice, true);
								break;
							}
						}
						if (!tmpFlag) {
							AllowNfcHandling();
						}

						break;
					default: 						errorCode = "ERROR - Pairing failed!"; 			 AllowNfcHandling();         break;
				}
			} catch (Exception e) {
				AllowNfcHandling();
			}
			return errorCode;
		}

		protected void onPostExecute(String errorCode)
		{
			// Only a non-null message dismisses the dialog and refreshes the paired list. The
			// message text itself is not shown.
			if (errorCode != null) {
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
						dialog=null;

					}
					updatePairedDevList();
				} catch (Exception e) {
					AllowNfcHandling();
				}

			}
		}

	}
   
   	/*
	 ***********************************************************
	 * AsyncTask for calling Unpairing
	 ***********************************************************
      */
   private class UnpairTask extends AsyncTask<Object, Void, String>
	{
		public ProgressDialog dialog;
		
		public UnpairTask(BaseReceiverActivity act) {
			dialog = new ProgressDialog(act);
		}
		
		@Override
		protected void onPreExecute()
		{
			dialog.setMessage("Unpairing All RFD8500...");
			dialog.show();
		}

		protected String doInBackground(Object... params)
		{
			String errorCode = null;
			try {
				// Result codes: -221 is a timeout, 0 is success, 220 means no paired reader, and
				// anything else is a failure.
				int retValue = btConnection.unpair();
				
				switch(retValue)
				{
				case -221:	errorCode = "ERROR - Unpairing failed (timeout)!"; break; // unpairing timeout
				case 0: break; // OK
				case 220: 	errorCode = "INFO - No paired RFD8500!"; 	break; // no paired device
				default: 						errorCode = "ERROR - Unpairing failed!"; 			 break;
				}
			} catch (Exception e) {
				AllowNfcHandling();
			}
			return errorCode;
		}

		protected void onPostExecute(String errorCode)
		{
			// As in PairTask, a success leaves the dialog for btUnpairingDone. Here any message
			// also restores the idle state.
			if (errorCode != null) {
		        try {
				    if (dialog.isShowing()) {
				        dialog.dismiss();
						dialog=null;
				        
				    }
				    updatePairedDevList();
				    AllowNfcHandling();
				} catch (Exception e) {
					AllowNfcHandling();
				}
			}
		}

	}

    /**
     * Value 1 asks the profile to turn NFC on. Without EMDK, the user is told to use the system
     * settings instead.
     */
    public void enableNFC() {
        if (EMDKinstalled){
            changeNFCSettings(1);
        } else
            Toast.makeText(activityObject.getApplicationContext(),"EMDK is not available, enable NFC from settings", Toast.LENGTH_LONG).show();
    }

    /**
     * Value 2 asks the profile to turn NFC off.
     */
    public void disableNFC() {
        if (EMDKinstalled)
            changeNFCSettings(2);
        else
            Toast.makeText(activityObject.getApplicationContext(),"EMDK is not available", Toast.LENGTH_SHORT).show();
    }

/*
     ***********************************************************
     * Change NFC Settings
     ***********************************************************
     */
    private void changeNFCSettings(int value) {
        // Builds a one-element profile XML that sets the WirelessMgr NFCState parm to value under
        // profileName, and applies it off the UI thread. ProcessProfileTask.onPostExecute reads
        // the result.
        String[] modifyData = new String[1];
        modifyData[0] =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><characteristic type=\""+ "Profile" + "\">"
                        + "<parm name=\"ProfileName\" value=\"" + profileName + "\"/>"
                        + "<characteristic type=\"WirelessMgr\">"
                        + "<parm name=\"NFCState\" value=\""+value+"\"/>"
                        + "</characteristic></characteristic>";
        new ProcessProfileTask().execute(modifyData);

    }


    /*
     ***********************************************************
     * AsyncTask for calling EMDKManager's processProfile API
     ***********************************************************
     */
    private class ProcessProfileTask extends AsyncTask<String, Void, EMDKResults> {

        /**
         * Runs processProfile on a worker thread. vProfileManager must already have been set by
         * onOpened.
         */
        @Override
        protected EMDKResults doInBackground(String... modifyData) {
            // Call processProfile with profile name and SET flag to create the profile. The modifyData can be null.
            return vProfileManager.processProfile(profileName, ProfileManager.PROFILE_FLAG.SET, modifyData);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            // Check the return status of processProfile
            super.onPostExecute(results);
            // Only a CHECK_XML status is examined. Other status codes produce no toast.
            if (results.statusCode == EMDKResults.STATUS_CODE.CHECK_XML) {
                // Get XML response as a String
                String statusXMLResponse = results.getStatusString();
                // The status XML is parsed into the shared error and NFCState fields, which the
                // checks below read.
                try {
                    // Create instance of XML Pull Parser to parse the response
                    XmlPullParser parser = Xml.newPullParser();
                    // Provide the string response to the String Reader that reads
                    // for the parser
                    parser.setInput(new StringReader(statusXMLResponse));
                    // Call method to parse the response
                    parseXML(parser);

                    // Check if the status response contains any error and display
                    // the status and status string
                    if (!(TextUtils.isEmpty(parmName) && TextUtils.isEmpty(errorType) && TextUtils.isEmpty(errorDescription))) {

                        // Any error field set by parseXML takes priority over the NFCState value.
                        Toast.makeText(activityObject.getApplicationContext(),Defines.NFC_CONNECT_MESSAGE_FAILED,Toast.LENGTH_LONG).show();

                    } else if (!TextUtils.isEmpty(NFCState)) {

                        // During the off-and-on cycle started for Application.disableNFC, the
                        // enable result clears that flag instead of showing a toast. In both cases
                        // NFC is marked on, and if the NFC adapter exists and Bluetooth is on,
                        // foreground dispatch is registered again.
                        if(NFCState.equals("1")){                                                                      // if value = 1 => enable NFC
                            if (!Application.disableNFC){
                                Toast.makeText(activityObject.getApplicationContext(),Defines.NFC_CONNECT_MESSAGE_ENABLED,Toast.LENGTH_LONG).show();
                            } else {
                                Application.disableNFC = false;
                            }
                            Application.NFC = true;
                            if((nfcConnection.mNfcAdapter != null)&&(BluetoothAdapter.getDefaultAdapter().isEnabled())){
                                // Set up NFC foreground dispatch
                                NfcBT.setupForegroundDispatch(activityObject, nfcConnection.mNfcAdapter);

                            }
                        } else if(NFCState.equals("2")){                                                               // if value = 2 => disable NFC
                            if (!Application.disableNFC){
                                Toast.makeText(activityObject.getApplicationContext(),Defines.NFC_CONNECT_MESSAGE_DISABLED,Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (XmlPullParserException e) {
                        Toast.makeText(activityObject.getApplicationContext(),Defines.NFC_CONNECT_MESSAGE_FAILED,Toast.LENGTH_LONG).show();
                }
            }
        }
    }



    /**
     * Clears what the last status left, then fills parmName, errorType, errorDescription,
     * errorString and NFCState from this status XML. Parse errors are only printed.
     */
    public void parseXML(XmlPullParser parser) {
        // Clearing the fields first keeps errors from an earlier status out of this one.
        parmName = errorType = errorDescription = errorString = NFCState = "";
        try {
            // Initialize the event to the current event type
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                    // A parm-error start tag supplies the error's parm name and description, and a
                    // parm tag named NFCState supplies the state value. Other tags and events are
                    // skipped.
                    case XmlPullParser.START_TAG:
                        //Parse if the status includes the parm-error tags
                        if (name.equals("parm-error")) {
                            // The following fields are populated if parm-error is in the response.
                            parmName = parser.getAttributeValue(null, "name");
                            errorDescription = parser.getAttributeValue(null, "desc");
                            errorString = " (Name: " + parmName + ", Error Description: "+ errorDescription + ")";
                        }
                        if (name.equals("parm")) {
                            //Parse if the status includes the parm name and value tags
                            String innerParmName = parser.getAttributeValue(null,"name");
                            if (innerParmName!=null) {
                                if (innerParmName.equals("NFCState")) {
                                    NFCState = parser.getAttributeValue(null, "value");
                                }
                            }
                        }
                        break;
                }
                // Get the next event from the Parser
                event = parser.next();
            }
            // If no parm error was found, check for characteristic errors
            if (TextUtils.isEmpty(parmName) && TextUtils.isEmpty(errorDescription)) {
                event = 0;
                while (event != XmlPullParser.END_DOCUMENT) {
                    String innerName = parser.getName();
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if (innerName.equals("characteristic-error")) {
                                errorType = parser.getAttributeValue(null, "type");
                                errorDescription = parser.getAttributeValue(null,"desc");
                                errorString = " (Type: " + errorType + ", Error Description: "+ errorDescription + ")";
                            }
                            break;
                    }
                    event = parser.next();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   	/*
	 ***********************************************************
	 * Paired Devices Functions
	 ***********************************************************
      */

    private void updatePairedDevList() {
    	// Collects bonded devices whose name contains Defines.genXNameStartString.
    	try {
    		// clear old list
	    	mRFD8500PairedDeviceList.clear();
	    	Set<BluetoothDevice> mPairedDevices = btConnection.GetBluetoothAdapter().getBondedDevices();
            // The old list was cleared and is now replaced by a new one, so anything still holding
            // the old list sees it empty.
            mRFD8500PairedDeviceList = new ArrayList<BluetoothDevice>();
            if (mPairedDevices != null) {
	            for(Iterator<BluetoothDevice> it = mPairedDevices.iterator(); it.hasNext();) {
	            	BluetoothDevice device = it.next();
	            	if (device.getName().contains(Defines.genXNameStartString))
	            	{
	            		mRFD8500PairedDeviceList.add(device);                    		
	            	}
	            	}
            }
    	} catch (Exception e) {
    		AllowNfcHandling();
    	}
    }

    

/*
     ***********************************************************
     * Connection Functions
     ***********************************************************
      */

    private void ConnectDevice(ReaderDevice rdDevice, boolean deviceConfirmationRequired) {
    	// With no reader connected, a connect task starts if Bluetooth is on. With a different
    	// reader connected, that reader is disconnected first when it uses a port other than
    	// ManagementPort. With the same reader connected, it is disconnected and nothing starts.
    	// Bluetooth being off, or an exception, calls AllowNfcHandling.
    	try {
    		if( Application.mConnectedDevice == null) {
				if(activityObject.isBluetoothEnabled()) {
					Application.is_connection_requested = true;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						// executeOnExecutor with the thread pool keeps this task off the single
						// serial thread that execute() uses from Honeycomb on. doInBackground
						// waits until a confirmation arrives, and on the serial executor it would
						// hold back every other task, such as PairTask or ProcessProfileTask.
						new DeviceConnectTask(rdDevice, "Connecting with " + rdDevice.getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}else {
						new DeviceConnectTask(rdDevice, "Connecting with " + rdDevice.getName()).execute();
					}
				} else {
					AllowNfcHandling();
				}
    		} else {
    			if(!Application.mConnectedDevice.equals(rdDevice)) {
						if (Application.connectedPort != null && !Application.connectedPort.equals("ManagementPort")) {
							activityObject.disconnectFromBluetoothDevice();
						}
						if (activityObject.isBluetoothEnabled()) {
							Application.is_connection_requested = true;

							// The connect task starts only if Application.connectedPort, read
							// after the disconnect call, is non-null and not ManagementPort.
							if (Application.connectedPort != null && !Application.connectedPort.equals("ManagementPort")) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									new DeviceConnectTask(rdDevice, "Connecting with " + rdDevice.getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								} else {
									new DeviceConnectTask(rdDevice, "Connecting with " + rdDevice.getName()).execute();
								}
							}
						} else {
							AllowNfcHandling();
						}
				} else {
					activityObject.disconnectFromBluetoothDevice();
						AllowNfcHandling();
					}
				}
			} catch (Exception e) {
				AllowNfcHandling();
			}
		}
    
    /**
     * Starts watching the tag only if the NFC helper still holds one; with no tag, nothing runs.
     */
    private void startNFCPolling() {
    	Constants.logAsMessage(60, "NFC", "startNFCPolling");
    	if(nfcConnection.ndefTag != null) {
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Runs on the thread pool for the same reason as DeviceConnectTask: doInBackground
				// waits for as long as the tag stays connected.
				new NFCPollingTask(nfcConnection.ndefTag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}else {
				new NFCPollingTask(nfcConnection.ndefTag).execute();
			}
    	}
	}

	/**
	 * Raises the request flag and clears any earlier confirmation, so the wait loop ends only on a
	 * confirmation given after this call.
	 */
	private void DeviceConnectionConfirmationRequest() {
		isDeviceConnectionConfirmationRequested = true;
		deviceConnectionConfirmationReceived = false;
	}
	
	/**
	 * Clears both flags once polling has ended.
	 */
	private void DeviceConnectionConfirmationReset() {
		isDeviceConnectionConfirmationRequested = false;
		deviceConnectionConfirmationReceived = false;
	}
	
	/**
	 * Lets other code check whether a connection result should be reported back through
	 * DeviceConnectionConfirmed.
	 */
	public boolean DeviceConnectionConfirmationRequested() {
		return isDeviceConnectionConfirmationRequested;
	}
	
	/**
	 * Ends the wait in DeviceConnectTask.doInBackground. It must be called for every connect
	 * attempt, including a failed one, or the task does not finish.
	 */
	public void DeviceConnectionConfirmed() {
		isDeviceConnectionConfirmationRequested = false;
		deviceConnectionConfirmationReceived = true;
	}

    /*
    ***********************************************************
    * For pairing/connecting reset NFC transaction
    ***********************************************************
    */
   private void DisallowNfcHandling() {
	   if(nfcConnection.mNfcAdapter != null ) {
		   if(nfcConnection.mNfcAdapter.isEnabled()) {
		   }
	   }
   }

   /**
    * Returns to the idle state by setting pairingConnectIdleFlag. It is also called from worker
    * threads, such as PairTask.doInBackground.
    */
   private void AllowNfcHandling() {
	   if(nfcConnection.mNfcAdapter != null ) {
		   if(!nfcConnection.mNfcAdapter.isEnabled()) {
		   }
	   }
	   pairingConnectIdleFlag = true;
   }

	/* AsyncTask for NFC polling
	 *
	 * */

	private class NFCPollingTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * The task finishes when this tag's connection ends.
		 */
		private final Ndef ndefTag;
		public NFCPollingTask(Ndef ndefTag) {
			this.ndefTag = ndefTag;
		}
		@Override
		protected Void doInBackground(Void... a) {
			// A tag that is already connected is used as it is. Connect failures are printed, and
			// the loop below then ends at once. Otherwise the loop checks every 10 ms until
			// isConnected turns false.
			try {if(!ndefTag.isConnected())ndefTag.connect();} catch (IOException e) {e.printStackTrace();} catch(IllegalStateException e) { e.printStackTrace();}
			Constants.logAsMessage(60, "NFC", "NFCPollingTask.doInBackground");
			while(ndefTag.isConnected()) SystemClock.sleep(10);
			return null;
		}
		protected void onCancelled()
		{
			super.onCancelled();
		}

		/**
		 * Tells the activity that polling stopped, but only while a reader is still connected and
		 * no disconnection was requested. It then clears the confirmation flags and the stored tag
		 * and resets Application.intentconsumed.
		 */
		protected void onPostExecute(Void v) {
			cancel(true);

            // Notify only while a reader is still connected and no disconnection was requested
            if (Application.mConnectedDevice != null && Application.mConnectedDevice.isConnected() && !Application.is_disconnection_requested) {
                activityObject.nfcPollingStopped();
            }

			DeviceConnectionConfirmationReset();
			// With the tag cleared, startNFCPolling does nothing until the NFC helper stores a new
			// one.
			nfcConnection.ndefTag = null;
			Application.intentconsumed = false;
			Constants.logAsMessage(60, "NFC", "NFCPollingTask.onPostExecute");
		}
	}

	// Start Device Connect Task
	private  class DeviceConnectTask extends AsyncTask<Void, String, Boolean>
	{
		/**
		 * Reader passed to the activity's connect call and returned by getConnectingDevice.
		 */
		private  ReaderDevice connectingDevice;
		private String progressMsg;
		DeviceConnectTask(ReaderDevice connectingDevice, String progressMsg)
		{
			this.connectingDevice = connectingDevice;
			this.progressMsg = progressMsg;
			Constants.logAsMessage(60, "NFC", "DeviceConnectTask");
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(Void... a) {
			// Confirmation handshake: the request flag is raised, the connect request is issued,
			// and the loop below waits until DeviceConnectionConfirmed sets
			// deviceConnectionConfirmationReceived. The result is then read from
			// Application.mConnectedDevice, not from the connect call.
			DeviceConnectionConfirmationRequest();
			activityObject.connectToBluetoothDevice(connectingDevice.getBluetoothDevice());
			while(!deviceConnectionConfirmationReceived) SystemClock.sleep(10);
			// Success means that some reader is recorded as connected, not necessarily this one.
			if(Application.mConnectedDevice != null) {
				return true;
			}
			return false;
		}
		protected void onCancelled()
		{
			super.onCancelled();
		}
		public ReaderDevice getConnectingDevice() {
			return connectingDevice;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result) {
				// Raising the request flag again makes DeviceConnectionConfirmationRequested
				// report true until NFCPollingTask.onPostExecute resets it.
				DeviceConnectionConfirmationRequest();
				startNFCPolling();
			} 
			// The idle state is restored whether or not the connection succeeded.
			AllowNfcHandling();
		}

	}

}
