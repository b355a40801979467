/*
 * Fills a regulatory-config response from a comma-separated data message, reading items at the
 * positions stored in RegulatoryConfigIndexes. The region code and channels are copied as raw
 * strings, while the hopping flag goes through ASCIIUtil.ParseValueTypeFromString as a boolean.
 * Fields whose position is -1 or beyond the item count keep their defaults: null for the strings
 * and false for the flag.
 */
package com.zebra.ASCII_SDK;

/*
 * Response for REGULATORYCONFIG command.
 */
public class Response_RegulatoryConfig extends  ResponseMsg  
{
    /* region code */
    public String RegionCode;
    /* reader's frequency hopping capability*/
    public boolean HoppingConfigurable;
    /* list of frequency channels supported in reader */
    public String SupportedChannels;
    public Response_RegulatoryConfig()
    {
        super();
    }
    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.REGULATORYCONFIG;
     }
    
    public static Response_RegulatoryConfig FromString(String msg, MetaData metaData)
    {
    	 RegulatoryConfigIndexes pRCI = (RegulatoryConfigIndexes) metaData;

        Response_RegulatoryConfig retObj = new Response_RegulatoryConfig();
        // Keeping trailing empty items means "a,," yields [a, "", ""], so an empty last value is
        // stored as "" rather than being out of range.
        String[] responseItems= msg.split(",",-1);
        if(-1 != pRCI.regionCodeIndex && pRCI.regionCodeIndex < responseItems.length )
        {
        	String val = responseItems[pRCI.regionCodeIndex];
        	if(null != val)
        	{
        		retObj.RegionCode = val;
        	}
        }
        if(-1 != pRCI.hoppingConfigurableIndex && pRCI.hoppingConfigurableIndex < responseItems.length )
        {
        	String val = responseItems[pRCI.hoppingConfigurableIndex];
        	if(null != val)
        	{
               Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "boolean", "");
        		retObj.HoppingConfigurable = (Boolean) obj;
			}   	
        }
        if(-1 != pRCI.supportedChannelsIndex && pRCI.supportedChannelsIndex < responseItems.length )
        {
        	String val = responseItems[pRCI.supportedChannelsIndex];
        	if(null != val)
        	{
        		retObj.SupportedChannels = val;
        	}
      
        }
        return retObj;
    }
}
