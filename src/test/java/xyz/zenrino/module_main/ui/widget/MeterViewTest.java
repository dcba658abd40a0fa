/*
 * Checks that the meter's bounds, read through Device.mark as markMin, markCenter and markMax,
 * follow the entry chosen with setCurrentFreqIndex, and that a measure, layout and draw pass at
 * 400 by 400 then moves them.
 */
package xyz.zenrino.module_main.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.zenrino.hx.Device;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeterViewTest {

    @Test
    public void marksAtTheEndsOfTheTable() throws Exception {
        MeterView meter = new MeterView(RuntimeEnvironment.getApplication(), null);
        meter.setCurrentFreqIndex(0);
        assertEquals(15.4f, Device.mark(meter, "markMin"), 0);
        assertEquals(16.352f, Device.mark(meter, "markCenter"), 0);
        assertEquals(17.324f, Device.mark(meter, "markMax"), 0);

        // At the last table entry markMax is 16800 before any layout has run.
        meter.setCurrentFreqIndex(meter.TunesFreq.length - 1);
        assertEquals(16800f, Device.mark(meter, "markMax"), 0);
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        meter.measure(size, size);
        meter.layout(0, 0, 400, 400);
        // After drawing, markMax reads 15854 and markMin 15754, a span of 100, so the draw pass
        // recomputes the bounds instead of keeping the ones set from the index.
        meter.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertEquals(15854f, Device.mark(meter, "markMax"), 0);
        assertEquals(15754f, Device.mark(meter, "markMin"), 0);
    }
}
