package com.zebra.rfidreader.demo.activities;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command;
import com.zebra.ASCII_SDK.Command_Connect;
import com.zebra.ASCII_SDK.Command_GetAllSupportedRegions;
import com.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.zebra.ASCII_SDK.Command_GetDeviceInfo;
import com.zebra.ASCII_SDK.Command_GetSupportedLinkprofiles;
import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetReportConfig;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.ResponseParser;
import com.zebra.ASCII_SDK.Response_AttributeInfo;
import com.zebra.ASCII_SDK.Response_DeviceInfo;
import com.zebra.ASCII_SDK.Response_RegulatoryConfig;
import com.zebra.ASCII_SDK.Response_Status;
import com.zebra.ASCII_SDK.Response_SupportedLinkProfiles;
import com.zebra.ASCII_SDK.Response_SupportedRegions;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.adapter.ReaderDevice;
import com.zebra.rfidreader.demo.application.Application;
import com.zebra.rfidreader.demo.constants.Constants;
import com.zebra.rfidreader.demo.customviews.CustomProgressDialog;
import com.zebra.rfidreader.demo.customviews.PasswordDialog;
import com.zebra.rfidreader.demo.fragments.ResponseHandlerFragment;
import com.zebra.rfidreader.demo.nfc.bt.Bt;
import com.zebra.rfidreader.demo.nfc.nfcbt.Defines;
import com.zebra.rfidreader.demo.nfc.nfcbt.NfcBT;
import com.zebra.rfidreader.demo.services.NotificationsService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.UUID;

/**
 * Base of the app's screens. It holds the Bluetooth serial connection to the reader that all
 * screens share: each command goes out as one line (Command.ToString), and each line the reader
 * answers is parsed and handled on the UI thread by the screen in front. It turns reader events
 * into notifications through NotificationsService, and hands the shared NfcBT to each screen.
 */
public class BaseReceiverActivity extends AppCompatActivity {
    // Serial Port Profile, the service the reader's command lines run on
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String BLUETOOTH_DEVICE = "com.rfidreader.data.bluetooth.device";
    // Device events. NotificationsService sends them on with their device, and eventReceiver
    // turns them into BluetoothDeviceFoundHandler calls.
    private static final String DEVICE_PAIRED = "com.rfidreader.device.paired";
    private static final String DEVICE_UNPAIRED = "com.rfidreader.device.unpaired";
    private static final String DEVICE_CONNECTED = "com.rfidreader.device.connected";
    private static final String DEVICE_DISCONNECTED = "com.rfidreader.device.disconnected";
    private static final String DEVICE_CONN_FAILED = "com.rfidreader.device.conn.failed";
    // The events NotificationsReceiver posts as notifications
    private static final String[] READER_EVENTS = {"com.rfidreader.battery.critical", "com.rfidreader.battery.low",
            "com.rfidreader.available", "com.rfidreader.conn.failed", "com.rfidreader.disconnected",
            "com.rfidreader.connected", "com.rfidreader.status.received"};
    // The configurations the screens show, read from the reader once it is connected
    private static final COMMAND_TYPE[] CONFIGURATIONS = {COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION,
            COMMAND_TYPE.COMMAND_SETQUERYPARAMS, COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, COMMAND_TYPE.COMMAND_SETSTOPTRIGGER,
            COMMAND_TYPE.COMMAND_SETREPORTCONFIG, COMMAND_TYPE.COMMAND_SETREGULATORY, COMMAND_TYPE.COMMAND_SETDYNAMICPOWER};

    public CustomProgressDialog progressDialog;
    private final ArrayList<BluetoothDeviceFoundHandler> bluetoothDeviceFoundHandlers = new ArrayList<BluetoothDeviceFoundHandler>();
    private final ArrayList<ReaderDevice> availableReaders = new ArrayList<ReaderDevice>();

    public interface BluetoothDeviceFoundHandler {
        void bluetoothDevicePaired(ReaderDevice readerDevice);

        void bluetoothDeviceConnected(ReaderDevice readerDevice);

        void bluetoothDeviceDisConnected(ReaderDevice readerDevice);

        void bluetoothDeviceConnFailed(ReaderDevice readerDevice);

