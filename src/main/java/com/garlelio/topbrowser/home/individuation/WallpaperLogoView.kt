/*
 * Hosts four pages in a ViewPager2, wallpapers, logos, search boxes and avatar frames, under four
 * text tabs with underlines. Tab taps, the show methods and swipes all move the pager, and its
 * page callback repaints the tabs and then forwards the position to one optional outside callback.
 * Fragments are looked up by pager tag before new ones are made, so a recreated view reuses the
 * fragments the activity restored. Outside code reads and adds data through the fixed positions 0
 * to 3 of the fragment list.
 */
package com.garlelio.topbrowser.home.individuation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.listener.ActionListener
import app.view.dpToPx
import app.view.setVisibleOrInvisible
import com.garlelio.common.theme.ThemeManager
import app.core.common.util.DrawableUtils
import app.errorpic.ResUtils
import com.garlelio.common.http.bean.ImgListVo
import com.garlelio.topbrowser.home.R

class WallpaperLogoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var wallPagerTab: TextView
    private lateinit var wallPagerLine: View
    private lateinit var loginTab: TextView
    private lateinit var logoLine: View
    private lateinit var searchBoxLine: View
    private lateinit var searchBoxTab: TextView
    private lateinit var avatarFrameTab: TextView
    private lateinit var avatarFrameLine: View
    private lateinit var viewPager: ViewPager2
    private lateinit var containerView: View
    /**
     * Only one outside callback is kept; setPageChangeCallback replaces it, and it runs after the
     * tabs are updated.
     */
    private var pageChangeCallback : ViewPager2.OnPageChangeCallback? = null

    /**
     * Only fragments that are a WallPagerFragment or LogoFragment receive the value.
     */
    var photoListener: ActionListener? = null
        set(value) {
            field = value
            fragments.forEach {
                when (it) {
                    is WallPagerFragment -> {
                        it.photoListener = value
                    }
                    is LogoFragment -> {
                        it.listener = value
                    }
                }
            }
        }
    // After recreation the pager restores its fragments from the activity, so those are reused.
    private val fragments = (context as? FragmentActivity)?.supportFragmentManager.let { fm ->
        listOf(
            fm?.findFragmentByTag("f0") as? WallPagerFragment ?: WallPagerFragment(),
            fm?.findFragmentByTag("f1") as? LogoFragment ?: LogoFragment(),
            fm?.findFragmentByTag("f2") as? SearchBoxFragment ?: SearchBoxFragment(),
            fm?.findFragmentByTag("f3") as? AvatarFrameFragment ?: AvatarFrameFragment()
        )
    }

    /**
     * Inflates, finds the views, sets the background, builds the pager and selects page 0 in that
     * order; the views must be found before setViewPager, whose callback repaints them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.home_wallpaper_logo_view, this, true)
        containerView = findViewById(R.id.cl_container)
        wallPagerTab = findViewById(R.id.tv_wall_pager)
        loginTab = findViewById(R.id.tv_login)
        searchBoxTab = findViewById(R.id.tv_search_box)
        avatarFrameTab = findViewById(R.id.tv_avatar_frame)

        wallPagerLine = findViewById(R.id.v_wall_pager_line)
        logoLine = findViewById(R.id.v_logo_line)
        searchBoxLine = findViewById(R.id.v_search_box_line)
        avatarFrameLine = findViewById(R.id.v_avatar_frame_line)
        viewPager = findViewById(R.id.view_pager)

        // Picked once from the dark mode flag when the view is built, so a later theme change does
        // not recolour it.
        val colorId = if (ThemeManager.isDarkMode()) R.color.background_n else R.color.white
        containerView.background = DrawableUtils.getInstance().createGradient(
            floatArray = floatArrayOf(dpToPx(25), dpToPx(25), dpToPx(25), dpToPx(25), 0.0f, 0.0f, 0.0f, 0.0f),
            color = ResUtils.toColorInt(colorId)
        )

        // Must run first: the adapter has to be attached before setCurrentItem(0) picks the first
        // page.
        setViewPager()

        wallPagerTab.setOnClickListener {
            setCurrentItem(0)
        }

        loginTab.setOnClickListener {
            setCurrentItem(1)
        }

        searchBoxTab.setOnClickListener {
            setCurrentItem(2)
        }

        avatarFrameTab.setOnClickListener {
            setCurrentItem(3)
        }

        setCurrentItem(0)
    }

    /**
     * Each branch shows exactly one underline and gives one tab the primary colour and the other
     * three the secondary; indexes outside 0 to 3 change nothing.
     */
    private fun setCurrTextIndex(index: Int) {
        val selectedTextColor = ResUtils.toColorInt(ThemeManager.getInstance().getColor(context, R.attr.yaTextPrimary))
        val unSelectedTextColor = ResUtils.toColorInt(ThemeManager.getInstance().getColor(context, R.attr.yaTextSecondary))
        when (index) {
            0 -> {
                wallPagerLine.setVisibleOrInvisible(true)
                wallPagerTab.setTextColor(selectedTextColor)

                logoLine.setVisibleOrInvisible(false)
                loginTab.setTextColor(unSelectedTextColor)

                searchBoxLine.setVisibleOrInvisible(false)
                searchBoxTab.setTextColor(unSelectedTextColor)

                avatarFrameLine.setVisibleOrInvisible(false)
                avatarFrameTab.setTextColor(unSelectedTextColor)
            }
            1 -> {
                wallPagerLine.setVisibleOrInvisible(false)
                wallPagerTab.setTextColor(unSelectedTextColor)

                logoLine.setVisibleOrInvisible(true)
                loginTab.setTextColor(selectedTextColor)

                searchBoxLine.setVisibleOrInvisible(false)
                searchBoxTab.setTextColor(unSelectedTextColor)

                avatarFrameLine.setVisibleOrInvisible(false)
                avatarFrameTab.setTextColor(unSelectedTextColor)
            }
            2 -> {
                wallPagerLine.setVisibleOrInvisible(false)
                wallPagerTab.setTextColor(unSelectedTextColor)

                logoLine.setVisibleOrInvisible(false)
                loginTab.setTextColor(unSelectedTextColor)

                searchBoxLine.setVisibleOrInvisible(true)
                searchBoxTab.setTextColor(selectedTextColor)

                avatarFrameLine.setVisibleOrInvisible(false)
                avatarFrameTab.setTextColor(unSelectedTextColor)
            }
            3 -> {
                wallPagerLine.setVisibleOrInvisible(false)
                wallPagerTab.setTextColor(unSelectedTextColor)

                logoLine.setVisibleOrInvisible(false)
                loginTab.setTextColor(unSelectedTextColor)

                searchBoxLine.setVisibleOrInvisible(false)
                searchBoxTab.setTextColor(unSelectedTextColor)

                avatarFrameLine.setVisibleOrInvisible(true)
                avatarFrameTab.setTextColor(selectedTextColor)
            }
        }
    }

    /**
     * ViewPager2 ignores setting the page it already shows, so the tabs are repainted here too;
     * when onPageSelected also fires it repeats the same state.
     */
    private fun setCurrentItem(index: Int) {
        viewPager.currentItem = index
        setCurrTextIndex(index)
    }

    /**
     * Returns null when index 3 is not an AvatarFrameFragment, otherwise whatever that fragment
     * reports as selected.
     */
    fun getCurrSelectAvatarFrame() : ImgListVo.Img? {
        return if (fragments.size > 3 && fragments[3] is AvatarFrameFragment) {
            (fragments[3] as AvatarFrameFragment).getSelectedImage()
        } else {
            null
        }
    }

    fun getLogoData() : List<String> {
        return if (fragments.size > 1 && fragments[1] is LogoFragment) {
            (fragments[1] as LogoFragment).getLogos()
        } else {
            arrayListOf<String>()
        }
    }

    /**
     * Returns the wallpaper fragment's adapter data, or a new empty list when index 0 holds no
     * WallPagerFragment.
     */
    fun getWallPagerData() : List<String> {
        return if (fragments.isNotEmpty() && fragments[0] is WallPagerFragment) {
            (fragments[0] as WallPagerFragment).getData()
        } else {
            arrayListOf<String>()
        }
    }

    /**
     * Silently ignored when index 1 holds no LogoFragment.
     */
    fun setLogoUrl(url: String) {
        if (fragments.size > 1 && fragments[1] is LogoFragment) {
            (fragments[1] as LogoFragment).insertLogo(url)
        }
    }

    /**
     * Passed to addPhotoAtTop, which also does nothing while the wallpaper fragment has no view.
     */
    fun setWallPagerUrl(url: String) {
        if (fragments.isNotEmpty() && fragments[0] is WallPagerFragment) {
            (fragments[0] as WallPagerFragment).addPhotoAtTop(url)
        }
    }

    fun setPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        this.pageChangeCallback = callback
    }

    /**
     * Moves the pager only; the tabs follow through the registered onPageSelected callback.
     */
    fun showLogo() {
        viewPager.currentItem = 1
    }

    fun showSearchBox() {
        viewPager.currentItem = 2
    }

    fun showWallPager() {
        viewPager.currentItem = 0
    }

    fun setViewPager() {
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // With four pages a limit of 3 keeps every other page attached from any position, for
        // example pages 1 to 3 while page 0 shows.
        viewPager.offscreenPageLimit = 3

        // createFragment hands out the list's instances; FragmentStateAdapter tags each fragment
        // "f" plus its item id, which defaults to the position, and these are the tags the
        // fragments list searches for. The hard cast throws if the context is not a
        // FragmentActivity.
        viewPager.adapter = object : FragmentStateAdapter(context as FragmentActivity) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        // Repaints the tabs before the outside callback runs, so that callback sees the tabs
        // already matching position.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrTextIndex(position)
                pageChangeCallback?.onPageSelected(position)
            }
        })

        // Disable the over-scroll effect of the RecyclerView inside ViewPager2
        try {
            // Reads ViewPager2's private mRecyclerView by reflection; if the field is missing or
            // the cast fails, the exception is printed and the default over-scroll stays.
            val recyclerViewField = viewPager.javaClass.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(viewPager)
            (recyclerView as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
