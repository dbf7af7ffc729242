/*
 * Coordinates the A/B-test flow for the analytics client. It loads the configuration under an
 * optional timeout, then checks incoming events through the event controller's provider for
 * suitable experiments. On a match it freezes reporting while offers are requested, and it either
 * activates the involved experiment or cancels it and resumes reporting. Two timers from
 * taskService bound the waits: configTask covers the configuration request and activationTask
 * covers the time from a match to activation. The callbacks in this package call back into the
 * module's public members, so resetState, cancelExperiments and notifyRemoteConfigChanged are the
 * shared ways out of a pending experiment.
 */
package com.eltenix.analytics.internal.modues.abtest

import android.text.format.DateUtils
import com.eltenix.analytics.external.abtest.DTDRemoteConfigChangeResult
import com.eltenix.analytics.external.abtest.DTDRemoteConfigListener
import com.eltenix.analytics.external.abtest.DTDRemoteConfigReceiveResult
import com.eltenix.analytics.internal.backend.repository.UserStatistics
import com.eltenix.analytics.internal.core.IServicesFactory
import com.eltenix.analytics.internal.domain.EventObject
import com.eltenix.analytics.internal.domain.events.abTests.ExperimentMarkerEvent
import com.eltenix.analytics.internal.domain.events.abTests.UserAudienceEvent
import com.eltenix.analytics.internal.domain.events.people.PeopleEvent
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.managers.IEventController
import kotlin.math.floor

internal class AbTestModule(factory: IServicesFactory, val eventController: IEventController) : ABTestEngine {
    val abTestConfigService = factory.abTestConfigService
    val abTestRemoteConfigService = factory.abTestRemoteConfigService
    val involvedExperimentsService = factory.involvedExperimentsService
    val suitableExperimentsService = factory.suitableExperimentsService
    val userConfigService = factory.userConfigService
    val taskService = factory.taskService
    val reportService = factory.reportService
    val userService = factory.userService
    val projectService = factory.projectService
    val peopleService = factory.peopleService

    /**
     * Set true by startActivity and false by stopActivity; the timeout branches in the callbacks
     * report a failure only while this is true.
     */
    var appActive = true
    /**
     * Set once the configuration timer fires. After that, onEventReceived and updateUserAudience
     * return at once, and nothing here sets it back to false.
     */
    var timedOut = false
    var remoteConfigListener: DTDRemoteConfigListener? = null

    fun loadConfig() {
        // Expired experiments are removed before the audience is built and the configuration is
        // requested, so stale entries are not matched.
        abTestRemoteConfigService.deleteExpiredExperiments()

        updateUserAudience(null)

        abTestConfigService.receiveABConfig()

        // The timer is started only when it is not already running and holdUpTime is positive. A
        // holdUpTime of 0 means no timeout at all, and RemoteConfigReceivedCallback then reports
        // success directly.
        if (!taskService.configTask.isTimeoutValid() && taskService.configTask.holdUpTime > 0) {
            taskService.configTask.launchTask {
                timedOut = true
                remoteConfigListener?.onReceived(DTDRemoteConfigReceiveResult.Failure)
            }
        }
    }

    fun startEventProcessing() {
        // Runs one search with no event against the current state before the provider is attached
        // for later events.
        onEventReceived(null)
        eventController.eventProvider = { onEventReceived(it) }
    }

    fun onEventReceived(eventObject: EventObject?) {
        // The search is skipped once the configuration wait has timed out or an experiment marker
        // already exists.
        if (!timedOut && !involvedExperimentsService.isMarkedExperimentFound()) {
            val suitableExperiments = suitableExperimentsService.searchSuitableExperiments(eventObject)

            // The search only acts while report sending is enabled; sending is stopped right
            // below, so later matches do nothing until reporting resumes.
            if (eventController.isReportSendingEnable() && suitableExperiments.isNotEmpty()) {
                Logger.info("[A/B-Test Module] Suitable experiment is found!")

                /**
                 * At least one suitable experiment is found, so events are delayed
                 */
                eventObject?.let { eventController.freezeEvent(it) }
                // The triggering event is frozen first, then the buffer is flushed and sending is
                // stopped, so only later events are held back.
                reportService.sendBufferedEvents()
                eventController.stopReportSending()

                /**
                 * It's necessary to disconnect the event provider,
                 * otherwise we will bring in suitable experiments with each new event
                 */
                eventController.eventProvider = null

                suitableExperimentsService.addSuitableExperiments(suitableExperiments)

                // Success is reported here only while the configuration timer is still running; it
                // is stopped so it cannot also report a failure.
                if (taskService.configTask.isTimeoutValid()) {
                    taskService.configTask.stopTask()
                    remoteConfigListener?.onReceived(DTDRemoteConfigReceiveResult.Success)
                }

                remoteConfigListener?.onPrepareToChange()

                // If activation does not happen in time, any cached marker's experiment is marked
                // processed, and resetState restores the provider and reporting in every case.
                taskService.activationTask.launchTask {
                    involvedExperimentsService.tryLoadExperimentMarker()?.let {
                        suitableExperimentsService.markAsProcessed(listOf(it.id))

                        Logger.warning("[A/B-Test Module] Involved experiment [${it.id}] was cancelled.\n\tReason: time is over")
                    }

                    resetState()
                }

                abTestConfigService.receiveAbBackendOffers()
            }
        }
    }

