/*
 * Copies the "website" intent extra into BrowserActivity.website when inject is given a
 * BrowserActivity.
 */
package com.garlelio.topbrowser.browser

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of [BrowserActivity] from its intent extras.
 */
class `BrowserActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BrowserActivity
        // The current value is kept when the key is missing, and the elvis also covers a null
        // extras bundle.
        substitute.website = substitute.intent.extras?.getString("website", substitute.website) ?: substitute.website
    }
}
