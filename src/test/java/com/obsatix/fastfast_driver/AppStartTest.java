/*
 * Launches the app from the splash screen against the host's server and waits for the terms
 * screen. It then checks that the server's time slots and vehicle types were written to the local
 * repositories before that screen appeared. Finally it finishes the terms page, taps agree, and
 * expects the login screen and a stored agreement flag.
 */
package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obsatix.fastfast_driver.database.dao2.TimeSlotRepository;
import com.obsatix.fastfast_driver.database.dao2.VehicleTypeRepository;
import com.obsatix.fastfast_driver.models.VehicleType;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** App start: master data from the server lands in the local database, then terms, then login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A new host is built before each test and stopped after it, so no server state or activity
     * carries over between tests.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void freshInstallLoadsMasterDataShowsTermsThenLogin() {
        host.launch(SplashActivity.class);
        TnCActivity tnc = host.waitFor(TnCActivity.class, 10_000);

        // The repository keeps pick-up and drop-off slots in one list, so its size must equal both
        // server lists added together; 3 pick-up and 2 drop-off slots must give 5 stored rows.
        int slots = host.server.state().pickUpSlots.size() + host.server.state().dropOffSlots.size();
        assertEquals(slots, AppHost.read(new TimeSlotRepository(tnc).getTimeSlots()).size());
        List<VehicleType> types = AppHost.read(new VehicleTypeRepository(tnc).getVehicleTypes());
        // Only the first vehicle type is compared by name, so the local list must keep the
        // server's order.
        assertEquals(host.server.state().vehicleTypes.get(0).get("vehicle_type_name"), types.get(0).getVehicle_type_name());

        // The web view's engine finishing the page is the host's part; only then may the driver agree.
        WebView page = tnc.findViewById(R.id.wv_tnc);
        // The agree tap comes only after the page-finished call; the host does the engine's part
        // here.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        tnc.findViewById(R.id.btn_agree).performClick();
        host.waitFor(LoginActivity.class, 5_000);
        // The flag is read after the login screen is reached, so it must already be saved by the
        // time navigation finishes.
        assertTrue(new DriverPrefs(tnc).isAgreedTnc());
    }
}
