/*
 * bindMediaItem attaches a new one of these to each grid cell's check icon.
 */
package pellavex.apps.statussaver;

import android.view.View;

class GridCheckClickListener implements View.OnClickListener {
    final MediaGridAdapter adapter;

    GridCheckClickListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
