/*
 * Creates and seeds the SQLite database behind the truck pickers. On first creation it builds the
 * AVTO table and inserts one row per truck model from three parallel arrays. The calculator
 * screens then query NAME, GRUZOPOD and VMEST from that table, dividing the load mass by GRUZOPOD
 * and the load volume by VMEST.
 */
package ru.velneren.calccm;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CalcCmDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "CalckCmFree";
    private static final int DB_VERSION = 1;

    public CalcCmDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet, so edits to
        // the seed lists below reach only a newly created database. _id stays because the cursor
        // adapters on the calculator screens need that column.
        db.execSQL("CREATE TABLE AVTO ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "NAME TEXT, "
                + "GRUZOPOD DOUBLE, VMEST DOUBLE "
                + ");");
        // gruzopod, vmest and name are parallel: entry i of each describes the same truck, and all
        // three hold 39 entries. The loop walks name and indexes the other two, so a shorter
        // numeric array would throw ArrayIndexOutOfBoundsException.
        double[] gruzopod = {7,7.2,14,14.5,14.4,19.5,13.4,18.5,19.5,20.2,20.1,10,9,19,4.75,25,25,20,31,25,20,25,20,31,25,31,31,24,33,24,33,22,6,3.15,5.8,10,9,9,19.5};
        double[] vmest = {6,6.5,8.2,10,12,16,12,11,20,12.5,11,5.4,13,22,3.3,19.3,18,19.3,26,19.3,12.7,18.6,14.35,24.5,19.3,23.2,26.5,16,20,16,20,15,5.4,4,6,7,11.3,12,12};

        String[] name = {"КАМАЗ-43255", "КАМАЗ-53605",
                "КАМАЗ-65111", "КАМАЗ-65115", "КАМАЗ-6520-19",
                "КАМАЗ-65201", "КАМАЗ-6522", "КАМАЗ-6540", "МАЗ-6501B9-8420",
                "МАЗ-6501А5", "МАЗ-6501А8", "МАЗ-5551 (A5, 45)",
                "МАЗ-5551 (A2, 47)", "МАЗ-5516 A8", "МАЗ-4570"
                , "SHACMAN SX3256DR384", "SHACMAN SX3256DR384"
                , "SHACMAN SX3256DR385", "SHACMAN SX3316DT366"
                , "DONGFENG DFL3251 AW1", "DONGFENG DFL3251 AXA",
                "HOWO ZZ3327N3647C", "HOWO ZZ3257N3857C", "HOWO ZZ3407S3567C",
                "FAW CA3252P2K2T1A", "FAW CA3312P2K2LT4E", "FOTON BJ3313DMPJF-S"
                , "SCANIA P400 CB6x4EHZ"
                , "SCANIA P400 CB8x4EHZ", "SCANIA P440 CB6x4EHZ"
                , "SCANIA P440 CB8x4EHZ", "SCANIA G400 CB6x6EHZ"
                , "ЗИЛ-СААЗ-454510", "ЗИЛ-СААЗ-3501", "ЗИЛ-СААЗ-4546", "Урал-58312А", "Урал-58312E",
                "УРАЛ-58312D", "Урал-583166 V=12м3"};

        int i = 0;
        for (String avtoName : name) {
            insertAvto(db, avtoName, gruzopod[i], vmest[i]);
            i++;
        }

    }

    private static void insertAvto(SQLiteDatabase db, String name, double gruzopod, double vmest) {
        ContentValues avtoValues = new ContentValues();
        avtoValues.put("NAME", name);
        avtoValues.put("GRUZOPOD", gruzopod);
        avtoValues.put("VMEST", vmest);
        db.insert("AVTO", null, avtoValues);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
