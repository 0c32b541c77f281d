package app.errorpic

import android.icu.text.Transliterator

/** Chinese text in pinyin (latin letters). */
object HanziUtils {
    @JvmStatic
    fun convert(text: String): String = Transliterator.getInstance("Han-Latin").transliterate(text)
}
