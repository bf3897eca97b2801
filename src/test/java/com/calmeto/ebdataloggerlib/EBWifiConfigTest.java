/*
 * Drives the library's Wi-Fi configuration screen under Robolectric. The first test opens it
 * through the module's entry point and waits for the socket client to read datalogger and device
 * data from EbDataloggerStandIn. It then checks the info button's logged output, sets an SSID and
 * password, and checks what the datalogger received. The second test checks that taps made with no
 * connection have no effect. Both take the client from EBSocketManager's lastClient and destroy
 * the screen in finally.
 */
package com.calmeto.ebdataloggerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calmeto.ebdataloggerlib.core.socket.EBSocketManager;
import com.calmeto.ebdataloggerlib.core.socket.YHSocketClient;
import com.calmeto.ebdataloggerlib.ui.EBWifiConfigActivity;
import com.calmeto.smartclient.energymate.AppFlow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The EB datalogger's Wi-Fi tool, from the library's call, against a datalogger played on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class EBWifiConfigTest {

    @Test
    public void dataloggerAndDeviceParametersAreReadAndItsWifiSet() throws Exception {
        // Fails early unless the default route's gateway is the loopback address.
        routeMustBeLoopback();
        try (EbDataloggerStandIn datalogger = new EbDataloggerStandIn()) {
            // Register 0 of the device holds 3618, which is read back below as the voltage
            // "361.8", one tenth of the raw value.
            datalogger.device.registers.put(0, 3618);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            EBDataloggerModule.showWifiConfig(host);
            // The module only starts the activity, so its intent is taken from the host and the
            // screen is built from it; that way the test holds the controller.
            Intent intent = shadowOf(host).getNextStartedActivity();
            ActivityController<EBWifiConfigActivity> screen = Robolectric.buildActivity(EBWifiConfigActivity.class, intent).setup();
            try {
                AppFlow.waitUntil(() -> client() != null && client().pn != null && client().firmwareVersion != null);
                assertEquals(EbDataloggerStandIn.PN, client().pn);
                assertEquals("3.2.1", client().firmwareVersion);

                // the device behind it (code 0001), read through the datalogger with 0001.js
                AtomicReference<String> groups = new AtomicReference<>("");
                // Asks again on each poll, since the callback fills groups only after a read, and
                // an early read may lack the voltage.
                AppFlow.waitUntil(() -> {
                    client().getDevice().groupsWithType("read", groups::set);
                    return groups.get().contains("361.8");
                });
                JSONObject voltage = new JSONArray(groups.get()).getJSONObject(0).getJSONArray("items").getJSONObject(0);
                assertEquals("PV voltage", voltage.getString("name"));
                assertEquals("361.8", voltage.getString("value"));

                screen.get().findViewById(R.id.btn).performClick();
                // The info button's result shows up only as a log line under this tag; its JSON
                // array starts at the first '['.
                AppFlow.waitUntil(() -> !ShadowLog.getLogsForTag("EBWifiConfigActivity").isEmpty());
                String info = ShadowLog.getLogsForTag("EBWifiConfigActivity").get(0).msg;
                JSONArray shown = new JSONArray(info.substring(info.indexOf('[')));
                JSONObject model = shown.getJSONObject(2);
                assertEquals("Model", model.getString("name"));
                assertEquals("EB-W1", model.getString("value"));

                // -2 marks that the callback has not run yet; the test expects the callback to
                // report 0.
                AtomicInteger result = new AtomicInteger(-2);
                client().setSSIDAndPassword("HomeNet", "secret123", (type, tag, data, value, parameter) -> result.set(value));
                AppFlow.waitUntil(() -> result.get() != -2);
                assertEquals(0, result.get());
                // The datalogger stores the SSID under parameter 41 and the password under 43, and
                // parameter 29 must read "1" after the call.
                assertEquals("HomeNet", datalogger.params.get(41));
                assertEquals("secret123", datalogger.params.get(43));
                assertEquals("1", datalogger.params.get(29));
            } finally {
                // Runs even when an assertion fails, so the screen is torn down before the
                // try-with-resources closes the datalogger.
                screen.pause().stop().destroy();
            }
            // Destroying the screen leaves the manager with no last client.
            assertTrue(EBSocketManager.manager().lastClient() == null);
        }
    }

    @Test
    public void infoAndWifiScanTappedBeforeAnyDataloggerConnectedDoNothing() {
        ActivityController<EBWifiConfigActivity> screen = Robolectric.buildActivity(EBWifiConfigActivity.class).setup();
        try {
            assertNull(client());
            screen.get().findViewById(R.id.btn).performClick();
            screen.get().findViewById(R.id.btn_scan_wifi_list).performClick();
            // Lets any work posted by the two clicks run before checking that nothing was logged
            // and that the screen stays open.
            AppFlow.idle();
            assertTrue(ShadowLog.getLogsForTag("EBWifiConfigActivity").isEmpty());
            assertFalse(screen.get().isFinishing());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    private static YHSocketClient client() {
        return EBSocketManager.manager().lastClient();
    }

    /** The library calls the gateway of the default route: the test runs only where that is this machine. */
    private static void routeMustBeLoopback() throws Exception {
        // The first listed route is read as the default one: in "default via GATEWAY dev ...",
        // token 2 after splitting on white space is the gateway.
        Process p = Runtime.getRuntime().exec("ip route list table 0");
        String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        if (line == null || !"127.0.0.1".equals(line.split("\\s+")[2])) {
            fail("the default route must lead to 127.0.0.1: run the tests with stubs/standin/bin first on PATH");
        }
    }
}
