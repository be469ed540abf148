/*
 * Carries out many unrelated callback and factory roles in one class: it logs diagnostics, builds
 * ciphers and SQLite helpers, looks up and compares module versions, makes one raw binder call,
 * and launches ad overlays or URLs. The only state is classId, which picks the branch taken in
 * zza() and selectModule; all other members ignore it. The companion functions form a chain:
 * showOverlay either calls openUrl or starts AdActivity itself. openUrl turns launch data into a
 * VIEW intent, and startIntent launches it and reports the outcome to the optional listener and
 * callback.
 */
package coil.network

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log

import androidx.profileinstaller.ProfileInstaller
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

import com.github.kr328.clash.core.bridge.LogcatInterface
import com.google.android.gms.ads.internal.client.zza
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.internal.overlay.zzaa
import com.google.android.gms.ads.internal.overlay.zzc
import com.google.android.gms.ads.internal.overlay.zzy
import com.google.android.gms.ads.internal.util.client.zze
import com.google.android.gms.ads.internal.util.client.zzm
import com.google.android.gms.ads.internal.util.zzt
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions
import com.google.android.gms.internal.ads.zzbbw
import com.google.android.gms.internal.ads.zzdeq
import com.google.android.gms.internal.ads.zzfot
import com.google.android.gms.internal.ads.zzzz
import com.google.android.gms.internal.appset.zzd
import com.google.android.gms.internal.appset.zzg
import com.google.android.gms.internal.appset.zzo
import com.google.android.gms.internal.consent_sdk.zzab
import com.google.android.gms.internal.consent_sdk.zzcq
import com.google.android.gms.internal.consent_sdk.zzcr
import com.google.android.gms.internal.consent_sdk.zzcs
import com.google.android.gms.internal.consent_sdk.zzdn
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener
import com.google.crypto.tink.subtle.EngineWrapper

import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

import kotlin.coroutines.CoroutineContext

/**
 * classId is fixed at construction and is the only field, so behaviour that depends on it cannot
 * change later.
 */
