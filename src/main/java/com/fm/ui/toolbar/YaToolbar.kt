/*
 * Builds a toolbar on RelativeLayout: a centered single-line title, side views stacked from each
 * edge inward, and an optional bottom line. All of them are styled from attributes parsed once in
 * the constructor. Side views go through addLeftView or addRightView, which chain RelativeLayout
 * rules off the id of the last view added and record each view in leftViews or rightViews.
 * onMeasure reads those lists to narrow the title so it stays centered without overlapping them.
 * The coloring helpers walk the same lists, so views added with plain addView are neither counted
 * nor recolored.
 */
package com.fm.ui.toolbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import c.h.toolbar.ToolbarStyleReader
import com.fm.ui.R
import com.fm.ui.icfont.IconFontButton
import com.fm.ui.icfont.IconFontTextView
import app.util.ScreenUtils

class YaToolbar : RelativeLayout {
  /**
   * Assigned in the constructor before anything else runs; every padding, color and size read in
   * the add and create methods comes from it.
   */
  lateinit var style: ToolbarStyleReader.Attrs
  var titleTextView //标题
           : IconFontTextView? = null
  var lineView //底部线
           : View? = null
  val leftViews: MutableList<View> = ArrayList()
  val rightViews: MutableList<View> = ArrayList()
  /**
   * Id of the newest left view, which the next left view is placed RIGHT_OF; -1 equals View.NO_ID
   * and means no left view has been added yet.
   */
  var leftLastId = -1
  /**
   * Id of the newest right view, which the next right view is placed LEFT_OF; -1 means none yet.
   */
  var rightLastId = -1

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    // Parsed before setTitle and addBottomLine because both read style through the lateinit
    // property.
    style = ToolbarStyleReader.parseAttrs(context, attrs, defStyleAttr)
    if (!TextUtils.isEmpty(style.titleText)) {
      setTitle(style.titleText!!)
    }

