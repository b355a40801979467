package com.zebra.ASCII_SDK;

/**
 * Base of every parsed reader answer.
 */
public abstract class ResponseMsg
{
	public abstract RESPONSE_TYPE getResponseType();
}
