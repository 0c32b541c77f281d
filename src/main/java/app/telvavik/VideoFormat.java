/*
 * Pairs a format name, such as the "m3u8" the sniffer tests for, with its MIME type list;
 * MediaTypes lookups return these objects.
 */
package app.telvavik;

import java.util.List;

/**
 * 文件格式
 */
public class VideoFormat {

    public String name;

    public List<String> mimeList;

    public VideoFormat(String name, List<String> mimeList) {
        this.name = name;
        this.mimeList = mimeList;
    }

    public List<String> getMimeList() {
        return mimeList;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "VideoFormat{" +
                "name='" + name + '\'' +
                ", mimeList=" + mimeList +
                '}';
    }
}
