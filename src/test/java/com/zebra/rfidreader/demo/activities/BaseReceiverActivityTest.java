/*
 * Runs MainActivity and SettingsDetailActivity under Robolectric against a reader registered
 * through ReaderStandIn, and checks the connection life cycle from end to end. That covers
 * connecting and the values read on connect, the password prompt, set commands with their read
 * back, failed statuses, an unanswered command, Bluetooth off, battery notices, pairing changes
 * and disconnecting. Results are checked in the static fields of Application, in the reader's
 * configuration map and in the toasts shown. Host.settle is used to wait for each condition before
 * it is asserted.
 */
package com.zebra.rfidreader.demo.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.application.Application;
import com.zebra.rfidreader.demo.constants.Constants;
import com.zebra.rfidreader.demo.customviews.PasswordDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Host;
import standin.ReaderStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader connection, its answers and its events, through the launcher and the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseReceiverActivityTest {
    private static final String ADDRESS = "11:22:33:44:55:66";
    private static final String NAME = "RFD8500 16084520100001";

    private ReaderStandIn reader;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Passing true adds this reader already paired; the pairing test adds one with false and
        // bonds it later.
        reader = ReaderStandIn.add(ADDRESS, NAME, true);
        // The reader is added before MainActivity is built, so it exists when the activity starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ReaderStandIn.reset();
    }

    // Connects and waits until the last value read on connect, the battery level, is in.
    private void connect() {
        activity.connectToBluetoothDevice(reader.device());
        // This wait only means something because batteryLevel stays below zero until the level is
        // read.
        Host.settle(5000, () -> Application.batteryLevel >= 0);
    }

    private static SettingsDetailActivity openScreen(int settingItemId) {
        // The screen to show is chosen by the settingItemId extra, and settling lets the work
        // posted during setup finish before the test touches it.
        SettingsDetailActivity screen = Robolectric.buildActivity(SettingsDetailActivity.class,
                new Intent().putExtra("settingItemId", settingItemId)).setup().get();
        Host.settle();
        return screen;
    }

    private static void typePassword(String password) {
        Host.settle(5000, () -> PasswordDialog.isDialogShowing);
        // Once the showing flag is set, the newest dialog is taken to be the password dialog.
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pairedReaderConnectsAndItsConfigurationIsRead() {
        connect();
        // Each cached value checked below is filled from an answer read during connect, and the
        // request flag is cleared once connecting ends.
        assertTrue(activity.isConnected());
        assertEquals(ADDRESS, Application.connectedPort);
        assertFalse(Application.is_connection_requested);
        assertEquals(270, Application.antennaConfig.getPower());
        assertEquals("EU", Application.regulatoryConfig.getregion());
        assertEquals(3, Application.supportedRegions.size());
        assertEquals(3, Application.linkedProfileswithIndex.size());
        assertEquals(0, Application.beeperVolume);
        assertEquals(80, Application.batteryLevel);
        assertTrue(activity.getAvailableReaders().get(0).isConnected());
        // The toast can come after the values are in, so it gets its own wait.
        Host.settle(1000, () -> ShadowToast.showedToast("Connected to " + NAME));
        assertTrue(ShadowToast.showedToast("Connected to " + NAME));
    }

    @Test
    public void passwordIsAskedAndAWrongOneFailsTheConnection() {
        // With a password set on the reader, connecting brings up the password dialog.
        reader.password = "secret";
        activity.connectToBluetoothDevice(reader.device());
        typePassword("wrong");
        Host.settle(5000, () -> ShadowToast.showedToast("Connection to " + NAME + " failed"));
        // A wrong password gives two toasts: the failed status of connect and the connection
        // failure.
        assertTrue(ShadowToast.showedToast("connect failed: InvalidPassword"));
        assertTrue(ShadowToast.showedToast("Connection to " + NAME + " failed"));
        assertFalse(activity.isConnected());
        assertFalse(Application.is_connection_requested);

        // A second attempt on the same activity still connects, so the failure leaves nothing
        // behind that blocks it.
        activity.connectToBluetoothDevice(reader.device());
        typePassword("secret");
        Host.settle(5000, () -> Application.batteryLevel >= 0);
        assertTrue(activity.isConnected());
    }

    @Test
    public void setCommandAndItsReadBackDismissTheDialogAndUpdateTheCache() {
        connect();
        // Screen 3 is the antenna screen, which holds powerLevel.
        SettingsDetailActivity screen = openScreen(3);
        ((EditText) screen.findViewById(R.id.powerLevel)).setText("150");
        screen.sendAntennaConfigCommand();
        // The progress dialog is up right after sending, before any answer, and is cleared to null
        // once the set command and its read back are answered.
        assertTrue(screen.progressDialog.isShowing());
        Host.settle(5000, () -> screen.progressDialog == null);
        assertNull(screen.progressDialog);
        assertEquals(150, Application.antennaConfig.getPower());
        // Only the power changed; link profile index 1 and tari 25000 go out from the cached
        // configuration.
        assertEquals("setantennaconfiguration .power 150 .linkprofileindex 1 .tari 25000", reader.configuration.get("setantennaconfiguration").ToString());
    }

    @Test
    public void failedStatusIsReportedAndLeavesTheCache() {
        connect();
        SettingsDetailActivity screen = openScreen(11);
        // Screen 11 asks the reader for CN, and the reader answers with a failed status.
        screen.getRegionDetails("CN");
        Host.settle(5000, () -> ShadowToast.showedToast("getregion failed: Unsupported region"));
        assertTrue(ShadowToast.showedToast("getregion failed: Unsupported region"));
        // The failure is only reported: regionDetails keeps its null and the connection stays up.
        assertNull(Application.regionDetails);
        assertTrue(screen.isConnected());
    }

    @Test
    public void readerThatDoesNotAnswerTakesTheTimeoutPath() {
        connect();
        SettingsDetailActivity screen = openScreen(3);
        // With answering off, the reader takes commands without replying.
        reader.answering = false;
        ((EditText) screen.findViewById(R.id.powerLevel)).setText("150");
        screen.sendAntennaConfigCommand();
        // Idling the main looper for 6000 ms runs past the screen's wait for an answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        Host.settle(2000, () -> ShadowToast.showedToast("Failed timeout"));
        assertTrue(ShadowToast.showedToast("Failed timeout"));
        // The timeout hides the dialog without clearing the field, and it closes the screen.
        assertFalse(screen.progressDialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bluetoothOffAndNoReaderGiveTheirToasts() {
        // There is no connect here, so the first save gets the disconnected error; once the
        // adapter is also off, the Bluetooth error is the one shown.
        SettingsDetailActivity screen = openScreen(11);
        screen.saveConfigClicked(null);
        assertEquals(screen.getString(R.string.error_disconnected), ShadowToast.getTextOfLatestToast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.saveConfigClicked(null);
        assertEquals(screen.getString(R.string.error_bluetooth_disabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryNotificationFollowsTheLevelAndItsSwitch() {
        reader.battery = 8;
        // With battery notices off, a level of 8 read on connect shows no critical toast.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(Constants.NOTIFY_BATTERY, false).commit();
        connect();
        Host.settle();
        assertFalse(ShadowToast.showedToast("Battery critical: 8%"));
        // With notices switched back on, opening the battery screen asks for the level again, and
        // 15 gives the low toast.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(Constants.NOTIFY_BATTERY, true).commit();
        reader.battery = 15;
        openScreen(8);
        Host.settle(2000, () -> ShadowToast.showedToast("Battery low: 15%"));
        assertTrue(ShadowToast.showedToast("Battery low: 15%"));
    }

    @Test
    public void pairingAndUnpairingUpdateTheReadersList() {
        // This reader is added unpaired, so the list starts with only the paired one.
        ReaderStandIn other = ReaderStandIn.add("11:22:33:44:55:77", "RFD8500 16084520100002", false);
        SettingsDetailActivity screen = openScreen(1);
        // The list is the root view of the fragment tagged ContentFragment.
        ListView readersList = (ListView) screen.getSupportFragmentManager().findFragmentByTag("ContentFragment").getView();
        assertEquals(1, readersList.getCount());
        // Bonding adds the reader to the list with an available toast, and removing the bond drops
        // it again.
        other.device().createBond();
        Host.settle(2000, () -> readersList.getCount() == 2);
        assertEquals(2, readersList.getCount());
        assertTrue(ShadowToast.showedToast("RFD8500 16084520100002 is available"));
        other.device().removeBond();
        Host.settle(2000, () -> readersList.getCount() == 1);
        assertEquals(1, readersList.getCount());
    }

    @Test
    public void disconnectClearsTheConnection() {
        connect();
        activity.disconnectFromBluetoothDevice();
        // mConnectedDevice turning null marks the end of the disconnect; the rest of the state is
        // checked after it.
        Host.settle(5000, () -> Application.mConnectedDevice == null);
        assertFalse(activity.isConnected());
        assertNull(Application.connectedPort);
        assertFalse(Application.is_disconnection_requested);
        assertFalse(activity.getAvailableReaders().get(0).isConnected());
        Host.settle(1000, () -> ShadowToast.showedToast("Disconnected from " + NAME));
        assertTrue(ShadowToast.showedToast("Disconnected from " + NAME));
    }
}
