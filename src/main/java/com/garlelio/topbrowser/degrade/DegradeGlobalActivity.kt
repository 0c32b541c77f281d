/*
 * Displays a fallback screen for its route: router injection fills the title, description and
 * action fields from intent extras, then onCreate shows any non-null title and description in the
 * layout's text views.
 */
package com.garlelio.topbrowser.degrade

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.router.ArouterNavigator
import com.garlelio.topbrowser.R

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/degrade/global/activity")
class DegradeGlobalActivity : AppCompatActivity() {
    @JvmField
    @Autowired
    var title: String? = null

    @JvmField
    @Autowired
    var description: String? = null

    @JvmField
    @Autowired
    var action: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the reads below, or the fields stay null.
        ArouterNavigator.inject(this)
        setContentView(R.layout.layout_global_degrade)
        title?.let { findViewById<TextView>(R.id.tv_degrade_title).text = it }
        description?.let { findViewById<TextView>(R.id.tv_degrade_message).text = it }
    }
}
