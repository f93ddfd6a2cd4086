/*
 * Application subclass that stores the running instance in a static field for getInstance and
 * creates one InterstitialAd when the process starts.
 */
package pellavex.apps.statussaver;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;

public class AppController extends Application {
    private static AppController instance;
    private InterstitialAd interstitialAd;

    /**
     * Null until onCreate has run.
     */
    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        interstitialAd = new InterstitialAd(this);
    }

    public void showInterstitial() {
        interstitialAd.show();
    }
}
