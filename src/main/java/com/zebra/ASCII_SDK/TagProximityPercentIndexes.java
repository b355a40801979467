/*
 * Finds the exact Proximitypercent: item in a comma-separated metadata message and keeps its
 * position, or -1, for Response_TagProximityPercent.FromString.
 */
package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

//Stores position of each property for TagProximityPercent response.
final class TagProximityPercentIndexes extends MetaData
{
	public int proximityPercentIndex = -1;
	TagProximityPercentIndexes()
	{
		super();
    }
	@Override
	public final RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
    }

	public static TagProximityPercentIndexes parseIndices(String msg)
    {
		TagProximityPercentIndexes retObj = new TagProximityPercentIndexes();
		List<String> responseItems = Arrays.asList(msg.split(","));
		// With "Proximitypercent:" as the first item the index is 0, which FromString treats as a
		// valid position.
		if( msg.contains("Proximitypercent:")){
			retObj.proximityPercentIndex = responseItems.indexOf("Proximitypercent:");
		}
        return retObj;
	}
}
