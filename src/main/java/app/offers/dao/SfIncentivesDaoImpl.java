package app.offers.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The offer database's SfIncentivesDao: bound to the database that created it.
 */
public final class SfIncentivesDaoImpl implements SfIncentivesDao {
    private final RoomDatabase __db;

    public SfIncentivesDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
