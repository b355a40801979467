// Stand-in for the device SDK's barcode manager: gives the device's scanner.
package com.symbol.emdk.barcode;

public class BarcodeManager {

    public enum DeviceIdentifier { DEFAULT }

    public Scanner getDevice(DeviceIdentifier deviceIdentifier) {
        return new Scanner();
    }
}
