/*
 * Runnable that injects a synthetic tap or long press at a fixed point through
 * Instrumentation.sendPointerSync; run picks the gesture from longPress. sendPointerSync waits for
 * each event to be handled and throws on the main thread, so the task must run on a background
 * thread.
 */
package app.web.touch;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * 发送 touch/longPress 事件
 */

public class TouchTask implements Runnable {

    /**
     * The coordinates are read only when run executes, so they can be changed before then.
     */
    public float posX;

    public float posY;

    public boolean longPress;

    public TouchTask(final float x, final float y, final boolean longClick) {
        posX = x;
        posY = y;
        longPress = longClick;
    }

    public final void sendTap() {
        final Instrumentation inst = new Instrumentation();
        // Exceptions from sendPointerSync propagate to the caller here, unlike in sendLongPress.
        inst.sendPointerSync(MotionEvent
            .obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, posX, posY, 0));
        inst.sendPointerSync(MotionEvent
            .obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, posX, posY, 0));
    }

    public final void sendLongPress() {
        final Instrumentation inst = new Instrumentation();
        try {
            final long downTime = SystemClock.uptimeMillis();
            final long eventTime = SystemClock.uptimeMillis();
            final MotionEvent downEvent = MotionEvent
                .obtain(downTime, eventTime,
                    MotionEvent.ACTION_DOWN, posX, posY, 0);
            downEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            // The move nudges the pointer one pixel down, and the up event is sent at that moved
            // point.
            final MotionEvent moveEvent = MotionEvent
                .obtain(downTime, eventTime,
                    MotionEvent.ACTION_MOVE, posX, posY + 1, 0);
            moveEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            final MotionEvent upEvent = MotionEvent
                .obtain(downTime, eventTime,
                    MotionEvent.ACTION_UP, posX, posY + 1, 0);
            upEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            inst.sendPointerSync(downEvent);
            inst.sendPointerSync(moveEvent);
            try {
                // The hold comes from this real delay between dispatches, since all three events
                // carry times taken before it. An interrupt ends the wait early, but the up event
                // is still sent.
                Thread.sleep(650);
            } catch (InterruptedException | SecurityException ignored) {
                ignored.printStackTrace();
            }
            inst.sendPointerSync(upEvent);
        } catch (NullPointerException | SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (longPress) {
            sendLongPress();
        } else {
            sendTap();
        }
    }

}
