/*
 * Lets the user customise the home screen's wallpaper, logo, search-box style, avatar frame,
 * wallpaper blur and icon colour, with a live preview before anything is stored. A
 * WallpaperLogoView panel picks the tab (0 wallpaper, 1 logo, 2 search box, 3 avatar frame), and a
 * ViewPager2 backed by PreviewAdapter pages through that tab's candidate URLs. The toolbar's right
 * icon first closes the panel on the stored item, and on a second tap saves the choices to Prefs,
 * gated by login and VIP checks. Custom wallpapers and logos go through pick, crop, a Glide load
 * and a copy into app storage, then are put first in the list. Candidate lists arrive through the
 * public update and loaded methods and are kept so the tabs can be switched later.
 */
package com.garlelio.topbrowser.home.individuation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fm.ui.toolbar.YaToolbar
import app.bus.StickyBus
import app.prefs.Prefs
import app.util.MainThread2
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.base.SyncDataViewModel
import com.garlelio.common.base.UserInfoViewModel
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.http.bean.UserInfo
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.personal.MemberActivity
import com.theartofdev.edmodo.cropper.CropImage
import app.download.state.ItemState
import app.view.DimenUtil
import app.view.setVisibleOrInvisible
import com.garlelio.common.theme.ThemeManager
import app.errorpic.BitmapUtils
import app.errorpic.DeviceUtils
import app.errorpic.ResUtils
import app.core.common.util.DrawableUtils
import app.login.service.LoginManager
import app.ui.listener.ActionListener
import com.zhihu.matisse.Matisse
import java.io.File

/**
 * Tab-dependent state lives in currentTab, the three URL lists and their indexes, so most handlers
 * branch on currentTab before reading or writing the matching list.
 */
class IndividuationActivity : BaseViewModelActivity() {
    private lateinit var viewModel: IndividuationViewModel
    private lateinit var syncDataViewModel: SyncDataViewModel
    private lateinit var userInfoViewModel: UserInfoViewModel
    /**
     * Cached from UserInfoViewModel and read by every VIP check; it stays null until the first
     * refresh delivers, and while it is null the checks block VIP features.
     */
    private var userInfo: UserInfo? = null
    /**
     * Mirrors the WallpaperLogoView page position: 0 wallpaper, 1 logo, 2 search box, 3 avatar
     * frame.
     */
    private var currentTab = 0
    /**
     * Right-hand toolbar icon, assigned in onCreate; it switches between the settings icon with
     * 13dp padding and the check icon with 8dp padding.
     */
    private lateinit var checkView: ImageView

    private val previewAdapter = PreviewAdapter()

    /**
     * True while the WallpaperLogoView panel is on screen; it only changes when a slide animation
     * ends, not when the animation starts.
     */
    private var panelShown = true

    //预置数据
    private var wallpaperUrls: MutableList<String> = ArrayList()
    private var logoUrls: MutableList<String> = ArrayList()
    private var searchBoxUrls: MutableList<String> = ArrayList()

    //用户当前选中的索引
    private var wallpaperIndex = -1
    /**
     * A value of -1 means nothing has been picked yet; the preview pager callback overwrites it
     * with the page position.
     */
    private var logoIndex = -1
    private var searchBoxIndex = -1

