/*
 * Hosts one reader settings screen at a time: the int extra settingItemId picks a fragment, which
 * goes into settings_content_frame under the tag "ContentFragment", and that tag is how back
 * presses and Bluetooth connection events later find the fragment. The fragments call the public
 * send and set methods. Each checks that Bluetooth is on and a reader is connected, then builds an
 * ASCII_SDK command from its arguments or from views it finds by id in the current layout, and
 * passes it to sendCommand. Most setters show a CustomProgressDialog in the inherited
 * progressDialog field and arm timerDelayRemoveDialog, which reports a timeout and can leave the
 * screen if that dialog is still up when time runs out.
 */
package com.zebra.rfidreader.demo.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_ChangeConfig;
import com.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.zebra.ASCII_SDK.Command_GetDeviceInfo;
import com.zebra.ASCII_SDK.Command_GetRegion;
import com.zebra.ASCII_SDK.Command_PurgeTags;
import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Command_SetAttr;
import com.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetReportConfig;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.Command_setuniquereport;
import com.zebra.ASCII_SDK.ENUM_BATCH_MODE;
import com.zebra.ASCII_SDK.ENUM_CHANGE_CONFIG_MODE;
import com.zebra.ASCII_SDK.ENUM_SESSION;
import com.zebra.ASCII_SDK.ENUM_SL_FLAG;
import com.zebra.ASCII_SDK.ENUM_STATE;
import com.zebra.ASCII_SDK.ENUM_TRIGGER_ID;
import com.zebra.ASCII_SDK.Param_ReportConfig;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.adapter.ReaderDevice;
import com.zebra.rfidreader.demo.application.Application;
import com.zebra.rfidreader.demo.customviews.CustomProgressDialog;
import com.zebra.rfidreader.demo.customviews.PasswordDialog;
import com.zebra.rfidreader.demo.fragments.AntennaSettingsFragment;
import com.zebra.rfidreader.demo.fragments.BackPressedFragment;
import com.zebra.rfidreader.demo.fragments.BatteryFragment;
import com.zebra.rfidreader.demo.fragments.BeeperFragment;
import com.zebra.rfidreader.demo.fragments.ConnectionSettingsFragment;
import com.zebra.rfidreader.demo.fragments.DPOSettingsFragment;
import com.zebra.rfidreader.demo.fragments.ReadersListFragment;
import com.zebra.rfidreader.demo.fragments.RegulatorySettingsFragment;
import com.zebra.rfidreader.demo.fragments.SaveConfigurationsFragment;
import com.zebra.rfidreader.demo.fragments.SingulationControlFragment;
import com.zebra.rfidreader.demo.fragments.StartStopTriggersFragment;
import com.zebra.rfidreader.demo.fragments.TagReportingFragment;

/**
 * Settings detail screen that also acts as its own Bluetooth device handler, so connection events
 * reach the fragment it is showing.
 */
public class SettingsDetailActivity extends BaseReceiverActivity implements BaseReceiverActivity.BluetoothDeviceFoundHandler {
    private int NO_OF_TIMES_CLICKED = 1;

