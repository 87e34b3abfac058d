package com.velverel.playbytr.adobe.db;

import adobe.SettingsDao;
import adobe.SettingsDaoImpl;

import c2.s_2;
import c2.u_2;

import app.db.query.g_2;
import app.db.query.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DAO fields are written once under the lock in getAdobeDao and read without it. The volatile
 * modifier makes a DAO published by one thread visible to readers that skip the lock.
 */
@SuppressWarnings("unchecked")
public final class VelverelAdobeDatabase_Impl extends VelverelAdobeDatabase {
    private volatile SettingsDao settingsDao;

    @Override
    protected h_2 i(c2.h_2 configuration) {
        final u_2 _openHelper = new u_2(configuration, new u_2.b_2(1) {
            @Override
            public void a(g_2 _db) {
                _db.v("CREATE TABLE IF NOT EXISTS `adobeAppSettingsEntities` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ecid` TEXT)");
                _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored under id 42 is the same literal passed as the first hash
                // argument when the helper is built. Both must change together when the schema
                // changes.
                _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb24c885998cc5d54d93bcd56b797070')");
            }

            @Override
            public void b(g_2 _db) {
                _db.v("DROP TABLE IF EXISTS `adobeAppSettingsEntities`");
                List<? extends s_2.b_2> _callbacks = VelverelAdobeDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (s_2.b_2 _callback : _callbacks) {
                        _callback.b(_db);
                    }
                }
            }

            @Override
            public void c(g_2 _db) {
                List<? extends s_2.b_2> _callbacks = VelverelAdobeDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (s_2.b_2 _callback : _callbacks) {
                        _callback.a(_db);
                    }
                }
            }

            @Override
            public void d(g_2 _db) {
                // The handle is stored on this instance before x and the callbacks run. Anything
                // they reach through this object therefore already sees it.
                VelverelAdobeDatabase_Impl.this.a = _db;
                VelverelAdobeDatabase_Impl.this.x(_db);
                List<? extends s_2.b_2> _callbacks = VelverelAdobeDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (s_2.b_2 _callback : _callbacks) {
                        _callback.c(_db);
                    }
                }
            }

            @Override
            public void e(g_2 _db) {
            }

            @Override
            public void f(g_2 _db) {
                e2.b_2.b(_db);
            }

            @Override
            public u_2.c_2 g(g_2 _db) {
                HashMap<String, e2.e_2.a_2> _columnsAdobeAppSettingsEntities = new HashMap(2);
                _columnsAdobeAppSettingsEntities.put("uid", new e2.e_2.a_2("uid", "INTEGER", true, 1, null, 1));
                _columnsAdobeAppSettingsEntities.put("ecid", new e2.e_2.a_2("ecid", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysAdobeAppSettingsEntities = new HashSet(0);
                HashSet _indicesAdobeAppSettingsEntities = new HashSet(0);
                e2.e_2 _infoAdobeAppSettingsEntities = new e2.e_2("adobeAppSettingsEntities", _columnsAdobeAppSettingsEntities, _foreignKeysAdobeAppSettingsEntities, _indicesAdobeAppSettingsEntities);
                e2.e_2 _existingAdobeAppSettingsEntities = e2.e_2.a(_db, "adobeAppSettingsEntities");
                // Validation fails on any difference between the expected table and the one read
                // back, including an extra or missing column. The message carries both
                // descriptions so the mismatch can be read from the result alone.
                if (!_infoAdobeAppSettingsEntities.equals(_existingAdobeAppSettingsEntities)) {
                    return new u_2.c_2(false, "adobeAppSettingsEntities(com.velverel.playbytr.adobe.domain.AdobeAppSettingsEntity).\n Expected:\n" + _infoAdobeAppSettingsEntities + "\n Found:\n" + _existingAdobeAppSettingsEntities);
                } else {
                    return new u_2.c_2(true, null);
                }
            }
        }, "fb24c885998cc5d54d93bcd56b797070", "d1ec0eb648904602e2147026c3693473");
        h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).d(configuration.b).c(_openHelper).b();
        return configuration.c.a(_sqliteConfig);
    }

    @Override
    protected androidx.room.c_2 h() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "adobeAppSettingsEntities");
    }

    @Override
    public List k(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public Set q() {
        return new HashSet();
    }

    @Override
    protected Map r() {
        Map _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(SettingsDao.class, SettingsDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public SettingsDao getAdobeDao() {
        if (this.settingsDao != null) {
            return this.settingsDao;
        } else {
            synchronized(this) {
                // This second null check under the lock is needed because two threads can both
                // pass the unlocked check. Only the first to enter may create the DAO.
                if (this.settingsDao == null) {
                    this.settingsDao = new SettingsDaoImpl(this);
                }

                return this.settingsDao;
            }
        }
    }
}
