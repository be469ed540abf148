/*
 * The application entry point. It creates the AppContainer in onCreate, then starts the icon
 * controller, the ads SDK, and a collector that keeps the periodic node refresh in step with the
 * stored interval. It also gives Coil an SVG-capable image loader and gives WorkManager a factory
 * that builds NodeRefreshWorker with the container's NodeRepository. Both the factory and the
 * collector read container, so that property must already be assigned before they run.
 */
package com.brilano.android

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder
import com.brilano.android.ads.AdMobManager
import com.brilano.android.data.local.AutoRefreshInterval
import com.brilano.android.data.nodeapi.NodeRefreshWorker
import com.github.kr328.clash.common.Global
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Application入口——初始化组件容器。
 *
 * 提供全局唯一的[AppContainer]实例，负责组件依赖注入。
 */
class GaFNApplication : Application(), ImageLoaderFactory, androidx.work.Configuration.Provider {

    /**
     * 应用级协程作用域。
     *
     * 以[SupervisorJob]为根并以[Dispatchers.Default]为默认执行器，
     * 使得其下任一子协程抛出未处理异常时不会波及同级兄弟协程。
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** 组件容器，于 onCreate 中初始化。 */
    lateinit var container: AppContainer
        /**
         * Only this class assigns the container, and it does so once in onCreate.
         */
        private set

    /**
     * Coil uses this loader for images loaded through its app-wide singleton, so SVG files decode
     * everywhere without extra setup.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .components {
                // SVG解码
                add(SvgDecoder.Factory())
            }
            .build()
    }

    /**
     * The getter builds a fresh Configuration on every read. Its factory touches the lateinit
     * container, so creating a worker before onCreate has run would throw.
     */
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder()
            .setWorkerFactory(object : WorkerFactory() {
                // NodeRefreshWorker takes the container's NodeRepository; any other worker is left
                // to the default factory (null).
                override fun createWorker(
                    appContext: Context,
                    workerClassName: String,
                    workerParameters: WorkerParameters,
                ): ListenableWorker? =
                    if (workerClassName == NodeRefreshWorker::class.java.name) {
                        NodeRefreshWorker(appContext, workerParameters, container.nodeRepository)
                    } else {
                        null
                    }
            })
            .build()

    override fun onCreate() {
        super.onCreate()
        Global.init(this)
        // Constructing the container builds the Retrofit client, the repositories and the billing
        // gateway here on the main thread.
        container = AppContainer(this)

        // 监听账户状态Flow，变化时同步桌面图标。
        container.appIconController.start(applicationScope)

        // 初始化 Google Mobile Ads SDK，已初始化则跳过。
        if (!AdMobManager.initialized) {
            AdMobManager.initialize(applicationContext)
        }

        // Collection runs on Dispatchers.Default. Because distinctUntilChanged compares raw values
        // before the null fallback, a stored null followed by HOURS_12 still calls schedule twice
        // with the same interval.
        applicationScope.launch {
            // Each stored auto-refresh interval (HOURS_12 until one is chosen) reschedules the
            // periodic node refresh, for the life of applicationScope.
            container.userPreferences.autoRefreshInterval.distinctUntilChanged().collect {
                container.nodeAutoRefreshScheduler.schedule(it ?: AutoRefreshInterval.HOURS_12)
            }
        }
    }
}
