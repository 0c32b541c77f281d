package app.errorpic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Temporarily disables clicked views and re-enables them once the debounce time has passed.
 */
public class ClickDebouncer {

 public volatile static ClickDebouncer instance;
 /**
  * Timed interval to poll views for re-enabling.
  */
 private static final Long POLLING_INTERVAL_MS = 100L;
 // Holds Views to re-enable and their timestamps. This is polled until empty.
 public static final Map<View, Long> viewTimestamps = new HashMap<>();
 public Disposable disposable;
 public static final Long debounceMillis = 1000L;

 public static ClickDebouncer getInstance() {
  if (instance == null) {
   synchronized (ClickDebouncer.class) {
    if (instance == null) {
     instance = new ClickDebouncer();
    }
   }
  }
  return instance;
 }


 /**
  * Re-enables views disabled at least debounceMillis ago. Polling stops once no views remain.
  */
 private void resetExpiredViews(Long aLong) {
  Iterator<Map.Entry<View, Long>> it = viewTimestamps.entrySet().iterator();
  while (it.hasNext()) {
   Map.Entry<View, Long> entry = it.next();
   if (System.currentTimeMillis() - entry.getValue() >= debounceMillis) {
    // Expired. Restore and unregister.
    entry.getKey().setEnabled(true);
    it.remove();
    // Disposing as the map empties lets the next disableTemporarily start a new subscription.
    if (viewTimestamps.isEmpty() && disposable != null && !disposable.isDisposed()) {
     disposable.dispose();
     disposable = null;
    }
   }
  }
 }
 /**
  * 用于防止View被频繁点击
  * 点击后此按钮会在1s之内不可用
  *
  * @param v 防止被频繁点击的View
  */
 public static void debounceClick(View v) {
     getInstance().disableTemporarily(v);
 }


 /**
  * Clicking again resets the view's timestamp. Views stay strongly referenced in the static map
  * until they expire.
  */
 public void disableTemporarily(View view) {
  view.setEnabled(false);
  viewTimestamps.put(view, System.currentTimeMillis());
  // A subscription is created only when none is active, so all debounced views share one poll.
  if (disposable == null || disposable.isDisposed()) {
   disposable = Observable.interval(POLLING_INTERVAL_MS, TimeUnit.MILLISECONDS)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .doOnNext(
                   l -> resetExpiredViews(l)
           ).subscribe();
  }
 }

 /**
  * Returns the decor view of the activity, or null if there is no activity.
  */
 public static ViewGroup getDecorView2(Activity activity) {
  if (activity == null) {
   return null;
  }
  return (ViewGroup) activity.getWindow().getDecorView();
 }

 /**
  * Search the view and its children for a view with this class name
  * Depth-first search
  */
 public static View findViewByClassName(View rootView, String viewClassName) {
  // Only an exact canonical name matches, so subclasses never match. Anonymous or local classes
  // have no canonical name and never match either.
  if (viewClassName.equals(rootView.getClass().getCanonicalName())) {
   return rootView;
  } else if (rootView instanceof ViewGroup) {
   ViewGroup vg = (ViewGroup) rootView;
   for (int i = 0; i < vg.getChildCount(); i++) {
    View cv = findViewByClassName(vg.getChildAt(i), viewClassName);
    if (cv != null) {
     return cv;
    }
   }
  }
  return null;
 }

 /**
  * Walk up the parents for one with this class name.
  * Returns the first parent that is not a View if none matches before it.
  */
 public static ViewParent findParentByClassName(View view, String viewClassName) {
  // A view with no parent gives null.
  ViewParent viewParent = view.getParent();
  if (viewParent == null) {
   return null;
  }
  if (viewClassName.equals(viewParent.getClass().getCanonicalName())) {
   return viewParent;
  } else if (viewParent instanceof View) {
   return findParentByClassName((View) viewParent, viewClassName);
  } else {
   return viewParent;
  }
 }
}
