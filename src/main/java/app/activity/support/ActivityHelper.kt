package app.activity.support

import android.app.Activity

class ActivityHelper(val activity: Activity)
