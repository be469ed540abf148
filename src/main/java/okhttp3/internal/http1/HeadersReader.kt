/*
 * One class plays several unrelated roles through its two shared fields, source and headerLimit,
 * whose meaning depends on which constructor and methods are used. As a byte reader it forwards
 * reads, skips and peeks to a zzaby held in source and reports positions shifted back by
 * headerLimit. readHeaders pulls lines from a RealBufferedSource until a blank line, charging each
 * line against headerLimit. Other methods reuse the same fields as a pending exception with a
 * deadline, as the time of the last settings fetch, and as a value written after a statistics
 * update, so each instance must stay in one role.
 */
package okhttp3.internal.http1

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.text.TextUtils

import androidx.work.`Worker$2`

import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.util.client.zzm
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.util.zzj
import com.google.android.gms.ads.internal.zzd
import com.google.android.gms.ads.internal.zzu
import com.google.android.gms.common.wrappers.Wrappers
import com.google.android.gms.internal.ads.zzaby
import com.google.android.gms.internal.ads.zzacl
import com.google.android.gms.internal.ads.zzacn
import com.google.android.gms.internal.ads.zzadi
import com.google.android.gms.internal.ads.zzadp
import com.google.android.gms.internal.ads.zzafb
import com.google.android.gms.internal.ads.zzbbc
import com.google.android.gms.internal.ads.zzbbw
import com.google.android.gms.internal.ads.zzbnl
import com.google.android.gms.internal.ads.zzbyy
import com.google.android.gms.internal.ads.zzbzo
import com.google.android.gms.internal.ads.zzbzt
import com.google.android.gms.internal.ads.zzckw
import com.google.android.gms.internal.ads.zzdg
import com.google.android.gms.internal.ads.zzdi
import com.google.android.gms.internal.ads.zzdsk
import com.google.android.gms.internal.ads.zzech
import com.google.android.gms.internal.ads.zzfio
import com.google.android.gms.internal.ads.zzfki
import com.google.android.gms.internal.ads.zzgfm
import com.google.android.gms.internal.ads.zzjb
import com.google.android.gms.internal.ads.zzqr
import com.google.common.util.concurrent.ListenableFuture

import okhttp3.Headers

import okio.RealBufferedSource

import org.json.JSONObject

class HeadersReader : zzacl, zzacn, zzfio {
    @JvmField
    var source: Any? = null
    @JvmField
    var headerLimit: Long = 0

    constructor(paramLong: Long, paramObject: Any?) {
        headerLimit = paramLong
        source = paramObject
    }

    /**
     * The comparison upstream.zzd >= headerLimit is handed to zzdi.zzd before the offset is
     * stored.
     */
    constructor(upstream: zzaby, headerLimit: Long) {
        source = upstream
        zzdi.zzd(upstream.zzd >= headerLimit)
        this.headerLimit = headerLimit
    }

    constructor(`object`: Any?, headerLimit: Long) {
        source = `object`
        this.headerLimit = headerLimit
    }

    /**
     * Case 8 starts with no source and headerLimit -1; any other case stores an empty ArrayList
     * and leaves headerLimit at 0.
     */
    constructor(case: Int) {
        when (case) {
            8 -> {
                source = null
                headerLimit = -1
            }
            else -> {
                source = ArrayList<Any?>()
            }
        }
    }

    /**
     * Leaves source null and headerLimit 0, which is the starting state recordException and
     * fetchAppSettings expect.
     */
    constructor() {}

    override fun zza(target: ByteArray, offset: Int, readLength: Int): Int {
        return (source as zzaby).zza(target, offset, readLength)
    }

    override fun zza(`object`: Any?): Any? {
        val sQLiteDatabase = `object` as SQLiteDatabase
        // Only when zzS on the zzj inside the zzech source returns false does it build the record,
        // add one to total_requests and pass the database, headerLimit and the serialized record
        // to zzdi.zzc; the result is always null.
        if (!( (source as zzech).zza  as zzj).zzS()) {
            val builder = zzbbc.zzaf.zza.zzn()
            builder.zzbu()
            zzbbc.zzaf.zza.zzat(builder.zza as zzbbc.zzaf.zza, headerLimit)
            val str = (builder.zzbn() as zzbbc.zzaf.zza).zzaV()
            sQLiteDatabase.execSQL(
                "UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = 'total_requests'"
            )
            zzdi.zzc(sQLiteDatabase, headerLimit, str)
        }
        return null
    }

