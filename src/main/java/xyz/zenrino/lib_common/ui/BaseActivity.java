/*
 * Subclasses supply a layout id, a view model and a bind step. onCreate inflates the layout
 * through data binding and then passes the binding and the model to bind.
 */
package xyz.zenrino.lib_common.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import xyz.zenrino.lib_common.vm.BaseViewModel;

/**
 * Sets the layout of getLayout() with data binding and hands the binding and the view model to
 * bind.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayout();

    protected abstract BaseViewModel getViewModel();

    protected abstract void bind(ViewDataBinding bind, BaseViewModel vm);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, getLayout());
        // getViewModel runs only after the content view exists, so bind can wire the model into
        // the views at once.
        bind(binding, getViewModel());
    }
}
