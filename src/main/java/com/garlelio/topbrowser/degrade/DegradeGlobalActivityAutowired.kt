/*
 * Copies intent extras into a DegradeGlobalActivity: inject casts the target, looks up a
 * SerializationService, then reads the string extras degrade_title, degrade_desc and
 * degrade_action into title, description and action.
 */
package com.garlelio.topbrowser.degrade

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter注解辅助类，实现参数的自动注入
 */
class `DegradeGlobalActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast fails for a null target or any other type.
        val substitute: DegradeGlobalActivity = target as DegradeGlobalActivity
        // With no extras the field keeps its value; with extras but no matching key, getString
        // returns the current value as its default, so a missing key never clears a field.
        substitute.title =
            if (substitute.intent.extras == null) substitute.title else substitute.intent.extras!!.getString(
                "degrade_title",
                substitute.title
            )
        substitute.description =
            if (substitute.intent.extras == null) substitute.description else substitute.intent.extras!!.getString(
                "degrade_desc",
                substitute.description
            )
        substitute.action =
            if (substitute.intent.extras == null) substitute.action else substitute.intent.extras!!.getString(
                "degrade_action",
                substitute.action
            )
    }
}
