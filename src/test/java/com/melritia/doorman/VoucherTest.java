/*
 * Exercises the desk's voucher dialog from code entry to redemption, and the room and table choice
 * that a package voucher asks for. The test registers itself on the default EventBus for each
 * test, so the table pick posted by the region dialog lands in chosen. voucher skips the real
 * scanner: it posts the event that makes the desk start it, then feeds the desk a result code and
 * scanned text directly. The last test checks the package time rules through FormatUtils alone,
 * with no screen.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melritia.doorman.domain.TablePackageInfo;
import com.melritia.doorman.ui.WorkbenchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import unnamed.ApiPostRequest;
import unnamed.BackToScanEvent;
import unnamed.CheckCodeInputDialog;
import unnamed.CheckTargetUserInfoEvent;
import unnamed.FormatUtils;
import unnamed.OpenDoorDialogFragment;
import unnamed.RegionSelectDialogFragment;
import unnamed.TableRegionSelectedEvent;

/** J6 voucher redemption in the voucher dialog, and J7 the table choice a package asks for. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest extends DeskTestBase {
    /**
     * The last TableRegionSelectedEvent received; null until the region dialog posts one.
     */
    private TableRegionSelectedEvent chosen;

    @Before
    public void listen() {
        // Registered for each test and unregistered after it, since the default bus outlives the
        // test instance and would keep delivering to it.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(TableRegionSelectedEvent event) {
        chosen = event;
    }

    /** The scanner opened by the desk answers with resultCode (100 with the scanned text, or 101). */
    private CheckCodeInputDialog voucher(WorkbenchActivity desk, Object openedBy, int resultCode, String scanned) {
        EventBus.getDefault().post(openedBy);
        ShadowActivity.IntentForResult scanner = shadowOf(desk).getNextStartedActivityForResult();
        // The recorded scanner start is answered at once; the fromScanCode extra is null on the
        // typing path.
        shadowOf(desk).receiveResult(scanner.intent, resultCode, new Intent().putExtra("fromScanCode", scanned));
        return shown(desk, "CheckCodeInputDialogFragment");
    }

    private void submit(CheckCodeInputDialog voucher, String typed) {
        // Typing goes through the dialog's own keyboard view, then the submit button sends the
        // code.
        type(voucher.keyboardView, typed);
        click(voucher.getView().findViewById(R.id.submit_check_code_bt));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void typedCardVoucherAsksForTheMemberThenGoesOntoTheirCard() throws Exception {
        WorkbenchActivity desk = desk();
        CheckCodeInputDialog voucher = voucher(desk, new BackToScanEvent(), 101, null);
        submit(voucher, "7C20000000019<");
        // The input field shows 2000000001, not the raw typed text.
        assertEquals("2000000001", text(voucher.checkCodeInputText));
        await(() -> voucher.skuNameText.length() > 0);
        assertEquals("美团 10次卡 10-visit card", text(voucher.skuNameText));
        assertEquals(desk.getString(R.string.card_type_store_balance, 120f), text(voucher.skuPriceText));
        assertEquals("次卡 10 visits", text(voucher.skuCardNameText));
        assertEquals(desk.getString(R.string.check_code_input_card_charge_v, 10f, desk.getString(R.string.card_type_count)),
                text(voucher.skuCardChargeText));
        assertEquals(desk.getString(R.string.check_code_input_consume_title_card), text(voucher.submitConsumeButton));

        click(voucher.submitConsumeButton);   // no member checked yet: the desk asks for one
        assertNotNull(shown(desk, "CheckUserDialogFragment"));
        EventBus.getDefault().post(new CheckTargetUserInfoEvent(member(2001)));   // as the member check posts it
        // The redemption finishes only after the member event, when the QR image becomes visible.
        await(() -> voucher.qrCodeImage.getVisibility() == View.VISIBLE);
        assertEquals(desk.getString(R.string.check_code_input_consume_success2), text(voucher.checkCodeSuccessText));
        assertEquals(View.GONE, voucher.checkCodeSuccessButton.getVisibility());
        int visits = 0;
        // Card 4002's balance is read from the backend's state; if the card is missing, visits
        // stays 0 and the sum check fails.
        for (JsonElement card : outside("stub/state", "{}").getAsJsonObject("value").getAsJsonArray("cards")) {
            if (card.getAsJsonObject().get("id").getAsInt() == 4002) visits = card.getAsJsonObject().get("balance").getAsInt();
        }
        assertEquals(8 + 10, visits);   // Alice's visit card 4002 had 8 left
    }

    @Test
    public void scannedPackageVoucherTakesAFreeTableThenOpensItsRoomsDoor() throws Exception {
        WorkbenchActivity desk = desk();
        CheckCodeInputDialog voucher = voucher(desk, new CheckTargetUserInfoEvent(member(2001)), 100, "100000000000002");
        // A scanned code skips the typing layout and goes straight to the lookup.
        assertEquals(View.GONE, voucher.checkCodeInputCheckLayout.getVisibility());
        await(() -> voucher.skuNameText.length() > 0);
        assertEquals("抖音 午后三小时套餐 3-hour package", text(voucher.skuNameText));
        assertEquals(desk.getString(R.string.card_type_store_balance, 99f), text(voucher.skuPriceText));
        assertEquals(View.GONE, voucher.skuCardInfoLayout.getVisibility());
        assertEquals("午后三小时套餐 3-hour package", text(voucher.skuGroupNameText));
        assertEquals(desk.getString(R.string.check_code_input_group_length_v, 3), text(voucher.skuGroupLengthText));
        // Two goods rows; the first, checked below, shows a count of 2 with its unit.
        assertEquals(2, voucher.skuGroupGoodsItemLayout.getChildCount());
        View cola = voucher.skuGroupGoodsItemLayout.getChildAt(0);
        assertEquals("可乐 Cola", text(cola.findViewById(R.id.commodity_name)));
        assertEquals(desk.getString(R.string.check_code_input_group_goods_unit, 2, "瓶"), text(cola.findViewById(R.id.commodity_unit)));
        assertEquals("每天 00:00-23:59", text(voucher.skuGroupTimeText));
        assertEquals("包间A Room A、包间B Room B", text(voucher.skuGroupRegionLimitText));
        assertTrue(voucher.submitConsumeButton.isEnabled());
        assertEquals(desk.getString(R.string.check_code_input_consume_title, "Moonlight Club（North）"), text(voucher.submitConsumeButton));

        click(voucher.submitConsumeButton);
        RegionSelectDialogFragment rooms = shown(desk, "RegionSelectDialogFragment");
        // Rooms are listed only after the backend answers, so the test waits for the first row.
        await(() -> rooms.regionListLayout.getChildCount() > 0);
        // room A is in use (518001) and B-1 is booked within the package's three hours: only B-2 is free
        assertEquals(1, rooms.regionListLayout.getChildCount());
        View roomB = rooms.regionListLayout.getChildAt(0);
        assertEquals("包间B Room B", text(roomB.findViewById(R.id.region_select_name)));
        LinearLayout tables = roomB.findViewById(R.id.region_select_tables_ll);
        assertEquals(1, tables.getChildCount());
        assertEquals("B-2", ((Button) tables.getChildAt(0)).getText().toString());
        click(tables.getChildAt(0));
        // Table B-2 has id 22 in the event the click posted, and the room dialog is gone.
        assertEquals(22, chosen.getTable().getId());
        assertFalse(rooms.isAdded());

        await(() -> voucher.checkCodeSuccessLayout.getVisibility() == View.VISIBLE);
        assertEquals(desk.getString(R.string.check_code_input_consume_success), text(voucher.checkCodeSuccessText));
        OpenDoorDialogFragment door = shown(desk, "OpenDoorDialogFragment");
        assertEquals(31, door.accessControlId);
        // The door dialog must be opened for the booking the redemption made, so its relation id
        // equals the voucher's.
        assertTrue(door.relationId > 0);
        assertEquals(voucher.openTableRelationId, door.relationId);
    }

    @Test
    public void eachCodeGoesToItsPlatformByItsOwnShape() throws Exception {
        WorkbenchActivity desk = desk();
        // typed: 15 digits from "10" is Douyin's code prepare
        CheckCodeInputDialog typed = voucher(desk, new CheckTargetUserInfoEvent(member(2001)), 101, null);
        submit(typed, "100000000000001");
        await(() -> typed.skuNameText.length() > 0);
        assertEquals("抖音 200元储值卡 Stored-value card", text(typed.skuNameText));
        // scanned: a text naming douyin is Douyin's scan prepare
        CheckCodeInputDialog scanned = voucher(desk, new BackToScanEvent(), 100, "https://v.douyin.com/c/100000000000001");
        // A scanned link puts the platform's tip in the input field instead of the code.
        assertEquals(desk.getString(R.string.check_code_input_tip_dy), text(scanned.checkCodeInputText));
        await(() -> scanned.skuNameText.length() > 0);
        assertEquals("抖音 200元储值卡 Stored-value card", text(scanned.skuNameText));
    }

    @Test
    public void anEmptyCodeIsRefusedAnUnknownOneShowsTheServersMessageAndAFailedRequestEndsTheLoading() throws Exception {
        WorkbenchActivity desk = desk();
        CheckCodeInputDialog voucher = voucher(desk, new BackToScanEvent(), 101, null);
        submit(voucher, "");
        // No wait here: an empty code is refused at once, before any request.
        assertEquals(desk.getString(R.string.check_code_input_info_code_error), ShadowToast.getTextOfLatestToast());
        submit(voucher, "123");
        await(() -> "券码不存在 (unknown voucher)".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's message the result layout stays hidden.
        assertEquals(View.GONE, voucher.checkCodeInputResultLayout.getVisibility());

        System.setProperty(ApiPostRequest.BASE_URL_PROPERTY, "http://127.0.0.1:9/"); // no server
        // With the base URL pointing nowhere, the failed request must still dismiss the loading
        // dialog and show the network error.
        submit(voucher, "2000000001");
        await(() -> desk.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(voucher.loadingDialog); // dismissed
    }

    @Test
    public void aPackageIsUsableOnlyInsideItsDatesAndTimeWindows() {
        TablePackageInfo pkg = new Gson().fromJson("{}", TablePackageInfo.class);
        // An empty package, with no time windows or end date, is usable.
        assertTrue(FormatUtils.isPackageUsable(pkg));
        // Today as 1 (Monday) to 7 (Sunday), the numbers written into the week field.
        int today = LocalDate.now().getDayOfWeek().getValue();
        pkg.setTimeData("[{\"week\":\"" + today + "\",\"startTime\":\"00:00\",\"endTime\":\"23:59\"}]");
        assertTrue(FormatUtils.isPackageUsable(pkg));
        // today % 7 + 1 is the next day, wrapping Sunday 7 to Monday 1, so the only window
        // excludes today.
        pkg.setTimeData("[{\"week\":\"" + (today % 7 + 1) + "\",\"startTime\":\"00:00\",\"endTime\":\"23:59\"}]");
        assertFalse(FormatUtils.isPackageUsable(pkg));
        pkg.setTimeData("");
        // With the windows cleared, an end stamp one minute in the past, in seconds, alone makes
        // the package unusable.
        pkg.setDateEndTimeStamp((int) (System.currentTimeMillis() / 1000) - 60);
        assertFalse(FormatUtils.isPackageUsable(pkg));
    }
}
