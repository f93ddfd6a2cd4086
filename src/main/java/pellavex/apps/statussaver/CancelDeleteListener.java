/*
 * Listener for the NO button of the delete confirmation that DeleteClickListener builds; it only
 * closes the dialog, so the file stays where it is.
 */
package pellavex.apps.statussaver;

import android.content.DialogInterface;

/**
 * NO only dismisses, and refreshNeeded stays true from the delete click.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parentListener;

    CancelDeleteListener(DeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
