package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and parses the "setreportconfig" command. All its settings live in the nested report
 * config. The reader answers a CURRENT read with this same line.
 */
public class Command_SetReportConfig extends Command 
{
	public static final String commandName = "SetReportConfig";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_SETREPORTCONFIG;
	}

	
	
	// Sequence Elements
public Param_ReportConfig ReportConfig;

	
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_SetReportConfig()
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
			sb.append(ReportConfig.ToString());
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
ReportConfig.FromString(s);


		
	}

}
