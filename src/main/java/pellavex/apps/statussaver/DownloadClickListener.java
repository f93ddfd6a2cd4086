/*
 * Click handler that saves the activity's selected statuses. A null or empty selection only shows
 * the select_media toast. Otherwise it shows start_downloading and calls saveSelectedStatuses. The
 * exception is newer releases where write permission is not yet granted: there it requests the
 * permission and returns without saving.
 */
package pellavex.apps.statussaver;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class DownloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    DownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.selectedItems != null && activity.selectedItems.size() >0)
        {
            // Before runtime permissions, the storage permission is granted at install time, so no
            // check is made here.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                //it will execute this code for Android v5.1.1 and below
                if(activity != null)
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();

            } else {
                //it will execute this code for Android v6.0 and onwards
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //Let's ask for permission
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // This click ends here without saving; request code 1 tags the request in the
                    // activity's permission result.
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return;

                } else {

                    //Permission already granted
                    if(activity != null)
                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                }
            }

            // Reached from both branches that showed the start message.
            activity.saveSelectedStatuses();

        } else {
            if(activity != null)
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.select_media), Toast.LENGTH_SHORT).show();
        }
    }
}
