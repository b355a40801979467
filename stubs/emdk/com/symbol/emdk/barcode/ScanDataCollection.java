// Stand-in for the device SDK's result of one scanner read: its outcome and the barcodes read.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

public class ScanDataCollection {

    public static class ScanData {
        private final String data;

        ScanData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    private final ScannerResults result;
    private final ArrayList<ScanData> scanData = new ArrayList<>();

    ScanDataCollection(String data) {
        result = (data != null) ? ScannerResults.SUCCESS : ScannerResults.FAILURE;
        if (data != null) {
            scanData.add(new ScanData(data));
        }
    }

    public ScannerResults getResult() {
        return result;
    }

    public ArrayList<ScanData> getScanData() {
        return scanData;
    }
}
