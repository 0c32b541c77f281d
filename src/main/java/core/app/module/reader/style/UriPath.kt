package core.app.module.reader.style

import com.garlelio.topbrowser.reader.config.ReadBookConfig

object UriPath {
    /** The page's header and footer tips take this colour. */
    fun applyColor(color: Int) {
        ReadBookConfig.config.tipColor = color
    }
}
