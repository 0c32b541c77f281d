/*
 * Loads the tip label array from resources once, and forwards every other value to
 * ReadBookConfig.config.
 */
package app.reader.support

import app.util.ApplicationHolder
import com.garlelio.topbrowser.reader.R
import com.garlelio.topbrowser.reader.config.ReadBookConfig

object ReadTipConfig {
    val readTips by lazy {
        ApplicationHolder.getApplication().resources.getStringArray(R.array.read_tip).toList()
    }

    /**
     * These getters read the config on each access, so they follow whichever config is current and
     * cache nothing.
     */
    val tipColor2: Int get() = ReadBookConfig.config.tipColor

    /**
     * 页首/页尾显示模式
     */
    val headerMode2: Int get() = ReadBookConfig.config.headerMode
    val footerMode2: Int get() = ReadBookConfig.config.footerMode

    /**
     * The header and footer slot values are likewise read live, with no range check here.
     */
    val tipHeaderLeft2: Int get() = ReadBookConfig.config.tipHeaderLeft
    val tipHeaderMiddle2: Int get() = ReadBookConfig.config.tipHeaderMiddle

    val tipHeaderRight2: Int get() = ReadBookConfig.config.tipHeaderRight

    val tipFooterLeft2: Int get() = ReadBookConfig.config.tipFooterLeft

    val tipFooterMiddle2: Int get() = ReadBookConfig.config.tipFooterMiddle

    val tipFooterRight2: Int get() = ReadBookConfig.config.tipFooterRight

}
