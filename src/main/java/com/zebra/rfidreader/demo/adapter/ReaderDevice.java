package com.zebra.rfidreader.demo.adapter;

import android.bluetooth.BluetoothDevice;

/**
 * A reader as the app lists it: its Bluetooth device, its name and whether the app is connected
 * to it. Two ReaderDevices are equal when they have the same Bluetooth address.
 */
public class ReaderDevice {
    private final BluetoothDevice bluetoothDevice;
    private final String name;
    private boolean connected;

    public ReaderDevice(BluetoothDevice bluetoothDevice, String name, boolean connected) {
        this.bluetoothDevice = bluetoothDevice;
        this.name = name;
        this.connected = connected;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getName() {
        return name;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReaderDevice && bluetoothDevice.getAddress().equals(((ReaderDevice) o).bluetoothDevice.getAddress());
    }

    @Override
    public int hashCode() {
        return bluetoothDevice.getAddress().hashCode();
    }
}
