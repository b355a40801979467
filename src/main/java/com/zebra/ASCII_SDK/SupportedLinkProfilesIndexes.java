/*
 * Records where each link-profile label occurs in a comma-separated metadata message, so that
 * Response_SupportedLinkProfiles.FromString can read the matching values by position. parseIndices
 * splits the message once and checks the eleven labels one by one. Each field keeps -1 unless some
 * item equals its label exactly.
 */
package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

//Stores position of each property for SupportedLinkProfiles response.
 final class SupportedLinkProfilesIndexes extends MetaData
{
    public int rfModeIndexPos = -1;
    public int divideRatioPos = -1;
    public int bdrPos = -1;
    public int mPos = -1;
    public int flmPos = -1;
    public int piePos = -1;
    public int minTariPos = -1;
    public int maxTariPos = -1;
    public int stepTariPos = -1;
    public int spectralMaskIndicatorPos = -1;
    public int epcHagtcConformancePos = -1;
    
    SupportedLinkProfilesIndexes()
    {
        super();
     }
    
    @Override
    public final RESPONSE_TYPE getResponseType() { return RESPONSE_TYPE.SUPPORTEDLINKPROFILES; }

    public static SupportedLinkProfilesIndexes parseIndices(String msg)
	{
    	SupportedLinkProfilesIndexes retObj = new SupportedLinkProfilesIndexes();
		List<String> responseItems = Arrays.asList(msg.split(","));
		   // For "RFModeIndex:,DivideRatio:,BDR:" the positions are 0, 1 and 2, and all other
		   // fields remain -1.
		   if( msg.contains("RFModeIndex:")){
		       retObj.rfModeIndexPos = responseItems.indexOf("RFModeIndex:");
		   }
		   if( msg.contains("DivideRatio:")){
		       retObj.divideRatioPos = responseItems.indexOf("DivideRatio:");
           }
		   if( msg.contains("BDR:")){
		       retObj.bdrPos = responseItems.indexOf("BDR:");
           }
		   // This substring test is also true when only "FLM:" is present, but indexOf then finds
		   // no item equal to "M:" and returns -1, so mPos is unchanged.
		   if( msg.contains("M:")){
		       retObj.mPos = responseItems.indexOf("M:");
           }
		   if( msg.contains("FLM:")){
		       retObj.flmPos = responseItems.indexOf("FLM:");
           }
		   if( msg.contains("PIE:")){
		       retObj.piePos = responseItems.indexOf("PIE:");
           }
		   if( msg.contains("MinTari:")){
		       retObj.minTariPos = responseItems.indexOf("MinTari:");
           }
		   if( msg.contains("MaxTari:")){
		       retObj.maxTariPos = responseItems.indexOf("MaxTari:");
           }
		   if( msg.contains("StepTari:")){
		       retObj.stepTariPos = responseItems.indexOf("StepTari:");
           }
		   if( msg.contains("SpectralMaskIndicator:")){
		       retObj.spectralMaskIndicatorPos = responseItems.indexOf("SpectralMaskIndicator:");
           }
		   if( msg.contains("EPCHAGTCConformance:")){
		       retObj.epcHagtcConformancePos = responseItems.indexOf("EPCHAGTCConformance:");
           }
        return retObj;
	}
}
