/*
 * Reads a region code and a region name as raw strings from a comma-separated data message, at the
 * positions SupportedRegionsIndexes recorded. A position of -1 or one past the last item leaves
 * the matching field null.
 */
package com.zebra.ASCII_SDK;

public class Response_SupportedRegions extends ResponseMsg
{
    /* region code */
    public String RegionCode;
    /*region name*/
    public String Name;
    public Response_SupportedRegions()
    {
        super();
    }
    @Override
    public RESPONSE_TYPE getResponseType() 
    {
        return RESPONSE_TYPE.SUPPORTEDREGIONS;
    }  
       
    public  static Response_SupportedRegions FromString(String msg, MetaData metaData)
    {
    	
        SupportedRegionsIndexes pRSI = (SupportedRegionsIndexes) metaData;
        Response_SupportedRegions retObj = new Response_SupportedRegions();
        // With limit -1, "X," gives two items, so an empty name at the end is stored as "" instead
        // of leaving Name null.
        String[] responseItems= msg.split(",",-1);
        if(-1 != pRSI.regionCodeIndex && pRSI.regionCodeIndex < responseItems.length )
        {
        	String val = responseItems[pRSI.regionCodeIndex];
        	if(null != val)
        	{
        		retObj.RegionCode = val;
        	}
        }
        if(-1 != pRSI.nameIndex && pRSI.nameIndex < responseItems.length )
        {
        	String val = responseItems[pRSI.nameIndex];
        	if(null != val)
        	{
        		retObj.Name = val;
        	}
        }
        return retObj;
    }
}
