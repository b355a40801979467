package com.zebra.rfidreader.demo.customviews;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning wait shown while the reader applies a change. It cannot be cancelled: it goes when
 * the reader has answered, or when the sender's timeout removes it.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
