/*
 * Drives a chain of screens, starting from the launch intent. For each screen it builds and sets
 * up the activity, lets the main looper run ten simulated seconds so delayed posts fire, and then
 * takes the next intent that activity started. The loop ends at the first screen that starts
 * nothing, and only that screen's view tree is walked and printed.
 */
package com.solrivo.lgacremotecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here: launches the manifest's launcher activity, follows
 * each screen it opens on its own, and prints the texts that the last one shows. Not a test: run it
 * with mvn -q test -Dtest=AppHost (surefire's default names leave it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed once.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null)
                print(activity.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree, so text inside hidden layouts is not
        // printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
