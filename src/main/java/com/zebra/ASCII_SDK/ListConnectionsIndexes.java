/*
 * Locates the RFID and SSI scanner serial port labels in a comma-separated message, and
 * Response_ListConnectionsResponse.FromString reads the values at these positions. Each index
 * stays -1 unless an item equals its label exactly.
 */
package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

//Stores position of each property for ListConnections response.
 final class ListConnectionsIndexes extends MetaData 
{
    public int rfidSerialPortIndex = -1;
    public int ssiScannerSerialPortIndex = -1;
    
    ListConnectionsIndexes()
    {
        super();
    }
	@Override
	public final RESPONSE_TYPE getResponseType() {
	    return RESPONSE_TYPE.LISTCONNECTIONSRESPONSE;
	    }
	    
	public static ListConnectionsIndexes parseIndices(String msg)
    {
		        ListConnectionsIndexes retObj = new ListConnectionsIndexes();
		        // Without a limit, split drops trailing empty items; the labels are never empty,
		        // so their positions are unaffected.
		        List<String> responseItems = Arrays.asList(msg.split(","));
        if( msg.contains("RFIDSerialPort:")){
			retObj.rfidSerialPortIndex = responseItems.indexOf("RFIDSerialPort:");
		}
        if( msg.contains("SSIScannerSerialPort:")){
			retObj.ssiScannerSerialPortIndex = responseItems.indexOf("SSIScannerSerialPort:");
        }

        return retObj;
	}
}
