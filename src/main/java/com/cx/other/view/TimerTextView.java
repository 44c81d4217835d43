/*
 * Counts a day, hour, minute and second value down by one second per tick and writes hours,
 * minutes and seconds into the text. setTimes loads the counters, beginRun sets the shared run
 * flag and starts the loop, and each run call decrements, redraws and re-posts itself until the
 * count ends or stopRun clears the flag.
 */
package com.cx.other.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TimerTextView extends AppCompatTextView implements Runnable{
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;
    private boolean run= false;
    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Expects at least four entries in day, hour, minute, second order; a shorter array throws
     * ArrayIndexOutOfBoundsException, and values are not range-checked.
     */
    public void setTimes(long[] times) {
        mDay = times[0];
        mHour = times[1];
        mMin = times[2];
        mSecond = times[3];
    }
    /**
     * 倒计时计算
     */
    private void ComputeTime() {
        // Borrows down the chain: 0 d 0 h 1 m 0 s becomes 0 h 0 m 59 s, and a day is spent only
        // when the hour wraps below zero to 23.
        mSecond--;
        if(mSecond < 0){
            mMin--;
            mSecond = 59;
            if(mMin < 0){
                mMin = 59;
                mHour = mHour - 1;
                if(mHour < 0){
                    mHour = 23;
                    mDay--;
                }
            }
        }
    }

    public boolean isRun() {
        return run;
    }

    /**
     * Calls run directly, so the first decrement shows at once rather than after a second.
     */
    public void beginRun(){
        run = true;
        run();
    }

    public void stopRun(){
        run = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // Re-posts itself every 1000 ms while run is true, and stops once the countdown reaches
        // zero; stopRun removes the pending tick.
        if(run){
            ComputeTime();
            setText(mHour+"小时"+mMin+"分钟"+mSecond+"秒");
            // Days are not shown but still gate the stop: 1 d 0 h 0 m 1 s ticks to 1 d 0 h 0 m 0 s
            // and keeps running.
            if(mDay <= 0 && mHour == 0 && mMin == 0 && mSecond == 0){
                run = false;
            }else {
                postDelayed(this,1000);
            }
        }else {
            removeCallbacks(this);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
