// Stand-in for the device SDK's result of an EMDK call: a status code and, for CHECK_XML, the status XML.
package com.symbol.emdk;

public class EMDKResults {

    public enum STATUS_CODE { SUCCESS, FAILURE, CHECK_XML }

    public STATUS_CODE statusCode;
    private final String statusString;

    public EMDKResults(STATUS_CODE statusCode, String statusString) {
        this.statusCode = statusCode;
        this.statusString = statusString;
    }

    public String getStatusString() {
        return statusString;
    }
}
