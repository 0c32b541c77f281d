package app.download3

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherIconSwitcherTest {

    @Test
    fun switchingEnablesOnlyTheChosenManifestAlias() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        LauncherIconSwitcher.switchLauncherIcon("launcher_3")
        val state = { i: Int -> app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.garlelio.topbrowser.home.Launcher_$i")) }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(3))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(0))
        assertEquals("com.garlelio.topbrowser.home.main.Launcher4", app.packageManager.getActivityInfo(ComponentName(app, "com.garlelio.topbrowser.home.Launcher_3"), 0).targetActivity)
    }
}
