package fr.brivoro.currency.bus;

import android.os.Handler;
import android.os.Looper;

/**
 * Extended Bus in order to ensure that events are posted on the main / UI thread
 */
public final class MainThreadBus extends com.squareup.otto.Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void post(final Object event) {
        // Off the main thread, the event is posted to the main looper and this method runs again
        // there. super.post therefore only ever runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.this.post(event);
                }
            });
        }
    }
}
