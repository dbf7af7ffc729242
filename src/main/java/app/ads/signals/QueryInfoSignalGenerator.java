/*
 * Builds a Google Mobile Ads QueryInfo request for an ad-format kind. generateForAdFormat picks a
 * signal name from the kind's ordinal and hands off to generate. generate builds an AdRequest from
 * the shared requestBuilder and maps the kind to an SDK AdFormat through toAdFormat; the SDK then
 * reports the result to the new QueryInfoCallback.
 */
package app.ads.signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import callbacks.SignalListener;
import callbacks.SignalCallback;

import formats.AdFormatKind;

import generators.SignalGeneratorBase;

import requests.AdRequestBuilder;

/**
 * Uses the Google Mobile Ads SDK to generate the signal for the SCAR auction.
 */
public final class QueryInfoSignalGenerator extends SignalGeneratorBase {
  /**
   * Must be assigned before generate runs, because build is called on it without a null check.
   */
  public AdRequestBuilder requestBuilder;

  @Override
  public void generateForAdFormat(
      Context context,
      AdFormatKind adFormat,
      SignalCallback signalCallback,
      SignalListener signalListener) {
    String signalName;
    // Ordinals 1, 2 and 3 get named signals; ordinal 0 or any ordinal above 3 falls to the empty
    // name.
    int ordinal = adFormat.ordinal();
    if (ordinal == 1) {
      signalName = "gmaScarBiddingInterstitialSignal";
    } else if (ordinal == 2) {
      signalName = "gmaScarBiddingRewardedSignal";
    } else if (ordinal != 3) {
      signalName = "";
    } else {
      signalName = "gmaScarBiddingBannerSignal";
    }
    generate(context, signalName, adFormat);
  }

  @Override
  public void generate(Context context, String signalName, AdFormatKind adFormatKind) {
    AdRequest request = requestBuilder.build();
    QueryInfoCallback queryInfoCallback = new QueryInfoCallback();
    QueryInfo.generate(context, toAdFormat(adFormatKind), request, queryInfoCallback);
  }

  public AdFormat toAdFormat(AdFormatKind adFormatKind) {
    int ordinal = adFormatKind.ordinal();
    // Only ordinals 2 and 3 get their own format, so ordinals 0 and 1 both return INTERSTITIAL.
    if (ordinal != 2) {
      if (ordinal != 3) {
        return AdFormat.INTERSTITIAL;
      }
      return AdFormat.BANNER;
    }
    return AdFormat.REWARDED;
  }
}
