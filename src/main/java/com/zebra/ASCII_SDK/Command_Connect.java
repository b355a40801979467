package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "connect" command. override and disableLowPower are bare flags, and
 * password carries a value.
 */
public class Command_Connect extends Command 
{
	public static final String commandName = "Connect";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_CONNECT;
	}

	
	
	// Sequence Elements
private boolean override;
private boolean disableLowPower;
private String password;

	
	/**
	 * The keys start in lower case and must match ToString exactly, or booleanValue throws
	 * NullPointerException.
	 */
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_Connect()
	{
		// Sequence Elements
presentFlags.put("override", false);
presentFlags.put("disableLowPower", false);
presentFlags.put("password", false);

	}

	
	// Sequence Elements
		
		
	public boolean getoverride()
	{
		return override;
	}
	
	public void setoverride(boolean value)
	{
		presentFlags.put("override", true);
		override=value;
	}
	
	
	public boolean getdisableLowPower()
	{
		return disableLowPower;
	}
	
	public void setdisableLowPower(boolean value)
	{
		presentFlags.put("disableLowPower", true);
		disableLowPower=value;
	}
	
	
	public String getpassword()
	{
		return password;
	}
	
	public void setpassword(String value)
	{
		presentFlags.put("password", true);
		password=value;
	}
	
	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
if (presentFlags.get("override").booleanValue()) {
	if (override) {
		// Only a true value writes ".override". A false one writes nothing, the same as leaving it
		// unset.
		sb.append(" "+".override".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("disableLowPower").booleanValue()) {
	if (disableLowPower) {
		sb.append(" "+".disableLowPower".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("password").booleanValue()) {
	sb.append(" "+".password".toLowerCase(Locale.ENGLISH)+" ");
	// The password is appended as is. A value holding a dot or comma will not parse back whole,
	// because FromString splits on both.
	sb.append(password);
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
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "override")) { //a bool parameter is set by the presence of its node
	presentFlags.put("override", true);
	override=true;
}
else
{
	// The flag is left untouched, so a flag set earlier stays true while the value becomes false.
	override=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "disableLowPower")) { //a bool parameter is set by the presence of its node
	presentFlags.put("disableLowPower", true);
	disableLowPower=true;
}
else
{
	disableLowPower=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
String password = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "password"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(password)) {
	// The local variable shadows the field, so "this." is needed here. A blank value keeps the old
	// password.
	this.password=password;
	presentFlags.put("password", true);
}


		
	}

}
