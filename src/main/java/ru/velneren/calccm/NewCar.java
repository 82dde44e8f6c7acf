package ru.velneren.calccm;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class NewCar extends Activity {
	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_car);
	}

	//
	// сохранение авто
	//
	public void onClickSaveButton(View view) {
		EditText carNameEdit = (EditText) findViewById(R.id.carname);
		EditText carryingEdit = (EditText) findViewById(R.id.carrying);
		EditText volumeEdit = (EditText) findViewById(R.id.volume);
		// The database is opened on every tap and closed at the end, whether or not a row was
		// saved.
		try {
			CalcCmDatabaseHelper calccmDatabaseHelper = new CalcCmDatabaseHelper(this);
			db = calccmDatabaseHelper.getWritableDatabase();
		} catch(SQLiteException ex) {}
		// If any field is empty, or capacity or volume is not a number, nothing is saved and the
		// screen stays open.
		if (!TextUtils.isEmpty(carNameEdit.getText().toString()) && !TextUtils.isEmpty(carryingEdit.getText().toString()) && !TextUtils.isEmpty(volumeEdit.getText().toString())) {
			String carName = carNameEdit.getText().toString();					//чтение полей из активности
			Double carrying, volume;
			try {
				carrying = Double.parseDouble(carryingEdit.getText().toString());
				volume = Double.parseDouble(volumeEdit.getText().toString());
			} catch(NumberFormatException ex) {
				db.close();
				return;
			}

			ContentValues carValues = new ContentValues();				//подготовка к занесению строк в базу
			carValues.put("NAME", carName);
			carValues.put("GRUZOPOD", carrying);
			carValues.put(" VMEST", volume);

			db.insert("AVTO", null, carValues);                         //вставка строки, возвращает значение id добавленной записи или -1 в случае ошибки
			// finish() does not return early, so the close below still runs.
			finish();     // завершение активности
		}
		db.close();     //закрытие базы данных
	}
}
