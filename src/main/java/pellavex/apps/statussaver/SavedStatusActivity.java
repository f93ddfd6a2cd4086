/*
 * Grid of the files in the saved folder. It is refilled from disk on every resume, so saves and
 * deletes made on the detail screen show when the user comes back.
 */
package pellavex.apps.statussaver;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Grid of the saved folder, tab "SAVED".
 */
public class SavedStatusActivity extends Activity {
    /** Read by the adapter for the SAVED tab; this screen never sets it. */
    static boolean selectionActive;

    /**
     * Shared with the adapter; it is only cleared and refilled, never replaced.
     */
    private final ArrayList<StatusItem> savedList = new ArrayList<>();
    private MediaGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        // The list starts empty here; onResume, which always follows onCreate, fills it.
        adapter = new MediaGridAdapter(savedList, this, "SAVED");
        ((GridView) findViewById(R.id.grid)).setAdapter(adapter);
    }

    /** Reloads, since the detail screen may have saved or deleted a file. */
    @Override
    protected void onResume() {
        super.onResume();
        savedList.clear();
        // Same oldest-first order and .nomedia filtering as the recent tab.
        savedList.addAll(MainActivity.listStatuses(MainActivity.SAVED_FOLDER));
        adapter.f();
    }
}
