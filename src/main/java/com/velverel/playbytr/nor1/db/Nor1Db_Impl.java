package com.velverel.playbytr.nor1.db;

import app.nor1.availability.Nor1AvailabilityDao;
import app.nor1.availability.Nor1AvailabilityDaoImpl;

import c2.u_2;

import app.db.query.g_2;
import app.db.query.h_2;

import e2.b_2;
import e2.e_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Nor1Db_Impl extends Nor1Db {
  /**
   * Volatile so that a thread seeing a non-null value on the unlocked read in getDao also sees the
   * fully built DAO.
   */
  private volatile Nor1AvailabilityDao nor1Dao;

  @Override
  protected h_2 i(
      c2.h_2 configuration) {
    final u_2 _openCallback = new u_2(configuration, new u_2.b_2(1) {
      @Override
      public void a(g_2 _db) {
        // IF NOT EXISTS keeps this harmless when the table is already present. reservationId is
        // the primary key, so there is one row per reservation, and every column rejects NULL.
        _db.v("CREATE TABLE IF NOT EXISTS `nor1availability` (`reservationId` TEXT NOT NULL, `cacheExpirationTime` INTEGER NOT NULL, `success` INTEGER NOT NULL, `salutation` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `button` TEXT NOT NULL, `colorTitle` TEXT NOT NULL, `colorDescription` TEXT NOT NULL, `imgSrc` TEXT NOT NULL, `offerLink` TEXT NOT NULL, PRIMARY KEY(`reservationId`))");
        _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored string is the same one passed as the first hash to the callback constructor
        // below, and the two are identical.
        _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b23e57150b4e01e99f206663b5272c46')");
      }

      @Override
      public void b(g_2 _db) {
        // All cached availability rows are lost here.
        _db.v("DROP TABLE IF EXISTS `nor1availability`");
        if (Nor1Db_Impl.this.h != null) {
          for (int _i = 0, _size = Nor1Db_Impl.this.h.size(); _i < _size; _i++) {
            Nor1Db_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(g_2 _db) {
        if (Nor1Db_Impl.this.h != null) {
          for (int _i = 0, _size = Nor1Db_Impl.this.h.size(); _i < _size; _i++) {
            Nor1Db_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        Nor1Db_Impl.this.a = _db;
        Nor1Db_Impl.this.x(_db);
        if (Nor1Db_Impl.this.h != null) {
          for (int _i = 0, _size = Nor1Db_Impl.this.h.size(); _i < _size; _i++) {
            Nor1Db_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        b_2.b(_db);
      }

      // Compares the expected table layout with the one found in the database.
      @Override
      public u_2.c_2 g(g_2 _db) {
        final HashMap<String, e_2.a_2> _columnsNor1availability = new HashMap<String, e_2.a_2>(13);
        // Only reservationId has 1 in the fourth argument, matching the PRIMARY KEY in the CREATE
        // statement. Keep both in step when adding columns.
        _columnsNor1availability.put("reservationId", new e_2.a_2("reservationId", "TEXT", true, 1, null, 1));
        _columnsNor1availability.put("cacheExpirationTime", new e_2.a_2("cacheExpirationTime", "INTEGER", true, 0, null, 1));
        _columnsNor1availability.put("success", new e_2.a_2("success", "INTEGER", true, 0, null, 1));
        _columnsNor1availability.put("salutation", new e_2.a_2("salutation", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("firstName", new e_2.a_2("firstName", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("lastName", new e_2.a_2("lastName", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("title", new e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("description", new e_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("button", new e_2.a_2("button", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("colorTitle", new e_2.a_2("colorTitle", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("colorDescription", new e_2.a_2("colorDescription", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("imgSrc", new e_2.a_2("imgSrc", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("offerLink", new e_2.a_2("offerLink", "TEXT", true, 0, null, 1));
        // Both sets are empty because the table declares no foreign keys or indices.
        final HashSet _foreignKeysNor1availability = new HashSet(0);
        final HashSet _indicesNor1availability = new HashSet(0);
        final e_2 _infoNor1availability = new e_2("nor1availability", _columnsNor1availability, _foreignKeysNor1availability, _indicesNor1availability);
        final e_2 _existingNor1availability = e_2.a(_db, "nor1availability");
        // Any difference from the expected layout fails the check, and the message shows both
        // layouts.
        if (! _infoNor1availability.equals(_existingNor1availability)) {
          return new u_2.c_2(false, "nor1availability(com.velverel.playbytr.nor1.model.Nor1Status).\n"
                  + " Expected:\n" + _infoNor1availability + "\n"
                  + " Found:\n" + _existingNor1availability);
        }
        return new u_2.c_2(true, null);
      }
    }, "b23e57150b4e01e99f206663b5272c46", "273234f00e0da2a5888e6f39f6815c02");
    final h_2.b_2 _sqlHelperConfig = h_2.b_2.a(configuration.a).d(configuration.b).c(_openCallback).b();
    return configuration.c.a(_sqlHelperConfig);
  }

  @Override
  protected androidx.room.c_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only nor1availability is tracked, and there are no shadow tables or views.
    return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "nor1availability");
  }

  @Override
  public List k(
      Map autoMigrationSpecs) {
    // No automatic migrations are provided.
    return new ArrayList<>();
  }

  @Override
  public Set q() {
    final HashSet<Class<?>> _db = new HashSet<Class<?>>();
    return _db;
  }

  @Override
  protected Map r() {
    final HashMap _db = new HashMap();
    _db.put(Nor1AvailabilityDao.class, Nor1AvailabilityDaoImpl.emptyList());
    return _db;
  }

  // Lazily creates the DAO once, guarded by this instance.
  @Override
  public Nor1AvailabilityDao getDao() {
    if (nor1Dao != null) {
      return nor1Dao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so that two threads passing the first check don't each build a
        // DAO.
        if(nor1Dao == null) {
          nor1Dao = new Nor1AvailabilityDaoImpl(this);
        }
        return nor1Dao;
      }
    }
  }
}
