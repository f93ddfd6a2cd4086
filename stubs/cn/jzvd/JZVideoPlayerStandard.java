package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/** Stand-in for the video player view: a VideoView under its thumbnail ae_2; a tap on the thumbnail plays. */
public class JZVideoPlayerStandard extends FrameLayout {
    public final ImageView ae_2;
    private final VideoView video;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        ae_2 = new ImageView(context);
        addView(video, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(ae_2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ae_2.setOnClickListener(v -> {
            ae_2.setVisibility(GONE);
            video.start();
        });
    }

    /** Sets up url for playing. */
    public void a(String url, int screen, Object... objects) {
        // Ignores screen and objects, which the player uses for its screen mode and title.
        video.setVideoPath(url);
        ae_2.setVisibility(VISIBLE);
    }
}
