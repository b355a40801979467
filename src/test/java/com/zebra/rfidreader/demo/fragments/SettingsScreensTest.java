/*
 * Drives each settings screen that SettingsDetailActivity shows for a settingItemId: 1 readers
 * list, 2 notice switches, 3 antenna, 4 singulation, 5 start and stop triggers, 6 tag reporting, 7
 * regulatory, 8 battery, 9 dynamic power, 10 beeper, 11 save configuration. Each test checks that
 * the screen shows what the reader holds. Mostly on Back, it then checks that changed settings
 * reach the reader. These are read through ReaderStandIn's configuration map keyed by command
 * name, its attributes keyed by number, and its other fields. open connects on the first screen
 * only; later screens in a test find the connection already up.
 */
package com.zebra.rfidreader.demo.fragments;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetReportConfig;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.ENUM_SESSION;
import com.zebra.ASCII_SDK.ENUM_SL_FLAG;
import com.zebra.ASCII_SDK.ENUM_STATE;
import com.zebra.ASCII_SDK.ENUM_TRIGGER_ID;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;
import com.zebra.rfidreader.demo.constants.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;
import standin.ReaderStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens, opened by id in SettingsDetailActivity, against the reader stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private static final String ADDRESS = "11:22:33:44:55:66";

    private ReaderStandIn reader;

    @Before
    public void setUp() {
        // The one reader each test starts with, added paired.
        reader = ReaderStandIn.add(ADDRESS, "RFD8500 16084520100001", true);
    }

    @After
    public void tearDown() {
        ReaderStandIn.reset();
    }

    private static SettingsDetailActivity show(int settingItemId) {
        // Only builds and shows the screen, with no connect and no settling.
        return Robolectric.buildActivity(SettingsDetailActivity.class, new Intent().putExtra("settingItemId", settingItemId)).setup().get();
    }

    // Opens a screen; the first one connects the reader after it shows, and fills in from the
    // answers read on connect.
    private SettingsDetailActivity open(int settingItemId) {
        SettingsDetailActivity screen = show(settingItemId);
        // A screen opened after an earlier one in the same test already reports connected, so only
        // the first one connects.
        if (!screen.isConnected()) {
            screen.connectToBluetoothDevice(reader.device());
            Host.settle(5000, () -> Application.batteryLevel >= 0);
        }
        // Settling lets the screen fill in from the answers before the test reads its views.
        Host.settle();
        return screen;
    }

    private static void back(SettingsDetailActivity screen) {
        // Back sends the changed settings, and the screen finishes only after the reader answers,
        // which the wait covers.
        screen.onBackPressed();
        Host.settle(5000, screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    private static String text(SettingsDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Spinner spinner(SettingsDetailActivity screen, int id) {
        return screen.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private <T> T config(String name) {
        // The unchecked cast lets each caller pick the command class by its declared type; a wrong
        // type fails with ClassCastException at the assignment.
        return (T) reader.configuration.get(name);
    }

    @Test
    public void readersListConnectsAndDisconnectsOnTap() {
        SettingsDetailActivity screen = show(1);
        ListView readers = screen.findViewById(R.id.readersList);
        assertEquals(1, readers.getCount());
        assertEquals("RFD8500 16084520100001", ((TextView) readers.getAdapter().getView(0, null, readers).findViewById(android.R.id.text1)).getText());
        // A tap on the row connects, and its second line then shows the address followed by
        // Connected; a second tap disconnects and leaves the address alone.
        shadowOf(readers).performItemClick(0);
        Host.settle(5000, () -> row(readers).endsWith("Connected"));
        assertEquals(ADDRESS + " Connected", row(readers));
        assertTrue(screen.isConnected());

        shadowOf(readers).performItemClick(0);
        Host.settle(5000, () -> row(readers).equals(ADDRESS));
        assertEquals(ADDRESS, row(readers));
        assertFalse(screen.isConnected());
    }

    private static String row(ListView readers) {
        // Builds the row view afresh through the adapter each time, so it shows the current state.
        return ((TextView) readers.getAdapter().getView(0, null, readers).findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void readersListFollowsPairingAndUnpairing() {
        ListView readers = show(1).findViewById(R.id.readersList);
        ReaderStandIn other = ReaderStandIn.add("11:22:33:44:55:77", "RFD8500 16084520100002", false);
        // The second reader was added unpaired, so the list grows only after bonding and shrinks
        // after unbonding.
        other.device().createBond();
        Host.settle(5000, () -> readers.getCount() == 2);
        assertEquals(2, readers.getCount());
        other.device().removeBond();
        Host.settle(5000, () -> readers.getCount() == 1);
        assertEquals(1, readers.getCount());
    }

    @Test
    public void connectionSettingsKeepEachSwitch() {
        SettingsDetailActivity screen = show(2);
        CompoundButton battery = screen.findViewById(R.id.notifyBattery);
        // The battery switch starts on. Clicking it stores false for NOTIFY_BATTERY and leaves
        // NOTIFY_READER_CONNECTION true, and a new screen shows the stored value.
        assertTrue(battery.isChecked());
        battery.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean(Constants.NOTIFY_BATTERY, true));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean(Constants.NOTIFY_READER_CONNECTION, true));
        assertFalse(((CompoundButton) show(2).findViewById(R.id.notifyBattery)).isChecked());
    }

    @Test
    public void antennaShowsTheReaderValuesAndSendsChangesOnBack() {
        SettingsDetailActivity screen = open(3);
        // The screen shows the power 270 and tari 25000 read on connect, with the spinner on the
        // link profile at index 1.
        assertEquals("270", text(screen, R.id.powerLevel));
        assertEquals("25000", text(screen, R.id.tari));
        assertEquals(Application.linkedProfileswithIndex.get(1), spinner(screen, R.id.linkProfile).getSelectedItem());
        ((EditText) screen.findViewById(R.id.powerLevel)).setText("150");
        // Spinner position 2 goes out as link profile index 2, and tari, left alone, is sent as
        // 25000.
        spinner(screen, R.id.linkProfile).setSelection(2);
        back(screen);
        Command_SetAntennaConfiguration antenna = config("setantennaconfiguration");
        assertEquals(150, antenna.getPower());
        assertEquals(2, antenna.getLinkProfileIndex());
        assertEquals(25000, antenna.getTari());
    }

    @Test
    public void backWithoutAChangeSendsNothing() {
        SettingsDetailActivity screen = open(3);
        // The reader's power is changed to 200 behind the screen; Back with no edits sends
        // nothing, so 200 survives.
        reader.set("setantennaconfiguration .power 200");
        back(screen);
        Host.settle();
        assertEquals(200, ((Command_SetAntennaConfiguration) config("setantennaconfiguration")).getPower());
    }

    @Test
    public void invalidPowerLevelOrTariOnlyToasts() {
        SettingsDetailActivity screen = open(3);
        ((EditText) screen.findViewById(R.id.powerLevel)).setText("40000");
        // A power of 40000, and then an empty tari, each get their own toast. Neither shows a
        // progress dialog, closes the screen or reaches the reader, which keeps 270.
        screen.onBackPressed();
        assertEquals("Please enter a valid value for Power Level", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.powerLevel)).setText("150");
        ((EditText) screen.findViewById(R.id.tari)).setText("");
        screen.onBackPressed();
        assertEquals("Please enter a valid value for Tari", ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertNull(screen.progressDialog);
        assertFalse(screen.isFinishing());
        assertEquals(270, ((Command_SetAntennaConfiguration) config("setantennaconfiguration")).getPower());
    }

    @Test
    public void singulationShowsTheReaderValuesAndSendsChangesOnBack() {
        SettingsDetailActivity screen = open(4);
        // The reader's population shows as the text 100, and its session as position 1.
        assertEquals("100", spinner(screen, R.id.tagPopulation).getSelectedItem());
        assertEquals(1, spinner(screen, R.id.session).getSelectedItemPosition());
        // Positions map to values on Back: population 3 to 300, session 2 to S2, state 2 to
        // AB_FLIP and SL flag 1 to DEASSERTED, which a reopened screen shows at position 1 again.
        spinner(screen, R.id.tagPopulation).setSelection(3);
        spinner(screen, R.id.session).setSelection(2);
        spinner(screen, R.id.inventoryState).setSelection(2);
        spinner(screen, R.id.slFlag).setSelection(1);
        back(screen);
        Command_SetQueryParams query = config("setqueryparams");
        assertEquals(300, query.getPopulation());
        assertEquals(ENUM_SESSION.S2, query.getQuerySession());
        assertEquals(ENUM_STATE.AB_FLIP, query.getQueryTarget());
        assertEquals(ENUM_SL_FLAG.DEASSERTED, query.getQuerySelect());
        assertEquals(1, spinner(open(4), R.id.slFlag).getSelectedItemPosition());
    }

    // Sets the start (-1: unchanged) and stop variants with their numbers, and presses Back.
    private void sendTriggers(int start, int startType, String delay, int stop, int stopType, String timeout, String count) {
        SettingsDetailActivity screen = open(5);
        // A negative start skips the start fields, which is why delay can be null then.
        if (start >= 0) {
            spinner(screen, R.id.startTrigger).setSelection(start);
            spinner(screen, R.id.startTriggerType).setSelection(startType);
            ((EditText) screen.findViewById(R.id.startDelay)).setText(delay);
        }
        spinner(screen, R.id.stopTrigger).setSelection(stop);
        spinner(screen, R.id.stopTriggerType).setSelection(stopType);
        ((EditText) screen.findViewById(R.id.stopTimeout)).setText(timeout);
        ((EditText) screen.findViewById(R.id.stopCount)).setText(count);
        back(screen);
        // The next screen shows what the reader now holds.
        SettingsDetailActivity shown = open(5);
        assertEquals(stop, spinner(shown, R.id.stopTrigger).getSelectedItemPosition());
        // The reopened screen is closed again before the next call opens another.
        shown.finish();
    }

    @Test
    public void everyStartAndStopTriggerVariantReachesTheReader() {
        SettingsDetailActivity screen = open(5);
        // Before any change, the start variant sits at position 1 and the stop trigger type at 1.
        assertEquals(1, spinner(screen, R.id.startTrigger).getSelectedItemPosition());
        assertEquals(1, spinner(screen, R.id.stopTriggerType).getSelectedItemPosition());
        // Stop variant 2 needs a timeout, so an empty one toasts and the screen stays open.
        spinner(screen, R.id.stopTrigger).setSelection(2);
        ((EditText) screen.findViewById(R.id.stopTimeout)).setText("");
        screen.onBackPressed();
        assertEquals("Please enter a valid value", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.finish();

        // Variant 0 on both sides sends no repeat, no hand-held trigger and no timeout.
        sendTriggers(0, 0, "0", 0, 0, "0", "0");
        Command_SetStartTrigger start = config("setstarttrigger");
        Command_SetStopTrigger stop = config("setstoptrigger");
        assertFalse(start.getRepeat() || start.getStartOnHandHeldTrigger() || stop.getStopOnHandHeldTrigger() || stop.getEnableStopOnTimeout());

        // Variant 1 is the hand-held trigger: start type position 1 gives TRIGGER_RELEASE, stop
        // type 0 gives TRIGGER_PRESS, and the 5000 timeout is kept.
        sendTriggers(1, 1, "0", 1, 0, "5000", "0");
        start = config("setstarttrigger");
        stop = config("setstoptrigger");
        assertTrue(start.getStartOnHandHeldTrigger());
        assertEquals(ENUM_TRIGGER_ID.TRIGGER_RELEASE, start.getTriggerType());
        assertTrue(stop.getStopOnHandHeldTrigger());
        assertEquals(ENUM_TRIGGER_ID.TRIGGER_PRESS, stop.getTriggerType());
        assertEquals(5000, stop.getStopTimeout());

        // Variant 2 repeats the start after a delay of 3000 and stops on the 2000 timeout alone.
        sendTriggers(2, 0, "3000", 2, 0, "2000", "0");
        start = config("setstarttrigger");
        stop = config("setstoptrigger");
        assertTrue(start.getRepeat() && !start.getStartOnHandHeldTrigger());
        assertEquals(3000, start.getStartDelay());
        assertTrue(stop.getEnableStopOnTimeout() && !stop.getStopOnHandHeldTrigger() && !stop.getEnableStopOntagcount());
        assertEquals(2000, stop.getStopTimeout());

        // Stop variant 3 stops on a tag count of 10, with a 1500 timeout.
        sendTriggers(-1, 0, null, 3, 0, "1500", "10");
        stop = config("setstoptrigger");
        assertTrue(stop.getEnableStopOntagcount());
        assertEquals(10, stop.getStopTagCount());
        assertEquals(1500, stop.getStopTimeout());

        // Stop variant 4 switches to an inventory count of 4, turns the tag count off and keeps
        // the 2500 timeout.
        sendTriggers(-1, 0, null, 4, 0, "2500", "4");
        stop = config("setstoptrigger");
        assertTrue(stop.getEnableStopOnInventoryCount() && !stop.getEnableStopOntagcount());
        assertEquals(4, stop.getStopInventoryCount());
        assertEquals(2500, stop.getStopTimeout());
    }

    @Test
    public void tagReportingShowsTheReaderValuesAndSendsChanges() {
        SettingsDetailActivity screen = open(6);
        // PC starts included and phase excluded, and the clicks flip both.
        assertTrue(((CheckBox) screen.findViewById(R.id.incPC)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.incPhase)).isChecked());
        screen.findViewById(R.id.incPC).performClick();
        screen.findViewById(R.id.incPhase).performClick();
        // Batch mode position 2 reaches the reader as attribute 1500 with value 2.
        spinner(screen, R.id.batchMode).setSelection(2);
        screen.findViewById(R.id.beepOnUniqueTag).performClick();
        // The unique tag switch updates Application.reportUniquetags at once, before Back, and the
        // reader's unique report is set after Back.
        assertTrue(Application.reportUniquetags);
        back(screen);
        Command_SetReportConfig report = config("setreportconfig");
        assertFalse(report.ReportConfig.getIncPC());
        assertTrue(report.ReportConfig.getIncPhase());
        // RSSI, left untouched, is still sent as included.
        assertTrue(report.ReportConfig.getIncRSSI());
        assertEquals(2, (int) reader.attributes.get(1500));
        assertTrue(reader.uniqueReport);
    }

    @Test
    public void regulatoryShowsTheReaderRegionAndSendsItsChannels() {
        SettingsDetailActivity screen = open(7);
        // The reader's region EU is selected, and all four of its channels are checked with
        // hopping on.
        assertEquals("EU", spinner(screen, R.id.currentRegionSpinner).getSelectedItem());
        ListView channels = screen.findViewById(R.id.channels);
        assertEquals(4, channels.getCount());
        assertEquals(4, channels.getCheckedItemCount());
        assertTrue(((CheckBox) screen.findViewById(R.id.hopping)).isChecked());
        // Unchecking the second row drops its channel from the space-separated list sent on Back,
        // which keeps the others in list order.
        channels.setItemChecked(1, false);
        back(screen);
        Command_SetRegulatory regulatory = config("setregulatory");
        assertTrue(regulatory.gethoppingon());
        assertEquals("865700 866900 867500", regulatory.getenabledchannels());
    }

    @Test
    public void choosingARegionFetchesItsDetails() {
        SettingsDetailActivity screen = open(7);
        // Choosing position 1 asks the reader for that region's details, which replace the list
        // with three channels.
        spinner(screen, R.id.currentRegionSpinner).setSelection(1);
        Host.settle(5000, () -> ((ListView) screen.findViewById(R.id.channels)).getCount() == 3);
        CheckBox hopping = screen.findViewById(R.id.hopping);
        // The new region's details leave the hopping box disabled and unchecked, so Back sends US
        // with hopping off.
        assertFalse(hopping.isEnabled() || hopping.isChecked());
        back(screen);
        Command_SetRegulatory regulatory = config("setregulatory");
        assertEquals("US", regulatory.getregion());
        assertFalse(regulatory.gethoppingon());
        assertTrue(regulatory.gethoppingoff());
    }

    @Test
    public void batteryLevelIsAskedAndShown() {
        SettingsDetailActivity screen = open(8);
        // The level read on connect shows as 80%.
        assertEquals("Battery level: 80%", text(screen, R.id.batteryLevel));
        reader.battery = 15;
        // Reopening the screen asks for the level again, so the new value of 15 shows.
        SettingsDetailActivity again = open(8);
        Host.settle(5000, () -> text(again, R.id.batteryLevel).contains("15"));
        assertEquals("Battery level: 15%", text(again, R.id.batteryLevel));
        again.disconnectFromBluetoothDevice();
        Host.settle(5000, () -> !again.isConnected());
        Host.settle();
        // Once disconnected, the screen drops the level and shows unknown.
        assertEquals("Battery level: unknown", text(again, R.id.batteryLevel));
    }

    @Test
    public void dynamicPowerIsSwitchedOnBack() {
        SettingsDetailActivity screen = open(9);
        CheckBox dynamicPower = screen.findViewById(R.id.dynamicPower);
        // Dynamic power starts on; one click turns it off, and Back sends disable without enable.
        assertTrue(dynamicPower.isChecked());
        dynamicPower.performClick();
        back(screen);
        Command_SetDynamicPower dpo = config("setdynamicpower");
        assertTrue(dpo.getDisable() && !dpo.getEnable());
    }

    @Test
    public void aSendLeftUnansweredLeavesWhenTheReaderDisconnects() {
        SettingsDetailActivity screen = open(9);
        // With the reader not answering, Back leaves the screen waiting, and only the disconnect
        // lets it close.
        reader.answering = false;
        screen.findViewById(R.id.dynamicPower).performClick();
        screen.onBackPressed();
        Host.settle();
        assertFalse(screen.isFinishing());
        screen.disconnectFromBluetoothDevice();
        Host.settle(5000, screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void beeperVolumeIsSentOnBack() {
        SettingsDetailActivity screen = open(10);
        // Beeper spinner position 2 reaches the reader as attribute 140 with value 2.
        assertEquals(0, spinner(screen, R.id.beeperVolume).getSelectedItemPosition());
        spinner(screen, R.id.beeperVolume).setSelection(2);
        back(screen);
        assertEquals(2, (int) reader.attributes.get(140));
    }

    @Test
    public void saveConfigurationIsAnsweredAndStaysOnTheScreen() {
        SettingsDetailActivity screen = open(11);
        // Save is enabled while connected and shows a progress dialog until the answer; the screen
        // then stays open.
        assertTrue(screen.findViewById(R.id.saveConfig).isEnabled());
        screen.findViewById(R.id.saveConfig).performClick();
        assertTrue(screen.progressDialog.isShowing());
        Host.settle(5000, () -> screen.progressDialog == null);
        assertFalse(screen.isFinishing());
        // The reader's saved copy of the antenna settings is the printed line of its current
        // command.
        assertEquals(reader.configuration.get("setantennaconfiguration").ToString(), reader.savedConfiguration.get("setantennaconfiguration"));
        screen.disconnectFromBluetoothDevice();
        // Disconnecting disables the save button.
        Host.settle(5000, () -> !screen.findViewById(R.id.saveConfig).isEnabled());
        assertFalse(screen.findViewById(R.id.saveConfig).isEnabled());
    }
}
