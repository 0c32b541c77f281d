/*
 * Runs a payment screen where the user picks one of two pay types and one amount from a fixed
 * list, then taps pay to send a PayBo to MemberViewModel when logged in. When the view model posts
 * a PayVo, the observer uses the current payType to choose which part of the response to read. It
 * builds either a PayRequest or an OrderInfo and hands it to ShareHelper with a PayCallback. On
 * success the callback marks the user as vip in UserInfoManager and posts 0 on the "user_info"
 * StickyBus channel. Errors that carry text and cancels show a toast.
 */
package com.garlelio.topbrowser.home.personal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.service.LoginManager
import app.download.state.ItemState
import app.view.DimenUtil
import com.garlelio.common.theme.ThemeManager
import app.core.common.util.DrawableUtils
import app.errorpic.ResUtils
import app.errorpic.SpannableTextFactory
import app.errorpic.UserInfoManager
import com.fondesa.recyclerviewdivider.dividerBuilder
import app.bus.StickyBus
import app.share.ShareHelper
import pay.callback.PayCallback
import pay.model.OrderInfo
import pay.model.PayRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fm.ui.toolbar.YaToolbar
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.request.PayBo

//vip会员页面
class MemberActivity : BaseViewModelActivity() {
    /**
     * Only 0 and 1 are ever set, by the two layout clicks and the default in onCreate. 0 maps to
     * way "wechat" and the wechat part of the response, and 1 maps to "alipay".
     */
    private var payType: Int = 0
    /**
     * Index into priceAdapter.data, kept in step with the adapter's own selectedPosition by the
     * item click handler. pay() reads this copy, and the adapter's copy drives the highlight.
     */
    private var selectedPosition = 0
    /**
     * Built in init and swapped between the two pay-type layouts by selectPayType, so after each
     * call one layout has the selected shape and the other the normal one.
     */
    private val selectedBackground: GradientDrawable
    private val normalBackground: GradientDrawable
    private val priceAdapter = PriceAdapter()
    private lateinit var viewModel: MemberViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.attach(this)
        val yaToolbar: YaToolbar = findViewById(R.id.toolbar)
        yaToolbar.setNavImgListener {
            finish()
        }
        yaToolbar.addRightButton(ResUtils.getString(R.string.home_play_tour_rank), View.generateViewId()) {
            startActivity(PayTourRankActivity::class.java)
        }
        val llWx: LinearLayout = findViewById(R.id.ll_wx)
        llWx.setOnClickListener {
            selectPayType(0)
        }
        val llZfb: LinearLayout = findViewById(R.id.ll_zfb)
        llZfb.setOnClickListener {
            selectPayType(1)
        }
        val tvPay: TextView = findViewById(R.id.tv_pay)
        tvPay.setOnClickListener {
            pay()
        }
        // Sets the default pay type before any click, so payType and the layout backgrounds agree
        // from the start.
        selectPayType(0)
        priceAdapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            priceAdapter.selectPosition(position)
        }
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.adapter = priceAdapter
        // Amounts are stored as Any, so pay() and convert cast each item back through Number.
        priceAdapter.setList(
            mutableListOf<Any>(1, 5, 10, 20, 50, 100)
        )
        // The row views may not be bound yet, so the lookups in selectPosition can return null.
        // The highlight still appears because bindPriceItem compares each row's position with the
        // stored selectedPosition.
        priceAdapter.selectPosition(0)
        // The divider drawable comes from the theme's yaBackground color; the !! throws if
        // ResUtils.drawable returns null.
        val divider: BaseDividerItemDecoration = this.dividerBuilder()
            .drawable(ResUtils.drawable(ThemeManager.getInstance().colorOf(this, R.attr.yaBackground))!!)
            .size(8, 1)
            .build()
        divider.addTo(recyclerView)
        // payType is read when the response arrives. 0 copies the it.wechat fields into a
        // PayRequest for shareWithCallback, and 1 wraps it.alipay.orderInfo in an OrderInfo for
        // shareDefault.
        viewModel.getPayResult().observe(this) {
            when (payType) {
                0 -> {
                    val payRequest = PayRequest().apply {
                        this.setAppId(it.wechat.appid)
                        this.setNonceStr(it.wechat.noncestr)
                        this.setPackageValue(it.wechat.packageX)
                        this.setSign(it.wechat.sign)
                        this.setPartnerId(it.wechat.partnerid)
                        this.setPrepayId(it.wechat.prepayid)
                        this.setTimeStamp(it.wechat.timestamp)
                    }
                    ShareHelper.shareWithCallback(this, payRequest, object : PayCallback {
                        override fun onSuccess() {
                            showToast("打赏成功")
                            // Marks the user as vip locally, then notifies "user_info" subscribers
                            // with 0, the same signal the nickname dialog sends.
                            UserInfoManager.getInstance().updateVip(1)
                            StickyBus.getChannel<Int>("user_info").post(0)
                        }

                        override fun onError(i: Int, msg: String?) {
                            // Errors with a null or empty message show nothing.
                            if (!msg.isNullOrEmpty()) {
                                showToast(msg)
                            }
                        }

                        override fun cancel() {
                            showToast("取消支付")
                        }

                    })
                }
                1 -> {
                    val orderInfo = OrderInfo().apply {
                        this.info = it.alipay.orderInfo
                    }
                    ShareHelper.shareDefault(this, orderInfo, object : PayCallback {
                        override fun onSuccess() {
                            showToast("打赏成功")
                            UserInfoManager.getInstance().updateVip(1)
                            StickyBus.getChannel<Int>("user_info").post(0)
                        }

                        override fun onError(i: Int, msg: String?) {
                            if (!msg.isNullOrEmpty()) {
                                showToast(msg)
                            }
                        }

                        override fun cancel() {
                            showToast("取消支付")
                        }

                    })
                }
            }
        }
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(
            MemberViewModel::class.java
        )
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(
            R.layout.home_member_activity,
            0,
            viewModel
        )
    }

    /**
     * Both drawables exist from construction, before onCreate's first selectPayType call assigns
     * them; corner radius and stroke width pass through DimenUtil.dp.
     */
    init {
        selectedBackground = DrawableUtils.getInstance()
            .createShape(
                DimenUtil.dp(10),
                Color.parseColor("#FAF5E9"),
                Color.parseColor("#EAD095"),
                DimenUtil.dp(1),
                0f,
                0f
            )
        normalBackground = DrawableUtils.getInstance()
            .createRoundRect(DimenUtil.dp(10), Color.parseColor("#f8f8f8"))
    }

    /**
     * Without login only a toast is shown. Example: payType 0 with selectedPosition 2 reads
     * data[2] = 10 and sends PayBo(10, "wechat"), while payType 1 with position 5 sends PayBo(100,
     * "alipay").
     */
    private fun pay() {
        if (LoginManager.isLoggedIn()) {
            val way = when (payType) {
                1 -> {
                    "alipay"
                }
                else -> {
                    "wechat"
                }
            }
            val payBo = PayBo((priceAdapter.data[selectedPosition] as Number).toInt(), way)
            viewModel.pay2(payBo)
        } else {
            showToast("请登录后打赏")
        }
    }

    /**
     * Values other than 0 and 1 update payType but leave both backgrounds unchanged.
     */
    private fun selectPayType(type: Int) {
        payType = type
        when (type) {
            0 -> {
                val llWx: LinearLayout = findViewById(R.id.ll_wx)
                llWx.background = selectedBackground
                val llZfb: LinearLayout = findViewById(R.id.ll_zfb)
                llZfb.background = normalBackground
            }
            1 -> {
                val llWx: LinearLayout = findViewById(R.id.ll_wx)
                llWx.background = normalBackground
                val ll: LinearLayout = findViewById(R.id.ll_zfb)
                ll.background = selectedBackground
            }
        }
    }

    class PriceAdapter : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.home_member_price_item
    ) {
        /**
         * -1 means no row is selected, and selectPosition then skips clearing a previous row.
         */
        var selectedPosition = -1

        override fun convert(holder: BaseViewHolder, item: Any) {
            // Each item is cast through Number, so a non-numeric item throws ClassCastException.
            bindPriceItem(holder, (item as Number).toInt())
        }

        fun bindPriceItem(baseViewHolder: BaseViewHolder, price: Int) {
            // The text is built by SpannableTextFactory from "¥" with relative size 0.5f, followed
            // by the amount as text.
            baseViewHolder.setText(
                R.id.tv, SpannableTextFactory
                    .of("¥")
                    .setRelativeSize(0.5f)
                    .setText(price.toString())
                    .build()
            )
            val view = baseViewHolder.getView<View>(R.id.tv)
            // Every bind sets the background from selectedPosition, so a recycled view never keeps
            // the previous row's highlight.
            if (baseViewHolder.adapterPosition == selectedPosition) {
                view.background =
                    selectedBackground
            } else {
                view.background =
                    normalBackground
            }
        }

        // Moves the highlight from the previously selected price item to the given one
        fun selectPosition(position: Int) {
            // Only the old and new rows are touched. A null view lookup is skipped by ?., and that
            // row takes its background on its next bind.
            val previous = selectedPosition
            if (previous != -1) {
                getViewByPosition(previous, R.id.tv)?.background = normalBackground
            }
            getViewByPosition(position, R.id.tv)?.background = selectedBackground
            selectedPosition = position
        }

        private val selectedBackground: GradientDrawable
        private val normalBackground: GradientDrawable

        /**
         * Built with the same parameters as the activity's pay-type backgrounds.
         */
        init {
            selectedBackground =
                DrawableUtils.getInstance()
                    .createShape(
                        DimenUtil.dp(10),
                        Color.parseColor("#FAF5E9"),
                        Color.parseColor("#EAD095"),
                        DimenUtil.dp(1),
                        0f,
                        0f
                    )
            normalBackground =
                DrawableUtils.getInstance()
                    .createRoundRect(DimenUtil.dp(10), Color.parseColor("#f8f8f8"))
        }
    }
}
