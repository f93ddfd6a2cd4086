/*
 * Dialog button handler that calls finish on its MainActivity, whatever button index it receives.
 */
package pellavex.apps.statussaver;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FinishActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
