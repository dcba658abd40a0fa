/*
 * Entry screen that shows its layout, starts MainActivity directly with an explicit Intent, and
 * then finishes itself. Because of finish(), pressing back in MainActivity does not return to this
 * screen.
 */
package xyz.zenrino.hx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import xyz.zenrino.module_main.ui.activity.MainActivity;

public class LaunchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
