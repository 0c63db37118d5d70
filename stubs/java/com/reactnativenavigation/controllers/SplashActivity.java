// Stand-in for react-native-navigation (com.reactnativenavigation): only the members this project calls.
package com.reactnativenavigation.controllers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The activity that would host the JavaScript screens. No JavaScript host runs here and the
 * screens' bundle is not in the project, so it shows a plain text saying so.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("This screen needs its JavaScript host, which is not available here.");
        setContentView(text);
    }
}
