/*
 * Builds a Room insert adapter that writes OCRMRewardEntity rows into ocrm_rewards_table with
 * INSERT OR REPLACE, turning the property set into JSON text and binding the other eight fields as
 * strings in column order.
 */
package app.offers.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velverel.playbytr.offers.db.entity.OCRMRewardEntity;
import com.velverel.playbytr.offers.db.typeconverters.StringSetConverter;

import java.util.Collections;
import java.util.List;

public final class OcrmRewardDaoImpl implements OcrmRewardsDao {
    /**
     * Used only by the insert binding, where toJson turns the property set into text for column 3.
     */
    private final StringSetConverter propertyListConverter = new StringSetConverter();

    private final EntityInsertionAdapter insertAdapter;

    public OcrmRewardDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // Nine placeholders match bind indexes 1 to 9 in bindOcrmReward; a conflicting row
                // is overwritten rather than rejected.
                return "INSERT OR REPLACE INTO `ocrm_rewards_table` (`id`,`category`,`propertyList`,`state`,`nature`,`title`,`description`,`extendedTitle`,`priorityCode`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object object) {
                // The adapter is raw, so each element is cast, and a non-OCRMRewardEntity element
                // throws ClassCastException.
                bindOcrmReward(statement, (OCRMRewardEntity) object);
            }

            protected void bindOcrmReward(final SupportSQLiteStatement stmt, final OCRMRewardEntity value) {
                // Only propertyList has a null branch; the other eight fields go straight to
                // bindString, so each getter must return a value.
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getCategory());
                final String tmp_propertyList = propertyListConverter.toJson(
                        value.getPropertyList());
                if (tmp_propertyList == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, tmp_propertyList);
                }
                stmt.bindString(4, value.getState());
                stmt.bindString(5, value.getNature());
                stmt.bindString(6, value.getTitle());
                stmt.bindString(7, value.getDescription());
                stmt.bindString(8, value.getExtendedTitle());
                stmt.bindString(9, value.getPriorityCode());
            }
        };
    }

    private final RoomDatabase __db;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
