/*
 * Parses a two-item status message into a command and a status string, each taken from after the
 * first colon of its item.
 */
package com.zebra.ASCII_SDK;

public class Response_Status extends ResponseMsg 
{
	public String command;
	public String Status;
		
	public Response_Status()
	{
		super();
	}
	@Override
	public RESPONSE_TYPE getResponseType() 
	{
		return RESPONSE_TYPE.STATUS;
	}    	 
	public static  Response_Status FromString(String msg)
	{
		Response_Status retObj = new Response_Status();
        // For "a:x,b:y" this yields command "x" and Status "y", and "a:x:z" would give only "x".
        // Fewer than two items, or an item with nothing after its colon, throws
        // ArrayIndexOutOfBoundsException.
        String [] items = msg.split(",");
        retObj.command = items[0].split(":")[1];
        retObj.Status = items[1].split(":")[1];
        return retObj;
    }
		
}
