package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The access options a command takes: DoSelect runs the reader's select criteria before the access,
 * NoSelect skips them. Both are bare flags, read only from a command line.
 */
public class Param_AccessConfig 
{
	
	// Sequence Elements
private boolean doSelect;
private boolean noSelect;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Param_AccessConfig()
	{
		// Sequence Elements
presentFlags.put("DoSelect", false);
presentFlags.put("NoSelect", false);

	}



	//Get the string representation of the parameters
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();

		// Sequence Elements
if (presentFlags.get("DoSelect").booleanValue()) {
	if (doSelect) {
		sb.append(" "+".DoSelect".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("NoSelect").booleanValue()) {
	if (noSelect) {
		sb.append(" "+".NoSelect".toLowerCase(Locale.ENGLISH));
	}
}

		
		return sb.toString();
	}

	
	//Parses the parameters out of a whole command line.
	public void FromString(String s)
	{
		// Nested in a command, so the whole line is split, not only the text before its first comma.
		String[] splitsBySecondaryDelimiter = s.split("\\.");  //Split around the dot(.character).
		
		// Extract all the parameters for the command from splitsBySecondaryDelimeter
			// Sequence Elements
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "DoSelect")) { //a bool parameter is set by the presence of its node
	presentFlags.put("DoSelect", true);
	doSelect=true;
}
else
{
	doSelect=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "NoSelect")) { //a bool parameter is set by the presence of its node
	presentFlags.put("NoSelect", true);
	noSelect=true;
}
else
{
	noSelect=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}


		
	}

}
