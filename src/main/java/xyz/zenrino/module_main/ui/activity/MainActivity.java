/*
 * Main screen. It binds the view model, sets up a note picker that writes the chosen value into
 * MainViewModel, and binds TunerService. A "permission" flag in the "hx" preferences records a
 * granted RECORD_AUDIO request. Until that flag is set, the privacy notice is shown and the
 * service is bound only after the user agrees and grants the permission. Once the flag is set,
 * later launches bind directly. On connection the activity starts listening through the binder,
 * and on destroy it unbinds if still connected.
 */
package xyz.zenrino.module_main.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.databinding.ViewDataBinding;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.shawnlin.numberpicker.NumberPicker;
import com.tbruyelle.rxpermissions2.RxPermissions;

import xyz.zenrino.lib_common.ARouterPath;
import xyz.zenrino.lib_common.ui.BaseActivity;
import xyz.zenrino.lib_common.vm.BaseViewModel;
import xyz.zenrino.module_main.BR;
import xyz.zenrino.module_main.R;
import xyz.zenrino.module_main.databinding.ActivityMainBinding;
import xyz.zenrino.module_main.service.TunerService;
import xyz.zenrino.module_main.vm.MainViewModel;

@Route(path = ARouterPath.MAIN_ATY)
public class MainActivity extends BaseActivity {
    private String TAG = "123";
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. onDestroy unbinds only while
     * it is non-null.
     */
    private TunerService.MyBinder mBinder = null;


    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected BaseViewModel getViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    protected void bind(ViewDataBinding bind, BaseViewModel vm) {
        bind.setVariable(BR.vm, vm);

        pref = getSharedPreferences("hx", MODE_PRIVATE);
        editor = pref.edit();

        Log.d(TAG, "bind: ");

        NumberPicker picker = ((ActivityMainBinding) bind).picker;
        MainViewModel model = (MainViewModel) vm;
        // Picker values run from TUNE_LV5_OFFSET to TUNE_LV5_OFFSET + TunesName.length - 1, one
        // per displayed name. The offset value shows TunesName[0].
        picker.setMinValue(MainViewModel.TUNE_LV5_OFFSET);
        picker.setMaxValue(MainViewModel.TUNE_LV5_OFFSET + MainViewModel.TunesName.length - 1);
        picker.setDisplayedValues(MainViewModel.TunesName);
        picker.setWrapSelectorWheel(false);
        // The picker is shown but starts disabled, so the user cannot turn it.
        picker.setEnabled(false);

        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The raw picker value goes into the static currentFreqIndex, which is visible
                // beyond this view model.
                MainViewModel.currentFreqIndex.set(newVal);

                model.numberPickerValue.set(newVal);
                // The name index is the value modulo 12. For example, a value of 14 selects
                // TunesName[2].
                model.tuneName.set(MainViewModel.TunesName[model.numberPickerValue.get() % 12]);
            }
        });


        ((ActivityMainBinding) bind).privatetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both privacy links open the same dialog with the same text.
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setTitle("隐私协议");
                alert.setMessage(PrivacyPolicy.text);
                alert.show();
            }
        });

        ((ActivityMainBinding) bind).privatetext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setTitle("隐私协议");
                alert.setMessage(PrivacyPolicy.text);
                alert.show();
            }
        });

        ((ActivityMainBinding) bind).disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining closes the screen without asking for the permission or binding the
                // service.
                finish();
            }
        });

        ((ActivityMainBinding) bind).agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityMainBinding) bind).notice.setVisibility(View.GONE);

                // The notice is already hidden at this point, so a denial leaves only the toast.
                // The flag stays false, and the next launch shows the notice again.
                RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
                rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> {
                            if (granted) {
                                Log.d("bindService", "RxPermissions");
                                // Persisting the grant makes later launches skip the notice and
                                // bind straight away in the branch below.
                                editor.putBoolean("permission", true);
                                editor.apply();
                                bindService(new Intent(MainActivity.this, TunerService.class), mServiceConn, BIND_AUTO_CREATE);
                            } else {
                                Toast.makeText(MainActivity.this, "需要开启录音权限", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        // The flag is false when it was never stored, which is the case on first launch.
        if (pref.getBoolean("permission", false) == false) {
            ((ActivityMainBinding) bind).notice.setVisibility(View.VISIBLE);
        } else {
            Log.d("bindService", "bindService");
            bindService(new Intent(this, TunerService.class), mServiceConn, BIND_AUTO_CREATE);
        }


        // Runs after the picker, the listeners and the binding request are set up.
        vm.init();
    }

    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // The intent targets TunerService in this app, whose onBind returns MyBinder, so this
            // cast matches.
            mBinder = (TunerService.MyBinder) iBinder;
            // Listening begins as soon as the connection is made, with no further user action.
            mBinder.startListen();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Stops the SDK before dropping the reference, so the activity no longer holds a
            // binder for a lost connection.
            mBinder.stopListen();
            mBinder = null;
        }
    };

    @Override
    protected void onDestroy() {
        // Unbinding lets the service stop listening and be destroyed once no one else binds it.
        if (mBinder != null) {
            // A null binder means the service never connected or was disconnected, and in that
            // case no unbind is attempted.
            unbindService(mServiceConn);
        }
        super.onDestroy();
    }




}
