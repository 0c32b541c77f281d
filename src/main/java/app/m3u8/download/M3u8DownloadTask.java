/*
 * Downloads an HLS playlist and turns it into one .mp4 file. fetchKeyContent reads the playlist,
 * following a nested .m3u8 line when needed, and parseM3u8 fills segmentUrls and the key, IV and
 * media sequence fields. Each segment index then runs downloadSegment on DownloadExecutor: it
 * downloads into "<index>.xy", decrypts with AES-CBC when a key exists, writes "<index>.xyz" and
 * adds that file to a sorted set. The worker that completes the set merges the files in index
 * order and deletes them. Workers poll the shared downloadStatus between steps, and reset or
 * delete set it to 3, then wait on countDownLatch until a worker that sees 3 counts it down.
 */
package app.m3u8.download;

import android.text.TextUtils;
import android.util.Log;

import app.task.TaskExecutor;
import app.log.Logger;
import app.util.MainThread2;
import app.download.manager.DownloadExecutor;
import app.download.callback.TaskListener;
import app.download.task2.DownloadControl;
import app.download.task2.TaskInfo;
import app.download.util.M3u8Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * m3u8下载任务：解析播放列表，分片下载、按需解密并合并为mp4文件
 */
public class M3u8DownloadTask extends TaskInfo implements DownloadControl, Runnable {
    /**
     * Replaced on every reset; released once, in the finally of a segment attempt that observes
     * status 3, which unblocks resetAndDownload or deleteTask waiting on it.
     */
    public volatile CountDownLatch countDownLatch = new CountDownLatch(1);
    public final List<String> segmentUrls = new ArrayList<>();
    public TaskListener listener = null;
    /**
     * Ordered by the integer before ".xyz", so "10.xyz" sorts after "9.xyz" rather than by string
     * order; only files named "<index>.xyz" can be added, since any other name makes parseInt
     * throw.
     */
    public final Set<File> downloadedSegments = new ConcurrentSkipListSet<>((f1, f2) -> {
        int fileSort1 = Integer.parseInt(f1.getName().replace(".xyz", ""));
        int fileSort2 = Integer.parseInt(f2.getName().replace(".xyz", ""));
        return Integer.compare(fileSort1, fileSort2);
    });
    /**
     * Result of fetchKeyContent: the key text with whitespace removed, the marker "isByte" when
     * the key arrived as 16 raw bytes, or null when the playlist has no key URI.
     */
    public String keyContent;
    /**
     * Set by fetchText in byte mode: true exactly when one read of the key response returned 16
     * bytes, which are then kept in keyBytes.
     */
    public boolean keyIsBinary;
    public byte[] keyBytes;
    /**
     * Raw METHOD attribute of the last EXT-X-KEY line, empty when there is none.
     */
    public String cipherMethod;
    /**
     * Raw IV attribute; when empty, downloadSegment derives the IV from mediaSequence plus the
     * segment index.
     */
    public String iv;
    private long mediaSequence;
    /**
     * Speed sampling state shared by all segment workers; compare-and-set on lastSpeedCheck lets
     * only one thread take each sample.
     */
    public AtomicLong lastSpeedCheck = new AtomicLong(0);
    public AtomicLong lastDownloaded = new AtomicLong(0);
    public AtomicLong totalDownloaded = new AtomicLong(0);

    /**
     * 重置并重新下载
     */
    public void resetAndDownloadAsync() {
        // Runs on TaskExecutor because resetAndDownload can block on countDownLatch while an
        // active download winds down.
        TaskExecutor.getInstance().execute(() -> resetAndDownload());
    }