    /**
     * Reads viewModel, so it only works once initViewModel has assigned that lateinit field.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_individuation_activity, 0, viewModel)
    }

    override fun initViewModel() {
        viewModel =
            getActivityScopeViewModel(IndividuationViewModel::class.java)
        syncDataViewModel = getActivityScopeViewModel(SyncDataViewModel::class.java)
        userInfoViewModel = getActivityScopeViewModel(UserInfoViewModel::class.java)
    }

    /**
     * Handles two results in turn: an image chosen under request code 23 goes to the cropper, and
     * the cropped image is copied locally and made the first preview item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != RESULT_OK) {
            return
        }

        // Results under request code 23 are read with Matisse.obtainResult; only the first
        // selected image is used.
        if (requestCode == 23) {
            val selectedImages = Matisse.obtainResult(data)

            if (selectedImages.isNotEmpty()) {
                if (currentTab == 0) {
                    // Wallpaper crops use the screen's width:height ratio so the image fills the
                    // screen; logo crops below use a fixed 2:1 ratio, and other tabs start no
                    // crop.
                    CropImage.activity(selectedImages[0]).setAspectRatio(
                        DeviceUtils.screenWidth(),
                        DeviceUtils.screenHeight()
                    ).start(this)
                } else if (currentTab == 1) {
                    CropImage.activity(selectedImages[0]).setAspectRatio(2, 1).start(this)
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            // A null crop result stops here without error; an empty URI string is also ignored
            // below.
            val result = CropImage.getActivityResult(data) ?: return
            val resultUri = result.uri
            val path = resultUri.toString()

            if (path.isEmpty()) {
                return
            }

            // The callback gets the path of the copy in filesDir, so the preview and saved prefs
            // point at app-owned storage rather than the cropper's URI.
            loadImage(path) { targetPath ->

                if (currentTab == 0) {
                    findViewById<WallpaperLogoView>(R.id.wlv).setWallPagerUrl(targetPath)
                    previewAdapter.wallPagerUrl = targetPath
                    // Removing before inserting keeps one entry per path; re-cropping the same
                    // file name moves it to index 0 instead of adding a duplicate.
                    wallpaperUrls.remove(targetPath)
                    wallpaperUrls.add(0, targetPath)
                    previewAdapter.setList(wallpaperUrls)
                    previewAdapter.notifyDataSetChanged()
                    hidePanel()

                    // Paging to item 0 is posted after a short delay instead of called at once,
                    // following notifyDataSetChanged and the start of the panel slide.
                    MainThread2.postDelayed({
                        findViewById<ViewPager2>(R.id.vp_preview).setCurrentItem(0)
                    }, 100)
                } else if (currentTab == 1) {
                    findViewById<WallpaperLogoView>(R.id.wlv).setLogoUrl(targetPath)
                    previewAdapter.logoUrl = targetPath
                    logoUrls.remove(targetPath)
                    logoUrls.add(0, targetPath)
                    previewAdapter.setList(logoUrls)
                    previewAdapter.notifyDataSetChanged()
                    hidePanel()

                    MainThread2.postDelayed({
                        findViewById<ViewPager2>(R.id.vp_preview).setCurrentItem(0)
                    }, 50)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeManager.init(this)

        // A successful avatar-frame save tells user_info listeners to reload and closes the
        // screen.
        viewModel.successLiveData.observe(this) {
            StickyBus.getChannel<Int>("user_info").post(0)
            finish()
        }

        syncDataViewModel.resultLiveData.observe(this) {
            if (it) {
                StickyBus.getChannel<Int>("login").post(0)
            }
        }

        userInfoViewModel.userInfo.observe(this) {
            userInfo = it
        }

        // Starts the user info load that fills userInfo; until it arrives, the VIP checks treat
        // the user as having no user info.
        userInfoViewModel.refresh()

        if (ThemeManager.isNightMode()) {
            findViewById<RelativeLayout>(R.id.rl_container).setBackgroundResource(R.color.background_n)
        }

        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            finish()
        }

        findViewById<YaToolbar>(R.id.toolbar).setTitleSize(18f)

        // The click handler stays the same for the lifetime of the screen; only the icon and
        // padding change, and checkClick decides what the tap does from currentTab and panelShown.
        checkView = findViewById<YaToolbar>(R.id.toolbar).addRightImage(
            R.mipmap.home_ic_setting,
            View.generateViewId()
        ) {
            checkClick()
        }

        checkView.setColorFilter(Color.WHITE)
        checkView.setPadding(
            DimenUtil.dp(13),
            DimenUtil.dp(13),
            DimenUtil.dp(13),
            DimenUtil.dp(13)
        )

        // Radius array holds 15dp in its first four entries and 0 in the last four, passed to
        // createGradient with the theme background colour for the settings bar.
        val rd = DimenUtil.dp(15).toFloat()
        val background = DrawableUtils.getInstance().createGradient(
            floatArrayOf(rd, rd, rd, rd, 0f, 0f, 0f, 0f),
            ResUtils.color(ThemeManager.get().attrColor(this, R.attr.yaBackground))
        )

        findViewById<ConstraintLayout>(R.id.cl_setting).background = background

        // Each icon and its label share a handler: show that page of the panel, then slide the
        // panel in if it is hidden.
        findViewById<ImageView>(R.id.iv_wall_pager).setOnClickListener {
            findViewById<WallpaperLogoView>(R.id.wlv).showWallPager()
            showPanel()
        }

        findViewById<TextView>(R.id.tv_wall_pager).setOnClickListener {
            findViewById<WallpaperLogoView>(R.id.wlv).showWallPager()
            showPanel()
        }

        findViewById<ImageView>(R.id.iv_logo).setOnClickListener {
            findViewById<WallpaperLogoView>(R.id.wlv).showLogo()
            showPanel()
        }

        findViewById<TextView>(R.id.tv_logo).setOnClickListener {
            findViewById<WallpaperLogoView>(R.id.wlv).showLogo()
            showPanel()
        }

        findViewById<ImageView>(R.id.iv_search_box).setOnClickListener {
            findViewById<WallpaperLogoView>(R.id.wlv).showSearchBox()
            showPanel()
        }

        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            findViewById<WallpaperLogoView>(R.id.wlv).showSearchBox()
            showPanel()
        }


        findViewById<ImageView>(R.id.iv_color).setOnClickListener {
            toggleThemeColor()
        }

        findViewById<TextView>(R.id.tv_color).setOnClickListener {
            toggleThemeColor()
        }


        val color = ResUtils.color(ThemeManager.get().attrColor(this, R.attr.yaIconPrimary))
        // Picks the layer to tint: layer 2 of a LayerDrawable, or the whole drawable when it is a
        // StateListDrawable.
        val drawable = when (val progressDrawable = findViewById<SeekBar>(R.id.blur_seekBar).progressDrawable) {
            is LayerDrawable -> progressDrawable.getDrawable(2)
            is StateListDrawable -> progressDrawable
            else -> (progressDrawable as LayerDrawable).getDrawable(2)
        }

        drawable.setColorFilter(ResUtils.color(R.color.c_333), PorterDuff.Mode.SRC)

        findViewById<SeekBar>(R.id.blur_seekBar).thumb.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        findViewById<SeekBar>(R.id.blur_seekBar).invalidate()

        findViewById<SeekBar>(R.id.blur_seekBar).max = 100
        findViewById<SeekBar>(R.id.blur_seekBar)
            .setOnSeekBarChangeListener(object :
                                            SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Blur only updates the preview here; it is written to Prefs in save().
                    previewAdapter.wallPagerBlur = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })

        findViewById<SeekBar>(R.id.blur_seekBar).progressDrawable.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        // The listener is attached first, so a non-zero stored blur reaches the adapter through
        // onProgressChanged; with the default 0 the progress does not change and no callback
        // fires.
        findViewById<SeekBar>(R.id.blur_seekBar).progress = Prefs.getInt("wall_pager_blur", 0)

        // Defaults to true, the white-icon mode; toggleThemeColor flips the same key.
        val isWhiteModel = Prefs.getBoolean("theme_color_model", true)

        if (isWhiteModel) {
            findViewById<TextView>(R.id.tv_color).text = ResUtils.string(R.string.home_white_icon)
        } else {
            findViewById<TextView>(R.id.tv_color).text = ResUtils.string(R.string.home_dark_icon)
        }

        findViewById<WallpaperLogoView>(R.id.wlv).setPageChangeCallback(object :
                                                                            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The panel page doubles as the adapter's style, so the preview pages render in
                // the selected tab's form.
                previewAdapter.style = position
                currentTab = position

                // Tab 3 saves at once through checkClick, so it always shows the check icon; other
                // tabs go back to the settings icon.
                if (currentTab == 3) {
                    checkView.setImageResource(R.mipmap.common_ic_check)
                    checkView.setPadding(
                        DimenUtil.dp(8),
                        DimenUtil.dp(8),
                        DimenUtil.dp(8),
                        DimenUtil.dp(8)
                    )
                } else {
                    checkView.setImageResource(R.mipmap.home_ic_setting)
                    checkView.setPadding(
                        DimenUtil.dp(13),
                        DimenUtil.dp(13),
                        DimenUtil.dp(13),
                        DimenUtil.dp(13)
                    )
                }
            }
        })


        // Both outcomes of the panel's photo action open the system image picker.
        findViewById<WallpaperLogoView>(R.id.wlv).photoListener = (object : ActionListener {
            override fun onConfirm() {
                pickImage()
            }

            override fun onCancel() {
                pickImage()
            }
        })

        findViewById<ViewPager2>(R.id.vp_preview).apply {
            adapter = previewAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL

            // Keeps three pages built on each side of the current one, so nearby previews are
            // ready while swiping.
            offscreenPageLimit = 3

            registerOnPageChangeCallback(object :
                                             ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Records the swiped position as that tab's chosen index; swipes on tab 3 are
                    // not recorded.
                    when (currentTab) {
                        0 -> {
                            wallpaperIndex = position
                        }

                        1 -> {
                            logoIndex = position
                        }

                        2 -> {
                            searchBoxIndex = position
                        }
                    }
                }
            })
        }
    }

    /**
     * Writes the three URLs to Prefs, taking the tab's own value from the preview page under the
     * pager and the other two from the adapter fields; blur is always written, then the screen
     * closes and individuation_change listeners are told.
     */
    private fun save() {
        // URLs are only written when the current page index is within the adapter data; with an
        // empty list only blur is saved.
        if (previewAdapter.data.size > findViewById<ViewPager2>(R.id.vp_preview).currentItem) {
            when (currentTab) {
                0 -> {
                    // The search-box checks run only when the adapter's search box differs from
                    // the stored one. Example: stored "" and adapter "" skips them; a new style
                    // with a logged-out non-VIP user shows a toast and returns before anything is
                    // written.
                    if (Prefs.getString("search_box_url", "") != previewAdapter.searchBoxUrl) {
                        if (!LoginManager.isLogin()) {
                            if (userInfo?.vip != 1) {
                                showToast("您未登录无法使用搜索框样式")
                                return
                            }
                        }

                        if (!TextUtils.isEmpty(previewAdapter.searchBoxUrl)) {
                            if (userInfo?.vip != 1) {
                                showToast("你还不是会员，不能使用vip搜索框")
                                return
                            }
                        }
                    }

                    Prefs.putString(
                        "wall_pager_url",
                        previewAdapter.data[findViewById<ViewPager2>(R.id.vp_preview).currentItem]
                    )
                    Prefs.putString("logo_url", previewAdapter.logoUrl)
                    Prefs.putString("search_box_url", previewAdapter.searchBoxUrl)
                }

                1 -> {
                    if (Prefs.getString("search_box_url", "") != previewAdapter.searchBoxUrl) {
                        if (!LoginManager.isLogin()) {
                            if (userInfo?.vip != 1) {
                                showToast("您未登录无法使用搜索框样式")
                                return
                            }
                        }

                        if (!TextUtils.isEmpty(previewAdapter.searchBoxUrl)) {
                            if (userInfo?.vip != 1) {
                                showToast("你还不是会员，不能使用vip搜索框")
                                return
                            }
                        }
                    }

                    Prefs.putString("wall_pager_url", previewAdapter.wallPagerUrl)
                    Prefs.putString(
                        "logo_url",
                        previewAdapter.data[findViewById<ViewPager2>(R.id.vp_preview).currentItem]
                    )
                    Prefs.putString("search_box_url", previewAdapter.searchBoxUrl)
                }

                2 -> {
                    // Tab 2 does no VIP check here because checkClick reaches save() through
                    // checkVipThen, which already requires a logged-in VIP on this tab.
                    Prefs.putString("wall_pager_url", previewAdapter.wallPagerUrl)
                    Prefs.putString("logo_url", previewAdapter.logoUrl)
                    Prefs.putString(
                        "search_box_url",
                        previewAdapter.data[findViewById<ViewPager2>(R.id.vp_preview).currentItem]
                    )
                }
            }
        }

        Prefs.putInt("wall_pager_blur", findViewById<SeekBar>(R.id.blur_seekBar).progress)

        finish()
        // The event is posted after finish() is called; both run in this call, so listeners still
        // get it.
        StickyBus.getChannel<Int>("individuation_change").post(0)
    }

