/*
 * Pairs a label string with a ResponseHandler; it has no behaviour of its own.
 */
package com.zebra.ASCII_SDK;

 class ResponseTypeOrdinals
{
    String label;
    ResponseHandler handler;
}
