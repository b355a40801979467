/*
 * Copies the proximity percentage text from a comma-separated data message at the position
 * TagProximityPercentIndexes found. The value is kept as a string and not converted to a number.
 */
package com.zebra.ASCII_SDK;

/*
 * Class for holding single TAGPROXIMITYPERCENT.
 */
public class Response_TagProximityPercent extends ResponseMsg
{
    /* 
     * Percentage value of proximity between reader and a tag.
     * */
    public String Proximitypercent;

    public Response_TagProximityPercent()
    {
        super();
    }

	@Override
	public RESPONSE_TYPE getResponseType() {
		 return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
	}
	
	public static Response_TagProximityPercent FromString(String msg, MetaData metaData)
    {
        TagProximityPercentIndexes pTPPI = (TagProximityPercentIndexes) metaData;

        Response_TagProximityPercent retObj = new Response_TagProximityPercent();
        // With limit -1, an empty trailing value still counts as an item, so Proximitypercent
        // becomes "" rather than staying null.
        String[] responseItems= msg.split(",",-1);
        if(-1 != pTPPI.proximityPercentIndex && pTPPI.proximityPercentIndex < responseItems.length )
        {
         	String val = responseItems[pTPPI.proximityPercentIndex ];
        	if(null != val)
        	{
                retObj.Proximitypercent = val;
       		}
        	
        }
        return retObj;
    }
}