        void bluetoothDeviceUnPaired(ReaderDevice readerDevice);
    }

    /**
     * Registered while this screen is in front, ahead of NotificationsReceiver: it shows a reader
     * event itself and stops the ordered broadcast, so no notification is posted. It also takes
     * the device events and the system's bond-state changes.
     */
    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                bondStateChanged(intent);
            } else if (intent.hasExtra(BLUETOOTH_DEVICE)) {
                deviceEvent(intent.getAction(), intent.getParcelableExtra(BLUETOOTH_DEVICE));
            } else {
                Toast.makeText(getApplicationContext(), intent.getStringExtra("notifications_text"), Toast.LENGTH_SHORT).show();
                abortBroadcast();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared NfcBT is made once; onResume hands it to each screen that comes to the front.
        if (Application.nfcBT == null) {
            Application.nfcBT = new NfcBT();
            Application.nfcBT.Init(this);
        }
        loadAvailableReaders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application.activityResumed();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        for (String action : READER_EVENTS) {
            filter.addAction(action);
        }
        for (String action : new String[]{DEVICE_PAIRED, DEVICE_UNPAIRED, DEVICE_CONNECTED, DEVICE_DISCONNECTED, DEVICE_CONN_FAILED}) {
            filter.addAction(action);
        }
        filter.setPriority(1);
        registerReceiver(eventReceiver, filter);
        Application application = (Application) getApplication();
        if (Application.nfcBT != null) {
            Application.nfcBT.setActivityObject(this);
            Application.nfcBT.onResume();
        }
        // The screen in front handles the reader's answers.
        if (application.readerConnection != null) {
            application.readerConnection.activity = this;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application.activityPaused();
        unregisterReceiver(eventReceiver);
        NfcBT nfcBT = Application.nfcBT;
        if (nfcBT != null) {
            nfcBT.onPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NfcBT nfcBT = Application.nfcBT;
        if (nfcBT != null) {
            nfcBT.onNewIntent(intent);
        }
    }

    public void addBluetoothDeviceFoundHandler(BluetoothDeviceFoundHandler handler) {
        bluetoothDeviceFoundHandlers.add(handler);
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isConnected() {
        return Application.mConnectedDevice != null && Application.mConnectedDevice.isConnected();
    }

    /**
     * The paired readers, as Bt finds them.
     */
    public void loadAvailableReaders() {
        availableReaders.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice device : Bt.getPairedReaders(adapter)) {
                availableReaders.add(new ReaderDevice(device, device.getName(), false));
            }
        }
    }

    /**
     * The readers as last loaded, each marked connected when it is the connected reader.
     */
    public ArrayList<ReaderDevice> getAvailableReaders() {
        for (ReaderDevice readerDevice : availableReaders) {
            readerDevice.setConnected(isConnected() && readerDevice.equals(Application.mConnectedDevice));
        }
        return availableReaders;
    }

    /**
     * Opens the connection to a reader on a thread of its own; it may be called from any thread.
     * A connection already open is closed first. The outcome comes as a connected or a connection
     * failed event.
     */
    public void connectToBluetoothDevice(BluetoothDevice device) {
        Application application = (Application) getApplication();
        if (application.readerConnection != null) {
            application.readerConnection.close();
        }
        Application.is_connection_requested = true;
        application.readerConnection = new ReaderConnection(this, device);
        application.readerConnection.start();
    }

    /**
     * Closes the connection; the disconnected event follows once it has ended.
     */
    public void disconnectFromBluetoothDevice() {
        ReaderConnection connection = ((Application) getApplication()).readerConnection;
        if (connection != null) {
            Application.is_disconnection_requested = true;
            connection.close();
        }
    }

    public void sendCommand(Command command) {
        send(command.ToString());
    }

    /**
     * Asks the reader for the value of a configuration, e.g. "setantennaconfiguration .current";
     * the reader answers with the configuration's line.
     */
    public void sendCommand(COMMAND_TYPE commandType, CONFIG_TYPE configType) {
        send(commandType.name().substring("COMMAND_".length()).toLowerCase(Locale.ENGLISH) + " ." + configType.name().toLowerCase(Locale.ENGLISH));
    }

    // Each command sent is noted with the progress dialog showing for it, if any.
    private void send(String line) {
        ReaderConnection connection = ((Application) getApplication()).readerConnection;
        if (connection != null) {
            connection.pendingDialogs.add(progressDialog);
            connection.write(line);
        }
    }

    public void sendNotification(String action, String text) {
        Intent intent = new Intent(this, NotificationsService.class);
        intent.putExtra("intent_action", action);
        intent.putExtra("intent_data", text);
        startService(intent);
    }

    private void sendDeviceEvent(String action, BluetoothDevice device) {
        Intent intent = new Intent(this, NotificationsService.class);
        intent.setAction(action);
        intent.putExtra(BLUETOOTH_DEVICE, device);
        startService(intent);
    }

    // Raises a reader event only while its notification switch is on.
    private void sendNotification(String key, String action, String text) {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, true)) {
            sendNotification(action, text);
        }
    }

    public void enableNFC() {
        Application.nfcBT.enableNFC();
    }

    public void disableNFC() {
        Application.nfcBT.disableNFC();
    }

    /**
     * The tag has left while a reader is connected: NFC is switched off and on again.
     */
    public void nfcPollingStopped() {
        Application.disableNFC = true;
        Application.nfcBT.disableEnableNFC();
    }

    private void bondStateChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device.getName() == null || !device.getName().contains(Defines.genXNameStartString)) {
            return;
        }
        int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
        if (bondState == BluetoothDevice.BOND_BONDED) {
            sendDeviceEvent(DEVICE_PAIRED, device);
            sendNotification(Constants.NOTIFY_READER_AVAILABLE, "com.rfidreader.available", getString(R.string.event_reader_available, device.getName()));
        } else if (bondState == BluetoothDevice.BOND_NONE
                && intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED) {
            sendDeviceEvent(DEVICE_UNPAIRED, device);
        }
    }

    private void deviceEvent(String action, BluetoothDevice device) {
        ReaderDevice readerDevice = new ReaderDevice(device, device.getName(), DEVICE_CONNECTED.equals(action));
        if (DEVICE_PAIRED.equals(action) && !availableReaders.contains(readerDevice)) {
            availableReaders.add(readerDevice);
        } else if (DEVICE_UNPAIRED.equals(action)) {
            availableReaders.remove(readerDevice);
        }
        for (BluetoothDeviceFoundHandler handler : bluetoothDeviceFoundHandlers) {
            if (DEVICE_PAIRED.equals(action)) {
                handler.bluetoothDevicePaired(readerDevice);
            } else if (DEVICE_UNPAIRED.equals(action)) {
                handler.bluetoothDeviceUnPaired(readerDevice);
            } else if (DEVICE_CONNECTED.equals(action)) {
                handler.bluetoothDeviceConnected(readerDevice);
            } else if (DEVICE_DISCONNECTED.equals(action)) {
                handler.bluetoothDeviceDisConnected(readerDevice);
            } else if (DEVICE_CONN_FAILED.equals(action)) {
                handler.bluetoothDeviceConnFailed(readerDevice);
            }
        }
    }

    // Releases NfcBT's wait for the outcome of the connection it asked for.
    private void connectionConfirmed() {
        NfcBT nfcBT = Application.nfcBT;
        if (nfcBT != null && nfcBT.DeviceConnectionConfirmationRequested()) {
            nfcBT.DeviceConnectionConfirmed();
        }
    }

    /**
     * The reader's answer to connect: OK connects; PasswordRequired asks the user for the
     * password and sends connect again with it; any other answer (InvalidPassword) is reported
     * and the connection fails.
     */
    private void connectAnswered(final ReaderConnection connection, Response_Status status) {
        if (status.Status.equalsIgnoreCase("OK")) {
            readerConnected(connection);
        } else if (status.Status.equals("PasswordRequired")) {
            if (!PasswordDialog.isDialogShowing) {
                new PasswordDialog(this, connection.device.getName(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Command_Connect command_connect = new Command_Connect();
                            command_connect.setpassword(((PasswordDialog) dialog).getPassword());
                            connection.write(command_connect.ToString());
                        } else {
                            connection.close();
                        }
                    }
                }).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.status_error, status.command, status.Status), Toast.LENGTH_SHORT).show();
            connection.close();
        }
    }

    private void readerConnected(ReaderConnection connection) {
        BluetoothDevice device = connection.device;
        connection.readerDevice = new ReaderDevice(device, device.getName(), true);
        Application.mConnectedDevice = connection.readerDevice;
        Application.connectedPort = device.getAddress();
        Application.is_connection_requested = false;
        connectionConfirmed();
        sendNotification(Constants.NOTIFY_READER_CONNECTION, "com.rfidreader.connected", getString(R.string.event_reader_connected, device.getName()));
        sendDeviceEvent(DEVICE_CONNECTED, device);

        // What the screens show
        Application.supportedRegions.clear();
        Application.linkedProfileswithIndex.clear();
        sendCommand(new Command_GetAllSupportedRegions());
        sendCommand(new Command_GetSupportedLinkprofiles());
        for (COMMAND_TYPE commandType : CONFIGURATIONS) {
            sendCommand(commandType, CONFIG_TYPE.CURRENT);
        }
        // The beeper volume and the batch mode
        for (int attnum : new int[]{140, 1500}) {
            Command_GetAttrInfo command_getAttrInfo = new Command_GetAttrInfo();
            command_getAttrInfo.setattnum(attnum);
            sendCommand(command_getAttrInfo);
        }
        Command_GetDeviceInfo command_getDeviceInfo = new Command_GetDeviceInfo();
        command_getDeviceInfo.setbattery(true);
        sendCommand(command_getDeviceInfo);
    }

    /**
     * An answer of the connected reader: a failed status is reported, the progress dialog goes
     * once every command sent while it showed is answered (or at a failure), the cached
     * configuration is updated, and then the screen showing is told.
     */
    private void handleResponse(ReaderConnection connection, Object response) {
        if (response instanceof Response_Status) {
            Response_Status status = (Response_Status) response;
            boolean failed = !status.Status.equalsIgnoreCase("OK");
            if (failed) {
                Toast.makeText(getApplicationContext(), getString(R.string.status_error, status.command, status.Status), Toast.LENGTH_SHORT).show();
            }
            Dialog dialog = connection.pendingDialogs.poll();
            if (dialog != null && (failed || !connection.pendingDialogs.contains(dialog))) {
                dialog.dismiss();
                if (dialog == progressDialog) {
                    progressDialog = null;
                }
            }
        } else if (response instanceof Command_SetAntennaConfiguration) {
            Application.antennaConfig = (Command_SetAntennaConfiguration) response;
        } else if (response instanceof Command_SetQueryParams) {
            Application.singulationControl = (Command_SetQueryParams) response;
        } else if (response instanceof Command_SetStartTrigger) {
            Application.startTrigger = (Command_SetStartTrigger) response;
        } else if (response instanceof Command_SetStopTrigger) {
            Application.stopTrigger = (Command_SetStopTrigger) response;
        } else if (response instanceof Command_SetReportConfig) {
            Application.tagReportConfig = (Command_SetReportConfig) response;
        } else if (response instanceof Command_SetRegulatory) {
            Application.regulatoryConfig = (Command_SetRegulatory) response;
        } else if (response instanceof Command_SetDynamicPower) {
            Application.dynamicPower = (Command_SetDynamicPower) response;
        } else if (response instanceof Response_SupportedRegions) {
            Application.supportedRegions.add((Response_SupportedRegions) response);
        } else if (response instanceof Response_RegulatoryConfig) {
            Application.regionDetails = (Response_RegulatoryConfig) response;
        } else if (response instanceof Response_SupportedLinkProfiles) {
            Response_SupportedLinkProfiles profile = (Response_SupportedLinkProfiles) response;
            Application.linkedProfileswithIndex.put((int) profile.RFModeIndex, profile.RFModeIndex + ": " + profile.BDR + " bps, "
                    + profile.M + ", Tari " + profile.MinTari + "-" + profile.MaxTari);
        } else if (response instanceof Response_AttributeInfo) {
            Response_AttributeInfo attributeInfo = (Response_AttributeInfo) response;
            if (attributeInfo.AttNum == 140) {
                Application.beeperVolume = Integer.parseInt(attributeInfo.Value);
            } else if (attributeInfo.AttNum == 1500) {
                Application.batchMode = Integer.parseInt(attributeInfo.Value);
            }
        } else if (response instanceof Response_DeviceInfo) {
            int batteryLevel = Integer.parseInt(((Response_DeviceInfo) response).Battery);
            Application.batteryLevel = batteryLevel;
            if (batteryLevel <= 10) {
                sendNotification(Constants.NOTIFY_BATTERY, "com.rfidreader.battery.critical", getString(R.string.event_battery_critical, batteryLevel));
            } else if (batteryLevel <= 20) {
                sendNotification(Constants.NOTIFY_BATTERY, "com.rfidreader.battery.low", getString(R.string.event_battery_low, batteryLevel));
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ContentFragment");
        if (fragment instanceof ResponseHandlerFragment) {
            ((ResponseHandlerFragment) fragment).handleResponse(response);
        }
    }

    /**
     * The connection has ended: a reader that had accepted it is disconnected, else the
     * connection failed.
     */
    private void connectionClosed(ReaderConnection connection) {
        Application application = (Application) getApplication();
        if (application.readerConnection == connection) {
            application.readerConnection = null;
        }
        BluetoothDevice device = connection.device;
        if (connection.readerDevice != null) {
            connection.readerDevice.setConnected(false);
            if (Application.mConnectedDevice == connection.readerDevice) {
                Application.mConnectedDevice = null;
                Application.connectedPort = null;
            }
            Application.is_disconnection_requested = false;
            sendNotification(Constants.NOTIFY_READER_CONNECTION, "com.rfidreader.disconnected", getString(R.string.event_reader_disconnected, device.getName()));
            sendDeviceEvent(DEVICE_DISCONNECTED, device);
        } else {
            Application.is_connection_requested = false;
            connectionConfirmed();
            sendNotification(Constants.NOTIFY_READER_CONNECTION, "com.rfidreader.conn.failed", getString(R.string.event_reader_conn_failed, device.getName()));
            sendDeviceEvent(DEVICE_CONN_FAILED, device);
        }
    }

    /**
     * One serial connection to a reader. Its thread opens the socket, sends connect, and then
     * reads the reader's lines until the connection ends; each line is parsed there and handled
     * on the UI thread by the screen in front.
     */
    public static class ReaderConnection extends Thread {
        private final BluetoothDevice device;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ResponseParser parser = new ResponseParser();
        private volatile BluetoothSocket socket;
        private OutputStream outputStream;
        // UI thread only: the screen in front, the reader once it has accepted the connection,
        // and for each command not yet answered the progress dialog that showed when it was sent
        BaseReceiverActivity activity;
        ReaderDevice readerDevice;
        final LinkedList<Dialog> pendingDialogs = new LinkedList<Dialog>();

        ReaderConnection(BaseReceiverActivity activity, BluetoothDevice device) {
            this.activity = activity;
            this.device = device;
        }

        @Override
        public void run() {
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                outputStream = socket.getOutputStream();
                write(new Command_Connect().ToString());
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    final Object response = parser.parseLine(line);
                    if (response != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The answers of a connection that has been replaced are dropped.
                                if (((Application) activity.getApplication()).readerConnection != ReaderConnection.this) {
                                    return;
                                }
                                if (readerDevice != null) {
                                    activity.handleResponse(ReaderConnection.this, response);
                                } else if (response instanceof Response_Status) {
                                    activity.connectAnswered(ReaderConnection.this, (Response_Status) response);
                                }
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // The connection could not be opened, or it has ended.
            }
            close();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.connectionClosed(ReaderConnection.this);
                }
            });
        }

        void write(String line) {
            try {
                outputStream.write((line + "\r\n").getBytes());
                outputStream.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            if (socket != null) {
                try {
                    // Closing the output first ends the line to the reader.
                    socket.getOutputStream().close();
                    socket.close();
                } catch (IOException e) {
                    // Already closed.
                }
            }
        }
    }
}
