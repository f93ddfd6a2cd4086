/*
 * Posted by MainActivity to run the first load with the pull-to-refresh spinner showing, the same
 * way a pull would.
 */
package pellavex.apps.statussaver;

class RefreshRunnable implements Runnable {
    final MainActivity activity;

    RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The spinner is shown before loading starts.
        activity.swipeRefresh.setRefreshing(true);
        activity.loadStatuses();
    }
}
