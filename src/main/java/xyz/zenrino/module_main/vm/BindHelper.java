/*
 * Data-binding adapters that push view-model values onto views. The select adapter turns a click
 * counter into a selected or normal button look. The MeterView and NumberPicker adapters pass
 * their values straight through, and the two text adapters put a fixed label on a line above the
 * given value.
 */
package xyz.zenrino.module_main.vm;

import android.databinding.BindingAdapter;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import xyz.zenrino.module_main.R;
import xyz.zenrino.module_main.ui.widget.MeterView;

public class BindHelper {

    @BindingAdapter(value = "select")
    public static void select(TextView tv, int select) {
        // Zero is the untouched state: normal background and text color, with no animation.
        if (select == 0) {
            tv.setBackgroundResource(R.mipmap.main_normal);
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.unselectTextColor));
        } else {
            // A nonzero count toggles by parity, so a counter bumped on each click alternates
            // between selected (odd, e.g. 3) and normal (even, e.g. 4). Both of these cases replay
            // the scale animation, while zero does not.
            if (select % 2 == 1) {
                tv.setBackgroundResource(R.mipmap.main_select);
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.selectTextColor));
                //加载动画资源
                Animation animation = AnimationUtils.loadAnimation(tv.getContext(), R.anim.sacle);
                //开始动画
                tv.startAnimation(animation);
            } else {
                tv.setBackgroundResource(R.mipmap.main_normal);
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.unselectTextColor));
                Animation animation = AnimationUtils.loadAnimation(tv.getContext(), R.anim.sacle);
                //开始动画
                tv.startAnimation(animation);
            }
        }
    }

    @BindingAdapter(value = "volume")
    public static void volume(MeterView meterView, float volume) {
        meterView.setVolume(volume);
    }

    @BindingAdapter(value = "current")
    public static void current(MeterView meterView, float current) {
        meterView.setCurrent(current);
    }

    @BindingAdapter(value = "value")
    public static void value(NumberPicker numberPicker, int value) {
        numberPicker.setValue(value);
    }

    @BindingAdapter(value = "enable")
    public static void enable(NumberPicker numberPicker, boolean enable) {
        numberPicker.setEnabled(enable);
    }

    @BindingAdapter(value = "currentFreqIndex")
    public static void currentFreqIndex(MeterView meterView, int index) {
        meterView.setCurrentFreqIndex(index);
    }

    @BindingAdapter(value = "relativeOffset")
    public static void relativeOffset(MeterView meterView, int offset) {
        meterView.setRelativeOffset(offset);
    }

    @BindingAdapter(value = "textOfBtn1")
    public static void textOfBtn1(TextView textView, String value) {
        // Label and value are split by a newline, so a value "f" shows as two lines: the label,
        // then f.
        textView.setText("听音\n" + value);
    }

    @BindingAdapter(value = "textOfBtn2")
    public static void textOfBtn2(TextView textView, String value) {
        // Same layout as textOfBtn1, with a different fixed label above the value.
        textView.setText("定音\n" + value);
    }
}
