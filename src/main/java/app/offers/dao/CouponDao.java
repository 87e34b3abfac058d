/*
 * Declares coupon storage operations, carried out by CouponDaoImpl on coupon_table: reads by offer
 * or coupon id, bulk insert, deletion by offer, and preference and status updates.
 */
package app.offers.dao;

import com.velverel.playbytr.offers.db.entity.CouponEntity;

import java.util.List;

public interface CouponDao {
    List<CouponEntity> getCouponsByOfferId(String offerId);

    void markAsViewed(String offerId);

    CouponEntity getCouponById(String couponId);

    void deleteCouponsByOfferId(String offerId);

    void insertCoupons(List<CouponEntity> coupons);

    /** Marks the coupon the guest accepted. */
    void setCouponSuccess(String couponId);
}
