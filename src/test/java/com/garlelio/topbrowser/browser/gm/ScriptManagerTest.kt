/*
 * Walks the script manager as a user reaches it and checks the list against ScriptStore.
 * managerWith goes from the bottom tab to settings and script management, adds a script through
 * AddJavaScriptActivity, and returns once the list shows it. The tests then disable it with its
 * row switch, or edit it through the long-press menu and EditJavaScriptActivity. Saves may land
 * asynchronously, so results are polled with until rather than checked right away.
 */
package com.garlelio.topbrowser.browser.gm

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.gm.store.ScriptStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.BrowserApp.idle
import com.garlelio.topbrowser.browser.BrowserApp.launch
import com.garlelio.topbrowser.browser.BrowserApp.laidOut
import com.garlelio.topbrowser.browser.BrowserApp.shown
import com.garlelio.topbrowser.browser.BrowserApp.until
import com.garlelio.topbrowser.browser.gm.model.Script
import com.garlelio.topbrowser.browser.gm.model.ScriptId
import com.garlelio.topbrowser.browser.gm.page.AddJavaScriptActivity
import com.garlelio.topbrowser.browser.gm.page.EditJavaScriptActivity
import com.garlelio.topbrowser.browser.gm.page.JavaScriptFragment
import com.garlelio.topbrowser.browser.setting.SettingFragment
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

    /**
     * Returns the fragment's list already laid out, because findViewHolderForAdapterPosition only
     * finds holders that a layout pass has bound.
     */
    private fun list(f: Fragment) = f.requireView().findViewById<RecyclerView>(R.id.recycler_view).laidOut()

    /**
     * Names of the scripts currently shown by the manager, in adapter order. Each adapter item is
     * cast to Script, so the list must hold only scripts.
     */
    private fun FragmentActivity.scripts() = (list(shown<JavaScriptFragment>()).adapter as BaseQuickAdapter<*, *>).data.map { (it as Script).name }

    /** Opens the script manager and adds [name] through its form: the app, once the list shows it. */
    private fun managerWith(name: String): FragmentActivity {
        val activity = launch()
        // Tab index 4 is the fifth tab. The next step expects PersonalFragment to be shown after
        // clicking it.
        activity.shown<MainFragment>().requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[4].performClick()
        idle()
        activity.shown<PersonalFragment>().requireView().findViewById<View>(R.id.iv_setting).performClick()
        idle()
        activity.shown<SettingFragment>().requireView().findViewById<View>(R.id.cv_script_manage).performClick()
        idle()
        val toolbar = activity.shown<JavaScriptFragment>().requireView().findViewById<View>(R.id.toolbar)
        // The add action is found by its visible label "添加" in the toolbar.
        val add = ArrayList<View>().also { toolbar.findViewsWithText(it, "添加", View.FIND_VIEWS_WITH_TEXT) }
        (add.first() as Button).performClick()
        idle()
        // Adding opens a ListDialog of choices. Its first row is the one that starts
        // AddJavaScriptActivity, as the next step requires.
        list(activity.shown<ListDialog>()).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        val form = Robolectric.buildActivity(AddJavaScriptActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        form.findViewById<EditText>(R.id.et_name).setText(name)
        form.findViewById<EditText>(R.id.et_desc).setText("greets")
        form.findViewById<EditText>(R.id.et_code).setText("document.title='hi'")
        form.findViewById<View>(R.id.tv_add).performClick()
        // The save can complete after the click returns, so the list is polled until the new name
        // appears.
        until("script listed") { activity.scripts().contains(name) }
        return activity
    }

    @Test
    fun addedScriptIsListedOnceAndCanBeDisabled() {
        val activity = managerWith("Hello")
        // One add through the form must give exactly one row with that name, so a duplicate row
        // fails here.
        assertEquals(1, activity.scripts().count { it == "Hello" })

        // The row's position comes from the names list, and the adapter data shares that order.
        // The click goes to the row's switch, not to the row.
        list(activity.shown<JavaScriptFragment>()).findViewHolderForAdapterPosition(activity.scripts().indexOf("Hello"))!!.itemView.findViewById<Switch>(R.id.switch_script).performClick()
        // The disabled flag is polled in the store by a ScriptId built from the name, because the
        // switch's write may land later.
        until("script disabled") { ScriptStore.instance.getScript(ScriptId("Hello", "Hello"))?.isEnable == false }
        // Scripts returned for a URL must leave out the disabled one.
        assertFalse(ScriptStore.instance.get("https://example.com/").any { it.name == "Hello" })
    }

    @Test
    fun editShowsTheNameUneditedAndTheSavedRowStaysJoined() {
        val activity = managerWith("Wave")
        val rows = list(activity.shown<JavaScriptFragment>())
        val at = activity.scripts().indexOf("Wave")
        // The Script is captured before editing, so the later lookup uses the row's original
        // identity rather than anything the edit screen builds.
        val row = (rows.adapter as BaseQuickAdapter<*, *>).data[at] as Script
        // A long press opens a ListDialog whose first row starts EditJavaScriptActivity.
        rows.findViewHolderForAdapterPosition(at)!!.itemView.performLongClick()
        idle()
        list(activity.shown<ListDialog>()).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        val edit = Robolectric.buildActivity(EditJavaScriptActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val name = edit.findViewById<TextView>(R.id.et_name)
        // The edit screen fills its fields after starting, so the name is polled before anything
        // is checked.
        until("script shown") { name.text.toString() == "Wave" }
        // The name field must not act as a text editor, so a script's name cannot be changed here.
        assertFalse(name.onCheckIsTextEditor())
        edit.findViewById<EditText>(R.id.et_desc).setText("waves")
        edit.findViewById<View>(R.id.tv_save).performClick()
        // Looking up by the captured row fails unless the edited description was saved under the
        // same id, rather than as a new script.
        until("edit saved under the row's id") { ScriptStore.instance.getScript(row)?.description == "waves" }
    }
}
