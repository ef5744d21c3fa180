/*
 * Plays a frame animation on an ImageView by swapping its background drawable, one frame per
 * delayed post to the view's message queue. Each constructor stores frames and timing and starts
 * one of four self-rescheduling chains: a fixed delay or per-frame delays, and either a looping
 * flag or a wait inserted between cycles. Every frame callback first checks the shared paused
 * flag. If it is set, the callback records its mode and frame index and stops, and resume()
 * restarts that chain from the recorded frame. The listener gets cycle, end and pause events as
 * the chain runs.
 */
package com.example.kingnew.redpacket;

import android.widget.ImageView;

public class FrameAnimator {

    /**
     * Codes stored in pendingMode: cycling variable 1, cycling fixed 2, variable 3, fixed 4. The
     * value 0 means no chain is waiting for resume().
     */
    private static final int MODE_CYCLING_VARIABLE = 1;
    private static final int MODE_VARIABLE = MODE_CYCLING_VARIABLE + 2;
    private static final int MODE_CYCLING_FIXED = MODE_CYCLING_VARIABLE + 1;
    private static final int MODE_FIXED = MODE_CYCLING_VARIABLE + 3;

    private boolean paused;//是否暂停  默认否
    private int pendingMode;//执行模式
    private int pendingFrame;//执行帧号

    private ImageView imageView;//动画展示控件
    private int[] frameResources;//动画资源
    private int[] frameDurations;//每一帧展示时长（毫秒）
    private int frameDelay;//每一帧展示时长（毫秒）

    private boolean looping;//是否重复循环播放
    private int lastFrame;//最后一帧的序号
    private FrameListener listener;

    private int overrideDelay;//一轮播放结束后，下一轮首帧的等待时长（大于0时生效）

    /**
     * Set once the last frame of a cycle is shown and cleared when the next frame runs. While it
     * is set, the cycling chains wait overrideDelay before frame 0.
     */
    private boolean cycleCompleted;

    /**
     * frameResources must not be empty, since frame 0 is always displayed. The first frame appears
     * only after one frameDelay, and because it is posted rather than shown here, a listener set
     * right after construction on the main thread still gets the first onCycleStart.
     */
    public FrameAnimator(ImageView imageView, int[] frameResources, int frameDelay, boolean looping) {
        this.imageView = imageView;
        this.frameResources = frameResources;
        this.frameDelay = frameDelay;
        this.lastFrame = frameResources.length - 1;
        this.looping = looping;
        playFixedDelays(0);
    }

    /**
     * frameDurations[i] is the wait before frame i appears, so it needs an entry for every frame
     * index.
     */
    public FrameAnimator(ImageView imageView, int[] frameResources, int[] frameDurations, boolean looping) {
        this.imageView = imageView;
        this.frameResources = frameResources;
        this.frameDurations = frameDurations;
        this.lastFrame = frameResources.length - 1;
        this.looping = looping;
        playVariableDelays(0);
    }

    /**
     * Loops forever. After each cycle the wait before frame 0 is cycleInterval when that is
     * positive, and otherwise frameDelay.
     */
    public FrameAnimator(ImageView imageView, int[] frameResources, int frameDelay, int cycleInterval) {
        this.imageView = imageView;
        this.frameResources = frameResources;
        this.frameDelay = frameDelay;
        this.overrideDelay = cycleInterval;
        this.lastFrame = frameResources.length - 1;
        playCyclingFixedDelay(0);
    }

    public FrameAnimator(ImageView imageView, int[] frameResources, int[] frameDurations, int cycleInterval) {
        this.imageView = imageView;
        this.frameResources = frameResources;
        this.frameDurations = frameDurations;
        this.overrideDelay = cycleInterval;
        this.lastFrame = frameResources.length - 1;
        playCyclingVariableDelays(0);
    }

