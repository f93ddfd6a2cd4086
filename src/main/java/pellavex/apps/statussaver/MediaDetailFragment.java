/*
 * Presents one status item as an image or a video, with buttons to save it, share it, send it to
 * one fixed app package, or remove its MediaStore entry. newInstance packs the item and tab, and
 * f(Bundle) reads them and picks folderPath. f(Bundle) must run before a(LayoutInflater,
 * ViewGroup, Bundle), which dereferences both, splits the item into videoUrl or imageUrl by its
 * .mp4 suffix and wires the buttons. onClick and DeleteConfirmListener each re-derive mediaPath
 * from whichever URL is set. The static refreshNeeded flag set by onClick is consumed by
 * BackKeyListener and DeleteConfirmListener.
 */
package pellavex.apps.statussaver;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.n;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.c_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaDetailFragment extends n implements View.OnClickListener {

    ImageView imagePreview;
    FloatingActionButton backButton, shareButton, downloadButton, whatsappButton, deleteButton;

    /**
     * a(...) resets videoUrl and imageUrl to empty and then fills at most one, and an empty
     * videoUrl is read everywhere as an image. The other three fields are scratch values
     * overwritten by onClick, isSaved and DeleteConfirmListener.
     */
    String mediaPath, fileName, videoUrl, imageUrl, tab;

    private JZVideoPlayerStandard videoPlayer;

    private ProgressBar progressBar;

    /**
     * Because it is static, one value is shared by every instance, and it stays true until a back
     * key or a confirmed removal clears it.
     */
    static boolean refreshNeeded;
    private StatusItem mediaItem;

    /**
     * Folder relative to the storage root, with a leading '/', where share actions look for the
     * file; it is chosen from the tab in f(Bundle).
     */
    private String folderPath;

    String mimeType;

    String[] pathSegments;

    public MediaDetailFragment() {
        // Required empty public constructor
    }

    /**
     * EXTRA_URL_DATA and TAB are the keys f(Bundle) reads; putSerializable requires StatusItem to
     * be Serializable.
     */
    public static MediaDetailFragment newInstance(StatusItem mediaModel, String tab, boolean isUserPicture) {
        MediaDetailFragment fragment = new MediaDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_URL_DATA", mediaModel);
        args.putBoolean("EXTRA_CLICK_PROFILE", isUserPicture);
        args.putString("TAB", tab);
        fragment.b(args);
        return fragment;
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        Bundle bun = d();
        if (bun != null) {
            mediaItem = (StatusItem) bun.getSerializable("EXTRA_URL_DATA");
            tab = bun.getString("TAB");
        }
        else
            return;

        // Tab names match case-insensitively, and a tab other than RECENT or SAVED leaves
        // folderPath null.
        if(tab.equalsIgnoreCase("RECENT"))
            folderPath = "/Whatsapp/Media/.Statuses/";
        else if(tab.equalsIgnoreCase("SAVED"))
            folderPath = "/Pictures/StatusSaver/WhatsApp/";

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_media, container, false);

        progressBar = view.findViewById(R.id.progressVideo);

        imagePreview = view.findViewById(R.id.imagePreview);
        backButton = view.findViewById(R.id.btnBack);
        shareButton = view.findViewById(R.id.btnShare);
        downloadButton = view.findViewById(R.id.btnDownload);
        deleteButton = view.findViewById(R.id.btnDelete);
        whatsappButton = view.findViewById(R.id.btnWhatsapp);
        videoPlayer = view.findViewById(R.id.videoplayerDetails);

        // The two tabs call c() and b() on the delete and download buttons in opposite roles; any
        // other tab leaves both as inflated.
        if(tab.equalsIgnoreCase("RECENT")) {
            deleteButton.c();
            downloadButton.b();
        }
        else if(tab.equalsIgnoreCase("SAVED")) {
            downloadButton.c();
            deleteButton.b();
        }

        // Both are reset before the suffix test so only the matching URL is non-empty. The test is
        // case-sensitive, so 'clip.MP4' lands in imageUrl.
        videoUrl = "";
        imageUrl = "";

        if(mediaItem.getPath().endsWith(".mp4"))
            videoUrl = mediaItem.getPath();
        else
            imageUrl = mediaItem.getPath();

        if(videoUrl.equalsIgnoreCase("")) {
            imagePreview.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);

            c_2.a(this).a(imageUrl)
                    .a(new com.bumptech.glide.f.f().h())
                    .a(imagePreview);
            progressBar.setVisibility(View.GONE);
        }
        else {
            imagePreview.setVisibility(View.GONE);
            showVideo();
        }

        backButton.setOnClickListener(new BackButtonListener(this));

        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        // Without focus the root view gets no key events, and BackKeyListener would never run.
        requestKeyFocus(view);

        return view;
    }

    /**
     * Called from a(...) only for a non-empty videoUrl; it passes the same URL to the player's
     * a(...) and to the c_2 chain ending in ae_2.
     */
    private void showVideo() {
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.a(videoUrl, 0, "");

        c_2.a(h())
                .a(videoUrl)
                .a(new com.bumptech.glide.f.f().h())
                .a(videoPlayer.ae_2); // Code for glide ImageView

        progressBar.setVisibility(View.GONE);
    }

    /**
     * refreshNeeded is set on every click routed here, before the action runs and whether or not
     * it succeeds.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        refreshNeeded = true;
        if(videoUrl.equalsIgnoreCase(""))
        {
            mediaPath = imageUrl;
            mimeType = "image/*";
        }
        else
        {
            mediaPath = videoUrl;
            mimeType = "video/*";
        }

        switch (id) {

            case R.id.btnDownload:
                // isSaved matches on the file name only, so an unrelated file with the same name
                // in the saved folder also counts as saved.
                if (!isSaved(mediaPath)) {
                    // split drops trailing empty strings, so 'a/b/c.jpg' gives 'c.jpg' and 'a/b/'
                    // gives 'b'.
                    pathSegments = mediaPath.split("/");
                    fileName = pathSegments[pathSegments.length - 1];
                    saveStatus(mediaPath, fileName);
                } else {
                    Toast.makeText(f(), "Already Saved!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnShare:
                pathSegments = mediaPath.split("/");
                fileName = pathSegments[pathSegments.length - 1];

                // The File is rebuilt from folderPath plus the name, not from mediaPath, so it
                // matches only when the item sits directly in that folder. resolveFile gives null
                // when the folder cannot be made.
                Uri uri = FileProvider.a(f(), "pellavex.apps.statussaver.provider",
                        resolveFile(fileName, folderPath));
                shareUri(uri);
                break;

            case R.id.btnWhatsapp:
                // The install check comes first, and ActivityNotFoundException is still caught for
                // when the package has no activity accepting this send intent.
                if(isAppInstalled(f(), "com.whatsapp"))
                {
                    pathSegments = mediaPath.split("/");
                    fileName = pathSegments[pathSegments.length - 1];

                    Uri uriWhatsapp = FileProvider.a(f(), "pellavex.apps.statussaver.provider",
                            resolveFile(fileName, folderPath));

                    Intent shareIntentW = new Intent(Intent.ACTION_SEND);
                    shareIntentW.setPackage("com.whatsapp");
                    shareIntentW.setType(mimeType);
                    shareIntentW.putExtra(Intent.EXTRA_STREAM, uriWhatsapp);
                    shareIntentW.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        a(shareIntentW);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(f(), "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                    Toast.makeText(f(), "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false; flags 0 asks for no extra detail.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            //Check if package exists or not. If not then code
            //in catch block will be called
            context.getPackageManager().getPackageInfo(packageName, 0);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same-name check against the saved folder under the storage root; it overwrites pathSegments
     * and fileName as a side effect.
     */
    public boolean isSaved(String path) {
        String fullPath = Environment.getExternalStorageDirectory().getPath();

        pathSegments = path.split("/");
        fileName = pathSegments[pathSegments.length - 1];

        File file = new File(fullPath + "/Pictures/StatusSaver/WhatsApp/" + fileName);
        return file.exists();
    }

    /**
     * Ensures tabFolder exists under the storage root and returns the named file inside it, which
     * need not exist itself. Returns null when the folder cannot be created.
     */
    public static File resolveFile(String filename, String tabFolder) {
        File rootDir = ensureAppDir(tabFolder);
        return (rootDir != null) ? new File(rootDir, filename) : null;
    }

    /**
     * The chooser offers every app that accepts mimeType, and the read flag travels with the
     * intent to the chosen app.
     */
    private void shareUri(Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        a(Intent.createChooser(shareIntent, "Share Image Using"));
    }

    /**
     * Deletes by id the first image row whose DATA column equals the file's absolute path; when no
     * row matches, nothing is deleted.
     */
    void removeImageFromStore(File imageFile) {
        String[] projection = {MediaStore.Images.ImageColumns._ID};
        String selection = MediaStore.Images.ImageColumns.DATA + " = ?";
        String[] selectionArgs = {imageFile.getAbsolutePath()};

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Query MediaStore for the ID of the item to delete
        ContentResolver contentResolver = f().getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor.moveToFirst()) {
            // Perform a lookup to get the ID of the item
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri resultUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            //use the uri to delete the item.
            contentResolver.delete(resultUri, null, null);
        }
        cursor.close();
    }

    /**
     * Mirror of removeImageFromStore on the video table, so an image file finds no row here.
     */
    void removeVideoFromStore(File videoFile) {
        String[] projection = {MediaStore.Video.VideoColumns._ID};
        String selection = MediaStore.Video.VideoColumns.DATA + " = ?";
        String[] selectionArgs = {videoFile.getAbsolutePath()};

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // Query MediaStore for the ID of the item to delete
        ContentResolver contentResolver = f().getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor.moveToFirst()) {
            // Perform a lookup to get the ID of the item
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            Uri resultUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            //use the uri to delete the item.
            contentResolver.delete(resultUri, null, null);
        }
        cursor.close();
    }

    /**
     * Copies from into the saved folder under fileName, overwriting any file of that name. Errors
     * are logged and toasted, and a partly written copy is deleted.
     */
    private void saveStatus(String from, String fileName) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File outDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/StatusSaver/WhatsApp/");
            // If the folder cannot be made, opening the output stream throws FileNotFoundException
            // and the save is reported as failed.
            if(!outDir.exists()) //if folder not present
            {
                outDir.mkdirs(); // created a folder to the destination
            }

            //create streams
            in = new FileInputStream(from);
            out = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/StatusSaver/WhatsApp/" + fileName);

            // Transfer bytes from in to out
            byte[] buffer = new byte[1024]; // read byte to 1024
            int read;
            // read returns -1 only at end of stream and may return less than a full buffer. A
            // 1324-byte file copies as 1024 then 300 bytes, which is why the write length is read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read); // write to [buffer] read bytes from 0 to [read]
            }
            in.close();

            // write the output file (You have now copied the file)
            out.flush();
            out.close();

            Toast.makeText(f(), "Status Saved successfully!", Toast.LENGTH_SHORT).show();


        } catch (FileNotFoundException fnfe1) {
            // Both streams open before any byte is written, so this case never leaves a partial
            // copy to delete.
            Log.e("tag", fnfe1.getMessage());
            Toast.makeText(f(), "Status could not be saved!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            Toast.makeText(f(), "Status could not be saved!", Toast.LENGTH_SHORT).show();
            if (out != null)
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/StatusSaver/WhatsApp/" + fileName).delete();
        } finally {
            // Closes again on paths where an exception skipped the explicit closes; closing these
            // file streams twice has no further effect.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void requestKeyFocus(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener(this));
    }

    public static File ensureAppDir(String tabFolder) {
        File dir = new File(Environment.getExternalStorageDirectory() + tabFolder);
        String message;
        // Only a missing path is created; anything already at the path, directory or not, is
        // returned as it is.
        if (!dir.exists() && !dir.isDirectory()) {
            if (!dir.mkdirs()) {
                Log.w("CreateDir", "Unable to create app dir!");
                return null;
            } else {
                message = "App dir created";
            }
        } else {

            message = "App dir already exists";
        }
        Log.i("CreateDir", message);
        return dir;
    }
}