    fun readHeaders(): Headers {
        val headers = Headers.Builder(0)
        while(true) {
            // Okio throws EOFException if no newline arrives within headerLimit bytes; the budget
            // then shrinks by the line's character count, so a budget of 100 and a 30-character
            // line leave 70 for the next line.
            val line = (source as RealBufferedSource).readUtf8LineStrict(headerLimit)
            headerLimit -= line.length.toLong()
            // A blank line ends the header block.
            if (line.length == 0) {
                break
            }
            // The search starts at index 1 so a leading colon is not the separator: for
            // ":authority:x" the split is at index 10, giving name ":authority" and value "x".
            val index = line.indexOf(':', 1)
            if (index != -1) {
                val name = line.substring(0, index)
                val value = line.substring(index + 1)
                headers.addLenient(name, value)
                continue
            }
            // Reached only when no colon follows index 0; the line cannot be empty here because
            // blank lines already broke out of the loop.
            if (line[0] == ':') {
                val value = line.substring(1)
                headers.addLenient("", value)
                continue
            }
            // A line with no colon at all is kept whole as a value under an empty name.
            headers.addLenient("", line)
            continue
        }
        return headers.build()
    }

    override fun zzD() {
        (source as zzacn).zzD()
    }

    override fun zzO(seekMap: zzadi) {
        // Wraps the seek map together with this instance in a zzafb before forwarding it to the
        // zzacn source.
        val wrapped = zzafb(
            this,
            seekMap,
            seekMap
        )
        (source as zzacn).zzO(wrapped)
    }

    override fun zzd(): Long {
        // Positions are reported relative to the offset: with upstream zzc at 1500 and headerLimit
        // 1000 this returns 500.
        return (source as zzaby).zzc - headerLimit
    }

    override fun zze(): Long {
        return (source as zzaby).zze() - headerLimit
    }

    override fun zzf(): Long {
        return (source as zzaby).zzd - headerLimit
    }

    override fun zzg(amount: Int) {
        (source as zzaby).zzl(amount, false)
    }

    override fun zzh(target: ByteArray, offset: Int, length: Int) {
        (source as zzaby).zzm(target, offset, length, false)
    }

    override fun zzi(target: ByteArray, offset: Int, length: Int) {
        (source as zzaby).zzn(target, offset, length, false)
    }

    override fun zzj() {
        (source as zzaby).zzf = 0
    }

    override fun zzk(length: Int) {
        (source as zzaby).zzo(length)
    }

    override fun zzm(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (source as zzaby).zzm(target, offset, length, allowEndOfInput)
    }

    override fun zzn(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (source as zzaby).zzn(target, offset, length, allowEndOfInput)
    }

    override fun zzw(trackId: Int, type: Int): zzadp {
        return (source as zzacn).zzw(trackId, type)
    }

