/*
 * Stages sample files in the statuses folder and lets the launcher activity load them. It then
 * maps each visible cell back to its item through the adapter's list, which the grid shows in
 * reverse, and renders the whole window to an image.
 */
package pellavex.apps.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's start, not a test: fills the statuses folder from -Dstatuses, launches the manifest's
 * launcher activity under Robolectric, prints the grid's items and writes the screen to -Dpng.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // -Dstatuses must name a readable directory; without it the property is null and the File
        // constructor throws.
        File[] files = new File(System.getProperty("statuses")).listFiles();
        for (File file : files) {
            // COPY_ATTRIBUTES keeps the modification times, which decide the grid order.
            Files.copy(file.toPath(), new File(Screens.folder(MainActivity.STATUS_FOLDER), file.getName()).toPath(),
                    StandardCopyOption.COPY_ATTRIBUTES);
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name from the launch intent, so whatever activity the manifest
        // marks as launcher is the one started.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs everything posted during setup, including the first folder load.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.grid);
        MediaGridAdapter adapter = (MediaGridAdapter) grid.getAdapter();
        for (int position = 0; position < grid.getChildCount(); position++) {
            View cell = grid.getChildAt(position);
            boolean video = cell.findViewById(R.id.iv_grid_play).getVisibility() == View.VISIBLE;
            // Cell 0 is the last element of items, the newest file.
            String path = adapter.items.get(adapter.items.size() - 1 - position).getPath();
            System.out.println("cell " + position + ": " + new File(path).getName() + (video ? " (video)" : ""));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out window size, and NATIVE graphics mode lets draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Without -Dpng the image goes to target/screen.png. The quality of 100 does not matter
        // for PNG, which is lossless.
        try (OutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + System.getProperty("png", "target/screen.png"));
    }
}
