/*
 * Lists the vehicles stored in the AVTO table, lets a long press delete one through a context menu
 * and opens NewCar to add one. The list adapter is built on a cursor in onCreate; onResume, which
 * also runs after each deletion, requeries and swaps the cursor so the list shows current rows.
 * The cursor field must stay the one the adapter shows, because the delete handler finds the
 * pressed row in it by position.
 */
package ru.velneren.calccm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class Car extends Activity {
    private SQLiteDatabase db;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);

        ListView listView = (ListView) findViewById(R.id.listView);
        // Long presses on list rows now reach onCreateContextMenu.
        registerForContextMenu(listView);

        try {
            CalcCmDatabaseHelper calccmDatabaseHelper = new CalcCmDatabaseHelper(this);
            db = calccmDatabaseHelper.getWritableDatabase();
            cursor = db.query("AVTO", new String[]{"_id", "NAME", "GRUZOPOD", "VMEST"},
                    null, null, null, null, null);
            // SimpleCursorAdapter pairs from and to by index, so with one view id only NAME is
            // shown.
            SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(
                    this, R.layout.list_item, cursor,
                    new String[]{"NAME" , "GRUZOPOD" , "VMEST"}, new int[]{R.id.text1}, 0);
            listView.setAdapter(listAdapter);
        } catch(SQLiteException ex) {}
    }

    //
    // создание контекстного меню
    //
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        MenuItem del = menu.add(R.string.del);
        del.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // info.position is the row's index in the list, which is the same row in the
                // cursor the adapter shows.
                cursor.moveToPosition(info.position);
                // Column 0 is _id in the query projection, so only the pressed row is removed.
                String id = cursor.getString(0);
                db.delete("AVTO", "_id =?", new String[]{id});
                // Called directly to requery and swap in a cursor without the deleted row;
                // changeCursor closes the old one.
                onResume();
                return true;
            }
        });
    }
    //
    // включение активности добавить авто
    //
    public void onClickAddButton(View view) {
        Intent intent = new Intent(this, NewCar.class);
        // When this screen returns, onResume refreshes the list with the added vehicle.
        startActivity(intent);
    }
    //
    // возврат к активности
    //
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Opens the database only when onCreate could not, so the screen keeps one handle.
            if (db == null) {
                CalcCmDatabaseHelper calccmDatabaseHelper = new CalcCmDatabaseHelper(this);
                db = calccmDatabaseHelper.getWritableDatabase();
            }
            Cursor cursor = db.query("AVTO", new String[]{"_id", "NAME" , "GRUZOPOD", "VMEST"},
                    null, null, null, null, null);
            ListView listView = (ListView) findViewById(R.id.listView);
            CursorAdapter adapter = (CursorAdapter) listView.getAdapter();
            adapter.changeCursor(cursor);
            this.cursor=cursor;
        } catch(SQLiteException ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cursor.close();
        db.close();
    }
}
