// Stand-in for the device's barcode scanner. The device has one: the scanner enabled last takes the
// scans, and a run scans with scan(data) (null for a read that failed), which reaches the data
// listeners while a read is pending.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

public class Scanner {

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    private static Scanner enabledScanner = null;

    private final ArrayList<DataListener> dataListeners = new ArrayList<>();
    private boolean readPending = false;

    Scanner() {
    }

    public void addDataListener(DataListener dataListener) {
        dataListeners.add(dataListener);
    }

    public void enable() {
        enabledScanner = this;
    }

    public void read() {
        readPending = true;
    }

    /** A barcode in front of the scanner; returns false when no read was pending. */
    public static boolean scan(String data) {
        Scanner scanner = enabledScanner;
        if (scanner == null || !scanner.readPending) {
            return false;
        }
        scanner.readPending = false;
        ScanDataCollection scanDataCollection = new ScanDataCollection(data);
        for (DataListener dataListener : new ArrayList<>(scanner.dataListeners)) {
            dataListener.onData(scanDataCollection);
        }
        return true;
    }
}
