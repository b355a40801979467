package com.zebra.rfidreader.demo.fragments;

import android.support.v4.app.Fragment;

import com.zebra.ASCII_SDK.Response_Status;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;

/**
 * What the settings screens that send values share. Back leaves an unchanged screen at once; a
 * changed one (values other than those last shown from the reader) is sent, and the screen is
 * left once every command sent is answered and the last status is OK, or kept on a failure.
 */
abstract class SendOnBackFragment extends Fragment implements ResponseHandlerFragment, BackPressedFragment {
    // The values as last shown from the reader; loadValues sets it.
    String shownValues;
    // Set while Back waits for the reader to answer what it sent.
    private boolean isBackPressed = false;

    // Shows the reader's values from the Application cache.
    abstract void loadValues();

    abstract String getValues();

    abstract void sendValues(SettingsDetailActivity activity);

    // Shows an answer that holds values of this screen.
    abstract void showResponse(Object response);

    public void deviceConnected() {
        loadValues();
    }

    public void deviceDisconnected() {
        // What Back sent will not be answered now, so the screen is left as Back asked.
        if (isBackPressed) {
            isBackPressed = false;
            ((SettingsDetailActivity) getActivity()).callBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        SettingsDetailActivity activity = (SettingsDetailActivity) getActivity();
        if (getValues().equals(shownValues)) {
            activity.callBackPressed();
        } else {
            sendValues(activity);
            // No progress dialog means nothing was sent: a bad value was only toasted.
            isBackPressed = activity.progressDialog != null;
        }
    }

    @Override
    public void handleResponse(Object response) {
        SettingsDetailActivity activity = (SettingsDetailActivity) getActivity();
        if (!(response instanceof Response_Status)) {
            showResponse(response);
        } else if (isBackPressed && activity.progressDialog == null) {
            isBackPressed = false;
            if (((Response_Status) response).Status.equalsIgnoreCase("OK")) {
                activity.callBackPressed();
            }
        }
    }
}