    // Keeps the first exception and rethrows it, with later ones suppressed, once 100 ms have passed.
    fun recordException(exception: Exception) {
        // Trace: a first call at time 1000 stores the exception and a deadline of 1100; a call at
        // 1050 returns normally; a call at 1120 attaches the new exception and throws the first.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if ((source as Exception?) == null) {
            source = exception
            headerLimit = elapsedRealtime + 100
        }
        if (elapsedRealtime >= headerLimit) {
            val e: Exception = source as Exception
            // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
            // the first exception is never added to itself.
            if (e !== exception) {
                e.addSuppressed(exception)
            }
            val pending = source as Exception
            // Clearing source before throwing lets the next call start a fresh window instead of
            // rethrowing the same exception.
            source = null
            throw pending
        }
    }

    companion object {
        @JvmStatic
        fun logLatInit(eventLogger: zzdsk?, string: String, value: Long) {
            if (eventLogger != null) {
                if (zzba.zza.zzd.zza(zzbbw.zzlI) as Boolean) {
                    val event = eventLogger.zza()
                    event.zzb("action", "lat_init")
                    event.zzb(string, java.lang.Long.toString(value))
                    event.zzf()
                }
            }
        }
    }

    fun fetchAppSettings(context: Context?, versionInfoParcel: VersionInfoParcel, alwaysUpdate: Boolean, cachedSettings: zzbyy?, packageName: String?, adUnitId: String?, completionListener: zzckw?, reporter: zzfki, eventLogger: zzdsk?, currentTimeMillis: Long?) {
        val services = zzu.zza
        // Fetches at most once every 5 seconds.
        if (services.zzk.elapsedRealtime() - headerLimit < 5000L) {
            zzm.zzj("Not retrying to fetch app settings")
            return
        }
        // The time is stored before the other checks, so a call that returns early for fresh
        // cached settings or missing inputs still blocks retries for 5 seconds.
        headerLimit = services.zzk.elapsedRealtime()
        // Returns without fetching when cached settings have a non-empty zze, zzh is true, and zzf
        // is no older than the zzdJ limit in milliseconds.
        if (cachedSettings != null && !TextUtils.isEmpty(
                cachedSettings.zze
            ) && services.zzk.currentTimeMillis() - cachedSettings.zzf <= (zzba.zza.zzd.zza(zzbbw.zzdJ) as Long).toLong() && cachedSettings.zzh) {
            return
        }
        if (context == null) {
            zzm.zzj("Context not provided to fetch application settings")
            return
        }
        if (TextUtils.isEmpty(packageName) && TextUtils.isEmpty(adUnitId)) {
            zzm.zzj("App settings could not be fetched. Required parameters missing")
            return
        }
        // The application context is kept in source when available, and the engine and version
        // lookup use it.
        val applicationContext = context.applicationContext
        if (applicationContext != null) {
            source = applicationContext
        } else {
            source = context
        }
        val tracker = zzdi.zza(context, 4)
        tracker.zzi()
        val engine = services.zzq.zza(
            source as Context,
            versionInfoParcel,
            reporter
        )
        val jsonCodec = zzbnl.zza
        val function = engine.zza("google.afma.config.fetchAppSettings", jsonCodec, jsonCodec)
        try {
            val jSONObject = JSONObject()
            // packageName wins when both are given; ad_unit_id is sent only when packageName is
            // empty.
            if (!TextUtils.isEmpty(packageName)) {
                jSONObject.put("app_id", packageName)
            } else if (!TextUtils.isEmpty(adUnitId)) {
                jSONObject.put("ad_unit_id", adUnitId)
            }
            jSONObject.put("is_init", alwaysUpdate)
            jSONObject.put("pn", context.packageName)
            val experimentIds = zzba.zza.zzb.zza()
            jSONObject.put("experiment_ids", TextUtils.join(",", experimentIds))
            jSONObject.put("js", versionInfoParcel.afmaVersion)
            // A missing package only logs, and the request goes ahead without a version field.
            try {
                val applicationInfo = (source as Context).applicationInfo
                if (applicationInfo != null) {
                    val packageInfo = Wrappers.packageManager(context)
                        .getPackageInfo(0, applicationInfo.packageName)
                    if (packageInfo != null) {
                        jSONObject.put("version", packageInfo.versionCode)
                    }
                }
            } catch (unused: PackageManager.NameNotFoundException) {
                zze.zza("Error fetching PackageInfo.")
            }
            val future: ListenableFuture<*>? = function.zzb(jSONObject)
            // The zzd callback gets the timestamp, logger, reporter and tracker and is joined to
            // the request future through zzqr.zzn on the zzbzo.zzf executor.
            val callback = zzd(currentTimeMillis, eventLogger, reporter, tracker, 0)
            val executor = zzbzo.zzf
            val other = zzqr.zzn(future, callback, executor)
            if (completionListener != null) {
                (future as zzbzt).zza.addListener(completionListener, executor);
            }
            if (currentTimeMillis != null) {
                (future as zzbzt).zza.addListener(`Worker$2`(eventLogger, 17, currentTimeMillis), executor);
            }
            // The zzgT flag chooses whether the combined future gets a zzjb listener carrying the
            // zzgfm name or is handed to zzdg.zza under the same name.
            if ((zzba.zza.zzd.zza(zzbbw.zzgT) as Boolean)) {
                val newName = zzgfm("ConfigLoader.maybeFetchNewAppSettings", 7)
                other.addListener(zzjb(other, 14, newName), executor);
            } else {
                zzdg.zza(other, "ConfigLoader.maybeFetchNewAppSettings")
            }
        } catch (e: Exception) {
            // Any exception while building or sending the request is logged, passed to the
            // tracker, which is then marked false, and the tracker's zzm result goes to the
            // reporter.
            zzm.zzh("Error requesting application settings", e)
            tracker.zzh(e)
            tracker.zzg(false)
            reporter.zzb(tracker.zzm())
        }
    }
}
