/*
 * Shows the details screen for one offer. onCreate reads the offer id, coupon id and the
 * choice-offer and deep-link flags from the launching intent, asks OfferViewModel to load the
 * offer, and then renders whatever the view model's LiveData streams emit. User actions are
 * forwarded to the view model, and their results come back through those same streams as dialogs,
 * layout switches or an activity result. Incentive-based offers replace the plain layout with a
 * list of incentives grouped into Groupie sections. The fields offerAccepted, pendingRefresh and
 * maxScrollFraction carry state from user actions to later lifecycle callbacks: back press, resume
 * and stop.
 */
package com.velverel.playbytr.offers

import app.session.AnalyticsTracker
import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velverel.playbytr.R
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.network.IntegratedOffer
import com.velverel.playbytr.offers.db.entity.SFIncentiveEntity
import com.velverel.playbytr.offers.models.OfferDetailsDataModel
import com.velverel.playbytr.offers.models.OfferDetailsMainCTA
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.utils.EventResult
import com.squareup.picasso.Picasso
import com.xwray.groupie.Section
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import databinding.ActivityOfferDetailsBinding
import dialogs.showErrorDialog
import app.livedata.observeEvent
import items.SFIncentiveHeaderItem
import items.SFIncentiveItem
import navigation.Navigator
import app.util3.Logger as AppLogger
import app.util3.RecommendationHelper
import util.ReservationTab
import util.TextViewUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodel.OfferViewModel

/**
 * Result extra key, written both by onBackPressed after a successful accept and by
 * finishWithResult after a delete, but only for choice offers.
 */
private const val CHOICE_OFFER_RESULT_REMOVED_OR_ACCEPTED = "EXTRA_CHOICE_OFFER_REMOVED_OR_ACCEPTED"

class OfferDetailsActivity : BaseActivity() {

