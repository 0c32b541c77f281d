/*
 * Keeps the in-memory list of download tasks and their stored DownloadEntity records, and starts,
 * pauses, restarts and deletes tasks. It also relays each task's events to listeners registered
 * per task id. A new download builds a task, attaches a relaying listener, records an entity,
 * saves it through the database helper on the io scheduler and submits the task to
 * DownloadExecutor. When the task list is empty, loadFromDb rebuilds tasks from the saved records.
 * Task callbacks copy sizes and status back into the matching entity and save it again. Listener
 * access synchronizes on lock, and most entity access synchronizes on the manager itself.
 */
package app.download.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.download.callback.TaskListener;
import app.download.task2.DownloadControl;
import app.download.task2.TaskInfo;
import app.download.util.ApkInstaller;
import app.download.util.FileUtils;
import app.download.util.ImageScanner;
import app.m3u8.download.M3u8DownloadTask;
import app.util.ActivityTracker;
import app.util.ApplicationHolder;
import app.util.MainThread2;

import com.garlelio.common.db.DatabaseHelper;
import com.garlelio.common.db.download.DownloadEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DownloadManager
{
    /**
     * Double-checked lazy singleton; the volatile instance field makes the unlocked first check
     * see a fully built manager.
     */
    public static DownloadManager getInstance()
    {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the Android main thread from loadFromDb's subscription. It replaces the entity list
     * with the saved records and turns status 2 into 6, a status restartTask accepts. It then
     * builds one task per record, gives file tasks the shared client and the relaying listener,
     * and appends each task to tasks without clearing that list first.
     */
    private void restoreTasks(List<DownloadEntity> list)
    {
        this.entities.clear();
        // A null result from the database leaves entities empty, so no tasks are restored.
        if (list != null) {
            entities.addAll(list);
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).getDownloadStatus() == 2) {
                    entities.get(i).setDownloadStatus(6);
                }
            }
        }

        for (DownloadEntity entity : entities) {
            TaskInfo task = createTask(entity);
            if (task instanceof DownloadTask) {
                final DownloadTask fileDownloadTask = (DownloadTask) task;
                fileDownloadTask.setClient(httpClient);
            }
            attachListener(task);
            tasks.add(task);
        }
    }

    /**
     * Hands a downloaded image file to the image scanner.
     */
    public final void deleteImageFile(TaskInfo taskInfo)
    {
        // Path and name are joined with no separator: '/sdcard/Download/' + 'a.png' gives
        // '/sdcard/Download/a.png', while a path without a trailing separator would run straight
        // into the name.
        String path = taskInfo.getPath() + taskInfo.getFileName();
        String mimeType = getMimeType(path);
        // getMimeType gives null for an unknown extension; isEmpty covers that case, and only
        // image/ types are passed on.
        if (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("image/")) {
            // A failing scan is printed and swallowed, so the completion callback still goes on to
            // installApk.
            try {
                ImageScanner.instance.scan(ApplicationHolder.getApplication(),
                        new File(taskInfo.getPath() + taskInfo.getFileName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The task type is chosen from the stored name. 'clip.m3u8', and even 'clip.m3u8.txt',
     * contains '.m3u8' and gets an M3u8DownloadTask, while 'clip.mp4' gets a DownloadTask. The new
     * task has no listener or client yet; restoreTasks adds them.
     */
    public final TaskInfo createTask(DownloadEntity entity)
    {
        TaskInfo task;
        if (entity.getName().contains(".m3u8")) {
            task = new M3u8DownloadTask();
        } else {
            task = new DownloadTask();
        }
        task.setDownloadStatus(entity.getDownloadStatus());
        task.setId(entity.getId());
        task.setUrl(entity.getUrl());
        task.setFileName(entity.getName());
        task.setPath(entity.getPath());
        task.setCompletedSize(entity.getCompletedSize());
        task.setTotalSize(entity.getTotalSize());
        return task;
    }

    /**
     * Tasks that do not implement DownloadControl are left untouched.
     */
    public void pauseTask(TaskInfo task)
    {
        if (task instanceof DownloadControl) {
            final DownloadControl control = (DownloadControl) task;
            control.pause();
        }
    }

    /**
     * Unknown ids are ignored.
     */
    public void pauseTaskById(String id)
    {
        TaskInfo task = findTask(id);
        if (task != null) {
            pauseTask(task);
        }
    }

    /**
     * Removes the first task and the first entity with this id. Each loop breaks right after
     * remove, because continuing a for-each over a list that was just changed can throw
     * ConcurrentModificationException.
     */
    public void removeFromLists(String id)
    {
        for (TaskInfo task : tasks) {
            if (TextUtils.equals(task.getId(), id)) {
                tasks.remove(task);
                break;
            }
        }

        synchronized (this) {
            for (DownloadEntity entity : entities) {
                if (TextUtils.equals(entity.getId(), id)) {
                    entities.remove(entity);
                    break;
                }
            }
        }
    }

    /**
     * Does nothing when the id has no listener list or the listener is not in it; a list emptied
     * here stays in the map.
     */
    public void removeListener(String id, TaskListener listener)
    {
        synchronized (lock) {
            if (listeners.get(id) == null) {
                return;
            }
            if (listeners.get(id).contains(listener)) {
                listeners.get(id).remove(listener);
            }
        }
    }


    /**
     * A DownloadTask resumes through start(). Any other task type is cast to M3u8DownloadTask and
     * calls resetAndDownloadAsync. Unlike restartTask, the current status is not checked, and
     * unknown ids do not start the service.
     */
    public void resumeTask(String id)
    {
        final TaskInfo task = findTask(id);
        if (task != null) {
            if (task instanceof DownloadTask) {
                ((DownloadTask) task).start();
            } else {
                ((M3u8DownloadTask) task).resetAndDownloadAsync();
            }
            startDownloadService();
        }

    }

    /**
     * Only tasks at status 6 or 4 are rerun; a record saved at status 2 becomes 6 in restoreTasks
     * and so qualifies. The status is set to -1 first. File tasks then go back onto the shared
     * executor as Runnables, while M3u8 tasks start themselves.
     */
    public void restartTask(String id)
    {
        final TaskInfo task = findTask(id);
        if (task != null &&
                (task.getDownloadStatus() == 6
                        || task.getDownloadStatus() == 4)) {
            task.setDownloadStatus(-1);
            if (task instanceof DownloadTask) {
                final Runnable runnable = (DownloadTask) task;
                DownloadExecutor.getInstance().execute(runnable);
            } else if (task instanceof M3u8DownloadTask) {
                ((M3u8DownloadTask) task).startTask();
            }
            startDownloadService();
        }
    }

    /**
     * Installs one relaying listener per task. Each callback walks the listeners registered for
     * the task's id while holding lock and posts one call per listener through MainThread2.post
     * instead of calling it directly. After that, the callback does the manager's own bookkeeping.
     */
    public void attachListener(TaskInfo task)
    {
        if (task instanceof DownloadTask) {
            final DownloadTask tk = (DownloadTask) task;
            tk.setListener(new TaskListener()
            {
                @Override
                public void onPrepare(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onPrepare(task_));
                            }
                        }
                    }
                    Log.e("======", "onPrepare");
                }

                @Override
                public void onError(TaskInfo task_, String message)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onError(task_, message));
                            }
                        }
                    }
                    // Stores the task's current status and sizes after the listeners have been
                    // posted.
                    updateEntity(task_);
                    Log.e("======", "onError:" + message);
                }

                @Override
                public void onPause(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onPause(task_));
                            }
                        }
                    }
                    updateEntity(task_);
                    Log.e("======", "onPause");
                }

                @Override
                public void onCancel(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onCancel(task_));
                            }
                        }
                    }
                    // A cancelled task's record is deleted from the database rather than updated.
                    deleteFromDb(task_.getId());
                    Log.e("======", "onCancel");
                }

                @Override
                public void onCompleted(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onCompleted(task_));
                            }
                        }
                    }
                    // On completion the record is saved, image files are passed to the scanner and
                    // .apk files are offered for install; the M3u8 branch below only saves.
                    updateEntity(task_);
                    deleteImageFile(task_);
                    installApk(task_);

                    Log.e("======", "onCompleted");
                }

                @Override
                public void onStart(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onStart(task_));
                            }
                        }
                    }
                    Log.e("======", "onStart");
                }

                @Override
                public void onProgress(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onProgress(task_));
                            }
                        }
                    }
                    // Every progress event triggers a database write, so the write rate follows
                    // how often the task reports progress.
                    updateEntity(task_);
                }
            });
        } else if (task instanceof M3u8DownloadTask) {
            // Same relaying as for file tasks. Pause, error, progress and completion save the
            // record, and cancel deletes it.
            final M3u8DownloadTask tk = (M3u8DownloadTask) task;
            tk.setListener(new TaskListener()
            {
                @Override
                public void onPrepare(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onPrepare(task_));
                            }
                        }
                    }
                    Log.e("======", "onPrepare");
                }

                @Override
                public void onError(TaskInfo task_, String message)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onError(task_, message));
                            }
                        }
                    }
                    Log.e("======", "onError");
                    updateEntity(task_);
                }

                @Override
                public void onPause(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onPause(task_));
                            }
                        }
                    }
                    updateEntity(task_);
                }

                @Override
                public void onCancel(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onCancel(task_));
                            }
                        }
                    }
                    Log.e("======", "onCancel");
                    deleteFromDb(task_.getId());
                }

                @Override
                public void onCompleted(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onCompleted(task_));
                            }
                        }
                    }
                    Log.e("======", "onCompleted");

                    updateEntity(task_);
                }

                @Override
                public void onStart(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onStart(task_));
                            }
                        }
                    }
                    Log.e("======", "onStart");
                }

                @Override
                public void onProgress(TaskInfo task_)
                {
                    synchronized (lock) {
                        if (listeners.get(task_.getId()) != null) {
                            for (TaskListener x : listeners.get(task_.getId())) {
                                MainThread2.post(() -> x.onProgress(task_));
                            }
                        }
                    }
                    updateEntity(task_);
                }
            });
        }
    }

    /**
     * Starts the service from the first tracked activity. The service class is loaded by its fully
     * qualified name at runtime; if the class is absent, the ClassNotFoundException is printed and
     * nothing starts.
     */
    public final void startDownloadService()
    {
        Activity activity = ActivityTracker.getInstance().getFirstActivity();
        try {
            final Class<?> aClass = Class.forName("com.garlelio.topbrowser.browser.download" +
                    ".DownloadService");
            activity.startService(new Intent(activity, aClass));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies name, sizes and status from the task into the matching entity and writes it. Nothing
     * happens when no entity has this id, for example after removeFromLists has dropped it.
     */
    public final void updateEntity(TaskInfo task_)
    {
        DownloadEntity entity = findEntity(task_.getId());
        if (entity != null) {
            entity.setName(task_.getFileName());
            entity.setCompletedSize(task_.getCompletedSize());
            entity.setTotalSize(task_.getTotalSize());
            entity.setDownloadStatus(task_.getDownloadStatus());
            // Written on the io scheduler, so this method returns before the record is stored.
            DatabaseHelper.Companion.getDownload()
                    .insertOrUpdate(entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Starts a file download with no extra listener.
     */
    public void start(TaskInfo task)
    {
        startChecked(task, null);
    }

    /**
     * Start file download task. The task is not started while the activity's
     * fragment state is saved.
     */
    public void startChecked(TaskInfo task, TaskListener listener)
    {
        // Casts the last tracked activity to FragmentActivity, so another activity type there
        // would fail the cast.
        FragmentActivity activity = (FragmentActivity) ActivityTracker.getInstance()
                .getLastActivity(true);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }
        // Only the unique file's name is kept. A clash in the target directory therefore changes
        // the task's file name before it is enqueued, while the path stays as given.
        File file = FileUtils.getUniqueFile(task.getPath(), task.getFileName());
        task.setFileName(file.getName());
        enqueueFileTask(task, listener);
        startDownloadService();
    }

    /**
     * Routes to startHlsTask with no extra listener, so the task becomes an M3u8DownloadTask.
     */
    public void startDefault(TaskInfo task)
    {
        startHlsTask(task, null);
    }

    /**
     * Same flow as startChecked, without the fragment-state check.
     */
    public void startHlsTask(TaskInfo task, TaskListener listener)
    {
        File file = FileUtils.getUniqueFile(task.getPath(),
                task.getFileName());
        task.setFileName(file.getName());
        enqueueHlsTask(task, listener);
        startDownloadService();
    }

    /**
     * Deletes the task together with its files.
     */
    public void delete(TaskInfo task)
    {
        deleteTaskFiles(task, true);
    }

    /**
     * The task and its entity are dropped from memory first, so events fired while cancelling find
     * no entity and updateEntity skips them. deleteFiles is passed on to the task's own cancel or
     * delete call.
     */
    public void deleteTaskFiles(TaskInfo task, boolean deleteFiles)
    {
        removeFromLists(task.getId());
        if (task instanceof DownloadTask) {
            ((DownloadTask) task).cancel(deleteFiles);
        } else if (task instanceof M3u8DownloadTask) {
            ((M3u8DownloadTask) task).deleteTaskAsync(deleteFiles);
        }
    }


    /**
     * Deletes the record by id on the io scheduler and logs the count the database returns.
     */
    public final void deleteFromDb(String id)
    {
        DatabaseHelper.Companion.getDownload()
                .deleteById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer integer)
                    {
                        Log.e("======", "deleteTask2DB is success: " + integer);
                    }
                });
    }

    /**
     * An id already present is refused unless its task is at status 3. In that case the fresh task
     * is added at index 0, ahead of the old one, so findTask, which returns the first match, finds
     * the new task. The saved record is written asynchronously while the task is submitted at
     * once, so the write may finish after the task starts.
     */
    public final void enqueueFileTask(TaskInfo info, TaskListener listener)
    {
        TaskInfo task = findTask(info.getId());
        if (task != null && task.getDownloadStatus() != 3) {
            Log.d("DownloadManager", "task already exist");
            return;
        }
        DownloadTask fileDownloadTask = new DownloadTask();
        fileDownloadTask.setId(info.getId());
        fileDownloadTask.setPath(info.getPath());
        fileDownloadTask.setFileName(info.getFileName());
        fileDownloadTask.setUrl(info.getUrl());
        // The task starts at status 0, while the entity built below keeps the caller's status,
        // sizes and the current time.
        fileDownloadTask.setDownloadStatus(0);
        attachListener(fileDownloadTask);
        if (listener != null) {
            addListener(fileDownloadTask, listener);
        }
        // Every file task shares the manager's OkHttpClient.
        fileDownloadTask.setClient(httpClient);
        tasks.add(0, fileDownloadTask);

        DownloadEntity entity = new DownloadEntity(info.getId(),
                info.getTotalSize(),
                info.getCompletedSize(),
                info.getFileName(),
                info.getUrl(),
                info.getPath(),
                System.currentTimeMillis(),
                info.getDownloadStatus());
        // Entity additions synchronize on the manager, as findEntity does.
        synchronized (this) {
            entities.add(entity);
        }
        DatabaseHelper.Companion.getDownload()
                .insertOrUpdate(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        DownloadExecutor.getInstance().execute(fileDownloadTask);
    }

    /**
     * Mirrors enqueueFileTask for M3u8DownloadTask; these tasks get no HTTP client here.
     */
    public final void enqueueHlsTask(TaskInfo task, TaskListener listener)
    {
        TaskInfo tk = findTask(task.getId());
        if (tk != null && tk.getDownloadStatus() != 3) {
            Log.d("DownloadManager", "task already exist");
            return;
        }
        M3u8DownloadTask m3u8Task = new M3u8DownloadTask();
        m3u8Task.setId(task.getId());
        m3u8Task.setPath(task.getPath());
        m3u8Task.setFileName(task.getFileName());
        m3u8Task.setUrl(task.getUrl());
        m3u8Task.setDownloadStatus(0);
        attachListener(m3u8Task);
        if (listener != null) {
            addListener(m3u8Task, listener);
        }
        tasks.add(0, m3u8Task);

        DownloadEntity entity = new DownloadEntity(task.getId(),
                task.getTotalSize(),
                task.getCompletedSize(),
                task.getFileName(),
                task.getUrl(),
                task.getPath(),
                System.currentTimeMillis(),
                task.getDownloadStatus());
        synchronized (this) {
            entities.add(entity);
        }
        DatabaseHelper.Companion.getDownload()
                .insertOrUpdate(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        DownloadExecutor.getInstance().execute(m3u8Task);
    }

    /**
     * Status 5 selects this list, and getUnfinishedTasks takes every other status, so each task
     * falls in exactly one of the two; both return new lists.
     */
    public List<TaskInfo> getCompletedTasks()
    {
        final List<TaskInfo> infoList = new ArrayList<>();
        for (TaskInfo taskInfo : tasks) {
            if (taskInfo.getDownloadStatus() == 5) {
                infoList.add(taskInfo);
            }
        }
        return infoList;
    }

    /**
     * Get all tasks that are not completed, whatever their state.
     */
    public List<TaskInfo> getUnfinishedTasks()
    {
        final List<TaskInfo> infoList = new ArrayList<>();
        for (TaskInfo taskInfo : tasks) {
            if (taskInfo.getDownloadStatus() != 5) {
                infoList.add(taskInfo);
            }
        }
        return infoList;
    }

    /**
     * Builds a file Uri from the path. On the extension branch, 'a/b.PNG' yields 'PNG', which is
     * lowered to 'png' and mapped to a type such as image/png; an unknown extension gives null.
     */
    public final String getMimeType(String url)
    {
        final String mimeType;
        Uri uri = Uri.fromFile(new File(url));

        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            final ContentResolver cr = ApplicationHolder.getApplication().getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileExtension.toLowerCase(Locale.ROOT));
        }
        return mimeType;
    }

    /**
     * Get task by id
     */
    public TaskInfo findTask(String id)
    {
        for (TaskInfo task : tasks) {
            if (TextUtils.equals(task.getId(), id)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Synchronized on the manager, like the entity edits in removeFromLists and the enqueue
     * methods.
     */
    public synchronized DownloadEntity findEntity(String id)
    {
        for (DownloadEntity entity : entities) {
            if (TextUtils.equals(entity.getId(), id)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the manager's own task
     * order.
     */
    public List<TaskInfo> getTasks()
    {
        return tasks;
    }

    /**
     * Loads only while tasks is empty, so a call after tasks exist does nothing. The query runs on
     * the io scheduler, and restoreTasks runs on the Android main thread.
     */
    public void loadFromDb()
    {
        if (!this.tasks.isEmpty()) {
            return;
        }
        DatabaseHelper.Companion.getDownload()
                .getSelectAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((list) -> restoreTasks(list));
    }

    /**
     * Only names ending in lower-case '.apk' qualify: 'app.apk' is installed, 'APP.APK' is not.
     * Nothing happens when no activity is tracked.
     */
    public final void installApk(TaskInfo taskInfo)
    {
        if (TextUtils.isEmpty(taskInfo.getFileName())) {
            return;
        }
        if (!taskInfo.getFileName().endsWith(".apk")) {
            return;
        }
        final Activity activity = ActivityTracker.getInstance().getLastActivity(true);
        if (activity != null) {
            ApkInstaller.install(activity, taskInfo.getPath() + taskInfo.getFileName());
        }
    }

    /**
     * Keeps one list per task id and skips a listener already in it, so adding the same listener
     * twice still gives one call per event.
     */
    public void addListener(TaskInfo taskInfo, TaskListener listener)
    {
        synchronized (lock) {
            if (listeners.get(taskInfo.getId()) == null) {
                List<TaskListener> list = new ArrayList<>();
                list.add(listener);
                listeners.put(taskInfo.getId(), list);
            } else {
                if (!listeners.get(taskInfo.getId()).contains(listener)) {
                    listeners.get(taskInfo.getId()).add(listener);
                }
            }
        }
    }

    /**
     * Shared by every file download task created or restored here.
     */
    public final OkHttpClient httpClient = new OkHttpClient.Builder()
            .build();
    /**
     * Newly enqueued tasks go to the front, restored ones are appended.
     */
    public final List<TaskInfo> tasks = new ArrayList<>();
    /**
     * Stored records of the tasks, kept in sync with the database.
     */
    public final List<DownloadEntity> entities = new ArrayList<>();
    /**
     * Read without locking in getInstance; volatile publishes the built manager.
     */
    public volatile static DownloadManager instance;
    /**
     * Listener lists per task id, read and changed only while holding lock.
     */
    public final Map<String, List<TaskListener>> listeners = new HashMap<>();
    /**
     * Guards listeners, separate from the manager's own monitor used for entities.
     */
    public final Object lock = new Object();
}
