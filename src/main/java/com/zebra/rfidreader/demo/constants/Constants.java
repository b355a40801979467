package com.zebra.rfidreader.demo.constants;

import android.util.Log;

public class Constants {
    // Keys of the notification switches in the default SharedPreferences; each is on until the
    // user switches it off.
    public static final String NOTIFY_READER_AVAILABLE = "notify_reader_available";
    // Connected, disconnected and connection failed.
    public static final String NOTIFY_READER_CONNECTION = "notify_reader_connection";
    public static final String NOTIFY_BATTERY = "notify_battery";

    /**
     * Writes a debug message to the log under tag; type says what kind of message it is (the NFC
     * code traces its steps with 60).
     */
    public static void logAsMessage(int type, String tag, String message) {
        Log.d(tag, type + ": " + message);
    }
}
