/*
 * Holds one grid cell's thumbnail, play icon, check icon and overlay layout, looked up once by id
 * when created, plus the adapter that built it. bindMediaItem reads these fields on each bind.
 */
package pellavex.apps.statussaver;

import android.support.v7.widget.fy;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MediaViewHolder extends fy {
    final MediaGridAdapter adapter;

    ImageView thumbnail;
    ImageView playIcon, checkIcon;
    RelativeLayout layer;

    public MediaViewHolder(MediaGridAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;

        thumbnail = v.findViewById(R.id.iv_grid_media);
        playIcon = v.findViewById(R.id.iv_grid_play);
        checkIcon = v.findViewById(R.id.iv_grid_check);
        layer = v.findViewById(R.id.rlgrid_layer);
    }
}
