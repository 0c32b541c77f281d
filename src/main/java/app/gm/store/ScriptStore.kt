package app.gm.store

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.util.ApplicationHolder
import com.garlelio.topbrowser.browser.gm.model.Script
import com.garlelio.topbrowser.browser.gm.model.ScriptId

/** User scripts and their GM values, in scripts.db. Arrays are stored one entry a line. */
class ScriptStore private constructor(context: Context) : SQLiteOpenHelper(context, "scripts.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE script (name TEXT, namespace TEXT, excludes TEXT, includes TEXT, matches TEXT, description TEXT, author TEXT, run_at TEXT, content TEXT, enabled INTEGER, PRIMARY KEY (name, namespace))")
        db.execSQL("CREATE TABLE script_value (name TEXT, namespace TEXT, gm_key TEXT, gm_value TEXT, PRIMARY KEY (name, namespace, gm_key))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    val all: List<Script>
        get() = query(null, null)

    fun getScript(id: ScriptId): Script? = query(ID, arrayOf(id.name, id.namespace)).firstOrNull()

    /** Enabled scripts whose @include/@match/@exclude accept the URL. */
    fun get(url: String): List<Script> = query("enabled = 1", null).filter { it.testUrl(url) }

    fun save(script: Script) {
        val values = ContentValues()
        values.put("name", script.name)
        values.put("namespace", script.namespace)
        values.put("excludes", script.exclude?.joinToString("\n"))
        values.put("includes", script.include?.joinToString("\n"))
        values.put("matches", script.match?.joinToString("\n"))
        values.put("description", script.description)
        values.put("author", script.author)
        values.put("run_at", script.runAt)
        values.put("content", script.content)
        values.put("enabled", if (script.isEnable) 1 else 0)
        writableDatabase.insertWithOnConflict("script", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun update(script: ScriptId, name: String, description: String, author: String, content: String) {
        val values = ContentValues()
        values.put("name", name)
        values.put("description", description)
        values.put("author", author)
        values.put("content", content)
        writableDatabase.update("script", values, ID, arrayOf(script.name, script.namespace))
        val renamed = ContentValues()
        renamed.put("name", name)
        writableDatabase.update("script_value", renamed, ID, arrayOf(script.name, script.namespace))
    }

    fun delete(id: ScriptId) {
        writableDatabase.delete("script", ID, arrayOf(id.name, id.namespace))
        writableDatabase.delete("script_value", ID, arrayOf(id.name, id.namespace))
    }

    fun enable(id: ScriptId) = setEnabled(id, 1)

    fun disable(id: ScriptId) = setEnabled(id, 0)

    private fun setEnabled(id: ScriptId, enabled: Int) {
        val values = ContentValues()
        values.put("enabled", enabled)
        writableDatabase.update("script", values, ID, arrayOf(id.name, id.namespace))
    }

    fun getValue(id: ScriptId, key: String): String? =
        readableDatabase.query("script_value", arrayOf("gm_value"), "$ID AND gm_key = ?", arrayOf(id.name, id.namespace, key), null, null, null)
            .use { if (it.moveToFirst()) it.getString(0) else null }

    fun setValue(id: ScriptId, key: String, value: String) {
        val values = ContentValues()
        values.put("name", id.name)
        values.put("namespace", id.namespace)
        values.put("gm_key", key)
        values.put("gm_value", value)
        writableDatabase.insertWithOnConflict("script_value", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun query(selection: String?, args: Array<String>?): List<Script> =
        readableDatabase.query("script", null, selection, args, null, null, null).use { c ->
            val list = ArrayList<Script>()
            while (c.moveToNext()) {
                list.add(
                    Script(
                        c.text("name"), c.text("namespace"), c.lines("excludes"), c.lines("includes"), c.lines("matches"),
                        c.text("description"), c.text("author"), null, null, null, null, c.text("run_at"), true, "1",
                        null, null, c.text("content"), c.getInt(c.getColumnIndexOrThrow("enabled")) == 1
                    )
                )
            }
            list
        }

    private fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))

    private fun Cursor.lines(column: String): Array<String>? = text(column)?.takeIf { it.isNotEmpty() }?.split("\n")?.toTypedArray()

    companion object {
        private const val ID = "name = ? AND namespace = ?"

        val instance: ScriptStore by lazy { ScriptStore(ApplicationHolder.getApplication()) }
    }
}
