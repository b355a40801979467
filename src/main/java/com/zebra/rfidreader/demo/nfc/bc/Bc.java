/*
 * Feeds barcode scans to the reader-connection code. init gets the default scanner from an
 * EMDKManager, registers itself as the data listener, enables the scanner and starts one read.
 * onData passes each scanned string to Application.nfcBT.barcodeDeviceNameConnect and starts the
 * next read. init must run first, because onData uses the scanner it stores.
 */
package com.zebra.rfidreader.demo.nfc.bc;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerResults;
import com.zebra.rfidreader.demo.application.Application;

public class Bc implements Scanner.DataListener
{
    private Scanner scanner = null;

    /**
     * Opens the device's barcode scanner.
     */
    public void init(EMDKManager emdkManager) {
        BarcodeManager barcodeManager = (BarcodeManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
        scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
        scanner.addDataListener(this);
        scanner.enable();
        scanner.read();
    }

    /**
     * Each scan goes to barcodeDeviceNameConnect, a failed one as null; then the next read starts.
     */
    @Override
    public void onData(ScanDataCollection scanDataCollection) {
        if (scanDataCollection.getResult() == ScannerResults.SUCCESS) {
            for (ScanDataCollection.ScanData scanData : scanDataCollection.getScanData()) {
                // A collection with several items calls barcodeDeviceNameConnect once per item, in
                // order.
                Application.nfcBT.barcodeDeviceNameConnect(scanData.getData());
            }
        } else {
            Application.nfcBT.barcodeDeviceNameConnect(null);
        }
        // Each read delivers one result, so re-arming here keeps scanning going after both success
        // and failure.
        scanner.read();
    }
}
