package pellavex.apps.statussaver;

class RefreshRunnable2 implements Runnable {
    final MainActivity activity;

    RefreshRunnable2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The spinner is shown before loading starts.
        activity.swipeRefresh.setRefreshing(true);
        activity.loadStatuses();
    }
}
