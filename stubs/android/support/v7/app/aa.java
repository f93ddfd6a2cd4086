package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for the support library's AlertDialog builder, building a framework alert dialog. */
public class aa {
    private final AlertDialog dialog;

    public aa(Context context) {
        dialog = new AlertDialog(context);
    }

    /** Sets the message. */
    public aa b(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    /** Sets the positive button. */
    public aa a(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        return this;
    }

    /** Sets the negative button. */
    public aa b(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        return this;
    }

    /**
     * Returns the same dialog on every call, while the library builds a new one each time.
     */
    public AlertDialog create() {
        return dialog;
    }

    /** Shows the dialog and returns it. */
    public AlertDialog c() {
        dialog.show();
        return dialog;
    }
}
