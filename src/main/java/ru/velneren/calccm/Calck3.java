/*
 * Converts between mass and volume of a building material and estimates how many vehicles the load
 * needs. The material spinner copies a density from vesArray2 into the density field. The vehicle
 * spinner copies capacity and volume from a row of the AVTO table. Each of these selections, like
 * the radio buttons that switch flag between mass and volume mode, simulates a press of the
 * calculate button. poschitat reads the four fields of the active mode, writes the converted
 * quantity to otvet and the vehicle count to otvet2. The vehicle cursor is requeried in onResume
 * and closed with the database in onDestroy.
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

public class Calck3 extends AppCompatActivity {

    Button button;							// кнопка Посчитать
    Spinner spinner2;						//выпадающий список с материалами
    Spinner spinner3;						//выпадающий список с автомобилями
    /**
     * Holds the density picked in the material spinner; the int from vesArray2 widens to float, so
     * the field shows text such as 2300.0.
     */
    float ves;      						//удельный вес в диалоге с выбором стройматериала

    EditText massa;							//поле ввода массы
    EditText obem;							//поле ввода обьема
    EditText nasPlotnost;					//поле ввода насыпной плотности
    EditText gruzopodEditText;				//поле ввода грузоподемности
    EditText vmesyEditText;					//поле ввода вместимости
    TextView otvet;							//текст ответа по количеству
    TextView otvet2;						//текст ответа по автомобилям

    /**
     * false means mass is entered and volume computed, true the reverse; poschitat runs only the
     * branch that matches it, and chekButton and onRadioButtonClicked show the input row that goes
     * with it.
     */
    boolean flag;							//флаг выбора радиобатона (объем или масса)
    LinearLayout lObem;						//разметка поля ввода обьема
    LinearLayout lMassa;					//разметка поля ввода массы

    /**
     * Position i of this array pairs with vesArray2[i] through the spinner position.
     */
    String[]data2;							//массив строк с материалами стройматериалы

    private SQLiteDatabase db;
    /**
     * Cursor behind the vehicle spinner; the listener reads its rows by spinner position, so it
     * must stay the cursor the adapter shows.
     */
    private Cursor cursor;
    private SharedPreferences mPref;

    /**
     * 51 values read only by spinner position, so their order must follow the names in
     * material_stroit; a name list longer than this makes picking a later name throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] vesArray2 = {2300, 1950, 600, 1600, 1450, 1120, 670, 1600, 1820, 1750,     //массив чисел удельного веса
            1070,1090,960, 1860, 1600, 1650,400, 1520, 740, 240,
            390, 210, 1600, 1250, 1450, 1550, 1400,1200, 1550, 1200,
            1120, 850, 1200, 1920, 1440, 1500, 1400, 1650, 990, 520,
            1600, 1750, 1510, 850, 1275, 1319, 1329, 600, 450, 400, 350};

    /**
     * Copies of GRUZOPOD and VMEST of the last selected vehicle; the calculation reads the text
     * fields, so a manual edit there wins over these.
     */
    double gruzopod;    //грузоподернность авто из спинера
    double vmest;       //вместимость авто из спинера

    /**
     * Starts in mass mode, which chekButton in onCreate turns into a visible mass row and a hidden
     * volume row.
     */
    public Calck3() {
        flag = false;
    }

    //
    //  При создании основной активности
    //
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
        data2 = getResources().getStringArray(R.array.material_stroit);
        otvet = (TextView) findViewById(R.id.otvet);
        otvet2 = (TextView) findViewById(R.id.otvet2);

        lObem = (LinearLayout) findViewById(R.id.liner2);
        lMassa = (LinearLayout) findViewById(R.id.liner1);

        // Must run after lObem and lMassa are looked up, since it sets their visibility.
        chekButton();

        //
        // спинер со стройматериалом
        //
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        ArrayAdapter<?> adapter =
                new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, data2);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                ves = vesArray2[selectedItemPosition];
                nasPlotnost.setText(String.valueOf(ves));
                // Simulates a press of the calculate button so the results follow the new density.
                button.performClick();
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //
        // Спинер автомобилей
        //
        try {
            CalcCmDatabaseHelper calccmDatabaseHelper = new CalcCmDatabaseHelper(this);
            db = calccmDatabaseHelper.getWritableDatabase();
            // The projection fixes column order: 0 _id, which CursorAdapter requires, 1 NAME, 2
            // GRUZOPOD, 3 VMEST; the listener below reads 2 and 3 by index.
            cursor = db.query("AVTO",           //из базы выбираем авто
                    new String[]{"_id", "NAME", "GRUZOPOD", "VMEST"}, null, null, null, null, null);
            SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(
                    this, android.R.layout.simple_dropdown_item_1line, cursor,
                    new String[]{"NAME"}, new int[]{android.R.id.text1}, 0);
            spinner3 = (Spinner) findViewById(R.id.spinner3);
            spinner3.setAdapter(listAdapter);
            spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Spinner position i is row i of this cursor because the adapter was built on
                    // it and onResume swaps both together.
                    cursor.moveToPosition(i);
                    gruzopod = cursor.getDouble(2);
                    vmest = cursor.getDouble(3);
                    // String.valueOf keeps a decimal point, so a capacity of 10 shows as 10.0,
                    // which parseDouble reads back.
                    gruzopodEditText.setText(String.valueOf(gruzopod));
                    vmesyEditText.setText(String.valueOf(vmest));
                    button.performClick();
                    //setText выбранной авто
                }
                public void onNothingSelected(AdapterView<?> adapterView) {}
            });
        }catch(SQLiteException ex) {}
    }

    //
    // переключение радиобатона
    //
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()){
            case R.id.radioButton1:
                // Only hiding the other row depends on checked; the row of the clicked button is
                // shown either way.
                if (checked) lObem.setVisibility(LinearLayout.GONE); // невидимое
                lMassa.setVisibility(LinearLayout.VISIBLE);
                // flag changes before the simulated press so the recomputation uses the new mode.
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
        // Both tests read the same flag, so exactly one input row ends up visible.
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
        if (!TextUtils.isEmpty(massa.getText().toString()) && !TextUtils.isEmpty(nasPlotnost.getText().toString())    //если все поля не пустые
                && !TextUtils.isEmpty(gruzopodEditText.getText().toString()) && !TextUtils.isEmpty(vmesyEditText.getText().toString()) && (!flag)) {
            // This branch runs only in mass mode with all four fields filled; otherwise the
            // previous results stay on screen, as they do when a text is not a number.
            double mass, plots, gruzopodAvto, vmestimost;
            try {
                mass = Double.parseDouble(massa.getText().toString());                       //считывание исходных значений из полей
                plots = Double.parseDouble(nasPlotnost.getText().toString());
                gruzopodAvto = Double.parseDouble(gruzopodEditText.getText().toString());    //массы
                vmestimost = Double.parseDouble(vmesyEditText.getText().toString());
            } catch(NumberFormatException ex) {
                return;
            }

            // Volume from mass and density: mass 10 with density 2000 gives 10 * 1000 / 2000 = 5.
            // A density of 0 yields Infinity or NaN, not an exception, since this is double
            // arithmetic.
            double ob1 = ((mass * 1000) / plots);
            DecimalFormat decimalFormat = new DecimalFormat("#.###");       //округление до 3 знаков после запятой
            String obem2 = decimalFormat.format(ob1);
            otvet.setText(getResources().getString(R.string.obem)+":  "+obem2+"  "+getResources().getString(R.string.m3));

            // kol1 counts vehicles by weight and kol2 by volume; the larger wins. With mass 10,
            // volume 5, capacity 5 and vehicle volume 10: kol1 = 2, kol2 = 0.5, so kol3 = 2.
            double kol1 = (mass / gruzopodAvto);
            double kol2 = (ob1/vmestimost);
            double kol3 = 0;
            if (kol1 < kol2){
                kol3= kol2;
            }
            else {
            // If either ratio is NaN, for example 0 / 0, both comparisons are false and kol3 stays
            // 0.
            if (kol1 >= kol2){
                kol3 = kol1;
            }}
            // At most one decimal and no trailing zero: 2.0 prints as 2, and DecimalFormat's
            // default half-even rounding prints 2.25 as 2.2.
            DecimalFormat decimalFormat2 = new DecimalFormat("#.#");
            String kolAvto = decimalFormat2.format(kol3);
            otvet2.setText(getResources().getString(R.string.potrebuetcy)+" "+kolAvto+"  "+getResources().getString(R.string.avto_1));

        }

        //
        //расчет если выбран Объем
        //
        if (!TextUtils.isEmpty(obem.getText().toString()) && !TextUtils.isEmpty(nasPlotnost.getText().toString())   //если все поля не пустые
                && !TextUtils.isEmpty(gruzopodEditText.getText().toString()) && !TextUtils.isEmpty(vmesyEditText.getText().toString()) && (flag)){
            double ob1, plots, gruzopodAvto, vmestimost;
            try {
                ob1 = Double.parseDouble(obem.getText().toString());          //считывание исходных значений из полей
                plots = Double.parseDouble(nasPlotnost.getText().toString());
                gruzopodAvto = Double.parseDouble(gruzopodEditText.getText().toString());    //массы
                vmestimost = Double.parseDouble(vmesyEditText.getText().toString());
            } catch(NumberFormatException ex) {
                return;
            }

            // Mass from volume and density, the inverse of the mass branch: volume 5 with density
            // 1600 gives 1600 * 5 / 1000 = 8.
            double m = (plots * ob1 / 1000);                                      //расчет
            DecimalFormat decimalFormat3 = new DecimalFormat("#.###");
            String masa = decimalFormat3.format(m);
            otvet.setText(getResources().getString(R.string.massa)+":  "+masa+"  "+getResources().getString(R.string.ton));

            double kol1 = (m / gruzopodAvto);
            // Here the entered volume itself is set against the vehicle volume, while kol1 uses
            // the computed mass.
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
        // Runs after onCreate on first start too, so the cursor from onCreate is replaced at once;
        // after returning from another screen the requery shows vehicles added or deleted
        // meanwhile.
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
            // changeCursor closes the cursor it replaces, so only the newest one stays open.
            adapter.changeCursor(cursor);
            // The field follows the adapter so the spinner listener reads rows from the cursor
            // actually shown.
            this.cursor=cursor;
        } catch(SQLiteException ex) {
        }
    }

    //
    // закрытие курсора и базы данных
    //
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the latest cursor, stored by onResume, and the database handle.
        cursor.close();
        db.close();
    }
}