    /**
     * The layout is set before startFragment so that the settings_content_frame container exists
     * when the fragment transaction runs. The activity then registers itself for the Bluetooth
     * callbacks further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_detail);


        // Application.currentActivity is a shared global. onDestroy writes "MainActivity" back
        // into it, so it holds this screen's name only between these two points.
        Application.currentActivity = "SettingsDetailActivity";
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        startFragment(getIntent());
        addBluetoothDeviceFoundHandler(this);
    }

    /**
     * Maps a settings item number from the intent to a fragment and shows it. The same method
     * serves the first launch and every later intent delivered through onNewIntent.
     */
    private void startFragment(Intent intent) {
        Fragment fragment = null;
        int settingsItem = -1;
        // Without the extra, settingsItem stays -1 and nothing is shown. The default of 1 in
        // getIntExtra applies only when the extra exists but is not an int; in that case the
        // readers list fragment is chosen.
        if (intent.hasExtra("settingItemId")) {
            settingsItem = intent.getIntExtra("settingItemId", 1);
        }
        // Items 1 to 11 each select one fragment. Any other number, including -1, reaches default
        // and leaves fragment null, so the frame keeps whatever it already showed. For example, an
        // intent carrying settingItemId 12 changes nothing on screen.
        switch (settingsItem) {
            case 1:
                fragment = ReadersListFragment.newInstance();
                break;
            case 2:
                fragment = ConnectionSettingsFragment.newInstance();
                break;
            case 3:
                fragment = AntennaSettingsFragment.newInstance();
                break;
            case 4:
                fragment = SingulationControlFragment.newInstance();
                break;
            case 5:
                fragment = StartStopTriggersFragment.newInstance();
                break;
            case 6:
                fragment = TagReportingFragment.newInstance();
                break;
            case 7:
                fragment = RegulatorySettingsFragment.newInstance();
                break;
            case 8:
                fragment = BatteryFragment.newInstance();
                break;
            case 9:
                fragment = DPOSettingsFragment.newInstance();
                break;
            case 10:
                fragment = BeeperFragment.newInstance();
                break;
            case 11:
                fragment = SaveConfigurationsFragment.newInstance();
                break;
            default:
                break;
        }

        if (fragment != null) {
             // replace removes any fragment already in the frame, so only one fragment tagged
             // ContentFragment exists at a time. onBackPressed and every Bluetooth callback look
             // it up by this exact tag. commit is asynchronous, so a lookup made before the
             // transaction runs still finds the previous fragment, or none.
             getSupportFragmentManager().beginTransaction().replace(R.id.settings_content_frame, fragment, "ContentFragment").commit();
            initializationDone(fragment);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs when an intent is delivered to an existing instance, and that intent's item replaces
     * the fragment shown. getIntent() keeps returning the older intent because setIntent is not
     * called here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.no_items, menu);
        View home = findViewById(android.R.id.home);
        // Adds 20 px of right padding next to the up icon; a Toolbar action bar has no view of that id.
        if (home != null) home.setPadding(0, 0, 20, 0);
        return true;
    }

    /**
     * The up arrow goes through onBackPressed, so a fragment that implements BackPressedFragment
     * can intercept it exactly as it intercepts the hardware back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            isConsumed = true;
        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }

    /**
     * When the content fragment implements BackPressedFragment, that fragment alone handles the
     * press and super is not called, so leaving the screen is up to the fragment. Any other
     * fragment, or no fragment, gets the default back behaviour.
     */
    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ContentFragment");

