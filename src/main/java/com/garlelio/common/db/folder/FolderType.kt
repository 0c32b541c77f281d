/*
 * Marks String fields and parameters that hold a folder type such as BOOKMARK, and is dropped at
 * compile time.
 */
package com.garlelio.common.db.folder

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class FolderType

const val BOOKMARK = "bookmark"
