/*
 * Holds four untyped slots whose meaning depends on which constructor filled them, and each method
 * casts those slots to the types its own constructor stored. The uses include: building an emoji
 * code-point trie from flatbuffer metadata, copying a compat notification builder into a platform
 * Notification.Builder, and validating cipher and MAC size settings before building parameter
 * objects. Others are holding back duplicate in-flight requests by cache key, lazily creating two
 * cached zzbno instances, wiring a WebView message listener and sessions, reporting load success
 * or failure, and running a delete statement inside a transaction. The int tag each constructor
 * sets picks the branch in methods that switch on it.
 */
package androidx.emoji2.text;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsService;
import android.support.customtabs.ICustomTabsService$Stub$Proxy;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsClient$2;
import androidx.collection.ArraySet;
import androidx.compose.ui.draw.DrawResult;
import androidx.core.app.NotificationCompat$Action;
import androidx.core.app.NotificationCompat$Builder;
import androidx.core.app.NotificationCompatBuilder$Api20Impl;
import androidx.core.app.NotificationCompatBuilder$Api21Impl;
import androidx.core.app.NotificationCompatBuilder$Api23Impl;
import androidx.core.app.NotificationCompatBuilder$Api24Impl;
import androidx.core.app.NotificationCompatBuilder$Api26Impl;
import androidx.core.app.NotificationCompatBuilder$Api28Impl;
import androidx.core.app.NotificationCompatBuilder$Api29Impl;
import androidx.core.app.NotificationCompatBuilder$Api31Impl;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.graphics.drawable.IconCompat$Api23Impl;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.emoji2.text.flatbuffer.Table;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;
import androidx.webkit.WebViewCompat;
import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator$LAZY_FACTORY_HOLDER;
import androidx.webkit.internal.WebViewProviderFactory;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.WorkTagDao_Impl$1;
import androidx.work.impl.model.WorkTagDao_Impl$2;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.internal.ads.zzakn;
import com.google.android.gms.internal.ads.zzaot;
import com.google.android.gms.internal.ads.zzaph;
import com.google.android.gms.internal.ads.zzapt;
import com.google.android.gms.internal.ads.zzbau;
import com.google.android.gms.internal.ads.zzbbc$zza;
import com.google.android.gms.internal.ads.zzbbc$zza$zza;
import com.google.android.gms.internal.ads.zzbbc$zza$zzb;
import com.google.android.gms.internal.ads.zzbbc$zzar;
import com.google.android.gms.internal.ads.zzbbc$zzm;
import com.google.android.gms.internal.ads.zzbbc$zzm$zza;
import com.google.android.gms.internal.ads.zzbbc$zzt;
import com.google.android.gms.internal.ads.zzbbc$zzt$zza;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbdl;
import com.google.android.gms.internal.ads.zzbec;
import com.google.android.gms.internal.ads.zzbno;
import com.google.android.gms.internal.ads.zzcfs;
import com.google.android.gms.internal.ads.zzcif;
import com.google.android.gms.internal.ads.zzciv;
import com.google.android.gms.internal.ads.zzcjn;
import com.google.android.gms.internal.ads.zzcpk;
import com.google.android.gms.internal.ads.zzcru;
import com.google.android.gms.internal.ads.zzctc;
import com.google.android.gms.internal.ads.zzcws;
import com.google.android.gms.internal.ads.zzczj;
import com.google.android.gms.internal.ads.zzdbp;
import com.google.android.gms.internal.ads.zzddm;
import com.google.android.gms.internal.ads.zzdg;
import com.google.android.gms.internal.ads.zzdi;
import com.google.android.gms.internal.ads.zzdk;
import com.google.android.gms.internal.ads.zzekt;
import com.google.android.gms.internal.ads.zzf;
import com.google.android.gms.internal.ads.zzfax;
import com.google.android.gms.internal.ads.zzfju;
import com.google.android.gms.internal.ads.zzfkf;
import com.google.android.gms.internal.ads.zzfki;
import com.google.android.gms.internal.ads.zzflt;
import com.google.android.gms.internal.ads.zzflu;
import com.google.android.gms.internal.ads.zzflv;
import com.google.android.gms.internal.ads.zzfly;
import com.google.android.gms.internal.ads.zzfmc;
import com.google.android.gms.internal.ads.zzfmo;
import com.google.android.gms.internal.ads.zzfmp;
import com.google.android.gms.internal.ads.zzgcf;
import com.google.android.gms.internal.ads.zzgfm;
import com.google.android.gms.internal.ads.zzggb;
import com.google.android.gms.internal.ads.zzgpd;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgpg;
import com.google.android.gms.internal.ads.zzgxs;
import com.google.android.gms.internal.ads.zzqb;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.HmacParameters$Variant;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import kotlin.math.MathKt;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil$InvocationHandlerWithDelegateGetter;

public final class MetadataRepo implements zzgcf, zzbau {
    /**
     * Fixed by the constructor and never changed; zzb(int) gives 13 its own branch, zzb(Object)
     * and zza(Throwable) give 7 theirs, and every other value takes the default branch.
     */
    public final int $r8$classId;
    /**
     * The slot's contents depend on the constructor. It is a lock in the lazy-getter kind, the
     * cache-key map in the request kind, the key size in the parameter kinds and the metadata list
     * in the emoji kind.
     */
    public Object mMetadataList;
    public Object mEmojiCharArray;
    public Object mRootNode;
    public Object mTypeface;

