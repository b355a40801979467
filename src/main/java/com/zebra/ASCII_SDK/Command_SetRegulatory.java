package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "setregulatory" command: region, the bare flags hoppingon and hoppingoff,
 * and enabledchannels, a space-separated list of channels.
 */
public class Command_SetRegulatory extends Command 
{
	public static final String commandName = "SetRegulatory";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETREGULATORY;
	}

	
	
	// Sequence Elements
private String region;
private boolean hoppingon;
private boolean hoppingoff;
private String enabledchannels;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_SetRegulatory()
	{
		// Sequence Elements
presentFlags.put("region", false);
presentFlags.put("hoppingon", false);
presentFlags.put("hoppingoff", false);
presentFlags.put("enabledchannels", false);

	}

	
	// Sequence Elements
		
		
	public String getregion()
	{
		return region;
	}
	
	public void setregion(String value)
	{
		presentFlags.put("region", true);
		region=value;
	}
	
	
	public boolean gethoppingon()
	{
		return hoppingon;
	}
	
	public void sethoppingon(boolean value)
	{
		presentFlags.put("hoppingon", true);
		hoppingon=value;
	}
	
	
	public boolean gethoppingoff()
	{
		return hoppingoff;
	}
	
	public void sethoppingoff(boolean value)
	{
		presentFlags.put("hoppingoff", true);
		hoppingoff=value;
	}
	
	
	public String getenabledchannels()
	{
		return enabledchannels;
	}
	
	public void setenabledchannels(String value)
	{
		presentFlags.put("enabledchannels", true);
		enabledchannels=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("region").booleanValue()) {
	sb.append(" "+".region".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(region);
}
if (presentFlags.get("hoppingon").booleanValue()) {
	if (hoppingon) {
		sb.append(" "+".hoppingon".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("hoppingoff").booleanValue()) {
	if (hoppingoff) {
		// Like every bare flag, a false value writes nothing.
		sb.append(" "+".hoppingoff".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("enabledchannels").booleanValue()) {
	sb.append(" "+".enabledchannels".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(enabledchannels);
}

		
		return sb.toString();
	}

	
	//Parses the string representation into the command's parameters.
	@Override
	public void FromString(String s)
	{
		String[] splitsByMainDelimiter = s.split(String.valueOf(",")); //Split around the comma.
		String[] splitsBySecondaryDelimiter = (splitsByMainDelimiter[0]).split("\\.");  //Now split around the dot(.character).
		
		// Extract all the parameters for the command from splitsBySecondaryDelimeter
			// Sequence Elements
String region = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "region"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(region)) {
	this.region=region;
	presentFlags.put("region", true);
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "hoppingon")) { //a bool parameter is set by the presence of its node
	presentFlags.put("hoppingon", true);
	hoppingon=true;
}
else
{
	hoppingon=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "hoppingoff")) { //a bool parameter is set by the presence of its node
	presentFlags.put("hoppingoff", true);
	hoppingoff=true;
}
else
{
	hoppingoff=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
String enabledchannels = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "enabledchannels"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(enabledchannels)) {
	// The node's whole value is the list, spaces included.
	this.enabledchannels=enabledchannels;
	presentFlags.put("enabledchannels", true);
}


		
	}

}