    fun updateUserAudience(userStats: UserStatistics?) {
        if (timedOut) return

        val userAudience = UserAudienceEvent(
            projectService.deviceResolution.screenInches,
            abTestRemoteConfigService.getUserProperties()?.country,
            projectService.deviceConstants.language,
            null,
            userService.getUserLevel(),
            PeopleEvent(userService.getUserLevel(), 0L, peopleService.getParameters(true), null)
        ).apply {
            //DifferentialParameters
            created = userStats?.created
            isNewUser = userStats?.isNewUser
            firstVersion = userStats?.firstVersion
            payingCapacity = userStats?.payingCapacity
            paymentsCount = userStats?.paymentsCount
            paymentsSum = userStats?.paymentsSum
            subscriptionPaymentsCount = userStats?.subscriptionPaymentsCount
            subscriptionPaymentsSum = userStats?.subscriptionPaymentsSum
            subscriptionStatus = userStats?.subscriptionStatus
            channel = userStats?.channel
            campaign = userStats?.campaign

            //UserParametersDict
            if ((paymentsCount ?: 0) > 0) {
                isPayer = true
            }

            created?.let { created ->
                val currentMillis = System.currentTimeMillis()
                // created is compared with currentTimeMillis, so it is read as epoch milliseconds.
                // For example, 216,000,000 ms elapsed / 86,400,000 = 2.5, which floors to 2 days;
                // a created time 12 hours in the future gives floor(-0.5) = -1.
                daysSinceCreated = floor((currentMillis - created).toDouble() / DateUtils.DAY_IN_MILLIS).toLong()
            }
        }

        // Old audience check marks are removed before the new audience state is applied.
        suitableExperimentsService.removeAudienceCheckMarks()
        suitableExperimentsService.updateActiveAudienceState(userAudience)
    }

    override fun getConfig(): Map<String, Any> {
        return userConfigService.getUserConfig()
    }

    /**
     * An involved marker takes priority over suitable experiments. With neither present, the
     * method only logs a warning and changes nothing.
     */
    override fun resetConfiguration() {
        val involvedExperimentMarker = involvedExperimentsService.tryLoadExperimentMarker()
        val suitableExperimentIds = suitableExperimentsService.getSuitableExperiments()

        when {
            involvedExperimentMarker != null -> {
                cancelExperiments(listOf(involvedExperimentMarker.id))

                Logger.warning("[A/B-Test Module] Involved experiment [${involvedExperimentMarker.id}] canceled!")
            }
            suitableExperimentIds.isEmpty() -> {
                Logger.warning("[A/B-Test Module] Unable to reset configuration, no suitable experiment found")
            }
            else -> {
                cancelExperiments(suitableExperimentIds)

                Logger.warning("[A/B-Test Module] Offer request aborted, suitable experiments [$suitableExperimentIds] canceled!")
            }
        }
    }

    override fun activateExperiment() {
        // Activation needs a cached marker that has not been started yet; in both other cases the
        // method only logs a warning.
        if (involvedExperimentsService.getCacheExperimentMarker() == null) {
            Logger.warning("[A/B-Test Module] Current user is not involved into the experiment")
            return
        }

        if (involvedExperimentsService.isActiveExperimentStarted()) {
            Logger.warning("[A/B-Test Module] Involved experiment is already active")
            return
        }

        // The activation timer is stopped first so its timeout block cannot cancel the experiment
        // being started.
        taskService.activationTask.stopTask()

        involvedExperimentsService.startActiveExperiment()
        involvedExperimentsService.activateExperimentMarker()

        val marker = involvedExperimentsService.tryLoadExperimentMarker()

        eventController.experimentMarker = marker
        eventController.eventProvider = null // It is necessary to disconnect handler, because experiment is active now!

        resumeReporting()
    }

