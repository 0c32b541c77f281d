/*
 * Runs one resumable HTTP file download on a shared executor and reports each state change to a
 * TaskListener. start() resets the status and submits the task; run() has the media scanner scan
 * the target path, and its callback queues download(), which opens the local file, decides whether
 * bytes are still missing and, if so, calls requestAndSave() to stream a ranged OkHttp response
 * into it. The downloadStatus inherited from TaskInfo is the shared state: pause() and cancel()
 * change it from other threads, and the read loop polls it after every chunk. A listener and a
 * client must be set before start(), since the notify methods and the request use them without
 * null checks.
 */
package app.download.manager;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.download.callback.TaskListener;
import app.download.task2.DownloadControl;
import app.download.task2.TaskInfo;
import app.log.Logger;
import app.util.ApplicationHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 下载任务的类
 * 下载状态: -1 初始, 0 等待, 1 连接中, 2 下载中, 3 取消, 4 失败, 5 完成, 6 暂停
 */
public class DownloadTask extends TaskInfo implements DownloadControl, Runnable {

    public TaskListener listener;
    /**
     * Kept as fields so the finally block in download() can cancel the call and close the streams
     * and file however the request ends.
     */
    public Call call;
    public BufferedInputStream bufferedInput;
    public InputStream inputStream;
    public RandomAccessFile outputFile;
    public OkHttpClient client;
    /**
     * Counted down only in download()'s status 3 branch; start() waits on it and swaps in a new
     * one before each run, so it is volatile.
     */
    public volatile CountDownLatch latch = new CountDownLatch(1);
    /**
     * Written by cancel() and start() on the caller's thread and read by the download thread in
     * the status 3 branch to decide whether the partial file is removed.
     */
    private volatile boolean deleteOnCancel = true;

