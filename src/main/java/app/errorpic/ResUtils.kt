package app.errorpic

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.ui.toast.ToastHelper
import app.util.ApplicationHolder

/** Resources of the application by id; every colour getter returns the colour an id names. */
class ResUtils {

    fun resolveColor(id: Int) = getColor(id)

    companion object {
        @JvmField
        val instance = ResUtils()

        fun getColor(id: Int) = ContextCompat.getColor(ApplicationHolder.getApplication(), id)
        fun color(id: Int) = getColor(id)
        fun toColor(id: Int) = getColor(id)
        fun toColorInt(id: Int) = getColor(id)
        fun colorOf(id: Int) = getColor(id)
        fun resColor(id: Int) = getColor(id)
        fun getColorId(id: Int) = getColor(id)
        fun getIconColor(id: Int) = getColor(id)
        fun getColorStateList(id: Int) = getColor(id)

        fun getString(id: Int): String = ApplicationHolder.getApplication().getString(id)
        fun string(id: Int) = getString(id)

        fun drawable(id: Int): Drawable? = ContextCompat.getDrawable(ApplicationHolder.getApplication(), id)

        fun showToast(id: Int) = ToastHelper.showShort(getString(id))
    }
}
