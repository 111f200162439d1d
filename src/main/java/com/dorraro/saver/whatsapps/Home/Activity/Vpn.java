/*
 * Notice screen whose heading and body depend on which intent extra is present, "Vpn" or
 * "Abnormal". The back press, the OK button and destruction other than a configuration change all
 * call finishAffinity, which also finishes this app's activities below it in the task, so leaving
 * this screen ends the app's task.
 */
package com.dorraro.saver.whatsapps.Home.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorraro.saver.whatsapps.R;

import app.utils.LocaleHelper;

public class Vpn extends AppCompatActivity {

    TextView headingText, bodyText;
    Button okButton;

    @Override
    public void onBackPressed() {
        // finishAffinity runs first so the whole task closes, not only this screen.
        finishAffinity();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyConfiguration(this, getResources().getConfiguration());
        setContentView(R.layout.activity_vpn);

        headingText = findViewById(R.id.heading);
        bodyText = findViewById(R.id.text);

        //Check Extras

        if(getIntent().getExtras() != null) {

            // Only the presence of the key counts, not its value. "Vpn" wins if both are present,
            // and with neither key the layout's own texts stay.
            if (getIntent().hasExtra("Vpn")) {
                headingText.setText("VPN Detected");
                bodyText.setText("Please turn off your VPN connection to continue ...");

            } else if (getIntent().hasExtra("Abnormal")) {
                headingText.setText("Something went wrong");
                bodyText.setText("ERROR! Please restart the app to continue ...");

            }
        }

        okButton = findViewById(R.id.ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                finishAffinity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Repeated here so that leaving this screen by any path also closes the rest of the task;
        // a configuration change only recreates the screen.
        if (!isChangingConfigurations()) finishAffinity();
        super.onDestroy();
    }


}
