/*
 * Keeps plants in one SQLite table, created on first open, keyed by id and type. Writes store the
 * whole PlantData as Gson JSON, and reads rebuild it from that JSON. The same id can therefore be
 * stored once under each type, as in a captured plant that is also a favourite.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.data.models.PlantData;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Local store of plants: one row per id and type (0 = captured, 1 = favourite, 2 = care), holding
 * the plant as Gson JSON.
 */
public class PlantDataStore extends SQLiteOpenHelper {
    private static final String TABLE = "plants";

    public PlantDataStore(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version would leave the existing table
        // as it is.
        super(context, "plants.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE plants (id TEXT NOT NULL, type INTEGER NOT NULL, data TEXT NOT NULL, PRIMARY KEY (id, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the stored plant with this id and type, or null.
     */
    public PlantData find(String id, int type) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data"}, "id = ? AND type = ?",
                new String[]{id, String.valueOf(type)}, null, null, null)) {
            // At most one row can match, because id and type form the primary key.
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), PlantData.class) : null;
        }
    }

    public void insert(PlantData plant) {
        // A row with the same id and type is replaced. SQLite's replace deletes the old row and
        // inserts a new one with a new rowid, so the plant moves to the end of getPlants' order.
        getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(plant), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(PlantData plant) {
        // The key is taken from the plant itself, so if its id or type was changed before this
        // call, no row matches and nothing is written.
        getWritableDatabase().update(TABLE, toValues(plant), "id = ? AND type = ?",
                new String[]{plant.getId(), String.valueOf(plant.getType())});
    }

    /**
     * Deletes every row with the plant's id, whatever its type: callers may have changed the type.
     */
    public void delete(PlantData plant) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{plant.getId()});
    }

    /**
     * The plants of one type, in the order they were stored.
     */
    public ArrayList<PlantData> getPlants(int type) {
        ArrayList<PlantData> plants = new ArrayList<>();
        Gson gson = new Gson();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data"}, "type = ?",
                new String[]{String.valueOf(type)}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                plants.add(gson.fromJson(cursor.getString(0), PlantData.class));
            }
        }
        return plants;
    }

    private static ContentValues toValues(PlantData plant) {
        ContentValues values = new ContentValues();
        values.put("id", plant.getId());
        values.put("type", plant.getType());
        // The JSON holds the whole plant, id and type included, so it repeats the key columns.
        values.put("data", new Gson().toJson(plant));
        return values;
    }
}
