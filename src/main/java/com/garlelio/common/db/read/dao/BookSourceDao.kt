/*
 * Room DAO for book sources that declares no queries, so it adds no database access.
 */
package com.garlelio.common.db.read.dao

import androidx.room.Dao

@Dao
interface BookSourceDao
