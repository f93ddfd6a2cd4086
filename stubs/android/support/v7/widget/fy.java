package android.support.v7.widget;

import android.view.View;

/** Stand-in for the support library's RecyclerView.ViewHolder: a holds the item view. */
public class fy {
    public final View a;

    public fy(View itemView) {
        // Null is accepted here, while the library throws.
        a = itemView;
    }
}