    /**
     * Tab 3 saves the avatar frame through the view model, and only when userInfo and a current
     * frame are both non-null. Other tabs use two taps: the first, with the panel open, selects
     * the stored item and hides the panel; the second saves.
     */
    private fun checkClick() {
        if (currentTab == 3) {
            checkVipThen {
                userInfo?.let {
                    val avatarFrame =
                        findViewById<WallpaperLogoView>(R.id.wlv).getCurrSelectAvatarFrame()
                    avatarFrame?.let { currentAvatarFrame ->

                        viewModel.savePerfectInfo(currentAvatarFrame, it)
                    }
                }
            }
        } else {
            if (panelShown) {
                selectCurrentItem()
            } else {
                checkVipThen {
                    save()
                }
            }
        }
    }

    /**
     * Keeps the list for later selection and pushes it into the adapter only when its tab is
     * active, so another tab's preview is left alone.
     */
    fun updateSearchBoxList(searchBoxList: MutableList<String>) {
        searchBoxUrls = searchBoxList

        if (currentTab == 2) {
            previewAdapter.setList(searchBoxList)
        }
    }

    fun updateLogoList(logoList: MutableList<String>) {
        logoUrls = logoList

        if (currentTab == 1) {
            previewAdapter.setList(logoList)
        }
    }

