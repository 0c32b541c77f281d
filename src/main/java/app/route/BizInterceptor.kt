/*
 * An ARouter interceptor that continues the route at once unless the lowest bit of the postcard's
 * extra is set, in which case it posts noOp through MainThread2.
 */
package app.route

import android.content.Context
import app.util.MainThread2
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

@Interceptor(priority = 9, name = "biz_interceptor")
class BizInterceptor : IInterceptor {

    private var appContext: Context? = null
    fun runWithDelay(postcard: Postcard?, callback: InterceptorCallback?) {
        MainThread2.post { noOp() }
    }

    override fun init(context: Context?) {
        appContext = context
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // Tests (extra and 1) != 0, since infix and binds tighter than !=; postcard!! throws on a
        // null postcard.
        if (postcard!!.extra and 1 != 0) {
            runWithDelay(postcard, callback)
        } else {
            callback!!.onContinue(postcard)
        }
    }

    companion object {
        fun noOp() {}
    }
}
