package com.zebra.ASCII_SDK;

/*
 * Class for holding single CAPABILITIES item.
 */
public class Response_Capabilities extends ResponseMsg
{
    /* capability name */
    public String Name;
    /* capability value */
    public String Value;

    public Response_Capabilities()
    {
        super();
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CAPABILITIES;
    }

    /**
     * Takes Name and Value as raw text from the positions CapabilitiesIndexes recorded. Either one
     * stays null when its label was absent or its position is past the end of msg.
     */
    public static Response_Capabilities FromString(String msg, MetaData metaData)
    {
        CapabilitiesIndexes pCI = (CapabilitiesIndexes) metaData;

        Response_Capabilities retObj = new Response_Capabilities();
        String[] responseItems= msg.split(",",-1);
        if(-1 != pCI.nameIndex && pCI.nameIndex < responseItems.length )
        {
        	String val = responseItems[pCI.nameIndex];
        	if(null != val)
        	{
        		retObj.Name = val;
        	}
        }
        if(-1 != pCI.valueIndex && pCI.valueIndex < responseItems.length )
        {
        	String val = responseItems[pCI.valueIndex];
        	if(null != val)
        	{
        		retObj.Value = val;
        	}
        }
        return retObj;
    }
}
