/*
 * Wires the two buttons of activity_home to their screens. iv_start opens Spalsh_StartActivity,
 * which runs the gallery pick and the editor and then finishes. iv_mycreation opens
 * MyCreationActivity. Neither listener finishes this activity, so it stays on the back stack
 * underneath them.
 */
package brirelio.hairstyle.haircolor.changer.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.creation.MyCreationActivity;

/**
 * The home screen that the splash opens: start a new photo, or look at the saved ones.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.iv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, Spalsh_StartActivity.class));
            }
        });
        findViewById(R.id.iv_mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MyCreationActivity.class));
            }
        });
    }
}
