/*
 * Stores and reads ShowReservation objects in the showReservations table. The constructor builds
 * an insert adapter, a delete-by-id adapter, an update adapter and a delete-all statement, each of
 * which supplies its SQL in e(). The insert and update bindings map one object onto eighteen
 * columns in the same positional order. insertAll and deleteAll place their statement between
 * __db.e() and __db.E(), with __db.j() in finally, and getAll rebuilds objects from a cursor over
 * SELECT *. The emails list is kept in the column named email through one shared converter, and
 * isSearched is stored as 1 or 0.
 */
package app.dao;

import android.database.Cursor;

import c2.A_2;
import c2.j_2;
import c2.k_2;
import c2.s_2;
import c2.v_2;

import e2.a_2;
import e2.b_2;

import com.velverel.playbytr.dataobjects.CommaSeparatedStringListConverter;
import com.velverel.playbytr.reservations.entity.ShowReservation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShowReservationDaoImpl implements ShowReservationDao {
    /**
     * This one instance is shared by every adapter, the delete-all statement and the three DAO
     * methods.
     */
    private final s_2 __db;
    private final k_2 __insertionAdapterOfDShowView;
    /**
     * One converter serves both the bindings and getAll, so emails are written and read back
     * through the same object.
     */
    private final CommaSeparatedStringListConverter __commaSeparatedStringListConverter = new CommaSeparatedStringListConverter();
    private final j_2 __deleteAdapterOfDShowView;
    private final j_2 __updateAdapterOfDShowView;
    private final A_2 __preparedStmtOfDeleteAll;

    public ShowReservationDaoImpl(s_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfDShowView = new k_2(__db) {
            @Override
            protected String e() {
                // The eighteen placeholders map one to one onto the column list, from
                // lastUpdatedDate at ?1 to isSearched at ?18. Under INSERT OR REPLACE, SQLite
                // deletes any existing row that collides on a unique or primary key before writing
                // the new one, so re-inserting a reservation overwrites it.
                return "INSERT OR REPLACE INTO `showReservations` (`lastUpdatedDate`,`cancelledDate`,`eventName`,`description`,`eventID`,`eventDate`,`winetID`,`email`,`cQImageRef`,`id`,`confirmationCode`,`status`,`propertyCode`,`adults`,`children`,`guestLastName`,`guestFirstName`,`isSearched`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                // Values arrive as Object, and anything other than a ShowReservation makes this
                // cast throw ClassCastException.
                bindInsert(statement, (ShowReservation) value);
            }

            protected void bindInsert(i2.k_2 statement,
                                      ShowReservation value) {
                // The text fields at indexes 1 to 7 and 9 are null-checked. Null goes to L0 and
                // any other value goes to p0 at the same index, so the later indexes never shift.
                if (value.getLastUpdatedDate() == null) {
                    statement.L0(1);
                } else {
                    statement.p0(1, value.getLastUpdatedDate());
                }
                if (value.getCancelledDate() == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, value.getCancelledDate());
                }
                if (value.getEventName() == null) {
                    statement.L0(3);
                } else {
                    statement.p0(3, value.getEventName());
                }
                if (value.getDescription() == null) {
                    statement.L0(4);
                } else {
                    statement.p0(4, value.getDescription());
                }
                if (value.getEventID() == null) {
                    statement.L0(5);
                } else {
                    statement.p0(5, value.getEventID());
                }
                if (value.getEventDate() == null) {
                    statement.L0(6);
                } else {
                    statement.p0(6, value.getEventDate());
                }
                if (value.getWinetID() == null) {
                    statement.L0(7);
                } else {
                    statement.p0(7, value.getWinetID());
                }
                // fromList turns the emails list into one String, which is bound at index 8, the
                // column named email. A null result takes the L0 branch.
                final String _tmp = __commaSeparatedStringListConverter.fromList(value.getEmails());
                if (_tmp == null) {
                    statement.L0(8);
                } else {
                    statement.p0(8, _tmp);
                }
                if (value.getCQImageRef() == null) {
                    statement.L0(9);
                } else {
                    statement.p0(9, value.getCQImageRef());
                }
                // Indexes 10 to 17 are bound with no null check, in the order id,
                // confirmationCode, status, propertyCode, adults, children, guestLastName,
                // guestFirstName.
                statement.p0(10, value.getId());
                statement.p0(11, value.getConfirmationCode());
                statement.p0(12, value.getStatus());
                statement.p0(13, value.getPropertyCode());
                statement.v0(14, value.getAdults());
                statement.v0(15, value.getChildren());
                statement.p0(16, value.getGuestLastName());
                statement.p0(17, value.getGuestFirstName());
                // isSearched is stored as 1 for true and 0 for false, and getAll reads any nonzero
                // value back as true.
                final int _tmp_1 = value.isSearched() ? 1 : 0;
                statement.v0(18, _tmp_1);
            }
        };
        this.__deleteAdapterOfDShowView = new j_2(__db) {
            @Override
            protected String e() {
                return "DELETE FROM `showReservations` WHERE `id` = ?";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                bindDelete(statement, (ShowReservation) value);
            }

            protected void bindDelete(i2.k_2 statement, ShowReservation value) {
                // The delete matches on id alone, so no other field of the object is bound.
                statement.p0(1, value.getId());
            }
        };
        this.__updateAdapterOfDShowView = new j_2(__db) {
            @Override
            protected String e() {
                // With UPDATE OR ABORT, a constraint violation stops the statement and backs out
                // its changes. Of the nineteen placeholders, the first eighteen are the SET
                // columns in insert order and the 19th is the WHERE id.
                return "UPDATE OR ABORT `showReservations` SET `lastUpdatedDate` = ?,`cancelledDate` = ?,`eventName` = ?,`description` = ?,`eventID` = ?,`eventDate` = ?,`winetID` = ?,`email` = ?,`cQImageRef` = ?,`id` = ?,`confirmationCode` = ?,`status` = ?,`propertyCode` = ?,`adults` = ?,`children` = ?,`guestLastName` = ?,`guestFirstName` = ?,`isSearched` = ? WHERE `id` = ?";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                bindUpdate(statement, (ShowReservation) value);
            }

            protected void bindUpdate(i2.k_2 statement,
                                      ShowReservation value) {
                String _tmp;
                // Indexes 1 to 18 follow the bindInsert mapping exactly. A new column must
                // therefore go at the same position in both bindings and in both SQL texts.
                if (value.getLastUpdatedDate() == null) {
                    statement.L0(1);
                } else {
                    statement.p0(1, value.getLastUpdatedDate());
                }
                if (value.getCancelledDate() == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, value.getCancelledDate());
                }
                if (value.getEventName() == null) {
                    statement.L0(3);
                } else {
                    statement.p0(3, value.getEventName());
                }
                if (value.getDescription() == null) {
                    statement.L0(4);
                } else {
                    statement.p0(4, value.getDescription());
                }
                if (value.getEventID() == null) {
                    statement.L0(5);
                } else {
                    statement.p0(5, value.getEventID());
                }
                if (value.getEventDate() == null) {
                    statement.L0(6);
                } else {
                    statement.p0(6, value.getEventDate());
                }
                if (value.getWinetID() == null) {
                    statement.L0(7);
                } else {
                    statement.p0(7, value.getWinetID());
                }
                _tmp = __commaSeparatedStringListConverter.fromList(value.getEmails());
                if (_tmp == null) {
                    statement.L0(8);
                } else {
                    statement.p0(8, _tmp);
                }
                if (value.getCQImageRef() == null) {
                    statement.L0(9);
                } else {
                    statement.p0(9, value.getCQImageRef());
                }
                statement.p0(10, value.getId());
                statement.p0(11, value.getConfirmationCode());
                statement.p0(12, value.getStatus());
                statement.p0(13, value.getPropertyCode());
                statement.v0(14, value.getAdults());
                statement.v0(15, value.getChildren());
                statement.p0(16, value.getGuestLastName());
                statement.p0(17, value.getGuestFirstName());
                final int _tmp_1;
                _tmp_1 = value.isSearched() ? 1 : 0;
                statement.v0(18, _tmp_1);
                // Index 19 fills WHERE id = ?, while index 10 writes the same id into the SET
                // list. For example, an object with id "S1" binds "S1" at both 10 and 19, so the
                // row with id S1 is rewritten and keeps its id.
                statement.p0(19, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new A_2(__db) {
            @Override
            public String e() {
                // The text is fixed and has no parameters, so deleteAll runs it without any
                // binding.
                final String _query = "DELETE from showReservations";
                return _query;
            }
        };
    }

    /**
     * This returns the shared immutable Collections.EMPTY_LIST, and calling add or remove on it
     * throws UnsupportedOperationException. getAll does not use it and returns a new ArrayList
     * even for an empty table.
     */
    public static List getEmptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void deleteAll() {
        __db.d();
        // The statement from b() is returned through h in the outer finally, so it is handed back
        // even if e(), y() or j() throws. E() is reached only when y() completes.
        final i2.k_2 _stmt = __preparedStmtOfDeleteAll.b();
        try {
            __db.e();
            try {
                _stmt.y();
                __db.E();
            } finally {
                __db.j();
            }
        } finally {
            __preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    @Override
    public void insertAll(final List dresViews) {
        __db.d();
        // The whole list goes to one j call inside a single e()/E() bracket. j() in finally runs
        // whether the write completes or throws.
        __db.e();
        try {
            __insertionAdapterOfDShowView.j(dresViews);
            __db.E();
        } finally {
            __db.j();
        }
    }

    @Override
    public List getAll() {
        // The query has no ORDER BY, so the list order is whatever order SQLite yields the rows
        // in.
        final String _sql = "SELECT * FROM showReservations";
        final v_2 _statement = v_2.h(_sql, 0);
        __db.d();
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
            // Each index is resolved by column name once before the loop and then reused for every
            // row.
            final int _cursorIndexOfLastUpdatedDate = a_2.d(_cursor, "lastUpdatedDate");
            final int _cursorIndexOfCancelledDate = a_2.d(_cursor, "cancelledDate");
            final int _cursorIndexOfEventName = a_2.d(_cursor, "eventName");
            final int _cursorIndexOfDescription = a_2.d(_cursor, "description");
            final int _cursorIndexOfEventID = a_2.d(_cursor, "eventID");
            final int _cursorIndexOfEventDate = a_2.d(_cursor, "eventDate");
            final int _cursorIndexOfWinetID = a_2.d(_cursor, "winetID");
            // The emails field lives in the column named email, so the name looked up here is
            // email even though the variable says Emails.
            final int _cursorIndexOfEmails = a_2.d(_cursor, "email");
            final int _cursorIndexOfCQImageRef = a_2.d(_cursor, "cQImageRef");
            final int _cursorIndexOfId = a_2.d(_cursor, "id");
            final int _cursorIndexOfConfirmationCode = a_2.d(_cursor, "confirmationCode");
            final int _cursorIndexOfStatus = a_2.d(_cursor, "status");
            final int _cursorIndexOfPropertyCode = a_2.d(_cursor, "propertyCode");
            final int _cursorIndexOfAdults = a_2.d(_cursor, "adults");
            final int _cursorIndexOfChildren = a_2.d(_cursor, "children");
            final int _cursorIndexOfGuestLastName = a_2.d(_cursor, "guestLastName");
            final int _cursorIndexOfGuestFirstName = a_2.d(_cursor, "guestFirstName");
            final int _cursorIndexOfIsSearched = a_2.d(_cursor, "isSearched");
            // getCount sets the initial capacity, and an empty table returns an empty, mutable
            // ArrayList.
            final List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShowReservation _item = new ShowReservation();
                final String _tmpLastUpdatedDate;
                // Nullable text columns are checked with isNull first, so a NULL column becomes a
                // null field without going through getString.
                if (_cursor.isNull(_cursorIndexOfLastUpdatedDate)) {
                    _tmpLastUpdatedDate = null;
                } else {
                    _tmpLastUpdatedDate = _cursor.getString(_cursorIndexOfLastUpdatedDate);
                }
                _item.setLastUpdatedDate(_tmpLastUpdatedDate);
                final String _tmpCancelledDate;
                if (_cursor.isNull(_cursorIndexOfCancelledDate)) {
                    _tmpCancelledDate = null;
                } else {
                    _tmpCancelledDate = _cursor.getString(_cursorIndexOfCancelledDate);
                }
                _item.setCancelledDate(_tmpCancelledDate);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _item.setEventName(_tmpEventName);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpEventID;
                if (_cursor.isNull(_cursorIndexOfEventID)) {
                    _tmpEventID = null;
                } else {
                    _tmpEventID = _cursor.getString(_cursorIndexOfEventID);
                }
                _item.setEventID(_tmpEventID);
                final String _tmpEventDate;
                if (_cursor.isNull(_cursorIndexOfEventDate)) {
                    _tmpEventDate = null;
                } else {
                    _tmpEventDate = _cursor.getString(_cursorIndexOfEventDate);
                }
                _item.setEventDate(_tmpEventDate);
                final String _tmpWinetID;
                if (_cursor.isNull(_cursorIndexOfWinetID)) {
                    _tmpWinetID = null;
                } else {
                    _tmpWinetID = _cursor.getString(_cursorIndexOfWinetID);
                }
                _item.setWinetID(_tmpWinetID);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfEmails)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfEmails);
                }
                // toList receives null when the email column is NULL and the stored String
                // otherwise, reversing fromList in the bindings.
                _item.setEmails(__commaSeparatedStringListConverter.toList(_tmp));
                final String _tmpCQImageRef;
                if (_cursor.isNull(_cursorIndexOfCQImageRef)) {
                    _tmpCQImageRef = null;
                } else {
                    _tmpCQImageRef = _cursor.getString(_cursorIndexOfCQImageRef);
                }
                _item.setCQImageRef(_tmpCQImageRef);
                // The columns from id through guestFirstName are read without isNull checks. This
                // matches the write side, where these fields have no null branch.
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpConfirmationCode;
                _tmpConfirmationCode = _cursor.getString(_cursorIndexOfConfirmationCode);
                _item.setConfirmationCode(_tmpConfirmationCode);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpPropertyCode;
                _tmpPropertyCode = _cursor.getString(_cursorIndexOfPropertyCode);
                _item.setPropertyCode(_tmpPropertyCode);
                final int _tmpAdults;
                _tmpAdults = _cursor.getInt(_cursorIndexOfAdults);
                _item.setAdults(_tmpAdults);
                final int _tmpChildren;
                _tmpChildren = _cursor.getInt(_cursorIndexOfChildren);
                _item.setChildren(_tmpChildren);
                final String _tmpGuestLastName;
                _tmpGuestLastName = _cursor.getString(_cursorIndexOfGuestLastName);
                _item.setGuestLastName(_tmpGuestLastName);
                final String _tmpGuestFirstName;
                _tmpGuestFirstName = _cursor.getString(_cursorIndexOfGuestFirstName);
                _item.setGuestFirstName(_tmpGuestFirstName);
                final boolean _tmpIsSearched;
                final int _tmp_1;
                // Any nonzero value reads as true, so the 1 written for true gives true and the 0
                // written for false gives false.
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSearched);
                _tmpIsSearched = _tmp_1 != 0;
                _item.setSearched(_tmpIsSearched);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Because this is in finally, the cursor is closed and q() is called on the statement
            // even when reading a row throws.
            _cursor.close();
            _statement.q();
        }
    }

}
