/*
 * Records where each attribute-info label sits among the comma-separated items of a message.
 * parseIndices splits the message once and stores each label's position in a public field, leaving
 * -1 for any label that is not present as a whole item.
 */
package com.zebra.ASCII_SDK;

import java.util.Arrays;
import java.util.List;

//Stores position of each property for AttributeInfo response.
final class AttributeInfoIndexes extends MetaData
{
	public int attNumIndex = -1;
	public int typeIndex = -1;
	public int propertyValIndex = -1;
	public int lengthIndex = -1;
	public int offsetIndex = -1;
	public int valueIndex = -1;

	AttributeInfoIndexes()
	{
		super();
	}

	@Override
	public final RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.ATTRIBUTEINFO;
	}

	public static AttributeInfoIndexes parseIndices(String msg)
	{
		AttributeInfoIndexes retObj = new AttributeInfoIndexes();
		List<String> responseItems = Arrays.asList(msg.split(","));
		// The contains test matches substrings, but indexOf needs an item equal to the whole
		// label, so a label that appears only inside a longer item still leaves the field at -1;
		// if a label appears twice, the first position wins.
		if( msg.contains("AttNum:")){
			retObj.attNumIndex = responseItems.indexOf("AttNum:");
		}
		if( msg.contains("Type:")){
			retObj.typeIndex = responseItems.indexOf("Type:");
		}
		if( msg.contains("propertyVal:")){
			retObj.propertyValIndex = responseItems.indexOf("propertyVal:");
		}
		if( msg.contains("Length:")){
			retObj.lengthIndex = responseItems.indexOf("Length:");
		}
		if( msg.contains("Offset:")){
			retObj.offsetIndex = responseItems.indexOf("Offset:");
		}
		if( msg.contains("Value:")){
			retObj.valueIndex = responseItems.indexOf("Value:");
		}
		return retObj;
	}
}
