/*
 * Declares SearchMarker as an empty class with no state or behaviour.
 */
package app.search

class SearchMarker
