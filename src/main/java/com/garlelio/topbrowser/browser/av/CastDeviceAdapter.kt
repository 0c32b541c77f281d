/*
 * Binds each discovered cast device to one list row, using its friendly name as the label.
 */
package com.garlelio.topbrowser.browser.av

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.topbrowser.browser.R

import org.fourthline.cling.model.meta.Device

class CastDeviceAdapter : BaseQuickAdapter<Device<*, *, *>, BaseViewHolder>(R.layout.browser_dlna_cast_device_item) {
    override fun convert(holder: BaseViewHolder, item: Device<*, *, *>) {
        holder.setText(R.id.tv_name, item.details.friendlyName)
    }
}
