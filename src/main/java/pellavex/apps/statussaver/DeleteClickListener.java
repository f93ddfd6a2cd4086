/*
 * Handles the detail screen's delete button. It marks the grids for refresh and then shows a
 * YES/NO confirmation dialog whose two listeners both receive this instance.
 */
package pellavex.apps.statussaver;

import android.support.v7.app.aa;
import android.view.View;

/**
 * Asks for confirmation first. YES goes to DeleteConfirmListener and NO only dismisses.
 */
class DeleteClickListener implements View.OnClickListener {
    /**
     * The detail fragment this button belongs to. It is passed on to the YES and NO listeners
     * through this listener.
     */
    final MediaDetailFragment fragment;

    DeleteClickListener(MediaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Set before the dialog opens, so it stays true even if NO is chosen.
        MediaDetailFragment.refreshNeeded = true;

        aa builder = new aa(fragment.f());
        builder.b("Are you sure you want delete this?");
        builder.a("YES", new DeleteConfirmListener(this));
        builder.b("NO", new CancelDeleteListener(this));


        builder.c();
    }
}
