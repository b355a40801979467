package com.zebra.rfidreader.demo.nfc.nfcbt;

public class Defines
{
    // Bluetooth name prefix of the readers
    public static final String genXNameStartString = "RFD8500";

    // Results of the NFC profile task
    public static final String NFC_CONNECT_MESSAGE_FAILED = "Changing NFC settings failed!";
    public static final String NFC_CONNECT_MESSAGE_ENABLED = "NFC enabled";
    public static final String NFC_CONNECT_MESSAGE_DISABLED = "NFC disabled";
}
