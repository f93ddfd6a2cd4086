/*
 * bindMediaItem attaches a new one of these to each grid cell's overlay layout.
 */
package pellavex.apps.statussaver;

import android.view.View;

class GridLayerClickListener implements View.OnClickListener {
    final MediaGridAdapter adapter;

    GridLayerClickListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