class EmptyNetworkObserver(@JvmField val classId: Int) : ProfileInstaller.DiagnosticsCallback,
  CoroutineContext.Key<CoroutineContext.Element>, SupportSQLiteOpenHelper.Factory, NetworkObserver,
  LogcatInterface, zze, CustomEventBannerListener, CustomEventInterstitialListener,
  CustomEventNativeListener, IVersions, RemoteCall<Any?, Any?>, zzdn,
  OnConsentFormLoadFailureListener, EngineWrapper<Cipher> {

  /**
   * The second argument is discarded, so this builds the same object as the primary constructor.
   */
  constructor(classId: Int, ignored: Any?) : this(classId)

  /**
   * Sends binder transaction 1 to the service with a parcel that holds the interface token, a 1
   * followed by an empty safe-parcel object header, and then the callback binder built around
   * completionSource. Nothing is read back from the reply except a possible exception.
   */
  override fun accept(client: Any?, source: Any?) {
    val gmsClient: BaseGmsClient<*> = client as zzd
    val completionSource = source as TaskCompletionSource<*>
    val service = gmsClient.getService() as zzg
    val callback = zzo(completionSource)
    val data = Parcel.obtain()
    data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
    data.writeInt(1)
    SafeParcelWriter.finishObjectHeader(data, SafeParcelWriter.beginObjectHeader(data))
    data.writeStrongBinder(callback)
    val reply = Parcel.obtain()
    try {
      service.zza.transact(1, data, reply, 0)
      // readException rethrows any exception the remote side wrote into the reply.
      reply.readException()
    } finally {
      // This runs in finally, so both parcels go back to the pool even when transact or
      // readException throws.
      data.recycle()
      reply.recycle()
    }
  }

  /**
   * Returns a new zzab when classId is 24. For any other id it passes the shared provider zzcr.zzb
   * to zzcs.zza and returns that same provider wrapped in a consent_sdk zze.
   */
  override fun zza(): Any {
    return when (classId) {
      24 -> zzab()
      else -> {
        val provider: zzcq = zzcr.zzb
        zzcs.zza(provider)
        com.google.android.gms.internal.consent_sdk.zze(provider)
      }
    }
  }

  /**
   * The result is a constant, so callers never see an offline state from this observer.
   */
  override fun isOnline(): Boolean {
    return true
  }

  /**
   * No resources are held, so there is nothing to release.
   */
  override fun shutdown() {
  }

  /**
   * Forwards every core log line at debug level under one fixed tag, with no filtering.
   */
  override fun received(message: String) {
    Log.d("MihomoCore", message)
  }

  /**
   * Calls start() on a new object built from 1 and the url and returns true at once, so the result
   * never reflects what that object does.
   */
  override fun zza(url: String): Boolean {
    com.google.android.gms.ads.identifier.zza(1, url).start()
    return true
  }

  /**
   * Maps each known result code to its constant name; an unknown code logs an empty message.
   */
  override fun onResultReceived(resultCode: Int, resultObj: Serializable?) {
    val resultName = when (resultCode) {
      ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
      ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
      ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
      ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
      ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
      ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
      ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }
    // Only these three codes log at error level and pass resultObj along as the throwable; every
    // other code, success included, logs at debug level without it.
    if (resultCode == ProfileInstaller.RESULT_IO_EXCEPTION
      || resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION
      || resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND) {
      Log.e("ProfileInstaller", resultName, resultObj as Throwable?)
    } else {
      Log.d("ProfileInstaller", resultName)
    }
  }

  /**
   * The non-null casts of zza and zzc throw if those fields hold the wrong type or null, while zzb
   * may be null.
   */
  override fun create(configuration: zzfot): SupportSQLiteOpenHelper {
    return FrameworkSQLiteOpenHelper(
      configuration.zza as Context,
      configuration.zzb as String?,
      configuration.zzc as RoomOpenHelper,
      configuration.zzd,
      configuration.zze
    )
  }

  override fun zzb(context: Context, string: String, boolean: Boolean): Int {
    return DynamiteModule.zza(context, string, boolean)
  }

  /**
   * Returns the local version that DynamiteModule reports for the named module.
   */
  override fun zza(context: Context, string: String): Int {
    return DynamiteModule.getLocalVersion(context, string)
  }

  /**
   * Fills a zzzz with the two version lookups in zza and zzb and puts the choice in zzc: 1 picks
   * the zzb side, -1 picks the zza side, and 0 means neither.
   */
  fun selectModule(context: Context, name: String, versionPolicy: IVersions): zzzz {
    when (classId) {
      21 -> {
        // Prefers the non-local version, falling back to the local one.
        val result = zzzz()
        result.zzb = versionPolicy.zzb(context, name, true)
        // zza is queried only when zzb is 0. For example, zzb=3 gives zzc=1 and leaves zza at its
        // default, while zzb=0 and zza=2 gives zzc=-1.
        if (result.zzb != 0) {
          result.zzc = 1
        } else {
          result.zza = versionPolicy.zza(context, name)
          if (result.zza != 0) {
            result.zzc = -1
          }
        }
        return result
      }
      else -> {
        // Both lookups run and a tie goes to the zza side. For example, zza=5 and zzb=5 gives -1,
        // zza=2 and zzb=7 gives 1, and both 0 gives 0.
        val result = zzzz()
        result.zza = versionPolicy.zza(context, name)
        result.zzb = versionPolicy.zzb(context, name, true)
        val thisVersion = result.zza
        val selectedVersion = result.zzb
        if (thisVersion == 0 && selectedVersion == 0) {
          result.zzc = 0
        } else if (thisVersion >= selectedVersion) {
          result.zzc = -1
        } else {
          result.zzc = 1
        }
        return result
      }
    }
  }

  /**
   * Only logs the failure; nothing is retried or rethrown.
   */
  override fun onConsentFormLoadFailure(formError: FormError) {
    Log.e(
      /* tag= */ "UserMessagingPlatform",
      /* msg= */ "Failed to load and cache a form, error=" + formError.zzb
    )
  }

  /**
   * A null provider falls back to the default provider lookup. Either branch throws
   * NoSuchAlgorithmException or NoSuchPaddingException for a transformation that cannot be served.
   */
  @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  override fun getInstance(transformation: String, default: Provider?): Cipher {
    return if (default == null) Cipher.getInstance(transformation)
    else Cipher.getInstance(transformation, default)
  }

  override fun onDiagnosticReceived() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  companion object {
    @JvmStatic
    fun showOverlay(context: Context, adOverlayInfo: AdOverlayInfoParcel, shouldCallOnOverlayOpened: Boolean) {
      // When zzk is 4 and zzc is null, no overlay activity starts. The click and event listeners
      // fire first, then the URL opens directly. The foreground activity is used as the context
      // only when launchData.zzj is set and an activity is available.
      if (adOverlayInfo.zzk == 4 && adOverlayInfo.zzc == null) {
        val clickListener: zza? = adOverlayInfo.zzb
        clickListener?.onAdClicked()
        val eventListener: zzdeq? = adOverlayInfo.zzu
        if (eventListener != null) {
          eventListener.zzdG()
        }
        val activity: Activity? = adOverlayInfo.zzd.zzi()
        val launchData: zzc? = adOverlayInfo.zza
        val activityContext: Context =
          if (launchData != null && launchData.zzj && activity != null) activity else context
        val openUrlCb: zzy? = if (launchData != null) launchData.zzi else null
        openUrl(activityContext, launchData, adOverlayInfo.zzi, openUrlCb)
        return
      }
      val intent = Intent()
      intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
      intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar",
          adOverlayInfo.zzm.isClientJar)
      intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
      // The parcelable is nested in a one-entry Bundle stored under the same key as the extra, so
      // the receiver must read the bundle first.
      val info = Bundle(1)
      info.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfo)
      intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", info)
      if (context !is Activity) {
        /* All calls from non-Activity contexts require FLAG_ACTIVITY_NEW_TASK. */
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      // The intent is started through zzt.zzT, the same launcher startIntent uses.
      zzt.zzT(context, intent)
    }

    @JvmStatic
    fun openUrl(ctx: Context, launchData: zzc?, listener: zzaa?, openUrlCb: zzy?): Boolean {
      // Returns false without launching when launch data is null, the URL is empty or the
      // component string cannot be split.
      if (launchData == null) {
        zzm.zzj("No intent data for launcher overlay.")
        return false
      }
      // This runs before the two flag lookups further down.
      zzbbw.zza(ctx)
      val opferBeenHandled = launchData.zzj
      val providedIntent = launchData.zzh
      // A prebuilt intent in zzh skips all URL, type, package, component and flag handling.
      if (providedIntent != null) {
        return startIntent(ctx, providedIntent, listener, openUrlCb, opferBeenHandled)
      }
      val intent = Intent()
      val url = launchData.zzb
      if (TextUtils.isEmpty(url)) {
        com.google.android.gms.ads.internal.util.client.zzm.zzj("Open GMSG did not contain a URL.")
        return false
      } else {
        val mimeType = launchData.zzc
        if (TextUtils.isEmpty(mimeType)) {
          intent.setData(Uri.parse(url))
        } else {
          intent.setDataAndType(Uri.parse(url), mimeType)
        }
        intent.setAction("android.intent.action.VIEW")
        // Set specific package if provided.
        val packageName = launchData.zzd
        if (!TextUtils.isEmpty(packageName)) {
          intent.setPackage(packageName)
        }
        val componentName = launchData.zze
        if (!TextUtils.isEmpty(componentName)) {
          // NOTE: The format for these strings is without spaces:
          // com.foo.pkg/com.foo.pkg.bar
          val components = componentName.split("/", limit = 2).toTypedArray()
          if (components.size < 2) {
            zzm.zzj("Could not parse component name from open GMSG: $componentName")
            return false
          }
          intent.setClassName(components[0], components[1])
        }
        val flagsString = launchData.zzf
        // Flags are parsed as a decimal int. A value that is not a number is logged and ignored,
        // and the launch goes on without extra flags.
        try {
          if (!TextUtils.isEmpty(flagsString)) {
            val flags = flagsString.toInt()
            intent.addFlags(flags)
          }
        } catch (e: NumberFormatException) {
          zzm.zzj("Could not parse intent flags.")
        }
        // When enabled by flag, open in a new task and opt out of custom tabs.
        if (zzba.zza.zzd.zza(zzbbw.zzea) as Boolean) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          intent.putExtra("android.support.customtabs.extra.user_opt_out", true)
        } else {
          var forceNoTabs = false
          if (zzba.zza.zzd.zza(zzbbw.zzdZ) as Boolean) {
            forceNoTabs = true
          }
          // forceNoTabs only mirrors zzdZ; when it is true, zzt.zzo changes the intent before it
          // is launched.
          if (forceNoTabs) {
            zzt.zzo(ctx, intent)
          }
        }
        return startIntent(ctx, intent, listener, openUrlCb, opferBeenHandled)
      }
    }

    @JvmStatic
    fun startIntent(
      ctx: Context,
      intent: Intent,
      listener: zzaa?,
      openUrlCb: zzy?,
      opferBeenHandled: Boolean
    ): Boolean {
      // With opferBeenHandled set, only the intent's data URI goes to zzt.zzm. Its code is
      // reported through zzb, and ActivityNotFoundException becomes code 6. The method returns
      // true only for code 5, and the listener fires only if zzm did not throw.
      if (opferBeenHandled) {
        val uri = intent.getData();
        var resultCode: Int
        try {
          resultCode = zzt.zzm(ctx, uri);
          listener?.zzg()
        } catch (e: ActivityNotFoundException) {
          com.google.android.gms.ads.internal.util.client.zzm.zzj(e.message)
          resultCode = 6
        }
        openUrlCb?.zzb(resultCode)
        return resultCode == 5
      }
      // Otherwise the whole intent is started. The listener fires only on success, and
      // openUrlCb.zza receives true or false to match the return value.
      try {
        com.google.android.gms.ads.internal.util.zze.zza("Launching an intent: " + intent.toURI())
        zzt.zzT(ctx, intent)
        listener?.zzg()
        openUrlCb?.zza(true)
        return true
      } catch (e: ActivityNotFoundException) {
        com.google.android.gms.ads.internal.util.client.zzm.zzj(e.message)
        openUrlCb?.zza(false)
        return false
      }
    }
  }
}
