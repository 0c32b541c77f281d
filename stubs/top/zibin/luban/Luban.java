// Stands in for top.zibin:Luban, which no registry serves: on a worker thread each image larger
// than ignoreBy KB that passes the filter is scaled down by a power of two (longest side at most
// 1280 px) and saved as a JPEG in the target dir; the others are passed on as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private final List<String> paths = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int ignoreKb = 100;
    private String targetDir;
    private CompressionPredicate predicate = path -> true;
    private OnCompressListener listener;

    private Luban(Context context) {
        targetDir = context.getCacheDir().getPath();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int size) {
        ignoreKb = size;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate p) {
        predicate = p;
        return this;
    }

    public Luban setCompressListener(OnCompressListener l) {
        listener = l;
        return this;
    }

    public void launch() {
        for (String path : paths) {
            listener.onStart();
            // Each path gets its own thread, so onSuccess and onError calls can arrive in any
            // order rather than the order given to load; Luban itself runs its compress tasks one
            // after another on a serial executor.
            new Thread(() -> {
                try {
                    File file = compress(path);
                    handler.post(() -> listener.onSuccess(file));
                } catch (Exception e) {
                    handler.post(() -> listener.onError(e));
                }
            }).start();
        }
    }

    private File compress(String path) throws Exception {
        File src = new File(path);
        if (!predicate.apply(path) || src.length() <= ignoreKb * 1024L) return src;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1280) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) throw new IllegalArgumentException("not an image: " + path);
        File out = new File(targetDir, System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        return out;
    }
}
