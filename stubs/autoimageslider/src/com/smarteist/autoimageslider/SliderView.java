/*
 * Stand-in for the smarteist Android-Image-Slider library (com.smarteist:autoimageslider), used
 * because no package registry reachable here serves it. It holds only what HomeFragment and
 * HomeSliderAdapter call.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Shows the adapter's current slide full size, one dot per slide along the bottom, and moves on
 * every scrollTimeInSec seconds while auto-cycling, back and forth (the one direction HomeFragment
 * asks for). Slides change without animation.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SliderView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable advance = this::advance;

    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private boolean cycling;
    private boolean goingBack;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        dataSetChanged();
    }

    /** Only one indicator style is drawn: plain dots. */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /** Slides change without a transition. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /** Slides always go back and forth (direction 2). */
    public void setAutoCycleDirection(int direction) {
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        cycling = true;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, scrollTimeInSec * 1000L);
    }

    private void advance() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (autoCycle && count > 1 && holder != null) {
            if (position == count - 1) {
                goingBack = true;
            } else if (position == 0) {
                goingBack = false;
            }
            position = (position + (goingBack ? count - 1 : 1)) % count;
            adapter.onBindViewHolder(holder, position);
            invalidate();
        }
        schedule();
    }

    /** Called by the adapter's notifyDataSetChanged: shows and rebinds the current slide. */
    void dataSetChanged() {
        int count = adapter.getCount();
        if (count == 0) {
            removeAllViews();
            holder = null;
            position = 0;
        } else {
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this);
                addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (position >= count) {
                position = 0;
            }
            adapter.onBindViewHolder(holder, position);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 12 * density;
        float x = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() - 12 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == position ? selectedColor : unselectedColor);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }
}
