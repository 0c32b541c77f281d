/*
 * Shows the personal page of the browser home screen: user name, avatar and VIP badge, the
 * bookmark, history and download counts, and cards that open the bookmark, history, settings,
 * download and member screens. Data arrives in three ways: LiveData from PersonalViewModel and
 * UserInfoViewModel, events on StickyBus and LiveEventBus channels, and direct reads of
 * DownloadManager. onViewCreated registers the observers and click handlers first and then
 * triggers the loads, so results are only delivered to views that are already wired. Both view
 * models are lateinit and set in initViewModel, which must run before getDataBindingConfig or
 * onViewCreated use them.
 */
package com.garlelio.topbrowser.home.personal

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.launcher.ARouter
import app.download.state.ItemState
import app.download.manager.DownloadManager
import app.router.ArouterNavigator
import com.garlelio.common.theme.ThemeManager
import app.view.DimenUtil
import app.errorpic.ResUtils
import app.core.common.util.DrawableUtils
import app.errorpic.fragment.FragmentNavigator
import app.browser.bridge.TypeConstants
import app.login.service.LoginManager
import com.jeremyliao.liveeventbus.LiveEventBus
import app.bus.StickyBus
import app.imageloader.ImageLoader
import app.track.EventTracker
import com.makeramen.roundedimageview.RoundedImageView
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.base.UserInfoViewModel
import com.garlelio.common.http.bean.UserInfo
import com.garlelio.common.provider.BookmarkFragmentProvider
import com.garlelio.common.provider.HistoryFragmentProvider
import com.garlelio.common.provider.SettingFragmentProvider
import com.garlelio.topbrowser.home.R

class PersonalFragment : BaseViewModelFragment() {

    lateinit var personalViewModel: PersonalViewModel
    lateinit var userInfoViewModel: UserInfoViewModel
    /**
     * Holds the history LiveData that is currently observed, so observeHistoryCount can detach it
     * before subscribing to the next one.
     */
    private var historyCountLiveData: LiveData<*>? = null

    /**
     * Only logs the change; it does not refresh any data when the page is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("======", "onHiddenChanged = $hidden")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeMessageBus()
        observeLiveData()
        bindClickListeners()
        refreshUserInfo()
        // The sync hint starts as "just synced" whenever a user is already logged in; the logout
        // event later replaces it.
        if (LoginManager.isLogin()) {
            view.findViewById<TextView>(R.id.tv_sync_time).text = getString(R.string.home_just_now_sync)
        }
        // loadBookmarkCount in refreshCounts publishes into this LiveData, so each refresh updates
        // the bookmark number without another subscription.
        personalViewModel.getCountLiveData().observe(viewLifecycleOwner) { counts ->
            view.findViewById<TextView>(R.id.tv_bookmark_num).text = String.format(getString(R.string.home_d_t), counts)
        }
        refreshCounts()
        observeHistoryCount()
        // The download count is read once here from the size of the task list and is only read
        // again when a download_update event arrives.
        view.findViewById<TextView>(R.id.tv_download_management_num).text = String.format(
            getString(R.string.home_d_t),
            DownloadManager.getInstance().tasks.size
        )
        applyCardBackgrounds()
    }

    /**
     * Builds the rounded card background for the current theme: createShape with extra size
     * arguments when ThemeManager reports dark, otherwise a plain 8dp round rect. The cloud sync
     * card takes the built drawable itself and the other four each get a new copy from its
     * constant state. If constantState is null, all five cards share one drawable instance.
     */
    fun applyCardBackgrounds() {
        val backgroundDrawable: android.graphics.drawable.Drawable
        if (ThemeManager.isDarkTheme()) {
            backgroundDrawable = DrawableUtils.getInstance().createShape(
                DimenUtil.dpToPx(8),
                0,
                ResUtils.getColor(R.color.c_f8),
                DimenUtil.dpToPx(1),
                0f,
                0f
            )
        } else {
            backgroundDrawable = DrawableUtils.getInstance()
                .createRoundRect(DimenUtil.dpToPx(8), ResUtils.getColor(R.color.c_f2))
        }
        // Each card gets its own drawable built from the same constant state.
        fun cardBackground() = backgroundDrawable.constantState?.newDrawable() ?: backgroundDrawable
        requireView().findViewById<ConstraintLayout>(R.id.cl_cloud_sync).background = backgroundDrawable
        requireView().findViewById<ConstraintLayout>(R.id.cl_bookmark).background = cardBackground()
        requireView().findViewById<ConstraintLayout>(R.id.cl_history).background = cardBackground()
        requireView().findViewById<ConstraintLayout>(R.id.cl_download_management).background = cardBackground()
        requireView().findViewById<ConstraintLayout>(R.id.cl_play_tour).background = cardBackground()
    }

