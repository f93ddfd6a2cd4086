/*
 * Implements the four callbacks of u, of which only a(View) acts. While MainActivity.selectionMode
 * is on, it hides downloadLayout, clears the flag and calls adapter.f() when an adapter exists. It
 * then empties selectedItems and unmarks every item in statusList.
 */
package pellavex.apps.statussaver;

import android.support.v4.widget.u;
import android.view.View;

class DrawerCloseListener implements u {
    final MainActivity activity;

    DrawerCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state){

    }

    // Leaves selection mode when the drawer closes
    @Override
    public void a(View view) {
        if (MainActivity.selectionMode) {
            activity.downloadLayout.setVisibility(View.GONE);
            MainActivity.selectionMode = false;

            if (activity.adapter != null)
                activity.adapter.f();

            if(activity.selectedItems != null)
                activity.selectedItems.clear();

            // Each item carries its own selected flag, so emptying selectedItems alone would leave
            // the items marked.
            for (int i = 0; i < activity.statusList.size(); i++) {
                activity.statusList.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void a(View view, float f){

    }

    @Override
    public void b(View view){

    }
}
