/*
 * Builds and holds the app's shared services by hand. Plain properties are created in declaration
 * order while the container is constructed, and `by lazy` ones are created on first access. The
 * order of the plain properties matters: nodeRepository reads nodeApiService and keyRepository,
 * and proUpgradeGateway reads nodeRepository, so each of these has to stay below what it reads.
 * The Room database is kept in TrafficDatabase.instance, so any later container in the same
 * process reuses that one instance.
 */
package com.brilano.android

import android.content.Context
import androidx.room.Room
import com.brilano.android.core.AppIconController
import com.brilano.android.core.VpnConnectionManager
import com.brilano.android.data.apps.InstalledAppsRepository
import com.brilano.android.data.local.UserPreferences
import com.brilano.android.data.local.db.TrafficDatabase
import com.brilano.android.data.nodeapi.KeyRepository
import com.brilano.android.data.nodeapi.NodeApiClient
import com.brilano.android.data.nodeapi.NodeApiService
import com.brilano.android.data.nodeapi.NodeRepository
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.MediaType.Companion.toMediaType

/**
 * 组件依赖注入容器。
 *
 * 当前项目无第三方 DI 框架（Hilt / Koin），使用手动构造 + 懒加载：
 *  - [nodeApiService] / [keyRepository] / [userPreferences]：容器内单例。
 *  - [trafficDatabase]：单例，仅在实际访问时构造 Room。
 *  - [installedAppsRepository]：提供已安装应用列表。
 */
class AppContainer(application: GaFNApplication) {

    /**
     * Every service gets the application context, so none of them keeps an Activity alive.
     */
    val appContext: Context = application.applicationContext

    /**
     * Declared above nodeRepository, which receives it. If it were moved below, construction would
     * pass an uninitialized value.
     */
    val keyRepository: KeyRepository = KeyRepository(appContext)

    /** 用户偏好 DataStore。 */
    val userPreferences: UserPreferences = UserPreferences(appContext)

    /** 本地流量统计数据库，惰性构造。 */
    val trafficDatabase: TrafficDatabase by lazy {
        // 双重检查，进程内仅构造一个 Room 实例
        TrafficDatabase.instance ?: synchronized(TrafficDatabase.Companion) {
            // The second check runs under the companion lock. If another caller stored an instance
            // while this one waited, that instance is returned and no second database is built.
            TrafficDatabase.instance ?: Room.databaseBuilder(
                appContext.applicationContext,
                TrafficDatabase::class.java,
                "traffic.db",
            ).build().also { TrafficDatabase.instance = it }
        }
    }

    /** 设备已安装应用仓库，惰性构造。 */
    val installedAppsRepository: InstalledAppsRepository by lazy {
        InstalledAppsRepository(appContext)
    }

    /** Node API 客户端（Retrofit + OkHttp）。 */
    val nodeApiService: NodeApiService = run {
        // Level NONE makes the interceptor log nothing. Raising the level is the only change
        // needed to see request traffic.
        val logging = okhttp3.logging.HttpLoggingInterceptor().apply {
            level = okhttp3.logging.HttpLoggingInterceptor.Level.NONE
        }
        // A node call fails when connecting takes more than 10 s, or when the response stalls for
        // more than 15 s between reads.
        val okHttp = okhttp3.OkHttpClient.Builder()
            .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
        // Retrofit requires the base URL resource to end with '/'. The converter reuses
        // NodeApiClient.json, so responses are parsed with the same Json settings as the rest of
        // the node API code.
        retrofit2.Retrofit.Builder()
            // A build setting; its default is https://functions.yandexcloud.net/YOUR_FUNCTION_ID/
            .baseUrl(appContext.getString(R.string.node_api_base_url))
            .client(okHttp)
            .addConverterFactory(
                NodeApiClient.json.asConverterFactory(
                    "application/json".toMediaType(),
                ),
            )
            .build()
            .create(NodeApiService::class.java)
    }

    /** 节点仓库——计费模块与界面共享同一实例。 */
    val nodeRepository: NodeRepository = NodeRepository(
        nodeApiService,
        keyRepository,
        com.brilano.android.data.nodeapi.NodeCacheStore(appContext),
    )

    /** 节点自动刷新调度器。 */
    val nodeAutoRefreshScheduler: com.brilano.android.data.nodeapi.NodeAutoRefreshScheduler =
        com.brilano.android.data.nodeapi.NodeAutoRefreshScheduler(appContext)

    /** 付费版升级网关。 */
    val proUpgradeGateway: com.brilano.android.billing.ProUpgradeGatewayImpl =
        com.brilano.android.billing.ProUpgradeGatewayImpl(
            appContext = appContext,
            nodeRepository = nodeRepository,
        )

    /** VPN 连接管理器。 */
    val vpnConnectionManager: VpnConnectionManager by lazy {
        // Created on first use, so the VPN manager costs nothing until some code asks for it.
        VpnConnectionManager(appContext)
    }

    /**
     * 桌面图标切换控制器。
     * 订阅 [NodeRepository.accountInfo]，据账户状态切换桌面图标。
     */
    val appIconController: AppIconController by lazy {
        // This is lazy, but GaFNApplication.onCreate calls start on it right away, so it is in
        // practice built at startup. Building it also forces nodeRepository to exist first.
        AppIconController(appContext, nodeRepository)
    }

    /** 插页广告控制器。 */
    val interstitialAdController: com.brilano.android.ads.InterstitialAdController by lazy {
        // The three ad controllers take no arguments and are built only when a screen first
        // requests them.
        com.brilano.android.ads.InterstitialAdController()
    }

    /** 激励广告控制器。 */
    val accountRewardedAdController: com.brilano.android.ads.AccountRewardedAdController by lazy {
        com.brilano.android.ads.AccountRewardedAdController()
    }

    /** 横幅广告控制器。 */
    val bannerAdController: com.brilano.android.ads.BannerAdController by lazy {
        com.brilano.android.ads.BannerAdController()
    }
}
