/*
 * Builds a list-connections response from a comma-separated data message, using the positions
 * found by ListConnectionsIndexes.parseIndices. FromString reads each port at its stored position
 * and converts it to int. A position that is -1 or past the end leaves the field at its default of
 * 0.
 */
package com.zebra.ASCII_SDK;

/* 
 * Response for LISTCONNECTIONS command.
 */
public class Response_ListConnectionsResponse extends ResponseMsg 
{
    
    /* Serial port connected to RFID radio */
    public int RFIDSerialPort;
    /* Serial port connected to barcode scanner */
    public int SSIScannerSerialPort;

    public Response_ListConnectionsResponse()
    {
        super();
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.LISTCONNECTIONSRESPONSE;
    }

    public static Response_ListConnectionsResponse FromString(String msg, MetaData metaData)
    {
        // A MetaData of any other subtype makes this cast throw ClassCastException.
        ListConnectionsIndexes pLCI = (ListConnectionsIndexes) metaData;

        Response_ListConnectionsResponse retObj = new Response_ListConnectionsResponse();

        // The -1 limit keeps trailing empty items, so a position near the end of the message is
        // still in range.
        String[] responseItems= msg.split(",",-1);
        if(-1 != pLCI.rfidSerialPortIndex && pLCI.rfidSerialPortIndex < responseItems.length )
        {
        	String val = responseItems[pLCI.rfidSerialPortIndex];
        	if(null != val)
        	{
               Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		 // Unboxing means the parser must return a non-null Integer here; a null would
        		 // throw NullPointerException.
        		 retObj.RFIDSerialPort = (Integer) obj;
			}
        }
        if(-1 != pLCI.ssiScannerSerialPortIndex && pLCI.ssiScannerSerialPortIndex < responseItems.length )
        {
        	String val = responseItems[pLCI.ssiScannerSerialPortIndex];
        	if(null != val)
        	{
               Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		retObj.SSIScannerSerialPort = (Integer) obj;
			}    	
       }   
        return retObj;	
	}
}
