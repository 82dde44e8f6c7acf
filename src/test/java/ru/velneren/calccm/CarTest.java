/*
 * Checks the truck list screen and the screen that adds to it, against the app's seeded database.
 * One test deletes a row through its context menu. The other starts NewCar from the add button's
 * intent, tries invalid input before a valid save, and reads the new row once the list screen
 * resumes. Cursor rows are read by column: 1 is the name, 2 the carrying capacity and 3 the
 * volume.
 */
package ru.velneren.calccm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The truck list and the screen that adds a truck to it. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

    @Test
    public void listsTheSeededTrucksAndDeletesThePressedOne() {
        Car car = Robolectric.buildActivity(Car.class).setup().get();
        ListView list = car.findViewById(R.id.listView);
        // 39 is the count of seeded trucks, and the row indexes below depend on the same seed
        // data.
        assertEquals(39, list.getCount());

        // rows 15 and 16 are both SHACMAN SX3256DR384, the first of 19.3 m3, the second of 18 m3
        list.setSelection(15);
        // setSelection only scrolls. Idling the looper lays the row out so that getChildAt can
        // find it, counting from the first visible row.
        shadowOf(Looper.getMainLooper()).idle();
        TextView row = (TextView) list.getChildAt(15 - list.getFirstVisiblePosition());
        assertEquals("SHACMAN SX3256DR384", row.getText().toString());
        list.showContextMenuForChild(row);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(car.getString(R.string.del), menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);

        // Row 16 moves up to 15 with the same name but 18 m3. This shows the pressed row was
        // removed, not just any row with that name.
        assertEquals(38, list.getCount());
        assertEquals("SHACMAN SX3256DR384", name(list, 15));
        assertEquals(18, ((Cursor) list.getItemAtPosition(15)).getDouble(3), 0);
    }

    @Test
    public void addsAFilledTruckThatTheListShowsOnReturn() {
        ActivityController<Car> controller = Robolectric.buildActivity(Car.class).setup();
        Car car = controller.get();
        car.findViewById(R.id.add).performClick();
        Intent add = shadowOf(car).getNextStartedActivity();

        NewCar newCar = Robolectric.buildActivity(NewCar.class, add).setup().get();
        fill(newCar, "Тест-1", "", "8.5");
        // An empty field and a lone dot in carrying must both be refused without closing the
        // screen.
        assertFalse(newCar.isFinishing());
        fill(newCar, "Тест-1", ".", "8.5");
        assertFalse(newCar.isFinishing());
        fill(newCar, "Тест-1", "10", "8.5");
        assertTrue(newCar.isFinishing());

        // The list is checked after resuming, and the new truck sits last, at index 39.
        controller.pause().resume();
        ListView list = car.findViewById(R.id.listView);
        assertEquals(40, list.getCount());
        Cursor added = (Cursor) list.getItemAtPosition(39);
        assertEquals("Тест-1", added.getString(1));
        assertEquals(10, added.getDouble(2), 0);
        assertEquals(8.5, added.getDouble(3), 0);
        CalculatorTest.closesItsDatabase(controller);
    }

    /** Types the three fields and taps save. */
    private static void fill(NewCar newCar, String name, String carrying, String volume) {
        ((TextView) newCar.findViewById(R.id.carname)).setText(name);
        ((TextView) newCar.findViewById(R.id.carrying)).setText(carrying);
        ((TextView) newCar.findViewById(R.id.volume)).setText(volume);
        newCar.findViewById(R.id.save).performClick();
    }

    private static String name(ListView list, int position) {
        return ((Cursor) list.getItemAtPosition(position)).getString(1);
    }
}
