package com.zebra.ASCII_SDK;

/*
 * Response for GETDEVICEINFO command.
 */
public class Response_DeviceInfo extends ResponseMsg
{
    /* battery level in percent */
    public String Battery;
    public String Temperature;
    public String Power;

    public Response_DeviceInfo()
    {
        super();
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.DEVICEINFO;
    }

    /**
     * Copies each item as raw text from the positions DeviceInfoIndexes recorded. An item that was
     * not asked for, or lies past the end of msg, stays null.
     */
    public static Response_DeviceInfo FromString(String msg, MetaData metaData)
    {
        DeviceInfoIndexes pDII = (DeviceInfoIndexes) metaData;

        Response_DeviceInfo retObj = new Response_DeviceInfo();
        String[] responseItems= msg.split(",",-1);
        if(-1 != pDII.batteryIndex && pDII.batteryIndex < responseItems.length )
        {
        	String val = responseItems[pDII.batteryIndex];
        	if(null != val)
        	{
        		retObj.Battery = val;
        	}
        }
        if(-1 != pDII.temperatureIndex && pDII.temperatureIndex < responseItems.length )
        {
        	String val = responseItems[pDII.temperatureIndex];
        	if(null != val)
        	{
        		retObj.Temperature = val;
        	}
        }
        if(-1 != pDII.powerIndex && pDII.powerIndex < responseItems.length )
        {
        	String val = responseItems[pDII.powerIndex];
        	if(null != val)
        	{
        		retObj.Power = val;
        	}
        }
        return retObj;
    }
}
