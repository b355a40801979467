/*
 * Builds and parses the text form of the BlockPermaLock command. Each setter stores a value and
 * marks it present in a shared flag map. ToString writes the lowercased command name, then the
 * text of any attached report and access configs, then one dotted token per present parameter in a
 * fixed order. FromString works the other way: it rebuilds both configs from the whole input and
 * reads the parameters from the dot-separated pieces before the first comma.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_BlockPermaLock extends Command 
{
	public static final String commandName = "BlockPermaLock";
	
	@Override
	public COMMAND_TYPE getCommandType()
	{
		return COMMAND_TYPE.COMMAND_BLOCKPERMALOCK;
	}

	
	
	// Sequence Elements
public Param_AccessConfig AccessConfig;
public Param_ReportConfig ReportConfig;

private long password;
private boolean doLock;
private ENUM_MEMORY_BANK bank;
private short blockPtr;
private short blockRange;
private byte[] blockMask;
private short criteriaIndex;

	
	/**
	 * Records which parameters were given, so ToString skips fields that still hold defaults. The
	 * constructor must seed every key with false, because ToString calls booleanValue() on each
	 * get result and a missing key would throw NullPointerException.
	 */
	private Map<String, Boolean> presentFlags=new HashMap<String, Boolean>();
	
	public Command_BlockPermaLock()
	{
		// Sequence Elements
presentFlags.put("Password", false);
presentFlags.put("DoLock", false);
presentFlags.put("Bank", false);
presentFlags.put("BlockPtr", false);
presentFlags.put("BlockRange", false);
presentFlags.put("BlockMask", false);
presentFlags.put("CriteriaIndex", false);

	}

	
	// Sequence Elements
		
		
	public long getPassword()
	{
		return password;
	}
	
	public void setPassword(long value)
	{
		presentFlags.put("Password", true);
		password=value;
	}
	
	
	public boolean getDoLock()
	{
		return doLock;
	}
	
	public void setDoLock(boolean value)
	{
		presentFlags.put("DoLock", true);
		doLock=value;
	}
	
	
	public ENUM_MEMORY_BANK getBank()
	{
		return bank;
	}
	
	public void setBank(ENUM_MEMORY_BANK value)
	{
		presentFlags.put("Bank", true);
		bank=value;
	}
	
	
	public short getBlockPtr()
	{
		return blockPtr;
	}
	
	public void setBlockPtr(short value)
	{
		presentFlags.put("BlockPtr", true);
		blockPtr=value;
	}
	
	
	public short getBlockRange()
	{
		return blockRange;
	}
	
	public void setBlockRange(short value)
	{
		presentFlags.put("BlockRange", true);
		blockRange=value;
	}
	
	
	public byte[] getBlockMask()
	{
		return blockMask;
	}
	
	public void setBlockMask(byte[] value)
	{
		presentFlags.put("BlockMask", true);
		blockMask=value;
	}
	
	
	public short getCriteriaIndex()
	{
		return criteriaIndex;
	}
	
	public void setCriteriaIndex(short value)
	{
		presentFlags.put("CriteriaIndex", true);
		criteriaIndex=value;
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
		if (AccessConfig!=null)
		{
			sb.append(AccessConfig.ToString());
		}

if (presentFlags.get("Password").booleanValue()) {
	sb.append(" "+".Password".toLowerCase(Locale.ENGLISH)+" ");
	// %02X writes the long in uppercase hex with at least two digits, so 5 gives "05" and 0x1A2B
	// gives "1A2B". FromString reads Password back with the "Hex" format to match.
	sb.append(String.format("%02X",password));
}
if (presentFlags.get("DoLock").booleanValue()) {
	// DoLock is written as a bare flag with no value. A present but false DoLock writes nothing,
	// so parsing that text gives false again.
	if (doLock) {
		sb.append(" "+".DoLock".toLowerCase(Locale.ENGLISH));
	}
}
if (presentFlags.get("Bank").booleanValue()) {
	sb.append(" "+".Bank".toLowerCase(Locale.ENGLISH)+" ");
	// Once Bank is marked present, bank must be non-null, or getEnumValue throws here.
	sb.append(bank.getEnumValue());
}
if (presentFlags.get("BlockPtr").booleanValue()) {
	sb.append(" "+".BlockPtr".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(blockPtr);
}
if (presentFlags.get("BlockRange").booleanValue()) {
	sb.append(" "+".BlockRange".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(blockRange);
}
if (presentFlags.get("BlockMask").booleanValue()) {
	sb.append(" "+".BlockMask".toLowerCase(Locale.ENGLISH)+" ");
	// Writes the mask as hex through ASCIIUtil, the inverse of the ParseArrayFromString call in
	// FromString.
	sb.append(ASCIIUtil.ConvertArrayToString(blockMask,"byteArray","Hex"));
}
if (presentFlags.get("CriteriaIndex").booleanValue()) {
	sb.append(" "+".CriteriaIndex".toLowerCase(Locale.ENGLISH)+" ");
	sb.append(criteriaIndex);
}

		
		return sb.toString();
	}

	
	//Parses the string representation into the command's parameters.
	@Override
	public void FromString(String s)
	{
		String[] splitsByMainDelimiter = s.split(String.valueOf(",")); //Split around the comma.
		// Only the text before the first comma is split on dots. For example, "blockpermalock
		// .bank epc .blockptr 2" becomes "blockpermalock ", "bank epc " and "blockptr 2".
		String[] splitsBySecondaryDelimiter = (splitsByMainDelimiter[0]).split("\\.");  //Now split around the dot(.character).
		
		// Extract all the parameters for the command from splitsBySecondaryDelimeter
			// Sequence Elements
ReportConfig=new Param_ReportConfig();
// Both configs are replaced with new objects and given the whole string s, not the split pieces,
// so they can read text past the first comma.
ReportConfig.FromString(s);
AccessConfig=new Param_AccessConfig();
AccessConfig.FromString(s);

String Password = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "Password"); //Extract the parameter value
// A missing or blank value leaves both the field and its flag as they were. Parsing into a reused
// object therefore keeps values set earlier.
if (!ASCIIUtil.isNullOrBlank(Password)) {
	password=(Long)ASCIIUtil.ParseValueTypeFromString(Password,"long","Hex");
	presentFlags.put("Password", true);
}
// For a bool, the node's presence alone sets it. When the node is absent the value becomes false
// but the flag is left alone, and ToString writes nothing for false either way.
if (ASCIIUtil.IsNodePresent(splitsBySecondaryDelimiter, "DoLock")) { //a bool parameter is set by the presence of its node
	presentFlags.put("DoLock", true);
	doLock=true;
}
else
{
	doLock=false;  //if the parameter is a bool type and if the node is not present, then the value must be false
}
String Bank = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "Bank"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(Bank)) {
	bank=ENUM_MEMORY_BANK.getEnum(Bank);
	presentFlags.put("Bank", true);
}
String BlockPtr = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "BlockPtr"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(BlockPtr)) {
	blockPtr=(Short)ASCIIUtil.ParseValueTypeFromString(BlockPtr,"short","");
	presentFlags.put("BlockPtr", true);
}
String BlockRange = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "BlockRange"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(BlockRange)) {
	blockRange=(Short)ASCIIUtil.ParseValueTypeFromString(BlockRange,"short","");
	presentFlags.put("BlockRange", true);
}
String BlockMask = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "BlockMask"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(BlockMask)) {
	blockMask=(byte[])ASCIIUtil.ParseArrayFromString(BlockMask,"byteArray","Hex");
	presentFlags.put("BlockMask", true);
}
String CriteriaIndex = ASCIIUtil.GetNodeValue(splitsBySecondaryDelimiter, "CriteriaIndex"); //Extract the parameter value
if (!ASCIIUtil.isNullOrBlank(CriteriaIndex)) {
	criteriaIndex=(Short)ASCIIUtil.ParseValueTypeFromString(CriteriaIndex,"short","");
	presentFlags.put("CriteriaIndex", true);
}


		
	}

}
