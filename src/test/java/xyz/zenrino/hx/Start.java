/*
 * Every step goes through Device, as a user and device would act, and the rendered window is drawn
 * into a bitmap and saved as a PNG.
 */
package xyz.zenrino.hx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import xyz.zenrino.module_main.R;
import xyz.zenrino.module_main.ui.activity.MainActivity;
import xyz.zenrino.module_main.vm.MainViewModel;

/**
 * Starts the app under Robolectric, as the README says: mvn -q test -Dtest=Start -Dtone=440.
 * The user agrees and allows the microphone, which hears a sine of the given Hz; then it prints
 * what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // With no property given the tone is 440 Hz. A value that is not a number fails here with
        // NumberFormatException.
        double tone = Double.parseDouble(System.getProperty("tone", "440"));
        Device.microphone(tone);
        // The service is registered before launch, so the bind made after agreeing reaches a real
        // service.
        Device.tunerService();
        MainActivity activity = Device.launch();
        Device.agree(activity, true);
        MainViewModel vm = Device.vm(activity);
        // This waits for the first nonzero reading, then sleeps and idles so later readings settle
        // the screen.
        Device.idleUntil(() -> vm.current.get() > 0);
        Thread.sleep(500);
        Device.idle();

        NumberPicker picker = activity.findViewById(R.id.picker);
        int index = MainViewModel.currentFreqIndex.get();
        System.out.println("notice shown: " + (activity.findViewById(R.id.notice).getVisibility() == View.VISIBLE));
        System.out.println("buttons: " + Device.button(activity, "听音").getText().toString().replace('\n', ' ')
                + " | " + Device.button(activity, "定音").getText().toString().replace('\n', ' ')
                + " | " + Device.button(activity, "自动").getText());
        // getDisplayedValues starts at the picker's minimum, hence the offset.
        System.out.println("picker: " + picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()]);
        // Names repeat every 12 notes, so index % 12 picks the name while TunesFreq[index] gives
        // the exact frequency.
        System.out.printf("meter: %.2f Hz, centre %s (%.2f Hz)%n", vm.current.get(),
                MainViewModel.TunesName[index % 12], MainViewModel.TunesFreq[index]);

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels, and the window's laid-out size sets
        // the image size.
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
