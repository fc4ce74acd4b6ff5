/*
 * Checks that BackgroundTask still calls onSuccess when runInBackground throws. overrideExecutor
 * makes the background step run inline during execute(). Idling the main looper then delivers the
 * result step that calls onSuccess, and success is read only after that idle.
 */
package fr.brivoro.currency.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    private boolean success;

    @Test
    public void failureStillReachesOnSuccess() {
        // run on this thread: a rethrown exception would surface here
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new BackgroundTask() {

            @Override
            protected void runInBackground(Object object) {
                throw new IllegalStateException("failed");
            }

            @Override
            protected void onSuccess() {
                success = true;
            }
        }.execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(success);
    }
}
