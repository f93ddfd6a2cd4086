/*
 * Robolectric checks of the detail screen reached by tapping a grid cell. They cover which preview
 * and buttons it shows for images and videos, saving, sharing through a content URI, sending to
 * the com.whatsapp package, deleting a saved file together with its MediaStore row, and leaving
 * the screen. Every case builds real files through Screens and opens the detail screen with the
 * intent the tapped grid sent.
 */
package pellavex.apps.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class DetailTest extends Screens {

    /**
     * Files a, b and c at 1000, 2000 and 3000 appear in the grid as c, b, a, so positions 0, 1 and
     * 2 open c.jpg, b.mp4 and a.jpg.
     */
    private static HighLightDetailActivity openRecent(int position) throws Exception {
        status("a.jpg", 1000);
        status("b.mp4", 2000);
        status("c.jpg", 3000);
        return openDetail(startMain(), position);
    }

    private static void click(HighLightDetailActivity detail, int button) {
        // idle(0) drains any work the click posted, such as a toast or a dialog, before the checks
        // run.
        detail.findViewById(button).performClick();
        idle(0);
    }

    @Test
    public void tapShowsTheTappedImageOrVideo() throws Exception {
        // Position 0 is c.jpg, the newest; the RECENT tab shows download but not delete.
        HighLightDetailActivity detail = openRecent(0);
        MediaDetailFragment fragment = fragment(detail);
        assertTrue(fragment.imageUrl.endsWith("/c.jpg"));
        ImageView preview = detail.findViewById(R.id.imagePreview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getDrawable());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnDownload).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnDelete).getVisibility());

        // Position 1 is b.mp4, so the video player shows and the image preview is gone.
        MediaDetailFragment video = fragment(openDetail(startMain(), 1));
        assertTrue(video.videoUrl.endsWith("/b.mp4"));
        assertEquals(View.VISIBLE, video.getView().findViewById(R.id.videoplayerDetails).getVisibility());
        assertEquals(View.GONE, video.getView().findViewById(R.id.imagePreview).getVisibility());
    }

    @Test
    public void saveCopiesOnceThenSaysAlreadySaved() throws Exception {
        // Position 2 is the oldest file, a.jpg. The copy's bytes equal the name because status
        // writes the name as the content.
        HighLightDetailActivity detail = openRecent(2);
        click(detail, R.id.btnDownload);
        File saved = new File(folder(MainActivity.SAVED_FOLDER), "a.jpg");
        assertArrayEquals("a.jpg".getBytes(), Files.readAllBytes(saved.toPath()));

        // A second save of the same file only shows a toast.
        click(detail, R.id.btnDownload);
        assertEquals("Already Saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsChooserWithReadableContentUri() throws Exception {
        // b.mp4 is a video, hence the video MIME type.
        HighLightDetailActivity detail = openRecent(1);
        click(detail, R.id.btnShare);

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        // Reading through the resolver proves the URI leads to the file's own bytes.
        try (InputStream in = detail.getContentResolver().openInputStream(uri)) {
            assertArrayEquals("b.mp4".getBytes(), in.readAllBytes());
        }
    }

    @Test
    public void whatsappNeedsTheAppThenSendsToIt() throws Exception {
        // With no com.whatsapp package installed, only a toast appears and nothing starts.
        HighLightDetailActivity detail = openRecent(0);
        click(detail, R.id.btnWhatsapp);
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the package manager knows the package, the click sends ACTION_SEND aimed at it.
        shadowOf(detail.getPackageManager()).installPackage(whatsapp);
        click(detail, R.id.btnWhatsapp);
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(ContentResolver.SCHEME_CONTENT, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void deleteOnSavedAsksNoKeepsYesRemovesRowAndCloses() throws Exception {
        // The saved file is registered in MediaStore first. Its path is read from the row's DATA
        // column, so the file and the row point at the same place.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "s.jpg");
        // RELATIVE_PATH is SAVED_FOLDER without its leading slash.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/StatusSaver/WhatsApp/");
        Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = resolver.query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{7});

        // Opens the saved grid's only cell; the SAVED tab hides download.
        HighLightDetailActivity detail = openDetail(start(SavedStatusActivity.class, null), 0);
        assertEquals(View.GONE, detail.findViewById(R.id.btnDownload).getVisibility());
        click(detail, R.id.btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After NO the screen stays open, and both the file and the row are kept.
        idle(0);
        assertFalse(detail.isFinishing());
        assertTrue(file.exists());
        assertEquals(1, count(resolver, row));

        click(detail, R.id.btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After YES the MediaStore row is gone and the detail screen finishes.
        idle(0);
        assertEquals(0, count(resolver, row));
        assertTrue(detail.isFinishing());
    }

    private static int count(ContentResolver resolver, Uri row) {
        // Queries the single row by its URI; 0 means it was deleted.
        try (Cursor cursor = resolver.query(row, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void backButtonFinishes() throws Exception {
        HighLightDetailActivity detail = openRecent(0);
        click(detail, R.id.btnBack);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void backKeyAfterAnActionFinishesAndClearsRefresh() throws Exception {
        HighLightDetailActivity detail = openRecent(0);
        click(detail, R.id.btnDownload);
        assertTrue(MediaDetailFragment.refreshNeeded);

        pressBack(detail);
        assertFalse(MediaDetailFragment.refreshNeeded);
        assertTrue(detail.isFinishing());
    }
}
