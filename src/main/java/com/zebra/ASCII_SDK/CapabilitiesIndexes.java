/*
 * Finds the positions of the Name: and Value: labels in a comma-separated capabilities message and
 * keeps them in two fields, each -1 when no item equals its label.
 */
package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

//Stores position of each property for Capabilities response.
final class CapabilitiesIndexes extends MetaData 
{
    public int nameIndex = -1;
    public int valueIndex = -1;

    CapabilitiesIndexes()
    {
        super();
     }

	@Override
	public final RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CAPABILITIES;
    }

	public static CapabilitiesIndexes parseIndices(String msg)
    {
        CapabilitiesIndexes retObj = new CapabilitiesIndexes();
		List<String> responseItems = Arrays.asList(msg.split(","));
		// For "Value:,Name:" the items are [Value:, Name:], so nameIndex becomes 1 and valueIndex
		// 0.
		if( msg.contains("Name:")){
			retObj.nameIndex = responseItems.indexOf("Name:");
		}
		if( msg.contains("Value:")){
			retObj.valueIndex = responseItems.indexOf("Value:");
		}
			
        return retObj;
	}

}
