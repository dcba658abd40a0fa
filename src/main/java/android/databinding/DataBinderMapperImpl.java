/*
 * Data binding calls getDataBinder with the inflated root and a layout id, and only activity_main
 * is recognised. Its root must carry the tag the layout compiler writes, so binding the wrong
 * views fails loudly.
 */
package android.databinding;

import android.view.View;

import xyz.zenrino.module_main.BR;
import xyz.zenrino.module_main.R;
import xyz.zenrino.module_main.databinding.ActivityMainBindingImpl;

/**
 * What the data binding compiler generates, written by hand: maps the app's one bound layout,
 * activity_main, to its binding class. DataBindingUtil creates it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_ACTIVITY_MAIN = "layout/activity_main_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            Object tag = view.getTag();
            if (TAG_ACTIVITY_MAIN.equals(tag)) {
                return new ActivityMainBindingImpl(component, view);
            }
            // A known layout with a wrong or missing tag is an error rather than null. Null is
            // left for layouts this mapper does not handle.
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This is the reverse of the tag check, and 0 means the tag names no layout here.
        return TAG_ACTIVITY_MAIN.equals(tag) ? R.layout.activity_main : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        if (id == BR._all) {
            return "_all";
        }
        // Only the two BR ids the app declares have names, and any other id gives null.
        return id == BR.vm ? "vm" : null;
    }
}