    /**
     * Kinds 13 and 14 start as empty parameter builders whose fourth slot holds a default
     * (zzgfm.zzc$1 or zzgpe.zzd). Any other tag gets two fresh lock objects, one for each lazy
     * getter zza and zzb, with mRootNode and mTypeface left null until first use.
     */
    public MetadataRepo(int i) {
        this.$r8$classId = i;
        switch (i) {
            case 13:
                this.mMetadataList = null;
                this.mEmojiCharArray = null;
                this.mRootNode = null;
                this.mTypeface = zzgfm.zzc$1;
                return;
            case 14:
                this.mMetadataList = null;
                this.mEmojiCharArray = null;
                this.mRootNode = null;
                this.mTypeface = zzgpe.zzd;
                return;
            default:
                this.mMetadataList = new Object();
                this.mEmojiCharArray = new Object();
                return;
        }
    }

    /**
     * Returns one shared zzbno, created on the first call while holding the mMetadataList lock, so
     * concurrent first callers still see a single instance. Later calls ignore their arguments and
     * return the cached object. Because the instance is kept after the call, it is built from the
     * application context whenever the given context has one.
     */
    public zzbno zza(Context context, VersionInfoParcel versionInfoParcel, zzfki reporter) {
        zzbno rootNode;
        synchronized (this.mMetadataList) {
            if (this.mRootNode == null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                // The string setting is read once, at creation; later calls never re-read it.
                this.mRootNode = new zzbno(context, versionInfoParcel, (String) zzba.zza.zzd.zza(zzbbw.zza), reporter);
            }
            rootNode = (zzbno) this.mRootNode;
        }
        return rootNode;
    }

    /**
     * This is the same lazy pattern as zza, but it is guarded by the separate mEmojiCharArray lock
     * and cached in mTypeface, and it takes its string from zzbec.zza. The two getters therefore
     * never block each other.
     */
    public zzbno zzb(Context context, VersionInfoParcel versionInfoParcel, zzfki reporter) {
        zzbno typeface;
        synchronized (this.mEmojiCharArray) {
            if (this.mTypeface == null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                this.mTypeface = new zzbno(context, versionInfoParcel, (String) zzbec.zza.zze(), reporter);
            }
            typeface = (zzbno) this.mTypeface;
        }
        return typeface;
    }

    /**
     * Marks the tag size as set by storing 16 in mRootNode; zze only checks that this slot is
     * non-null.
     */
    public void zzc() {
        this.mRootNode = 16;
    }

    /**
     * Checks key size, IV size and tag size in that order, so the first unset one names the error.
     * The tag size must be set, but only the key size, the IV size and the mTypeface value reach
     * the zzggb constructor.
     */
    public zzggb zze() throws GeneralSecurityException {
        if (this.mMetadataList == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (this.mEmojiCharArray == null) {
            throw new GeneralSecurityException("IV size is not set");
        }
        if (this.mRootNode != null) {
            return new zzggb(((Integer) this.mMetadataList).intValue(), ((Integer) this.mEmojiCharArray).intValue(), (zzgfm) this.mTypeface);
        }
        throw new GeneralSecurityException("Tag size is not set");
    }

    /**
     * Stores the value in the IV-size slot that zze reads, with no range check, unlike zza(int),
     * which accepts only 12 or 16.
     */
    public void zzc(int i) {
        this.mEmojiCharArray = Integer.valueOf(i);
    }

    /**
     * Decides whether a request must wait. If its cache key is already in the map, a request with
     * that key is in flight, so this one joins that key's waiting list and true is returned.
     * Otherwise the key is recorded with a null list, this object becomes the request's listener
     * under the request's zze lock, and false tells the caller to send it. Example: A then B with
     * key k; A returns false, B makes the list [B] and returns true.
     */
    public synchronized boolean zzc(zzaph request) {
        String cacheKey = request.zzj();
        if (((HashMap) this.mMetadataList).containsKey(cacheKey)) {
            List list = (List) ((HashMap) this.mMetadataList).get(cacheKey);
            // A null value means the key is in flight with nobody waiting yet, so the first waiter
            // creates the list.
            if (list == null) {
                list = new ArrayList();
            }
            request.zzm("waiting-for-response");
            list.add(request);
            ((HashMap) this.mMetadataList).put(cacheKey, list);
            if (zzapt.zzb) {
                zzapt.zza("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
            }
            return true;
        }
        ((HashMap) this.mMetadataList).put(cacheKey, null);
        synchronized (request.zze) {
            request.zzk = this;
        }
        if (zzapt.zzb) {
            zzapt.zza("new request, sending to network %s", cacheKey);
            return false;
        }
        return false;
    }

    /**
     * Sets only the tag and leaves all four slots null, so the setters must fill them before any
     * build method is called.
     */
    public MetadataRepo(int i, boolean z) {
        this.$r8$classId = i;
    }

    /**
     * Kind 9 holds the values that zza(config) writes into a config message: adapterConfig and
     * entities go into nested messages, and the two strings go into string fields.
     */
    public MetadataRepo(zzbbc$zza$zza adapterConfig, String firstValue, zzbbc$zzar entities, String secondValue) {
        this.$r8$classId = 9;
        this.mMetadataList = adapterConfig;
        this.mEmojiCharArray = firstValue;
        this.mRootNode = entities;
        this.mTypeface = secondValue;
    }

    /**
     * Arguments are stored crosswise: component and view go to mRootNode and mTypeface, while id
     * and value go to mMetadataList and mEmojiCharArray.
     */
    public MetadataRepo(zzcif component, zzcjn view, Long id, String value) {
        this.$r8$classId = 8;
        this.mRootNode = component;
        this.mTypeface = view;
        this.mMetadataList = id;
        this.mEmojiCharArray = value;
    }

    /**
     * The first argument goes to mTypeface, not mMetadataList, so the argument order differs from
     * the slot declaration order.
     */
    public MetadataRepo(Object typeface, Object metadataList, Object emojiCharArray, Object rootNode, int i) {
        this.$r8$classId = i;
        this.mMetadataList = metadataList;
        this.mEmojiCharArray = emojiCharArray;
        this.mRootNode = rootNode;
        this.mTypeface = typeface;
    }

    /**
     * In kind 13 only 16, 24 or 32 is accepted as the key size, and any other value throws before
     * the slot changes. Other kinds store any value and leave range checks to their build method,
     * such as the 16-byte floor in zze_3.
     */
    public void zzb(int i) throws InvalidAlgorithmParameterException {
        switch (this.$r8$classId) {
            case 13:
                if (i != 16 && i != 24 && i != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(i)));
                }
                this.mMetadataList = Integer.valueOf(i);
                return;
            default:
                this.mMetadataList = Integer.valueOf(i);
                return;
        }
    }

