package com.garlelio.common.db

import androidx.room.migration.Migration

object DatabaseMigrations {
    // no earlier schema is known: older files take fallbackToDestructiveMigration
    val migrations = arrayOf<Migration>()
}
