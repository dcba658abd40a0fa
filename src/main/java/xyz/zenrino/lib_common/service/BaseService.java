/*
 * Base Service that gathers the Rx subscriptions subclasses register through addDisposable into
 * one CompositeDisposable. It disposes them all when the service is unbound or destroyed. onBind
 * returns null, so clients cannot bind to get an interface.
 */
package xyz.zenrino.lib_common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseService extends Service {
    private CompositeDisposable mCompositeDisposable;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        dispose();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        dispose();
        super.onDestroy();
    }

    protected void addDisposable(Disposable disposable) {
        // A disposed composite rejects new items, so a fresh one is made on first use or after
        // dispose() has cleared it.
        if (this.mCompositeDisposable == null || this.mCompositeDisposable.isDisposed()) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(disposable);
    }

    protected void dispose() {
        if (this.mCompositeDisposable != null) {
            this.mCompositeDisposable.dispose();
            this.mCompositeDisposable = null;
        }
    }
}
