/*
 * Binds StatusItem objects to grid cells for one tab, RECENT or SAVED, drawing the list in reverse
 * order. Each bind loads the thumbnail, shows a play icon for .mp4 paths and picks a check icon
 * from the item's selected flag. On RECENT it shows a saved mark instead when a same-named file is
 * in the saved folder. The overlay and check icon show only while that tab's static selection flag
 * is on. Clicking a cell opens HighLightDetailActivity through GridItemClickListener.
 */
package pellavex.apps.statussaver;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.eq;
import android.support.v7.widget.fy;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.c_2;

import java.io.File;
import java.util.ArrayList;

public class MediaGridAdapter extends eq {

    String[] pathSegments;
    String tab, fileName;

    Context context;
    ArrayList<StatusItem> items;

    public MediaGridAdapter(ArrayList<StatusItem> stItems, Context context, String mainTab) {
        this.items = stItems;
        this.context = context;
        tab = mainTab;
    }

    /**
     * The count covers the whole list, and bindMediaItem maps each position back onto it in
     * reverse.
     */
    @Override
    public int a() {
        return items.size();
    }

    /**
     * Delegates to createHolder, whose inflate call passes parent only for layout params and does
     * not attach the view.
     */
    @Override
    public MediaViewHolder b(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MediaViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.populargrid_row, parent, false);

        return new MediaViewHolder(this, v);
    }

    @Override
    public void a(fy holder, int position) {
        bindMediaItem((MediaViewHolder) holder, position);
    }

    public void bindMediaItem(MediaViewHolder holder, int position) {
        // A position past the end is ignored, leaving the cell as it was last bound.
        if(position <= items.size()-1) {
            // Storing the position as the view id lets GridItemClickListener read it back on
            // click.
            holder.a.setId(position);

            // Reverse mapping: with 5 items, position 0 shows items[4] and position 4 shows
            // items[0].
            String path = items.get((items.size() - 1) - position).getPath();
            boolean selected = items.get((items.size() - 1) - position).isSelected();

            // No load is started for a null or empty path.
            if (path != null && !path.equalsIgnoreCase("")) {
                c_2.b(context).a(path)
                        .a(new com.bumptech.glide.f.f().a(R.drawable.media_bg).f())
                        .a(holder.thumbnail);
            }

            // The suffix test is case-sensitive, matching the one in MediaDetailFragment.
            if (path != null && path.endsWith(".mp4")) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }

            // On RECENT, an item already in the saved folder shows ic_done_all whatever its
            // selected flag.
            if(tab.equalsIgnoreCase("RECENT")) {
                if(isSaved(path))
                    holder.checkIcon.setImageResource(R.drawable.ic_done_all);
                else
                {
                    if (!selected) {
                        holder.checkIcon.setImageResource(R.drawable.ic_media_unselected);
                    } else {
                        holder.checkIcon.setImageResource(R.drawable.ic_media_selected);
                    }
                }
            }
            else if(tab.equalsIgnoreCase("SAVED")) {
                if (!selected) {
                    holder.checkIcon.setImageResource(R.drawable.ic_media_unselected);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_media_selected);
                }
            }

            // Each tab reads a different static flag: MainActivity.selectionMode for RECENT and
            // SavedStatusActivity.selectionActive for SAVED. Any other tab changes neither view's
            // visibility.
            if(tab.equalsIgnoreCase("RECENT")) {
                if (MainActivity.selectionMode) {
                    isSaved(path);
                    holder.layer.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.layer.setVisibility(View.INVISIBLE);
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
            } else if(tab.equalsIgnoreCase("SAVED")) {
                if (SavedStatusActivity.selectionActive) {
                    isSaved(path);
                    holder.layer.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.layer.setVisibility(View.INVISIBLE);
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
            }

            // New listeners are built on every bind, replacing any set on this cell by an earlier
            // bind.
            holder.checkIcon.setOnClickListener(new GridCheckClickListener(this));
            holder.layer.setOnClickListener(new GridLayerClickListener(this));
            holder.a.setOnClickListener(new GridItemClickListener(this));
        }
    }

    /**
     * Same name-only check as MediaDetailFragment.isSaved. It also overwrites pathSegments and
     * fileName. A null path is not saved.
     */
    public boolean isSaved(String path) {
        if (path == null)
            return false;
        String fullPath = Environment.getExternalStorageDirectory().getPath();

        pathSegments = path.split("/");
        fileName = pathSegments[pathSegments.length - 1];

        File file = new File(fullPath + "/Pictures/StatusSaver/WhatsApp/" + fileName);
        return file.exists();
    }
}
