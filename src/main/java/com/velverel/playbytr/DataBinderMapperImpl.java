/*
 * Maps Android layout resource ids to data binding classes for this module, using the root view's
 * tag to pick the class. A static SparseIntArray turns each known layout id into a local index
 * from 1 to 35. getDataBinder switches on that index, compares the view tag with the expected
 * "layout/<name>_0" or "layout-land/<name>_0" string and constructs the matching binding.
 * getLayoutId goes the other way, from tag to id, by reflection and the same table.
 * collectDependencies adds the data binding library's base adapters mapper, and ids outside the
 * table give null or 0.
 */
package com.velverel.playbytr;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ResourceIds;

import app.databinding.TicketRowBinding;
import app.databinding.ActionsBinding;
import app.databinding.OffersBinding;
import app.databinding.AccountBindingImpl;
import app.databinding.OffersActionBinding;
import app.databinding.ConstraintRecyclerBinding;
import app.databinding.AuthFormBinding;
import app.databinding.PermissionPromptBindingImpl;
import app.databinding.SectionedFormBindingImpl;
import app.databinding.PartnerItemBindingImpl;
import app.databinding.CarouselBindingImpl;
import app.databinding.FragmentHostBindingImpl;
import app.databinding.DetailCardBindingImpl;
import app.databinding.PromptDialogBinding;
import app.databinding.RedeemInfoBinding;
import app.databinding.ReservationCardBinding;
import app.databinding.OffersListBindingImpl;
import app.databinding.ShimmerLandCardBinding;
import app.databinding.ItemDetailBinding2;
import app.databinding.SummaryBindingImpl;
import app.databinding.RelativeRecyclerBinding;
import app.databinding.ReservationFragmentBinding;
import app.databinding.TicketActionsBinding;
import app.databinding.ReservationFormBinding;
import app.databinding.ResetPasswordBinding;
import app.databinding.DebugMenuBinding;
import app.databinding.LegalLinksBinding;
import app.databinding.ShimmerCardBinding2;
import app.databinding.SettingsFingerprintBinding;
import app.databinding.ActivityRewardsCardLandBinding;
import app.databinding.IncludeAccountFaqsSectionBinding;
import app.databinding.SignInSignUpBinding3;
import app.databinding.LandCardBinding;
import app.databinding.MainBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in the static table, which is filled once at class load, so instances hold no
 * fields of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The values 1 to 35 are local indices that must match the case labels in getDataBinder. The
     * capacity of 35 equals the number of entries.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(35);

    static {
        // Keys are resource ids and values are local indices. If two names resolved to the same
        // id, the later put would replace the earlier index, so each layout needs a distinct id
        // for its case to be reachable.
        layoutIds.put(ResourceIds.activity_barcoded_rewards_card, 1);
        layoutIds.put(ResourceIds.activity_dashboard, 2);
        layoutIds.put(ResourceIds.activity_rewards_card, 3);
        layoutIds.put(ResourceIds.dialog_offers_calendar, 4);
        layoutIds.put(ResourceIds.fragment_account, 5);
        layoutIds.put(ResourceIds.fragment_dashboard, 6);
        layoutIds.put(ResourceIds.fragment_get_started, 7);
        layoutIds.put(ResourceIds.fragment_location_pre_permissions, 8);
        layoutIds.put(ResourceIds.fragment_modify_reservation_opentable, 9);
        layoutIds.put(ResourceIds.fragment_my_reservations_list, 10);
        layoutIds.put(ResourceIds.fragment_my_rewards, 11);
        layoutIds.put(ResourceIds.fragment_notification_permission, 12);
        layoutIds.put(ResourceIds.fragment_offers_tab, 13);
        layoutIds.put(ResourceIds.fragment_trip_advisor_reviews, 14);
        layoutIds.put(ResourceIds.include_account_authenticated_top_links, 15);
        layoutIds.put(ResourceIds.include_account_authenticated_touch_id_section, 16);
        layoutIds.put(ResourceIds.include_account_debug_settings, 17);
        layoutIds.put(ResourceIds.include_account_eula_section, 18);
        layoutIds.put(ResourceIds.include_account_faqs_section, 19);
        layoutIds.put(ResourceIds.include_account_unauthenticated_sign_in, 20);
        layoutIds.put(ResourceIds.include_account_unauthenticated_top_links, 21);
        layoutIds.put(ResourceIds.item_view_all_offers_button, 22);
        layoutIds.put(ResourceIds.list_item_partners, 23);
        layoutIds.put(ResourceIds.list_item_past_reservation, 24);
        layoutIds.put(ResourceIds.list_item_redeem, 25);
        layoutIds.put(ResourceIds.list_item_reservation, 26);
        layoutIds.put(ResourceIds.list_item_ta_review, 27);
        layoutIds.put(ResourceIds.list_item_ta_review_header, 28);
        layoutIds.put(ResourceIds.reservation_found_fragment, 29);
        layoutIds.put(ResourceIds.reservation_search_fragment, 30);
        layoutIds.put(ResourceIds.settings_fingerprint, 31);
        layoutIds.put(ResourceIds.usermessage_listview_item, 32);
        // From here the ids are read from this package's R.layout instead of ResourceIds, and
        // their indices 33 to 35 continue the same numbering.
        layoutIds.put(com.velverel.playbytr.R.layout.how_to_earn_fragment, 33);
        layoutIds.put(com.velverel.playbytr.R.layout.fragment_reward_credits_history, 34);
        layoutIds.put(com.velverel.playbytr.R.layout.fragment_account_information, 35);
    }

    /**
     * Returns a new one-element list on each call, holding a new instance of the data binding
     * library's base adapters mapper as the only dependency; the capacity of 1 fits that single
     * entry.
     */
    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns a binding for a single root view, or null when layoutId is not in the table.
     * Example: activity_dashboard maps to 2, and a view tagged "layout/activity_dashboard_0"
     * yields a MainBindingImpl. Any other tag on that view throws IllegalArgumentException with
     * the received tag in the message.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and every stored index is at least 1. So
        // 0 means the layout is not handled here, and the method ends in null without reading the
        // view's tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is required only for layouts in the table; an untagged view throws
            // RuntimeException before any binding is built.
            Object tag = view.getTag();
            if (tag == null)
                throw new RuntimeException("view must have a tag");
            // Each case calls equals on the string literal, so a tag that is not a String, or
            // holds other text, fails the match and reaches the exception, whose message uses the
            // tag's toString.
            switch (localizedLayoutId) {
                // Every value stored in layoutIds has a case, so default only catches indices
                // outside 1 to 35, which end in null.
                default:
                    break;
                // Two tags are accepted here: the "layout/" tag gives LandCardBinding and the
                // "layout-land/" tag gives ShimmerLandCardBinding. Any other tag throws.
                case 1:
                    if ("layout/activity_barcoded_rewards_card_0".equals(tag))
                        return new LandCardBinding(component, view);
                    // This check is reached only after the "layout/" tag failed to match. A
                    // matching "layout-land/" tag skips the throw and falls through to the return
                    // below.
                    if (!"layout-land/activity_barcoded_rewards_card_0"
                            .equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for activity_barcoded_rewards_card is invalid. Received: "
                                        + tag);
                    return new ShimmerLandCardBinding(component, view);
                case 2:
                    if (!"layout/activity_dashboard_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for activity_dashboard is invalid. Received: " + tag);
                    return new MainBindingImpl(component, view);
                // Here the "layout-land/" tag is checked first, the reverse of case 1.
                // "layout-land/activity_rewards_card_0" gives ActivityRewardsCardLandBinding and
                // "layout/activity_rewards_card_0" gives ShimmerCardBinding2; anything else
                // throws.
                case 3:
                    if ("layout-land/activity_rewards_card_0".equals(tag))
                        return new ActivityRewardsCardLandBinding(component, view);
                    if (!"layout/activity_rewards_card_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for activity_rewards_card is invalid. Received: " + tag);
                    return new ShimmerCardBinding2(component, view);
                // From this case through case 35, each layout accepts exactly one tag of the form
                // "layout/<name>_0", where the name matches the layout stored under the same index
                // in the static table.
                case 4:
                    if (!"layout/dialog_offers_calendar_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for dialog_offers_calendar is invalid. Received: " + tag);
                    return new OffersBinding(component, view);
                case 5:
                    if (!"layout/fragment_account_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_account is invalid. Received: " + tag);
                    return new AccountBindingImpl(component, view);
                case 6:
                    if (!"layout/fragment_dashboard_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_dashboard is invalid. Received: " + tag);
                    return new ConstraintRecyclerBinding(component, view);
                case 7:
                    if (!"layout/fragment_get_started_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_get_started is invalid. Received: " + tag);
                    return new AuthFormBinding(component, view);
                // The expected tag and the class built depend only on the index. Renumbering
                // entries in the static table without changing these cases to match would send a
                // layout to the wrong case, whose tag check would then throw.
                case 8:
                    if (!"layout/fragment_location_pre_permissions_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_location_pre_permissions is invalid. Received: "
                                        + tag);
                    return new PermissionPromptBindingImpl(component, view);
                case 9:
                    if (!"layout/fragment_modify_reservation_opentable_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_modify_reservation_opentable is invalid. Received: "
                                        + tag);
                    return new SectionedFormBindingImpl(component, view);
                case 10:
                    if (!"layout/fragment_my_reservations_list_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_my_reservations_list is invalid. Received: "
                                        + tag);
                    return new CarouselBindingImpl(component, view);
                case 11:
                    if (!"layout/fragment_my_rewards_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_my_rewards is invalid. Received: " + tag);
                    return new FragmentHostBindingImpl(component, view);
                case 12:
                    if (!"layout/fragment_notification_permission_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_notification_permission is invalid. Received: "
                                        + tag);
                    return new PromptDialogBinding(component, view);
                case 13:
                    if (!"layout/fragment_offers_tab_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_offers_tab is invalid. Received: " + tag);
                    return new OffersListBindingImpl(component, view);
                case 14:
                    if (!"layout/fragment_trip_advisor_reviews_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_trip_advisor_reviews is invalid. Received: "
                                        + tag);
                    return new RelativeRecyclerBinding(component, view);
                case 15:
                    if (!"layout/include_account_authenticated_top_links_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for include_account_authenticated_top_links is invalid. Received: "
                                        + tag);
                    return new TicketActionsBinding(component, view);
                case 16:
                    if (!"layout/include_account_authenticated_touch_id_section_0"
                            .equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for include_account_authenticated_touch_id_section is invalid. Received: "
                                        + tag);
                    return new ResetPasswordBinding(component, view);
                case 17:
                    if (!"layout/include_account_debug_settings_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for include_account_debug_settings is invalid. Received: "
                                        + tag);
                    return new DebugMenuBinding(component, view);
                case 18:
                    if (!"layout/include_account_eula_section_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for include_account_eula_section is invalid. Received: "
                                        + tag);
                    return new LegalLinksBinding(component, view);
                case 19:
                    if (!"layout/include_account_faqs_section_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for include_account_faqs_section is invalid. Received: "
                                        + tag);
                    return new IncludeAccountFaqsSectionBinding(component, view);
                case 20:
                    if (!"layout/include_account_unauthenticated_sign_in_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for include_account_unauthenticated_sign_in is invalid. Received: "
                                        + tag);
                    return new SignInSignUpBinding3(component, view);
                case 21:
                    if (!"layout/include_account_unauthenticated_top_links_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for include_account_unauthenticated_top_links is invalid. Received: "
                                        + tag);
                    return new ActionsBinding(component, view);
                case 22:
                    if (!"layout/item_view_all_offers_button_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for item_view_all_offers_button is invalid. Received: "
                                        + tag);
                    return new OffersActionBinding(component, view);
                case 23:
                    if (!"layout/list_item_partners_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for list_item_partners is invalid. Received: " + tag);
                    return new PartnerItemBindingImpl(component, view);
                case 24:
                    if (!"layout/list_item_past_reservation_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for list_item_past_reservation is invalid. Received: "
                                        + tag);
                    return new DetailCardBindingImpl(component, view);
                case 25:
                    if (!"layout/list_item_redeem_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for list_item_redeem is invalid. Received: " + tag);
                    return new RedeemInfoBinding(component, view);
                case 26:
                    if (!"layout/list_item_reservation_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for list_item_reservation is invalid. Received: " + tag);
                    return new ReservationCardBinding(component, view);
                case 27:
                    if (!"layout/list_item_ta_review_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for list_item_ta_review is invalid. Received: " + tag);
                    return new ItemDetailBinding2(component, view);
                case 28:
                    if (!"layout/list_item_ta_review_header_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for list_item_ta_review_header is invalid. Received: "
                                        + tag);
                    return new SummaryBindingImpl(component, view);
                case 29:
                    if (!"layout/reservation_found_fragment_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for reservation_found_fragment is invalid. Received: "
                                        + tag);
                    return new ReservationFragmentBinding(component, view);
                case 30:
                    if (!"layout/reservation_search_fragment_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for reservation_search_fragment is invalid. Received: "
                                        + tag);
                    return new ReservationFormBinding(component, view);
                case 31:
                    if (!"layout/settings_fingerprint_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for settings_fingerprint is invalid. Received: " + tag);
                    return new SettingsFingerprintBinding(component, view);
                case 32:
                    if (!"layout/usermessage_listview_item_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for usermessage_listview_item is invalid. Received: " + tag);
                    return new TicketRowBinding(component, view);
                // Cases 33 to 35 build classes written with a bindings or databinding package
                // prefix instead of an import. They match the three layouts read from R.layout in
                // the static block.
                case 33:
                    if (!"layout/how_to_earn_fragment_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for how_to_earn_fragment is invalid. Received: " + tag);
                    return new bindings.HowToEarnBinding(component, view);
                case 34:
                    if (!"layout/fragment_reward_credits_history_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_reward_credits_history is invalid. Received: " + tag);
                    return new databinding.FragmentRewardCreditsHistoryBinding(component, view);
                case 35:
                    if (!"layout/fragment_account_information_0".equals(tag))
                        throw new IllegalArgumentException(
                                "The tag for fragment_account_information is invalid. Received: " + tag);
                    return new databinding.FragmentAccountInformationBinding(component, view);
            }
        }
        // Reached for layouts not in the table and through the default branch; every numbered case
        // returns or throws before this line.
        return null;
    }

    /**
     * Multi-root variant: for a layout in the table it throws RuntimeException when the first view
     * has no tag, and otherwise returns null. A null or empty array skips the check, and only
     * views[0] has its tag read.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0
                && views[0].getTag() == null)
            throw new RuntimeException("view must have a tag");
        return null;
    }

    /**
     * Turns a layout tag such as "layout/fragment_account_0" or "layout-land/..._0" into the
     * layout's resource id, or 0 when the tag names no layout of this module.
     */
    @Override
    public int getLayoutId(String tag) {
        // Any tag that is null, lacks the "layout" prefix, has no '/', or lacks the "_0" suffix
        // gives 0. Since the tag ends in "_0", the first '/' is at least three characters from the
        // end, so the substring below never has its start past its end.
        if (tag == null || !tag.startsWith("layout") || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
            return 0;
        }
        // Takes the text between the first '/' and the "_0" suffix. Example:
        // "layout-land/activity_rewards_card_0" has '/' at index 11, so the name runs from index
        // 12 to length minus 2, giving "activity_rewards_card". "layout/_0" gives an empty name.
        String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        try {
            // Reads the static int field of that name from this package's R.layout. A missing name
            // throws NoSuchFieldException, which is a ReflectiveOperationException and is caught
            // below.
            int layoutId = R.layout.class.getField(name).getInt(null);
            // A field can exist in R.layout without being in the table, so the id is returned only
            // when the table maps it to an index above 0. The "layout/" and "layout-land/" tags of
            // one layout resolve to the same name and so the same id.
            return layoutIds.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // Every reflective failure ends in 0, the same result as a malformed or unknown tag.
            return 0;
        }
    }

    /**
     * The app's layouts bind their variables by number only (there is no BR name table in this
     * build), so no id has a name here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Null comes back for every id, including 0.
        return null;
    }
}
