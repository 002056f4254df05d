// Stand-in for the game's engine screen, which is not part of this project: it shows the app name.
package com.Elritor.school.bus.org;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LoadSoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.app_name);
        setContentView(text);
    }
}
