package com.zebra.rfidreader.demo.application;

import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetReportConfig;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.Response_RegulatoryConfig;
import com.zebra.ASCII_SDK.Response_SupportedRegions;
import com.zebra.rfidreader.demo.activities.BaseReceiverActivity;
import com.zebra.rfidreader.demo.adapter.ReaderDevice;
import com.zebra.rfidreader.demo.nfc.nfcbt.NfcBT;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The app-wide state: what the screens share about the connected reader, and the reader's
 * configuration as last read from it (null, or -1, until it has been read). onCreate sets every
 * value to its start value.
 */
public class Application extends android.app.Application {
    // The screen in front: "SettingsDetailActivity" while that screen exists, else "MainActivity".
    public static String currentActivity;
    // Id of the next notification.
    public static int INTENT_ID;
    public static boolean reportUniquetags;
    // Set while NFC is switched off and on again after a tag has left.
    public static boolean disableNFC;
    public static boolean NFC;
    public static boolean is_connection_requested;
    public static boolean is_disconnection_requested;
    public static boolean intentconsumed;
    public static ReaderDevice mConnectedDevice;
    // The Bluetooth address of the connected reader, null while none is connected.
    public static String connectedPort;
    public static String latestNFCDeviceAddress;
    // The reader's link profiles: RFModeIndex -> the text the antenna screen shows.
    public static LinkedHashMap<Integer, String> linkedProfileswithIndex;

    public static Command_SetAntennaConfiguration antennaConfig;
    public static Command_SetQueryParams singulationControl;
    public static Command_SetStartTrigger startTrigger;
    public static Command_SetStopTrigger stopTrigger;
    public static Command_SetReportConfig tagReportConfig;
    public static Command_SetRegulatory regulatoryConfig;
    public static Command_SetDynamicPower dynamicPower;
    public static ArrayList<Response_SupportedRegions> supportedRegions;
    // The details (channels, hopping) of the region asked for last.
    public static Response_RegulatoryConfig regionDetails;
    public static int beeperVolume;
    public static int batchMode;
    public static int batteryLevel;

    private static boolean activityVisible;

    // Created once by the first activity and handed to each activity that comes to the front.
    public static NfcBT nfcBT;
    // The connection to the reader, null while there is none.
    public BaseReceiverActivity.ReaderConnection readerConnection;

    @Override
    public void onCreate() {
        super.onCreate();
        currentActivity = "MainActivity";
        INTENT_ID = 1;
        reportUniquetags = false;
        disableNFC = false;
        NFC = false;
        is_connection_requested = false;
        is_disconnection_requested = false;
        intentconsumed = false;
        mConnectedDevice = null;
        connectedPort = null;
        latestNFCDeviceAddress = null;
        linkedProfileswithIndex = new LinkedHashMap<Integer, String>();
        antennaConfig = null;
        singulationControl = null;
        startTrigger = null;
        stopTrigger = null;
        tagReportConfig = null;
        regulatoryConfig = null;
        dynamicPower = null;
        supportedRegions = new ArrayList<Response_SupportedRegions>();
        regionDetails = null;
        beeperVolume = -1;
        batchMode = -1;
        batteryLevel = -1;
        activityVisible = false;
        nfcBT = null;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