    /**
     * 重置并重新下载
     */
    private void resetAndDownload() {
        // Status 2 is flipped to 3 so workers stop, then this waits for one of them to release the
        // latch; status 5 only has its .mp4 removed; any other status deletes segment files at
        // once.
        if (downloadStatus == 2 || downloadStatus == 5) {
            if (downloadStatus == 5) {
                String videoFileName = this.fileName.replace(".m3u8", ".mp4");
                new File(this.path + videoFileName).delete();
            } else {
                downloadStatus = 3;
                try {
                    Log.e("=====", "重新下载 - 等待取消下载");
                    countDownLatch.await();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            deleteSegmentFiles();
        }

        Logger.error("M3U8DownloadTask", "m3u8开始下载");
        // Everything derived from the previous attempt is cleared so run() rebuilds segmentUrls
        // and the sorted set from scratch; the fresh latch lets a later cancel wait again.
        totalSize = 0;
        completedSize = 0;
        segmentUrls.clear();
        downloadedSegments.clear();
        lastSpeedCheck = new AtomicLong(0);
        lastDownloaded = new AtomicLong(0);
        totalDownloaded = new AtomicLong(0);
        downloadStatus = -1;
        countDownLatch = new CountDownLatch(1);
        // Schedules run(), which re-reads the playlist and queues every segment without checking
        // for files already on disk.
        DownloadExecutor.getInstance().execute(this);
    }

    public void deleteTaskAsync(boolean completelyDeleted) {
        TaskExecutor.getInstance().execute(() -> deleteTask());
    }

    /**
     * 删除下载任务
     */
    private void deleteTask() {
        // Same branching as resetAndDownload, except that an in-progress download also has its
        // segment files deleted once the latch is released.
        if (downloadStatus == 2 || downloadStatus == 5) {
            if (downloadStatus == 5) {
                String videoFileName = this.fileName.replace(".m3u8", ".mp4");
                new File(this.path + videoFileName).delete();
            } else {
                downloadStatus = 3;
                try {
                    Log.e("=====", "删除下载 - 等待取消下载");
                    countDownLatch.await();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                deleteSegmentFiles();
            }

        } else {
            deleteSegmentFiles();
        }
        Log.e("=====", "删除下载 - 已终止下载中的任务");
        setDownloadStatus(3);
        if (listener != null) {
            // The listener is called on the main thread through MainThread2 rather than on the
            // executor thread running this method.
            MainThread2.post(() -> notifyDeleted());
        }
    }

    private void notifyDeleted() {
        listener.onCancel(this);
    }

    /**
     * Resume path: unlike run(), prepareTask keeps segment URLs and finished segments from earlier
     * runs.
     */
    public void startTask() {
        DownloadExecutor.getInstance().execute(() -> prepareTask());
    }

    /**
     * Status 1 marks preparation, 2 marks active downloading; fetch failures set 4, which ends
     * preparation early.
     */
    private void prepareTask() {
        downloadStatus = 1;
        if (listener != null) {
            listener.onPrepare(this);
        }
        this.ensureTaskDir();

        // 读取网络中的m3u8文件内容
        if (segmentUrls.isEmpty()) {
            // parseM3u8 appends to segmentUrls without clearing it, so fetching only when the list
            // is empty avoids duplicating every URL on resume.
            keyContent = this.fetchKeyContent();
        }
        if (downloadStatus == 4) {
            return;
        }
        if (listener != null)
            listener.onProgress(this);

        // Seeds the sorted set from disk once, so segments finished before a pause count toward
        // completion.
        if (downloadedSegments.isEmpty()) {
            // 读取本地已下载好的文件
            downloadedSegments.addAll(this.listSegmentFiles());
        }
        downloadStatus = 2;
        // 已经下载好的分片文件序号
        List<Integer> downloadedSegmentIndexes = this.listSegmentIndexes();
        int size = this.segmentUrls.size();
        for (int i = 0; i < size; i++) {
            // 下载之前先判断状态，已不在下载中就放弃下载
            if (downloadStatus != 2) {
                break;
            }
            if (!downloadedSegmentIndexes.contains(i)) {
                int segmentIndex = i;
                DownloadExecutor.getInstance().execute(() -> queueSegment(segmentIndex));
            }
        }
        // 分片已全部存在时直接合并
        if (downloadStatus == 2 && size > 0 && downloadedSegmentIndexes.size() >= size
                && this.downloadedSegments.size() == size) {
            // The lock is the class object, so merges and completion checks of all task instances
            // are serialized, not just this one's.
            synchronized (M3u8DownloadTask.class) {
                this.mergeAndComplete();
            }
        }
        // 若此时已被取消，删除已生成的分片文件
        if (downloadStatus == 3) {
            this.deleteSegmentFiles();
        }

    }

    private void queueSegment(int segmentIndex) {
        downloadSegment(segmentIndex);
    }

    /**
     * Full download path used by resetAndDownload: always fetches the playlist and queues every
     * index.
     */
    @Override
    public void run() {
        downloadStatus = 1;
        if (listener != null) {
            listener.onPrepare(this);
        }
        this.ensureTaskDir();

        // 读取网络中的m3u8文件内容
        keyContent = this.fetchKeyContent();
        if (downloadStatus == 4) {
            return;
        }

        downloadStatus = 2;
        if (this.listener != null) {
            listener.onProgress(this);
        }
        int size = this.segmentUrls.size();
        for (int i = 0; i < size; i++) {
            // 下载之前先判断状态，已不在下载中就放弃下载
            if (downloadStatus != 2) {
                break;
            }

            int segmentIndex = i;
            // Each index becomes its own executor job; completion and merging are detected inside
            // downloadSegment, not here.
            DownloadExecutor.getInstance().execute(() -> runSegment(segmentIndex));
        }
        // 若此时已被取消，删除已生成的分片文件
        if (downloadStatus == 3) {
            this.deleteSegmentFiles();
        }

    }

    private void runSegment(int segmentIndex) {
        downloadSegment(segmentIndex);
    }

    @Override
    public void pause() {
        // Status 6 stops segment copy loops after their current buffer; the partial ".xy" file is
        // left and removed by ensureTaskDir on the next start.
        downloadStatus = 6;
        if (this.listener != null) {
            listener.onPause(this);
        }
    }

    /**
     * 返回网络文件内容
     */
    public final StringBuilder fetchText(String targetUrl, boolean isByte){
        // Tries up to 30 times with a new connection and 10-second timeouts each time; a
        // successful attempt breaks before mCount is incremented, so mCount ends above 30 only
        // when every attempt threw.
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection connection = null;
        int mCount = 1;
        while (mCount <= 30) {
            try {
                connection = (HttpURLConnection) new URL(targetUrl).openConnection();
                connection.setConnectTimeout(10 * 1000); // 设置超时为10秒
                connection.setReadTimeout(10 * 1000);
                connection.setUseCaches(false);//设置不要缓存
                connection.setDoInput(true);

                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // Byte mode reads one chunk of at most 128 bytes; a 16-byte read is kept as a raw
                // AES key and only "isByte" is returned, otherwise the bytes are decoded as text.
                if (isByte) {
                    byte[] buf = new byte[128];
                    int n = inputStream.read(buf);
                    keyIsBinary = n == 16;
                    if (n == 16) {
                        keyBytes = Arrays.copyOf(buf, 16);
                        stringBuilder.append("isByte");
                    } else {
                        stringBuilder.append(new String(Arrays.copyOf(buf, n)));
                    }
                    break;
                }
                String line;
                // Text mode rebuilds the body line by line, normalizing every line ending to "\n"
                // for the split in fetchKeyContent and parseM3u8.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }
                reader.close();
                inputStream.close();
                Logger.info(stringBuilder.toString());
                break;
            } catch (Exception e) {
                Logger.error("第" + mCount + "获取链接重试！\t" + targetUrl);
                mCount++;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // After exhausting retries the caller still gets a builder back, possibly empty, so
        // callers check downloadStatus 4 or the content instead.
        if (mCount > 30) {
            Log.e("=====", "连接超时.");
            downloadStatus = 4;
            if (listener != null) {
                listener.onError(this, "连接超时");
            }
        }
        return  stringBuilder;
    }

    /**
     * 合并分片；合并没有出错时删除分片，记下合成文件的大小并通知完成
     */
    private void mergeAndComplete() {
        this.mergeSegments();
        // mergeSegments sets status 4 on failure; returning here keeps the segment files so they
        // are not lost with the failed merge.
        if (downloadStatus == 4) return;
        // 删除所有的视频分片
        this.deleteSegmentFiles();
        // 更新文件大小为合成文件的大小
        String videoFileName = this.fileName.replace(".m3u8", ".mp4");
        // Total and completed sizes both become the merged file's length, replacing the running
        // sum of segment sizes.
        this.totalSize = this.completedSize = new File(this.path +
                File.separator + videoFileName).length();
        downloadStatus = 5;
        if (this.listener != null)
            listener.onCompleted(this);
    }

    /**
     * 下载成功后把所有的分片合成一个文件
     */
    public final void mergeSegments() {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            // Example: fileName "movie.m3u8" gives "movie.mp4" inside path.
            File mp4File = new File(path + File.separator + fileName.replace(".m3u8", "") + ".mp4");

            System.gc();

            // An existing file is removed; FileOutputStream below creates the file either way, so
            // the create result only affects logging.
            if (mp4File.exists()) {
                boolean delResult = mp4File.delete();
                if (delResult) {
                    Logger.info("M3U8DownloadTask", "删除文件成功，文件：" + mp4File.getName());
                } else {
                    Logger.info("M3U8DownloadTask", "删除文件失败，文件：" + mp4File.getName());
                }
            } else {
                boolean createNewFile = mp4File.createNewFile();
                if (createNewFile) {
                    Logger.info("M3U8DownloadTask", "创建文件成功，文件：" + mp4File.getName());
                } else {
                    Logger.info("M3U8DownloadTask", "创建文件失败，文件：" + mp4File.getName());
                }
            }
            fos = new FileOutputStream(mp4File);
            int len;
            byte[] buf = new byte[4096];
            // Iterates the sorted set, so segments are concatenated in numeric index order; status
            // 7 and onProgress are reported after each one.
            for (File segment : this.downloadedSegments) {
                fis = new FileInputStream(segment);
                while ((len = fis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fis.close();
                fos.flush();
                // 更新进度
                downloadStatus = 7;
                if (listener != null) listener.onProgress(this);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            downloadStatus = 4;
            if (listener != null) {
                listener.onError(this, "合并文件失败");
            }
        } finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拼接URL
     *
     * @param prefix   prefix
     * @param relative rel url
     */
    public final String resolveUrl(String prefix, String relative) {
        // Drops a leading slash, then removes the first leading run of directories in relative
        // that prefix already ends with, so a shared directory is not repeated.
        if (relative.startsWith("/")) relative = relative.replaceFirst("/", "");
        int separatorIndex = 0;
        String header;
        // 去掉相对路径中与前缀结尾重复的第一段
        while ((separatorIndex = relative.indexOf("/", separatorIndex)) != -1) {
            header = relative.substring(0, ++separatorIndex);
            if (prefix.endsWith(header)) {
                // replaceFirst treats header as a regular expression, so characters such as "." or
                // "+" in a directory name are matched as regex syntax.
                relative = relative.replaceFirst(header, "");
                break;
            }
        }
        return prefix + relative;
    }


    /**
     * 获取key和媒体文件数据
     */
    public final String fetchKeyContent() {
        // 读取网络中的m3u8文件内容
        StringBuilder m3u8Contents = this.fetchText(this.url, false);
        // The error is reported but parsing continues; callers detect failure through status 4.
        if (!m3u8Contents.toString().contains("#EXTM3U")) {
            Log.e("=====", "不是m3u8链接.");
            downloadStatus = 4;
            if (listener != null) {
                listener.onError(this, "不是m3u8链接.");
            }
        }
        String[] split = m3u8Contents.toString().split("\\n");
        int tempSegmentCount = 0;
        String urlPrefix = "";
        // The first decisive line chooses the mode: an EXT-X-KEY or EXTINF line means this is
        // already a media playlist and its contents are reused, while a line containing ".m3u8"
        // names a nested playlist that parseM3u8 must fetch.
        for (String line : split) {
            if (line.contains("#EXT-X-KEY") || line.contains("#EXTINF")) {
                urlPrefix = this.url;
                tempSegmentCount = 1;
                break;
            } else if (line.contains(".m3u8")) {
                if (M3u8Utils.isUrl(line)) {
                    urlPrefix = line;
                    break;
                } else {
                    String prefix = this.url.substring(0, this.url.lastIndexOf("/") + 1);
                    if (line.startsWith("/"))
                        line = line.replaceFirst("/", "");
                    urlPrefix = this.resolveUrl(prefix, line);
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(urlPrefix)) {
            Log.e("=====", "未发现key链接.");
            downloadStatus = 4;
            if (listener != null) {
                listener.onError(this, "未发现key链接.");
            }
        }
        String mp4Url = null;
        if (tempSegmentCount != 0)
            mp4Url = parseM3u8(urlPrefix, m3u8Contents);
        else
            mp4Url = parseM3u8(urlPrefix, null);
        // Despite the variable name, this is the key text returned by parseM3u8; empty collapses
        // to null so decryptSegment skips decryption.
        return !TextUtils.isEmpty(mp4Url) ? mp4Url : null;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * 下载分片文件
     *
     * @param segmentIndex 分片索引
     */
    public final void downloadSegment(int segmentIndex) {
        // Segments queued before a pause or cancel exit here without touching the network.
        if (downloadStatus != 2) return;
        if (segmentUrls.size() <= segmentIndex) return;
        // 分片下载网址
        String segmentUrl = segmentUrls.get(segmentIndex);
        // 视频分片临时缓存文件
        File cacheFile = new File(this.getTaskDir() + File.separator + segmentIndex + ".xy");
        if (cacheFile.exists()) cacheFile.delete();
        int bytesRead;
        byte[] buffer = new byte[4096];
        FileOutputStream fos = null;
        FileInputStream source = null;
        HttpURLConnection connection = null;
        int mCount = 1;
        OutputStream cacheStream = null;
        // Up to 30 attempts with 20-second timeouts; cancellation or an error elsewhere stops
        // further attempts.
        while (mCount <= 30) {
            if (downloadStatus == 3) break;
            if (downloadStatus == 4) break;
            try {
                connection = (HttpURLConnection) new URL(segmentUrl).openConnection();
                connection.setConnectTimeout(20 * 1000); // 设置超时为20秒
                connection.setUseCaches(false);
                connection.setReadTimeout(20 * 1000);
                connection.setDoInput(true); // 缺省情况下是true，无需设置
                InputStream inputStream = connection.getInputStream();
                try {
                    cacheStream = new FileOutputStream(cacheFile);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    mCount++;
                    continue;
                }
                // 将文件通过缓冲的方式输出到文件夹中的xy中
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    if (downloadStatus == 3 || downloadStatus == 4 || downloadStatus == 6)
                        break;
                    cacheStream.write(buffer, 0, bytesRead);
                    totalDownloaded.addAndGet(bytesRead);
                    // 每秒计算一次下载速度
                    long currentTime = System.currentTimeMillis();
                    long lastCheck = lastSpeedCheck.get();
                    long tLong = currentTime - lastCheck;
                    if (tLong > 1000 && lastSpeedCheck.compareAndSet(lastCheck, currentTime)) {
                        long downloaded = totalDownloaded.get();
                        timestamp = downloaded - lastDownloaded.getAndSet(downloaded);
                    }
                }
                cacheStream.flush();
                inputStream.close();
                // A paused or cancelled segment leaves the retry loop without producing a ".xyz",
                // so it is downloaded again on resume.
                if (downloadStatus == 6 || downloadStatus == 3) {
                    break;
                }
                // 读取流
                source = new FileInputStream(cacheFile);
                byte[] _buffer;
                // available() on a local file is its remaining length; the whole segment is read
                // into memory, reusing the 4096-byte buffer only when it fits.
                int size = source.available();
                if (buffer.length < size) {
                    //防止缓冲区溢出
                    _buffer = new byte[size];
                } else {
                    _buffer = buffer;
                }
                source.read(_buffer);
                File segmentFile = new File(this.getTaskDir() + File.separator + segmentIndex + ".xyz");
                fos = new FileOutputStream(segmentFile);
                // 解密数据
                byte[] decodeBytes = decryptSegment(_buffer, size, keyContent,
                        M3u8Utils.isEmpty(iv) ? String.format("0x%032x", mediaSequence + segmentIndex) : iv,
                        cipherMethod);
                // A null result means no key, so the downloaded bytes are written unchanged.
                if (decodeBytes != null) {
                    fos.write(decodeBytes);
                } else {
                    fos.write(_buffer, 0, size);
                }
                // 记录已完成的分片，全部完成后合并
                synchronized (M3u8DownloadTask.class) {
                    this.downloadedSegments.add(segmentFile);
                    // 更新总大小
                    this.totalSize = this.completedSize = this.segmentsSize();
                    if (this.segmentUrls.size() == this.downloadedSegments.size()) {
                        this.mergeAndComplete();
                    } else {
                        if (this.listener != null && downloadStatus == 2)
                            listener.onProgress(this);
                    }
                }
                break;
            } catch (Exception e) {
                // Key and IV errors would fail on every retry, so they end the task with status 4;
                // other exceptions, including padding errors from a bad download, count as one
                // attempt and retry.
                if (e instanceof InvalidKeyException || e instanceof InvalidAlgorithmParameterException) {
                    Logger.error("M3U8DownloadTask", "解密失败！");
                    downloadStatus = 4;
                    if (listener != null) {
                        listener.onError(this, "解密失败！");
                    }
                    break;
                } else {
                    Logger.error("M3U8DownloadTask", "第" + mCount + "获取链接重试！\t" + segmentUrl);
                    mCount++;
                }
            } finally {
                try {
                    if (source != null) source.close();
                    if (fos != null) fos.close();
                    if (cacheStream != null) cacheStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) connection.disconnect();
                // Runs after every attempt, so whichever worker first sees status 3 releases a
                // waiting reset or delete.
                if (downloadStatus == 3) {
                    if (this.countDownLatch.getCount() > 0) {
                        Log.e("=====", "重新下载 - 等待取消下载 完成");
                        this.countDownLatch.countDown();
                    }
                }
            }
        }
        if (mCount > 30) {
            Log.e("=====", "连接超时.");
            downloadStatus = 4;
            if (listener != null) {
                listener.onError(this, "连接超时！");
            }
        }
    }

    /**
     * 创建片段所在的文件夹
     *
     * @return 片段所在文件夹
     */
    public final File ensureTaskDir() {
        // An existing folder keeps its finished ".xyz" segments but loses partial ".xy" files from
        // an interrupted attempt; a missing folder is created.
        String taskDir = getTaskDir();
        Log.e("=====", taskDir);
        File downloadDir = new File(taskDir);
        if (downloadDir.exists()) {
            Log.e("=====", "存在文件");
            if (downloadDir.listFiles() != null) {
                for (File listFile : downloadDir.listFiles()) {
                    if (listFile.getName().endsWith(".xy")) {
                        listFile.delete();
                    }
                }
            }
        } else {
            if (downloadDir.mkdirs()) {
                Log.e("=====", "创建文件夹成功");
            } else {
                Log.e("=====", "创建文件夹失败");
            }
        }
        return downloadDir;
    }

    /**
     * 解密
     *
     * @param encryptBytes 待解密的数据
     * @param encryptSize  解密数据大小
     * @param keyContent   密钥
     * @param ivString     向量
     * @param cipherName   解密算法名称
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public final byte[] decryptSegment(byte[] encryptBytes, int encryptSize, String keyContent,
                                  String ivString, String cipherName) throws
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // An unrecognized METHOD reports an error and sets status 4 but does not stop decryption
        // from being attempted.
        if (M3u8Utils.isNotEmpty(cipherName) && !cipherName.contains("AES") && !cipherName.contains("NONE")) {
            Log.e("=====", "未知的算法.");
            downloadStatus = 4;
            if (listener != null) {
                listener.onError(this, "未知的算法.");
            }
        }
        if (M3u8Utils.isEmpty(keyContent)) {
            return null;
        }
        // A text key must be 16 characters to give a 128-bit AES key; a 16-byte binary key skips
        // this check.
        if ((keyContent.length() != 16) && !keyIsBinary) {
            Log.e("=====", "Key长度不是16位.");
            downloadStatus = 4;
            if (listener != null) {
                listener.onError(this, "Key长度不是16位。");
            }
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // The binary key from fetchText is used when present; otherwise the text key is taken as
        // UTF-8 bytes.
        byte[] raw = keyIsBinary ? keyBytes : keyContent.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
        byte[] iv;
        // A "0x" IV is hex-decoded, other text is used as raw bytes, and anything not 16 bytes
        // long is replaced by an all-zero IV.
        if (ivString.startsWith("0x")) {
            iv = M3u8Utils.hexToBytes(ivString.substring(2));
        } else {
            iv = ivString.getBytes();
        }
        if (iv.length != 16) {
            iv = new byte[16];
        }
        AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, algorithmParameterSpec);
        return cipher.doFinal(encryptBytes, 0, encryptSize);
    }


    /**
     * 删除所有的xy和xyz文件
     */
    public final synchronized void deleteSegmentFiles() {
        // Removes both partial ".xy" and finished ".xyz" files, reporting progress with status 7
        // per file unless the task is being cancelled; the folder itself is removed only if
        // nothing else is left in it.
        File segmentsFolder = new File(this.getTaskDir());
        File[] listFiles = segmentsFolder.listFiles();
        if (segmentsFolder.exists() && listFiles != null) {
            for (File file : listFiles) {
                if ((file.getName().endsWith(".xy")) || file.getName().endsWith(".xyz")) {
                    boolean delResult = file.delete();
                    if (delResult) {
                        Logger.info("M3U8DownloadTask", "删除视频碎片文件成功，文件：" + file.getName());
                        if (downloadStatus != 3) downloadStatus = 7;
                        if (listener != null) listener.onProgress(this);
                    } else {
                        Logger.info("M3U8DownloadTask", "删除视频碎片文件失败，文件：" + file.getName());
                    }
                }
            }
            segmentsFolder.delete();
        }
    }

    /**
     * 获取所有Xyz文件的大小
     *
     * @return xyz文件的大小
     */
    public final long segmentsSize() {
        // Sums only finished ".xyz" segments; partial ".xy" files are not counted.
        long size = 0;
        File segmentsFolder = new File(this.getTaskDir());
        if (segmentsFolder.exists() && segmentsFolder.listFiles() != null) {
            for (File file : segmentsFolder.listFiles()) {
                if (file.getName().endsWith(".xyz")) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * 解析m3u8分片信息
     *
     * @param urlPrefix    路径前缀
     * @param m3u8Contents 解析
     * @return 如果没有加密，返回null，如果加密了，返回加密的秘钥
     */
    public final String parseM3u8(String urlPrefix, StringBuilder m3u8Contents) {
        // fetchKeyContent passes null for a nested playlist, so it is downloaded here from
        // urlPrefix.
        if (m3u8Contents == null || TextUtils.isEmpty(m3u8Contents.toString())) {
            m3u8Contents = this.fetchText(urlPrefix, false);
        }
        if (!m3u8Contents.toString().contains("#EXTM3U")) {
            Log.e("=====", "不是m3u8链接.");
            downloadStatus = 4;
            if (listener != null) {
                listener.onError(this, "不是m3u8链接。");
            }
        }
        String[] lines = m3u8Contents.toString().split("\\n");

        String securityKeyURL = "";
        String method = "";
        String ivString = "";
        long sequence = 0;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                sequence = Long.parseLong(line.substring("#EXT-X-MEDIA-SEQUENCE:".length()).trim());
            }
            // Attributes are split on commas and on the first "=", so METHOD=AES-128 gives
            // "AES-128" and URI keeps its quotes until stripped below; with several key lines the
            // last one wins.
            if (line.contains("EXT-X-KEY")) {
                String[] s = line.split(",");
                for (String s2 : s) {
                    if (s2.contains("METHOD")) {
                        method = s2.split("=", 2)[1];
                    } else if (s2.contains("URI")) {
                        securityKeyURL = s2.split("=", 2)[1];
                    } else if (s2.contains("IV")) {
                        ivString = s2.split("=", 2)[1];
                    }
                }
            }
        }
        this.cipherMethod = method;
        this.iv = ivString;
        this.mediaSequence = sequence;
        String headstring = urlPrefix.substring(0, urlPrefix.lastIndexOf("/") + 1);
        int lineLength = lines.length;
        // 收集所有分片的下载网址
        for (int i = 0; i < lineLength; i++) {
            String line = lines[i];
            if (line.contains("#EXTINF")) {
                // The segment URI is taken from the line right after each EXTINF tag, and URLs are
                // appended in playlist order, so list position equals segment index.
                ++i;
                if (M3u8Utils.isUrl(lines[i])) {
                    segmentUrls.add(lines[i]);
                } else {
                    segmentUrls.add(resolveUrl(headstring, lines[i]));
                }
            }
        }
        if (!TextUtils.isEmpty(securityKeyURL)) {
            securityKeyURL = securityKeyURL.replace("\"", "");
            if (!M3u8Utils.isUrl(securityKeyURL))
                securityKeyURL = resolveUrl(headstring, securityKeyURL);
            // The key is fetched in byte mode; whitespace is stripped so a text key with a
            // trailing newline still measures 16 characters.
            return fetchText(securityKeyURL, true).toString().replaceAll("\\s+", "");
        }
        return null;
    }

    /**
     * 列出所有的分片文件
     *
     * @return 分片文件
     */
    public final List<File> listSegmentFiles() {
        List<File> segmentFiles = new ArrayList<>();
        File segmentsDir = new File(this.getTaskDir());
        File[] files = segmentsDir.listFiles();
        if (segmentsDir.exists() && files != null) {
            for (File _file : files) {
                if (_file.getName().endsWith(".xyz")) {
                    segmentFiles.add(_file);
                }
            }
        }
        return segmentFiles;
    }

    /**
     * 列出所有的分片文件
     *
     * @return 分片文件的序号
     */
    public final List<Integer> listSegmentIndexes() {
        List<Integer> segmentIndexes = new ArrayList<>();
        File segmentsDir = new File(this.getTaskDir());
        File[] files = segmentsDir.listFiles();
        if (segmentsDir.exists() && files != null) {
            for (File _file : files) {
                String fileName = _file.getName();
                if (fileName.endsWith(".xyz")) {
                    // Names must be "<index>.xyz"; the parsed numbers match the indexes used by
                    // downloadSegment and the sorted set.
                    int segmentSort = Integer.parseInt(fileName.replace(".xyz", ""));
                    segmentIndexes.add(segmentSort);
                }
            }
        }
        return segmentIndexes;
    }

    /**
     * 获取储存在硬盘上的缓存文件夹路径
     */
    public final String getTaskDir() {
        // path is concatenated without a separator, so it must already end with one for the folder
        // to sit inside it; e.g. "movie.m3u8" gives the folder "movie".
        String videoFileName = this.fileName.replace(".m3u8", "");
        return path + videoFileName;
    }

}