    /**
     * Resolved through Koin on first access, so observers and click handlers all share one
     * instance.
     */
    private val viewModel: OfferViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<OfferViewModel>()
    }
    private lateinit var binding: ActivityOfferDetailsBinding
    private var couponId: String? = null
    private var isChoiceOffer: Boolean = false
    private var offerId: String? = null
    /**
     * Set only when an accept succeeds, and read in onBackPressed to decide whether a result is
     * returned.
     */
    private var offerAccepted = false

    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Holds the sections last built by buildIncentiveSections, so applySfDetails can walk the same
     * items later; it stays null until incentives arrive.
     */
    private var sections: List<Section>? = null
    private var calendarView: View? = null
    /**
     * Deepest scroll position reached, as a fraction from 0 to 1, reported on every onStop.
     */
    private var maxScrollFraction = 0f
    /**
     * Set when a redemption starts, so the next onResume refreshes the offer exactly once.
     */
    private var pendingRefresh = false

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onPermissionsResult(permissions)
        }

    /**
     * Refreshes only for the login request code, whatever the result code is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST_CODE) viewModel.refreshOffer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfferDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        offerId = getOfferId()
        couponId = getCouponId()
        isChoiceOffer = isChoiceOfferExtra()

        // Loading starts before the observers are attached, so the first values are delivered once
        // observeViewModel registers.
        viewModel.loadOffer(offerId, couponId)

        observeViewModel(viewModel)
        setupListeners()
        setupIncentiveList()
        setupScrollListener()
        // Presence of the deep-link extra, not its value, decides whether the open is tracked.
        if (isFromDeepLink) trackScreenView()
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            viewModel.refreshOffer()
        }
    }

    /**
     * When an accept succeeded during this visit, the back press returns RESULT_OK with
     * EXTRA_OFFER_ACCEPTED, plus the choice-offer flag for choice offers. Otherwise no result is
     * set.
     */
    override fun onBackPressed() {
        if (offerAccepted) {
            val data = Intent()
            if (isChoiceOffer) {
                data.putExtra(CHOICE_OFFER_RESULT_REMOVED_OR_ACCEPTED, true)
            }
            data.putExtra("EXTRA_OFFER_ACCEPTED", true)
            setResult(RESULT_OK, data)
        }
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so leaving and returning reports the running maximum again.
        reportScreenClosed()
    }

    private fun observeViewModel(viewModel: OfferViewModel) {
        with(viewModel) {
            getOfferDetailsLiveData().observe(this@OfferDetailsActivity) { model ->
                model?.let { bindDetails(it) }
            }

            // A failed load shows an error dialog whose confirmation closes the screen.
            getSalesForceOfferLiveData().observe(this@OfferDetailsActivity) { result ->
                if (result is OpResult.Successful) {
                    applySfDetails(result.data)
                } else if (result is OpResult.Failure) {
                    showErrorDialog(
                        getString(R.string.offer_details_error_alert_primary_text),
                        getString(R.string.sea_generic_message2),
                        getString(R.string.ok),
                        result
                    ) { finish() }
                }
            }

            // A null value is treated as not saved.
            getIsSavedLiveData().observe(this@OfferDetailsActivity) { isSaved ->
                updateFavoriteState(isSaved ?: false)
            }

            getTermsLiveData().observe(this@OfferDetailsActivity) { terms ->
                showTerms(terms)
            }

            getRedeemCountLiveData().observe(this@OfferDetailsActivity) { redeemCount ->
                showRedeemCount(redeemCount)
            }

            getMainCtaLiveData().observe(this@OfferDetailsActivity) { cta ->
                cta?.let { bindMainCta(it) }
            }

            getRightButtonVisibleLiveData().observe(this@OfferDetailsActivity) { visible ->
                setRightButtonVisible(visible ?: false)
            }

            getIncentivePropertySelectionLiveData().observeEvent(this@OfferDetailsActivity) { incentive: SFIncentiveEntity ->
                chooseProperty(
                    incentive.propertyList,
                    incentive.redemptionId,
                    getAllPropertiesLiveData().value
                )
            }

            getCalendarButtonEnabledLiveData().observe(this@OfferDetailsActivity) { enabled ->
                calendarView?.isEnabled = enabled ?: false
            }

            getTrashVisibleLiveData().observe(this@OfferDetailsActivity) { trashVisible ->
                binding.offerDetailTrashLayout.visibility = if (trashVisible) View.VISIBLE else View.GONE
            }

            // The emitted value is destructured into the incentive list and the offer entity.
            // Missing lists count as zero, which hides the main CTA only when there is more than
            // one incentive and sets the right button to INVISIBLE unless there is exactly one
            // property.
            getIncentivesLiveData().observe(this@OfferDetailsActivity) { incentivesWithDetails ->
                incentivesWithDetails?.let { (incentives, offerEntity) ->
                    showSfLayout(incentives?.size ?: 0, offerEntity?.propertyList?.size ?: 0)
                    buildIncentiveSections(incentives)
                }
            }

            getInvalidInputErrorLiveData().observeEvent(this@OfferDetailsActivity) { error: Boolean ->
                if (error) onInvalidInput()
            }

            getOfferDeletedLiveData().observeEvent(this@OfferDetailsActivity) { closed: Boolean ->
                if (closed) finishWithResult()
            }

            getCalendarEventLiveData().observeEvent(this@OfferDetailsActivity) { result: EventResult<Long> ->
                handleCalendarEventResult(result)
            }

            getShowAcceptDialogLiveData().observeEvent(this@OfferDetailsActivity) { openAcceptConfirm: Boolean ->
                if (openAcceptConfirm) showAcceptConfirm()
            }

            getOfferPropertySelectionLiveData().observeEvent(this@OfferDetailsActivity) { properties: Set<String>? ->
                chooseProperty(properties, null, getAllPropertiesLiveData().value)
            }

            // On success the flag is set before the dialog is shown, so backing out afterwards
            // still reports the accept.
            getAcceptOfferLiveData().observeEvent(this@OfferDetailsActivity) { result ->
                when (result) {
                    is OpResult.Successful -> {
                        offerAccepted = true
                        result.data.let {
                            showOkAlertDialog(it.title, it.message)
                        }
                    }
                    is OpResult.Failure -> showErrorDialog(
                        getString(R.string.offer_accept_error_alert_primary_text),
                        getString(R.string.sea_generic_message2),
                        getString(R.string.ok),
                        result
                    )
                    else -> Unit
                }
            }

            getOpenHelpLiveData().observeEvent(this@OfferDetailsActivity) { _: Boolean -> openHelp() }

            getOpenUrlLiveData().observeEvent(this@OfferDetailsActivity) { link: String ->
                Navigator.openUrl(this@OfferDetailsActivity, link)
            }
        }
    }

    private fun bindDetails(model: OfferDetailsDataModel) {
        with(binding) {
            // setTextOrHide is given null for the redeem line so it starts hidden until
            // showRedeemCount supplies a value.
            TextViewUtils.setTextOrHide(offerDetailTitle, model.title)
            TextViewUtils.setTextOrHide(offerDetailExtendedTitle, model.extendedTitle)
            TextViewUtils.setTextOrHide(offerDetailValidDates, model.validDates)
            TextViewUtils.setTextOrHide(offerDetailRedeem, null)
            TextViewUtils.setTextOrHide(offerDetailProperty, model.propertyName)
            TextViewUtils.setTextOrHide(offerDetailOfferCode, model.offerCode)

            bindHowToRedeem(model)

            // A null or blank URL skips Picasso and shows the placeholder resource directly.
            // Otherwise the image is loaded at 640x360, center-cropped, with the same placeholder
            // used while loading and on error.
            model.imageUrl.takeIf { !it.isNullOrBlank() }?.let {
                Picasso.get()
                    .load(model.imageUrl)
                    .resize(640, 360)
                    .centerCrop()
                    .placeholder(model.placeholderImage)
                    .error(model.placeholderImage)
                    .into(offerDetailImage)
            } ?: run {
                offerDetailImage.setImageResource(model.placeholderImage)
            }

            // This runs after bindHowToRedeem, and for unknown sources it keeps whatever
            // visibility the terms group already has.
            termsAndConditionsViewsGroup.visibility =
                if (isTermsSectionVisible(model)) View.VISIBLE else View.GONE
        }
    }

    /**
     * The selected state doubles as the saved flag: the favorite click handler toggles from
     * isSelected, so this must run for every saved-state change.
     */
    private fun updateFavoriteState(isSaved: Boolean) {
        binding.offerDetailFavorite.isSelected = isSaved
        binding.offerDetailFavorite.contentDescription = if (isSaved) {
            binding.offerDetailFavorite.context.getString(R.string.ada_unfavorite)
        } else {
            binding.offerDetailFavorite.context.getString(R.string.ada_favorite)
        }
    }

    /**
     * The three terms views are hidden together when terms are null or blank. Non-null blank terms
     * are still linkified into the hidden body.
     */
    private fun showTerms(terms: String?) {
        ReservationTab.setViewsVisible(
            !terms.isNullOrBlank(),
            binding.offerDetailTermsDivider,
            binding.offerDetailTermsTitle,
            binding.offerDetailTermsBody
        )

        if (terms != null) {
            with(binding.offerDetailTermsBody) {
                TextViewUtils.setLinkifiedText(this, terms) { link ->
                    Navigator.openUrl(this@OfferDetailsActivity, link)
                }
            }
        }
    }

    private fun showRedeemCount(redeemCountString: String?) {
        with(binding.offerDetailRedeem) {
            TextViewUtils.setTextOrHide(this, redeemCountString)
        }
    }

    /**
     * The alternate background and text color are applied only when the text equals the
     * visit-property string. Nothing here switches them back if a later CTA has different text.
     */
    private fun bindMainCta(mainCta: OfferDetailsMainCTA) {
        with(binding.offerDetailMainCta) {
            isEnabled = mainCta.enabled
            text = mainCta.text

            if (text == getString(R.string.visit_property_for_details)) {
                background = AppCompatResources.getDrawable(context, R.drawable.offer_details_option_cta_background)
                setTextColor(
                    getColor(R.color.offer_details_option_cta_text_color)
                )
            }
        }

        // Visibility is set on the whole CTA group, not just the button. showSfLayout may later
        // hide the group again when there are several incentives.
        with(binding.offerDetailMainCtaViewsGroup) {
            visibility = if (mainCta.visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Uses GONE, while showSfLayout sets the same button to VISIBLE or INVISIBLE. Whichever stream
     * emits last decides the final state.
     */
    private fun setRightButtonVisible(visible: Boolean) {
        binding.rightButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupListeners() {
        with(binding) {
            offerDetailBack.setOnClickListener { onBackPressed() }
            // Asks for confirmation with an empty title; only the positive button deletes. Closing
            // follows from the offer-deleted stream, not from here.
            offerDetailTrashLayout.setOnClickListener {
                val title = ""
                val message = getString(R.string.delete_offer_dialog_message)
                val positiveButtonText = getString(R.string.ok)
                val negativeButtonText = getString(R.string.cancel)
                showAlertDialog(title, message, positiveButtonText, negativeButtonText, true, {
                    viewModel.deleteOffer()
                }, {})
            }
            offerDetailFavoriteLayout.setOnClickListener {
                // Requests the opposite of the current selected state; the icon itself changes
                // only when the saved stream emits.
                viewModel.setSaved(!offerDetailFavorite.isSelected)
            }
            // Kept in a field so the calendar-enabled stream can toggle it, since it may emit
            // before or after this assignment.
            calendarView = leftButton
            calendarView?.setOnClickListener {
                // Both calendar permissions must already be granted to add directly. If the system
                // says a rationale is due for either one, the explanation dialog comes first.
                // Otherwise both are requested, and the answer arrives in onPermissionsResult.
                if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) ==
                    PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_CALENDAR) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    viewModel.addToCalendar()
                } else if (shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_CALENDAR
                    ) || shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)
                ) {
                    showCalendarRationale()
                } else {
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR
                        )
                    )
                }
            }
            rightButton.setOnClickListener {
                viewModel.showPropertyDetails(this@OfferDetailsActivity)
            }
            offerDetailMainCta.setOnClickListener {
                viewModel.onMainCtaClicked()
            }
        }
    }

    private fun showAcceptConfirm() {
        val title = getString(R.string.slotplay_accept_dialog_title)
        val message = getString(R.string.slotplay_accept_dialog_message)
        val positiveButtonText = getString(R.string.accept)
        val negativeButtonText = getString(R.string.cancel)
        showAlertDialog(title, message, positiveButtonText, negativeButtonText, true, {
            viewModel.acceptOffer()
        }, {})
    }

    private fun showCalendarRationale() {
        // Not cancelable. Continuing re-requests both permissions; declining is tracked as a
        // denial without asking again.
        showAlertDialog(
            "",
            getString(R.string.permission_calendar_denied_explanation),
            getString(R.string.permission_rationale_ok),
            getString(R.string.permission_rationale_cancel),
            false,
            {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                    )
                )
            },
            { onCalendarDenied() })
    }

    /**
     * Empty or null codes do nothing. A single code redeems at once without a dialog. With several
     * codes, only those that resolve to a property name are listed, and namedPropCodes is kept
     * parallel to propertyNames so a tapped position maps back to its code. For example, codes {A,
     * B, C} with no name for B list the names of A and C, and position 1 redeems C.
     */
    private fun chooseProperty(
        propCodes: Set<String>?,
        sfIncentivesRedemptionId: String?,
        allProperties: List<PropertyUiModel>?
    ) {
        if (!propCodes.isNullOrEmpty()) {
            if (propCodes.size == 1) {
                redeemAtProperty(propCodes.first(), sfIncentivesRedemptionId)
            } else {
                val title = getString(R.string.offer_coupon_select_property)
                val propertyNames = ArrayList<String>()
                val namedPropCodes = ArrayList<String>()
                for (propCode in propCodes.toList()) {
                    val propertyName = RecommendationHelper.getPropertyNameByCode(propCode, allProperties)
                    if (propertyName != null) {
                        propertyNames.add(propertyName)
                        namedPropCodes.add(propCode)
                    }
                }
                showListDialog(title, propertyNames, AdapterView.OnItemClickListener { _, _, position, _ ->
                    val propCode = namedPropCodes.getOrNull(position)
                    if (propCode != null) {
                        redeemAtProperty(propCode, sfIncentivesRedemptionId)
                    }
                })
            }
        }
    }

    /**
     * pendingRefresh is set before the redeem call, so the offer is reloaded on the next resume.
     */
    private fun redeemAtProperty(propCode: String, sfIncentivesRedemptionId: String?) {
        pendingRefresh = true
        viewModel.redeemOffer(propCode, offerId, sfIncentivesRedemptionId)
    }

    /**
     * Nothing is tracked when the intent carried no offer id.
     */
    private fun trackCalendarEvent(permissionGranted: Boolean, eventAdded: Boolean) {
        offerId?.let {
            AnalyticsTracker.OfferDetails.trackAddToCalendar(
                it,
                permissionGranted,
                eventAdded
            )
        }
    }

    private fun setCalendarStatus(authorized: Boolean) {
        AnalyticsTracker.OfferDetails.trackCalendarPermission(authorized)
    }

    private fun trackScreenView() {
        offerId?.let { AnalyticsTracker.DeepLinkTracker.trackOfferDetailsOpened(it, couponId) }
    }

    private fun reportScreenClosed() {
        AnalyticsTracker.OfferDetails.trackScrollDepth(maxScrollFraction)
    }

    // Unknown sources keep the section's current visibility.
    private fun isTermsSectionVisible(model: OfferDetailsDataModel): Boolean = when (model.source) {
        "sf" -> false
        "pdb" -> false
        "ocrm" -> true
        else -> binding.termsAndConditionsViewsGroup.visibility == View.VISIBLE
    }

    /**
     * The section is hidden for the "sf" source and for a null or blank description; otherwise the
     * description is linkified, with links opened through Navigator.
     */
    private fun bindHowToRedeem(model: OfferDetailsDataModel) {
        val shouldShowRedeemSection =
            model.source != "sf" && !model.description.isNullOrBlank()

        if (shouldShowRedeemSection) {
            binding.howToRedeemViewsGroup.apply {
                visibility = View.VISIBLE
                TextViewUtils.setLinkifiedText(
                    binding.offerDetailDescriptionBody, model.description ?: ""
                ) { url -> Navigator.openUrl(this@OfferDetailsActivity, url) }
            }
        } else {
            binding.howToRedeemViewsGroup.visibility = View.GONE
        }
    }

    /**
     * Switches to the incentive layout: the non-incentive group, terms and how-to-redeem sections
     * are hidden whatever bindDetails set. The right button uses INVISIBLE rather than GONE, so it
     * keeps its layout space when there is not exactly one property.
     */
    private fun showSfLayout(incentivesCount: Int, numberOfProperties: Int) {
        with(binding) {
            nonSfOfferViewsGroup.visibility = View.GONE
            sfOfferViewsGroup.visibility = View.VISIBLE
            termsAndConditionsViewsGroup.visibility = View.GONE
            howToRedeemViewsGroup.visibility = View.GONE
            if (incentivesCount > 1) {
                offerDetailMainCtaViewsGroup.visibility = View.GONE
            }
            rightButton.visibility = when (numberOfProperties) {
                1 -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
    }

    private fun getOfferId(): String? = intent.getStringExtra(EXTRA_OFFER_ID)

    private fun getCouponId(): String? = intent.getStringExtra(EXTRA_COUPON_ID)

    /**
     * True only when the extra is present and set to true; absence and false both give false.
     */
    private fun isChoiceOfferExtra(): Boolean =
        intent.hasExtra(EXTRA_IS_CHOICE_OFFER) && intent.getBooleanExtra(
            EXTRA_IS_CHOICE_OFFER,
            false
        )

    private val isFromDeepLink: Boolean
        get() = intent.hasExtra(EXTRA_FROM_DEEPLINK)

    /**
     * Used when the offer is deleted. Only choice offers get a RESULT_OK carrying the
     * removed-or-accepted flag; other offers just finish.
     */
    private fun finishWithResult() {
        if (isChoiceOffer) {
            setResult(RESULT_OK, Intent().putExtra(CHOICE_OFFER_RESULT_REMOVED_OR_ACCEPTED, true))
        }
        finish()
    }

    private fun onInvalidInput() {
        AppLogger.debug(LOG_TAG, "getInvalidInputErrorLiveData() has invalid input.")
        onCloseOfferDetails()
    }

    private fun onCloseOfferDetails() {
        finish()
    }

    /**
     * The positive OK button only dismisses. The negative button opens the new event by appending
     * its id to the Events content URI and starting an ACTION_VIEW intent. Success is tracked as
     * permission granted and event added.
     */
    private fun onCalendarEventSuccess(eventId: Long) {
        showAlertDialog(
            "",
            getString(R.string.add_event_to_calendar_success),
            getString(R.string.ok),
            getString(R.string.add_event_to_calendar_view_calendar),
            false,
            {},
            {
                val builder: Uri.Builder =
                    CalendarContract.Events.CONTENT_URI.buildUpon()
                ContentUris.appendId(builder, eventId)
                val calendarIntent = Intent(Intent.ACTION_VIEW).setData(builder.build())
                startActivity(calendarIntent)
            })

        trackCalendarEvent(true, true)
    }

    private fun setupIncentiveList() {
        with(binding) {
            // Fixed size is declared because incentive rows are added to the adapter, not resized
            // by their content.
            sfIncentivesRecyclerView.setHasFixedSize(true)
            sfIncentivesRecyclerView.layoutManager =
                LinearLayoutManager(sfIncentivesRecyclerView.context, RecyclerView.VERTICAL, false)
            sfIncentivesRecyclerView.adapter = adapter
        }
    }

    private fun setupScrollListener() {
        with(binding) {
            // The fraction is scrollY divided by the child's height minus the viewport's height.
            // For example, a 3000 px child in a 1000 px view gives a range of 2000, so scrollY 500
            // is 0.25. When the content fits the view, the range is zero and the result is NaN or
            // infinite; the range check drops it, and only values above the current maximum are
            // kept.
            offerDetailScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                val scrollableRange = v.getChildAt(0).height - v.height
                val scrollFraction = scrollY.toFloat() / scrollableRange

                if (scrollFraction in 0f..1f && scrollFraction > maxScrollFraction) {
                    maxScrollFraction = scrollFraction
                }
            })
        }
    }

    /**
     * Each section holds a header at position 0 followed by its incentives. After all incentives
     * are placed, every item past the header is told how many incentives share its section. For
     * example, a header plus three items gives itemCount 4, so each item gets 3. The built list is
     * kept in sections for applySfDetails.
     */
    private fun buildIncentiveSections(incentives: List<SFIncentiveEntity>?) {
        val sections = ArrayList<Section>()

        incentives?.let {
            for (incentive in incentives) {
                addDetailHeaderToAdapter(incentive, sections, incentives.size)
            }
        }

        for (section in sections) {
            for (i in 1 until section.itemCount) {
                (section.getItem(i) as SFIncentiveItem).setGroupSize(section.itemCount - 1)
            }
        }

        this.adapter.addAll(sections)
        this.sections = sections
    }

    /**
     * A new header section is appended only when groupIndex is at least the current section count,
     * and then the index is used directly. Incentives must therefore arrive with group indexes
     * that grow by at most one each step: 0, 0, 1 works, while a first index of 2 would index past
     * the list. The item's position within its group is itemCount minus one, so the first
     * incentive after the header gets 0. A see-more listener is built only when the offer has more
     * than one incentive.
     */
    private fun addDetailHeaderToAdapter(
        incentive: SFIncentiveEntity,
        sections: MutableList<Section>,
        size: Int
    ) {
        if (incentive.groupIndex >= sections.size) {
            val headerSection = Section()
            headerSection.add(
                SFIncentiveHeaderItem(incentive.groupTitle)
            )
            sections.add(headerSection)
        }

        val group = sections[incentive.groupIndex]

        val seeMoreListener = if (size > 1) {
            viewModel.getIncentiveCta(this, incentive)
        } else {
            null
        }

        group.add(
            SFIncentiveItem(
                incentive,
                group.itemCount - 1,
                size,
                seeMoreListener,
                viewModel,
                viewModel.getAllPropertiesLiveData().value
            )
        )
    }

    /**
     * Error results show a message and are tracked as permission granted but event not added;
     * other result types are ignored.
     */
    private fun handleCalendarEventResult(eventResult: EventResult<Long>) {
        if (eventResult is EventResult.Success) {
            onCalendarEventSuccess(eventId = eventResult.data)
        } else if (eventResult is EventResult.Error) {
            showErrorMessage(getString(R.string.add_event_to_calendar_error))
            trackCalendarEvent(true, false)
        }
    }

    private fun onCalendarDenied() {
        setCalendarStatus(false)
        trackCalendarEvent(false, false)
    }

    private fun onCalendarPermissionGranted() {
        setCalendarStatus(true)
        viewModel.addToCalendar()
    }

    /**
     * A permission missing from the map counts as denied, so both must map to true to continue to
     * addToCalendar.
     */
    private fun onPermissionsResult(permissions: Map<String, @JvmSuppressWildcards Boolean>) {
        val readCalendarGranted = permissions[Manifest.permission.READ_CALENDAR] == true
        val writeCalendarGranted = permissions[Manifest.permission.WRITE_CALENDAR] == true

        if (readCalendarGranted && writeCalendarGranted) {
            onCalendarPermissionGranted()
        } else {
            onCalendarDenied()
        }
    }

    private fun openHelp() {
        Navigator.openHelp(this@OfferDetailsActivity)
    }

    /**
     * Position 0 of each section is its header and is skipped. The safe cast ignores any
     * non-incentive row. The whole adapter is refreshed afterwards, whether or not any item
     * changed.
     */
    private fun applySfDetails(salesForceOfferDetail: IntegratedOffer) {
        sections?.forEach { section ->
            for (i in 1 until section.itemCount) {
                val item = section.getItem(i) as? SFIncentiveItem
                if (item != null) {
                    val detail = findMatchingIncentive(item.incentive, salesForceOfferDetail)
                    if (detail != null) {
                        item.updateIncentive(detail)
                    }
                }
            }
        }
        this.adapter.notifyDataSetChanged()
    }

    // Reads the Salesforce incentives but never returns a replacement.
    private fun findMatchingIncentive(
        plainIncentive: SFIncentiveEntity,
        salesForceOfferDetail: IntegratedOffer
    ): SFIncentiveEntity? {
        val offerDetails = salesForceOfferDetail.sfInfo
        offerDetails?.incentives
        return null
    }

    companion object {
        private val LOG_TAG = OfferDetailsActivity::class.java.simpleName
        /**
         * Request code compared in onActivityResult to trigger a refresh after login.
         */
        private const val LOGIN_REQUEST_CODE = 600
        private const val EXTRA_OFFER_ID = "EXTRA_OFFER_ID"
        private const val EXTRA_COUPON_ID = "EXTRA_COUPON_ID"
        private const val EXTRA_IS_CHOICE_OFFER = "EXTRA_IS_CHOICE_OFFER"
        private const val EXTRA_FROM_DEEPLINK = "EXTRA_FROM_DEEPLINK"

        /**
         * offerId and the choice flag are always written, even when null or false. The coupon id
         * is written only when non-null, and the deep-link extra only when fromDeepLink is true,
         * because isFromDeepLink checks presence rather than value.
         */
        fun createIntent(
            context: Context,
            offerId: String?,
            couponId: String? = null,
            fromDeepLink: Boolean,
            isChoiceOffer: Boolean = false
        ): Intent {
            return Intent(context, OfferDetailsActivity::class.java).apply {
                putExtra(EXTRA_OFFER_ID, offerId)
                putExtra(EXTRA_IS_CHOICE_OFFER, isChoiceOffer)
                couponId?.let {
                    putExtra(EXTRA_COUPON_ID, couponId)
                }
                if (fromDeepLink) {
                    putExtra(EXTRA_FROM_DEEPLINK, true)
                }
            }
        }
    }
}
