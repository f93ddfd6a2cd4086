/*
 * Robolectric checks of the main grid and the screens it leads to. They cover order and video
 * markers, pull-to-refresh, long-press selection and saving, the permission round trip, the
 * drawer, the saved screen and the exit dialog. Touches go through the activity window via
 * Screens, so they pass MainActivity.dispatchTouchEvent just as real ones do.
 */
package pellavex.apps.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MainActivityTest extends Screens {

    private static int playIcon(MainActivity activity, int position) {
        // VISIBLE marks a video cell.
        return cell(activity, position).findViewById(R.id.iv_grid_play).getVisibility();
    }

    private static File saved(String name) {
        // Target of saves; folder also creates the directory.
        return new File(folder(MainActivity.SAVED_FOLDER), name);
    }

    @Test
    public void gridShowsStatusesLastFirstAndReloadsOnPull() throws Exception {
        // Sorted by time the files are a, c, b, so the grid shows b.mp4, c.jpg, a.jpg. .nomedia is
        // left out, giving three cells, with the play icon only at position 0.
        status("a.jpg", 1000);
        status("b.mp4", 3000);
        status("c.jpg", 2000);
        status(".nomedia", 500);
        MainActivity activity = startMain();
        GridView grid = activity.findViewById(R.id.grid);

        assertEquals(3, grid.getChildCount());
        assertEquals(View.VISIBLE, playIcon(activity, 0));
        assertEquals(View.GONE, playIcon(activity, 1));
        assertEquals(View.GONE, playIcon(activity, 2));
        assertFalse(activity.swipeRefresh.isRefreshing());

        status("d.jpg", 4000);
        // A drag from a third above the grid's middle to a third below it is a pull-down. It
        // reloads and picks up d.jpg, now the newest and first cell.
        touch(activity, grid, MotionEvent.ACTION_DOWN, -grid.getHeight() / 3f);
        touch(activity, grid, MotionEvent.ACTION_MOVE, grid.getHeight() / 3f);
        touch(activity, grid, MotionEvent.ACTION_UP, grid.getHeight() / 3f);
        assertEquals(4, grid.getChildCount());
        assertEquals(View.GONE, playIcon(activity, 0));
        assertFalse(activity.swipeRefresh.isRefreshing());

        // An item with a null path must still bind, shown first and without a play icon.
        activity.statusList.add(new StatusItem(null));
        activity.adapter.f();
        idle(0);
        assertEquals(5, grid.getChildCount());
        assertEquals(View.GONE, playIcon(activity, 0));
    }

    @Test
    public void longPressSelectsAndDownloadSavesTheSelection() throws Exception {
        // Write permission is granted up front, so the download button saves right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        status("a.jpg", 1000);
        status("b.jpg", 2000);
        status("c.mp4", 3000);
        MainActivity activity = startMain();

        // Display order is c.mp4, b.jpg, a.jpg, so the long press selects c.mp4.
        longPress(activity, cell(activity, 0));
        assertTrue(MainActivity.selectionMode);
        assertEquals(View.VISIBLE, activity.downloadLayout.getVisibility());
        // Once selection mode is on, even the unselected b.jpg shows the layer and the check.
        assertEquals(View.VISIBLE, cell(activity, 1).findViewById(R.id.rlgrid_layer).getVisibility());
        assertEquals(View.VISIBLE, cell(activity, 1).findViewById(R.id.iv_grid_check).getVisibility());
        // These taps select a.jpg, then select and deselect b.jpg, leaving c.mp4 and a.jpg
        // selected.
        tap(activity, cell(activity, 2));
        tap(activity, cell(activity, 1));
        tap(activity, cell(activity, 1));
        assertEquals(2, activity.selectedItems.size());
        // The taps were taken for selection, so no detail screen was started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btnSaveSelected).performClick();
        assertEquals(activity.getString(R.string.start_downloading), ShadowToast.getTextOfLatestToast());
        // Only the two selected files are copied, each under its own name.
        assertArrayEquals("c.mp4".getBytes(), Files.readAllBytes(saved("c.mp4").toPath()));
        assertArrayEquals("a.jpg".getBytes(), Files.readAllBytes(saved("a.jpg").toPath()));
        assertFalse(saved("b.jpg").exists());
        assertTrue(activity.selectedItems.isEmpty());
    }

    @Test
    public void downloadWithNothingSelectedOnlyHints() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        status("a.jpg", 1000);
        MainActivity activity = startMain();

        longPress(activity, cell(activity, 0));
        // The tap deselects the only item, so the button has nothing to save.
        tap(activity, cell(activity, 0));
        activity.findViewById(R.id.btnSaveSelected).performClick();

        assertEquals(activity.getString(R.string.select_media), ShadowToast.getTextOfLatestToast());
        assertFalse(saved("a.jpg").exists());
    }

    @Test
    public void downloadWithoutPermissionAsksAndSavesOnGrant() throws Exception {
        status("a.jpg", 1000);
        MainActivity activity = startMain();

        longPress(activity, cell(activity, 0));
        activity.findViewById(R.id.btnSaveSelected).performClick();
        // Without permission the button requests it with code 1 and copies nothing yet.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(saved("a.jpg").exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering a granted result runs the pending save.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved("a.jpg").exists());
    }

    @Test
    public void homeOpensDrawerAndClosingItLeavesSelectionMode() throws Exception {
        status("a.jpg", 1000);
        status("b.jpg", 2000);
        MainActivity activity = startMain();
        // b.jpg is newest, so display position 0 is statusList index 1.
        longPress(activity, cell(activity, 0));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawerSaved).getVisibility());
        // Back closes the open drawer rather than showing the exit dialog. Closing it must end
        // selection mode, hide the bar and clear every selection.
        pressBack(activity);

        assertEquals(View.GONE, activity.findViewById(R.id.drawerSaved).getVisibility());
        assertFalse(MainActivity.selectionMode);
        assertEquals(View.GONE, activity.downloadLayout.getVisibility());
        assertTrue(activity.selectedItems.isEmpty());
        assertFalse(activity.statusList.get(1).isSelected());
        assertEquals(View.INVISIBLE, cell(activity, 0).findViewById(R.id.iv_grid_check).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerEntryOpensSavedScreenWhichReloadsOnResume() throws Exception {
        // A file saved before launch must show up in the saved grid.
        Files.write(saved("x.jpg").toPath(), new byte[]{1});
        MainActivity activity = startMain();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        tap(activity, activity.findViewById(R.id.drawerSaved));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedStatusActivity.class.getName(), started.getComponent().getClassName());
        // The saved screen is built from the intent the drawer entry started.
        ActivityController<SavedStatusActivity> saved = Robolectric.buildActivity(SavedStatusActivity.class, started).setup();
        idle(0);
        GridView grid = saved.get().findViewById(R.id.grid);
        assertEquals(1, grid.getChildCount());

        Files.write(saved("y.jpg").toPath(), new byte[]{2});
        // A new file appears only after onResume reloads the list.
        saved.pause().resume();
        idle(0);
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void backAsksBeforeExitNoStaysYesFinishes() {
        MainActivity activity = startMain();

        // The first back press shows the exit dialog with a black YES button, and NO only
        // dismisses it.
        pressBack(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Color.BLACK, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The second back press is answered with YES, which finishes the activity.
        pressBack(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
