/*
 * Lets the signed-in user view and edit their profile: nickname, avatar and a link to the
 * individuation page. Changing the avatar runs as a chain of callbacks: the image picker, then a
 * 1:1 crop, then a Glide load that saves the bitmap into filesDir, then Luban compression, then
 * upload through UploadFileViewModel. The returned URL goes to PerfectInfoViewModel together with
 * the current nickname and frame. A successful save updates UserInfoManager and posts a
 * "user_info" event, which this screen also observes, so it reloads its own profile. Results for
 * request code 23 are read with Matisse and cropped the same way.
 */
package com.garlelio.topbrowser.home.personal

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.errorpic.BitmapUtils
import app.errorpic.UserInfoManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fm.ui.toolbar.YaToolbar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.imageloader.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.base.UploadFileViewModel
import com.garlelio.common.base.UserInfoViewModel
import com.garlelio.common.http.bean.UserInfo
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.request.PerfectInfoBo
import com.garlelio.topbrowser.home.individuation.IndividuationActivity
import com.theartofdev.edmodo.cropper.CropImage
import com.zhihu.matisse.Matisse
import java.io.File
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@Route(path = "/home/info")
class PerfectInfoActivity : BaseViewModelActivity() {
    private lateinit var viewModel: PerfectInfoViewModel
    private lateinit var uploadFileViewModel: UploadFileViewModel
    private lateinit var userInfoViewModel: UserInfoViewModel

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it starts; onAvatarClick launches it.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPickResult(result)
    }

    /**
     * Last profile shown by updateUserInfo; it stays null until the first load, and
     * onAvatarUploaded skips the save request while it is null.
     */
    private var userInfo: UserInfo? = null
    /**
     * Holds the uploaded URL between onAvatarUploaded and onInfoUpdated, which reads it when the
     * save succeeds.
     */
    private var avatarUrl: String = ""

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_perfect_info_activity, 0, null)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(PerfectInfoViewModel::class.java)
        uploadFileViewModel = getActivityScopeViewModel(UploadFileViewModel::class.java)
        userInfoViewModel = getActivityScopeViewModel(UserInfoViewModel::class.java)

    }

    /**
     * Receives the crop result started from onPickResult or the request-code-23 branch; anything
     * not RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    if (data != null) {
                        val result = CropImage.getActivityResult(data) ?: return
                        val resultUri = result.uri.toString()
                        if (resultUri.isEmpty()) return
                        // The cropped URI string is loaded and saved into filesDir first, and only
                        // the saved path is compressed.
                        downloadAndSaveImage(resultUri) { finalPath ->
                            compressImage(finalPath)
                        }
                    }
                }
                23 -> {
                    val list = Matisse.obtainResult(data)
                    if (list.isNotEmpty()) {
                        // Only the first selected item is cropped; an empty list does nothing.
                        CropImage.activity(list[0])
                            .setAspectRatio(1, 1)
                            .start(this@PerfectInfoActivity)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(this)
        // Reload the profile whenever a user info change is broadcast
        LiveEventBus.get("user_info", Int::class.javaObjectType).observe(this, Observer {
            userInfoViewModel.refresh()
        })
        userInfoViewModel.userInfo.observe(this, Observer {
            updateUserInfo(it)
        })
        uploadFileViewModel.imageUrl.observe(this, Observer { url ->
            onAvatarUploaded(url)
        })
        uploadFileViewModel.errorMessage.observe(this, Observer { message ->
            showMessage(message)
        })
        viewModel.getResultLiveData().observe(this, Observer {
            onInfoUpdated(it)
        })
        // Loads the profile once at startup; later reloads come from the "user_info" event
        // observed above.
        userInfoViewModel.refresh()
        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            onBackClick(it)
        }
        findViewById<RelativeLayout>(R.id.rl_avatar).setOnClickListener {
            onAvatarClick(it)
        }
        findViewById<RelativeLayout>(R.id.rv_nickname).setOnClickListener {
            onNicknameClick(it)
        }
        findViewById<RelativeLayout>(R.id.rv_play_tour).setOnClickListener {
            openIndividuationPage(it)
        }
    }

    private fun updateUserInfo(e: UserInfo?) {
        e?.let {
            findViewById<TextView>(R.id.tv_nickname).setText(it.nickname)
            ImageLoader.load(
                this,
                findViewById<RoundedImageView>(R.id.iv_avatar),
                it.avatar_url
            )
            userInfo = it
        }
    }

    private fun onAvatarUploaded(url: String?) {
        if (TextUtils.isEmpty(url)) {
            showToast("图片异常")
            return
        }
        // The non-null assertion holds because isEmpty has already returned for a null or empty
        // url.
        avatarUrl = url!!
        userInfo?.let {
            // Copies the current nickname and frame so that only the avatar changes on the server.
            val bo = PerfectInfoBo().apply {
                nickname = it.nickname
                avatar_url = url
                avatar_frame_id = it.avatar_frame_id
            }
            viewModel.updatePerfectInfo(bo)
        }
    }

    private fun showMessage(message: String?) {
        showToast(message)
    }

    private fun onInfoUpdated(success: Boolean?) {
        // Runs only for a true result, using the avatarUrl stored in onAvatarUploaded.
        if (success != true) return
        UserInfoManager.getInstance().updateAvatarUrl(avatarUrl)
        ImageLoader.load(
            this,
            findViewById<RoundedImageView>(R.id.iv_avatar),
            avatarUrl
        )
        // Notify other screens that the user info changed
        LiveEventBus.get<Int>("user_info").post(0)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onAvatarClick(view: View) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        pickImageLauncher.launch(intent)
    }

    private fun onNicknameClick(view: View) {
        EditNicknameDialog().showDialog(supportFragmentManager)
    }

    private fun openIndividuationPage(view: View) {
        startActivity(IndividuationActivity::class.java)
    }

    /**
     * The callback runs only when Glide delivers a BitmapDrawable; other drawable types and failed
     * loads never call it, so the upload chain stops silently.
     */
    private fun downloadAndSaveImage(url: String, callback: ((String) -> Unit)?) {
        Glide.with(this).load(url).into(object : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (resource is BitmapDrawable) {
                    val imagePath = applicationContext.filesDir.path
                    val fileName = File(url).name
                    BitmapUtils.saveBitmap(resource.bitmap, imagePath, fileName)
                    callback?.invoke(imagePath + File.separator + fileName)
                }
            }
        })
    }

    private fun compressImage(imagePath: String) {
        // Captured by the listener so onSuccess can log how long compression took since onStart.
        var timeStart = 0L
        // Per Luban's ignoreBy, files under 100 KB are not compressed, and the filter returns
        // false for paths containing ".gif".
        Luban.with(this)
            .load(listOf(imagePath))
            .ignoreBy(100)
            .setTargetDir(applicationContext.filesDir.path)
            .filter { path -> isNotGifImage(path) }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    timeStart = System.currentTimeMillis()
                }

                override fun onSuccess(file: File) {
                    val timeCost = System.currentTimeMillis() - timeStart
                    Log.e("=====", "压缩时间：" + timeCost)
                    // Starts the upload; its URL comes back through uploadFileViewModel.imageUrl
                    // to onAvatarUploaded.
                    uploadFileViewModel.uploadFile(file.path)
                }

                // On a compression failure the chain ends here with a toast, and nothing is
                // uploaded.
                override fun onError(e: Throwable) {
                    showToast("图片解析失败")
                }
            }).launch()
    }

    /**
     * A cancelled pick or a missing URI does nothing; otherwise the image goes to a square crop,
     * whose result arrives in onActivityResult.
     */
    private fun onPickResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                CropImage.activity(uri)
                    .setAspectRatio(1, 1)
                    .start(this@PerfectInfoActivity)
            }
        }
    }

    companion object {
        /**
         * Returns false for null or empty paths, and for any path containing ".gif" in any letter
         * case, e.g. "/a/b.GIF" gives false.
         */
        private fun isNotGifImage(filePath: String?): Boolean {
            return !TextUtils.isEmpty(filePath)
                    && !filePath!!.lowercase(Locale.getDefault()).contains(".gif")
        }
    }
}
