/*
 * Each time a dialog it listens to is shown, this sets black text on the view that
 * activity.exitDialog.a returns for BUTTON_POSITIVE, whichever dialog fired.
 */
package pellavex.apps.statussaver;

import android.content.DialogInterface;
import android.graphics.Color;

class DialogButtonColorListener implements DialogInterface.OnShowListener {
    final MainActivity activity;

    DialogButtonColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.exitDialog.a(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }
}