    /**
     * Receives the same list object as wallpaperUrls, so inserting below also changes the caller's
     * list.
     */
    fun onWallPagerDataLoaded(wallpaperList: MutableList<String>) {
        wallpaperUrls = wallpaperList


        val url = Prefs.getString("wall_pager_url")

        if (url != null && url.isNotEmpty()) {
            // A stored value that doesn't start with "http" is a locally saved wallpaper, so it is
            // put first to stay selectable. Example: list [a, b] with stored "/files/x.jpg"
            // becomes [x.jpg, a, b] and the pager opens on index 0.
            if (!url.startsWith("http")) {
                wallpaperUrls.add(0, url)
            }
        }


        if (currentTab == 0) {
            previewAdapter.setList(wallpaperList)
        }

        // A stored URL not in the list gives -1, so the pager falls back to the first page.
        val i = wallpaperList.indexOf(Prefs.getString("wall_pager_url"))
        findViewById<ViewPager2>(R.id.vp_preview).setCurrentItem(if (i >= 0) i else 0)
    }

    /**
     * Wallpaper and logo fall back to index 0 when the stored URL is missing, but the search box
     * passes -1, which selectSearchBox ignores; the panel is hidden in every case.
     */
    private fun selectCurrentItem() {
        when (currentTab) {
            0 -> {
                val url = Prefs.getString("wall_pager_url")
                val i = wallpaperUrls.indexOf(url)
                selectWallpaper(if (i >= 0) i else 0)
            }

            1 -> {
                val url = Prefs.getString("logo_url")
                val i = logoUrls.indexOf(url)
                selectLogo(if (i >= 0) i else 0)
            }

            2 -> {
                val url = Prefs.getString("search_box_url")
                val i = searchBoxUrls.indexOf(url)
                selectSearchBox(i)
            }
        }

        hidePanel()
    }

