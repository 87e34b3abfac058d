package app.offers.dao;

import c2.k_2;
import c2.s_2;

import com.velverel.playbytr.offers.db.entity.OCRMRewardEntity;
import com.velverel.playbytr.offers.db.typeconverters.StringSetConverter;

import java.util.Collections;
import java.util.List;

/**
 * Writes OCRMRewardEntity rows into ocrm_rewards_table. Only an insert adapter is set up here.
 */
public final class OcrmRewardDaoImpl implements AttractionsCachedTimeDao {
    private final StringSetConverter propertyListConverter = new StringSetConverter();

    private final k_2 insertAdapter;

    public OcrmRewardDaoImpl(final s_2 __db) {
        this.__db = __db;
        this.insertAdapter = new k_2(__db) {
            @Override
            protected String e() {
                // The nine placeholders are bound in order by bindOcrmReward. A conflicting row is
                // replaced as a whole.
                return "INSERT OR REPLACE INTO `ocrm_rewards_table` (`id`,`category`,`propertyList`,`state`,`nature`,`title`,`description`,`extendedTitle`,`priorityCode`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(i2.k_2 statement, Object object) {
                bindOcrmReward(statement, (OCRMRewardEntity) object);
            }

            // Only propertyList is checked for null and stored as NULL. The other eight columns
            // are bound directly, without a null check.
            protected void bindOcrmReward(final i2.k_2 stmt, final OCRMRewardEntity value) {
                stmt.p0(1, value.getId());
                stmt.p0(2, value.getCategory());
                final String tmp_propertyList = propertyListConverter.toJson2(
                        value.getPropertyList());
                if (tmp_propertyList == null) {
                    stmt.L0(3);
                } else {
                    stmt.p0(3, tmp_propertyList);
                }
                stmt.p0(4, value.getState());
                stmt.p0(5, value.getNature());
                stmt.p0(6, value.getTitle());
                stmt.p0(7, value.getDescription());
                stmt.p0(8, value.getExtendedTitle());
                stmt.p0(9, value.getPriorityCode());
            }
        };
    }

    private final s_2 __db;

    public static List requiredConverters() {
        return Collections.EMPTY_LIST;
    }
}
