package app.download.listener

import com.garlelio.common.provider.subscribe.Subscribe

interface SubscribeListener {
    fun onSubscribe(subscribe: Subscribe)

    fun onManualSubscribe() {}

    fun onCancel() {}
}
