package com.zebra.ASCII_SDK;

/*
 * One access operation reported with a tag (read, write, lock, kill, blockPermaLock, blockErase).
 */
public class AcessOperation
{
    /* operation name */
    public String opration;
    /* memory bank of a read */
    public String memoryBank;
    /* "ok", or the reader's error text */
    public String operationStatus;
    /* data a read returned */
    public String memoryBankData;
    /* words a write or block erase completed */
    public short wordsOperationSucceeded;
    /* result of a blockPermaLock */
    public String BlockPermaLocakResult;
}
