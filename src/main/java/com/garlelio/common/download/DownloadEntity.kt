package com.garlelio.common.download

import app.download.task2.TaskInfo

/** A download task the app starts itself (not from a web page). */
class DownloadEntity : TaskInfo()
