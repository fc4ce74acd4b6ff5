package fr.brivoro.currency.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Background task
 */
public abstract class BackgroundTask extends AsyncTask<Object, Void, Object> {

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Only the first parameter is passed on. With no parameters null is passed, and any
            // extra ones are ignored.
            runInBackground(params.length == 0 ? null : params[0]);
        } catch (Exception e) {
            Log.e(BackgroundTask.class.getName(), e.getMessage(), e);
            Crashlytics.logException(e);
            // The exception is returned rather than rethrown, so the task still completes and
            // reaches onPostExecute.
            return e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(final Object pResult) {
        // onSuccess also runs after a failure, because pResult is not checked. Only cancellation skips
        // it.
        if (!isCancelled()) {
            onSuccess();
        }
    }

    /**
     * Run backgroundService
     *
     * @param object Object
     */
    protected abstract void runInBackground(final Object object);

    /**
     * on Success
     */
    protected abstract void onSuccess();

}
