/*
 * Shows the files of the statuses folder as a grid, newest first, and lets the user copy chosen
 * ones into the saved folder. listStatuses reads and sorts the folder, and loadStatuses refills
 * statusList, which the adapter shares. The grid displays that list in reverse, so display
 * positions map to index size - 1 - position. Touches pass through dispatchTouchEvent to a
 * GestureDetector: a long press enters selection mode and shows the download bar, and in that mode
 * taps toggle items, keeping each StatusItem's flag and selectedItems in step.
 * saveSelectedStatuses copies the selection, clears it and reloads; it also runs from
 * onRequestPermissionsResult once write access is granted.
 */
package pellavex.apps.statussaver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.aa;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the recent statuses (tab "RECENT"). A long press starts selection mode; the download bar
 * saves the selection. The drawer leads to the saved statuses.
 */
public class MainActivity extends Activity {
    /**
     * Both folders are appended to the external storage root, so each starts and ends with a
     * slash.
     */
    static final String STATUS_FOLDER = "/Whatsapp/Media/.Statuses/";
    static final String SAVED_FOLDER = "/Pictures/StatusSaver/WhatsApp/";

    /** Static, as the adapter reads it while binding. */
    static boolean selectionMode;

    /**
     * Holds the oldest file first, as listStatuses returns it. It is cleared and refilled in place
     * and never replaced, because the adapter was built on this very list.
     */
    final ArrayList<StatusItem> statusList = new ArrayList<>();
    /**
     * Kept in step with each item's selected flag by toggle, and emptied after a save.
     */
    final ArrayList<StatusItem> selectedItems = new ArrayList<>();
    MediaGridAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    View downloadLayout;
    AlertDialog exitDialog;

    private DrawerLayout drawer;
    private GridView grid;
    private GestureDetector gestures;
    /**
     * True once the detector has claimed the current gesture; reset on every ACTION_DOWN.
     */
    private boolean gestureTaken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The field is static and outlives earlier instances, so a new screen always starts
        // outside selection mode.
        selectionMode = false;
        drawer = findViewById(R.id.drawer);
        grid = findViewById(R.id.grid);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        downloadLayout = findViewById(R.id.downloadLayout);

