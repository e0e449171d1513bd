/*
 * Builds an AlertDialog with a title and a message, adding each button only when its label is
 * non-null.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds a plain alert; a button is added only when its text is given, and all share one listener.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    public static AlertDialog createDialog(Context context, String title, String message, String positive,
                                           String negative, String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // With a positive label of "OK" and the other two labels null, the dialog has one button.
        if (positive != null) builder.setPositiveButton(positive, listener);
        if (negative != null) builder.setNegativeButton(negative, listener);
        // Every button calls the same listener, which must use its which argument to tell the
        // buttons apart.
        if (neutral != null) builder.setNeutralButton(neutral, listener);
        // create builds the dialog without showing it; the caller must call show.
        return builder.create();
    }
}
