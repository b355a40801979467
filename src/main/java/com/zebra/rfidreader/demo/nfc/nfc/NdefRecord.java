/*
 * Plain data holder of four public string fields, with no logic or checks.
 */
package com.zebra.rfidreader.demo.nfc.nfc;

public class NdefRecord {

    public String btLocalName;
    public String UUIDList;
    public String classOfDevice;
    public String deviceAddress;
}
