package app.errorpic

import android.graphics.Bitmap
import app.util.ApplicationHolder
import app.util.ScreenUtils

/** A square icon with the title's first letter, coloured by LetterAvatarUtils. */
class LetterIconFactory {
    fun createIcon(title: String): Bitmap {
        val size = ScreenUtils.dpToPx(48f)
        val letter = title.firstOrNull() ?: '?'
        return LetterAvatarUtils.createLetterBitmap(letter, size, size,
            LetterAvatarUtils.getColorForChar(letter, ApplicationHolder.getApplication()))
    }
}
