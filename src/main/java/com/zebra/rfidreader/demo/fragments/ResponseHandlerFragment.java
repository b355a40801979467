package com.zebra.rfidreader.demo.fragments;

/**
 * A settings screen that is told of each answer of the reader, after the app has updated its
 * cache: a Response_Status, a configuration Command_* or another Response_*.
 */
public interface ResponseHandlerFragment {
    void handleResponse(Object response);
}