    /**
     * Out-of-range indexes are ignored without any change. A valid index updates the adapter's
     * wallpaper, reloads the list, moves the pager and hides the panel.
     */
    fun selectWallpaper(index: Int) {
        if (index >= 0 && wallpaperUrls.size > index) {
            previewAdapter.wallPagerUrl = wallpaperUrls[index]
            previewAdapter.setList(wallpaperUrls)
            previewAdapter.notifyDataSetChanged()
            wallpaperIndex = index
            findViewById<ViewPager2>(R.id.vp_preview).setCurrentItem(index)
            hidePanel()
        }
    }

    fun selectLogo(index: Int) {
        if (index >= 0 && logoUrls.size > index) {
            previewAdapter.logoUrl = logoUrls[index]
            previewAdapter.setList(logoUrls)
            previewAdapter.notifyDataSetChanged()

            logoIndex = index

            findViewById<ViewPager2>(R.id.vp_preview).setCurrentItem(index)
            hidePanel()
        }
    }

    fun selectSearchBox(index: Int) {
        if (index >= 0 && searchBoxUrls.size > index) {
            previewAdapter.searchBoxUrl = searchBoxUrls[index]
            previewAdapter.setList(searchBoxUrls)
            previewAdapter.notifyDataSetChanged()
            searchBoxIndex = index
            findViewById<ViewPager2>(R.id.vp_preview).setCurrentItem(index)
            hidePanel()
        }
    }

