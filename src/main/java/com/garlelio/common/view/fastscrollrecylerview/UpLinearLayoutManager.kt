/*
 * A LinearLayoutManager with no changes of its own, so its layout is vertical and not reversed.
 */
package com.garlelio.common.view.fastscrollrecylerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class UpLinearLayoutManager(context: Context) : LinearLayoutManager(context)