    override fun startActivity() {
        appActive = true

        // The lambda provider is reattached only when no marked experiment exists and no provider
        // is currently set.
        if (!involvedExperimentsService.isMarkedExperimentFound() && eventController.eventProvider == null) {
            eventController.eventProvider = { onEventReceived(it) }
        }
    }

    override fun stopActivity() {
        appActive = false

        // Going to background while the activation timer runs aborts the pending offer. Reporting
        // resumes, remote parameters are cleared and every suitable experiment is marked
        // processed. The provider is detached in every case.
        if (taskService.activationTask.isTimeoutValid()) {
            taskService.activationTask.stopTask()

            resumeReporting()

            userConfigService.clearRemoteConfigParameters()

            suitableExperimentsService.markAsProcessed(suitableExperimentsService.getSuitableExperiments())

            // Refuse the offer ONLY if the user is NOT involved into the experiment
            if (involvedExperimentsService.getCacheExperimentMarker() == null) {
                remoteConfigListener?.onChanged(
                    DTDRemoteConfigChangeResult.Failure,
                    Exception("[A/B-Test Module] Offer refused, because application enter background")
                )
            }

            involvedExperimentsService.clearExperimentMarker()
        }

        eventController.eventProvider = null
    }

    /**
     * This is the common exit after a timeout, refusal or error: remote parameters and the marker
     * are cleared, a new EventObjectHandler is installed and reporting resumes.
     */
    fun resetState() {
        userConfigService.clearRemoteConfigParameters()
        involvedExperimentsService.clearExperimentMarker()
        eventController.eventProvider = EventObjectHandler(this)

        resumeReporting()
    }

    /**
     * The frozen event is cleared before sending is re-enabled and the buffer is flushed.
     */
    fun resumeReporting() {
        eventController.clearFreezedEvent()
        eventController.startReportSending()
        reportService.sendBufferedEvents()
    }

    /**
     * Used when a marker is already known. Reporting stops, the configuration timer gives way to
     * the activation timer, and the listener gets onReceived, onPrepareToChange and then the
     * change result, in that order.
     */
    fun applyInvolvedExperiment(marker: ExperimentMarkerEvent) {
        eventController.stopReportSending()

        taskService.configTask.stopTask()
        taskService.activationTask.launchTask {
            involvedExperimentsService.tryLoadExperimentMarker()?.let {
                Logger.error("[A/B-Test Module] Involved experiment [${it.id}] was cancelled.\n\tReason: time is over")
                suitableExperimentsService.markAsProcessed(listOf(it.id))
            } ?: run {
                Logger.error("[A/B-Test Module] Init activation task error: involved experiment is loose")
            }

            resetState()
        }

        remoteConfigListener?.onReceived(DTDRemoteConfigReceiveResult.Success)
        remoteConfigListener?.onPrepareToChange()

        notifyRemoteConfigChanged(marker)
    }

    fun notifyRemoteConfigChanged(marker: ExperimentMarkerEvent) {
        // A false result from toRemoteConfigParameters is treated as a parameter intersection
        // error, and the experiment is cancelled before the failure is reported.
        if (userConfigService.toRemoteConfigParameters(marker)) {
            remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Success)
        } else {
            val ex = Exception("[A/B-Test Module] Involved experiment [${marker.id}] was cancelled.\n\tReason: remote configuration intersection error")
            cancelExperiments(listOf(marker.id))
            remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, ex)
        }
    }

    /**
     * Stops the activation timer, marks the given ids processed, and clears the controller's
     * marker, the remote parameters and the stored marker before resuming reporting.
     */
    fun cancelExperiments(ids: List<Long>) {
        taskService.activationTask.stopTask()

        suitableExperimentsService.markAsProcessed(ids)
        eventController.experimentMarker = null
        userConfigService.clearRemoteConfigParameters()
        involvedExperimentsService.clearExperimentMarker()
        eventController.eventProvider = EventObjectHandler(this)

        resumeReporting()
    }
}
