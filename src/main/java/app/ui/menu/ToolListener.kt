package app.ui.menu

/**
 * What the browser menu asks of the page it was opened over.
 */
interface ToolListener {
    fun onHomePage()
    fun refresh()
    fun onCartoonMode()
    fun onSavePage()
    fun onExtractImages()
    fun onFindInPage()
    fun onSettingChanged()
    fun onViewSource()
    fun onAvMode()
    fun onReaderMode()
    fun onFullScreen()
}
