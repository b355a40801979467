package com.zebra.ASCII_SDK;

/**
 * Positions of the labels of a metadata line, used to read the data lines that follow it.
 */
public abstract class MetaData
{
	public abstract RESPONSE_TYPE getResponseType();
}
