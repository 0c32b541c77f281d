/*
 * Hosts two pages in a classic ViewPager, a wallpaper grid and a logo list, under two text tabs
 * whose colour and underline mark the selected page. Tab taps and swipes both end in
 * setCurrTextIndex, so the tab state follows the pager either way. The listener and the data
 * getters reach into the fixed fragment list, whose order of wallpaper at 0 and logo at 1 the
 * index checks rely on.
 */
package com.garlelio.topbrowser.home.individuation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.listener.ActionListener
import app.view.dpToPx
import app.view.activity
import app.view.setVisibleOrInvisible
import com.garlelio.common.theme.ThemeManager
import app.core.common.util.DrawableUtils
import app.errorpic.ResUtils
import com.garlelio.topbrowser.home.R

class WallpaperLogo2View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var wallPagerTab: TextView
    private lateinit var wallPagerLine: View
    private lateinit var loginTab: TextView
    private lateinit var logoLine: View
    private lateinit var viewPager: ViewPager
    private lateinit var containerView: View
    /**
     * Each assignment is pushed to the listed fragments, so it can be set any time after
     * construction and replaces what they held.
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
    /**
     * Created fresh with each view, so every instance of this view gets its own pair of fragments.
     */
    private val fragments = listOf(
        WallPagerFragment(), LogoFragment()
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.home_wallpaper_logo_2_view, this, true)
        containerView = findViewById(R.id.cl_container)
        wallPagerTab = findViewById(R.id.tv_wall_pager)
        wallPagerLine = findViewById(R.id.v_wall_pager_line)
        loginTab = findViewById(R.id.tv_login)
        logoLine = findViewById(R.id.v_logo_line)
        viewPager = findViewById(R.id.view_pager)

        // Picked once at construction; a later theme change does not recolour the background.
        val colorId = if (ThemeManager.isDarkMode()) R.color.background_n else R.color.c_f8
        // The first four of the eight floats are 25 dp and the last four are 0, passed as
        // floatArray to createGradient.
        containerView.background = DrawableUtils.getInstance().createGradient(
            floatArray = floatArrayOf(dpToPx(25), dpToPx(25), dpToPx(25), dpToPx(25), 0.0f, 0.0f, 0.0f, 0.0f),
            color = ResUtils.toColorInt(colorId)
        )

        // Runs before setCurrentItem(0) so the adapter is already attached when the first page is
        // chosen.
        setupViewPager()

        wallPagerTab.setOnClickListener {
            setCurrentItem(0)
        }

        loginTab.setOnClickListener {
            setCurrentItem(1)
        }

        setCurrentItem(0)
    }

    /**
     * Reads both colours on each call; an index other than 0 or 1 leaves the tabs unchanged.
     */
    private fun setCurrTextIndex(index: Int) {
        val selectedTextColor = ResUtils.toColorInt(ThemeManager.getInstance().getColor(context, R.attr.yaTextPrimary))
        val unSelectedTextColor = ResUtils.toColorInt(ThemeManager.getInstance().getColor(context, R.attr.yaTextSecondary))
        when (index) {
            0 -> {
                wallPagerLine.setVisibleOrInvisible(true)
                logoLine.setVisibleOrInvisible(false)
                wallPagerTab.setTextColor(selectedTextColor)
                loginTab.setTextColor(unSelectedTextColor)
            }
            1 -> {
                wallPagerLine.setVisibleOrInvisible(false)
                logoLine.setVisibleOrInvisible(true)
                wallPagerTab.setTextColor(unSelectedTextColor)
                loginTab.setTextColor(selectedTextColor)
            }
        }
    }

    /**
     * Tabs are updated here directly as well as by onPageSelected, so they show the choice even
     * when the pager reports no change, as on reselecting the current page.
     */
    private fun setCurrentItem(index: Int) {
        viewPager.currentItem = index
        setCurrTextIndex(index)
    }

    fun setupViewPager() {
        val fragmentManager = activity?.supportFragmentManager
        // With no fragment manager no adapter is set and the pager shows nothing, while tab taps
        // still recolour the tabs.
        if (fragmentManager != null) {
            viewPager.adapter = object : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                setCurrTextIndex(position)
            }

        })
    }

    /**
     * Returns a new empty list instead of throwing when the list lacks a LogoFragment at index 1.
     */
    fun getLogoData() : List<String> {
        return if (fragments.size > 1 && fragments[1] is LogoFragment) {
            (fragments[1] as LogoFragment).getLogos()
        } else {
            arrayListOf<String>()
        }
    }

    fun getWallPagerData() : List<String> {
        return if (fragments.isNotEmpty() && fragments[0] is WallPagerFragment) {
            (fragments[0] as WallPagerFragment).getData()
        } else {
            arrayListOf<String>()
        }
    }
}
