package com.zebra.ASCII_SDK;

/**
 * Base of every command: its type, its line (ToString) and the reading of such a line back into
 * its parameters (FromString).
 */
public abstract class Command
{
	public abstract COMMAND_TYPE getCommandType();

	public abstract String ToString();

	public abstract void FromString(String s);
}
