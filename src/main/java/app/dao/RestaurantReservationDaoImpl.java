/*
 * Stores and reads RestaurantReservation objects in the restaurantReservations table through SQL
 * text held in anonymous subclasses built once in the constructor. Each write adapter supplies its
 * statement in e() and maps one reservation onto the ? placeholders in i(), binding fields by
 * position in the exact order of the column list. The insert list and the update SET lists share
 * the same sixteen-column order. The write methods wrap their adapter call between __db.e() and
 * __db.E(), with __db.j() in finally. getAll walks a cursor over SELECT * and rebuilds each object
 * field by field, with the emails list passing through one shared converter in both directions and
 * isSearched stored as an int.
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
import com.velverel.playbytr.reservations.entity.RestaurantReservation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RestaurantReservationDaoImpl implements RestaurantReservationDao {
    /**
     * The constructor passes this same instance to every adapter and prepared statement, so all of
     * them and the DAO methods act on one shared object.
     */
    private final s_2 __db;
    private final k_2 __insertionAdapterOfDResSlot;
    /**
     * One converter instance serves the insert, update and replace bindings and getAll, so the
     * String written for emails and the list read back go through the same object.
     */
    private final CommaSeparatedStringListConverter __commaSeparatedStringListConverter = new CommaSeparatedStringListConverter();
    private final j_2 __deleteAdapterOfDResSlot;
    private final j_2 __updateAdapterOfDResSlot;
    /**
     * update() runs its write through this UPDATE OR REPLACE adapter.
     */
    private final j_2 __replaceAdapterOfDResSlot;
    private final A_2 __preparedStmtOfDeleteAll;
    private final A_2 __preparedStmtOfDeleteNotSearched;

    public RestaurantReservationDaoImpl(s_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfDResSlot = new k_2(__db) {
            @Override
            protected String e() {
                // The sixteen placeholders match the column list one to one, with partySize at ?1
                // and isSearched at ?16, so bindInsert must use indexes 1 to 16 in this same
                // order. Under SQLite's INSERT OR REPLACE, a new row that collides with an
                // existing one on a unique or primary key makes SQLite delete the old row first.
                // Inserting the same reservation again therefore overwrites the row instead of
                // failing.
                return "INSERT OR REPLACE INTO `restaurantReservations` (`partySize`,`reservationTimestamp`,`reservationVenue`,`comment`,`openTableId`,`phone`,`id`,`confirmationCode`,`status`,`propertyCode`,`adults`,`children`,`guestLastName`,`guestFirstName`,`emails`,`isSearched`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                // Values arrive as Object, and anything other than a RestaurantReservation makes
                // this cast throw ClassCastException.
                bindInsert(statement, (RestaurantReservation) value);
            }

            protected void bindInsert(i2.k_2 statement,
                                      RestaurantReservation value) {
                // partySize is an int, so it always goes through v0 with no null branch.
                statement.v0(1, value.getPartySize());
                // Each nullable text field at indexes 2 to 6 checks its getter first. Null takes
                // the L0 branch and any other value goes to p0 at the same index, so the later
                // indexes never shift.
                if (value.getReservationTimestamp() == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, value.getReservationTimestamp());
                }
                if (value.getReservationVenue() == null) {
                    statement.L0(3);
                } else {
                    statement.p0(3, value.getReservationVenue());
                }
                if (value.getComment() == null) {
                    statement.L0(4);
                } else {
                    statement.p0(4, value.getComment());
                }
                if (value.getOpenTableId() == null) {
                    statement.L0(5);
                } else {
                    statement.p0(5, value.getOpenTableId());
                }
                if (value.getPhone() == null) {
                    statement.L0(6);
                } else {
                    statement.p0(6, value.getPhone());
                }
                // Indexes 7 to 14 have no null check. Each getter value goes straight to p0 or v0
                // in the order id, confirmationCode, status, propertyCode, adults, children,
                // guestLastName, guestFirstName.
                statement.p0(7, value.getId());
                statement.p0(8, value.getConfirmationCode());
                statement.p0(9, value.getStatus());
                statement.p0(10, value.getPropertyCode());
                statement.v0(11, value.getAdults());
                statement.v0(12, value.getChildren());
                statement.p0(13, value.getGuestLastName());
                statement.p0(14, value.getGuestFirstName());
                // The converter's fromList turns the emails list into one String before binding,
                // and a null result sends column 15 down the L0 branch.
                final String _tmp = __commaSeparatedStringListConverter.fromList(value.getEmails());
                if (_tmp == null) {
                    statement.L0(15);
                } else {
                    statement.p0(15, _tmp);
                }
                // isSearched is stored as an int, with true bound as 1 and false as 0. The
                // isSearched = 0 delete statement and the nonzero check in getAll both depend on
                // this encoding.
                final int _tmp_1 = value.isSearched() ? 1 : 0;
                statement.v0(16, _tmp_1);
            }
        };
        this.__deleteAdapterOfDResSlot = new j_2(__db) {
            @Override
            protected String e() {
                // Only the id is bound, so the delete matches rows by id alone and ignores every
                // other field of the passed object.
                return "DELETE FROM `restaurantReservations` WHERE `id` = ?";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                bindDelete(statement, (RestaurantReservation) value);
            }

            protected void bindDelete(i2.k_2 statement,
                                      RestaurantReservation value) {
                statement.p0(1, value.getId());
            }
        };
        this.__updateAdapterOfDResSlot = new j_2(__db) {
            @Override
            protected String e() {
                // With UPDATE OR ABORT, a constraint violation stops the statement and backs out
                // its changes. Of the 17 placeholders, the first 16 are the SET columns in insert
                // order and the 17th is the WHERE id.
                return "UPDATE OR ABORT `restaurantReservations` SET `partySize` = ?,`reservationTimestamp` = ?,`reservationVenue` = ?,`comment` = ?,`openTableId` = ?,`phone` = ?,`id` = ?,`confirmationCode` = ?,`status` = ?,`propertyCode` = ?,`adults` = ?,`children` = ?,`guestLastName` = ?,`guestFirstName` = ?,`emails` = ?,`isSearched` = ? WHERE `id` = ?";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                bindUpdate(statement, (RestaurantReservation) value);
            }

            protected void bindUpdate(i2.k_2 statement,
                                      RestaurantReservation value) {
                String _tmp;
                // Indexes 1 to 16 repeat the bindInsert mapping exactly; only the extra WHERE
                // parameter at 17 differs.
                statement.v0(1, value.getPartySize());
                if (value.getReservationTimestamp() == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, value.getReservationTimestamp());
                }
                if (value.getReservationVenue() == null) {
                    statement.L0(3);
                } else {
                    statement.p0(3, value.getReservationVenue());
                }
                if (value.getComment() == null) {
                    statement.L0(4);
                } else {
                    statement.p0(4, value.getComment());
                }
                if (value.getOpenTableId() == null) {
                    statement.L0(5);
                } else {
                    statement.p0(5, value.getOpenTableId());
                }
                if (value.getPhone() == null) {
                    statement.L0(6);
                } else {
                    statement.p0(6, value.getPhone());
                }
                statement.p0(7, value.getId());
                statement.p0(8, value.getConfirmationCode());
                statement.p0(9, value.getStatus());
                statement.p0(10, value.getPropertyCode());
                statement.v0(11, value.getAdults());
                statement.v0(12, value.getChildren());
                statement.p0(13, value.getGuestLastName());
                statement.p0(14, value.getGuestFirstName());
                _tmp = __commaSeparatedStringListConverter.fromList(value.getEmails());
                if (_tmp == null) {
                    statement.L0(15);
                } else {
                    statement.p0(15, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.isSearched() ? 1 : 0;
                statement.v0(16, _tmp_1);
                // Index 17 fills WHERE id = ?, while index 7 writes the same id into the SET list,
                // so the row keeps its id. For example, an object with id "R1" binds "R1" at both
                // 7 and 17, and the row with id R1 is rewritten in place.
                statement.p0(17, value.getId());
            }
        };
        this.__replaceAdapterOfDResSlot = new j_2(__db) {
            @Override
            protected String e() {
                // This statement has the same SET list and WHERE clause as the UPDATE OR ABORT
                // text. With UPDATE OR REPLACE, however, new values that collide with another row
                // on a unique constraint make SQLite delete that other row instead of failing.
                return "UPDATE OR REPLACE `restaurantReservations` SET `partySize` = ?,`reservationTimestamp` = ?,`reservationVenue` = ?,`comment` = ?,`openTableId` = ?,`phone` = ?,`id` = ?,`confirmationCode` = ?,`status` = ?,`propertyCode` = ?,`adults` = ?,`children` = ?,`guestLastName` = ?,`guestFirstName` = ?,`emails` = ?,`isSearched` = ? WHERE `id` = ?";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                bindReplace(statement, (RestaurantReservation) value);
            }

            protected void bindReplace(i2.k_2 statement,
                                       RestaurantReservation value) {
                String _tmp;
                statement.v0(1, value.getPartySize());
                if (value.getReservationTimestamp() == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, value.getReservationTimestamp());
                }
                if (value.getReservationVenue() == null) {
                    statement.L0(3);
                } else {
                    statement.p0(3, value.getReservationVenue());
                }
                if (value.getComment() == null) {
                    statement.L0(4);
                } else {
                    statement.p0(4, value.getComment());
                }
                if (value.getOpenTableId() == null) {
                    statement.L0(5);
                } else {
                    statement.p0(5, value.getOpenTableId());
                }
                if (value.getPhone() == null) {
                    statement.L0(6);
                } else {
                    statement.p0(6, value.getPhone());
                }
                statement.p0(7, value.getId());
                statement.p0(8, value.getConfirmationCode());
                statement.p0(9, value.getStatus());
                statement.p0(10, value.getPropertyCode());
                statement.v0(11, value.getAdults());
                statement.v0(12, value.getChildren());
                statement.p0(13, value.getGuestLastName());
                statement.p0(14, value.getGuestFirstName());
                _tmp = __commaSeparatedStringListConverter.fromList(value.getEmails());
                if (_tmp == null) {
                    statement.L0(15);
                } else {
                    statement.p0(15, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.isSearched() ? 1 : 0;
                statement.v0(16, _tmp_1);
                // As in bindUpdate, index 17 binds the WHERE id and must come after the sixteen
                // SET values.
                statement.p0(17, value.getId());
            }
        };
        // This text deletes only rows stored with isSearched false, because the bindings write 0
        // for false and 1 for true.
        this.__preparedStmtOfDeleteNotSearched = new A_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE from restaurantReservations where isSearched = 0";
                return _query;
            }
        };

        this.__preparedStmtOfDeleteAll = new A_2(__db) {
            @Override
            public String e() {
                // The text is fixed and has no parameters, so the statement that deleteAll obtains
                // needs no binding before y().
                final String _query = "DELETE from restaurantReservations";
                return _query;
            }
        };
    }

    /**
     * This returns the shared immutable Collections.EMPTY_LIST as a raw List, and calling add or
     * remove on it throws UnsupportedOperationException. getAll never returns this list; an empty
     * table yields a new empty ArrayList instead.
     */
    public static List getEmptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insert(final RestaurantReservation dreslot) {
        // __db.d() runs before the bracket. The k call sits between e() and E(), with j() in
        // finally, so E() is reached only when k returns normally and j() runs on both success and
        // exception.
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfDResSlot.k(dreslot);
            __db.E();
        } finally {
            __db.j();
        }
    }

    @Override
    public void insertAll(final List dreslots) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfDResSlot.j(dreslots);
            __db.E();
        } finally {
            __db.j();
        }
    }

    @Override
    public List getAll() {
        // The query has no ORDER BY, so the list follows whatever row order SQLite returns.
        final String _sql = "SELECT * FROM restaurantReservations";
        final v_2 _statement = v_2.h(_sql, 0);
        __db.d();
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
            // Each column index is looked up by name once before the loop and reused for every
            // row, so the loop reads by position only.
            final int _cursorIndexOfPartySize = a_2.d(_cursor, "partySize");
            final int _cursorIndexOfReservationTimestamp = a_2.d(_cursor, "reservationTimestamp");
            final int _cursorIndexOfReservationVenue = a_2.d(_cursor, "reservationVenue");
            final int _cursorIndexOfComment = a_2.d(_cursor, "comment");
            final int _cursorIndexOfOpenTableId = a_2.d(_cursor, "openTableId");
            final int _cursorIndexOfPhone = a_2.d(_cursor, "phone");
            final int _cursorIndexOfId = a_2.d(_cursor, "id");
            final int _cursorIndexOfConfirmationCode = a_2.d(_cursor, "confirmationCode");
            final int _cursorIndexOfStatus = a_2.d(_cursor, "status");
            final int _cursorIndexOfPropertyCode = a_2.d(_cursor, "propertyCode");
            final int _cursorIndexOfAdults = a_2.d(_cursor, "adults");
            final int _cursorIndexOfChildren = a_2.d(_cursor, "children");
            final int _cursorIndexOfGuestLastName = a_2.d(_cursor, "guestLastName");
            final int _cursorIndexOfGuestFirstName = a_2.d(_cursor, "guestFirstName");
            final int _cursorIndexOfEmails = a_2.d(_cursor, "emails");
            final int _cursorIndexOfIsSearched = a_2.d(_cursor, "isSearched");
            // getCount sets the ArrayList's initial capacity, and an empty table yields an empty,
            // mutable list.
            final List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RestaurantReservation _item = new RestaurantReservation();
                final int _tmpPartySize;
                _tmpPartySize = _cursor.getInt(_cursorIndexOfPartySize);
                _item.setPartySize(_tmpPartySize);
                final String _tmpReservationTimestamp;
                // Nullable text columns are checked with isNull before getString, so a NULL column
                // explicitly sets the field to null.
                if (_cursor.isNull(_cursorIndexOfReservationTimestamp)) {
                    _tmpReservationTimestamp = null;
                } else {
                    _tmpReservationTimestamp = _cursor.getString(_cursorIndexOfReservationTimestamp);
                }
                _item.setReservationTimestamp(_tmpReservationTimestamp);
                final String _tmpReservationVenue;
                if (_cursor.isNull(_cursorIndexOfReservationVenue)) {
                    _tmpReservationVenue = null;
                } else {
                    _tmpReservationVenue = _cursor.getString(_cursorIndexOfReservationVenue);
                }
                _item.setReservationVenue(_tmpReservationVenue);
                final String _tmpComment;
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _tmpComment = null;
                } else {
                    _tmpComment = _cursor.getString(_cursorIndexOfComment);
                }
                _item.setComment(_tmpComment);
                final String _tmpOpenTableId;
                if (_cursor.isNull(_cursorIndexOfOpenTableId)) {
                    _tmpOpenTableId = null;
                } else {
                    _tmpOpenTableId = _cursor.getString(_cursorIndexOfOpenTableId);
                }
                _item.setOpenTableId(_tmpOpenTableId);
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                _item.setPhone(_tmpPhone);
                // id, confirmationCode, status, propertyCode and the two name columns are read
                // with getString and no isNull check. This mirrors the write side, where these
                // fields have no null branch.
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
                final String _tmp;
                // toList receives null when the emails column is NULL and the stored String
                // otherwise, reversing fromList in the bindings.
                if (_cursor.isNull(_cursorIndexOfEmails)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfEmails);
                }
                _item.setEmails(__commaSeparatedStringListConverter.toList(_tmp));
                final boolean _tmpIsSearched;
                final int _tmp_1;
                // Any nonzero int reads as true, so the 1 written for true and the 0 written for
                // false come back unchanged.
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

    // Removes every row of the table.
    @Override
    public void deleteAll() {
        // The statement from b() is handed back through h in the outer finally, so it is returned
        // even if e(), y() or j() throws. The inner try keeps the e()/E()/j() bracket around the
        // single y() call, and E() is reached only when y() completes.
        __db.d();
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
    public void update(final RestaurantReservation dreslot) {
        // This goes through the UPDATE OR REPLACE adapter inside the same e()/E()/j() bracket as
        // insert. A reservation whose id matches no row changes nothing.
        __db.d();
        __db.e();
        try {
            __replaceAdapterOfDResSlot.j(dreslot);
            __db.E();
        } finally {
            __db.j();
        }
    }

    @Override
    public void delete(final RestaurantReservation dreslot) {
        // The delete adapter binds only the id and runs inside the same e()/E()/j() bracket as the
        // other writes. An id with no matching row deletes nothing.
        __db.d();
        __db.e();
        try {
            __deleteAdapterOfDResSlot.j(dreslot);
            __db.E();
        } finally {
            __db.j();
        }
    }

}
