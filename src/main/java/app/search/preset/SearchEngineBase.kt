/*
 * Base for search engines, holding an optional name, a query URL prefix and a label resource id.
 */
package app.search.preset

import androidx.annotation.StringRes

open class SearchEngineBase(open val name: String?, val queryUrl: String, @param:StringRes val nameResId: Int)
