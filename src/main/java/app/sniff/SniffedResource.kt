/*
 * Holds a detected resource's URL, title, MIME type and size; its toString prints these under the
 * label "SniffingBean".
 */
package app.sniff

data class SniffedResource(var url: String?, var title: String?, var mimeType: String?, var size: Long) {
    override fun toString(): String {
        return "SniffingBean(url=$url, title=$title, mimeType=$mimeType, size=$size)"
    }
}
