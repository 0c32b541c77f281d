package app.init

import android.app.Application
import app.download.manager.DownloadManager
import app.errorpic.SearchEngineManager
import app.imageloader.GlideEngine
import app.imageloader.ImageLoader
import app.imageloader.ImageOptions
import app.log.ChunkedLogPrinter
import app.log.LogConfig
import app.log.LogManager
import app.prefs.Prefs
import app.prefs.PrefsConfig
import app.prefs.PrefsStore
import app.storage.bridge.StorageManager
import app.telvavik.monitor.PageVisibilityMonitor
import app.track.BuriedPointReporter
import app.track.EventTracker
import app.util.ActivityTracker
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter

/** The start-up BrowserApplication runs before anything else: logging, prefs, images, routes, trackers, config. */
object AppInitializer {

    private const val PREFS_NAME = "top_browser"

    /** arouter-api's own tables (its interceptor service) and arouter-compiler's for this build's one module ("app"). */
    private val ROUTE_TABLES = listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app", "Interceptors\$\$app")
        .map { "com.alibaba.android.arouter.routes.ARouter\$\$$it" }

    @JvmStatic
    fun init(app: Application) {
        LogManager.init(LogConfig.LogConfigBuilder().addPrinter(ChunkedLogPrinter()).build())
        Prefs.init(PrefsConfig.PrefsConfigBuilder().setName(PREFS_NAME).setStore(PrefsStore(app, PREFS_NAME)).build())
        ImageLoader.init(ImageOptions.ImageOptionsBuilder().setEngine(GlideEngine()).build())
        initRouter(app)
        ActivityTracker.getInstance().registerLifecycle(app)
        PageVisibilityMonitor.getInstance().registerActivityCallbacks(app)
        EventTracker.getInstance().setListener(BuriedPointReporter::class.java)
        StorageManager.getInstance().fetchNamespaces(*StorageManager.getInstance().namespaces)
        SearchEngineManager.getInstance().load(app)
        DownloadManager.getInstance().loadFromDb()
    }

    /**
     * ARouter finds its tables by scanning the installed APK's dex files, which a host without an
     * APK (Robolectric) doesn't have; the tables are registered by name before init (whose scan then
     * adds nothing), as ARouter's own gradle plugin does through LogisticsCenter.register.
     */
    private fun initRouter(app: Application) {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        ROUTE_TABLES.forEach { register.invoke(null, it) }
        ARouter.init(app)
    }
}
