package com.garlelio.topbrowser.browser.gm

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.gm.store.ScriptStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.gm.model.Script
import com.garlelio.topbrowser.browser.gm.model.ScriptId
import com.garlelio.topbrowser.browser.gm.page.AddJavaScriptActivity
import com.garlelio.topbrowser.browser.gm.page.JavaScriptFragment
import com.garlelio.topbrowser.browser.setting.SettingFragment
import com.garlelio.topbrowser.home.main.MainActivity
import com.garlelio.topbrowser.home.main.MainFragment
import com.garlelio.topbrowser.home.personal.PersonalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The script manager, reached as a user does: personal tab, settings, script management. */
@RunWith(RobolectricTestRunner::class)
class ScriptManagerTest {

    private lateinit var activity: FragmentActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) {
            idle()
            if (cond()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> shown(): T = all(activity.supportFragmentManager).filterIsInstance<T>().last()

    private fun list(f: Fragment) = f.requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2000)
    }

    private fun scripts() = (list(shown<JavaScriptFragment>()).adapter as BaseQuickAdapter<*, *>).data.map { (it as Script).name }

    private fun openScriptManager() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        shown<MainFragment>().requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[4].performClick()
        idle()
        shown<PersonalFragment>().requireView().findViewById<View>(R.id.iv_setting).performClick()
        idle()
        shown<SettingFragment>().requireView().findViewById<View>(R.id.cv_script_manage).performClick()
        idle()
    }

    @Test
    fun addedScriptIsListedOnceAndCanBeDisabled() {
        openScriptManager()
        val toolbar = shown<JavaScriptFragment>().requireView().findViewById<View>(R.id.toolbar)
        val add = ArrayList<View>().also { toolbar.findViewsWithText(it, "添加", View.FIND_VIEWS_WITH_TEXT) }
        (add.first() as Button).performClick()
        idle()
        list(shown<ListDialog>()).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        val intent = shadowOf(activity).nextStartedActivity
        val form = Robolectric.buildActivity(AddJavaScriptActivity::class.java, intent).setup().get()
        form.findViewById<EditText>(R.id.et_name).setText("Hello")
        form.findViewById<EditText>(R.id.et_desc).setText("greets")
        form.findViewById<EditText>(R.id.et_code).setText("document.title='hi'")
        form.findViewById<View>(R.id.tv_add).performClick()
        waitFor("script listed") { scripts().contains("Hello") }
        assertEquals(listOf("Hello"), scripts())

        list(shown<JavaScriptFragment>()).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Switch>(R.id.switch_script).performClick()
        waitFor("script disabled") { ScriptStore.instance.getScript(ScriptId("Hello", "Hello"))?.isEnable == false }
        assertFalse(ScriptStore.instance.get("https://example.com/").any { it.name == "Hello" })
    }
}
