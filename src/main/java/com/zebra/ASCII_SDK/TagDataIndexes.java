/*
 * Scans a comma-separated tag-data metadata message once for the fixed labels and once for
 * access-operation status labels, storing positions that Response_TagData.FromString uses on data
 * messages. Fixed labels map to single int fields, left at -1 when no item equals the label.
 * Status labels produce two parallel arrays, statusNames and statusIndices, kept in message order
 * so that entry k of one matches entry k of the other.
 */
package com.zebra.ASCII_SDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//Stores position of each property for TagData response.
final class TagDataIndexes extends MetaData
{
    public int epcIdIndex = -1;
    public int firstSeenTimeIndex = -1;
    public int lastSeenTimeIndex = -1;
    public int pcIndex = -1;
    public int rssiIndex = -1;
    public int phaseIndex = -1;
    public int channelIndexIndex = -1;
    public int tagSeenCountIndex = -1;
    public int responseIndex = -1;
    public int resultIndex = -1;
    /**
     * Parallel to statusIndices; it is null until parseIndices runs and non-null, though possibly
     * empty, afterwards.
     */
    public String[] statusNames;
    public Integer[] statusIndices;

     TagDataIndexes()
     {
       super();
     }
    @Override
    public final RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGDATA;
        }

    public static TagDataIndexes parseIndices(String msg)
	{
    	TagDataIndexes retObj = new TagDataIndexes();
    	String[] responseItems = msg.split(",");
		List<String> responseItemsValue = Arrays.asList(responseItems);
		if( msg.contains("EPCId:")){
			retObj.epcIdIndex = responseItemsValue.indexOf("EPCId:");
		}
		if( msg.contains("Firstseentime:")){
			retObj.firstSeenTimeIndex = responseItemsValue.indexOf("Firstseentime:");
		}
		if( msg.contains("Lastseentime:")){
			retObj.lastSeenTimeIndex = responseItemsValue.indexOf("Lastseentime:");
		}
		if( msg.contains("PC:")){
			retObj.pcIndex = responseItemsValue.indexOf("PC:");
		}
		if( msg.contains("RSSI:")){
			retObj.rssiIndex = responseItemsValue.indexOf("RSSI:");
		}
		if( msg.contains("Phase:")){
			retObj.phaseIndex = responseItemsValue.indexOf("Phase:");
		}
		if( msg.contains("ChannelIndex:")){
			retObj.channelIndexIndex = responseItemsValue.indexOf("ChannelIndex:");
		}
		if( msg.contains("TagSeenCount:")){
			retObj.tagSeenCountIndex = responseItemsValue.indexOf("TagSeenCount:");	
		}
		if( msg.contains("response:")){
			retObj.responseIndex = responseItemsValue.indexOf("response:");
		}
		if( msg.contains("result:")){
			retObj.resultIndex = responseItemsValue.indexOf("result:");
		}
    	List<String> statusNames = new ArrayList<String>();
    	List<Integer> statusIndices = new ArrayList<Integer>();
    	// Collect access operation status fields; the operation name drops the "Status:" suffix,
    	// and a read also records its memory bank from the following item.
    	for (int i = 0; i < responseItems.length; i++)
        {
            // Items that contain "Status:" but match none of the labels below are ignored and
            // produce no slot.
            if (responseItems[i].contains("Status:"))
            {
            	switch(responseItems[i])
                {
                    case "readStatus:":
                        statusIndices.add(i);
                        // Items [readStatus:, X] at positions 4 and 5 give statusIndices entry 4
                        // and the name "read:X". readStatus: must not be the last item, or reading
                        // i + 1 throws ArrayIndexOutOfBoundsException.
                        statusNames.add(responseItems[i].substring(0, responseItems[i].length()-7) + ":" + responseItems[i + 1]);
                        break;

                    case "writeStatus:":
                    case "lockStatus:":
                    case "killStatus:":
                    case "blockPermaLockStatus:":
                    case "blockEraseStatus:":
                    	statusIndices.add(i);
                        // "blockPermaLockStatus:" has 21 characters, so cutting 7 leaves
                        // "blockPermaLock".
                        statusNames.add(responseItems[i].substring(0, responseItems[i].length() - 7));
                        break;
                }
            }
        }
    	// Converting to arrays here makes both fields non-null even when no status label was
    	// found.
    	retObj.statusNames = statusNames.toArray(new String[statusNames.size()]);
    	retObj.statusIndices = statusIndices.toArray(new Integer[statusIndices.size()]);
        return retObj;
	}
}
