/*
 * Works out how many trucks a bulk load needs from either its mass or its volume. It uses the
 * activity_calck1 layout and the AVTO truck table, with the material list material_pishprom and
 * densities from vesArray1. Material and truck picks fill the density and capacity fields, and
 * each pick or mode switch recomputes through button.performClick. flag chooses whether mass or
 * volume is typed in. The truck cursor is opened in onCreate, requeried in onResume and closed
 * with the database in onDestroy.
 */
package ru.velneren.calccm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Calck2 extends AppCompatActivity {

    String[] data2;

    EditText obem, massa, nasPlotnost, gruzopodEditText, vmesyEditText;
    /**
     * These are filled from the selected truck row. poschitat declares same-named locals parsed
     * from the edit fields, so it never reads these fields.
     */
    double gruzopod, vmest;

    TextView otvet, otvet2;

    LinearLayout lObem, lMassa;

    Spinner spinner2, spinner3;

    Button button;

    private SQLiteDatabase db;
    private Cursor cursor;
    // bulk density (kg/m3) for each material in spinner2
    int[] vesArray1 = {270, 650, 600, 580, 610, 690, 650, 350,
            510, 640, 530, 510, 465, 880, 450, 625, 590, 720, 590,
            720, 800, 270, 850, 960, 340, 1200, 320};
    float ves;
    /**
     * When false, mass is entered and volume is derived; when true, volume is entered and mass is
     * derived. chekButton and onRadioButtonClicked show the matching input row.
     */
    boolean flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calck1);

        obem = (EditText) findViewById(R.id.editText2);
        massa = (EditText) findViewById(R.id.editText1);
        nasPlotnost = (EditText) findViewById(R.id.editText3);
        gruzopodEditText = (EditText) findViewById(R.id.editText4);
        vmesyEditText = (EditText) findViewById(R.id.editText5);

        button = (Button) findViewById(R.id.button);

        otvet = (TextView) findViewById(R.id.otvet);
        otvet2 = (TextView) findViewById(R.id.otvet2);

        lObem = (LinearLayout) findViewById(R.id.liner2);
        lMassa = (LinearLayout) findViewById(R.id.liner1);
        // This runs after lObem and lMassa are looked up; with flag still false, only the mass row
        // is shown at start.
        chekButton();
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        data2 = getResources()
                .getStringArray(R.array.material_pishprom);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, data2);
        adapter2
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner position indexes vesArray1, so its 27 densities must line up one to
                // one with the items of material_pishprom. The first item is also reported on
                // initial layout, which fills the density field at start.
                ves = vesArray1[position];
                nasPlotnost.setText(String.valueOf(ves));
                button.performClick();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {
            SQLiteOpenHelper calcCmDatabaseHelper = new CalcCmDatabaseHelper(this);

            db = calcCmDatabaseHelper.getWritableDatabase();

            // SimpleCursorAdapter requires the _id column. The listener reads GRUZOPOD and VMEST
            // as columns 2 and 3, so this projection order must be kept.
            cursor = db.query("AVTO",
                    new String[]{"_id", "NAME", "GRUZOPOD", "VMEST"},
                    null, null, null, null, null);
            SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_dropdown_item_1line,
                    cursor,
                    new String[]{"NAME"},
                    new int[]{android.R.id.text1}, 0);
            spinner3 = (Spinner) findViewById(R.id.spinner3);
            spinner3.setAdapter(listAdapter);

            spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This reads the activity's cursor field, which onResume keeps pointing at the
                    // adapter's current cursor, so position matches the row shown in the spinner.
                    cursor.moveToPosition(position);
                    gruzopod = cursor.getDouble(2);
                    vmest = cursor.getDouble(3);
                    gruzopodEditText.setText(String.valueOf(gruzopod));
                    vmesyEditText.setText(String.valueOf(vmest));
                    button.performClick();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (SQLiteException e) {

        }
    }

    public void onRadioButtonClicked(View view) {
        boolean cheked = ((RadioButton) view).isChecked();
        // Both cases set flag and the visible row, then recompute so the result lines switch
        // between the derived volume and the derived mass.
        switch (view.getId()) {
            case R.id.radioButton1: {
                if (cheked) {
                    lObem.setVisibility(LinearLayout.GONE);
                }
                lMassa.setVisibility(LinearLayout.VISIBLE);
                flag = false;
                this.button.performClick();
            }
            break;
            case R.id.radioButton2: {
                if (cheked) {
                    lMassa.setVisibility(LinearLayout.GONE);
                }
                lObem.setVisibility(LinearLayout.VISIBLE);
                flag = true;
                this.button.performClick();
            }
            break;
            default:
                break;
        }
    }

    public void chekButton() {
        // Exactly one of the two rows ends up visible, whichever value flag holds.
        if (flag) {
            lMassa.setVisibility(LinearLayout.GONE);
            lObem.setVisibility(LinearLayout.VISIBLE);
        }
        if (!flag) {
            lObem.setVisibility(LinearLayout.GONE);
            lMassa.setVisibility(LinearLayout.VISIBLE);
        }
    }

    /**
     * Runs only the branch matching flag, and only when all four of its fields are non-empty. Text
     * that is not a number leaves the results as they were. A zero density or
     * capacity gives an infinite ratio.
     */
    public void poschitat(View view) {
        double rashet = 0;
        if (!TextUtils.isEmpty(massa.getText().toString())
                && !TextUtils.isEmpty(nasPlotnost.getText().toString())
                && !TextUtils.isEmpty(gruzopodEditText.getText().toString())
                && !TextUtils.isEmpty(vmesyEditText.getText().toString())
                && !flag) {
            double mass, plotnost, gruzopod, vmest;
            try {
                mass = Double.parseDouble(massa.getText().toString());
                plotnost = Double.parseDouble(nasPlotnost.getText().toString());
                gruzopod = Double.parseDouble(gruzopodEditText.getText().toString());
                vmest = Double.parseDouble(vmesyEditText.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // Tonnes times 1000 over kg/m3 gives cubic metres. For example, 10 t at 270 gives
            // 37.037.
            double v = mass * 1000 / plotnost;
            DecimalFormat df = new DecimalFormat("#.###");
            String result = df.format(v);
            otvet.setText(getResources().getString(R.string.obem) + ":  " + result + "  " + getResources().getString(R.string.m3));
            // trucks needed: the larger of the by-weight and by-volume ratios
            double rash1 = mass / gruzopod;
            double rash2 = v / vmest;
            // For 10 t at 270 with a 7 t / 6 m3 truck, rash1 is 1.429 and rash2 is 6.173, so
            // volume decides and 6.2 is shown. Only a NaN ratio, such as 0/0, falls through to 0.
            if (rash1 < rash2) {
                rashet = rash2;
            } else if (rash1 >= rash2) {
                rashet = rash1;
            } else {
                rashet = 0;
            }
            // One decimal place with half-even rounding; the count is shown as a fraction, not
            // rounded up to whole trucks.
            DecimalFormat avto = new DecimalFormat("#.#");
            String result2 = avto.format(rashet);
            otvet2.setText(getResources().getString(R.string.potrebuetcy) + " " + result2 + "  " + getResources().getString(R.string.avto_1));
        }
        if (!TextUtils.isEmpty(obem.getText().toString())
                && !TextUtils.isEmpty(nasPlotnost.getText().toString())
                && !TextUtils.isEmpty(gruzopodEditText.getText().toString())
                && !TextUtils.isEmpty(vmesyEditText.getText().toString())
                && flag) {
            double obem1, plotnost, gruzopod, vmest;
            try {
                obem1 = Double.parseDouble(obem.getText().toString());
                plotnost = Double.parseDouble(nasPlotnost.getText().toString());
                gruzopod = Double.parseDouble(gruzopodEditText.getText().toString());
                vmest = Double.parseDouble(vmesyEditText.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // kg/m3 times cubic metres over 1000 gives tonnes. For example, 20 m3 at 270 gives
            // 5.4.
            double v = plotnost * obem1 / 1000;
            DecimalFormat df = new DecimalFormat("#.###");
            String result = df.format(v);
            otvet.setText(getResources().getString(R.string.massa) + ":  " + result + "  " + getResources().getString(R.string.ton));
            double rash1 = v / gruzopod;
            double rash2 = obem1 / vmest;
            // For 20 m3 at 270 with a 7 t / 6 m3 truck, rash1 is 0.771 and rash2 is 3.333, so 3.3
            // is shown.
            if (rash1 < rash2) {
                rashet = rash2;
            } else if (rash1 >= rash2) {
                rashet = rash1;
            } else {
                rashet = 0;
            }
            DecimalFormat avto = new DecimalFormat("#.#");
            String result2 = avto.format(rashet);
            otvet2.setText(getResources().getString(R.string.potrebuetcy) + " " + result2 + "  " + getResources().getString(R.string.avto_1));
        }
    }

    public void onResume() {
        super.onResume();
        try {
            // Получение доступа к БД и переопределение курсора

            // Opens the database only when onCreate could not, so the screen keeps one handle.
            if (db == null) {
                SQLiteOpenHelper calcCmDatabaseHelper = new CalcCmDatabaseHelper(this);

                db = calcCmDatabaseHelper.getWritableDatabase();
            }

            // Each resume runs a new query. changeCursor closes the old cursor, and this.cursor is
            // reassigned so the selection listener and onDestroy work on the live one.
            Cursor cursor = db.query("AVTO",
                    new String[]{"_id", "NAME", "GRUZOPOD", "VMEST"},
                    null, null, null, null, null);
            spinner3 = (Spinner) findViewById(R.id.spinner3);
            // The cast holds only because onCreate installed a SimpleCursorAdapter on this
            // spinner.
            CursorAdapter adapter = (CursorAdapter) spinner3.getAdapter();
            adapter.changeCursor(cursor);
            this.cursor = cursor;

        } catch (SQLiteException e) {

        }
    }

    /**
     * Closes the latest cursor and the database.
     */
    public void onDestroy() {
        super.onDestroy();
        cursor.close();
        db.close();

    }


}
