package com.garlelio.topbrowser.reader.service

import androidx.lifecycle.LifecycleService
import app.reader.support.ActivityTracker

/** A service that ActivityTracker counts while it runs, beside the open activities. */
abstract class BaseService : LifecycleService() {

    override fun onCreate() {
        super.onCreate()
        ActivityTracker.addService(this)
    }

    override fun onDestroy() {
        ActivityTracker.removeService(this)
        super.onDestroy()
    }
}
