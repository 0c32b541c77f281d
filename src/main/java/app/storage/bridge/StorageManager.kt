/*
 * Keeps one Config per namespace in memory, fills it from ConfigFileStore and from remote URLs,
 * and passes each namespace's content map to subscribed ResultListeners. fetchNamespaces loads the
 * files on background tasks and marks each namespace as loaded. Only after that does updateConfig
 * accept a config from dispatch, and only when its version is higher. An accepted config starts
 * fetchRemote, which downloads the content, notifies listeners and saves the config through the
 * store. The typed getters read the in-memory content and return null on a missing value or type
 * mismatch.
 */
package app.storage.bridge

import android.content.Context
import android.util.Log
import app.log.convert.ValueConverter
import app.net.HttpFetcher
import app.task.TaskExecutor
import app.util.ApplicationHolder
import app.util.ReflectUtils
import app.util.TypeUtils
import com.fm.ya.config.Config
import com.fm.ya.config.ExtraModel
import com.google.gson.Gson

class StorageManager(private val parser: ValueConverter, context: Context) {
    /**
     * The namespaces the app reads; their versions go to the server in the "config" header.
     */
    @JvmField
    val namespaces = arrayOf("app", "ad_white_list", "title_white_list", "cartoon_model")
    /**
     * Keyed by namespace and kept in insertion order.
     */
    private val configs: MutableMap<String?, Config> = LinkedHashMap()
    private val store: ConfigFileStore = ConfigFileStore(context)
    private val listeners: MutableMap<String?, MutableList<ResultListener>> = LinkedHashMap()

    //已经请求过的
    private val loadedNamespaces: MutableList<String?> = ArrayList()
    /**
     * Each listener is added at most once per namespace. Subscribing does not deliver current
     * content; the listener only hears later notifyListeners calls.
     */
    fun subscribe(namespace: String, listener: ResultListener) {
        if (!listeners.containsKey(namespace)) {
            listeners[namespace] = ArrayList()
        }
        if (!listeners[namespace]!!.contains(listener)) {
            listeners[namespace]?.add(listener)
        }
    }

    /**
     * Versions are compared as integers, so "10" is newer than "9". An equal version is not newer,
     * so a repeated dispatch of the same version is ignored. A namespace with no config yet always
     * accepts.
     */
    private fun isNewer(current: Config, old: Config?): Boolean {
        if (old == null) {
            return true
        }
        return current.version.toInt() > old.version.toInt()
    }

    private fun notifyListeners(namespace: String?) {

        val configMap = configs[namespace]
        // Listeners are never called when the namespace has no config or its content is null.
        if(configMap ==null || configMap.content == null){
            return
        }
        val ls = listeners[namespace]
        if (ls != null) {
            for (listener in ls) {
                configs[namespace]?.content?.let { listener.onResult(it) }
            }
        }
    }

    fun clearNamespace(namespace: String) {
        store.clear(namespace)
    }

    fun dispatch(data: String) {
        if (data.isEmpty()) {
            return
        }
        // Every config found under extra.config goes through updateConfig; a model without that
        // list changes nothing.
        val model: ExtraModel = parser.parse(data, ExtraModel::class.java)
        val configList = model.extra?.config
        if (configList != null) {
            for (config in configList) {
                updateConfig(config)
            }
        }
    }


