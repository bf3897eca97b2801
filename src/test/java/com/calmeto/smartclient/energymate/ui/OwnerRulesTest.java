/*
 * Drives the owner's add-datalogger form and a datalogger's screen through the AppFlow helpers and
 * the test server. It covers the form's local PN check, the server refusing a PN it does not know,
 * a design power entered in MW arriving in kW, and a restart whose outcome follows the logger's
 * status on the server. Tests that change shared server data (a logger's binding, nominal power or
 * status) put it back in finally blocks, so later tests see the server as it was.
 */
package com.calmeto.smartclient.energymate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.calmeto.smartclient.energymate.AppFlow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.addcol.AddCollectorActivity;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.State;

/**
 * The checks the owner home's jobs rest on: the PN of a new datalogger (the app's format check, the
 * server's refusal of a PN it does not know) and a restart the datalogger cannot take.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerRulesTest {

    @Test
    public void anEmptyOrMalformedPnIsRefusedBeforeSending() {
        AddCollectorActivity form = addForm();
        // Submitted with every field empty, the form stops at the PN first, so the toast asks for
        // the PN rather than for another field.
        complete(form);
        assertEquals("Please enter the datalogger PN", ShadowToast.getTextOfLatestToast());
        // One PN of 12 characters and one of 14 characters that are all digits; both fail the same
        // local rule and get the same toast.
        for (String pn : new String[]{"W00400000001", "12345678901234"}) {
            OwnerHomeTest.type(form, R.id.add_co_pn_et, pn);
            complete(form);
            assertEquals("A PN has 14 or 18 characters and is not all digits", ShadowToast.getTextOfLatestToast());
        }
        // Still open, because none of the three attempts got past the local checks.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPnTheServerDoesNotKnowIsRefused() {
        AddCollectorActivity form = addForm();
        // This PN has fourteen characters and is not all digits, so it passes the local check; the
        // other fields are filled so that only the server's answer can stop the form.
        OwnerHomeTest.type(form, R.id.add_co_pn_et, "W0040000000099");
        OwnerHomeTest.type(form, R.id.add_co_addr_tv, "9 Nowhere Road");
        OwnerHomeTest.type(form, R.id.add_co_design_power_tv, "5");
        OwnerHomeTest.type(form, R.id.add_co_elec_price_tv, "0.5");
        OwnerHomeTest.type(form, R.id.add_co_elec_buy_price_tv, "0.5");
        OwnerHomeTest.type(form, R.id.add_co_elec_sell_price_tv, "0.5");
        complete(form);
        // The refusal comes back from the server later, so the test polls for the toast instead of
        // idling once.
        AppFlow.waitUntil(() -> "Can not find the datalogger".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aDesignPowerInMegawattsReachesTheServerInKilowatts() {
        State.Datalogger logger = OwnerHomeTest.logger("W0040000000003");
        double power = logger.nominalPower;
        // The logger is unbound first so that its PN can be added again; its nominal power was
        // saved above to be restored afterwards.
        OwnerHomeTest.unbind(logger.pn);
        try {
            AddCollectorActivity form = addForm();
            OwnerHomeTest.type(form, R.id.add_co_pn_et, logger.pn);
            OwnerHomeTest.type(form, R.id.add_co_addr_tv, "3 Garden Lane");
            OwnerHomeTest.type(form, R.id.add_co_design_power_tv, "1.5");
            form.findViewById(R.id.tv_power_unit_select).performClick();
            // Entry 2 of the unit list is MW, so 1.5 MW must reach the server's logger as 1.5 ×
            // 1000 = 1500 kW.
            OwnerHomeTest.pick(2); // "MW"
            OwnerHomeTest.type(form, R.id.add_co_elec_price_tv, "0.5");
            OwnerHomeTest.type(form, R.id.add_co_elec_buy_price_tv, "0.5");
            OwnerHomeTest.type(form, R.id.add_co_elec_sell_price_tv, "0.5");
            complete(form);
            // The form closes only after the server accepted the new datalogger.
            AppFlow.waitUntil(form::isFinishing);
            assertEquals(1500, logger.nominalPower, 0);
        } finally {
            OwnerHomeTest.unbind(logger.pn);
            logger.nominalPower = power;
        }
    }

    @Test
    public void aRestartReportsWhetherTheDataloggerTookIt() {
        State.Datalogger logger = OwnerHomeTest.logger("W0040000000001");
        State state = AppFlow.server().state();
        AppFlow.loginAs("owner", "owner123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectorActivity.class);
        intent.putExtra("device_pn", logger.pn);
        CollectorActivity collector = AppFlow.launch(intent);
        try {
            synchronized (state) {
                // With status 1 the restart is expected to fail, as the failure toast below shows;
                // the write is made while holding the State's monitor.
                logger.status = 1;
            }
            restart(collector);
            AppFlow.waitUntil(() -> "Restarting the datalogger failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            synchronized (state) {
                // Reset to 0 even if the wait times out, so the second restart and later tests see
                // a logger that takes the command.
                logger.status = 0;
            }
        }
        restart(collector);
        AppFlow.waitUntil(() -> "The restart command has been sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The add form as the scan tab opens it, after the owner logged in. */
    private static AddCollectorActivity addForm() {
        AppFlow.loginAs("owner", "owner123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCollectorActivity.class);
        intent.putExtra(ConstantAction.COLLECT_PN_MODE, 2);
        return AppFlow.launch(intent);
    }

    /** Taps "Done"; the click guard lets the next tap through once the main looper ran. */
    private static void complete(AddCollectorActivity form) {
        form.findViewById(R.id.title_right_tv).performClick();
        AppFlow.idle();
    }

    private static void restart(CollectorActivity collector) {
        // Opens the screen's menu, picks the reset entry in the popup, confirms the dialog, then
        // lets the main looper run the send.
        collector.findViewById(R.id.title_right_iv2).performClick();
        OwnerHomeTest.latestPopup().getContentView().findViewById(R.id.setting_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        AppFlow.idle();
    }
}