    /**
     * Kind 5 tracks in-flight requests. The cache-key map starts empty, and zza(zzaph) uses the
     * dispatcher and the queue to resend a waiting request.
     */
    public MetadataRepo(zzaot dispatcher, PriorityBlockingQueue queue, zzekt listener) {
        this.$r8$classId = 5;
        this.mMetadataList = new HashMap();
        this.mTypeface = listener;
        this.mEmojiCharArray = dispatcher;
        this.mRootNode = queue;
    }

    /**
     * Checks in this order: key size, tag size and hash type are all set; the key size is at least
     * 16; the tag size is at least 10. The tag size must then be within the limit for its hash
     * type: 20, 28, 32, 48 or 64 bytes for zzgpd.zza through zzgpd.zze, and any other hash type
     * throws. Example: a tag size of 40 passes with zzgpd.zzd (limit 48) but fails with zzgpd.zzc
     * (limit 32).
     */
    public zzgpg zze_3() throws GeneralSecurityException {
        if (this.mMetadataList == null) {
            throw new GeneralSecurityException("key size is not set");
        }
        if (this.mEmojiCharArray == null) {
            throw new GeneralSecurityException("tag size is not set");
        }
        if (this.mRootNode == null) {
            throw new GeneralSecurityException("hash type is not set");
        }
        int keySize = ((Integer) this.mMetadataList).intValue();
        if (keySize < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", this.mMetadataList));
        }
        int tagSize = ((Integer) this.mEmojiCharArray).intValue();
        zzgpd hashType = (zzgpd) this.mRootNode;
        if (tagSize < 10) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(tagSize)));
        }
        if (hashType == zzgpd.zza) {
            if (tagSize > 20) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", Integer.valueOf(tagSize)));
            }
        } else if (hashType == zzgpd.zzb) {
            if (tagSize > 28) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", Integer.valueOf(tagSize)));
            }
        } else if (hashType == zzgpd.zzc) {
            if (tagSize > 32) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", Integer.valueOf(tagSize)));
            }
        } else if (hashType == zzgpd.zzd) {
            if (tagSize > 48) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", Integer.valueOf(tagSize)));
            }
        } else if (hashType != zzgpd.zze) {
            throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
        } else {
            if (tagSize > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", Integer.valueOf(tagSize)));
            }
        }
        return new zzgpg(((Integer) this.mMetadataList).intValue(), ((Integer) this.mEmojiCharArray).intValue(), (zzgpe) this.mTypeface, (zzgpd) this.mRootNode);
    }

    /**
     * Kind 12 registers a WebView message listener named omidJsSessionService. It throws
     * IllegalStateException when the zzdk activation flag is false, and
     * UnsupportedOperationException when the WebView lacks the web-message-listener feature; both
     * checks run before any listener is touched.
     */
    public MetadataRepo(zzddm client, WebView webView) {
        this.$r8$classId = 12;
        // Sessions created by zzd are stored here by session id; mTypeface holds the views that
        // each new session registers.
        this.mRootNode = new HashMap();
        this.mTypeface = new zzfmp();
        if (!zzdk.zza_10.allowHardware) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        this.mMetadataList = client;
        this.mEmojiCharArray = webView;
        if (!MathKt.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            throw new UnsupportedOperationException("The JavaScriptSessionService cannot be supported in this WebView version.");
        }
        // Reading the field triggers WebViewCompat's static initialization.
        int i = WebViewCompat.$r8$clinit;
        ApiFeature feature = WebViewFeatureInternal.WEB_MESSAGE_LISTENER;
        if (!feature.isSupportedByWebView()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        WebViewProviderFactory factory = WebViewGlueCommunicator$LAZY_FACTORY_HOLDER.INSTANCE;
        // An existing listener with this name is removed first, so the add below does not meet one
        // with the same name on a reused WebView.
        factory.createWebView(webView).removeWebMessageListener("omidJsSessionService");
        // Incoming messages reach a zzf built with this instance, wrapped in the DrawResult block
        // and the reflection invocation handler below.
        zzf messageCallback = new zzf(21, this);
        // The single wildcard entry lets pages of any origin post to the listener.
        HashSet hashSet = new HashSet(Arrays.asList("*"));
        if (!feature.isSupportedByWebView()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        WebViewProviderBoundaryInterface provider = factory.createWebView(webView);
        String[] allowedOrigins = (String[]) hashSet.toArray(new String[0]);
        DrawResult drawResult = new DrawResult(1, false);
        drawResult.block = messageCallback;
        provider.addWebMessageListener("omidJsSessionService", allowedOrigins, new BoundaryInterfaceReflectionUtil$InvocationHandlerWithDelegateGetter(drawResult));
    }

    /**
     * Called when a request finishes. It removes the cache key and, if requests were waiting,
     * sends the first one and puts the rest back. Example: waiting [B, C] becomes [C] and B is
     * queued. Waiting [B] leaves an empty list mapped, so later requests for the key still wait on
     * B. With no waiters the key is dropped and the next request for it goes out at once.
     */
    public synchronized void zza(zzaph request) {
        String cacheKey = request.zzj();
        List list = (List) ((HashMap) this.mMetadataList).remove(cacheKey);
        if (list != null && !list.isEmpty()) {
            if (zzapt.zzb) {
                zzapt.zzd("%d waiting requests for cacheKey=%s; resend to network", Integer.valueOf(list.size()), cacheKey);
            }
            zzaph nextRequest = (zzaph) list.remove(0);
            ((HashMap) this.mMetadataList).put(cacheKey, list);
            // The resent request gets this object as its listener under its own lock, the same way
            // zzc registers a new request.
            synchronized (nextRequest.zze) {
                nextRequest.zzk = this;
            }
            // If put throws InterruptedException, the thread's interrupt flag is restored, and the
            // dispatcher in mEmojiCharArray has its zze flag set and is interrupted.
            try {
                ((BlockingQueue) this.mRootNode).put(nextRequest);
            } catch (InterruptedException e) {
                zzapt.zzb("Couldn't add request to queue. %s", e.toString());
                Thread.currentThread().interrupt();
                ((zzaot) this.mEmojiCharArray).zze = true;
                ((zzaot) this.mEmojiCharArray).interrupt();
            }
        }
    }

    /**
     * Kind 7 forwards the received map, with the stored list and string, to zzcfs.zzU. Other kinds
     * treat the value as a loaded ad and record success while holding the loader's lock.
     */
    @Override
    public void zzb(Object obj) {
        switch (this.$r8$classId) {
            case 7:
                ((zzcfs) this.mTypeface).zzU((Map) obj, (List) this.mMetadataList, (String) this.mEmojiCharArray);
                return;
            default:
                zzfax loader = (zzfax) this.mTypeface;
                zzcru ad = (zzcpk) obj;
                synchronized (loader) {
                    zzfax currentLoader = (zzfax) this.mTypeface;
                    // When the loader's zzm_2 flag is set, zzr runs before the success is
                    // reported.
                    if (currentLoader.zzm_2) {
                        currentLoader.zzr();
                    }
                    // With the zzbdl.zzc flag on and a tracker present, the ids go to the tracker
                    // and the builder is handed to it. Otherwise the ids are set on the builder,
                    // and the built event goes to the loader's zzi reporter; both reporter paths
                    // do the same work.
                    if (((Boolean) zzbdl.zzc.zze()).booleanValue()) {
                        zzfkf eventTracker = (zzfkf) this.mMetadataList;
                        if (eventTracker != null) {
                            eventTracker.zzg(ad.zza.zzb);
                            eventTracker.zze(ad.zzf.zza);
                            zzfju eventBuilder = (zzfju) this.mEmojiCharArray;
                            // zzg(true) marks the event as a success, while zza(Throwable) passes
                            // false.
                            eventBuilder.zzg(true);
                            eventTracker.zza(eventBuilder);
                            eventTracker.zzh();
                            return;
                        }
                        zzfki eventReporter = ((zzfax) this.mTypeface).zzi;
                        zzfju eventBuilder2 = (zzfju) this.mEmojiCharArray;
                        eventBuilder2.zzb(ad.zza.zzb);
                        eventBuilder2.zzd(ad.zzf.zza);
                        eventBuilder2.zzg(true);
                        eventReporter.zzb(eventBuilder2.zzm());
                        return;
                    }
                    zzfki eventReporter2 = ((zzfax) this.mTypeface).zzi;
                    zzfju eventBuilder3 = (zzfju) this.mEmojiCharArray;
                    eventBuilder3.zzb(ad.zza.zzb);
                    eventBuilder3.zzd(ad.zzf.zza);
                    eventBuilder3.zzg(true);
                    eventReporter2.zzb(eventBuilder3.zzm());
                    return;
                }
        }
    }

    @Override
    public void zza(zzbbc$zzt$zza config) {
        // Each nested message is handled the same way: a builder is made from the current value,
        // written, built and stored back into config. zzbu is called before every write to a
        // builder's zza, including each write into config itself. Order: adapterConfig goes into
        // the zze section, then the first string and entities into the zzg message, then the
        // second string directly into config.
        zzgxs sectionBuilder = (zzbbc$zza$zzb) ((zzbbc$zzt) config.zza).zze().zzbc();
        sectionBuilder.zzbu();
        zzbbc$zza.zzy((zzbbc$zza) sectionBuilder.zza, (zzbbc$zza$zza) this.mMetadataList);
        config.zzbu();
        zzbbc$zzt.zzZ((zzbbc$zzt) config.zza, (zzbbc$zza) sectionBuilder.zzbn());
        zzgxs messageBuilder = (zzbbc$zzm$zza) ((zzbbc$zzt) config.zza).zzg().zzbc();
        messageBuilder.zzbu();
        zzbbc$zzm.zzt((zzbbc$zzm) messageBuilder.zza, (String) this.mEmojiCharArray);
        messageBuilder.zzbu();
        zzbbc$zzm.zzQ((zzbbc$zzm) messageBuilder.zza, (zzbbc$zzar) this.mRootNode);
        config.zzbu();
        zzbbc$zzt.zzQ((zzbbc$zzt) config.zza, (zzbbc$zzm) messageBuilder.zzbn());
        config.zzbu();
        zzbbc$zzt.zzC((zzbbc$zzt) config.zza, (String) this.mTypeface);
    }

    /**
     * Kind 1 holds the database and three statements built from it; delete uses only the statement
     * in mRootNode.
     */
    public MetadataRepo(WorkDatabase_Impl database) {
        this.$r8$classId = 1;
        this.mMetadataList = database;
        this.mEmojiCharArray = new WorkTagDao_Impl$1(database, 5);
        this.mRootNode = new WorkTagDao_Impl$2(database, 3);
        this.mTypeface = new WorkTagDao_Impl$2(database, 4);
    }

    /**
     * Kind 7 only logs the Uri held in mRootNode. Other kinds turn the throwable into an error
     * using the zzl value from the component's zzdp provider, and store it in the loader's zzn
     * before taking the loader's lock. They then report the failure while holding that lock.
     */
    @Override
    public void zza(Throwable throwable) {
        switch (this.$r8$classId) {
            case 7:
                zzm.zzj("Failed to parse gmsg params for: ".concat(String.valueOf((Uri) this.mRootNode)));
                return;
            default:
                zze error = zzdi.zzb(throwable, ((zzctc) ((zzciv) this.mRootNode).zzdp.zzb()).zzl);
                zzfax loader = (zzfax) this.mTypeface;
                loader.zzn = error;
                synchronized (loader) {
                    ((zzcws) ((zzciv) this.mRootNode).zzbJ.zzb()).zzdB(((zzfax) this.mTypeface).zzn);
                    zzdg.zzb(((zzfax) this.mTypeface).zzn.zza, "BannerAdLoader.onFailure", throwable);
                    zzfax currentLoader = (zzfax) this.mTypeface;
                    // When zzm_2 is set, zzu runs, and the refresh listener receives the count
                    // read from zzj while holding that counter's own lock.
                    if (currentLoader.zzm_2) {
                        currentLoader.zzu();
                        zzfax refreshedLoader = (zzfax) this.mTypeface;
                        zzczj refreshListener = refreshedLoader.zzh;
                        zzdbp counter = refreshedLoader.zzj;
                        int count;
                        synchronized (counter) {
                            count = counter.zza;
                        }
                        refreshListener.zzd(count);
                    }
                    // Reporting mirrors zzb(Object), choosing the tracker path or the zzi reporter
                    // the same way. Here the builder receives the error and the throwable, and
                    // zzg(false) marks the event as a failure.
                    if (((Boolean) zzbdl.zzc.zze()).booleanValue()) {
                        zzfkf eventTracker = (zzfkf) this.mMetadataList;
                        if (eventTracker != null) {
                            eventTracker.zzc(((zzfax) this.mTypeface).zzn);
                            zzfju eventBuilder = (zzfju) this.mEmojiCharArray;
                            eventBuilder.zzh(throwable);
                            eventBuilder.zzg(false);
                            eventTracker.zza(eventBuilder);
                            eventTracker.zzh();
                            return;
                        }
                        zzfki eventReporter = ((zzfax) this.mTypeface).zzi;
                        zzfju eventBuilder2 = (zzfju) this.mEmojiCharArray;
                        eventBuilder2.zza(((zzfax) this.mTypeface).zzn);
                        eventBuilder2.zzh(throwable);
                        eventBuilder2.zzg(false);
                        eventReporter.zzb(eventBuilder2.zzm());
                        return;
                    }
                    zzfki eventReporter2 = ((zzfax) this.mTypeface).zzi;
                    zzfju eventBuilder3 = (zzfju) this.mEmojiCharArray;
                    eventBuilder3.zza(((zzfax) this.mTypeface).zzn);
                    eventBuilder3.zzh(throwable);
                    eventBuilder3.zzg(false);
                    eventReporter2.zzb(eventBuilder3.zzm());
                    return;
                }
        }
    }

    /**
     * Kind 3 copies a compat builder into a platform Notification.Builder created for the
     * builder's channel id. It keeps the source in mRootNode, its context in mMetadataList, the
     * platform builder in mEmojiCharArray and a separate extras bundle in mTypeface.
     */
    public MetadataRepo(NotificationCompat$Builder builder) {
        this.$r8$classId = 3;
        new ArrayList();
        this.mTypeface = new Bundle();
        this.mRootNode = builder;
        Context context = builder.mContext;
        this.mMetadataList = context;
        Notification.Builder notificationBuilder = NotificationCompatBuilder$Api26Impl.createBuilder(context, builder.mChannelId);
        this.mEmojiCharArray = notificationBuilder;
        Notification notification = builder.mNotification;
        // Four boolean settings come from bits of notification.flags: 2 is ongoing, 8 is alert
        // only once, 16 is auto cancel, and 128 is the full-screen flag. Example: flags 18 (2 plus
        // 16) gives an ongoing, auto-cancelling notification with the other two off.
        notificationBuilder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(builder.mContentTitle).setContentText(builder.mContentText).setContentInfo(null).setContentIntent(builder.mContentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 128) != 0).setNumber(0).setProgress(0, 0, false);
        IconCompat iconCompat = builder.mLargeIcon;
        // A missing large icon is passed as null instead of being converted.
        NotificationCompatBuilder$Api23Impl.setLargeIcon(notificationBuilder, iconCompat == null ? null : IconCompat$Api23Impl.toIcon(iconCompat, context));
        notificationBuilder.setSubText(null).setUsesChronometer(false).setPriority(builder.mPriority);
        for (NotificationCompat$Action action : (ArrayList<NotificationCompat$Action>) builder.mActions) {
            // An action without an IconCompat gets one built from its resource id and cached on
            // the action. An id of 0 means no icon, and the null icon is passed on.
            if (action.mIcon == null) {
                int iconResId = action.icon;
                if (iconResId != 0) {
                    action.mIcon = IconCompat.createWithResource(iconResId);
                }
            }
            IconCompat icon = action.mIcon;
            Notification.Action.Builder actionBuilder = NotificationCompatBuilder$Api23Impl.createBuilder(icon != null ? IconCompat$Api23Impl.toIcon(icon, null) : null, action.title, action.actionIntent);
            Bundle actionExtras = action.mExtras;
            // The action's extras are copied so the keys added below never change the action's own
            // bundle.
            Bundle extras = actionExtras != null ? new Bundle(actionExtras) : new Bundle();
            boolean allowGeneratedReplies = action.mAllowGeneratedReplies;
            extras.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            int sdkInt = Build.VERSION.SDK_INT;
            NotificationCompatBuilder$Api24Impl.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies);
            // The semantic action is always 0; it is written to the extras and, from SDK 28, also
            // to the platform builder.
            extras.putInt("android.support.action.semanticAction", 0);
            // Setters that need newer platforms run only at the SDK level that has them: 28 for
            // the semantic action, 29 for contextual, and 31 for authentication.
            if (sdkInt >= 28) {
                NotificationCompatBuilder$Api28Impl.setSemanticAction(actionBuilder, 0);
            }
            if (sdkInt >= 29) {
                NotificationCompatBuilder$Api29Impl.setContextual(actionBuilder, false);
            }
            if (sdkInt >= 31) {
                NotificationCompatBuilder$Api31Impl.setAuthenticationRequired(actionBuilder, false);
            }
            extras.putBoolean("android.support.action.showsUserInterface", action.mShowsUserInterface);
            NotificationCompatBuilder$Api20Impl.addExtras(actionBuilder, extras);
            NotificationCompatBuilder$Api20Impl.addAction((Notification.Builder) this.mEmojiCharArray, NotificationCompatBuilder$Api20Impl.build(actionBuilder));
        }
        Bundle builderExtras = builder.mExtras;
        // The builder's extras are merged into the local bundle, which later also receives a copy
        // of the car extensions.
        if (builderExtras != null) {
            ((Bundle) this.mTypeface).putAll(builderExtras);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        ((Notification.Builder) this.mEmojiCharArray).setShowWhen(builder.mShowWhen);
        NotificationCompatBuilder$Api20Impl.setLocalOnly((Notification.Builder) this.mEmojiCharArray, builder.mLocalOnly);
        NotificationCompatBuilder$Api20Impl.setGroup((Notification.Builder) this.mEmojiCharArray, null);
        NotificationCompatBuilder$Api20Impl.setSortKey((Notification.Builder) this.mEmojiCharArray, null);
        NotificationCompatBuilder$Api20Impl.setGroupSummary((Notification.Builder) this.mEmojiCharArray, false);
        NotificationCompatBuilder$Api21Impl.setCategory((Notification.Builder) this.mEmojiCharArray, null);
        NotificationCompatBuilder$Api21Impl.setColor((Notification.Builder) this.mEmojiCharArray, 0);
        NotificationCompatBuilder$Api21Impl.setVisibility((Notification.Builder) this.mEmojiCharArray, 0);
        NotificationCompatBuilder$Api21Impl.setPublicVersion((Notification.Builder) this.mEmojiCharArray, null);
        NotificationCompatBuilder$Api21Impl.setSound((Notification.Builder) this.mEmojiCharArray, notification.sound, notification.audioAttributes);
        ArrayList people = builder.mPeople;
        ArrayList personList = builder.mPersonList;
        // Below SDK 28, people are passed as strings. Keys from the person list are merged ahead
        // of builder.mPeople, and the ArraySet drops duplicates. If the person list is null,
        // mPeople is used unchanged.
        if (sdkInt < 28) {
            ArrayList personKeys;
            if (personList == null) {
                personKeys = null;
            } else {
                personKeys = new ArrayList(personList.size());
                Iterator personIterator = personList.iterator();
                if (personIterator.hasNext()) {
                    // Person entries cannot be converted in this build.
                    personIterator.next().getClass();
                    throw new ClassCastException();
                }
            }
            if (personKeys != null) {
                if (people == null) {
                    people = personKeys;
                } else {
                    // The capacity is the sum of both sizes, the most the set can hold.
                    ArraySet arraySet = new ArraySet(personKeys.size() + people.size());
                    arraySet.addAll(personKeys);
                    arraySet.addAll(people);
                    people = new ArrayList(arraySet);
                }
            }
        }
        if (people != null && !people.isEmpty()) {
            for (String person : (ArrayList<String>) people) {
                NotificationCompatBuilder$Api21Impl.addPerson((Notification.Builder) this.mEmojiCharArray, person);
            }
        }
        ArrayList invisibleActionList = builder.mInvisibleActions;
        // Each invisible action is flattened into a bundle holding its icon id, title, intent,
        // extras and flags. These bundles are stored under the car extensions, keyed by index as a
        // string: "0", "1" and so on.
        if (invisibleActionList.size() > 0) {
            if (builder.mExtras == null) {
                builder.mExtras = new Bundle();
            }
            Bundle carExtensions = builder.mExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            // The copy is taken before invisible_actions is added. Both bundles then get the same
            // invisibleActions bundle: one goes back into builder.mExtras, the other into the
            // local extras in mTypeface.
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActions = new Bundle();
            for (int index = 0; index < invisibleActionList.size(); index++) {
                Bundle actionBundle = new Bundle();
                NotificationCompat$Action invisibleAction = (NotificationCompat$Action) invisibleActionList.get(index);
                if (invisibleAction.mIcon == null) {
                    int iconResId = invisibleAction.icon;
                    if (iconResId != 0) {
                        invisibleAction.mIcon = IconCompat.createWithResource(iconResId);
                    }
                }
                IconCompat actionIcon = invisibleAction.mIcon;
                // Only a resource id is stored, so an action without an icon is written as 0.
                actionBundle.putInt("icon", actionIcon != null ? actionIcon.getResId() : 0);
                actionBundle.putCharSequence("title", invisibleAction.title);
                actionBundle.putParcelable("actionIntent", invisibleAction.actionIntent);
                Bundle actionExtras = invisibleAction.mExtras;
                Bundle extras = actionExtras != null ? new Bundle(actionExtras) : new Bundle();
                extras.putBoolean("android.support.allowGeneratedReplies", invisibleAction.mAllowGeneratedReplies);
                actionBundle.putBundle("extras", extras);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", invisibleAction.mShowsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                invisibleActions.putBundle(Integer.toString(index), actionBundle);
            }
            carExtensions.putBundle("invisible_actions", invisibleActions);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActions);
            if (builder.mExtras == null) {
                builder.mExtras = new Bundle();
            }
            builder.mExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            ((Bundle) this.mTypeface).putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        ((Notification.Builder) this.mEmojiCharArray).setExtras(builder.mExtras);
        NotificationCompatBuilder$Api24Impl.setRemoteInputHistory((Notification.Builder) this.mEmojiCharArray, null);
        NotificationCompatBuilder$Api26Impl.setBadgeIconType((Notification.Builder) this.mEmojiCharArray, 0);
        NotificationCompatBuilder$Api26Impl.setSettingsText((Notification.Builder) this.mEmojiCharArray, null);
        NotificationCompatBuilder$Api26Impl.setShortcutId((Notification.Builder) this.mEmojiCharArray, null);
        NotificationCompatBuilder$Api26Impl.setTimeoutAfter((Notification.Builder) this.mEmojiCharArray, 0L);
        NotificationCompatBuilder$Api26Impl.setGroupAlertBehavior((Notification.Builder) this.mEmojiCharArray, 0);
        // When a channel id is set, the platform builder's sound, defaults, lights and vibration
        // are cleared, leaving those settings to the channel.
        if (!TextUtils.isEmpty(builder.mChannelId)) {
            ((Notification.Builder) this.mEmojiCharArray).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        if (sdkVersion >= 28) {
            Iterator personIterator = personList.iterator();
            if (personIterator.hasNext()) {
                personIterator.next().getClass();
                throw new ClassCastException();
            }
        }
        if (sdkVersion >= 29) {
            NotificationCompatBuilder$Api29Impl.setAllowSystemGeneratedContextualActions((Notification.Builder) this.mEmojiCharArray, builder.mAllowSystemGeneratedContextualActions);
            NotificationCompatBuilder$Api29Impl.setBubbleMetadata((Notification.Builder) this.mEmojiCharArray, null);
        }
    }

    /**
     * Accepts only 12 or 16 as the IV size; any other value throws and leaves the slot unchanged.
     */
    public void zza(int i) throws GeneralSecurityException {
        if (i == 12 || i == 16) {
            this.mEmojiCharArray = Integer.valueOf(i);
            return;
        }
        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(i)));
    }

    /**
     * Kind 0 builds the emoji lookup. For each metadata entry it writes the entry's id as chars
     * into mEmojiCharArray and inserts the entry into the trie rooted at mRootNode, keyed by its
     * code points.
     */
    public MetadataRepo(Typeface typeface, MetadataList metadataList) {
        this.$r8$classId = 0;
        this.mTypeface = typeface;
        this.mMetadataList = metadataList;
        this.mRootNode = new MetadataRepo$Node(1024);
        // __offset(6) returns 0 when the list field is absent, which means zero entries. Otherwise
        // the field holds a relative offset: the vector starts at position plus the int stored at
        // position, and the first int there is its length.
        int listOffset = metadataList.__offset(6);
        int listLength;
        if (listOffset != 0) {
            int vectorPosition = listOffset + metadataList.bb_pos;
            int vectorStart = ((ByteBuffer) metadataList.bb).getInt(vectorPosition) + vectorPosition;
            listLength = ((ByteBuffer) metadataList.bb).getInt(vectorStart);
        } else {
            listLength = 0;
        }
        // Two chars per entry fit any code point, since Character.toChars writes one char for a
        // BMP value and a surrogate pair otherwise. Example: 3 entries give 6 chars, entry 1
        // writes at indexes 2 and 3, and a BMP id leaves index 3 as zero.
        this.mEmojiCharArray = new char[listLength * 2];
        int countOffset = metadataList.__offset(6);
        int count;
        if (countOffset != 0) {
            int vectorPosition = countOffset + metadataList.bb_pos;
            int vectorStart = ((ByteBuffer) metadataList.bb).getInt(vectorPosition) + vectorPosition;
            count = ((ByteBuffer) metadataList.bb).getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            // Each rasterizer is built from this repo and its index, so it reads its item through
            // the mMetadataList set above.
            TypefaceEmojiRasterizer typefaceEmojiRasterizer = new TypefaceEmojiRasterizer(this, i);
            Table metadataItem = typefaceEmojiRasterizer.getMetadataItem();
            int idOffset = metadataItem.__offset(4);
            // An item without the id field uses 0.
            int id = idOffset != 0 ? ((ByteBuffer) metadataItem.bb).getInt(idOffset + metadataItem.bb_pos) : 0;
            Character.toChars(id, (char[]) this.mEmojiCharArray, i * 2);
            // An entry with no code points cannot be placed in the trie, so this throws, after its
            // id has already been written. Otherwise put receives the code-point index range from
            // 0 to length minus 1.
            if (typefaceEmojiRasterizer.getCodepointsLength() <= 0) {
                throw new IllegalArgumentException("invalid metadata codepoint length");
            }
            ((MetadataRepo$Node) this.mRootNode).put(typefaceEmojiRasterizer, 0, typefaceEmojiRasterizer.getCodepointsLength() - 1);
        }
    }

    /**
     * Kind 2 keeps the service, the callback and the component name; postMessage synchronizes on
     * the new lock object in mMetadataList.
     */
    public MetadataRepo(ICustomTabsService iCustomTabsService, CustomTabsClient$2 callback, ComponentName componentName) {
        this.$r8$classId = 2;
        this.mMetadataList = new Object();
        this.mEmojiCharArray = iCustomTabsService;
        this.mRootNode = callback;
        this.mTypeface = componentName;
    }

    /**
     * Creates a session for sessionId on the repo's WebView, with creative type, impression type
     * and both owners defined by JavaScript. It stores the session in mRootNode, replacing any
     * earlier session with that id, and attaches the WebView. It then registers each stored view
     * with its zzc value unless the session's zzf flag is set, and finally calls zze.
     */
    public static void zzd(MetadataRepo repo, String sessionId) {
        zzflv creativeDefinedByJavascript = zzflv.DEFINED_BY_JAVASCRIPT;
        zzfly impressionDefinedByJavascript = zzfly.DEFINED_BY_JAVASCRIPT;
        zzfmc javascriptOwner = zzfmc.JAVASCRIPT;
        zzqb configuration = zzqb.zza(creativeDefinedByJavascript, impressionDefinedByJavascript, javascriptOwner, javascriptOwner, false);
        zzddm client = (zzddm) repo.mMetadataList;
        zzflt htmlType = zzflt.HTML;
        WebView webView = (WebView) repo.mEmojiCharArray;
        zzakn sessionContext = new zzakn(client, webView, null, null, htmlType);
        zzflu session = new zzflu(configuration, sessionContext, sessionId);
        ((HashMap) repo.mRootNode).put(sessionId, session);
        session.zzd(webView);
        for (zzfmo entry : (ArrayList<zzfmo>) ((zzfmp) repo.mTypeface).zzb) {
            View view = (View) entry.zza.get();
            // Once zzf is set, every remaining view is skipped.
            if (session.zzf) {
                continue;
            }
            session.zzb.zzb(view, entry.zzc);
        }
        session.zze();
    }

    /**
     * Runs the same checks as zze_3 using the HmacParameters$Variant constants, and also requires
     * mTypeface to be set. The value compared with the SHA constants comes from mRootNode and is
     * passed last, while mTypeface is passed third. Example: key 16, tag 20 and SHA1 pass; tag 21
     * with SHA1 throws.
     */
    public HmacParameters build() throws GeneralSecurityException {
        if (this.mMetadataList == null) {
            throw new GeneralSecurityException("key size is not set");
        }
        if (this.mEmojiCharArray == null) {
            throw new GeneralSecurityException("tag size is not set");
        }
        if (this.mRootNode == null) {
            throw new GeneralSecurityException("hash type is not set");
        }
        if (this.mTypeface == null) {
            throw new GeneralSecurityException("variant is not set");
        }
        int keySize = ((Integer) this.mMetadataList).intValue();
        if (keySize < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", this.mMetadataList));
        }
        int tagSize = ((Integer) this.mEmojiCharArray).intValue();
        HmacParameters$Variant variant = (HmacParameters$Variant) this.mRootNode;
        if (tagSize < 10) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(tagSize)));
        }
        if (variant == HmacParameters$Variant.SHA1) {
            if (tagSize > 20) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", Integer.valueOf(tagSize)));
            }
        } else if (variant == HmacParameters$Variant.SHA224) {
            if (tagSize > 28) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", Integer.valueOf(tagSize)));
            }
        } else if (variant == HmacParameters$Variant.SHA256) {
            if (tagSize > 32) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", Integer.valueOf(tagSize)));
            }
        } else if (variant == HmacParameters$Variant.SHA384) {
            if (tagSize > 48) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", Integer.valueOf(tagSize)));
            }
        } else if (variant != HmacParameters$Variant.SHA512) {
            throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
        } else {
            if (tagSize > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", Integer.valueOf(tagSize)));
            }
        }
        return new HmacParameters(keySize, tagSize, (HmacParameters$Variant) this.mTypeface, variant);
    }

    /**
     * Runs the statement from mRootNode with str bound to its first parameter, or NULL when str is
     * null. The transaction is marked successful only if the update returns. The finally block
     * always ends the transaction and releases the statement, so the statement can be acquired
     * again after a failure.
     */
    public void delete(String str) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.mMetadataList;
        database.assertNotSuspendingTransaction();
        WorkTagDao_Impl$2 deleteStatement = (WorkTagDao_Impl$2) this.mRootNode;
        FrameworkSQLiteStatement statement = (FrameworkSQLiteStatement) deleteStatement.acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.internalEndTransaction();
            deleteStatement.release(statement);
        }
    }

    /**
     * Posts str with an empty bundle through the service proxy while holding the mMetadataList
     * lock, so posts from several threads go out one at a time. A RemoteException is swallowed, so
     * the caller gets no signal when a post fails.
     */
    public void postMessage(String str) {
        Bundle bundle = new Bundle();
        synchronized (this.mMetadataList) {
            try {
                ((ICustomTabsService$Stub$Proxy) this.mEmojiCharArray).postMessage((CustomTabsClient$2) this.mRootNode, str, bundle);
            } catch (RemoteException ignored) {
            }
        }
    }
}
