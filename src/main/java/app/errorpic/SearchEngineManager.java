/*
 * Holds the process-wide list of search engines. load first reads the stored list and falls back
 * to the bundled JSON asset when the stored list is null or empty. setSearchEngines replaces the
 * list only with a non-empty one.
 */
package app.errorpic;

import android.content.Context;

import app.storage.bridge.StorageManager;
import app.util.IoUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import com.garlelio.common.config.bean.SearchEngine;

import java.util.ArrayList;
import java.util.List;

public class SearchEngineManager {


    public List<SearchEngine> searchEngines;

    public volatile static SearchEngineManager instance;

    /**
     * Double-checked locking on the volatile field creates the instance once.
     */
    public static SearchEngineManager getInstance() {
        if (instance == null) {
            synchronized (SearchEngineManager.class) {

                if (instance == null) {
                    instance = new SearchEngineManager();
                }
            }
        }
        return instance;
    }

    public List<SearchEngine> getSearchEngines() {
        // Null until load runs; after load it is never null.
        return searchEngines;
    }

    public void load(Context context) {
        searchEngines = StorageManager.getSharedInstance().getList("app", "search_url", SearchEngine.class);
        if (searchEngines == null || searchEngines.isEmpty()) {
            String engineConfig = IoUtils.readAssetAsString(context, "search_engine_config.json");
            Gson gson = new Gson();
            {
                try {
                    // A malformed asset leaves the list null here, and the check below turns that
                    // into an empty list.
                    searchEngines = gson.fromJson(engineConfig, new TypeToken<List<SearchEngine>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        if (searchEngines == null) {
            searchEngines = new ArrayList<>();
        }
    }


    public void setSearchEngines(List<SearchEngine> searchEngines) {
        // Null or empty input is ignored, and the current list is kept.
        if (searchEngines != null && !searchEngines.isEmpty()) {
            this.searchEngines = searchEngines;
        }
    }
}
