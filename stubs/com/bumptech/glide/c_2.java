package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.n;
import android.widget.ImageView;

import com.bumptech.glide.f.f;

/**
 * Stand-in for the image loader: decodes an image file, or a video's first frame, into an
 * ImageView, showing the placeholder when nothing can be decoded.
 */
public class c_2 {
    private String path;
    private f options = new f();

    /**
     * The fragment is ignored, so loads are not tied to its lifecycle.
     */
    public static c_2 a(n fragment) {
        return new c_2();
    }

    public static c_2 a(Activity activity) {
        return new c_2();
    }

    public static c_2 b(Context context) {
        return new c_2();
    }

    /** The file to load. */
    public c_2 a(String path) {
        this.path = path;
        return this;
    }

    public c_2 a(f options) {
        this.options = options;
        return this;
    }

    /** Loads into view. */
    public void a(ImageView view) {
        if (options.scaleType != null) view.setScaleType(options.scaleType);
        // Decodes the whole file on the calling thread, with no caching or resizing, while Glide
        // loads in the background.
        Bitmap bitmap = path.endsWith(".mp4") ? videoFrame(path) : BitmapFactory.decodeFile(path);
        if (bitmap != null) view.setImageBitmap(bitmap);
        else if (options.placeholder != 0) view.setImageResource(options.placeholder);
    }

    private static Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
