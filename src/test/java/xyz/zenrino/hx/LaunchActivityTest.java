/*
 * Checks that the launcher entry forwards to MainActivity and finishes itself. It also checks that
 * the main layout inflates through data binding with its picker, meter, three buttons and
 * first-launch notice.
 */
package xyz.zenrino.hx;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.zenrino.module_main.R;
import xyz.zenrino.module_main.databinding.ActivityMainBindingImpl;
import xyz.zenrino.module_main.ui.activity.MainActivity;
import xyz.zenrino.module_main.ui.widget.MeterView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launcherStartsMainActivityWithItsScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent started = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The launcher activity must finish, so it is not left beneath MainActivity.
        assertTrue(launch.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        ViewGroup meterParent = (ViewGroup) main.findViewById(R.id.picker).getParent();
        assertTrue(main.findViewById(R.id.picker) instanceof NumberPicker);
        assertTrue(meterParent.getChildAt(0) instanceof MeterView);
        // At launch the selected note is index 65, and both labels show its name, "f".
        assertEquals("听音\nf", Device.button(main, "听音").getText().toString());
        assertEquals("定音\nf", Device.button(main, "定音").getText().toString());
        // The auto button's text is not compared; button throws if no view starts with the label.
        Device.button(main, "自动");
        assertEquals(View.VISIBLE, main.findViewById(R.id.notice).getVisibility());
        // The first child of content is the inflated root, and its binding must come from the
        // generated mapper.
        assertTrue(DataBindingUtil.getBinding(content.getChildAt(0)) instanceof ActivityMainBindingImpl);
    }
}
