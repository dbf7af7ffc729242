/*
 * Routes the SDK's public analytics calls into internal services. Most tracking methods read the
 * current session id from the activity service, build a domain event tagged with the user's level
 * and active progression location, and queue it in the events service; many then flush queued
 * reports through the report service. Shared state lives in the services taken from the factory,
 * plus the sdkStarted flag and the identifiers listener held here. Most tracking calls return
 * silently while no session id exists, so they produce events only once start has opened a
 * session. User switches, level changes and session stops first flush pending currency accruals,
 * so that totals are attributed to the user and level that earned them.
 */
package com.eltenix.analytics.internal.modues.analytics

import android.content.Context
import com.eltenix.analytics.external.analytics.DTDAccrualType
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters
import com.eltenix.analytics.external.analytics.DTDReferralProperty
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters
import com.eltenix.analytics.external.analytics.getAccrualType
import com.eltenix.analytics.internal.core.ServicesFactory
import com.eltenix.analytics.internal.domain.User
import com.eltenix.analytics.internal.domain.events.AdImpressionEvent
import com.eltenix.analytics.internal.domain.events.CurrentBalanceEvent
import com.eltenix.analytics.internal.domain.events.DeviceInfoEvent
import com.eltenix.analytics.internal.domain.events.LevelUpEvent
import com.eltenix.analytics.internal.domain.events.ReferrerEvent
import com.eltenix.analytics.internal.domain.events.Resources
import com.eltenix.analytics.internal.domain.events.TrackingStateEvent
import com.eltenix.analytics.internal.domain.events.correncyPayment.PaymentCallback
import com.eltenix.analytics.internal.domain.events.correncyPayment.RealPurchaseEvent
import com.eltenix.analytics.internal.domain.events.correncyPayment.SubscriptionPurchaseEvent
import com.eltenix.analytics.internal.domain.events.correncyPayment.SubscriptionRestoreEvent
import com.eltenix.analytics.internal.domain.events.correncyPayment.VirtualPaymentEvent
import com.eltenix.analytics.internal.domain.events.currencyAccrual.CurrencyAccrual
import com.eltenix.analytics.internal.domain.events.currencyAccrual.CurrencyAccrualEvent
import com.eltenix.analytics.internal.domain.events.currencyAccrual.LevelResource
import com.eltenix.analytics.internal.domain.events.currencyAccrual.ResourceAccrualType
import com.eltenix.analytics.internal.domain.events.customEvent.CustomEvent
import com.eltenix.analytics.internal.domain.events.people.PeopleEvent
import com.eltenix.analytics.internal.domain.events.people.PeopleParameter
import com.eltenix.analytics.internal.domain.events.progressionEvent.ProgressionEvent
import com.eltenix.analytics.internal.domain.events.progressionEvent.ProgressionLocation
import com.eltenix.analytics.internal.domain.events.progressionEvent.ProgressionResult
import com.eltenix.analytics.internal.domain.events.session.SessionEndEvent
import com.eltenix.analytics.internal.domain.events.session.SessionStartEvent
import com.eltenix.analytics.internal.domain.events.socialNetwork.SocialNetworkEvent
import com.eltenix.analytics.internal.domain.events.socialNetwork.SocialNetworkPostEvent
import com.eltenix.analytics.internal.domain.events.tutorial.TutorialStepEvent
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.modues.observers.ModuleObserver
import com.eltenix.analytics.internal.platform.AdvertisingIdResult
import com.eltenix.analytics.internal.utils.Services
import com.eltenix.analytics.internal.validator.PaymentData
import com.eltenix.analytics.internal.validator.SocialNetworkPostData
import com.eltenix.analytics.internal.validator.ValidateAdImpressionData
import com.eltenix.analytics.internal.validator.Validator
import org.json.JSONObject

/**
 * Serves both as the AnalyticsModule that receives calls from the public API and as a
 * ModuleObserver; the context is used only to build Services from its application context.
 */
