package com.zebra.rfidreader.demo.fragments;

/**
 * A settings screen that takes over Back in SettingsDetailActivity. It sends its changes and
 * leaves through SettingsDetailActivity.callBackPressed once the reader has answered, or leaves at
 * once when nothing was changed.
 */
public interface BackPressedFragment {
    void onBackPressed();
}
