package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "setantennaconfiguration" command: power level, link profile index and
 * tari, all in decimal. The reader answers a CURRENT read with this same line.
 */
public class Command_SetAntennaConfiguration extends Command 
{
	public static final String commandName = "SetAntennaConfiguration";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION;
	}

	
	
	// Sequence Elements
private short power;
private short linkProfileIndex;
private int tari;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_SetAntennaConfiguration()
	{
		// Sequence Elements
presentFlags.put("Power", false);
presentFlags.put("LinkProfileIndex", false);
presentFlags.put("Tari", false);

	}

	
	// Sequence Elements
		
		
	public short getPower()
	{
		return power;
	}
	
	public void setPower(short value)
	{
		presentFlags.put("Power", true);
		power=value;
	}
	
	
	public short getLinkProfileIndex()
	{
		return linkProfileIndex;
	}
	
	public void setLinkProfileIndex(short value)
	{
		presentFlags.put("LinkProfileIndex", true);
		linkProfileIndex=value;
	}
	
	
	public int getTari()
	{
		return tari;
	}
	
	public void setTari(int value)
	{
		presentFlags.put("Tari", true);
		tari=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("Power").booleanValue()) {
	sb.append(" "+".Power".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(power);
}
if (presentFlags.get("LinkProfileIndex").booleanValue()) {
	sb.append(" "+".LinkProfileIndex".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(linkProfileIndex);
}
if (presentFlags.get("Tari").booleanValue()) {
	sb.append(" "+".Tari".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(tari);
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
String Power = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "Power"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(Power)) {
	power=(Short)ASCIIUtil.ParseValueTypeFromString(Power,"short","");
	presentFlags.put("Power", true);
}
String LinkProfileIndex = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "LinkProfileIndex"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(LinkProfileIndex)) {
	linkProfileIndex=(Short)ASCIIUtil.ParseValueTypeFromString(LinkProfileIndex,"short","");
	presentFlags.put("LinkProfileIndex", true);
}
String Tari = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "Tari"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(Tari)) {
	tari=(Integer)ASCIIUtil.ParseValueTypeFromString(Tari,"int","");
	presentFlags.put("Tari", true);
}


		
	}

}
