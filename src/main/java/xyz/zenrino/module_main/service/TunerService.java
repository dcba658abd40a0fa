/*
 * Hosts the tuner SDK for the life of the service. onCreate injects the filter, initializes
 * TunerApi with this context, registers mCb and subscribes to the RxBus start and stop codes. Each
 * SDK reading goes through mFilter, and only non-null results reach RxBus subscribers. Clients
 * control listening either through MyBinder or by posting RX_START_LISTEN and RX_STOP_LISTEN. Both
 * routes reach the same start and stop methods, which show a toast and then call the SDK.
 */
package xyz.zenrino.module_main.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import javax.inject.Inject;

import xyz.zenrino.lib_common.rxbus.RxBus;
import xyz.zenrino.lib_common.rxbus.RxConstants;
import xyz.zenrino.lib_common.service.BaseService;
import xyz.zenrino.module_main.bean.SoundTuneBean;
import xyz.zenrino.module_main.service.filter.BaseSoundWaveFilter;
import xyz.zenrino.module_main.service.filter.DaggerFilterComponent;
import xyz.zenrino.module_main.service.filter.FilterModule;
import xyz.zenrino.tunersdk.TunerApi;

/**
 * Bound service that runs the tuner SDK and posts filtered readings on RxBus as RX_GET_SOUND.
 */
public class TunerService extends BaseService{
    private static final String TAG = "TunerService";
    /**
     * One binder instance is shared by every client that binds, so all of them control the same
     * SDK session.
     */
    private MyBinder mBinder = new MyBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Inject
    BaseSoundWaveFilter mFilter;
    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs before addCallback because mCb dereferences mFilter on every reading, so
        // the filter must already be set when readings start arriving.
        DaggerFilterComponent.builder()
                .filterModule(new FilterModule())
                .build().inject(this);
        TunerApi.getInstance().init(this)
                .addCallback(mCb);

        // RX_START_LISTEN starts and RX_STOP_LISTEN stops the SDK, like the binder methods. The
        // string payload is ignored.
        addDisposable(RxBus.getDefault().toObservableWithCode(RxConstants.RX_START_LISTEN, String.class)
                .subscribe(payload -> {
                    start();
                }, throwable -> {
                    throwable.printStackTrace();
                }));

        addDisposable(RxBus.getDefault().toObservableWithCode(RxConstants.RX_STOP_LISTEN, String.class)
                .subscribe(payload -> {
                    stop();
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate in reverse. The callback is detached first and the SDK deinitialized
        // next, both before the base class teardown.
        TunerApi.getInstance().removeCallback(mCb).deinit();

        super.onDestroy();
    }

    /**
     * The SDK calls this for each reading. A null from the filter posts nothing: with StepFilter
     * that covers the first two readings and any window whose three readings differ.
     */
    private TunerApi.ICallback mCb = (Hz, Pitch, Note, PianoNote, Frequency, Cents) -> {
        SoundTuneBean bean = mFilter.filter(Hz, Pitch, Note, PianoNote, Frequency, Cents);
        if (bean != null) {
            RxBus.getDefault().postWithCode(RxConstants.RX_GET_SOUND, bean);
        }
    };


    private void start() {
        Toast.makeText(TunerService.this, "开始调音", Toast.LENGTH_SHORT).show();
        TunerApi.getInstance().start();
    }

    private void stop() {
        Toast.makeText(TunerService.this, "结束调音", Toast.LENGTH_SHORT).show();
        TunerApi.getInstance().stop();
    }


    /**
     * Lets bound clients drive listening directly. MainActivity calls startListen as soon as it
     * connects.
     */
    public class MyBinder extends Binder {

        public void startListen() {
            TunerService.this.start();
        }

        public void stopListen() {
            TunerService.this.stop();
        }

    }
}
