/*
 * Shows one status in full by placing a MediaDetailFragment in the container. The item comes from
 * the serialized list in the launching intent, and the intent's display position is mapped back to
 * a list index because the grid shows the list reversed.
 */
package pellavex.apps.statussaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Hosts MediaDetailFragment for the item GridItemClickListener sent.
 */
public class HighLightDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // On recreation the fragment manager restores the fragment itself, so adding another one
        // here would put two in the container.
        if (savedInstanceState != null)
            return;

        Intent intent = getIntent();
        // Example: with three items and current_position 0, index 3 - 1 - 0 = 2 is picked, which
        // is the newest file.
        @SuppressWarnings("unchecked")
        ArrayList<StatusItem> items =
                (ArrayList<StatusItem>) intent.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        // current_position is a display position, and the grid shows the list reversed.
        StatusItem item = items.get(items.size() - 1 - intent.getIntExtra("current_position", 0));
        getFragmentManager().beginTransaction()
                .add(R.id.container, MediaDetailFragment.newInstance(item, intent.getStringExtra("mtab"), false))
                .commit();
    }
}
