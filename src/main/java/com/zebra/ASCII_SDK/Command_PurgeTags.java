package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A command with no parameters. ToString gives only "purgetags", which clears the tags the
 * reader keeps.
 */
public class Command_PurgeTags extends Command 
{
	public static final String commandName = "PurgeTags";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.NON_CONFIG;
	}

	

	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_PurgeTags()
	{

	}

	



	//Get the string representation of the command
	@Override
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(commandName.toLowerCase(Locale.ENGLISH));
		
		return sb.toString();
	}

	
	//Parses the string representation; this command has no parameters.
	@Override
	public void FromString(String s)
	{
		String[] splitsByMainDelimiter = s.split(String.valueOf(",")); //Split around the comma.
		// Nothing is stored from s. A null s throws NullPointerException at the split.
		String[] splitsBySecondaryDelimiter = (splitsByMainDelimiter[0]).split("\\.");  //Now split around the dot(.character).
		
	}

}
