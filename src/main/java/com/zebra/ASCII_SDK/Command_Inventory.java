package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "inventory" command. All its settings live in the nested report and access
 * configs.
 */
public class Command_Inventory extends Command 
{
	public static final String commandName = "Inventory";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_INVENTORY;
	}

	
	
	// Sequence Elements
public Param_AccessConfig AccessConfig;
public Param_ReportConfig ReportConfig;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_Inventory()
	{

	}

	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));

		// Sequence Elements
		if (ReportConfig!=null)
		{
			// Report config is appended before access config. A null config is skipped.
			sb.append(ReportConfig.ToString());
		}
		if (AccessConfig!=null)
		{
			sb.append(AccessConfig.ToString());
		}

		
		return sb.toString();
	}

	
	//Parses the string representation into the command's parameters.
	@Override
	public void FromString(String s)
	{
		String[] splitsByMainDelimiter = s.split(String.valueOf(",")); //Split around the comma.
		String[] splitsBySecondaryDelimiter = (splitsByMainDelimiter[0]).split("\\.");  //Now split around the dot(.character).
		
		// Sequence Elements
ReportConfig=new Param_ReportConfig();
// Both configs are always recreated from the whole of s, so ToString will then append both.
ReportConfig.FromString(s);
AccessConfig=new Param_AccessConfig();
AccessConfig.FromString(s);


		
	}

}
