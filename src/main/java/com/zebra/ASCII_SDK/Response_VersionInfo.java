/*
 * Extracts the device name and version text from a comma-separated data message, using deviceIndex
 * and versionIndex from a VersionInfo metadata object. Each field is left null when its index is
 * -1 or beyond the last item.
 */
package com.zebra.ASCII_SDK;

/*
 * Response for VERSIONINFO command.
 */
public class Response_VersionInfo extends ResponseMsg 
{
    /* device name */
    public String Device;
    /* device version */
    public String Version;
    
    public Response_VersionInfo()
    {
        super();
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
    	return RESPONSE_TYPE.VERSIONINFO;
    }
    
    public static Response_VersionInfo FromString(String msg, MetaData metaData)
	{
		// Any other MetaData subtype makes this cast throw ClassCastException.
		VersionInfo pVI = (VersionInfo) metaData;
		Response_VersionInfo retObj = new Response_VersionInfo();

		String[] responseItems= msg.split(",",-1);
        if(-1 != pVI.deviceIndex && pVI.deviceIndex < responseItems.length)
        {
        	String val = responseItems[pVI.deviceIndex];
        	if(null != val)
        	{
        		retObj.Device = val;
        	}
        }
        if(-1 != pVI.versionIndex && pVI.versionIndex < responseItems.length)
        {
        	String val = responseItems[pVI.versionIndex];
        	if(null != val)
        	{
         	    retObj.Version = val;
        	}      
    	}
	return retObj;
	}
}