    /**
     * Events are observed with the fragment as lifecycle owner, and the handlers reach the views
     * through requireView.
     */
    fun observeMessageBus() {

        // On logout the header goes back to its logged-out state: default name and sync hint,
        // default avatar, transparent frame and a hidden VIP badge.
        StickyBus.getChannel<Int>("logout").observe(this) { _ ->
            requireView().findViewById<TextView>(R.id.tv_name).text = getString(R.string.home_not_login)
            requireView().findViewById<TextView>(R.id.tv_sync_time).text =
                getString(R.string.home_after_login_sync)
            ImageLoader.load(
                mActivity,
                requireView().findViewById<ImageView>(R.id.iv_avatar),
                R.mipmap.common_default_avatar
            )
            ImageLoader.load(
                mActivity,
                requireView().findViewById<ImageView>(R.id.iv_avatar_frame),
                R.color.transparent
            )
            requireView().findViewById<ImageView>(R.id.iv_vip).visibility = View.GONE
        }
        // A theme change recolors text, icons and backgrounds in place, and it also rebuilds the
        // card backgrounds.
        LiveEventBus.get("update_theme", Int::class.javaObjectType).observe(this) { applyThemeColors() }

        LiveEventBus.get("user_info", Int::class.javaObjectType).observe(this) { refreshUserInfo() }

        // A login event reloads every piece of per-user data: the bookmark count, a new history
        // subscription and the user info.
        StickyBus.getChannel<Int>("login").observeEvent(this) {
            refreshCounts()
            observeHistoryCount()
            refreshUserInfo()
        }

        StickyBus.getChannel<Int>("bookmark_update").observeEvent(this) {
            refreshCounts()
        }

        StickyBus.getChannel<Int>("history_update").observeEvent(this) {
            observeHistoryCount()
        }

        StickyBus.getChannel<Int>("download_update").observeEvent(this) {
            requireView().findViewById<TextView>(R.id.tv_download_management_num).text = String.format(
                getString(R.string.home_d_t),
                DownloadManager.getInstance().tasks.size
            )
        }
    }

    /**
     * Only starts the load; the number reaches the screen through the count observer set up in
     * onViewCreated.
     */
    fun refreshCounts() {
        personalViewModel.loadBookmarkCount()
    }

    fun observeHistoryCount() {
        // removeObservers(this) drops every observer this fragment added to the previous LiveData,
        // so repeated calls from login or history_update events never stack updates from stale
        // sources.
        historyCountLiveData?.removeObservers(this)
        val liveData = personalViewModel.loadBrowsingHistoryCount()
        historyCountLiveData = liveData
        // Observes the LiveData returned by this call, which is also stored in
        // historyCountLiveData for the next detach.
        liveData.observe(this) {
            requireView().findViewById<TextView>(R.id.tv_history_num).text = String.format(getString(R.string.home_d_t), it)
        }
    }

