/*
 * Stand-in for the iOS-style dialog library, which no registry serves: a small replacement that
 * hands on to Android's own AlertDialog, with only the members that the app calls.
 */
package com.quarador.android.widget.iosdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class IOSDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Shows the dialog and returns it. */
        public AlertDialog show() {
            return builder.show();
        }
    }
}
