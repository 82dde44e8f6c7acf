/*
 * Starts the app's launcher activity as the package manager resolves it. It checks that each of
 * the five menu buttons starts its own screen, and that the sixth opens the store page with
 * ACTION_VIEW.
 */
package ru.velneren.calccm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenEachScreenAfterTheAdAndRateOpensTheMarket() throws Exception {
        // The launcher class is looked up, not named, so the test follows whatever activity the
        // manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ru.velneren.calccm");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();

        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        Class<?>[] screens = {Calck1.class, Calck2.class, Calck3.class, Calck4.class, Car.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // The screen must be started by the time the click returns. The InterstitialAd here
            // calls onAdClosed inside show(), so anything started on close has already been
            // recorded.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        menu.findViewById(R.id.button6).performClick();
        // getNextStartedActivity consumes each intent it returns, so this one is the rate button's
        // own.
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ru.velneren.calccm", rate.getDataString());
    }
}
