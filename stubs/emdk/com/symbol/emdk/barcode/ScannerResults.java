// Stand-in for the device SDK's outcome of a scanner read.
package com.symbol.emdk.barcode;

public enum ScannerResults { SUCCESS, FAILURE }
