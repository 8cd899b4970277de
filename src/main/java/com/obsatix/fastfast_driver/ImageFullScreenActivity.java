/*
 * Shows parcel images full screen in a ViewPager with a circle indicator. The images arrive as a
 * serializable list under the "parcel_images" extra. onCreate reads the list before setupViews
 * builds the ParcelImagePagerAdapter and starts on the first page. With no images, the pager gets
 * no adapter and only the back button acts. Each resume checks DriverPrefs, and if emergency
 * status is set it opens EmergencyActivity and finishes.
 */
package com.obsatix.fastfast_driver;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.adapters.ParcelImagePagerAdapter;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.views.CirclePageIndicator;

import java.util.List;
import timber.log.Timber;

public class ImageFullScreenActivity extends AppCompatActivity {

    @BindView(R.id.vp_images)
    protected ViewPager vpImages;
    @BindView(R.id.indicator_images)
    protected CirclePageIndicator cpi;
    @BindView(R.id.btn_back)
    protected ImageView btnBack;

    private DriverPrefs sessionManager;
    private List<Booking.ParcelImage> parcelImages;

    private ParcelImagePagerAdapter adapter;

    private void setupViews() {

        btnBack.setOnClickListener(view -> finish());

        // A null or empty list leaves the pager without an adapter.
        if (parcelImages != null && parcelImages.size() > 0) {
            adapter = new ParcelImagePagerAdapter(getSupportFragmentManager(), parcelImages);
            vpImages.setAdapter(adapter);
            cpi.setViewPager(vpImages);
            cpi.setSnap(true);
            vpImages.setCurrentItem(0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupScreen(this, "", false, true, false, null);
        setContentView(R.layout.activity_fullscreen_image);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        try {
            // Missing extras make getSerializable fail, and a missing key leaves the list null so
            // size() fails. Both are caught below, leaving parcelImages null.
            parcelImages = (List<Booking.ParcelImage>) bundle.getSerializable("parcel_images");
            Timber.d("parcelImages.size(): %s", parcelImages.size());

        } catch (Exception e) {
            e.printStackTrace();
        }

        setupViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackScreenView(this, getString(R.string.ga_screen_full_screen_images));

        if (sessionManager == null) {
            sessionManager = new DriverPrefs(this);
        }

        // Checked on every resume, so an emergency raised while the user was elsewhere takes over
        // as soon as this screen returns.
        if (sessionManager.isEmergencyStatus()) {
            startActivity(new Intent(this, EmergencyActivity.class));
            finish();
        }

    }
}