internal class AnalyticsEventRouter(
    private val servicesFactory: ServicesFactory,
    context: Context
) : AnalyticsModule, ModuleObserver {

    /**
     * Each service reference is read from the factory once, during construction, and later calls
     * here go to these same instances.
     */
    private val projectService = servicesFactory.projectService
    private val userService = servicesFactory.userService
    private val activityService = servicesFactory.activityService
    private val analyticsConfigService = servicesFactory.analyticsConfigService
    private val currencyAccrualService = servicesFactory.currencyAccrualService
    private val eventsService = servicesFactory.eventsService
    private val reportService = servicesFactory.reportService
    private val levelResourceService = servicesFactory.levelResourceService
    private val timerService = servicesFactory.timerService
    private val peopleService = servicesFactory.peopleService
    private val subscriptionService = servicesFactory.subscriptionService

    /**
     * Built from the application context; the constructor's context is not stored as a property.
     */
    private var services = Services(context.applicationContext)

    /**
     * Set to true only at the end of start; setTrackingEnabled uses it to choose between resuming
     * a started SDK and running start in full.
     */
    private var sdkStarted = false
    /**
     * Kept here so notifyEltenixId can invoke it; setIdentifiersUpdateListener also hands the same
     * listener to the config service.
     */
    private var identifiersUpdateListener: ((updatedTime: Long) -> Unit)? = null

    override fun getEventParamsCount(): Int = projectService.paramsCount()

    /**
     * Renames a stored user. The guards run in order: the source user must exist, the target must
     * not be the device identifier, and the two ids must differ; each failure logs a warning and
     * changes nothing.
     */
    override fun replaceUserId(fromUserId: String, toUserId: String) {
        val allUsers = userService.getAllUsers()
        val fromUser = allUsers.find { it.userId == fromUserId } ?: run {
            Logger.warning("The userId: [$fromUserId] not found!\n" +
                    "\tReplace not possible!")
            return
        }

        val deviceId = projectService.deviceIdentifiers.getDeviceIdentifier()

        if (toUserId == deviceId){
            Logger.warning("The toUserId matches the device ID [$deviceId]!\n" +
                    "\tReplace not possible!")
            return
        }

        if (fromUserId == toUserId){
            Logger.warning("The fromUserId is equal to the toUserId [$toUserId]!\n" +
                    "\tReplace not possible!")
            return
        }

        // Captured before any change so the end of the method can tell whether the rename changed
        // which id is active.
        val activeUserId = userService.getActiveUserId()

        // If the target id already belongs to another stored user, that user's data is discarded
        // first. When that user is the active one, fromUser is activated beforehand so an active
        // user remains. Example: stored users A and B with B active, replaceUserId("A", "B"): A is
        // activated, B's data is removed, then A is renamed to B.
        val existedUser = allUsers.find { it.userId == toUserId }
        if (existedUser != null) {
            if (activeUserId == toUserId) userService.activateUser(fromUserId)
            removeInactiveUsersData(listOf(existedUser))
        }

        userService.replaceUserId(fromUser, toUserId)

        // Backend ids are requested when none are stored while tracking is available, or whenever
        // the user service reports that the request is always needed.
        if ((!userService.hasBackendIds() && projectService.trackingAvailable) || userService.alwaysNeedRequest()) {
            analyticsConfigService.receiveUserBackendIds()
        }

        // For a counted, non-default user, the stored progression location is cleared when the
        // active id now differs from the one captured before the rename.
        if (!userService.isDefaultUser && projectService.isUserCounting && activeUserId != userService.getActiveUserId()) {
            userService.clearLocation(true)
        }

        // Device info and buffered events are sent only after the rename has been applied.
        sendDeviceInfo()
        sendBufferedEvents()

        Logger.info("User: [$fromUserId] renamed to [$toUserId]")
    }

    override fun setUserId(userId: String) {
        // Without any active user the call returns silently, without a warning.
        val previousUserId = userService.getActiveUserId() ?: return
        if (previousUserId == userId) {
            Logger.warning("The current userId is equal to the new userId [$userId]!")
            return
        }

        // The device identifier is reserved, so it cannot become a user id.
        if (userId == projectService.deviceIdentifiers.getDeviceIdentifier()) {
            Logger.warning("The userId matches the deviceId [$userId]!\n" +
                    "\tSetting up a userId is not possible")
            return
        }

        if (userService.isDefaultUser && userId == "") {
            Logger.warning("The current user is already a default user")
            return
        }

        // Resets the CurrentBalance sent mark, which lets trackCurrentBalance send again after the
        // switch.
        if (!userService.isDefaultUser && projectService.isUserCounting) {
            userService.changeCurBalanceSentMark(false)
        }

        // For counted, non-default users the old session is closed before activation and a new one
        // opened after it. Pending accruals are flushed and stopActivity runs while the old user
        // is still active, so the previous user's session-end data is queued before the switch;
        // device info, a new session and buffered events follow under the new user.
        if (!userService.isDefaultUser && projectService.isUserCounting) {
            flushCurrencyAccrual()
            stopActivity()
            userService.activateUser(userId)
            userService.clearLocation(true)

            sendDeviceInfo()
            startActivity()
            reportService.sendBufferedEvents()
        } else {
            userService.activateUser(userId)
        }

        Logger.info("The userId [$previousUserId] changed to [${userService.getActiveUserId() ?: ""}]!")

        if (userService.isDefaultUser) {
            Logger.debug("Default user activated!")
        }

        // Applies the same backend id rule as replaceUserId, now for the user just activated.
        if ((!userService.hasBackendIds() && projectService.trackingAvailable) || userService.alwaysNeedRequest()) {
            analyticsConfigService.receiveUserBackendIds()
        }
    }

    /**
     * Queues the active user's accumulated currency accruals as one event. Does nothing when there
     * is no session or nothing has accumulated.
     */
    fun flushCurrencyAccrual() {
        val sessionId = activityService.sessionId ?: return
        if (currencyAccrualService.isContainsCurrencyAccrual) {
            sendCurrencyAccrual(sessionId, userService.userLevel)
        }
    }

    /**
     * A one-element list holding the active progression location's name, or null when no
     * progression is started; most events attach it.
     */
    val locationNames
        get() = userService.location?.run { listOf(name) }

    /**
     * Send information about device.
     */
    fun sendDeviceInfo() {
        // Device info is queued only when the validator does not exclude this event key.
        if (!Validator.isExcluded("di", null)) {
            val dc = projectService.deviceConstants

            val info = projectService.deviceResolution
            val adv = projectService.advertisingId
            val deviceIdentifiers = projectService.deviceIdentifiers

            // When the advertising id result is not an AdvertisingId, limited ad tracking is
            // reported as true and the id as null.
            var isLimitedAdvertising = true
            var advertisingId: String? = null
            if (adv is AdvertisingIdResult.AdvertisingId) {
                isLimitedAdvertising = adv.isLimitAdTrackingEnabled
                advertisingId = adv.token
            }

            eventsService.addEvent(DeviceInfoEvent(
                dc.deviceVersionKey,
                dc.osKey,
                info.screenDPI,
                info.screenResolution,
                info.screenInches,
                dc.manufacturer,
                dc.model,
                dc.timezoneOffset,
                if (dc.isRooted) 1 else 0,
                isLimitedAdvertising,
                dc.userAgent,
                dc.androidId,
                advertisingId,
                deviceIdentifiers.getUuid(),
                dc.odin
            ))
        }
    }

    /**
     * Starts the SDK: replays stored accruals, queues device info, opens a session, requests
     * referrer data, sends people data and buffered reports, then requests remote configuration.
     */
    fun start() {
        if (sdkStarted) {
            Logger.error("The SDK is already running!")
        }

        // An already active session aborts start before anything is sent, and sdkStarted stays
        // false.
        if (activityService.isActive) {
            Logger.error("Activity cannot be launched before the SDK starts!")
            return
        }

        // Send the pending currency accruals of every stored user
        userService.getAllUsers().sortedWith(SessionIdComparator()).forEach {user ->
            val sessionId = user.sessionId ?: return@forEach
            // Users without a session id or without a stored accrual creation time are skipped.
            val createdTime = currencyAccrualService.getLastCreatedTime(user) ?: return@forEach
            // Passes the stored time as the event timestamp and the user explicitly, so the
            // accrual is filed for that user rather than the active one, and only that user's
            // accruals are removed.
            sendCurrencyAccrual(sessionId, user.level, createdTime, user)
        }

        // Device info is queued before startActivity queues the session start.
        sendDeviceInfo()
        startActivity()

        // Referrer data is requested only while it is not yet marked as sent and the validator
        // does not exclude its key; ReferrerSentHandler receives the result.
        if (!Validator.isExcluded("rf", null) && !projectService.isRefererSent) {
            projectService.getReferrerData(ReferrerSentHandler(this))
        }

        // Passing true forces a people event even when no parameter is marked changed.
        sendPeopleData(true)
        reportService.sendBufferedEvents()
        projectService.updateValidator()

        analyticsConfigService.receiveAnalyticsConfig()
        // Unlike replaceUserId and setUserId, this request does not also check whether tracking is
        // available.
        if (!userService.hasBackendIds() || userService.alwaysNeedRequest()) {
            analyticsConfigService.receiveUserBackendIds()
        }

        sdkStarted = true
    }

    override fun getTrackingAvailability(callback: ((isTracking: Boolean) -> Unit)) {
        callback(projectService.trackingAvailable)
    }

    /**
     * Replacing the listener with null also passes null to the config service.
     */
    fun setIdentifiersUpdateListener(listener: ((updatedTime: Long) -> Unit)?){
        identifiersUpdateListener = listener
        analyticsConfigService.setOnIdentifiersUpdate(listener)
    }

    /**
     * People data is queued first so it goes out in the same flush as the other buffered reports.
     */
    override fun sendBufferedEvents() {
        sendPeopleData(false)
        reportService.sendBufferedEvents()
    }

    /**
     * Opens a session if none is active. The session service is started before the active check,
     * so it also runs when a session already exists or tracking is off.
     */
    override fun startActivity() {
        services.startSessionService()

        if (activityService.isActive) {
            return
        }
        if (projectService.trackingAvailable) {
            Logger.debug("Start activity")

            // A SessionStartEvent is queued only when the activity service reports that it started
            // an activity; the session id fills both of its id fields.
            if (activityService.startActivity()) {
                val sessionId = activityService.sessionId
                if (sessionId != null) {
                    eventsService.addEvent(
                        SessionStartEvent(
                            sessionId,
                            sessionId,
                            userService.userLevel,
                            locationNames
                        )
                    )
                    reportService.sendBufferedEvents()
                }
            }

            // Timers start whenever tracking is available, even when no new activity was started.
            timerService.startTimers()
        } else {
            Logger.info(
                "SDK not active!\n\t Tracking status is Disable!"
            )
        }
    }

    /**
     * Closes the active session. Accruals and people data are queued first, while the session id
     * is still readable; stopActivity then returns the session length.
     */
    override fun stopActivity() {
        if (activityService.isActive) {
            Logger.debug("Stop activity")

            flushCurrencyAccrual()
            sendPeopleData(false)

            val sessionId = activityService.sessionId
            val length = activityService.stopActivity()
            if (sessionId != null && length != null) {
                // A length of zero yields no SessionEndEvent, only a debug log.
                if (length > 0) {
                    eventsService.addEvent(
                        SessionEndEvent(
                            sessionId,
                            userService.userLevel,
                            length,
                            locationNames
                        )
                    )
                } else {
                    Logger.debug("The user engagement event was not generated, session length is zero")
                }
            }
            // The flush and the timer and service stops run whenever a session was active, even
            // when no end event was queued.
            reportService.sendBufferedEvents()
            timerService.stopTimers()
            services.stopSessionService()
        }
    }

    override fun getObfuscatedAccountId(callback: ((accountId: String) -> Unit)){
        callback(projectService.obfuscatedAccountId)
    }

    override fun getSdkVersion(callback: ((sdkVersion: String) -> Unit)){
        callback(projectService.SDKVersion)
    }

    override fun isRestoreTransactionHistoryRequired(callback: ((isRequired: Boolean) -> Unit)){
        callback(subscriptionService.isNeedRestoreHistory)
    }

    override fun getUserId(callback: ((userId: String) -> Unit)) {
        callback(userService.getActiveUserId() ?: "")
    }

    /**
     * Queues a PeopleEvent when tracking is available and either parameters changed or coerceUpd
     * forces it. When the clear flag is set, params stays null and the event carries no parameter
     * map, signalling a reset. Otherwise the parameters are read and the changed-key set cleared;
     * if the map is empty the method returns before the update and clear marks are reset.
     */
    fun sendPeopleData(coerceUpd: Boolean) {
        if (projectService.trackingAvailable) {
            if (peopleService.isNeedToSend || coerceUpd) {
                val sessionId = activityService.sessionId ?: return
                val level = userService.userLevel
                var params: Map<String, PeopleParameter?>? = null
                if (!peopleService.isNeedToClear) {
                    params = peopleService.getParameters(coerceUpd)
                    peopleService.clearChangedKeys()
                    if (params.isEmpty()) return
                }
                // The marks are reset only after the event is queued, so a failure in addEvent
                // leaves them set for a later attempt.
                eventsService.addEvent(PeopleEvent(level, sessionId, params, locationNames))
                peopleService.removeNulls()
                peopleService.unmarkUpdated()
                peopleService.unmarkCleared()
            }
        }
    }

    /**
     * Removes these users from every store that keeps per-user data: users, events, accruals,
     * level resources, reports and people parameters.
     */
    fun removeInactiveUsersData(users: List<User>) {
        Logger.debug("Remove inactive users ${users.map { it.userId ?: "" }}")

        userService.removeInactiveUsersData(users)
        eventsService.removeInactiveUsers(users)
        currencyAccrualService.removeInactiveUsers(users)
        levelResourceService.removeInactiveUsers(users)
        reportService.removeInactiveUsers(users)
        peopleService.removeInactiveUsers(users)
    }

    override fun getCurrentLevel(callback: ((level: Int) -> Unit)){
        callback(userService.userLevel)
    }

    /**
     * Passes the current identifier to the listener; when no listener is set nothing happens.
     */
    override fun notifyEltenixId() {
        val idv = projectService.deviceIdentifiers
        identifiersUpdateListener?.invoke(idv.getEltenixId())
    }

    /**
     * Only a real change flushes accruals and reports and drops level resources for the old level
     * before the new value is stored; setting the same level just stores and logs it. Aggregation
     * is turned off here, whereas trackLevelUp turns it on.
     */
    override fun setCurrentLevel(level: Int) {
        val curUserId = userService.getActiveUserId()
        if (level != userService.userLevel) {
            flushCurrencyAccrual()
            reportService.sendBufferedEvents()
            levelResourceService.removeResourcesForActiveUser()
            userService.resourceAggregation(false)
        }
        userService.userLevel = level
        Logger.info("Set level [${level}] for user [${curUserId ?: ""}]")
    }

    override fun getDeviceId(callback: ((deviceId: String) -> Unit)) {
        callback(projectService.deviceIdentifiers.getDeviceIdentifier())
    }

    /**
     * Builds one accrual event from the earned and bought totals, sized by the project's number of
     * currencies, then removes the resources it reported.
     */
    fun sendCurrencyAccrual(sessionId: Long, level: Int, timestamp: Long? = null, user: User? = null) {
        val countCurrency = projectService.numberOfCurrencies
        val accrualsCurrency = currencyAccrualService.getEarnedResources(countCurrency)
        val paymentsCurrency = currencyAccrualService.getBoughtResources(countCurrency)
        val currencyEvent = CurrencyAccrualEvent(level, paymentsCurrency, accrualsCurrency, sessionId)

        // Overrides the event's time with the stored creation time when start replays pending
        // accruals.
        if (timestamp != null) {
            currencyEvent.timestamp = timestamp
        }

        // With an explicit user the event is queued for that user and only that user's resources
        // are removed; otherwise both apply to the active user.
        if (user != null) {
            eventsService.addEvent(currencyEvent, user)
            currencyAccrualService.removeResources(user)
        } else {
            eventsService.addEvent(currencyEvent)
            currencyAccrualService.removeResourcesForActiveUser()
        }
    }

    override fun setTrackingEnabled(enable: Boolean) {
        // Even when tracking is already enabled, another TrackingStateEvent(true) is queued; an
        // already disabled state only logs.
        if (projectService.trackingAvailable == enable) {
            Logger.info("Tracking status is already " + if (enable) "Enable" else "Disable")
            if (enable) eventsService.addEvent(TrackingStateEvent(true))
            return
        }
        // Enabling marks tracking available and queues the state event; a started SDK resumes its
        // session and configuration requests, otherwise start runs in full.
        if (enable) {
            projectService.trackingAvailable = true
            eventsService.addEvent(TrackingStateEvent(true))
            if(sdkStarted){
                reportService.sendBufferedEvents()
                startActivity()
                analyticsConfigService.receiveAnalyticsConfig()
                analyticsConfigService.receiveUserBackendIds()
            }
            else
                start()
        } else {
            // Disabling wipes stored events, reports and resources, closes the session, then
            // queues and flushes TrackingStateEvent(false) while tracking is still marked
            // available; the flag is switched off only after this flush and before backend ids are
            // reset.
            eventsService.removeAllEvents()
            reportService.removeAllReports()
            levelResourceService.removeAllResources()
            currencyAccrualService.removeAllResources()
            stopActivity()
            eventsService.addEvent(TrackingStateEvent(false))
            sendBufferedEvents()
            projectService.trackingAvailable = enable
            analyticsConfigService.resetUserBackendIds()
        }
    }

    /**
     * Dropped silently without a session; the name and parameters are passed on as given.
     */
    override fun trackEventWithParameters(name: String, parameters: Map<String, Any?>) {
        val sessionId = activityService.sessionId ?: return
        eventsService.addEvent(
            CustomEvent(
                userService.userLevel,
                sessionId,
                name,
                parameters,
                locationNames
            )
        )
    }

    override fun trackAccrual(currencyName: String, amount: Long, source: String, accrualType: DTDAccrualType) {
        // first() throws NoSuchElementException when no ResourceAccrualType has the same value as
        // accrualType.
        val resourceAccrualType = ResourceAccrualType.values().first { it.value == accrualType.value }
        // Each accrual is recorded twice: as a level resource, which feeds the resource totals of
        // trackLevelUp, and as a currency accrual, which feeds sendCurrencyAccrual.
        levelResourceService.addLevelResource(
            LevelResource(
                resourceId = -1L,
                userId = -1L,
                type = resourceAccrualType,
                name = currencyName,
                value = amount
            )
        )
        // The currency accrual uses getAccrualType on the same numeric value, while the level
        // resource uses the enum found above.
        val cType = getAccrualType(accrualType.value)
        currencyAccrualService.addCurrencyAccrual(
            CurrencyAccrual(-1, -1, cType, currencyName, amount, source, System.currentTimeMillis())
        )
    }

    /**
     * Without a session nothing is recorded. Each spent resource is stored as a Spent level
     * resource, so it counts toward the next level-up's spent totals, and one VirtualPaymentEvent
     * carries the whole payment.
     */
    override fun trackVirtualCurrencyPayment(purchaseId: String, purchaseType: String, purchaseAmount: Long, customCurrency: Resources) {
        val sessionId = activityService.sessionId ?: return
        val level = userService.userLevel

        for (resource in customCurrency.resources) {
            levelResourceService.addLevelResource(
                LevelResource(
                    resourceId = -1L,
                    userId = -1L,
                    type = ResourceAccrualType.Spent,
                    name = resource.key,
                    value = resource.value
                )
            )
        }

        eventsService.addEvent(
            VirtualPaymentEvent(level, sessionId, purchaseAmount, customCurrency, purchaseType, purchaseId, locationNames)
        )
    }

    /**
     * Pending accruals are flushed while the old level is still stored, so they carry that level.
     */
    override fun trackLevelUp(level: Int, customParameters: Resources) {
        val sessionId = activityService.sessionId ?: return

        flushCurrencyAccrual()

        val countTypes = projectService.numberOfCurrencies
        val lastLevel = userService.userLevel
        val levelUp = LevelUpEvent(level, sessionId, customParameters, null, null, null, locationNames)

        // Resource totals are attached only for a step of exactly one level. Example: from level
        // 3, trackLevelUp(4) fills spent, earned and bought totals, while trackLevelUp(5) leaves
        // all three null.
        if (level == lastLevel + 1) {
            levelUp.spendResources = levelResourceService.getSpendResources(countTypes)
            levelUp.earnedResources = levelResourceService.getEarnedResources(countTypes)
            levelUp.boughtResources = levelResourceService.getBoughtResources(countTypes)
        }

        userService.resourceAggregation(true)
        // The new level is stored before the people data is sent, so that event carries it.
        userService.userLevel = level

        eventsService.addEvent(levelUp)

        sendPeopleData(false)

        reportService.sendBufferedEvents()

        // Resources are cleared after the event is queued, so the next level starts counting from
        // zero.
        levelResourceService.removeResourcesForActiveUser()
        currencyAccrualService.removeResourcesForActiveUser()
    }

    /**
     * Queues the balance once per session; the sent mark set below blocks repeats.
     */
    override fun trackCurrentBalance(customBalance: Resources) {
        val sessionId = activityService.sessionId ?: return

        // CurrentBalance is sent once per active user until the mark is reset, as setUserId
        // does for counted, non-default users.
        if (userService.isBalanceSentForActiveUser) {
            Logger.warning("The CurrentBalance event is already sent, in this game session")
            return
        }

        val level = userService.userLevel
        eventsService.addEvent(CurrentBalanceEvent(sessionId, customBalance, level))
        userService.changeCurBalanceSentMark(true)
    }

    /**
     * Stores the progression as the active location; locationNames reads it, so later events carry
     * its name until finishProgression clears it.
     */
    override fun startProgression(progressionName: String, startProgressionEventParameters: DTDStartProgressionEventParameters) {
        val progressionLocation = ProgressionLocation(
            progressionName,
            startProgressionEventParameters.source,
            startProgressionEventParameters.difficulty
        )

        userService.activateLocation(progressionLocation)
    }

    /**
     * Finishes the active progression only when its name matches the given one; a missing or
     * different progression logs a warning and keeps the stored state.
     */
    override fun finishProgression(progressionName: String, progressionEventParameters: DTDFinishProgressionEventParameters) {
        val location = userService.location
        if (location == null) {
            Logger.warning(
                "Progression event can't be finished!\n\t" +
                        "Doesn't have any started progression events"
            )
            return
        }
        if (location.name != progressionName) {
            Logger.warning(
                "Progression event can't be finished!\n" +
                        "\tStarted progression event name is [" + location.name + "]\n" +
                        "\tCurrent event name is [" + progressionName + "]"
            )
            return
        }

        // Without a session nothing is queued and the location stays active.
        val sessionId: Long? = activityService.sessionId
        if (sessionId != null) {
            val endTime = System.currentTimeMillis()
            var duration = progressionEventParameters.duration
            // A non-positive duration is replaced by the elapsed seconds since the location
            // started, rounded up; for example, 2500 ms gives 3. A result of 0 is sent as null.
            if (duration <= 0) {
                duration = Math.ceil((endTime - location.startTime).toDouble() / 1000).toInt()
            }
            val progressionResult = ProgressionResult(
                progressionEventParameters.successfulCompletion,
                if (duration == 0) null else duration,
                location.difficulty,
                location.source
            )

            val level = userService.userLevel
            val spent = Resources(progressionEventParameters.spent)
            val earned = Resources(progressionEventParameters.earned)
            eventsService.addEvent(
                ProgressionEvent(
                    sessionId,
                    level,
                    progressionName,
                    progressionResult,
                    spent,
                    earned
                )
            )

            sendPeopleData(false)
            reportService.sendBufferedEvents()

            // Clears the location only after the event has been queued and flushed.
            userService.clearLocation(false)

            Logger.info("The ProgressionEvent: [$progressionName] is finished")
        }
    }

    /**
     * Each orderId produces one purchase event; the id is marked after queueing, and a marked id
     * only logs a debug message.
     */
    override fun trackPayment(paymentData: PaymentData, paymentType: PaymentCallback) {
        val sessionId = activityService.sessionId
        if (sessionId != null && !projectService.isCurrencyPaymentMarked(paymentData.orderId)) {
            val level = userService.userLevel
            // Both callback types build an event from identical fields and differ only in event
            // class.
            val paymentEvent = when(paymentType) {
                PaymentCallback.REAL -> RealPurchaseEvent(sessionId, level, paymentData.price, paymentData.orderId, paymentData.productId, paymentData.currencyCode, locationNames)
                PaymentCallback.SUBSCRIPTION -> SubscriptionPurchaseEvent(sessionId, level, paymentData.price, paymentData.orderId, paymentData.productId, paymentData.currencyCode, locationNames)
            }
            eventsService.addEvent(paymentEvent)
            projectService.markCurrencyPayment(paymentData.orderId)
            sendPeopleData(false)
            reportService.sendBufferedEvents()
        } else {
            val message = when(paymentType) {
                PaymentCallback.REAL -> "Real payment with orderId [${paymentData.orderId}] is already used"
                PaymentCallback.SUBSCRIPTION -> "Subscription payment with orderId [${paymentData.orderId}] is renewal"
            }
            Logger.debug(message)
        }
    }

    /**
     * History is restored at most once: the mark is set before filtering, so an empty filtered
     * list is not retried.
     */
    override fun trackSubscriptionHistory(purchases: List<JSONObject>) {
        if (subscriptionService.isNeedRestoreHistory){
            val sessionId = activityService.sessionId
            if (sessionId == null){
                Logger.error("Start subscription service is failed, sessionId is lost")
                return
            }
            subscriptionService.markAsSendRestoredHistory()

            // gerActualPurchaseList reduces the purchases to those sent in the restore event;
            // nothing is queued when none remain.
            val actualPurchaseList = projectService.gerActualPurchaseList(purchases)
            if (actualPurchaseList.isNotEmpty()) {
                val restoreEvent = SubscriptionRestoreEvent(actualPurchaseList, sessionId)
                eventsService.addEvent(restoreEvent)
                sendBufferedEvents()
            }
        }
    }

    /**
     * Each tutorial step number is queued once and then marked for the user.
     */
    override fun trackTutorial(number: Int) {
        val sessionId = activityService.sessionId
        if (sessionId != null && !userService.isTutorialStepMarked(number)) {
            eventsService.addEvent(
                TutorialStepEvent(
                    userService.userLevel,
                    sessionId,
                    number,
                    locationNames
                )
            )
            userService.markTutorialStep(number)
        } else {
            Logger.warning("Tutorial step [$number] is already used")
        }
    }

    /**
     * Dropped silently without a session.
     */
    override fun trackSocialNetworkConnect(socialNetwork: String) {
        val sessionId = activityService.sessionId ?: return
        eventsService.addEvent(
            SocialNetworkEvent(
                userService.userLevel,
                sessionId,
                socialNetwork,
                locationNames
            )
        )
    }

    /**
     * The account's name and reason are copied into the event.
     */
    override fun trackSocialNetworkPost(accountData: SocialNetworkPostData) {
        val sessionId = activityService.sessionId ?: return
        eventsService.addEvent(
            SocialNetworkPostEvent(
                userService.userLevel,
                sessionId,
                accountData.name,
                accountData.reason,
                locationNames
            )
        )
    }

    /**
     * Referral data is sent once. Properties missing from the map become null fields, and the
     * event's second field is always null here.
     */
    override fun setReferralProperties(properties: Map<DTDReferralProperty, String>) {
        if (projectService.isRefererSent) {
            Logger.info("The referrer has been sent")
            return
        }

        val sessionId = activityService.sessionId ?: return
        val source: String? = properties[DTDReferralProperty.Source]
        val campaignName: String? = properties[DTDReferralProperty.Campaign]
        val campaignContent: String? = properties[DTDReferralProperty.Content]
        val campaignMedium: String? = properties[DTDReferralProperty.Medium]
        val campaignTerm: String? = properties[DTDReferralProperty.Term]

        eventsService.addEvent(
            ReferrerEvent(
                sessionId,
                source,
                null,
                campaignName,
                campaignContent,
                campaignMedium,
                campaignTerm
            )
        )

        sendPeopleData(false)
        reportService.sendBufferedEvents()

        // Marked as sent only after the event is queued, so a call made without a session leaves
        // it unsent and a later call can still send it.
        projectService.isRefererSent = true
    }

    /**
     * Dropped silently without a session; the validated ad data is copied into the event.
     */
    override fun trackAdImpression(data: ValidateAdImpressionData) {
        val sessionId = activityService.sessionId ?: return

        eventsService.addEvent(
            AdImpressionEvent(
                sessionId,
                data.network,
                data.revenue,
                data.placement,
                data.unit,
                locationNames
            )
        )
    }
}
