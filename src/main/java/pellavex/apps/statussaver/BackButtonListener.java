/*
 * Click handler that calls finish on whatever fragment.h() returns; unlike BackKeyListener, it
 * leaves refreshNeeded untouched.
 */
package pellavex.apps.statussaver;

import android.view.View;

class BackButtonListener implements View.OnClickListener{
        final MediaDetailFragment fragment;

        BackButtonListener(MediaDetailFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public void onClick(View v){
                fragment.h().finish();
        }
}
