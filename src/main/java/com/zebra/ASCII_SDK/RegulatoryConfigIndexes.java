/*
 * Maps the region code, hopping flag and supported channel labels of a regulatory-config message
 * to item positions, which Response_RegulatoryConfig.FromString uses to pull values out of a data
 * message. A label missing from the items leaves its field at -1, and the reader then treats that
 * value as absent.
 */
package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

//Stores position of each property for RegulatoryConfig response.
 final class RegulatoryConfigIndexes extends MetaData
{

    public int regionCodeIndex = -1;
    public int hoppingConfigurableIndex = -1;
    public int supportedChannelsIndex = -1;

    RegulatoryConfigIndexes()
    {
        super();
     }

    @Override
    public final RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.REGULATORYCONFIG;
       }
    public static RegulatoryConfigIndexes parseIndices(String msg)
	{
        RegulatoryConfigIndexes retObj = new RegulatoryConfigIndexes();
		List<String> responseItems = Arrays.asList(msg.split(","));
		   // For "a,RegionCode:,b" the items are [a, RegionCode:, b], so regionCodeIndex becomes
		   // 1.
		   if( msg.contains("RegionCode:")){
		       retObj.regionCodeIndex = responseItems.indexOf("RegionCode:");
		   }
		   if( msg.contains("HoppingConfigurable:")){
		       retObj.hoppingConfigurableIndex = responseItems.indexOf("HoppingConfigurable:");
           }
		   if( msg.contains("SupportedChannels:")){
		       retObj.supportedChannelsIndex = responseItems.indexOf("SupportedChannels:");
           }
			
        return retObj;
	}
}
