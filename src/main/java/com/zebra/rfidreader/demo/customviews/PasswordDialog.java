package com.zebra.rfidreader.demo.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zebra.rfidreader.demo.R;

/**
 * Asks for the password of a reader that wants one before it accepts the connection. The listener
 * gets BUTTON_POSITIVE with the password typed, or BUTTON_NEGATIVE. isDialogShowing is true while
 * one is up, so a second request does not open another.
 */
public class PasswordDialog extends AlertDialog {
    public static boolean isDialogShowing = false;
    private final EditText password;

    public PasswordDialog(Context context, String readerName, DialogInterface.OnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_password, null);
        password = view.findViewById(R.id.password);
        setTitle(readerName);
        setView(view);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), listener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), listener);
    }

    public String getPassword() {
        return password.getText().toString();
    }

    @Override
    public void show() {
        isDialogShowing = true;
        super.show();
    }

    @Override
    public void dismiss() {
        isDialogShowing = false;
        super.dismiss();
    }
}
