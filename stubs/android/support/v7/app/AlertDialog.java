package android.support.v7.app;

import android.content.Context;
import android.widget.Button;

/** Stand-in for the support library's AlertDialog: the framework one, with its button getter a(int). */
public class AlertDialog extends android.app.AlertDialog {
    /**
     * Package-private here, while the library's constructors are protected.
     */
    AlertDialog(Context context) {
        super(context);
    }

    public Button a(int which) {
        return getButton(which);
    }
}
