/*
 * Shared base for the Robolectric checks. It makes folders and status files under the emulated
 * external storage, starts activities and drives the paused main looper. It also sends touches and
 * key presses through the activity's decor view, so app code sees the same event path it would in
 * normal use.
 */
package pellavex.apps.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** Files, screens and a user's touches for the tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    static File folder(String path) {
        File folder = new File(Environment.getExternalStorageDirectory() + path);
        // mkdirs lets callers write into the folder on fresh storage.
        folder.mkdirs();
        return folder;
    }

    /** A file whose bytes are its name, aged by modified. */
    static File status(String name, long modified) throws IOException {
        File file = new File(folder(MainActivity.STATUS_FOLDER), name);
        Files.write(file.toPath(), name.getBytes());
        // The modification time fixes the file's place in listStatuses' oldest-first order.
        file.setLastModified(modified);
        return file;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume; idle(0) then runs posted work such as the first
        // load.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    static MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View cell(Activity activity, int position) {
        // Child index equals grid position only while the grid shows from its first item.
        return ((GridView) activity.findViewById(R.id.grid)).getChildAt(position);
    }

    /** Sends a touch at the middle of view, moved by dy, through the activity's window. */
    static void touch(Activity activity, View view, int action, float dy) {
        // Moves the clock on before each event, so successive events carry increasing times.
        idle(20);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f + dy, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        idle(0);
    }

    static void tap(Activity activity, View view) {
        touch(activity, view, MotionEvent.ACTION_DOWN, 0);
        touch(activity, view, MotionEvent.ACTION_UP, 0);
        // Waiting past the double-tap timeout keeps the next tap from joining this one.
        idle(ViewConfiguration.getDoubleTapTimeout() + 10);
    }

    static void longPress(Activity activity, View view) {
        touch(activity, view, MotionEvent.ACTION_DOWN, 0);
        // Holding past the long-press timeout lets the detector's delayed long-press callback fire
        // before the release.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(activity, view, MotionEvent.ACTION_UP, 0);
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    /** Taps a cell and opens the detail screen with the intent the tap sent. */
    static HighLightDetailActivity openDetail(Activity grid, int position) {
        tap(grid, cell(grid, position));
        // The grid's tap starts the detail intent, and the detail screen is then built from that
        // same intent.
        return start(HighLightDetailActivity.class, shadowOf(grid).getNextStartedActivity());
    }

    static MediaDetailFragment fragment(HighLightDetailActivity detail) {
        return (MediaDetailFragment) detail.getFragmentManager().findFragmentById(R.id.container);
    }
}
