package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Stand-in for the support library's RecyclerView.Adapter, handed on to a framework grid (BaseAdapter). */
public abstract class eq extends BaseAdapter {

    /** Item count. */
    public abstract int a();

    /** Creates a holder. */
    public abstract fy b(ViewGroup parent, int viewType);

    /** Binds a holder to a position. */
    public abstract void a(fy holder, int position);

    /** Data changed. */
    public final void f() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        fy holder;
        if (convertView == null) {
            // The view type is always 0 here, while the library passes the adapter's item view
            // type.
            holder = b(parent, 0);
            holder.a.setTag(holder);
        } else {
            holder = (fy) convertView.getTag();
        }
        a(holder, position);
        return holder.a;
    }
}
