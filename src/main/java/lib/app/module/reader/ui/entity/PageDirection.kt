/*
 * Two values that name a page turn: to the previous page or the next.
 */
package lib.app.module.reader.ui.entity

enum class PageDirection {
    PREV, NEXT
}
