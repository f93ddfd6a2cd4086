/*
 * Key handler installed by MediaDetailFragment.requestKeyFocus. On the back key it calls finish on
 * fragment.h(). If a button click set refreshNeeded, it first clears the flag and calls
 * showInterstitial once.
 */
package pellavex.apps.statussaver;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final MediaDetailFragment fragment;

    BackKeyListener(MediaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int code, KeyEvent event) {

        if(code == KeyEvent.KEYCODE_BACK)
        {
            if(MediaDetailFragment.refreshNeeded){
                MediaDetailFragment.refreshNeeded = false;
                AppController.getInstance().showInterstitial();
            }
            fragment.h().finish();
            return true;
        }
        // Returning false lets every other key continue to the view's default handling.
        return false;
    }
}