    /**
     * Slides the panel down by its own height over 300ms and only then marks it hidden and
     * invisible, so the view stays laid out during the slide.
     */
    private fun hidePanel() {
        if (!panelShown) {
            return
        }

        // The icon switches to the check mark at the start of the slide, so the next tap saves.
        showCheckIcon(R.mipmap.common_ic_check, 8)

        val translationY = ObjectAnimator.ofFloat(
            findViewById<WallpaperLogoView>(R.id.wlv),
            "translationY",
            0f,
            findViewById<WallpaperLogoView>(R.id.wlv).height.toFloat()
        )
        translationY.duration = 300

        translationY.addListener(object :
                                     Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                panelShown = false
                findViewById<WallpaperLogoView>(R.id.wlv).setVisibleOrInvisible(false)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

        translationY.start()
    }

    /**
     * Makes the panel visible before the slide starts, so it animates from its height offset back
     * to 0 instead of popping in.
     */
    private fun showPanel() {
        if (panelShown) {
            return
        }

        showCheckIcon(R.mipmap.home_ic_setting, 13)
        findViewById<WallpaperLogoView>(R.id.wlv).setVisibleOrInvisible(true)

        val translationY = ObjectAnimator.ofFloat(
            findViewById<WallpaperLogoView>(R.id.wlv),
            "translationY",
            findViewById<WallpaperLogoView>(R.id.wlv).height.toFloat(),
            0f
        )
        translationY.duration = 300

        translationY.addListener(object :
                                     Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                panelShown = true
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

        translationY.start()
    }

    private fun toggleThemeColor() {
        // Flips the stored icon mode, true meaning white icons, and pushes it to the adapter so
        // every preview page redraws.
        val z = !Prefs.getBoolean("theme_color_model", true)
        Prefs.putBoolean("theme_color_model", z)
        previewAdapter.themeColorModel = z
        previewAdapter.notifyDataSetChanged()

        if (z) {
            findViewById<TextView>(R.id.tv_color).text =
                ResUtils.string(R.string.home_white_icon)
        } else {
            findViewById<TextView>(R.id.tv_color).text =
                ResUtils.string(R.string.home_dark_icon)
        }
    }

    /**
     * Starts the picker through the Activity Result launcher; the result comes back in
     * onPickResult, not onActivityResult.
     */
    private fun pickImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        pickLauncher.launch(intent)
    }

    /**
     * Starts the same crop as the Matisse path: the screen ratio for wallpaper and 2:1 for logo.
     * Tabs 2 and 3, a cancelled pick or a missing URI start nothing.
     */
    private fun onPickResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let { uri ->
                when (currentTab) {
                    0 -> {
                        CropImage.activity(uri).setAspectRatio(DeviceUtils.screenWidth(), DeviceUtils.screenHeight())
                            .start(this)
                    }

                    1 -> {
                        CropImage.activity(uri).setAspectRatio(2, 1).start(this)
                    }
                }
            }
        }
    }

    /**
     * Registered when the activity is constructed, which the Activity Result API requires to
     * happen before the activity is started.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPickResult(it)
    }

    /**
     * Only starts login when the user is logged out; after a login the callback reloads local data
     * and user info, so userInfo and VIP state update.
     */
    private fun requireLogin() {
        if (!LoginManager.isLogin()) {
            LoginManager.login(this) {
                onLoginChanged(it)
            }
        }
    }

    private fun onLoginChanged(it: Boolean) {
        syncDataViewModel.loadLocalData()
        userInfoViewModel.refresh()
    }

    /**
     * Copies the image at url into filesDir under the same file name and passes the new path to
     * onSaved. The finishing check is repeated inside the callback because the activity may close
     * during the load.
     */
    private fun loadImage(url: String, onSaved: ((String) -> Unit)?) {
        if (isDestroyed || isFinishing) {
            return
        }

        try {
            Glide.with(this).load(url).into(object : CustomTarget<Drawable?>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    try {
                        if (isDestroyed || isFinishing) {
                            return
                        }

                        // Only bitmap results are saved; any other drawable type never calls
                        // onSaved, so the preview is not updated.
                        if (resource is BitmapDrawable) {
                            val path = applicationContext.filesDir.path
                            val fileName = File(url).name
                            BitmapUtils.saveBitmap(resource.bitmap, path, fileName)
                            onSaved?.invoke(path + File.separator + fileName)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    //unused
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCheckIcon(iconId: Int, padding: Int) {
        checkView.setImageResource(iconId)
        checkView.setPadding(
            DimenUtil.dp(padding),
            DimenUtil.dp(padding),
            DimenUtil.dp(padding),
            DimenUtil.dp(padding)
        )
    }

    // Wallpaper and logo are free; search box and avatar frame need a logged-in VIP user
    private fun checkVipThen(action: () -> Unit) {
        // A logged-in user whose userInfo is still null gets neither the action nor a dialog; only
        // vip == 0 leads to the donate dialog, and any other vip value runs the action.
        if (currentTab == 2 || currentTab == 3) {
            if (LoginManager.isLogin()) {
                userInfo?.let {
                    if (it.vip == 0) {
                        showDonateDialog()
                    } else {
                        action.invoke()
                    }
                }
            } else {
                showLoginDialog()
            }
        } else {
            action.invoke()
        }
    }

    /**
     * The confirm button opens MemberActivity, which is where the VIP purchase happens.
     */
    private fun showDonateDialog() {
        ConfirmDialog.Builder()
            .setContent("打赏1元获永久vip")
            .setConfirmText("去打赏")
            .setConfirmListener {
                startActivity(MemberActivity::class.java)
            }
            .build()
            .show2(supportFragmentManager)
    }

    /**
     * Confirming starts login; the VIP check must be passed again by tapping once login has
     * refreshed userInfo.
     */
    private fun showLoginDialog() {
        ConfirmDialog.Builder()
            .setContent("登录打赏1元获永久vip")
            .setConfirmText("去登录")
            .setConfirmListener {
                requireLogin()
            }
            .build()
            .show2(supportFragmentManager)
    }

    companion object

}
