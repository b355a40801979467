/*
 * Turns one comma-separated link-profile data message into typed fields, using the positions that
 * SupportedLinkProfilesIndexes.parseIndices found in a metadata message. Each field is read only
 * when its position is not -1 and lies inside the item array; otherwise it keeps its Java default
 * (0, false or null). Numeric and boolean items go through ASCIIUtil.ParseValueTypeFromString and
 * are then unboxed. The four enum fields are looked up with each enum's getEnum.
 */
package com.zebra.ASCII_SDK;

/*
 * Class for holding single SUPPORTEDLINKPROFILES.
 */
public class Response_SupportedLinkProfiles extends ResponseMsg
{
    public byte RFModeIndex;
    public ENUM_DEVIDE_RATIO DivideRatio;
    public int BDR;
    public ENUM_MODULATION M;
    public ENUM_FORWARD_LINK_MODULATION FLM;
    public int PIE;
    public int MinTari;
    public int MaxTari;
    public int StepTari;
    public ENUM_SPECTRAL_MASK_INDICATOR SpectralMaskIndicator;
    public boolean EPCHAGTCConformance;

    public Response_SupportedLinkProfiles()
    {
        super();
    }

	@Override
	public RESPONSE_TYPE getResponseType() 
	{
		return RESPONSE_TYPE.SUPPORTEDLINKPROFILES;
	}
	
	public static Response_SupportedLinkProfiles FromString(String msg, MetaData metaData)
    {
        // The cast fails with ClassCastException if the metadata came from a different response
        // type.
        SupportedLinkProfilesIndexes pSLRSI = (SupportedLinkProfilesIndexes) metaData;

        Response_SupportedLinkProfiles retObj = new Response_SupportedLinkProfiles();
        // Limit -1 keeps trailing empty items, so a position at the end of the message stays in
        // range and its empty value still reaches the parser.
        String[] responseItems= msg.split(",",-1);
        if(-1 != pSLRSI.rfModeIndexPos && pSLRSI.rfModeIndexPos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.rfModeIndexPos];
        	if(null != val)
        	{
               Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "byte", "");
        		// The parser is asked for "byte", and its result is cast to Byte and unboxed; a
        		// null result would throw NullPointerException.
        		retObj.RFModeIndex = (Byte) obj;
			}
        }
        if(-1 != pSLRSI.divideRatioPos && pSLRSI.divideRatioPos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.divideRatioPos];
        	if(null != val)
        	{       
        		// The raw item text goes straight to getEnum, and no trimming or case change
        		// happens first.
        		ENUM_DEVIDE_RATIO obj =  ENUM_DEVIDE_RATIO.getEnum(val);
        		retObj.DivideRatio = obj;
			}
        
        }
        if(-1 != pSLRSI.bdrPos && pSLRSI.bdrPos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.bdrPos];
        	if(null != val)
        	{
               Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		// If the metadata was "RFModeIndex:,DivideRatio:,BDR:", then bdrPos is 2, so for
        		// data "1,x,7" this parses "7".
        		retObj.BDR = (Integer) obj;
			}
        }
        if(-1 != pSLRSI.mPos && pSLRSI.mPos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.mPos];
        	if(null != val)
        	{          
        		// mPos comes from an exact "M:" item; when "M:" only appears inside "FLM:",
        		// parseIndices leaves mPos at -1 and this block is skipped.
        		ENUM_MODULATION obj =  ENUM_MODULATION.getEnum(val);
        		retObj.M = obj;
			}
            
        }
        if(-1 != pSLRSI.flmPos && pSLRSI.flmPos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.flmPos];
        	if(null != val)
        	{       
        		ENUM_FORWARD_LINK_MODULATION obj =  ENUM_FORWARD_LINK_MODULATION.getEnum(val);
        		retObj.FLM = obj;
			}
            
        }
        if(-1 != pSLRSI.piePos && pSLRSI.piePos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.piePos];
        	if(null != val)
        	{           
              Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		retObj.PIE = (Integer) obj;
			}
            
        }
        if(-1 != pSLRSI.minTariPos && pSLRSI.minTariPos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.minTariPos];
        	if(null != val)
        	{   
             Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		retObj.MinTari = (Integer) obj;
			}      
        }
        if(-1 != pSLRSI.maxTariPos && pSLRSI.maxTariPos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.maxTariPos];
        	if(null != val)
        	{           
              Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		retObj.MaxTari = (Integer) obj;
			}        	
      
        }
        if(-1 != pSLRSI.stepTariPos && pSLRSI.stepTariPos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.stepTariPos];
        	if(null != val)
        	{ 
              Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "int", "");
        		retObj.StepTari = (Integer) obj;
			}          
 
        }
        if(-1 != pSLRSI.spectralMaskIndicatorPos && pSLRSI.spectralMaskIndicatorPos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.spectralMaskIndicatorPos];
        	if(null != val)
        	{ 
        		ENUM_SPECTRAL_MASK_INDICATOR obj =  ENUM_SPECTRAL_MASK_INDICATOR.getEnum(val);
        		retObj.SpectralMaskIndicator = obj;
			}          

            
        }
        if(-1 != pSLRSI.epcHagtcConformancePos && pSLRSI.epcHagtcConformancePos < responseItems.length )
        {
        	String val = responseItems[pSLRSI.epcHagtcConformancePos];
        	if(null != val)
        	{ 
              Object obj =  ASCIIUtil.ParseValueTypeFromString(val, "boolean", "");
        		// The boolean result is unboxed into a primitive, so it must not be null.
        		retObj.EPCHAGTCConformance = (Boolean) obj;
			}         
        
        }
        // A new object is returned on every call, and metaData is only read, never changed.
        return retObj;
    }
}
