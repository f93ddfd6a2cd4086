package android.support.v4.widget;

import android.view.View;

/** Stand-in for the support library's DrawerLayout.DrawerListener. */
public interface u {
    /** State changed. */
    void a(int state);

    /** Drawer closed. */
    void a(View drawerView);

    /** Drawer slid. */
    void a(View drawerView, float slideOffset);

    /** Drawer opened. */
    void b(View drawerView);
}
