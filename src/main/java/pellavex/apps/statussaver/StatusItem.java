/*
 * Serializable, so a list of items can travel in an intent bundle to the detail screen. Equality
 * is object identity, which MainActivity's list removal uses.
 */
package pellavex.apps.statussaver;

import java.io.Serializable;

/**
 * One status file and whether it is selected in the grid.
 */
public class StatusItem implements Serializable {
    private final String path;
    /**
     * Starts false and is changed only by the grid's selection logic.
     */
    private boolean selected;

    public StatusItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
