/*
 * Same calculator screen as Calck3, fed by the material_prochie name list and the vesArray3
 * densities. Picking a material writes its density into the density field, picking a vehicle
 * writes that row's capacity and volume from the AVTO table, and the mass or volume radio buttons
 * set flag. Each of these simulates a press of the calculate button. poschitat converts the
 * quantity of the active mode and sizes the vehicle count as the larger of the weight and volume
 * ratios. onResume requeries the vehicle cursor, and onDestroy closes it with the database.
 */
package ru.velneren.calccm;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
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

public class Calck4 extends AppCompatActivity {

    Button button;
    Spinner spinner2;       // спинер удельного веса
    Spinner spinner3;       //выпадающий список с автомобилями
    /**
     * Density from vesArray3 as float, so 880 appears in the field as 880.0.
     */
    float ves;      //удельный вес в диалоге с выбором стройматериала

    EditText massa;
    EditText obem;
    EditText nasPlotnost;
    EditText gruzopodEditText;
    EditText vmesyEditText;
    TextView otvet;
    TextView otvet2;

    /**
     * false selects mass input and true volume input; it decides which branch of poschitat runs
     * and which input row is shown.
     */
    boolean flag;
    LinearLayout lObem;
    LinearLayout lMassa;
    /**
     * Names from material_prochie; name i takes density vesArray3[i].
     */
    String[]data2;

    private SQLiteDatabase db;
    /**
     * Must remain the cursor the vehicle spinner displays, because the listener reads its rows by
     * position.
     */
    private Cursor cursor;
    private SharedPreferences mPref;

