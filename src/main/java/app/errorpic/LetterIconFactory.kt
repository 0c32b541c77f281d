package app.errorpic

import android.graphics.Bitmap
import app.util.ApplicationHolder
import app.util.ScreenUtils

/** A square icon with the title's first letter, coloured by LetterAvatarUtils. */
class LetterIconFactory {
    fun createIcon(title: String): Bitmap {
        val size = ScreenUtils.dpToPx(48f)
        return LetterAvatarUtils.createLetterBitmap(title[0], size, size,
            LetterAvatarUtils.getColorForChar(title[0], ApplicationHolder.getApplication()))
    }
}
