/*
 * Opens the upgrade library's DownloadActivity the way the app would, with either a version-check
 * address or a direct download address in the intent. The first test follows a check to its offer
 * dialog, accepts it, and expects the downloaded APK on external storage plus an install intent.
 * The second serves a download that stops early from a local socket and expects a failure toast
 * and no install.
 */
package com.calmeto.upgradelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The upgrade library's download screen, as the app would open it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * The version-check address passed in the intent and answered by the test server.
     */
    private static final String UPDATE_JSON = "http://app.vendor.example/bin/json/SmartClient_ess_energymate.json";

    @Before
    public void storageAndInstallAllowed() {
        // Runs before each test: external storage is reported as mounted, package installs may be
        // requested, and the screen's read permissions are already granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DownloadActivity.permissionsREAD);
    }

    @Test
    public void offeredUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        DownloadActivity screen = AppFlow.launch(new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class)
                .putExtra(DownloadActivity.ConstantData.EXTRA_REQUEST_CHECK_VERSION, UPDATE_JSON));
        // The first dialog the screen shows is the update offer, whose content text is checked.
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Faster plant list; fixes", ((TextView) offer.findViewById(R.id.content)).getText().toString());

        offer.findViewById(R.id.submit).performClick();
        // Peeked, so the intent stays queued until getNextStartedActivity takes it.
        AppFlow.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's content provider, with that provider's
        // authority.
        assertEquals("com.calmeto.smartclient.energymate.versionProvider", install.getData().getAuthority());
        File apk = new File(Environment.getExternalStorageDirectory(), "download/SmartClient_ess_energymate_2.0.0.0.apk");
        // ISO-8859-1 maps each byte to one char, so the file's bytes are compared exactly.
        assertEquals("Stand-in APK of SmartClient 2.0.0.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void downloadThatBreaksOffIsReported() throws Exception {
        // Port 0 picks a free port; a backlog of 1 and the loopback address keep the server to
        // this one local connection.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = peer.accept()) {
                    // A single read of up to 4096 bytes takes in the request without parsing it.
                    s.getInputStream().read(new byte[4096]);
                    OutputStream out = s.getOutputStream();
                    // Announces 100000 bytes but sends 1000, and then the socket closes, so the
                    // body ends 99000 bytes short.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[1000]);
                    out.flush();
                } catch (Exception e) {
                    // the test fails on its own
                }
            });
            t.start();
            String url = "http://127.0.0.1:" + peer.getLocalPort() + "/app.apk";
            DownloadActivity screen = AppFlow.launch(new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class)
                    .putExtra(DownloadActivity.ConstantData.EXTRA_REQUEST_DOWNLOAD_VERSION, url));
            AppFlow.waitUntil(screen::isFinishing);
            assertEquals("The update failed, please try again later", ShadowToast.getTextOfLatestToast());
            // No install intent was started after the failure.
            assertNull(shadowOf(screen).getNextStartedActivity());
            // Waits at most five seconds for the server thread before the socket is closed.
            t.join(5000);
        }
    }
}
