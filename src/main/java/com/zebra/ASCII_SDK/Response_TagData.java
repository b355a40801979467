/*
 * Parses one comma-separated tag report into string fields and a list of access-operation results,
 * guided by the positions TagDataIndexes.parseIndices recorded from a metadata message. Plain
 * fields are copied as text when their position is in range. Status slots are then walked in
 * metadata order. An empty status item counts as success and may take a result from the next item,
 * while the first non-empty status is recorded as the error and ends the walk. tagAcessOprations
 * is left null when no status slot was processed.
 */
package com.zebra.ASCII_SDK;

import java.util.ArrayList;
import java.util.List;

public class Response_TagData extends ResponseMsg 
{
    public String EPCId;
    public String Firstseentime;
    public String Lastseentime;
    public String RSSI;
    public String PC;
    public String Phase;
    public String ChannelIndex;
    public String TagSeenCount;
    public String response;
    public String result;
    /**
     * Entries keep the order in which the status labels appeared in the metadata message.
     */
    public AcessOperation[] tagAcessOprations;

    public Response_TagData()
    {
       super();
    }
    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGDATA;
    }
    public static Response_TagData FromString(String msg, MetaData metaData) 
    {
            // Throws ClassCastException when the metadata is not a TagDataIndexes.
            TagDataIndexes pTDI = (TagDataIndexes) metaData;
            Response_TagData retObj = new Response_TagData();
            // Limit -1 keeps trailing empty items; without it, an empty final status would be
            // dropped and the loop below would stop before reaching it.
            String[] responseItems= msg.split(",",-1);
            if(-1 != pTDI.epcIdIndex && pTDI.epcIdIndex < responseItems.length )
            {
            	String val = responseItems[pTDI.epcIdIndex ];
            	if(null != val)
            	{
            		retObj.EPCId = val;
            	}
            }
            if( -1 != pTDI.firstSeenTimeIndex && pTDI.firstSeenTimeIndex< responseItems.length)
            {
            	String val = responseItems[pTDI.firstSeenTimeIndex];
            	if(null != val)
            	{
            		retObj.Firstseentime = val;
            	}
            }
            if(-1 != pTDI.lastSeenTimeIndex && pTDI.lastSeenTimeIndex < responseItems.length)
            {
            	String val = responseItems[pTDI.lastSeenTimeIndex];
            	if(null != val)
            	{
            		retObj.Lastseentime = val;
            	}
            }
            if(-1 != pTDI.pcIndex && pTDI.pcIndex < responseItems.length)
            {
            	String val = responseItems[pTDI.pcIndex];
            	if(null != val)
            	{
            		retObj.PC = val;
            	}
            }
            if(-1 != pTDI.rssiIndex && pTDI.rssiIndex < responseItems.length)
            {
            	String val = responseItems[pTDI.rssiIndex];
            	if(null != val)
            	{
            		retObj.RSSI = val;
            	}
            }
            if(-1 != pTDI.phaseIndex && pTDI.phaseIndex < responseItems.length)
            {
            	String val = responseItems[pTDI.phaseIndex];
            	if(null != val)
            	{
                   	 retObj.Phase = val;            		
            	}
            }
            if(-1 != pTDI.channelIndexIndex && pTDI.channelIndexIndex < responseItems.length)
            {
            	String val = responseItems[pTDI.channelIndexIndex];
            	if(null != val)
            	{
                  	retObj.ChannelIndex = val;
            	}
              }

            if(-1 != pTDI.tagSeenCountIndex && pTDI.tagSeenCountIndex < responseItems.length)
            {
            	String val = responseItems[pTDI.tagSeenCountIndex];
            	if(null != val)
            	{
                  retObj.TagSeenCount = val;
                  
            	}
              
            }
            if(-1 != pTDI.responseIndex && pTDI.responseIndex < responseItems.length)
            {
            	String val = responseItems[pTDI.responseIndex];
            	if(null != val)
            	{
                retObj.response = val;
                
            	}
               
            }
            if(-1 != pTDI.resultIndex && pTDI.resultIndex < responseItems.length)
            {
            	String val = responseItems[pTDI.resultIndex];
            	if(null != val)
            	{
                    retObj.result = val;
            	}
            	
            }
            

            List<AcessOperation> tagAcessOprations = new ArrayList<AcessOperation>();
            
            // stops at the first status position past the end of the message
            for(int index = 0; index < pTDI.statusIndices.length && pTDI.statusIndices[index] < responseItems.length; index++)
            {
                    AcessOperation acessOp = new AcessOperation();
                    // Names come as "op" or "op:bank": "read:X" gives opration "read" and
                    // memoryBank "X", while "write" has no bank and leaves memoryBank unset.
                    String[] nameAndBank = pTDI.statusNames[index].split(":");
                    if (nameAndBank.length > 1)
                    {
                        acessOp.opration = nameAndBank[0];
                        acessOp.memoryBank = nameAndBank[1];
                    }
                    else
                    {
                    	acessOp.opration = nameAndBank[0];
                    }
                    String status = responseItems[pTDI.statusIndices[index]];
                    // An empty status item means the operation succeeded, so the status becomes
                    // "ok" and any result data is taken from the item right after the status.
                    if ( status.length() == 0)
                    {
                    	acessOp.operationStatus = "ok";
                	 
                    	if (acessOp.opration.equals("read"))
                    	{
                    		// A successful read needs an item after its status; if there is none,
                    		// this throws ArrayIndexOutOfBoundsException.
                    		acessOp.memoryBankData = responseItems[pTDI.statusIndices[index] + 1];
                        	
                    	}
                    	else if (acessOp.opration.equals("blockErase") || acessOp.opration.equals("write"))
                        {
                            // With the status at position k and items [..., "", "4"], the "4" at k
                            // + 1 is parsed as a short and stored in wordsOperationSucceeded.
                            Object obj =  ASCIIUtil.ParseValueTypeFromString( responseItems[pTDI.statusIndices[index] + 1], "short");
                             acessOp.wordsOperationSucceeded =  (Short) obj;
                        	
                        }
                                           
                        else if (acessOp.opration.equals("blockPermaLock") )
                        {
                            // Unlike read and write, this branch checks that a following item
                            // exists and leaves the result unset when it does not.
                            if (responseItems.length > pTDI.statusIndices[index]+1)
                            {
                              	Object obj =  ASCIIUtil.ParseValueTypeFromString(responseItems[pTDI.statusIndices[index] + 1], "String");
                                acessOp.BlockPermaLocakResult = (String) obj;
                            }
                        }
                    	// Successful lock and kill operations reach here with only opration and
                    	// the "ok" status set.
                    	tagAcessOprations.add(acessOp);
                    }
                	else
                    {
                        // if an error, then just use what's there
                        if (acessOp.opration.equals("blockErase") || acessOp.opration.equals("write"))
                        {
                        	// A failed write or block erase still records the short read from the
                        	// item after its status.
                        	Object obj =  ASCIIUtil.ParseValueTypeFromString( responseItems[pTDI.statusIndices[index] + 1], "short");
                            acessOp.wordsOperationSucceeded = (Short)obj ;
                        }
                    	acessOp.operationStatus = status;
                        tagAcessOprations.add(acessOp);
                        // The walk stops at the first failure, so status slots after it are not
                        // reported.
                        break;
                    }
            }
            if (tagAcessOprations.size() > 0)
            {
                retObj.tagAcessOprations = tagAcessOprations.toArray(new  AcessOperation[tagAcessOprations.size()]);
            }
            
            return retObj;
    }		
}