    /**
     * A null user info is ignored and leaves the header as it is.
     */
    fun observeLiveData() {
        userInfoViewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
            if (userInfo == null) return@observe
            // An empty nickname or frame URL keeps whatever the view showed before, but an empty
            // avatar URL falls back to the default avatar image.
            if (!TextUtils.isEmpty(userInfo.nickname)) {
                requireView().findViewById<TextView>(R.id.tv_name).text = userInfo.nickname
            }
            if (!TextUtils.isEmpty(userInfo.avatar_frame_url)) {
                ImageLoader.load(
                    mActivity,
                    requireView().findViewById<ImageView>(R.id.iv_avatar_frame),
                    userInfo.avatar_frame_url
                )
            }
            if (!TextUtils.isEmpty(userInfo.avatar_url)) {
                ImageLoader.load(
                    mActivity,
                    requireView().findViewById<ImageView>(R.id.iv_avatar),
                    userInfo.avatar_url
                )
            } else {
                ImageLoader.load(
                    mActivity,
                    requireView().findViewById<ImageView>(R.id.iv_avatar),
                    R.mipmap.common_default_avatar
                )
            }
            // Only vip == 1 shows the badge; 0 or any other value hides it.
            requireView().findViewById<ImageView>(R.id.iv_vip).visibility =
                if (userInfo.vip == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Binds the personal layout to personalViewModel under TypeConstants.vm, so initViewModel must
     * have assigned it first.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_personal_fragment, TypeConstants.vm, personalViewModel)
    }

    /**
     * Both view models are scoped to this fragment, so each instance of the fragment gets its own
     * pair.
     */
    override fun initViewModel() {
        personalViewModel = getFragmentScopeViewModel(PersonalViewModel::class.java)
        userInfoViewModel = getFragmentScopeViewModel(UserInfoViewModel::class.java)
    }

