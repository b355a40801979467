/*
 * Holds one reader answer describing an attribute, built by FromString from a comma-separated
 * line. The metadata passed in supplies a position for each label, which picks the item that fills
 * each field. AttNum, Length and Offset are converted with ASCIIUtil's "int" parsing, while Type,
 * propertyVal and Value are copied as text.
 */
package com.zebra.ASCII_SDK;

/*
 * Response for GETATTRINFO command.
 */
public class Response_AttributeInfo extends ResponseMsg
{
    /* attribute number */
    public int AttNum;
    /* attribute type letter */
    public String Type;
    /* attribute property, e.g. read/write */
    public String propertyVal;
    public int Length;
    public int Offset;
    /* attribute value, in decimal */
    public String Value;

    public Response_AttributeInfo()
    {
        super();
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.ATTRIBUTEINFO;
    }

    /**
     * Fills each field from the comma position AttributeInfoIndexes recorded for its label. An
     * absent or out-of-range position leaves the numbers 0 and the texts null.
     */
    public static Response_AttributeInfo FromString(String msg, MetaData metaData)
    {
        // Any MetaData subtype other than AttributeInfoIndexes makes this cast throw
        // ClassCastException.
        AttributeInfoIndexes pAII = (AttributeInfoIndexes) metaData;

        Response_AttributeInfo retObj = new Response_AttributeInfo();
        // The -1 limit keeps empty and trailing items, so the recorded positions stay aligned:
        // "1,,rw," splits into four items, the second and fourth empty.
        String[] responseItems= msg.split(",",-1);
        // A position of -1 marks an absent label, and the length test keeps a short line from
        // throwing, e.g. index 5 against four items.
        if(-1 != pAII.attNumIndex && pAII.attNumIndex < responseItems.length )
        {
        	String val = responseItems[pAII.attNumIndex];
        	if(null != val)
        	{
               Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		// The unboxing cast requires the parser to have returned an Integer for "int".
        		retObj.AttNum = (Integer) obj;
			}
        }
        if(-1 != pAII.typeIndex && pAII.typeIndex < responseItems.length )
        {
        	String val = responseItems[pAII.typeIndex];
        	if(null != val)
        	{
        		retObj.Type = val;
        	}
        }
        if(-1 != pAII.propertyValIndex && pAII.propertyValIndex < responseItems.length )
        {
        	String val = responseItems[pAII.propertyValIndex];
        	if(null != val)
        	{
        		retObj.propertyVal = val;
        	}
        }
        if(-1 != pAII.lengthIndex && pAII.lengthIndex < responseItems.length )
        {
        	String val = responseItems[pAII.lengthIndex];
        	if(null != val)
        	{
               Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		retObj.Length = (Integer) obj;
			}
        }
        if(-1 != pAII.offsetIndex && pAII.offsetIndex < responseItems.length )
        {
        	String val = responseItems[pAII.offsetIndex];
        	if(null != val)
        	{
               Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		retObj.Offset = (Integer) obj;
			}
        }
        if(-1 != pAII.valueIndex && pAII.valueIndex < responseItems.length )
        {
        	// Value stays as the raw text and is not parsed.
        	String val = responseItems[pAII.valueIndex];
        	if(null != val)
        	{
        		retObj.Value = val;
        	}
        }
        return retObj;
    }
}
