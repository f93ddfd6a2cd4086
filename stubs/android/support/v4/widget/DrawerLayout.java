package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: the second child is the drawer, shown over the
 * content while open, without sliding. Opening and closing tell the listener.
 */
public class DrawerLayout extends FrameLayout {
    private u listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(GONE);
    }

    public void setDrawerListener(u listener) {
        this.listener = listener;
    }

    /**
     * The gravity is ignored here, while the library picks the drawer by its layout gravity.
     */
    public boolean isDrawerOpen(int gravity) {
        return getChildAt(1).getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        getChildAt(1).setVisibility(VISIBLE);
        if (listener != null) listener.b(getChildAt(1));
    }

    public void closeDrawer(int gravity) {
        getChildAt(1).setVisibility(GONE);
        if (listener != null) listener.a(getChildAt(1));
    }
}