    /**
     * Tapping the avatar or the name leads to the same login flow.
     */
    fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener(::onSettingClick)
        requireView().findViewById<TextView>(R.id.tv_name).setOnClickListener(::onNameClick)
        requireView().findViewById<RoundedImageView>(R.id.iv_avatar).setOnClickListener(::onAvatarClick)
        requireView().findViewById<ConstraintLayout>(R.id.cl_cloud_sync).setOnClickListener(::onCloudSyncClick)
        requireView().findViewById<ConstraintLayout>(R.id.cl_bookmark).setOnClickListener(::onBookmarkClick)
        requireView().findViewById<ConstraintLayout>(R.id.cl_history).setOnClickListener(::onHistoryClick)
        requireView().findViewById<ConstraintLayout>(R.id.cl_download_management)
            .setOnClickListener(::onDownloadManagerClick)
        requireView().findViewById<ConstraintLayout>(R.id.cl_play_tour).setOnClickListener(::onPlayTourClick)
    }

    private fun onAvatarClick(view: View?) = login()

    private fun onNameClick(view: View?) = login()

    // The cloud sync card has no click action.
    private fun onCloudSyncClick(view: View?) {

    }

    /**
     * Records a tracking event first, then pushes the bookmark fragment from the ARouter provider
     * onto the parent fragment manager with a back stack entry, so Back returns here.
     */
    private fun onBookmarkClick(view: View?) {
        EventTracker.track("personal_bookmark")
        val bookmarkFragment =
            ARouter.getInstance().navigation(BookmarkFragmentProvider::class.java).getFragment()
        val fragmentNavigator = FragmentNavigator.getInstance()
        val fm = parentFragmentManager
        fragmentNavigator.showFragmentWithBackStack(fm, bookmarkFragment)
    }

    private fun onHistoryClick(view: View?) {
        EventTracker.track("personal_history_record")
        // bookmarkFragment here holds the fragment from HistoryFragmentProvider.
        val bookmarkFragment =
            ARouter.getInstance().navigation(HistoryFragmentProvider::class.java).getFragment()
        val fragmentNavigator = FragmentNavigator.getInstance()
        val fm = parentFragmentManager
        fragmentNavigator.showFragmentWithBackStack(fm, bookmarkFragment)
    }

    /**
     * The download screen is opened by its route path rather than pushed as a fragment like the
     * bookmark and history screens.
     */
    private fun onDownloadManagerClick(view: View?) {
        EventTracker.track("personal_download_manager")
        ArouterNavigator.navigate(context, path = "/browser/download_manager")
    }

    private fun onPlayTourClick(view: View?) {
        EventTracker.track("personal_play_tour")
        startActivity(MemberActivity::class.java)
    }

    /**
     * Unlike the other cards, the settings click records no tracking event.
     */
    private fun onSettingClick(view: View?) {
        val settingFragment =
            ARouter.getInstance().navigation(SettingFragmentProvider::class.java).getFragment()
        val fragmentNavigator = FragmentNavigator.getInstance()
        val fm = parentFragmentManager
        fragmentNavigator.showFragmentWithBackStack(fm, settingFragment)
    }

    /**
     * A logged-in user is taken to PerfectInfoActivity instead of the login flow.
     */
    fun login() {
        if (!LoginManager.isLogin()) LoginManager.login(mActivity) {
            // The callback flag is true on a successful login. The sync hint is set right away,
            // while the login event posted after a successful sync triggers the reload in
            // observeMessageBus.
            if (it) {
                requireView().findViewById<TextView>(R.id.tv_sync_time).text =
                    getString(R.string.home_just_now_sync)
                // After a successful sync, notify listeners of the login
                personalViewModel.startSync().observe(this) { success ->
                    if (success) StickyBus.getChannel<Int>("login").post(0)
                }
            }
        }
        else startActivity(PerfectInfoActivity::class.java)
    }

    /**
     * Reads four theme attributes and repaints the page with them: icon tint, secondary text for
     * the sync hint, primary text for the other labels and counts, and the root container
     * background.
     */
    fun applyThemeColors() {
        val textPrimaryValue = TypedValue()
        val textSecondaryValue = TypedValue()
        val iconPrimaryValue = TypedValue()
        val backgroundValue = TypedValue()
        // resolveAttribute is called with resolveRefs true, and only resourceId is read afterward,
        // so each attribute is expected to point to a color resource and not hold a raw color
        // value.
        requireActivity().theme.run {
            resolveAttribute(R.attr.yaTextPrimary, textPrimaryValue, true)
            resolveAttribute(R.attr.yaTextSecondary, textSecondaryValue, true)
            resolveAttribute(R.attr.yaIconPrimary, iconPrimaryValue, true)
            resolveAttribute(R.attr.yaBackground, backgroundValue, true)
        }
        val textPrimary = ResUtils.getColor(textPrimaryValue.resourceId)
        val textSecondary = ResUtils.getColor(textSecondaryValue.resourceId)
        val iconPrimary = ResUtils.getColor(iconPrimaryValue.resourceId)
        val bgColor = ResUtils.getColor(backgroundValue.resourceId)

        requireView().findViewById<ImageView>(R.id.iv_setting).setColorFilter(iconPrimary)
        requireView().findViewById<ImageView>(R.id.iv_bookmark_next).setColorFilter(iconPrimary)
        requireView().findViewById<ImageView>(R.id.iv_history_next).setColorFilter(iconPrimary)
        requireView().findViewById<ImageView>(R.id.iv_download_management_next).setColorFilter(iconPrimary)
        requireView().findViewById<ImageView>(R.id.iv_play_tour_next).setColorFilter(iconPrimary)

        requireView().findViewById<TextView>(R.id.tv_cloud_sync_hint).setTextColor(textSecondary)
        requireView().findViewById<TextView>(R.id.tv_name).setTextColor(textPrimary)
        requireView().findViewById<TextView>(R.id.tv_l_cloud_sync).setTextColor(textPrimary)
        requireView().findViewById<TextView>(R.id.tv_sync_time).setTextColor(textPrimary)
        requireView().findViewById<TextView>(R.id.tv_bookmark).setTextColor(textPrimary)
        requireView().findViewById<TextView>(R.id.tv_bookmark_num).setTextColor(textPrimary)
        requireView().findViewById<TextView>(R.id.tv_history).setTextColor(textPrimary)
        requireView().findViewById<TextView>(R.id.tv_history_num).setTextColor(textPrimary)
        requireView().findViewById<TextView>(R.id.tv_download_management).setTextColor(textPrimary)
        requireView().findViewById<TextView>(R.id.tv_download_management_num).setTextColor(textPrimary)
        requireView().findViewById<TextView>(R.id.tv_play_tour).setTextColor(textPrimary)

        requireView().findViewById<ConstraintLayout>(R.id.cl_container_personal).setBackgroundColor(bgColor)

        // The cards depend on ThemeManager.isDarkTheme and not on the resolved attributes, so they
        // are rebuilt separately.
        applyCardBackgrounds()
    }

    /**
     * Asks UserInfoViewModel to reload; the result reaches the header through the userInfo
     * observer in observeLiveData.
     */
    fun refreshUserInfo() {
        userInfoViewModel.refresh()
    }
}
