// Stand-in for fabtransitionactivity's SheetLayout: a sheet that takes the fab's place.
// It starts hidden; expandFab() hides the fab, shows the sheet and then tells the listener;
// contractFab() hides the sheet and shows the fab again.
package com.github.fabtransitionactivity;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SheetLayout extends FrameLayout {

    public interface OnFabAnimationEndListener {
        void onFabAnimationEnd();
    }

    private FloatingActionButton fab;
    private OnFabAnimationEndListener listener;

    public SheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    public void setFabAnimationEndListener(OnFabAnimationEndListener listener) {
        this.listener = listener;
    }

    public void expandFab() {
        if (fab != null) {
            fab.setVisibility(INVISIBLE);
        }
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onFabAnimationEnd();
        }
    }

    public void contractFab() {
        setVisibility(INVISIBLE);
        if (fab != null) {
            fab.setVisibility(VISIBLE);
        }
    }
}
