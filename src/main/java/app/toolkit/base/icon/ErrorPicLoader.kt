package app.toolkit.base.icon

import android.graphics.Bitmap
import android.net.Uri
import app.errorpic.ErrorPicCache
import app.errorpic.LetterIconFactory
import app.util.ApplicationHolder
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A site's icon: its favicon, or a letter icon of its name when the favicon failed (failures are
 * kept in ErrorPicCache and not fetched again).
 */
class ErrorPicLoader {
    fun fetch(url: String, name: String): Single<Bitmap> = Single.fromCallable {
        val uri = Uri.parse(url)
        val icon = "${uri.scheme}://${uri.host}/favicon.ico"
        try {
            check(!ErrorPicCache.getInstance().containsUrl(icon))
            Glide.with(ApplicationHolder.getApplication()).asBitmap().load(icon).submit().get()
        } catch (e: Exception) {
            ErrorPicCache.getInstance().recordErrorUrl(icon)
            LetterIconFactory().createIcon(name)
        }
    }.subscribeOn(Schedulers.io())
}
