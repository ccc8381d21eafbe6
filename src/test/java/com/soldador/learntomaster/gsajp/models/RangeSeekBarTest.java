/*
 * Checks RangeSeekBar's touch handling under Robolectric: a bar from 1 to 10, with its maximum set
 * to 6, is measured and laid out at 400 by 40 pixels so that touch x positions map onto values.
 * The test drags across it and reads what its listener heard. A dragged thumb is expected to stop
 * at the other thumb, and the listener is expected to hear the range only on release unless
 * notifying while dragging is turned on.
 */
package com.soldador.learntomaster.gsajp.models;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    @Test
    public void aThumbStopsAtTheOtherAndTheListenerHearsTheRangeWhenLetGo() {
        // Slot 0 counts listener calls, slot 1 keeps the last minimum heard and slot 2 the last
        // maximum.
        final int[] heard = new int[3];
        RangeSeekBar<Integer> bar = new RangeSeekBar<>(1, 10, RuntimeEnvironment.getApplication());
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> b, Integer min, Integer max) {
                heard[0]++;
                heard[1] = min;
                heard[2] = max;
            }
        });
        bar.setSelectedMaxValue(6);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(bar);
        // Measuring and laying out give the bar the 400-pixel width that the touch x positions are
        // read against.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 40);

        // A press near the left end and a drag to x 395 near the right end are expected to leave
        // both values at 6, the maximum set above.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 20, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 395, 20, 0));
        // Without notifying while dragging, a move alone reaches no listener.
        assertEquals(0, heard[0]);
        bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 395, 20, 0));
        assertEquals(1, heard[0]);
        assertEquals(6, heard[1]);
        assertEquals(6, heard[2]);

        // Both thumbs now sit at 6. The press at x 395 is then expected to carry the maximum to
        // 10, and the listener hears it on the move, before any lift.
        bar.setNotifyWhileDragging(true);
        bar.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 395, 20, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 395, 20, 0));
        assertEquals(10, heard[2]);
    }
}
