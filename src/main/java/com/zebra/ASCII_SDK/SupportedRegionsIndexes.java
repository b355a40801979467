/*
 * Finds the exact RegionCode: and Name: items in a comma-separated metadata message and stores
 * their positions for Response_SupportedRegions.FromString, leaving -1 for any label that is not
 * present as a whole item.
 */
package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

//Stores position of each property for SupportedRegions response.
 final class SupportedRegionsIndexes extends MetaData 
  {
    public int regionCodeIndex = -1;
    public int nameIndex = -1 ;

    

    SupportedRegionsIndexes()
    {
        super();
     }

    @Override
    public final RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.SUPPORTEDREGIONS; 
      }
    public static SupportedRegionsIndexes parseIndices(String msg)
    {
        SupportedRegionsIndexes retObj = new SupportedRegionsIndexes();
        List<String> responseItems = Arrays.asList(msg.split(","));
        if( msg.contains("RegionCode:"))
        {
            retObj.regionCodeIndex = responseItems.indexOf("RegionCode:");
        }
        // If "Name:" occurs as an item twice, indexOf returns the first position.
        if( msg.contains("Name:"))
        {
            retObj.nameIndex = responseItems.indexOf("Name:");
        }
	    return retObj;
    }

}