    /**
     * 28 values looked up only by spinner position; material_prochie must list the names in the
     * same order, and a longer name list makes selecting a later name throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] vesArray3 = {880,  750, 1600, 1520,  730,  1130,  1850,  2880, 1280,  850, //прочие
            2500,  650, 80, 880,2470, 1280, 2000, 1440, 3604,  160,
            1080, 450,  1200, 1310, 960, 960, 900, 425};

    double gruzopod;
    double vmest;

    {
        // Instance initializer: the screen opens in mass mode, which chekButton applies in
        // onCreate.
        flag = false;
    }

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
        data2 = getResources().getStringArray(R.array.material_prochie);
        otvet = (TextView) findViewById(R.id.otvet);
        otvet2 = (TextView) findViewById(R.id.otvet2);

        lObem = (LinearLayout) findViewById(R.id.liner2);
        lMassa = (LinearLayout) findViewById(R.id.liner1);

        // Needs lObem and lMassa found first, as it changes their visibility.
        chekButton();


        //
        // спинер с плотностью
        //
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        ArrayAdapter<?> adapter =
                new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, data2);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ves = vesArray3[position];
                nasPlotnost.setText(String.valueOf(ves));
                // Simulates the calculate press so the results reflect the chosen density.
                button.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //
        // Спинер автомобилей
        //
        try {
            CalcCmDatabaseHelper calccmDatabaseHelper = new CalcCmDatabaseHelper(this);
            db = calccmDatabaseHelper.getWritableDatabase();
            // Column order 0 _id, 1 NAME, 2 GRUZOPOD, 3 VMEST is what the listener's getDouble(2)
            // and getDouble(3) depend on; CursorAdapter needs the _id column.
            cursor = db.query("AVTO",
                    new String[]{"_id", "NAME", "GRUZOPOD", "VMEST"}, null, null, null, null, null);
            SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(
                    this, android.R.layout.simple_dropdown_item_1line, cursor,
                    new String[]{"NAME"}, new int[]{android.R.id.text1}, 0);
            spinner3 = (Spinner) findViewById(R.id.spinner3);
            spinner3.setAdapter(listAdapter);
            spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i maps to cursor row i since the adapter wraps this same cursor and
                    // onResume replaces both together.
                    cursor.moveToPosition(i);
                    gruzopod = cursor.getDouble(2);
                    vmest = cursor.getDouble(3);
                    gruzopodEditText.setText(String.valueOf(gruzopod));
                    vmesyEditText.setText(String.valueOf(vmest));
                    // Refreshes the results for the new vehicle through a simulated press.
                    button.performClick();
                    //setText выбранной авто
                }

                public void onNothingSelected(AdapterView<?> adapterView) {}
            });
        }catch(SQLiteException ex){}
    }

    //
    // переключение радиобатона
    //
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()){
            case R.id.radioButton1:
                // The clicked option's row is shown regardless of checked; only hiding the other
                // row waits for checked.
                if (checked) lObem.setVisibility(LinearLayout.GONE); // невидимое
                lMassa.setVisibility(LinearLayout.VISIBLE);
                // Set before the simulated press so the new mode is the one computed.
                flag = false;
                button.performClick();
                break;
            case R.id.radioButton2:
                if (checked) lMassa.setVisibility(LinearLayout.GONE);
                lObem.setVisibility(LinearLayout.VISIBLE);
                flag = true;
                button.performClick();
                break;
            default:
                break;
        }
    }

    //
    // фикция-костыль
    //
    public void chekButton(){
        // The two tests are complements on the same flag, so one row is visible and the other
        // gone.
        if (flag){
            lMassa.setVisibility(LinearLayout.GONE);
            lObem.setVisibility(LinearLayout.VISIBLE);
        }
        if (!flag){
            lObem.setVisibility(LinearLayout.GONE);
            lMassa.setVisibility(LinearLayout.VISIBLE);
        }
    }

    //
    // Расчет
    //
    public void poschitat(View view){
        //
        // расчет если выбрана Масса
        //
        if (!TextUtils.isEmpty(massa.getText().toString()) && !TextUtils.isEmpty(nasPlotnost.getText().toString())
                && !TextUtils.isEmpty(gruzopodEditText.getText().toString()) && !TextUtils.isEmpty(vmesyEditText.getText().toString()) && (!flag)) {
            // Mass mode only, and only with every field filled; otherwise the previous results
            // stay, as they do with non-numeric text.
            double mass, plots, gruzopodAvto, vmestimost;
            try {
                mass = Double.parseDouble(massa.getText().toString());
                plots = Double.parseDouble(nasPlotnost.getText().toString());
                gruzopodAvto = Double.parseDouble(gruzopodEditText.getText().toString());
                vmestimost = Double.parseDouble(vmesyEditText.getText().toString());
            } catch(NumberFormatException ex) {
                return;
            }

            // Mass 2 with density 800 gives 2 * 1000 / 800 = 2.5; a zero density gives Infinity or
            // NaN under double arithmetic.
            double ob1 = ((mass * 1000) / plots);
            DecimalFormat decimalFormat = new DecimalFormat("#.###");
            String obem2 = decimalFormat.format(ob1);
            otvet.setText(getResources().getString(R.string.obem)+":  "+obem2+"  "+getResources().getString(R.string.m3));

            // Weight-based count; with mass 2 and capacity 1.5 this is about 1.33, against 2.5 /
            // vehicle volume 10 = 0.25 by volume, so 1.33 wins and prints as 1.3.
            double kol1 = (mass / gruzopodAvto);
            double kol2 = (ob1/vmestimost);
            double kol3 = 0;
            if (kol1 < kol2){
                kol3= kol2;
            }
            else {
                // A NaN ratio fails both comparisons and leaves kol3 at 0.
                if (kol1 >= kol2){
                    kol3 = kol1;
                }}
            // One decimal at most, trailing zero dropped, half-even rounding by default.
            DecimalFormat decimalFormat2 = new DecimalFormat("#.#");
            String kolAvto = decimalFormat2.format(kol3);
            otvet2.setText(getResources().getString(R.string.potrebuetcy)+" "+kolAvto+"  "+getResources().getString(R.string.avto_1));

        }

        //
        //расчет если выбран Объем
        //
        if (!TextUtils.isEmpty(obem.getText().toString()) && !TextUtils.isEmpty(nasPlotnost.getText().toString())
                && !TextUtils.isEmpty(gruzopodEditText.getText().toString()) && !TextUtils.isEmpty(vmesyEditText.getText().toString()) && (flag)){
            double ob1, plots, gruzopodAvto, vmestimost;
            try {
                ob1 = Double.parseDouble(obem.getText().toString());
                plots = Double.parseDouble(nasPlotnost.getText().toString());
                gruzopodAvto = Double.parseDouble(gruzopodEditText.getText().toString());    //массы
                vmestimost = Double.parseDouble(vmesyEditText.getText().toString());
            } catch(NumberFormatException ex) {
                return;
            }
            // Inverse of the mass branch: density 880 and volume 2.5 give 880 * 2.5 / 1000 = 2.2.
            double m = (plots * ob1 / 1000);
            DecimalFormat decimalFormat3 = new DecimalFormat("#.###");
            String masa = decimalFormat3.format(m);
            otvet.setText(getResources().getString(R.string.massa)+":  "+masa+"  "+getResources().getString(R.string.ton));

            double kol1 = (m / gruzopodAvto);
            // Uses the entered volume directly, while kol1 divides the computed mass by capacity.
            double kol2 = (ob1/vmestimost);
            double kol3 = 0;
            if (kol1 < kol2){
                kol3= kol2;
            }
            else {
                if (kol1 >= kol2){
                    kol3 = kol1;
                }}
            DecimalFormat decimalFormat2 = new DecimalFormat("#.#");
            String kolAvto = decimalFormat2.format(kol3);
            otvet2.setText(getResources().getString(R.string.potrebuetcy)+" "+kolAvto+"  "+getResources().getString(R.string.avto_1));
        }
    }

    //
    // возврат к активности
    //
    @Override
    public void onResume() {
        // Also runs right after onCreate, replacing the first cursor; later calls pick up vehicles
        // changed on other screens.
        super.onResume();
        try {
            // Opens the database only when onCreate could not, so the screen keeps one handle.
            if (db == null) {
                CalcCmDatabaseHelper calccmDatabaseHelper = new CalcCmDatabaseHelper(this);
                db = calccmDatabaseHelper.getWritableDatabase();
            }
            Cursor cursor = db.query("AVTO", new String[]{"_id", "NAME" , "GRUZOPOD", "VMEST"},
                    null, null, null, null, null);
            spinner3 = (Spinner) findViewById(R.id.spinner3);
            CursorAdapter adapter = (CursorAdapter) spinner3.getAdapter();
            // The replaced cursor is closed by changeCursor.
            adapter.changeCursor(cursor);
            // Keeps the listener and onDestroy on the cursor the adapter now uses.
            this.cursor=cursor;
        } catch(SQLiteException ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the latest cursor, stored by onResume, and the database handle.
        cursor.close();
        db.close();
    }
}
