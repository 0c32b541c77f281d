/*
 * Immutable record of a saved offline page: its path, name, size text and time text.
 */
package app.offline.page

data class OfflinePageEntity(
    val filePath: String,
    val fileName: String,
    val fileSize: String,
    val time: String
)