    /**
     * Simple-typed elements are added as they are. Map elements become new clz instances filled by
     * ReflectUtils, so clz needs a no-argument constructor, and other elements are dropped. A
     * missing namespace or a non-list value gives an empty list, while a missing key gives null.
     */
    fun <T> getList(namespace: String, name: String, clz: Class<T>): MutableList<T>? {
        try {
            val result: MutableList<T> = ArrayList()
            // getValue throws NoSuchElementException when the key is missing
            val value: Any? = configs[namespace]?.content?.getValue(name)
            if (value is List<*>) {

                for (v in value) {
                    if (TypeUtils.isSimpleType(v)) {
                        result.add(v as T)
                    } else if (v is Map<*, *>) {
                        val item = clz.newInstance()
                        ReflectUtils.setFields(item as T, v as Map<String, *>)
                        result.add(item as T)
                    }
                }
            }
            return result
        } catch (e: ClassCastException) {
            e.printStackTrace()
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Numbers read from JSON by Gson arrive as Double, so 3.0 gives 3 and 2.9 gives 2 by
     * truncation. Any other type, or a missing key, gives null.
     */
    fun getInteger(namespace: String, name: String): Int? {
        val old: Any? = configs[namespace]?.content?.get(name)
        var score: Int? = null
        if (old is Int) {
            score = old
        } else if (old is Float) {
            score = old.toInt()
        } else if (old is Double) {
            score = old.toInt()
        }
        return score

    }

    /**
     * A Map value becomes a fresh clz with fields copied by ReflectUtils. Other values are
     * returned as stored, and a missing namespace or key gives null.
     */
    fun <T> getValue(namespace: String, name: String, clz: Class<T>): T? {
        var `object`: Any? = configs[namespace]?.content?.get(name)
        try {
            if (`object` is Map<*, *>) {
                val t = clz.newInstance()
                ReflectUtils.setFields(t as T, `object` as Map<String, *>)
                `object` = t
            }
            return `object`?.let { it as T }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A value that is not a String gives null instead of an exception.
     */
    fun getString(namespace: String, name: String): String? {
        try {
            return configs[namespace]?.content?.get(name) as String?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Each element of a config list (a map) read as a clz.
     */
    fun <T> toList(json: Any?, clz: Class<T>): List<T> {
        // Each element is written to text by the converter and parsed back as clz. json must be a
        // List.
        return (json as List<*>).map { parser.parse(parser.toText(it), clz) }
    }

    fun getVersion(namespace: String): String? {
        return configs[namespace]?.version
    }

    /**
     * Each namespace loads on its own task. It is marked loaded even when no file exists, so
     * updateConfig accepts remote configs for it afterwards.
     */
    fun fetchNamespaces(vararg namespaces: String) {
        for (namespace in namespaces) {
            TaskExecutor.getInstance().execute(object : Runnable {
                override fun run() {
                    val config = store.load(namespace)
                    if (config != null) {
                        configs[config.namespace] = config
                        notifyListeners(namespace)
                    }
                    loadedNamespaces.add(namespace)
                }
            })
        }
    }

    /**
     *  需要同步请求的接口在这里执行
     */
    fun fetchRemote(config: Config?) {
        if (config == null) {
            return
        }
        // Without a url nothing is fetched, though updateConfig has already put the config in
        // memory.
        val url = config.url
        if (url != null) {
            TaskExecutor.getInstance().execute(object : Runnable {
                override fun run() {
                    val result = HttpFetcher().fetch(url)
                    Log.e("=====", "同步请求成功：${config.namespace}")
                    if (result == null || result.isEmpty()) {
                        return
                    }
                    val map = parser.parse(result, MutableMap::class.java)
                    if (map != null && !map.isEmpty()) {
                        // The fetched map replaces the content of whatever config is stored under
                        // the namespace at completion. Listeners are notified before the config is
                        // written to disk.
                        configs[config.namespace]?.content = map as MutableMap<String, Any>
                        notifyListeners(config.namespace)
                        Log.e("=====", "同步成功：${config.namespace}")
                        store.save(configs[config.namespace])
                    }
                }
            })
        }
    }

    fun updateConfig(config: Config?) {
        if (config != null) {
            // Without this check, the later disk load in fetchNamespaces would replace a config
            // accepted here with the stored one.
            if (!loadedNamespaces.contains(config.namespace)) {
                return
            }
            if (isNewer(config, configs[config.namespace])) {
                configs[config.namespace] = config
                fetchRemote(config)
            }
        }
    }

    companion object {
        /**
         * A single instance is built on first access, with a Gson-backed ValueConverter and the
         * application context. getInstance and getSharedInstance both return it.
         */
        private val shared by lazy {
            val gson = Gson()
            StorageManager(object : ValueConverter {
                override fun toText(obj: Any?): String = gson.toJson(obj)

                override fun <T> parse(text: String?, classType: Class<T>?): T = gson.fromJson(text, classType)
            }, ApplicationHolder.getApplication())
        }

        @JvmStatic
        fun getInstance(): StorageManager = shared

        @JvmStatic
        fun getSharedInstance(): StorageManager = shared
    }
}