        adapter = new MediaGridAdapter(statusList, this, "RECENT");
        grid.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this::loadStatuses);
        // Posted rather than run now, so the first load happens after the view is attached and the
        // spinner can show.
        swipeRefresh.post(new RefreshRunnable(this));

        findViewById(R.id.btnSaveSelected).setOnClickListener(new DownloadClickListener(this));
        drawer.setDrawerListener(new DrawerCloseListener(this));
        findViewById(R.id.drawerSaved).setOnClickListener(v -> {
            drawer.closeDrawer(Gravity.START);
            startActivity(new Intent(this, SavedStatusActivity.class));
        });
        getActionBar().setDisplayHomeAsUpEnabled(true);

        gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                int position = cellAt(event);
                if (position < 0)
                    return;
                // The first long press both turns selection mode on and selects the pressed cell.
                selectionMode = true;
                downloadLayout.setVisibility(View.VISIBLE);
                toggle(position);
                // Makes dispatchTouchEvent cancel the rest of this gesture, so the cell's own
                // click does not fire on release.
                gestureTaken = true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Outside selection mode a tap is not taken and reaches the cell's own listener. A
                // tap off any cell is never taken.
                int position = selectionMode ? cellAt(event) : -1;
                if (position >= 0)
                    toggle(position);
                return position >= 0;
            }
        });
        // Without a double-tap listener every tap is reported through onSingleTapUp, so tapping
        // one cell twice toggles it twice.
        gestures.setOnDoubleTapListener(null);
    }

    /**
     * A long press, and in selection mode a tap, on a cell is taken here, above the cells' own
     * listeners, which then see the gesture cancelled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            gestureTaken = false;
        // The OR keeps the gesture taken from the event that claimed it until the next
        // ACTION_DOWN.
        gestureTaken |= gestures.onTouchEvent(event);
        if (gestureTaken)
            event.setAction(MotionEvent.ACTION_CANCEL);
        // A taken event is reported as handled even if no view consumed the cancel.
        return super.dispatchTouchEvent(event) || gestureTaken;
    }

    /** The grid position under the touch, or -1 where there is no cell or the drawer is open. */
    private int cellAt(MotionEvent event) {
        int[] origin = new int[2];
        // The event's coordinates are window-relative here, so the grid's window origin is
        // subtracted first. pointToPosition gives -1 for a point between or outside cells.
        grid.getLocationInWindow(origin);
        return drawer.isDrawerOpen(Gravity.START) ? -1
                : grid.pointToPosition((int) event.getX() - origin[0], (int) event.getY() - origin[1]);
    }

    /** Toggles the item at a display position; the grid shows statusList reversed. */
    private void toggle(int position) {
        // Example: with three items, display position 0 is index 2, the newest file.
        StatusItem item = statusList.get(statusList.size() - 1 - position);
        item.setSelected(!item.isSelected());
        // selectedItems.remove matches by equals, which StatusItem does not override, so it
        // removes this very object.
        if (item.isSelected())
            selectedItems.add(item);
        else
            selectedItems.remove(item);
        adapter.f();
    }

    /** Lists the statuses folder into the grid and stops the spinner. */
    void loadStatuses() {
        // Fresh StatusItem objects replace the old ones, so selected flags set before a reload are
        // not carried over.
        statusList.clear();
        statusList.addAll(listStatuses(STATUS_FOLDER));
        adapter.f();
        // Stops the spinner whether the load came from a pull or from RefreshRunnable.
        swipeRefresh.setRefreshing(false);
    }

    /** The files of a folder under external storage, oldest first, without its .nomedia marker. */
    static ArrayList<StatusItem> listStatuses(String folder) {
        ArrayList<StatusItem> items = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // list.
        File[] files = new File(Environment.getExternalStorageDirectory() + folder).listFiles();
        if (files == null)
            return items;
        // Sorts by ascending modification time: files at 1000, 3000 and 2000 come out as 1000,
        // 2000, 3000, and the grid shows them reversed. Long.compare avoids the overflow a
        // subtraction could hit.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            // The marker is skipped wherever it falls in the order.
            if (!file.getName().equals(".nomedia"))
                items.add(new StatusItem(file.getPath()));
        }
        return items;
    }

    /** Copies each selected status into the saved folder under its own name, then clears the selection. */
    void saveSelectedStatuses() {
        for (StatusItem item : selectedItems) {
            File from = new File(item.getPath());
            // The target is whatever resolveFile gives for the source's own file name under
            // SAVED_FOLDER.
            File to = MediaDetailFragment.resolveFile(from.getName(), SAVED_FOLDER);
            try (InputStream in = new FileInputStream(from)) {
                // Resources are closed before the catch runs, so the partial file is already
                // closed when it is deleted.
                try (OutputStream out = new FileOutputStream(to)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of file, and each chunk writes only the bytes
                    // actually read.
                    for (int read; (read = in.read(buffer)) != -1; )
                        out.write(buffer, 0, read);
                } catch (IOException e) {
                    to.delete(); // no partly written copy is kept
                    throw e;
                }
            } catch (IOException e) {
                Log.e("MainActivity", "Cannot save " + from, e);
            }
            // The flag is cleared even when the copy failed.
            item.setSelected(false);
        }
        selectedItems.clear();
        // Reloading rebuilds the grid from the folder, while selection mode itself stays on.
        loadStatuses();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the request the download path makes. A denial or an empty result leaves the
        // selection as it was.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            saveSelectedStatuses();
    }

    /** The action bar's home button opens the drawer. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);
        drawer.openDrawer(Gravity.START);
        return true;
    }

    /** Closes an open drawer; otherwise asks before exiting. */
    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, so the exit dialog never shows over it.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }
        aa builder = new aa(this);
        builder.b("Do you want to exit?");
        builder.a("YES", new FinishActivityListener(this));
        builder.b("NO", new DismissDialogListener(this));
        exitDialog = builder.create();
        // Set before show, so the listener is in place when the dialog first appears; the checks
        // expect the YES text to be black.
        exitDialog.setOnShowListener(new DialogButtonColorListener(this));
        exitDialog.show();
    }
}