        if (fragment != null && fragment instanceof BackPressedFragment) {
            ((BackPressedFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void initializationDone(Fragment fragment) {

    }

    /**
     * Sends the region and frequency hopping settings. The region is read from the
     * currentRegionSpinner view in the current layout rather than from an argument, so this works
     * only while a fragment holding that spinner is shown. With hopping on, commandString is sent
     * as the enabled channel list; with hopping off it is ignored. Disabled Bluetooth or a
     * disconnected reader shows a toast and leaves the screen through callBackPressed.
     */
    public void sendRegulatoryCommand(boolean isHoppingOn, String commandString) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                progressDialog = new CustomProgressDialog(this, getString(R.string.regulatory_progress_title));
                progressDialog.show();

                Command_SetRegulatory command_set_regulatory = new Command_SetRegulatory();
                Spinner regionSpinner = findViewById(R.id.currentRegionSpinner);
                String regionSpinnerItemSelected = regionSpinner.getSelectedItem().toString();
                command_set_regulatory.setregion(regionSpinnerItemSelected);
                if (isHoppingOn) {
                    command_set_regulatory.sethoppingon(true);
                    command_set_regulatory.setenabledchannels(commandString);
                } else {
                    command_set_regulatory.sethoppingoff(true);
                }
                // The 6000 ms timer is armed before sending. If the dialog is still showing when
                // it fires, a timeout status is broadcast and the screen goes back.
                timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                sendCommand(command_set_regulatory);
                // After the set command comes a second request naming COMMAND_SETREGULATORY with
                // CONFIG_TYPE.CURRENT. Most of the setters below follow the same pairing for their
                // own command type.
                sendCommand(COMMAND_TYPE.COMMAND_SETREGULATORY, CONFIG_TYPE.CURRENT);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }

    }

    /**
     * Requests the details of one region by name. Unlike the setters, it shows no progress dialog
     * and arms no timer. When Bluetooth is off or the reader is disconnected it only shows a toast
     * and stays on screen.
     */
    public void getRegionDetails(String regionSelected) {


        if (isBluetoothEnabled()) {
            if (isConnected()) {
                Command_GetRegion command_getRegion = new Command_GetRegion();
                command_getRegion.setregion(regionSelected);
                sendCommand(command_getRegion);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads power level, Tari and link profile from views of the antenna layout and sends them
     * together as one antenna configuration command.
     */
    public void sendAntennaConfigCommand() {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                Command_SetAntennaConfiguration command_setAntennaConfiguration = new Command_SetAntennaConfiguration();

                String powerLevelString = ((EditText) findViewById(R.id.powerLevel)).getText().toString();
                String tariText = ((EditText) findViewById(R.id.tari)).getText().toString();
                // Both numbers are validated before the progress dialog appears, so bad input
                // returns with a toast and leaves no dialog or timer behind. Power must fit a
                // short: "300" becomes 300, while "40000" or an empty field throws
                // NumberFormatException.
                try {
                    short powerLevel = Short.parseShort(powerLevelString);
                    command_setAntennaConfiguration.setPower(powerLevel);
                } catch (NumberFormatException ex) {
                    Toast.makeText(getApplicationContext(), "Please enter a valid value for Power Level", Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    // Tari is parsed as an int and passed on unchanged; for example "25000" is
                    // sent as 25000, and text such as "25.0" is rejected with the toast below.
                    int tari = Integer.parseInt(tariText);
                    command_setAntennaConfiguration.setTari(tari);
                } catch (NumberFormatException ex) {
                    Toast.makeText(getApplicationContext(), "Please enter a valid value for Tari", Toast.LENGTH_LONG).show();
                    return;
                }


                progressDialog = new CustomProgressDialog(this, getString(R.string.antenna_progress_title));
                progressDialog.show();

                // The spinner shows profile values, not indexes. getKeyFromValue searches
                // Application.linkedProfileswithIndex for the key whose value equals the selected
                // item, and the text of that key must parse as a short to become the link profile
                // index.
                Spinner s = findViewById(R.id.linkProfile);
                String key = AntennaSettingsFragment.getKeyFromValue(Application.linkedProfileswithIndex, s.getSelectedItem()).toString();
                command_setAntennaConfiguration.setLinkProfileIndex(Short.parseShort(key));
                timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                sendCommand(command_setAntennaConfiguration);
                sendCommand(COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION, CONFIG_TYPE.CURRENT);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }
    }

    /**
     * Sets up an immediate start: zero delay, no repeat, and the handheld trigger ignored. Unlike
     * the other overloads, failure here only shows a toast and does not go back.
     */
    public void sendStartTriggerCommand() {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                // A dialog is created, shown and given a 6000 ms timer only when progressDialog is
                // null. When a dialog already exists, this call reuses it and arms no extra timer,
                // so trigger commands sent one after another while it is non-null share one dialog
                // and one timeout.
                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.start_stop_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }

                Command_SetStartTrigger command_setStartTrigger = new Command_SetStartTrigger();
                command_setStartTrigger.setStartDelay(0);
                command_setStartTrigger.setNoRepeat(true);
                command_setStartTrigger.setRepeat(false);
                command_setStartTrigger.setIgnoreHandHeldTrigger(true);
                command_setStartTrigger.setStartOnHandHeldTrigger(false);
                sendCommand(command_setStartTrigger);
                sendCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT);


            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up a repeating start on the handheld trigger with zero delay. Press wins when both
     * flags are true. When neither flag is true, no trigger type is set even though starting on
     * the handheld trigger is enabled.
     */
    public void sendStartTriggerCommand(boolean isTriggerPressClicked, boolean isTriggerReleaseClicked) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.start_stop_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }

                Command_SetStartTrigger command_setStartTrigger = new Command_SetStartTrigger();

                // Each opposite pair (NoRepeat with Repeat, Ignore with StartOn) gets contrary
                // values, so the command never marks both members of a pair true.
                command_setStartTrigger.setNoRepeat(false);
                command_setStartTrigger.setRepeat(true);
                command_setStartTrigger.setIgnoreHandHeldTrigger(false);
                command_setStartTrigger.setStartOnHandHeldTrigger(true);
                command_setStartTrigger.setStartDelay(0);
                if (isTriggerPressClicked) {
                    command_setStartTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_PRESS);
                } else if (isTriggerReleaseClicked) {
                    command_setStartTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_RELEASE);
                }
                sendCommand(command_setStartTrigger);
                sendCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }
    }


    /**
     * Sets up a repeating start after a delay, ignoring the handheld trigger. The delay is
     * narrowed to an int: 5000 stays 5000, but 3000000000 wraps to -1294967296.
     */
    public void sendStartTriggerCommand(long delay) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.start_stop_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }
                Command_SetStartTrigger command_setStartTrigger = new Command_SetStartTrigger();
                command_setStartTrigger.setNoRepeat(false);
                command_setStartTrigger.setIgnoreHandHeldTrigger(true);
                command_setStartTrigger.setStartOnHandHeldTrigger(false);
                command_setStartTrigger.setRepeat(true);
                command_setStartTrigger.setStartDelay((int) delay);
                sendCommand(command_setStartTrigger);
                sendCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT);

            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }
    }


    /**
     * Turns every stop condition off. The handheld trigger is ignored, and tag count, inventory
     * count and timeout are each disabled with their values set to zero, so the command carries no
     * active stop condition.
     */
    public void sendStopTriggerCommand() {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.start_stop_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }

                Command_SetStopTrigger command_setStopTrigger = new Command_SetStopTrigger();
                command_setStopTrigger.setIgnoreHandHeldTrigger(true);
                command_setStopTrigger.setDisableStoponInventoryCount(true);
                command_setStopTrigger.setDisableStopOntagcount(true);
                command_setStopTrigger.setEnableStopOnInventoryCount(false);
                command_setStopTrigger.setEnableStopOntagcount(false);
                command_setStopTrigger.setEnableStopOnTimeout(false);
                command_setStopTrigger.setDisableStopOnTimeout(true);
                command_setStopTrigger.setStopInventoryCount(0);
                command_setStopTrigger.setStopOnHandHeldTrigger(false);
                command_setStopTrigger.setStopTagCount(0);
                command_setStopTrigger.setStopTimeout(0);
                sendCommand(command_setStopTrigger);
                sendCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }
    }


    /**
     * Stops on a handheld trigger press or release, with press chosen when both flags are true,
     * and also on a timeout. Tag count and inventory count stay disabled at zero. If neither flag
     * is true, the trigger type is left unset while stopping on the handheld trigger stays
     * enabled.
     */
    public void sendStopTriggerCommand(boolean isTriggerPressClicked, boolean isTriggerReleaseClicked, long timeoutPeriod) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.start_stop_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }

                Command_SetStopTrigger command_setStopTrigger = new Command_SetStopTrigger();
                command_setStopTrigger.setStopOnHandHeldTrigger(true);
                command_setStopTrigger.setIgnoreHandHeldTrigger(false);

                if (isTriggerPressClicked) {
                    command_setStopTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_PRESS);
                } else if (isTriggerReleaseClicked) {
                    command_setStopTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_RELEASE);
                }

                command_setStopTrigger.setEnableStopOntagcount(false);
                command_setStopTrigger.setDisableStopOntagcount(true);
                command_setStopTrigger.setStopTagCount(0);

                command_setStopTrigger.setEnableStopOnTimeout(true);
                command_setStopTrigger.setDisableStopOnTimeout(false);
                // The timeout is narrowed from long to int, so only values up to Integer.MAX_VALUE
                // arrive unchanged.
                command_setStopTrigger.setStopTimeout((int) timeoutPeriod);

                command_setStopTrigger.setEnableStopOnInventoryCount(false);
                command_setStopTrigger.setDisableStoponInventoryCount(true);
                command_setStopTrigger.setStopInventoryCount(0);

                sendCommand(command_setStopTrigger);
                sendCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }

    }


    /**
     * Stops on the timeout alone. The handheld trigger is ignored and both count conditions are
     * disabled at zero; timeoutPeriod is narrowed to int as in the overload above.
     */
    public void sendStopTriggerCommand(long timeoutPeriod) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.start_stop_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }

                Command_SetStopTrigger command_setStopTrigger = new Command_SetStopTrigger();
                command_setStopTrigger.setStopOnHandHeldTrigger(false);
                command_setStopTrigger.setIgnoreHandHeldTrigger(true);
                command_setStopTrigger.setEnableStopOntagcount(false);
                command_setStopTrigger.setDisableStopOntagcount(true);
                command_setStopTrigger.setStopTagCount(0);
                command_setStopTrigger.setEnableStopOnTimeout(true);
                command_setStopTrigger.setDisableStopOnTimeout(false);
                command_setStopTrigger.setStopTimeout((int) timeoutPeriod);
                command_setStopTrigger.setEnableStopOnInventoryCount(false);
                command_setStopTrigger.setDisableStoponInventoryCount(true);
                command_setStopTrigger.setStopInventoryCount(0);

                sendCommand(command_setStopTrigger);
                sendCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);

            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }

    }

    /**
     * Enables both the tag count and the timeout stop conditions. For example, (10, 2000) sends a
     * tag count of 10 and a timeout of 2000, while the handheld trigger is ignored and inventory
     * count is disabled. Unlike the other stop overloads, this one sets no inventory count value.
     */
    public void sendStopTriggerTagObserveCommand(long tagCount, long tagObservePeriod) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {

                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.start_stop_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }

                Command_SetStopTrigger command_setStopTrigger = new Command_SetStopTrigger();
                command_setStopTrigger.setStopOnHandHeldTrigger(false);
                command_setStopTrigger.setIgnoreHandHeldTrigger(true);
                command_setStopTrigger.setEnableStopOntagcount(true);
                command_setStopTrigger.setDisableStopOntagcount(false);
                command_setStopTrigger.setStopTagCount(tagCount);
                command_setStopTrigger.setEnableStopOnTimeout(true);
                command_setStopTrigger.setDisableStopOnTimeout(false);
                command_setStopTrigger.setStopTimeout((int) tagObservePeriod);
                command_setStopTrigger.setEnableStopOnInventoryCount(false);
                command_setStopTrigger.setDisableStoponInventoryCount(true);
                sendCommand(command_setStopTrigger);
                sendCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }
    }

    /**
     * Enables the inventory count and timeout stop conditions. tagAttempts is sent as the
     * inventory count and tagTimeout, narrowed to int, as the timeout; tag count stays disabled at
     * zero and the handheld trigger is ignored.
     */
    public void sendStopTriggerNAttemptsCommand(long tagAttempts, long tagTimeout) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {

                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.start_stop_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }

                Command_SetStopTrigger command_setStopTrigger = new Command_SetStopTrigger();
                command_setStopTrigger.setStopOnHandHeldTrigger(false);
                command_setStopTrigger.setIgnoreHandHeldTrigger(true);
                command_setStopTrigger.setEnableStopOntagcount(false);
                command_setStopTrigger.setDisableStopOntagcount(true);
                command_setStopTrigger.setStopTagCount(0);
                command_setStopTrigger.setEnableStopOnTimeout(true);
                command_setStopTrigger.setDisableStopOnTimeout(false);
                command_setStopTrigger.setStopTimeout((int) tagTimeout);
                command_setStopTrigger.setEnableStopOnInventoryCount(true);
                command_setStopTrigger.setDisableStoponInventoryCount(false);
                command_setStopTrigger.setStopInventoryCount(tagAttempts);
                sendCommand(command_setStopTrigger);
                sendCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }

    }

    /**
     * Builds query parameters from four spinners of the singulation layout and sends them. The
     * dialog is always replaced here, not reused as in the trigger commands.
     */
    public void sendSingulationControlCommand() {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                progressDialog = new CustomProgressDialog(this, getString(R.string.singulation_progress_title));
                progressDialog.show();
                Command_SetQueryParams command_setQueryParams = new Command_SetQueryParams();

                Spinner popSpinner = findViewById(R.id.tagPopulation);

                // The text of the population item is itself the number, so every item in that
                // spinner must parse as an int; "100" gives 100.
                int tagPopulationValue = Integer.parseInt(popSpinner.getSelectedItem().toString());
                command_setQueryParams.setPopulation(tagPopulationValue);

                Spinner sessionSpinner = findViewById(R.id.session);
                // Session and inventory state use the spinner position as the enum key: position 2
                // becomes the string "2" passed to getEnum. The order of each spinner therefore
                // has to match the keys of its enum.
                int selectedSession = sessionSpinner.getSelectedItemPosition();

                ENUM_SESSION session = ENUM_SESSION.getEnum(selectedSession + "");
                command_setQueryParams.setQuerySession(session);
                Spinner invStateSpinner = findViewById(R.id.inventoryState);
                int invState = invStateSpinner.getSelectedItemPosition();
                ENUM_STATE state = ENUM_STATE.getEnum(invState + "");
                command_setQueryParams.setQueryTarget(state);

                Spinner slFlagSpinner = findViewById(R.id.slFlag);
                int selectedSLFlag = slFlagSpinner.getSelectedItemPosition();
                // Spinner positions 1 and 2 map to SL flag values 2 and 3
                switch (selectedSLFlag) {
                    // Position 0 passes "0" unchanged. A position outside 0 to 2 matches no case,
                    // so no select value is set on the command.
                    case 0:
                        ENUM_SL_FLAG sl_flag_temp = ENUM_SL_FLAG.getEnum(slFlagSpinner.getSelectedItemPosition() + "");
                        command_setQueryParams.setQuerySelect(sl_flag_temp);
                        break;
                    case 1:
                    case 2:
                        ENUM_SL_FLAG sl_flag = ENUM_SL_FLAG.getEnum(slFlagSpinner.getSelectedItemPosition() + 1 + "");
                        command_setQueryParams.setQuerySelect(sl_flag);
                        break;
                }

                // The timer is armed before the two sends, so the 6000 ms counts from here.
                timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                sendCommand(command_setQueryParams);
                sendCommand(COMMAND_TYPE.COMMAND_SETQUERYPARAMS, CONFIG_TYPE.CURRENT);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }
    }

    /**
     * Asks the reader to save its configuration. The View parameter gives it the signature that
     * android:onClick handlers need, and the view itself is never read. No CONFIG_TYPE.CURRENT
     * request follows, and on failure it only shows a toast and stays.
     */
    public void saveConfigClicked(View view) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                progressDialog = new CustomProgressDialog(this, getString(R.string.save_config_progress_title));
                progressDialog.show();

                final Command_ChangeConfig command_changeConfig = new Command_ChangeConfig();
                command_changeConfig.setMode(ENUM_CHANGE_CONFIG_MODE.SAVE_CONFIG);
                // The timeout is 15000 ms, longer than the 6000 ms used elsewhere. isPressBack is
                // false, so a timeout dismisses the dialog and reports the failure but keeps this
                // screen open.
                timerDelayRemoveDialog(15000, progressDialog, getString(R.string.status_failure_message), false);
                sendCommand(command_changeConfig);

            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests battery information only. It shows no dialog and arms no timer, and failure only
     * shows a toast without leaving the screen.
     */
    public void sendBatteryStatusCommand() {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                Command_GetDeviceInfo command_getDeviceInfo = new Command_GetDeviceInfo();
                command_getDeviceInfo.setbattery(true);
                sendCommand(command_getDeviceInfo);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends which fields tag reports include, read from five checkboxes of the tag reporting
     * layout.
     */
    public void tagReportingOptionsChanged() {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                progressDialog = new CustomProgressDialog(this, getString(R.string.tag_reporting_progress_title));
                progressDialog.show();
                boolean isPcIncluded = ((CheckBox) findViewById(R.id.incPC)).isChecked();
                boolean isRSSIIncluded = ((CheckBox) findViewById(R.id.incRSSI)).isChecked();
                boolean isPhaseIncluded = ((CheckBox) findViewById(R.id.incPhase)).isChecked();
                boolean isChannelIndexIncluded = ((CheckBox) findViewById(R.id.incChannel)).isChecked();
                boolean isTagCountIncluded = ((CheckBox) findViewById(R.id.incTagSeen)).isChecked();

                Command_SetReportConfig command_setReportConfig = new Command_SetReportConfig();
                Param_ReportConfig reportConfig = new Param_ReportConfig();
                // First seen and last seen times are excluded on every call, whatever the
                // checkboxes say.
                reportConfig.setExcFirstSeenTime(true);
                reportConfig.setExcLastseenTime(true);
                // Each checkbox sets exactly one flag of its include and exclude pair, so every
                // field is stated explicitly either way and never both ways.
                if (isPcIncluded) {
                    reportConfig.setIncPC(true);
                } else {
                    reportConfig.setExcPC(true);
                }

                if (isRSSIIncluded) {
                    reportConfig.setIncRSSI(true);
                } else {
                    reportConfig.setExcRSSI(true);
                }

                if (isPhaseIncluded) {
                    reportConfig.setIncPhase(true);
                } else {
                    reportConfig.setExcPhase(true);
                }

                if (isChannelIndexIncluded) {
                    reportConfig.setIncChannelIndex(true);
                } else {
                    reportConfig.setExcChannelIndex(true);
                }

                if (isTagCountIncluded) {
                    reportConfig.setIncTagSeenCount(true);
                } else {
                    reportConfig.setExcTagSeenCount(true);
                }

                command_setReportConfig.ReportConfig = reportConfig;
                sendCommand(command_setReportConfig);
                sendCommand(COMMAND_TYPE.COMMAND_SETREPORTCONFIG, CONFIG_TYPE.CURRENT);
                // Here the timer is armed after the commands are sent rather than before; the 6000
                // ms still counts from this point.
                timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }
    }

    /**
     * Writes beeperValue to attribute 140 with type "B", then requests attribute info for the same
     * number so the reader reports the stored value. Both numbers must change together.
     */
    public void setBeeperVolume(int beeperValue) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                progressDialog = new CustomProgressDialog(this, getString(R.string.beeper_progress_title));
                progressDialog.show();
                Command_SetAttr attributeValue = new Command_SetAttr();
                attributeValue.setattnum(140);
                attributeValue.setatttype("B");
                attributeValue.setattvalue(beeperValue);
                sendCommand(attributeValue);
                Command_GetAttrInfo getAttributeInfo = new Command_GetAttrInfo();
                getAttributeInfo.setattnum(140);
                sendCommand(getAttributeInfo);
                timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }
    }

    /**
     * Enable and disable are always set as opposites taken from isChecked. The dialog is reused
     * when progressDialog is non-null, as in the trigger commands.
     */
    public void setDynamicPower(boolean isChecked) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.dpo_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }

                Command_SetDynamicPower command_setDynamicPower = new Command_SetDynamicPower();
                if (isChecked) {
                    command_setDynamicPower.setEnable(true);
                    command_setDynamicPower.setDisable(false);
                } else {
                    command_setDynamicPower.setEnable(false);
                    command_setDynamicPower.setDisable(true);
                }
                sendCommand(command_setDynamicPower);
                sendCommand(COMMAND_TYPE.COMMAND_SETDYNAMICPOWER, CONFIG_TYPE.CURRENT);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }

    }

    /**
     * The spinner position becomes the ENUM_BATCH_MODE key (position 1 looks up "1"), and that
     * enum's value is written to attribute 1500. An attribute info request for 1500 follows. The
     * dialog reuses the tag reporting title.
     */
    public void setBatchMode(int selectedItemPosition) {
        if (isBluetoothEnabled()) {
            if (isConnected()) {
                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(this, getString(R.string.tag_reporting_progress_title));
                    progressDialog.show();
                    timerDelayRemoveDialog(6000, progressDialog, getString(R.string.status_failure_message), true);
                }

                Command_SetAttr attributeValue = new Command_SetAttr();
                attributeValue.setattnum(1500);
                attributeValue.setatttype("B");
                attributeValue.setattvalue(ENUM_BATCH_MODE.getEnum(selectedItemPosition + "").getEnumValue());
                sendCommand(attributeValue);
                Command_GetAttrInfo getAttributeInfo = new Command_GetAttrInfo();
                getAttributeInfo.setattnum(1500);
                sendCommand(getAttributeInfo);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_disconnected), Toast.LENGTH_SHORT).show();
                callBackPressed();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bluetooth_disabled), Toast.LENGTH_SHORT).show();
            callBackPressed();
        }
    }

    /**
     * Calls the superclass onBackPressed directly, so the override above and any
     * BackPressedFragment handling are skipped, and the screen leaves even if the fragment would
     * intercept a normal back press. runOnUiThread lets the timer runnable and other threads call
     * it.
     */
    public void callBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SettingsDetailActivity.super.onBackPressed();
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one. d is captured at call time: if progressDialog is replaced later, this timer
     * still checks the dialog it was given.
     */
    public void timerDelayRemoveDialog(long time, final Dialog d, final String command, final boolean isPressBack) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A dialog dismissed before time ms have passed makes the runnable do nothing.
                // Otherwise it broadcasts the passed message followed by " timeout" on the status
                // action, dismisses the dialog, and goes back only when isPressBack is true and
                // the app is visible.
                if (d != null && d.isShowing()) {
                    sendNotification("com.rfidreader.status.received", command + " timeout");
                    d.dismiss();
                    if (Application.isActivityVisible() && isPressBack) {
                        callBackPressed();
                    }
                }
            }
        }, time);
    }

    /**
     * Pairing events matter only to the readers list; any other fragment ignores them.
     */
    @Override
    public void bluetoothDevicePaired(final ReaderDevice readerDevice) {
        Fragment fragObj = getSupportFragmentManager().findFragmentByTag("ContentFragment");
        if (fragObj instanceof ReadersListFragment) {
            ((ReadersListFragment) fragObj).bluetoothDevicePaired(readerDevice);
        }
    }

    /**
     * Forwards the event according to the fragment shown. The readers list receives the device,
     * while regulatory, tag reporting, DPO, antenna and save fragments only get deviceConnected.
     * Connection, singulation, trigger, battery and beeper fragments receive nothing.
     */
    @Override
    public void bluetoothDeviceConnected(final ReaderDevice readerDevice) {
        Fragment fragObj = getSupportFragmentManager().findFragmentByTag("ContentFragment");
        if (fragObj instanceof ReadersListFragment) {
            ((ReadersListFragment) fragObj).bluetoothDeviceConnected(readerDevice);
        } else if (fragObj instanceof RegulatorySettingsFragment) {
            ((RegulatorySettingsFragment) fragObj).deviceConnected();
        } else if (fragObj instanceof TagReportingFragment) {
            ((TagReportingFragment) fragObj).deviceConnected();
        } else if (fragObj instanceof DPOSettingsFragment) {
            ((DPOSettingsFragment) fragObj).deviceConnected();
        } else if (fragObj instanceof AntennaSettingsFragment) {
            ((AntennaSettingsFragment) fragObj).deviceConnected();
        } else if (fragObj instanceof SaveConfigurationsFragment) {
            ((SaveConfigurationsFragment) fragObj).deviceConnected();
        }
    }

    /**
     * PasswordDialog.isDialogShowing is cleared on every disconnect, whichever fragment is shown.
     * Battery and beeper fragments receive disconnects though not connects; connection settings,
     * singulation and trigger fragments receive neither.
     */
    @Override
    public void bluetoothDeviceDisConnected(final ReaderDevice readerDevice) {
        PasswordDialog.isDialogShowing = false;
        Fragment fragObj = getSupportFragmentManager().findFragmentByTag("ContentFragment");
        if (fragObj instanceof ReadersListFragment) {
            ((ReadersListFragment) fragObj).bluetoothDeviceDisConnected(readerDevice);
        } else if (fragObj instanceof BatteryFragment) {
            ((BatteryFragment) fragObj).deviceDisconnected();
        } else if (fragObj instanceof BeeperFragment) {
            ((BeeperFragment) fragObj).deviceDisconnected();
        } else if (fragObj instanceof TagReportingFragment) {
            ((TagReportingFragment) fragObj).deviceDisconnected();
        } else if (fragObj instanceof DPOSettingsFragment) {
            ((DPOSettingsFragment) fragObj).deviceDisconnected();
        } else if (fragObj instanceof AntennaSettingsFragment) {
            ((AntennaSettingsFragment) fragObj).deviceDisconnected();
        } else if (fragObj instanceof RegulatorySettingsFragment) {
            ((RegulatorySettingsFragment) fragObj).deviceDisconnected();
        }
        else if (fragObj instanceof SaveConfigurationsFragment) {
            ((SaveConfigurationsFragment) fragObj).deviceDisconnected();
        }

    }

    /**
     * Connection failures go only to the readers list fragment.
     */
    @Override
    public void bluetoothDeviceConnFailed(final ReaderDevice readerDevice) {
        Fragment fragObj = getSupportFragmentManager().findFragmentByTag("ContentFragment");
        if (fragObj instanceof ReadersListFragment) {
            ((ReadersListFragment) fragObj).bluetoothDeviceConnFailed(readerDevice);
        }
    }

    /**
     * Unpairing events go only to the readers list fragment.
     */
    @Override
    public void bluetoothDeviceUnPaired(final ReaderDevice readerDevice) {
        Fragment fragObj = getSupportFragmentManager().findFragmentByTag("ContentFragment");
        if (fragObj instanceof ReadersListFragment) {
            ((ReadersListFragment) fragObj).bluetoothDeviceUnPaired(readerDevice);
        }
    }

    /**
     * Reads the beepOnUniqueTag checkbox inside the given view rather than the activity layout, so
     * the caller must pass a view that contains it. Unlike the other senders, it checks neither
     * Bluetooth nor the connection before sending.
     */
    public void enableDisableBeep(View view) {
        final CheckBox beepCheckbox = view.findViewById(R.id.beepOnUniqueTag);
        if (beepCheckbox.isChecked()) {
            Command_setuniquereport command_setuniquereport = new Command_setuniquereport();
            command_setuniquereport.setenable(true);
            sendCommand(command_setuniquereport);
            Application.reportUniquetags = true;
        } else {
            // Unchecking disables unique reporting, then sends a tag purge and clears
            // Application.reportUniquetags, so that global flag follows the checkbox in both
            // branches.
            Command_setuniquereport command_setuniquereport = new Command_setuniquereport();
            command_setuniquereport.setdisable(true);
            sendCommand(command_setuniquereport);
            Command_PurgeTags pt = new Command_PurgeTags();
            sendCommand(pt);
            Application.reportUniquetags = false;
        }
    }

    /**
     * Writes "MainActivity" into Application.currentActivity whatever is showing now; if another
     * activity set its own name in the meantime, this overwrites it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application.currentActivity = "MainActivity";
    }
}
