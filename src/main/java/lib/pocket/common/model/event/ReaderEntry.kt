package lib.pocket.common.model.event

/**
 * A page offered to reader mode: its url (later the chapter rule found for it) and its html source.
 */
class ReaderEntry(var url: String, val source: String?)
