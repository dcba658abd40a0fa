/*
 * A view model tied to the Application that collects its subscriptions, so that all of them end
 * together when the model is cleared.
 */
package xyz.zenrino.lib_common.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel {
    /**
     * Once disposed in onCleared, this disposes anything added later at once rather than keeping
     * it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Called by the activity once the model is bound; subclasses subscribe here.
     */
    public void init() {
    }

    protected void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        // Subscriptions end with the model.
        mCompositeDisposable.dispose();
        super.onCleared();
    }
}
