/*
 * Keeps an in-memory list of image URLs recorded as failed and mirrors it to CacheStore under
 * "error_pic_url". recordErrorUrl does a quick check and then hands the write to TaskExecutor.
 * loadUrlsAsync merges the stored list into memory in the background and removes duplicates.
 * persistUrl, readUrls and containsUrl all lock on the class object, so a lookup sees a whole
 * list.
 */
package app.errorpic;

import c.h.cache.CacheStore;
import app.task.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 错误图片url缓存工具
 */
public class ErrorPicCache {

    public static volatile ErrorPicCache instance;

    public static ErrorPicCache getInstance(){
        if (instance == null){
            synchronized (ErrorPicCache.class){
                if (instance == null){
                    instance = new ErrorPicCache();
                }
            }
        }
        return instance;
    }

    //当前已缓存
    public List<String> urls = new ArrayList<>();

    public void recordErrorUrl(String url){
        // This check runs without the lock, so two calls can both pass it; the locked re-check in
        // persistUrl is what keeps the list free of duplicates.
        if (urls == null || urls.contains(url)){
            return;
        }
        TaskExecutor.getInstance().execute(() -> persistUrl(url));
    }

    private void persistUrl(String url) {
        synchronized (ErrorPicCache.class){
            if (!urls.contains(url)){
                urls.add(url);
                // The whole list is written on every new URL, not just the added entry.
                CacheStore.INSTANCE.put("error_pic_url",urls);
            }
        }
    }

    public boolean containsUrl(String url){
        synchronized (ErrorPicCache.class){
            return urls.contains(url);
        }
    }

    public void loadUrlsAsync(){
        //读取并过滤缓存数据
        TaskExecutor.getInstance().execute(this::readUrls);
    }

    private void readUrls(){
        // The store is read outside the lock, and only the merge with the in-memory list is
        // locked.
        List<String> obj = (List<String>) CacheStore.INSTANCE.get("error_pic_url");
        synchronized (ErrorPicCache.class){
            if (obj != null) {
                urls.addAll(obj);
            }

            //去除重复的url
            List<String> uniqueUrls = new ArrayList<>(new LinkedHashSet<>(urls));
            urls = uniqueUrls;
        }

    }

}
