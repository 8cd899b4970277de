/*
 * Shows a maintenance screen. After the layout is inflated and its two text views are bound, the
 * screen displays the message passed under the key maintenance_message in the launching intent and
 * gives the title and message their Roboto typefaces.
 */
package com.obsatix.fastfast_driver;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.utils.AppUtils;

public class MaintenanceActivity extends AppCompatActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    /**
     * Must run after ButterKnife.bind, since both text views are null until then; the title text
     * comes from the layout itself.
     */
    private void setupContent() {
        if (getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            String message = bundle.getString("maintenance_message");
            tvMessage.setText(message);
        }
        tvTitle.setTypeface(AppUtils.getRobotoMedium(this));
        tvMessage.setTypeface(AppUtils.getRobotoRegular(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        ButterKnife.bind(this);
        setupContent();
    }


}
