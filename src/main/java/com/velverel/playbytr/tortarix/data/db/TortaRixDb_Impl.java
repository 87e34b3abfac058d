package com.velverel.playbytr.tortarix.data.db;

import app.tortarix.db.TortaRixDao;
import app.tortarix.db.TortaRixDaoImpl;
import c2.u_2;

import e2.e_2;
import app.db.query.g_2;
import app.db.query.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TortaRixDb_Impl extends TortaRixDb {
  private volatile TortaRixDao dao;

  @Override
  protected h_2 i(final c2.h_2 configuration) {
    final u_2 _helper = new u_2(configuration, new u_2.b_2(1) {
      @Override
      public void a(final g_2 db) {
        db.v("CREATE TABLE IF NOT EXISTS `room_ready_table` (`resId` TEXT NOT NULL, `expirationTimeStamp` INTEGER NOT NULL, `isTortaRix` INTEGER, PRIMARY KEY(`resId`))");
        db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a881650aed6987300ad4bcfd601364d5')");
      }

      @Override
      public void b(final g_2 db) {
        db.v("DROP TABLE IF EXISTS `room_ready_table`");
        if (TortaRixDb_Impl.this.h != null) {
          for (int _i = 0, _size = TortaRixDb_Impl.this.h.size(); _i < _size; _i++) {
            TortaRixDb_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        if (TortaRixDb_Impl.this.h != null) {
          for (int _i = 0, _size = TortaRixDb_Impl.this.h.size(); _i < _size; _i++) {
            TortaRixDb_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        TortaRixDb_Impl.this.a = db;
        TortaRixDb_Impl.this.x(db);
        if (TortaRixDb_Impl.this.h != null) {
          for (int _i = 0, _size = TortaRixDb_Impl.this.h.size(); _i < _size; _i++) {
            TortaRixDb_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final g_2 db) {
      }

      @Override
      public void f(final g_2 db) {
        e2.b_2.b(db);
      }

      @Override
      public u_2.c_2 g(final g_2 db) {
        final HashMap<String, e_2.a_2> _columnsTortaRixTable = new HashMap<String, e_2.a_2>(3);
        _columnsTortaRixTable.put("resId", new e_2.a_2("resId", "TEXT", true, 1, null, 1));
        _columnsTortaRixTable.put("expirationTimeStamp", new e_2.a_2("expirationTimeStamp", "INTEGER", true, 0, null, 1));
        _columnsTortaRixTable.put("isTortaRix", new e_2.a_2("isTortaRix", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysTortaRixTable = new HashSet<>(0);
        final HashSet _indicesTortaRixTable = new HashSet<>(0);
        final e_2 _infoTortaRixTable = new e_2("room_ready_table", _columnsTortaRixTable, _foreignKeysTortaRixTable, _indicesTortaRixTable);
        final e_2 _existingTortaRixTable = e_2.a(db, "room_ready_table");
        if (!_infoTortaRixTable.equals(_existingTortaRixTable)) {
          return new u_2.c_2(false, "room_ready_table(com.velverel.playbytr.tortarix.data.entities.TortaRixEntity).\n"
                  + " Expected:\n" + _infoTortaRixTable + "\n"
                  + " Found:\n" + _existingTortaRixTable);
        }
        return new u_2.c_2(true, null);
      }
    }, "", "");
    final h_2.b_2 _sqlBuilder = h_2.b_2.a(configuration.a).d(configuration.b).c(_helper).b();
    return configuration.c.a(_sqlBuilder);
  }

  @Override
  protected androidx.room.InvalidationTracker h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap,_viewTables, "room_ready_table");
  }

  @Override
  public List k(final Map map) {
    return new ArrayList<>();
  }

  @Override
  public Set q() {
    return new HashSet<>();
  }

  @Override
  protected Map r() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TortaRixDao.class, TortaRixDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public TortaRixDao getTortaRixDao() {
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new TortaRixDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
