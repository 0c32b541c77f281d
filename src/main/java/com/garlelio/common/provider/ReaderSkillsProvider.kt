/*
 * An ARouter service contract. Callers register a boolean state callback for each settingItem,
 * then load a skill by key with an optional action, and the outcome arrives through
 * SkillResultCallback.
 */
package com.garlelio.common.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface ReaderSkillsProvider : IProvider {
    fun registerCallback(settingItem: String, callback: SkillStateCallback)
    fun loadSkill(key: String, action: String?, callback: SkillResultCallback)

    interface SkillStateCallback {
        fun onState(id: Boolean)
    }

    interface SkillResultCallback {
        fun onResult(settingItem: String, key: String?, msg: String?)
    }
}
