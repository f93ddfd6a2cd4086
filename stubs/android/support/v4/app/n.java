/*
 * Built on the framework Fragment, so it runs under the platform's fragment manager rather than
 * the support library's own.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's Fragment, on the framework Fragment under its short names. */
public class n extends Fragment {

    /** onCreate. */
    public void f(Bundle savedInstanceState) {
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public final Bundle d() {
        return getArguments();
    }

    public final void b(Bundle args) {
        setArguments(args);
    }

    public final Context f() {
        return getActivity();
    }

    public final Activity h() {
        return getActivity();
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }
}