    private void playCyclingVariableDelays(final int i) {
        long delay;
        // Example: durations {100, 200, 300} with interval 1000 give waits of 100, 200 and 300 on
        // the first cycle, then 1000, 200 and 300 on every later cycle.
        if (cycleCompleted && overrideDelay > 0) {
            delay = overrideDelay;
        } else {
            delay = frameDurations[i];
        }

        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The frame is not shown. resume() reposts the same index with its full delay,
                // which at frame 0 is still the cycle interval because cycleCompleted stays set.
                // No onPaused is sent here.
                if (paused) {
                    pendingMode = MODE_CYCLING_VARIABLE;
                    pendingFrame = i;
                    return;
                }

                cycleCompleted = false;

                if (i == 0 && listener != null) {
                    listener.onCycleStart();
                }

                imageView.setBackgroundResource(frameResources[i]);

                // Cycling chains always wrap to frame 0 and never send onPlayEnd.
                if (i == lastFrame) {
                    if (listener != null) {
                        listener.onCycleEnd();
                    }
                    cycleCompleted = true;
                    playCyclingVariableDelays(0);
                } else {
                    playCyclingVariableDelays(i + 1);
                }
            }
        }, delay);
    }

    private void playCyclingFixedDelay(final int i) {
        long delay = frameDelay;
        if (cycleCompleted) {
            if (overrideDelay > 0) {
                delay = overrideDelay;
            }
        }

        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        pendingMode = MODE_CYCLING_FIXED;
                        pendingFrame = i;
                    }
                    return;
                }

                cycleCompleted = false;

                if (i == 0 && listener != null) {
                    listener.onCycleStart();
                }

                imageView.setBackgroundResource(frameResources[i]);
                if (i == lastFrame) {
                    if (listener != null) {
                        listener.onCycleEnd();
                    }
                    cycleCompleted = true;
                    playCyclingFixedDelay(0);
                } else {
                    playCyclingFixedDelay(i + 1);
                }
            }
        }, delay);
    }

    /**
     * 基于每帧指定的可变延迟时间来播放帧动画（递归机制）
     */
    private void playVariableDelays(final int i) {
        imageView.postDelayed(new Runnable() {
            public void run() {
                // onPaused fires when the next frame is due, not when pause() is called.
                if (paused) {
                    if (paused) {
                        pendingMode = MODE_VARIABLE;
                        pendingFrame = i;

                        if (listener != null) {
                            listener.onPaused();
                        }
                    }
                    return;
                }

                if (i == 0) {
                    if (listener != null) {
                        listener.onCycleStart();
                    }
                }

                imageView.setBackgroundResource(frameResources[i]);
                // Without looping the chain stops here, the last frame stays displayed and nothing
                // more is posted.
                if (i == lastFrame) {
                    if (looping) {
                        if (listener != null) {
                            listener.onCycleEnd();
                        }
                        playVariableDelays(0);
                    } else {
                        if (listener != null) {
                            listener.onPlayEnd();
                        }
                    }
                } else {
                    playVariableDelays(i + 1);
                }
            }
        }, frameDurations[i]);
    }

    private void playFixedDelays(final int i) {
        imageView.postDelayed(new Runnable() {
            public void run() {
                if (paused) {
                    if (paused) {
                        pendingMode = MODE_FIXED;
                        pendingFrame = i;

                        if (listener != null) {
                            listener.onPaused();
                        }
                    }
                    return;
                }

                if (i == 0) {
                    if (listener != null) {
                        listener.onCycleStart();
                    }
                }

                imageView.setBackgroundResource(frameResources[i]);

                if (i == lastFrame) {
                    if (looping) {
                        if (listener != null) {
                            listener.onCycleEnd();
                        }
                        playFixedDelays(0);
                    } else {
                        if (listener != null) {
                            listener.onPlayEnd();
                        }
                    }
                } else {
                    playFixedDelays(i + 1);
                }
            }
        }, frameDelay);
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Only raises the flag. The frame callback that is already posted notices it when it fires, so
     * the animation stops up to one delay later.
     */
    public void pause() {
        setPaused();
    }

    public void setPaused() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * If resume() comes before the posted callback has fired, pendingMode is still 0, so no case
     * matches and the original callback simply continues. Resetting pendingMode afterwards stops a
     * later quick pause and resume from starting a second chain.
     */
    public void resume() {
        if (paused) {
            paused = false;

            // 从暂停恢复时，重启之前被暂停的播放
            switch (pendingMode) {
                case MODE_CYCLING_VARIABLE:
                    playCyclingVariableDelays(pendingFrame);
                    break;
                case MODE_CYCLING_FIXED:
                    playCyclingFixedDelay(pendingFrame);
                    break;
                case MODE_VARIABLE:
                    playVariableDelays(pendingFrame);
                    break;
                case MODE_FIXED:
                    playFixedDelays(pendingFrame);
                    break;
            }
            pendingMode = 0;
        }
    }

    public interface FrameListener {

        /**
         * 开启播放
         */
        public void onCycleStart();

        /**
         * 单次播放完毕
         */
        public void onCycleEnd();


        /**
         * 全部播放完成
         */
        public void onPlayEnd();

        /**
         * 暂停播放
         */
        public void onPaused();

    }

}
