/*
 * Dialog button handler that removes the shown item's MediaStore row. It takes the fragment's
 * videoUrl when that is non-empty, else imageUrl, and stores it in mediaPath. If that file exists,
 * it picks the video or image table by the same test and then calls finish on fragment.h().
 */
package pellavex.apps.statussaver;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parentListener;

    DeleteConfirmListener(DeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(parentListener.fragment.videoUrl.equalsIgnoreCase(""))
        {
            parentListener.fragment.mediaPath = parentListener.fragment.imageUrl;
        }
        else
        {
            parentListener.fragment.mediaPath = parentListener.fragment.videoUrl;
        }

        File file= new File(parentListener.fragment.mediaPath);
        // A missing file skips both the removal and finish, so nothing happens on this click.
        if (file.exists()) {

            if(parentListener.fragment.videoUrl.equalsIgnoreCase(""))
                parentListener.fragment.removeImageFromStore(file);
            else
                parentListener.fragment.removeVideoFromStore(file);

            // This is the same once-per-set showInterstitial step as BackKeyListener, run before
            // finishing.
            if(MediaDetailFragment.refreshNeeded){
                MediaDetailFragment.refreshNeeded = false;
                AppController.getInstance().showInterstitial();
            }
            parentListener.fragment.h().finish();
        }
    }
}
