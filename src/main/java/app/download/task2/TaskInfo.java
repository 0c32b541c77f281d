/*
 * Mutable record of one download: its id, source URL, destination directory and file name, byte
 * counts, timestamp and status code. Fields are public and the getters and setters read and write
 * them directly, with no checks or conversion.
 */
package app.download.task2;

/**
 * 任务信息
 */
public class TaskInfo {

    public String taskId;              //唯一id
    public long totalSize;             //总大小
    public long completedSize;         //已完成大小
    public String url;                 //下载链接
    public String path;                //存储路径
    public String fileName;            //文件名
    /**
     * There is no setter for timestamp, so callers assign the public field directly.
     */
    public long timestamp;
    /**
     * Stays -1 until setDownloadStatus or a direct write assigns a value.
     */
    public int downloadStatus = -1;   //下载状态

    public long getCompletedSize() {
        return completedSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Joins path and fileName with no separator, so path must end with one: "/data/dl/" plus
     * "a.apk" gives "/data/dl/a.apk", while "/data/dl" gives "/data/dla.apk".
     */
    public String getFullPath() {
        return path + fileName;
    }

    public String getId() {
        return taskId;
    }

    public String getPath() {
        return path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(String id) {
        this.taskId = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Used for logging; timestamp is not part of the output.
     */
    @Override
    public String toString() {
        return "Task{" +
            "id='" + taskId + '\'' +
            ", totalSize=" + totalSize +
            ", completedSize=" + completedSize +
            ", url='" + url + '\'' +
            ", path='" + path + '\'' +
            ", fileName='" + fileName + '\'' +
            ", downloadStatus=" + downloadStatus +
            '}';
    }
}
