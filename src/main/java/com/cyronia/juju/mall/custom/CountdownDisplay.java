/*
 * Counts down on the platform CountDownTimer and writes the time left into four TextViews as day,
 * hour, minute and second fields. Each tick recomputes all four fields from the milliseconds left,
 * so a missed tick leaves no stale field. On finish all four read "00", the finished flag is set
 * and finishCount goes up by one. Counting begins only when the caller invokes the inherited
 * start().
 */
package com.cyronia.juju.mall.custom;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownDisplay extends CountDownTimer {

    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    /**
     * 1000毫秒，相当于一秒 MILLIS_PER_SECOND = 1000;
     **/
    static long MILLIS_PER_SECOND = 1000;
    /**
     * 一分钟 MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
     **/
    static long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    /**
     * 一小时 MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
     **/
    static long MILLIS_PER_HOUR = (MILLIS_PER_MINUTE * 60);
    /**
     * 一天 MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
     **/
    static long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;


    public boolean finished=true;
    public int finishCount=0;
    /**
     * Set on each tick to one second less than that tick's milliseconds; getRemaining returns it
     * and onFinish leaves it unchanged.
     */
    long remaining;

    private long baseTime;

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    //millisInFuture=总时长,countDownInterval=间隔时间 都是毫秒数
    public CountdownDisplay(long millisInFuture, long countDownInterval, TextView dayView,
                            TextView hourView, TextView minuteView, TextView secondView) {
        super(millisInFuture, countDownInterval);
        this.dayView=dayView;
        this.hourView=hourView;
        this.minuteView=minuteView;
        this.secondView=secondView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: a tick at 5000 ms stores 4000.
        remaining=millisUntilFinished-MILLIS_PER_SECOND;
        long temp = millisUntilFinished;
        // 天
        int day = (int) (temp / MILLIS_PER_DAY);
        // 小时
        int hour = (int) (temp % MILLIS_PER_DAY / MILLIS_PER_HOUR);
        // 分钟
        int minute = (int) (temp % MILLIS_PER_DAY % MILLIS_PER_HOUR / MILLIS_PER_MINUTE);
        // 秒
        int second = (int) (temp % MILLIS_PER_DAY % MILLIS_PER_HOUR % MILLIS_PER_MINUTE / MILLIS_PER_SECOND);
        // 毫秒已经去掉了，这个用不到
        if(day<10){
            dayView.setText("0"+day);
        }else{
            dayView.setText(day+"");
        }
        if(hour<10){
            hourView.setText("0"+hour);
        }else{
            hourView.setText(hour+"");
        }
        if(minute<10){
            minuteView.setText("0"+minute);
        }else{
            minuteView.setText(minute+"");
        }
        if(second<10){
            secondView.setText("0"+second);
        }else{
            secondView.setText(second+"");
        }

    }

    @Override
    public void onFinish() {
        dayView.setText("00");
        hourView.setText("00");
        minuteView.setText("00");
        secondView.setText("00");
        // finishCount counts completed runs across restarts of this same instance.
        finished=true;
        finishCount++;

    }

    public long getRemaining() {
        return remaining;
    }
}
