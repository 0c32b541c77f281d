package core.app.module.reader.page

import reader.cache.ReaderHolder

object ReadManager {
    /** The open reader screen. */
    fun get(): ReaderHolder.Callback = ReaderHolder.callback!!
}