    public DownloadTask() {
        listener = null;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Called back by the scanner; the blocking network work is handed back to DownloadExecutor,
     * with the scanned path used as the target directory.
     */
    private void onScanCompleted(String scannedPath, Uri uri) {
        DownloadExecutor.getInstance().execute(() -> DownloadTask.this.download(scannedPath));
    }

    /**
     * A task fresh from start() is first moved to waiting; only statuses 0 to 2 go on to prepare
     * and fetch the file, and any other status returns with no callback. fileName is appended to
     * dirPath with no separator, so the directory string must end with its own.
     */
    private void download(String dirPath) {
        if (this.downloadStatus == -1) {
            notifyWaiting();
        }

        switch (this.downloadStatus) {
            case 0:
            case 1:
            case 2:
                try {
                    File file = new File(dirPath);
                    if (!file.exists()) {
                        // A failed mkdirs is only logged; opening the file below then throws
                        // FileNotFoundException, handled by the first catch.
                        if (file.mkdirs()) {
                            Log.e("DownloadTask", "创建文件成功");
                        } else {
                            Log.e("DownloadTask", "创建文件失败");
                        }
                    }
                    // With the size still unknown, any existing file is removed so the run starts
                    // from an empty file.
                    if (this.totalSize == -1L) {
                        this.deleteFile();
                    }
                    //绑定输出文件
                    this.outputFile = new RandomAccessFile(dirPath + fileName, "rw");
                    long fileLength = this.outputFile.length();
                    // Clamps the resume offset to what is really on disk, e.g. completedSize 5000
                    // with a 3000-byte file resumes at 3000.
                    if (fileLength < this.completedSize) {
                        this.completedSize = fileLength;
                    }
                    // E.g. totalSize 1000 and a 400-byte file requests the rest; a 1000-byte file
                    // is taken as complete with no network call.
                    if (fileLength == 0L || this.totalSize > fileLength) {
                        notifyConnecting();
                        requestAndSave();
                    } else {
                        Log.e("=======", "totalSize = " + this.totalSize + ", fileLength = " + fileLength);
                        this.completedSize = fileLength;
                        this.totalSize = fileLength;
                        // No listener call here; status 5 reaches notifyFinished() in the switch
                        // below.
                        this.downloadStatus = 5;
                    }
                } catch (FileNotFoundException notFound) {
                    Log.e("DownloadTask", "找不到文件" + notFound.getMessage());
                    deleteFile();
                    fail("找不到文件");
                } catch (IOException ioError) {
                    Log.e("DownloadTask", "IO错误" + ioError.getMessage());
                    fail("IO发生错误");
                } catch (IllegalArgumentException badArgument) {
                    Log.e("DownloadTask", "非法参数" + badArgument.getMessage());
                    fail("下载地址有误");
                } catch (Exception other) {
                    Log.e("DownloadTask", "其他异常" + other.getMessage());
                    fail("未知异常");
                } finally {
                    // Runs on success, failure, pause and cancel alike, so the connection and file
                    // handle are released however the read loop ended.
                    if (this.call != null && !this.call.isCanceled()) {
                        this.call.cancel();
                    }
                    if (this.bufferedInput != null) {
                        try {
                            this.bufferedInput.close();
                        } catch (IOException | IllegalStateException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    if (this.inputStream != null) {
                        try {
                            this.inputStream.close();
                        } catch (IOException | IllegalArgumentException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    if (this.outputFile != null) {
                        try {
                            this.outputFile.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                }
                break;
            default:
                return;
        }
        Log.e("=======", "thread name = " + Thread.currentThread().getName());
        // E.g. totalSize 2048 and completedSize 2048 mark completion; with an unknown length of
        // -1, any bytes received count as complete unless the run was cancelled or paused.
        if (totalSize != 0 && completedSize != 0 && totalSize == completedSize
                || (completedSize != 0 && totalSize == -1L
                        && this.downloadStatus != 3 && this.downloadStatus != 6)) {
            this.downloadStatus = 5;
        }
        Log.e("=======", "downloadStatus = " + this.downloadStatus);
        // Exactly one terminal callback per run; status 4 was already reported by fail().
        switch (this.downloadStatus) {
            case 3:
                if (this.deleteOnCancel) {
                    deleteFile();
                }
                notifyCancelled();
                if (latch.getCount() > 0) {
                    app.log.Logger.debug("DownloadTask", "countDownLatch.countDown()");
                    latch.countDown();
                }
                break;
            case 5:
                notifyFinished();
                break;
            case 6:
                this.notifyPaused();
                break;
            default:
                break;
        }

    }

    /**
     * Dereferences listener, so setListener() must have been called.
     */
    public final void fail(String errorInfo) {
        this.downloadStatus = 4;
        this.listener.onError(this, errorInfo);
    }

    public void start() {
        // Removing the file makes a restart begin from zero: download() then sees a 0-byte file,
        // clamps completedSize to 0 and requests from byte 0.
        if (this.downloadStatus == 6 || this.downloadStatus == 5 || this.downloadStatus == 4) {
            this.deleteFile();
        }
        // Restarting an active download first marks it cancelled so the read loop stops, then
        // blocks the caller until download() reaches the cancel branch and counts down the latch.
        // A new latch is armed before each run, so every restart waits for its own run.
        if (this.downloadStatus == 2) {
            this.deleteOnCancel = true;
            this.downloadStatus = 3;

            try {
                app.log.Logger.debug("DownloadTask", "countDownLatch.await()");
                latch.await();
            } catch (InterruptedException interrupted) {
                interrupted.printStackTrace();
            }
        }
        app.log.Logger.debug("DownloadTask", "普通开始下载");

        this.downloadStatus = -1;
        this.latch = new CountDownLatch(1);
        DownloadExecutor.getInstance().execute(this);

    }

    /**
     * Uses this.path, the same string run() passes to the scanner.
     */
    public final void deleteFile() {
        File file = new File(this.path + this.fileName);
        if (file.exists()) {
            if (file.delete()) {
            } else {
                Log.e("DownloadTask", "删除文件失败");
            }
        }
    }

    @Override
    public void run() {
        // Downloading does not start here: the scan callback queues download() on the executor.
        MediaScannerConnection.scanFile(ApplicationHolder.getApplication(), new String[]{path}, null, this::onScanCompleted);
    }

    public final void notifyConnecting() {
        this.downloadStatus = 1;
        this.listener.onStart(this);
    }

    @Override
    public void pause() {
        this.downloadStatus = 6;
    }

    /**
     * Percentage from byte counts, e.g. 512 of 2048 gives 25.0; a zero total gives 0 rather than
     * dividing by zero.
     */
    public float getProgress() {
        return this.totalSize == 0L ? 0.0F : (float) this.completedSize * 100.0F / (float) this.totalSize;
    }

    public final void notifyWaiting() {
        this.downloadStatus = 0;
        this.listener.onPrepare(this);
    }

    /**
     * While a read loop is running (status 2), notifying and deleting are left to download()'s
     * cancel branch, which reads deleteOnCancel; otherwise both happen here at once.
     */
    public void cancel(boolean isDelete) {
        Log.e("=====", "cancel thread: "+Thread.currentThread().getName());
        int previousStatus = this.downloadStatus;
        this.deleteOnCancel = isDelete;
        setDownloadStatus(3);
        if (previousStatus != 2) {
            this.notifyCancelled();
            if (isDelete) {
                this.deleteFile();
            }
        }
    }

    public final void notifyCancelled() {
        this.listener.onCancel(this);
    }

    public final void notifyPaused() {
        this.listener.onPause(this);
    }

    public final void notifyFinished() {
        this.downloadStatus = 5;
        this.listener.onCompleted(this);
    }

    /**
     * Throws IOException to download(), which reports it through fail().
     */
    public final void requestAndSave() throws IOException {
        Request.Builder builder = new Request.Builder();
        if (this.url.startsWith("blob:")) {
            this.url = this.url.substring("blob:".length());
        }
        // Asks for the bytes from the resume offset onward, e.g. completedSize 4096 sends
        // "bytes=4096-".
        Request request = builder.url(this.url)
                            .header("RANGE", "bytes=" + completedSize + "-")
                            .build();
        call = this.client.newCall(request);
        Response response = call.execute();
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                this.downloadStatus = 2;
                //获取文件大小
                Log.e("=====", "responseBody.contentLength = " + responseBody.contentLength());
                // The length is taken from the response only when not yet known; contentLength()
                // is -1 when the server does not state it.
                if (totalSize <= 0L) {
                    totalSize = responseBody.contentLength();
                    this.notifyProgress();
                }

                //不支持断点续传
                if (TextUtils.isEmpty(response.header("Content-Range"))) {
                    this.outputFile.close();
                    File file = new File(this.path + this.fileName);
                    if (file.exists()) {
                        if (file.delete()) {
                        } else {
                            Log.e("DownloadTask", "不支持断点续传，删除存在的文件失败");
                        }
                    }
                    this.outputFile = new RandomAccessFile(this.path + this.fileName, "rw");
                    this.completedSize = 0L;
                }
                //跳至指定位置
                this.outputFile.seek(this.completedSize);
                this.inputStream = responseBody.byteStream();

                this.bufferedInput = new BufferedInputStream(inputStream);
                // Reads in chunks of up to 2048 bytes until the stream ends.
                byte[] chunkArray = new byte[2048];
                int byteLength;
                int currentLength = 0;
                long startTime = System.currentTimeMillis();
                int timestamp = 0;
                while ((byteLength = bufferedInput.read(chunkArray)) > 0) {
                    //将缓冲区中的无筛选数据全部写入到磁盘文件中
                    //如果取消或者暂停就停止
                    if (downloadStatus == 3 || downloadStatus == 6) {
                        break;
                    }
                    long currentTime = System.currentTimeMillis();
                    long timeInterval = currentTime - startTime;
                    // Once more than a second has passed, the bytes counted in that window are
                    // published as this.timestamp with a progress callback and the window
                    // restarts.
                    if (timeInterval > 1000L) {
                        this.timestamp = timestamp;
                        this.notifyProgress();
                        startTime = currentTime;
                        timestamp = 0;
                    } else {
                        timestamp += byteLength;
                    }
                    this.outputFile.write(chunkArray, 0, byteLength);
                    this.completedSize += byteLength;
                    currentLength += byteLength;
                    // Progress is also reported every 51200 bytes written, i.e. every 25 full
                    // chunks.
                    if (currentLength >= 51200) {
                        this.notifyProgress();
                        currentLength = 0;
                    }
                }
            }
        } else {
            //IO异常的一般下载响应
            fail("IO发生错误");
        }

    }

    public final void notifyProgress() {
        this.listener.onProgress(this);
    }
}