    // A line height of zero or less means no bottom line, so lineView stays null and setLineColor
    // does nothing.
    if (style.lineHeight > 0) {
      addBottomLine()
    }
  }

  /**
   * Gives the icon a fixed 50dp slot with navImgPadding on both sides; viewId must not be NO_ID,
   * or addLeftView throws.
   */
  fun addLeftImage(imageId: Int, viewId: Int, listener: OnClickListener? = null): ImageView {
    val iv = createImageView()
    iv.id = viewId
    iv.setImageResource(imageId)
    if (leftViews.isEmpty()) {
      iv.setPadding(style.navImgPadding, 0, style.navImgPadding, 0)
    } else {
      iv.setPadding(style.navImgPadding, 0, style.navImgPadding, 0)
    }
    if (listener != null) {
      iv.setOnClickListener(listener)
    }
    val lp = createIconLayoutParams()
    addLeftView(iv, lp)
    return iv
  }

  /**
   * The first left button gets doubled start padding; for example, with navIconPadding 12 the
   * first button is padded 24 and 12, and later buttons 12 and 12.
   */
  fun addLeftButton(buttonText: String, viewId: Int, listener: OnClickListener? = null): Button {
    val btn = createButton()
    btn.text = buttonText
    btn.id = viewId
    if (leftViews.isEmpty()) {
      btn.setPadding(style.navIconPadding * 2, 0, style.navIconPadding, 0)
    } else {
      btn.setPadding(style.navIconPadding, 0, style.navIconPadding, 0)
    }
    if (listener != null) {
      btn.setOnClickListener(listener)
    }
    val lp = createButtonLayoutParams()
    addLeftView(btn, lp)
    return btn
  }

  /**
   * The id is required because the next left view uses it as its RIGHT_OF anchor.
   */
  fun addLeftView(view: View, lp: LayoutParams) {
    val newId = view.id
    if (newId == NO_ID) {
      throw IllegalStateException("left view must has an unique id.")
    }
    //靠左排列
    if (leftLastId == NO_ID) {
      // For this boolean rule any non-zero subject counts as true, so passing newId pins the first
      // view to the left edge.
      lp.addRule(ALIGN_PARENT_LEFT, newId)
    } else {
      lp.addRule(RIGHT_OF, leftLastId)
    }

    leftLastId = newId
    // If an anchor view is GONE, RelativeLayout aligns to the parent instead, so hiding one side
    // view does not leave its neighbour without an anchor.
    lp.alignWithParent = true
    leftViews.add(view)
    addView(view, lp)
  }

  fun addBottomLine() {
    lineView = View(context)
    // Full width, style.lineHeight pixels tall, pinned to the bottom.
    val lp = LayoutParams(LayoutParams.MATCH_PARENT, style.lineHeight)
    lp.addRule(ALIGN_PARENT_BOTTOM)
    lineView!!.layoutParams = lp
    lineView!!.setBackgroundColor(style.lineColor)
    addView(lineView)
  }

  /**
   * 添加右边的图标按钮
   * @param listener 点击事件
   */
  fun addRightImage(imageId: Int, viewId: Int, listener: OnClickListener?): ImageView {
    // Unlike addLeftImage, this tints the icon with navIconColor when that color is non-zero.
    val iv = createImageView()
    iv.id = viewId
    iv.setImageResource(imageId)
    if (rightViews.isEmpty()) {
      iv.setPadding(style.navImgPadding, 0, style.navImgPadding, 0)
    } else {
      iv.setPadding(style.navImgPadding, 0, style.navImgPadding, 0)
    }
    if (listener != null) {
      iv.setOnClickListener(listener)
    }
    if (style.navIconColor != 0) {
      iv.setColorFilter(style.navIconColor)
    }
    val lp = createIconLayoutParams()
    addRightView(iv, lp)
    return iv
  }

  /**
   * Mirrors addLeftView: adding ids A and then B gives the order B, A against the right edge, so
   * right views fill inward in call order.
   */
  fun addRightView(view: View, lp: LayoutParams) {
    val newId = view.id
    if (newId == NO_ID) {
      throw IllegalStateException("right view must has an unique id.")
    }
    //向左紧贴
    if (rightLastId == NO_ID) {
      lp.addRule(ALIGN_PARENT_RIGHT, newId)
    } else {
      lp.addRule(LEFT_OF, rightLastId)
    }

    // Updated before addView so the next call chains off this view.
    rightLastId = newId
    lp.alignWithParent = true
    rightViews.add(view)
    addView(view, lp)
  }

  /**
   * 给ActionBar添加想要的按钮，按钮只能是纯文本类型
   */
  fun addRightButton(buttonText: String, viewId: Int, listener: OnClickListener?): Button {
    // The first right button gets doubled end padding, mirroring addLeftButton.
    val btn = createButton()
    btn.text = buttonText
    btn.id = viewId
    if (rightViews.isEmpty()) {
      btn.setPadding(style.navIconPadding, 0, style.navIconPadding * 2, 0)
    } else {
      btn.setPadding(style.navIconPadding, 0, style.navIconPadding, 0)
    }
    if (listener != null) {
      btn.setOnClickListener(listener)
    }
    val lp = createButtonLayoutParams()
    addRightView(btn, lp)
    return btn
  }

  /**
   * Creates the title only once; index 0 makes it the first child, so it draws beneath any side
   * view it overlaps.
   */
  fun ensureTitleView() {
    if (titleTextView == null) {
      val context = context
      titleTextView = IconFontTextView(context, null)
      titleTextView!!.isSingleLine = true
      titleTextView!!.setTextColor(style.titleTextColor)
      // The style size is applied as raw pixels.
      titleTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.titleTextSize.toFloat())
      //绝对居中
      val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      lp.addRule(CENTER_IN_PARENT)
      addView(titleTextView, 0, lp)
    }
  }

  fun createImageView(): ImageView {
    val iv = ImageView(context)
    // Resource 0 clears any background drawable.
    iv.setBackgroundResource(0)
    return iv
  }

  fun setNavImgListener(listener: OnClickListener) {
    // 初始化导航图标
    if (style.navImg != 0) {
      val navIconView = addLeftImage(style.navImg, R.id.ya_toolbar_back)
      navIconView.setColorFilter(style.navIconColor)
      navIconView.setOnClickListener(listener)
    }
  }

  /**
   * 以文字图标的形式在左侧添加导航按钮并设置点击事件
   */
  fun setNavListener(listener: OnClickListener) {
    // 初始化导航图标
    if (!TextUtils.isEmpty(style.navIconStr)) {
      // Text counterpart of setNavImgListener; it uses the same ya_toolbar_back id, but
      // navImgView's ImageView cast yields null for this button.
      val navIconView = addLeftButton(style.navIconStr!!, R.id.ya_toolbar_back)
      navIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.navIconSize.toFloat())
      navIconView.setTextColor(style.navIconColor)
      navIconView.setOnClickListener(listener)
    }
  }

  /**
   * Measures normally, then re-measures the title at an exact width if it does not fit between the
   * mirrored side widths.
   */
  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    if (titleTextView == null) {
      return
    }

    // 标题过长时限制其宽度,避免与两侧的按钮重叠.
    var lw = paddingLeft
    for (v in leftViews) {
      lw += v.measuredWidth
    }
    var rw = paddingRight
    for (v in rightViews) {
      rw += v.measuredWidth
    }
    val tw = titleTextView!!.measuredWidth
    // Reserving the wider side on both edges keeps the centered title clear of both; for example,
    // width 1080, left 150 and right 300 give max = 1080 - 600 = 480, so a 600px title is narrowed
    // to 480.
    val max = measuredWidth - lw.coerceAtLeast(rw) * 2 // 以两侧较宽者为准,保证标题居中
    if (max < tw) {
      var widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY)
      // Re-measuring updates the width used in the coming layout pass; setting lp.width keeps the
      // limit on later measures until setTitle resets it.
      titleTextView!!.measure(widthMeasureSpec, heightMeasureSpec)
      val lp = titleTextView!!.layoutParams as LayoutParams
      lp.width = max
      titleTextView!!.layoutParams = lp
    }
  }

  /**
   * 设置按钮颜色
   */
  fun setBtnTextColor(@ColorInt btnColor: Int) {
    // Only Buttons registered through the add methods are recolored, including the text nav
    // button.
    for (v in leftViews) {
      if (v is Button) {
        v.setTextColor(btnColor)
      }
    }
    for (v in rightViews) {
      if (v is Button) {
        v.setTextColor(btnColor)
      }
    }
  }

  /**
   * 设置图标颜色
   */
  fun setImageViewColor(@ColorInt imageColor: Int) {
    for (v in leftViews) {
      if (v is ImageView) {
        v.setColorFilter(imageColor)
      }
    }
    for (v in rightViews) {
      if (v is ImageView) {
        v.setColorFilter(imageColor)
      }
    }
  }

  /**
   * 设置底部线着色
   */
  fun setLineColor(@ColorInt lineColor: Int) {
    if (lineView != null) {
      lineView!!.setBackgroundColor(lineColor)
    }
  }

  /**
   * 设置导航图像颜色
   */
  fun setNavIconColor(@ColorInt imageColor: Int) {
    // Affects only the image nav from setNavImgListener; a text nav is not an ImageView, so
    // nothing changes.
    val iv = navImgView
    iv?.setColorFilter(imageColor)
  }

  val navImgView: ImageView?
    get() = findViewById<View>(R.id.ya_toolbar_back) as? ImageView

  val titleView: TextView?
    get() = titleTextView

  fun setTitle(title: String) {
    ensureTitleView()
    // Resets any width narrowed by onMeasure so the new text is measured from scratch; an empty
    // title hides the view with GONE.
    titleTextView?.layoutParams?.width = LayoutParams.WRAP_CONTENT
    titleTextView?.text = title
    titleTextView?.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
  }

  fun setTitleColor(@ColorInt color: Int) {
    // Does nothing until setTitle has created the title view.
    if (titleTextView != null) {
      titleTextView!!.setTextColor(color)
    }
  }

  fun setTitleSize(size: Float) {
    if (titleTextView != null) {
      // The textSize setter takes scaled sp units, unlike the pixel size used when the title is
      // created.
      titleTextView!!.textSize = size
    }
  }

  fun createButton(): Button {
    val context = context
    val btn = IconFontButton(context)
    btn.setBackgroundResource(0)
    btn.minWidth = 0
    // TextView and View keep separate minimums, so both are zeroed to let short text buttons
    // shrink to their content.
    btn.minimumWidth = 0
    btn.minHeight = 0
    btn.minimumHeight = 0
    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.btnTextSize.toFloat())
    btn.setTextColor(style.btnTextColor)
    btn.gravity = Gravity.CENTER

    //设置无文字padding
    btn.includeFontPadding = false
    return btn
  }

  /**
   * Buttons are as wide as their text and fill the toolbar height.
   */
  fun createButtonLayoutParams(): LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)

  fun createIconLayoutParams(): LayoutParams {
    // Icons get a fixed 50dp slot converted to pixels; the image padding is taken out of that
    // width.
    val navWidth = ScreenUtils.dpToPx(50f)
    return LayoutParams(navWidth, LayoutParams.MATCH_PARENT)
  }
}
