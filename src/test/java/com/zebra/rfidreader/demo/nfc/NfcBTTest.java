/*
 * Drives MainActivity under Robolectric through three ways of reaching a reader: an NFC tag
 * carrying a reader's Bluetooth out-of-band record, a barcode handed to the scanner, and the NFC
 * off/on profile calls. setUp turns NFC on, registers one bonded and one unbonded reader with
 * ReaderStandIn, launches the activity and lets its posted work run. Most tests act and then poll
 * Host.settle until Application.mConnectedDevice shows a connection to the expected address.
 * Application's static fields are read as the state the app shares across screens, so tearDown
 * resets the readers and waits for the app's connection to close before the next test.
 */
package com.zebra.rfidreader.demo.nfc;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.symbol.emdk.barcode.Scanner;
import com.zebra.rfidreader.demo.activities.MainActivity;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;
import com.zebra.rfidreader.demo.nfc.nfcbt.Defines;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Host;
import standin.NfcTagStandIn;
import standin.ReaderStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NFC tap, barcode scan and NFC on/off, through MainActivity and the shared NfcBT. */
@RunWith(RobolectricTestRunner.class)
public class NfcBTTest {
    private static final String PAIRED = "11:22:33:44:55:66";
    private static final String UNPAIRED = "11:22:33:44:55:77";
    private static final String UNPAIRED_NAME_SUFFIX = "17234520112345";   // barcode: the name after the prefix

    private ActivityController<MainActivity> launcher;
    private MainActivity activity;
    private NfcAdapter nfcAdapter;

    @Before
    public void setUp() {
        // This happens before the activity is built further down, so anything the activity checks
        // at launch already finds NFC present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        nfcAdapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        // NfcTagStandIn.present throws unless the adapter is enabled and some activity has
        // foreground dispatch set up.
        shadowOf(nfcAdapter).setEnabled(true);
        ReaderStandIn.add(PAIRED, Defines.genXNameStartString + "16084520100001", true);
        // This reader is not among the bonded devices, so reaching it needs the app to call
        // createBond, which the device shadow answers at once.
        ReaderStandIn.add(UNPAIRED, Defines.genXNameStartString + UNPAIRED_NAME_SUFFIX, false);
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launcher.get();
        // Runs the main looper for about 300 ms, so work posted during launch is done before any
        // test presents a tag or scans.
        Host.settle();
    }

    @After
    public void tearDown() {
        // Tags go first so that tag technologies stop reporting connected; the readers are reset
        // last, and that reset waits up to 5 s for readerConnection to become null.
        NfcTagStandIn.removeAll();
        Host.settle();
        ReaderStandIn.reset();
    }

    private static boolean connectedTo(String address) {
        // Checking for null first keeps this false before any connection has been made.
        return Application.mConnectedDevice != null && Application.mConnectedDevice.isConnected()
                && Application.mConnectedDevice.getBluetoothDevice().getAddress().equals(address);
    }

    private static void assertConnects(String address) {
        // settle returns quietly on timeout, so the assertTrue after it is what fails a slow or
        // missing connection.
        Host.settle(10000, () -> connectedTo(address));
        assertTrue(connectedTo(address));
    }

    @Test
    public void tagOfPairedReaderConnectsIt() {
        NfcTagStandIn.present(ReaderStandIn.get(PAIRED));
        assertConnects(PAIRED);
    }

    @Test
    public void tagOfUnpairedReaderPairsItThenConnects() {
        NfcTagStandIn.present(ReaderStandIn.get(UNPAIRED));
        // This is read right after present with no settle, so the pairing toast must be shown
        // while the tag intent is being handled.
        assertEquals("Pairing with " + Defines.genXNameStartString + UNPAIRED_NAME_SUFFIX, ShadowToast.getTextOfLatestToast());
        assertConnects(UNPAIRED);
        assertEquals(BluetoothDevice.BOND_BONDED, ReaderStandIn.get(UNPAIRED).device().getBondState());
    }

    @Test
    public void tagOfConnectedReaderTellsItIsAlreadyConnected() {
        // Connecting first makes the later tap take the already-connected branch instead of
        // starting another connection.
        activity.connectToBluetoothDevice(ReaderStandIn.get(PAIRED).device());
        assertConnects(PAIRED);
        NfcTagStandIn.present(ReaderStandIn.get(PAIRED));
        assertEquals("RFD8500 already connected!", ShadowToast.getTextOfLatestToast());
        assertTrue(connectedTo(PAIRED));
    }

