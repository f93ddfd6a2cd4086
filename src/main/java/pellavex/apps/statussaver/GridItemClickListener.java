/*
 * Starts HighLightDetailActivity with the adapter's full item list, the clicked position and the
 * tab. A running instance is brought forward rather than a new one stacked.
 */
package pellavex.apps.statussaver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final MediaGridAdapter adapter;

    GridItemClickListener(MediaGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, HighLightDetailActivity.class);

        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", adapter.items);
        intent.putExtra("BUNDLE", args);
        // The view id holds the adapter position, which counts from the end of items.
        intent.putExtra("current_position", v.getId());
        intent.putExtra("mtab", adapter.tab);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        adapter.context.startActivity(intent);
    }
}
