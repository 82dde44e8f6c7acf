/*
 * Drives each of the four calculator screens under Robolectric through one script. calculates
 * picks a material and the second truck, then feeds a mass, a volume and bad input through enter,
 * and reads both result fields with assertResults. Two screens also run a case where both truck
 * counts come out equal. Each test ends with closesItsDatabase, which takes the screen through the
 * rest of its lifecycle and then looks for a database left open.
 */
package ru.velneren.calccm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The four load calculators. The first truck, КАМАЗ-43255, carries 7 t and 6 m3; the second,
 * КАМАЗ-53605, 7.2 t and 6.5 m3.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Test
    public void calck1ConvertsAndCountsTrucks() {
        // Material 1 has density 760, so 10 t is 10000/760 = 13.158 m3. The counts are 10/7.2 =
        // 1.39 and 13.158/6.5 = 2.02, and the expected 2 matches the larger ratio to one decimal.
        // By volume, 20 m3 × 0.76 = 15.2 t, and 20/6.5 = 3.08 shows as 3.1.
        ActivityController<? extends Activity> calc = calculates(Calck1.class, 1, "760.0", "10", "13.158", "2", "20", "15.2", "3.1");
        showsOneTruckWhenBothCountsAreEqual(calc.get());
        closesItsDatabase(calc);
    }

    @Test
    public void calck2ConvertsAndCountsTrucks() {
        // At 1200 kg/m3, 9 t is 7.5 m3, and 9/7.2 = 1.25 shows as 1.2. Then 13 m3 is 15.6 t, and
        // 15.6/7.2 = 2.17 shows as 2.2, so mass decides both counts here.
        ActivityController<? extends Activity> calc = calculates(Calck2.class, 25, "1200.0", "9", "7.5", "1.2", "13", "15.6", "2.2");
        showsOneTruckWhenBothCountsAreEqual(calc.get());
        closesItsDatabase(calc);
    }

    @Test
    public void calck3ConvertsAndCountsTrucks() {
        // A light material: 3000/350 = 8.571 m3, so volume decides both counts (8.571/6.5 = 1.32
        // and 7/6.5 = 1.08).
        closesItsDatabase(calculates(Calck3.class, 50, "350.0", "3", "8.571", "1.3", "7", "2.45", "1.1"));
    }

    @Test
    public void calck4ConvertsAndCountsTrucks() {
        // A dense material: 18000/3604 = 4.994 m3, so mass decides (18/7.2 = 2.5, and 7.208/7.2 =
        // 1.001 shows as 1).
        closesItsDatabase(calculates(Calck4.class, 18, "3604.0", "18", "4.994", "2.5", "2", "7.208", "1"));
    }

    /**
     * Picks a material and the second truck, enters a mass and then a volume, and checks that a
     * field that is empty or not a number leaves the results as they were.
     */
    private static ActivityController<? extends Activity> calculates(Class<? extends Activity> screen, int material, String density,
            String mass, String volume, String trucksByMass, String volumeIn, String massOut,
            String trucksByVolume) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity calc = controller.get();
        select(calc, R.id.spinner2, material);
        select(calc, R.id.spinner3, 1);
        assertEquals(density, text(calc, R.id.editText3));
        assertEquals("7.2", text(calc, R.id.editText4));
        assertEquals("6.5", text(calc, R.id.editText5));

        enter(calc, R.id.editText1, mass);
        assertResults(calc, "Объём:  " + volume + "  м3", trucksByMass);
        // A lone dot is not a number, so the 10 t answer must still be shown.
        enter(calc, R.id.editText1, ".");
        assertResults(calc, "Объём:  " + volume + "  м3", trucksByMass);

        // Switching to volume input recalculates nothing, so the mass-based results stay.
        calc.findViewById(R.id.radioButton2).performClick();
        assertResults(calc, "Объём:  " + volume + "  м3", trucksByMass);
        enter(calc, R.id.editText2, volumeIn);
        assertResults(calc, "Масса:  " + massOut + "  т", trucksByVolume);

        // Density is emptied only after a valid volume result, so that result is the one expected
        // to survive.
        enter(calc, R.id.editText3, "");
        assertResults(calc, "Масса:  " + massOut + "  т", trucksByVolume);
        enter(calc, R.id.editText3, ".");
        assertResults(calc, "Масса:  " + massOut + "  т", trucksByVolume);
        return controller;
    }

    /** 6 t or 6 m3 at 1000 kg/m3 in a 6 t, 6 m3 truck: both counts are 1. */
    private static void showsOneTruckWhenBothCountsAreEqual(Activity calc) {
        ((TextView) calc.findViewById(R.id.editText3)).setText("1000");
        ((TextView) calc.findViewById(R.id.editText4)).setText("6");
        ((TextView) calc.findViewById(R.id.editText5)).setText("6");
        // Set directly, without a spinner, the fields give a 6 t, 6 m3 truck at 1000 kg/m3. Both
        // ratios are then exactly 1, and the count must read 1 with no trailing .0.
        enter(calc, R.id.editText2, "6");
        assertResults(calc, "Масса:  6  т", "1");
        calc.findViewById(R.id.radioButton1).performClick();
        enter(calc, R.id.editText1, "6");
        assertResults(calc, "Объём:  6  м3", "1");
    }

    /** Leaves and reopens the screen, closes it, and checks that no database stays open. */
    static void closesItsDatabase(ActivityController<? extends Activity> screen) {
        String path = screen.get().getDatabasePath("CalckCmFree").getPath();
        // The extra pause and resume cover a screen that reopens its database on resume. The check
        // below sees only what is still open after destroy.
        screen.pause().resume().pause().stop().destroy();
        // getActiveDatabases is not public API, so it is reached by reflection. Only a database at
        // this path that is still open fails the assert.
        List<SQLiteDatabase> all = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        for (SQLiteDatabase db : all) {
            assertFalse(db.getPath().equals(path) && db.isOpen());
        }
    }

    private static void select(Activity calc, int spinner, int position) {
        ((Spinner) calc.findViewById(spinner)).setSelection(position);
        // The spinner reports a selection through the main looper. Idling it lets the screen fill
        // the density and truck fields before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field and taps the calculate button. */
    private static void enter(Activity calc, int field, String value) {
        ((TextView) calc.findViewById(field)).setText(value);
        calc.findViewById(R.id.button).performClick();
    }

    private static String text(Activity calc, int view) {
        return ((TextView) calc.findViewById(view)).getText().toString();
    }

    private static void assertResults(Activity calc, String amount, String trucks) {
        // The spacing is part of the expected text: two spaces on each side of the number.
        assertEquals(amount, text(calc, R.id.otvet));
        assertEquals("Потребуется " + trucks + "  авто", text(calc, R.id.otvet2));
    }
}
