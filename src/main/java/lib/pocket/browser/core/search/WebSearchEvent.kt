package lib.pocket.browser.core.search

/**
 * The payload of the "web_search" channel.
 */
class WebSearchEvent
