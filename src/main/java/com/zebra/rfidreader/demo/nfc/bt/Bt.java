package com.zebra.rfidreader.demo.nfc.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.zebra.rfidreader.demo.nfc.nfcbt.Defines;
import com.zebra.rfidreader.demo.nfc.nfcbt.NfcBT;

import java.util.ArrayList;

public class Bt
{
    private static final long PAIR_TIMEOUT = 30000;     // time to press the reader's trigger
    private static final long UNPAIR_TIMEOUT = 10000;

    private Context context = null;
    private NfcBT nfcBT = null;
    private BluetoothAdapter btAdapter = null;
    private boolean receiverRegistered = false;

    private ArrayList<BluetoothDevice> scannedDevices = null;  // devices found by the running scan
    private boolean scanByMacAddress = false;
    private volatile String pairingAddress = null;  // device whose bonding outcome goes to btPairingDone
    private boolean unpairing = false;

    private final BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                if (scannedDevices != null && !scannedDevices.contains(device)) {
                    scannedDevices.add(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                scanDone();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                if (bondState == BluetoothDevice.BOND_BONDING) {
                    return;
                }
                if (device.getAddress().equals(pairingAddress)) {
                    pairingAddress = null;
                    nfcBT.btPairingDone(bondState == BluetoothDevice.BOND_BONDED, device);
                } else if (unpairing && bondState == BluetoothDevice.BOND_NONE) {
                    nfcBT.btUnpairingDone(true);
                }
            }
        }
    };

    public void init(Activity activity, NfcBT _nfcBT) {
        context = activity.getApplicationContext();
        nfcBT = _nfcBT;
        btAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void onResume() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            context.registerReceiver(btReceiver, filter);
            receiverRegistered = true;
        }
    }

    public void onPause() {
        if (receiverRegistered) {
            context.unregisterReceiver(btReceiver);
            receiverRegistered = false;
        }
    }

    public void onDestroy() {
        onPause();
        if (btAdapter != null) {
            btAdapter.cancelDiscovery();
        }
    }

    public BluetoothAdapter GetBluetoothAdapter() {
        return btAdapter;
    }

    /**
     * Wants the upper-case form with colons, e.g. "11:22:33:AA:BB:CC".
     */
    public boolean isValidMacAddress(String macAddress) {
        return macAddress != null && BluetoothAdapter.checkBluetoothAddress(macAddress);
    }

    /**
     * Starts bonding without waiting for it; the outcome goes to btPairingDone.
     */
    public int pair(String macAddress) {
        if (!isValidMacAddress(macAddress)) {
            return -1;
        }
        return pair(btAdapter.getRemoteDevice(macAddress), false);
    }

    /**
     * Returns 200 for a device that is already paired, -1 when bonding cannot start. Else the
     * outcome goes to btPairingDone; with waitForBonding this also waits for it and returns 0
     * for a bonded device, -201 when none came within the timeout and -1 for a failed bonding.
     */
    public int pair(BluetoothDevice device, boolean waitForBonding) {
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            return 200;
        }
        btAdapter.cancelDiscovery();
        pairingAddress = device.getAddress();
        if (!device.createBond()) {
            pairingAddress = null;
            return -1;
        }
        long timeout = SystemClock.uptimeMillis() + PAIR_TIMEOUT;
        while (waitForBonding && pairingAddress != null) {
            if (SystemClock.uptimeMillis() > timeout) {
                return -201;
            }
            SystemClock.sleep(100);
        }
        return (!waitForBonding || device.getBondState() == BluetoothDevice.BOND_BONDED) ? 0 : -1;
    }

    /**
     * Removes the bond of every paired reader: 0 once all are gone, 220 when none was paired,
     * -221 when one is still paired after the timeout, -1 when removing fails.
     */
    public int unpair() {
        ArrayList<BluetoothDevice> readers = getPairedReaders(btAdapter);
        if (readers.isEmpty()) {
            return 220;
        }
        unpairing = true;
        try {
            for (BluetoothDevice device : readers) {
                if (!device.removeBond()) {
                    return -1;
                }
            }
            long timeout = SystemClock.uptimeMillis() + UNPAIR_TIMEOUT;
            while (!getPairedReaders(btAdapter).isEmpty()) {
                if (SystemClock.uptimeMillis() > timeout) {
                    return -221;
                }
                SystemClock.sleep(100);
            }
            return 0;
        } finally {
            unpairing = false;
        }
    }

    /**
     * The paired readers: bonded devices whose name holds the readers' name prefix.
     */
    public static ArrayList<BluetoothDevice> getPairedReaders(BluetoothAdapter adapter) {
        ArrayList<BluetoothDevice> readers = new ArrayList<BluetoothDevice>();
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (device.getName() != null && device.getName().contains(Defines.genXNameStartString)) {
                readers.add(device);
            }
        }
        return readers;
    }

    /**
     * Discovers the devices in range and hands them to btScanningDone, which picks the one
     * with the wanted name or address.
     */
    public void scanningDevices(String deviceNameOrAddress, boolean isMacAddress) {
        scanByMacAddress = isMacAddress;
        scannedDevices = new ArrayList<BluetoothDevice>();
        if (!btAdapter.startDiscovery()) {
            scanDone();
        }
    }

    private void scanDone() {
        if (scannedDevices != null) {
            ArrayList<BluetoothDevice> devices = scannedDevices;
            scannedDevices = null;
            nfcBT.btScanningDone(devices, scanByMacAddress);
        }
    }
}
