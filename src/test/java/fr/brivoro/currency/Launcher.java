/*
 * Drives the app's activities one after another in Robolectric, using three lists as a back stack
 * whose entries share an index. start resolves the launcher activity, then loops. A finishing top
 * activity is closed, which destroys it and hands its result to the activity beneath. Otherwise
 * the next activity the top started is opened above it. Both open and close settle the looper
 * before show, so printed texts and pictures reflect posted work. The loop ends when the top
 * starts nothing new, when the stack empties, or after MAX_STEPS rounds.
 */
package fr.brivoro.currency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: plays the Android system for the app in Robolectric. Builds the launcher activity, then each activity the
 * app starts next, hands a finished activity's result back to its caller, and for each screen prints its texts and
 * saves a screenshot under target/screens/. Run by the README's start command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Launcher {

    /**
     * Bounds the loop so activities that keep starting one another still end the run; each open or
     * close uses one step.
     */
    private static final int MAX_STEPS = 12;

    /**
     * open and close grow and shrink all three lists together, so index i of each always describes
     * the same activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    /**
     * Numbers the screens for the printed heading and the two-digit file prefix, e.g.
     * 03-HomeActivity.png.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // With no launcher activity resolved, HomeActivity is opened by name.
        String name = launchers.isEmpty() ? "fr.brivoro.currency.activity.HomeActivity" : launchers.get(0).activityInfo.name;
        // -1 fails the requestCode >= 0 test in close, so no result is ever delivered for this
        // entry.
        open(new Intent(main).setClassName(app, name), -1);

        String last = null;
        for (int step = 0; step < MAX_STEPS && !stack.isEmpty(); step++) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            Activity activity = top.get();
            // The loop keeps its name for the final message; closing it uses up a step.
            if (activity.isFinishing()) {
                last = activity.getClass().getSimpleName();
                close();
                continue;
            }
            // Returns the next activity started and not yet taken; none means the top waits for
            // the user, so the walk stops.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next == null) {
                System.out.println("== " + activity.getClass().getSimpleName() + " stays open; the start ends here");
                break;
            }
            // The caller is paused and stopped before the new activity is set up, in the system's
            // order.
            top.pause().stop();
            open(next.intent, next.requestCode);
        }
        if (stack.isEmpty()) {
            System.out.println("== the app has no activity left; the last to finish was " + last);
        }
    }

    /** Builds an activity as the system would and shows its screen. */
    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        requestCodes.add(requestCode);
        intents.add(intent);
        settle();
        show(controller.get());
    }

    /** Destroys the finished top activity and hands its result to the one below. */
    private void close() throws Exception {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        Intent intent = intents.remove(intents.size() - 1);
        ShadowActivity finished = shadowOf(done.get());
        System.out.println("== " + done.get().getClass().getSimpleName() + " finished, result " + finished.getResultCode());
        done.pause().stop().destroy();
        if (stack.isEmpty()) {
            return;
        }
        ActivityController<? extends Activity> caller = stack.get(stack.size() - 1);
        // The stopped caller is restarted first so that the result reaches it before resume, the
        // order in which the system delivers results.
        caller.restart();
        if (requestCode >= 0) {
            shadowOf(caller.get()).receiveResult(intent, finished.getResultCode(), finished.getResultIntent());
        }
        // A caller that finishes while handling the result is not resumed; the loop closes it on
        // its next step.
        if (!caller.get().isFinishing()) {
            caller.resume();
            settle();
            show(caller.get());
        }
    }

    /** Lets the main looper and the app's background work run for a while. */
    private static void settle() throws InterruptedException {
        // 30 rounds move the looper clock 3 s on and give background threads about 1.5 s of real
        // time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Prints the visible texts of a screen, top to bottom, and saves its picture. */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + (++screen) + ": " + activity.getClass().getSimpleName());
        List<TextView> texts = new ArrayList<>();
        collect(root, root.getWidth(), texts);
        texts.sort((a, b) -> Integer.compare(top(a), top(b)));
        for (TextView text : texts) {
            System.out.println("   " + text.getText());
        }
        // An unlaid-out root has zero size, and createBitmap rejects that, so no picture is saved.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens", String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + file + ")");
        }
    }

    private static void collect(View view, int width, List<TextView> texts) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A hidden view, or one lying wholly outside [0, width) horizontally, is skipped together
        // with its children.
        if (!view.isShown() || location[0] >= width || location[0] + view.getWidth() <= 0) {
            return; // hidden, or on a page of a pager that is off the screen
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), width, texts);
            }
        }
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Orders by row, then column: y 120 and x 30 give 1200030, so a higher view sorts first
        // while x stays below 10000.
        return location[1] * 10000 + location[0];
    }
}
