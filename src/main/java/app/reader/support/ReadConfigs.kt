/*
 * Lazily loads default reading and theme config lists from JSON assets on first access. Each is
 * parsed with Gson into a list of its config type; a parse failure is logged together with the raw
 * text.
 */
package app.reader.support

import app.util.ApplicationHolder
import app.log.Logger
import app.view.ClassTypeToken
import app.view.GsonProvider
import com.garlelio.topbrowser.reader.config.ReadBookConfig
import com.garlelio.topbrowser.reader.help.ThemeConfig
import java.io.File

object ReadConfigs {
    val readConfigs by lazy {
        ApplicationHolder.getApplication().assets.open("defaultData${File.separator}readConfig.json")
            .use { it.readBytes() }.toString(Charsets.UTF_8)
            .let {
                // as? gives null when the result is not a List, and then the !! below throws on
                // property access; element types are not checked at runtime because of erasure.
                kotlin.runCatching {
                    GsonProvider.getGson()
                        .fromJson<Any>(it, ClassTypeToken(ReadBookConfig.Config::class.java)) as? List<ReadBookConfig.Config>
                }.getOrElse { th ->
                    Logger.error(th, it)
                    null
                }
            }!!
    }

    /**
     * Same loading steps as readConfigs, applied to themeConfig.json.
     */
    val themeConfigs by lazy {
        ApplicationHolder.getApplication().assets.open("defaultData${File.separator}themeConfig.json")
            .use { it.readBytes() }.toString(Charsets.UTF_8)
            .let {
                kotlin.runCatching {
                    GsonProvider.getGson()
                        .fromJson<Any>(it, ClassTypeToken(ThemeConfig.Config::class.java)) as? List<ThemeConfig.Config>
                }.getOrElse { th ->
                    Logger.error(th, it)
                    null
                }
            }!!
    }
}
