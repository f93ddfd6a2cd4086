package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the design library's FloatingActionButton: a plain button with a word on it. */
public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the button. */
    public void b() {
        // Visibility changes at once here, without the show and hide animation of the design
        // library.
        setVisibility(VISIBLE);
    }

    /** Hides the button. */
    public void c() {
        setVisibility(GONE);
    }
}