    @Test
    public void removingTheTagCyclesNfcOffAndOnThroughTheProfile() {
        NfcTagStandIn tag = NfcTagStandIn.present(ReaderStandIn.get(PAIRED));
        assertConnects(PAIRED);
        // Clearing toasts first lets the zero count below show that the whole off/on cycle showed
        // none.
        ShadowToast.reset();
        // After removal, ShadowTagTechnology makes the tag report not connected and makes connect
        // throw TagLostException.
        tag.remove();
        Host.settle(10000, () -> Application.NFC && !Application.disableNFC);
        // the enable that ends the cycle clears disableNFC and shows no toast
        assertTrue(Application.NFC);
        assertFalse(Application.disableNFC);
        assertTrue(nfcAdapter.isEnabled());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void tagOnTheLauncherAfterASettingsScreenConnects() {
        launcher.pause();
        // The calls follow Android's order for backing out of a second screen: launcher paused,
        // settings shown, launcher stopped, then settings paused, launcher restarted and resumed,
        // and settings destroyed last.
        ActivityController<SettingsDetailActivity> screen = Robolectric.buildActivity(SettingsDetailActivity.class, new Intent().putExtra("settingItemId", 8)).setup();
        launcher.stop();
        screen.get().onBackPressed();
        screen.pause();
        launcher.restart().resume();
        screen.stop().destroy();
        // This succeeds only if the resumed launcher set up foreground dispatch again, since
        // present needs an activity that has it enabled.
        NfcTagStandIn.present(ReaderStandIn.get(PAIRED));
        assertConnects(PAIRED);
    }

    @Test
    public void malformedTagDataReturnsToIdle() {
        byte[] oob = NfcTagStandIn.oob(ReaderStandIn.get(PAIRED));
        // the name element claims two bytes more than the tag holds
        NfcTagStandIn.present(Arrays.copyOf(oob, oob.length - 2));
        // The condition is never true, so this always waits the full second for the app to fail.
        Host.settle(1000, () -> false);
        assertFalse(connectedTo(PAIRED));
        // A good tag connecting afterwards shows the bad one did not leave the flow stuck.
        NfcTagStandIn.present(ReaderStandIn.get(PAIRED));
        assertConnects(PAIRED);
    }

    @Test
    public void scannedAddressConnectsPairedReader() {
        // scan returns true only if the app enabled the scanner and called read; the address
        // arrives with its colons removed, as 112233445566.
        assertTrue(Scanner.scan(PAIRED.replace(":", "")));
        assertConnects(PAIRED);
    }

    @Test
    public void scannedNameSuffixFindsUnpairedReaderPairsAndConnectsIt() {
        // Only the tail of the reader's name is scanned, so the app has to find the unbonded
        // device by that suffix.
        assertTrue(Scanner.scan(UNPAIRED_NAME_SUFFIX));
        assertConnects(UNPAIRED);
        assertEquals(BluetoothDevice.BOND_BONDED, ReaderStandIn.get(UNPAIRED).device().getBondState());
    }

    @Test
    public void failedScanShowsError() {
        // Null data gives a FAILURE result with no scan data, which the app reports as an error.
        assertTrue(Scanner.scan(null));
        assertEquals("ERROR - Scanning barcode failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disableAndEnableNfcShowTheProfileResults() {
        // a failed profile call is reported, and leaves nothing that fails the calls after it
        ShadowNfcAdapter.setNfcHardwareExists(false);
        activity.disableNFC();
        Host.settle(5000, () -> Defines.NFC_CONNECT_MESSAGE_FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Defines.NFC_CONNECT_MESSAGE_FAILED, ShadowToast.getTextOfLatestToast());
        ShadowNfcAdapter.setNfcHardwareExists(true);
        activity.disableNFC();
        // Both conditions are awaited because the adapter may turn off before the toast appears.
        Host.settle(5000, () -> !nfcAdapter.isEnabled() && Defines.NFC_CONNECT_MESSAGE_DISABLED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Defines.NFC_CONNECT_MESSAGE_DISABLED, ShadowToast.getTextOfLatestToast());
        assertFalse(nfcAdapter.isEnabled());
        activity.enableNFC();
        Host.settle(5000, () -> Application.NFC);
        assertEquals(Defines.NFC_CONNECT_MESSAGE_ENABLED, ShadowToast.getTextOfLatestToast());
        assertTrue(nfcAdapter.isEnabled());
    }
}
