/*
 * Application subclass that initializes ARouter once, when the app process starts.
 */
package xyz.zenrino.hx;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
    }
}
