package pellavex.apps.statussaver;

import android.content.DialogInterface;

/**
 * NO only dismisses, and refreshNeeded stays true from the delete click.
 */
class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener2 parentListener;

    CancelDeleteListener2(DeleteClickListener2 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
