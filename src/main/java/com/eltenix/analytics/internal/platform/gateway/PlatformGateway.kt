/*
 * Collects application, device, screen and advertising-id details from a RepositoryHolder. Each of
 * the four properties is lazy, so its block runs on first access and the result is kept for the
 * life of this PlatformGateway. Failures from the platform, such as a missing package, a denied
 * permission or an unavailable ad-id service, become empty strings or a result case rather than
 * exceptions. Some values are fixed in code, such as the SDK platform "Unity", the version code 1
 * and the OS name "Android".
 */
package com.eltenix.analytics.internal.platform.gateway

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.RemoteException

import advertising.AdIdProvider
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.modues.analytics.SdkInfo
import com.eltenix.analytics.internal.platform.AdvertisingIdResult
import com.eltenix.analytics.internal.platform.ApplicationData
import com.eltenix.analytics.internal.platform.DeviceConstants
import com.eltenix.analytics.internal.platform.DeviceResolution
import com.eltenix.analytics.internal.platform.repository.RepositoryHolder
import com.eltenix.analytics.internal.platform.repository.google.GoogleAdIdResult
import com.eltenix.analytics.internal.platform.repository.utils.RootDetector
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import permissions.PermissionCheck

import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sqrt

internal class PlatformGateway(private val repository: RepositoryHolder) {
    val applicationData by lazy {
        val data = repository.application().applicationData
        // The version name falls back to an empty string when the package is not found or the
        // package manager is not in a usable state.
        val appVersion = try {
            val manager = data.context.packageManager
            manager.getPackageInfo(data.context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: IllegalStateException) {
            ""
        }
        val bundleIdentifier = data.context.packageName
        // bundleVersion is filled from the first install time, not from a version string.
        val bundleVersion = data.firstInstallTime()
        val installerInfo = data.installer()
        ApplicationData(
            appVersion, bundleIdentifier, bundleVersion, appSource = installerInfo,
            sdkVersion = SdkInfo.version,
            sdkVersionCode = 1L,
            sdkPlatform = "Unity"
        )
    }
    val deviceConstants by lazy {
        val deviceInfo = repository.device().deviceInfo
        // uniqueUserID is a fresh random UUID, so it stays the same for one PlatformGateway but
        // differs for each new instance.
        DeviceConstants(
            carrierName = deviceInfo.carrier(),
            osVersion = Build.VERSION.RELEASE,
            uniqueUserID = UUID.randomUUID().toString(),
            isJailBroken = RootDetector.checker.isRooted(),
            systemLanguage = Locale.getDefault().language,
            macAddress = when {
                // Without ACCESS_WIFI_STATE the MAC address is an empty string and WifiManager is
                // never asked.
                PermissionCheck.checkPermission(
                    deviceInfo.context,
                    Manifest.permission.ACCESS_WIFI_STATE
                ) != PackageManager.PERMISSION_GRANTED -> ""
                else -> {
                    val wifiManager =
                        deviceInfo.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                    wifiManager?.run {
                        try {
                            connectionInfo.macAddress ?: ""
                        } catch (e: RemoteException) {
                            ""
                        }
                    } ?: ""
                }
            },
            manufacturer = run {
                // The system repository is refreshed as a side effect while the manufacturer is
                // read, once, on first access of deviceConstants.
                repository.device().system.refresh()
                Build.MANUFACTURER
            },
            product = Build.MODEL,
            deviceId = deviceInfo.deviceId(),
            "Android",
            timeZone = Date().time.run {
                // The offset for the current moment, including daylight saving, is turned from
                // milliseconds into seconds; UTC+2 gives 7,200,000 ms, which becomes 7200.
                TimeZone.getDefault().getOffset(this) / 1000
            },
            userAgent = try {
                // The user agent is the JVM's http.agent property, or an empty string when it is
                // unset or cannot be read.
                System.getProperty("http.agent") ?: ""
            } catch (e: SecurityException) {
                ""
            } catch (e: NullPointerException) {
                ""
            } catch (e: IllegalArgumentException) {
                ""
            }
        )
    }
    val deviceResolution by lazy {
        val deviceInfo = repository.device().deviceInfo
        // Density times 160 gives dots per inch, truncated; a density of 2.75 gives 440.
        val dpi = (deviceInfo.context.resources.displayMetrics.density * 160).toInt()
        val size = repository.device().deviceInfo.screenSize()
        // Dividing pixels by the dots per inch on each axis gives the physical size in inches;
        // 1080 px at 420 xdpi is about 2.571 inches.
        val width: Double = size.width / repository.device()
            .deviceInfo.context.resources.displayMetrics.xdpi.toDouble()
        val height: Double = size.height / repository.device()
            .deviceInfo.context.resources.displayMetrics.ydpi.toDouble()
        // Pythagoras gives the diagonal in inches; with 2.571 and 2400/420 = 5.714 inches the
        // diagonal is about 6.266, which rounds below to 6.27.
        val screenDiagonal = sqrt(width.pow(2.0) + height.pow(2.0))
        val roundBy = 2
        // scale is 100, so the diagonal is rounded to two decimals (6.443 becomes 6.44).
        val scale = 10.0.pow(roundBy.toDouble()).toLong()
        val screenSize = (screenDiagonal * scale).roundToLong() / scale.toDouble()

        // The larger side always comes first, so portrait 1080 by 2400 and landscape 2400 by 1080
        // both give "2400x1080".
        val deviceResolution = repository.device().deviceInfo.screenSize().let {
            "${max(it.width, it.height)}x${min(it.width, it.height)}"
        }
        DeviceResolution(
            dpi = dpi,
            screenSize = screenSize,
            deviceResolution = deviceResolution
        )
    }
    /**
     * The lookup runs once; whatever case the first access gets, CalledOnMainThread included, is
     * kept for the life of this PlatformGateway.
     */
    val advertisingIdResult: AdvertisingIdResult by lazy {
        val holder = repository.googlePlay.holder
        // The specific catches come before the final catch of Exception, so each known failure
        // keeps its own result case and a warning is logged.
        val adIdResult = try {
            val info = AdIdProvider.getInfo(holder.context)
            GoogleAdIdResult.Success(info.id, info.limited)
        } catch (e: IOException) {
            Logger.warning("advertisingId is not available", e)
            GoogleAdIdResult.GooglePlayServiceConnectionFailed
        } catch (e: IllegalStateException) {
            Logger.warning("advertisingId is not available", e)
            GoogleAdIdResult.CalledOnMainThread
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.warning("advertisingId is not available" + "\n\tGoogle Play Services Not Available")
            GoogleAdIdResult.GooglePlayNotInstalled
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.warning("advertisingId is not available" + "\n\tGoogle Play Services Repairable")
            GoogleAdIdResult.GooglePlayRecoverableError
        } catch (e: ClassNotFoundException) {
            Logger.warning("advertisingId is not available", e)
            GoogleAdIdResult.AdvertisingIdClientLibraryNotFound
        } catch (e: Exception) {
            Logger.warning("advertisingId is not available")
            GoogleAdIdResult.UnhandledException
        }
        // Each GoogleAdIdResult case maps to the AdvertisingIdResult case of the same name;
        // Success carries its id and limited flag over to AdvertisingId.
        adIdResult.run {
            when (this) {
                is GoogleAdIdResult.Success -> AdvertisingIdResult.AdvertisingId(
                    this.id,
                    this.limited
                )
                is GoogleAdIdResult.CalledOnMainThread -> AdvertisingIdResult.CalledOnMainThread
                is GoogleAdIdResult.GooglePlayServiceConnectionFailed -> AdvertisingIdResult.GooglePlayServiceConnectionFailed
                is GoogleAdIdResult.GooglePlayRecoverableError -> AdvertisingIdResult.GooglePlayRecoverableError
                is GoogleAdIdResult.GooglePlayNotInstalled -> AdvertisingIdResult.GooglePlayNotInstalled
                is GoogleAdIdResult.AdvertisingIdClientLibraryNotFound -> AdvertisingIdResult.AdvertisingIdClientLibraryNotFound
                is GoogleAdIdResult.UnhandledException -> AdvertisingIdResult.UnhandledException
            }
        }
    }
}
