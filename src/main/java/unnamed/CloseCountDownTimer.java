/*
 * A main-thread countdown driven by one self-rescheduling message on a main-looper Handler. start
 * or reset fixes the stop time and sends the first message, each handled message ticks and
 * schedules the next, and the message that finds no time left calls onFinish. All state changes
 * hold the object's monitor. cancel both sets a flag and removes queued messages, so a message
 * already being handled still stops at the flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down to an automatic close on the main thread, like android.os.CountDownTimer, and can be
 * reset to count again. onTick gets the time left and the percentage of the time already passed;
 * the first tick comes right at start().
 */
public abstract class CloseCountDownTimer {

    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countDownInterval;
    /**
     * The stop time is absolute on the elapsedRealtime clock, which keeps counting through sleep
     * and ignores wall-clock changes.
     */
    private long stopTimeInFuture;
    /**
     * Every message checks this flag; start and reset clear it again.
     */
    private boolean cancelled = false;

    public CloseCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished, int percentage);

    public abstract void onFinish();

    public synchronized final CloseCountDownTimer start() {
        return startFrom(millisInFuture);
    }

    /**
     * Starts the count again as if millisPassed of the full time had already passed; reset(0)
     * counts the full time again.
     */
    public synchronized final CloseCountDownTimer reset(long millisPassed) {
        handler.removeMessages(MSG);
        // Example: a 60 000 ms timer reset with 15 000 stops 45 000 ms from now, and its first
        // tick reports 25%. A millisPassed at or above the full time calls onFinish at once.
        return startFrom(millisInFuture - millisPassed);
    }

    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    private CloseCountDownTimer startFrom(long millisLeft) {
        cancelled = false;
        // Zero or negative time left finishes synchronously on the calling thread, without any
        // tick.
        if (millisLeft <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
        // The message is sent with no delay, so the first tick runs on the next main-loop pass,
        // not inside the start call itself.
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    private int percentage(long millisLeft) {
        if (millisInFuture <= 0) {
            return 100;
        }
        // Multiplying before dividing keeps integer precision: 10 000 ms total with 7 500 left
        // gives 2 500 * 100 / 10 000 = 25.
        return (int) ((millisInFuture - millisLeft) * 100 / millisInFuture);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CloseCountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft, percentage(millisLeft));
                    // cancel() or reset() inside onTick has already decided the next step
                    if (cancelled || hasMessages(MSG)) {
                        return;
                    }
                    // Takes the time onTick used into account, so ticks stay on the interval.
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    if (millisLeft < countDownInterval) {
                        // For the last short stretch, only the remaining time minus what onTick
                        // took is waited, never a negative delay. The next message then finds no
                        // time left and finishes.
                        delay = Math.max(millisLeft - lastTickDuration, 0);
                    } else {
                        delay = countDownInterval - lastTickDuration;
                        // If onTick ran longer than one interval, whole intervals are skipped
                        // rather than firing late ticks: with an interval of 1 000 and onTick
                        // taking 2 300 ms, the delay goes -1 300, then -300, then 700.
                        while (delay < 0) {
                            delay += countDownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
