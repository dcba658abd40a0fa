/*
 * Holds typed references to the views of the activity_main layout and the bound MainViewModel, and
 * gives static entry points that either inflate that layout or wrap an already inflated view.
 * Every inflate and bind overload ends in the ViewDataBinding base class with
 * R.layout.activity_main. The overloads without a component argument pass DataBindingUtil's
 * default component. The concrete subclass sets the view model through setVm and keeps the views
 * in step with it.
 */
package xyz.zenrino.module_main.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import xyz.zenrino.module_main.R;
import xyz.zenrino.module_main.vm.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final TextView agree;
    @NonNull
    public final TextView disagree;

    /**
     * The subclass's setVm assigns this field. It stays null until a view model is set, so getVm
     * can return null.
     */
    @Bindable
    protected MainViewModel mVm;

    @NonNull
    public final FrameLayout notice;

    @NonNull
    public final NumberPicker picker;

    @NonNull
    public final TextView privatetext;

    @NonNull
    public final TextView privatetext2;

    /**
     * _localFieldCount is the number of observable listener slots the base class tracks for this
     * binding. The view arguments arrive already found in the inflated hierarchy and are stored
     * unchanged.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView agree, TextView disagree, FrameLayout notice, NumberPicker picker, TextView privatetext
        , TextView privatetext2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agree = agree;
        this.disagree = disagree;
        this.notice = notice;
        this.picker = picker;
        this.privatetext = privatetext;
        this.privatetext2 = privatetext2;
    }

    /**
     * Storing the view model and scheduling a rebind is left to the subclass.
     */
    public abstract void setVm(@Nullable MainViewModel vm);

    @Nullable
    public MainViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component, which may be null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout and returns the binding attached to its root.
        // When attachToRoot is true, the new view is added to root.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false means the returned root is detached and gets no layout
        // params from a parent.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for this layout id on the given view, hence the cast
        // to this type.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
