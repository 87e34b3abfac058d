/*
 * DAO over empire_attractions_cached_time_table: an insertion adapter writes cacheDescriptor and
 * time, converting time to epoch milliseconds, and clearAll deletes every row through a shared,
 * reusable DELETE statement. clearAll takes the statement from clearAdapter, runs it between calls
 * on the database, and releases it in a finally block.
 */
package app.empire.dao;

import c2.EntityInsertionAdapter;
import c2.RoomDatabase;
import c2.SharedSQLiteStatement;

import com.velverel.playbytr.empire.db.entity.EmpireAttractionsCachedTimeEntity;
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;

import app.db.query.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class EmpireAttractionsCachedTimeDao implements CachedTimeDao {
	private final DateTimeConverters offersTypeConverter = new DateTimeConverters();
	private final RoomDatabase database;
	private final EntityInsertionAdapter insertionAdapter;
	private final SharedSQLiteStatement clearAdapter;

	public EmpireAttractionsCachedTimeDao(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter(database) {
			@Override
			protected String e() {
				return "INSERT OR REPLACE INTO `empire_attractions_cached_time_table` (`cacheDescriptor`,`time`) VALUES (?,?)";
			}

			@Override
			protected void bind(SupportSQLiteStatement statement, Object obj) {
				bind(statement, (EmpireAttractionsCachedTimeEntity) obj);
			}

			protected void bind(SupportSQLiteStatement statement, EmpireAttractionsCachedTimeEntity entity) {
				statement.bindString(1, entity.getCacheDescriptor());
				// Time is stored as epoch milliseconds; when the converter yields null the column
				// gets SQL NULL instead.
				Long convertedTime = offersTypeConverter.toEpochMillis(entity.getTime());
				if (convertedTime == null) {
					statement.bindNull(2);
				} else {
					statement.bindLong(2, convertedTime.longValue());
				}
			}
		};
		this.clearAdapter = new SharedSQLiteStatement(database) {
			@Override
			public String e() {
				return "DELETE FROM empire_attractions_cached_time_table";
			}
		};
	}

	public static List getEmptyList() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public void clearAll() {
		this.database.d();
		SupportSQLiteStatement statement = clearAdapter.b();

		try {
			database.e();

			try {
				statement.y();
				// database.E() is reached only when statement.y() returns without throwing.
				database.E();
			} finally {
				database.j();
			}
		} finally {
			// Releasing in the outer finally returns the statement to clearAdapter even if the
			// database calls above throw.
			clearAdapter.release(statement);
		}
	}
}
