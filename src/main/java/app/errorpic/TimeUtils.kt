package app.errorpic

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    fun transferLongToDate(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    fun getCurrentTime() = transferLongToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
}
