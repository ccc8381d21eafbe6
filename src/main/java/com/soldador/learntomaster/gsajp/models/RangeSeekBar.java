package com.soldador.learntomaster.gsajp.models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that choose a range of whole values between an absolute minimum and
 * maximum. The listener hears the chosen range when a thumb is let go, or while it is dragged.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final T absoluteMinValue;
    private final T absoluteMaxValue;
    private T selectedMinValue;
    private T selectedMaxValue;
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /** The thumb being dragged: true for the minimum's, false for the maximum's, null for none. */
    private Boolean isDraggingMin = null;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.selectedMinValue = absoluteMinValue;
        this.selectedMaxValue = absoluteMaxValue;
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setSelectedMinValue(T value) {
        selectedMinValue = value;
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMaxValue = value;
        invalidate();
    }

    /** Where a value lies on the bar, from 0 (absolute minimum) to 1 (absolute maximum). */
    private float fraction(T value) {
        double range = absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue();
        return range == 0 ? 0f : (float) ((value.doubleValue() - absoluteMinValue.doubleValue()) / range);
    }

    private float xOf(T value) {
        return thumbRadius + fraction(value) * (getWidth() - 2 * thumbRadius);
    }

    /** The whole value at x on the bar, in the type of the absolute values. */
    @SuppressWarnings("unchecked")
    private T valueAt(float x) {
        float f = Math.max(0f, Math.min(1f, (x - thumbRadius) / (getWidth() - 2 * thumbRadius)));
        long value = Math.round(absoluteMinValue.doubleValue() + f * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue()));
        Number number = absoluteMinValue instanceof Integer ? (Number) Integer.valueOf((int) value) : (Number) Long.valueOf(value);
        return (T) number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.GRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(0xFFFF9900);
        canvas.drawLine(xOf(selectedMinValue), y, xOf(selectedMaxValue), y, paint);
        canvas.drawCircle(xOf(selectedMinValue), y, thumbRadius, paint);
        canvas.drawCircle(xOf(selectedMaxValue), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb; where they lie on each other, the one on the side touched.
                float toMin = Math.abs(x - xOf(selectedMinValue)), toMax = Math.abs(x - xOf(selectedMaxValue));
                isDraggingMin = toMin < toMax || (toMin == toMax && x < xOf(selectedMinValue));
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                isDraggingMin = null;
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue);
                }
                return true;
        }
        return false;
    }

    /** Moves the dragged thumb to x, never past the other thumb. */
    private void moveThumb(float x) {
        if (isDraggingMin == null) {
            return;
        }
        T value = valueAt(x);
        if (isDraggingMin) {
            selectedMinValue = value.doubleValue() > selectedMaxValue.doubleValue() ? selectedMaxValue : value;
        } else {
            selectedMaxValue = value.doubleValue() < selectedMinValue.doubleValue() ? selectedMinValue : value;
        }
        invalidate();
        if (notifyWhileDragging && listener != null) {
            listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue);
        }
    }
}
