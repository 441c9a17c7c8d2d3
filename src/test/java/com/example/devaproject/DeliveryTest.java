/*
 * Follows deliveries from the delivery menu: downloading an assignment by number, opening a
 * shipment from the assignment list or by barcode, photographing it, naming the receiver and
 * saving. Camera and scanner requests are answered through Robolectric's record of intents started
 * for a result. After a save, the tests read the shipment back from FirmServer and count the rows
 * kept locally to see whether the delivered one was dropped.
 */
package com.example.devaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ListView;

import com.belnedex.devaprojecttaha.R;

import java.util.Base64;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.w3c.dom.Element;

public class DeliveryTest extends AppRun {

	private Activity deliveryMenu() throws Exception {
		return click(signIn("ahmet", "1234"), R.id.btnSevkiyatislemleri);
	}

	private static ListView download(Activity assignments, String zimmetNo) {
		type(assignments, R.id.editZimmetList, zimmetNo);
		assignments.findViewById(R.id.btnZimmetList).performClick();
		idle();
		return assignments.findViewById(android.R.id.list);
	}

	private static void lookUp(Activity page, String barcode) {
		type(page, R.id.editBarcode, barcode);
		page.findViewById(R.id.btnBarcodeSorgula).performClick();
		idle();
	}

	/** Answers an activity's request for a result as the other app would. */
	private static void answer(Activity activity, String action, Intent result) {
		// Takes the latest request, fails if it asked for a different action, then feeds RESULT_OK
		// with the given extras to the activity's onActivityResult.
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, request.intent.getAction());
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
		idle();
	}

	/** Photographs the shipment, names the receiver and saves. */
	private static void deliver(Activity page, String receiver) {
		page.findViewById(R.id.imageAnlik).performClick();
		// The camera's answer carries a 64x48 bitmap in the data extra, the key a capture intent
		// uses for its thumbnail.
		answer(page, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		type(page, R.id.editTeslimAlan, receiver);
		page.findViewById(R.id.btnSaveFinal).performClick();
		idle();
	}

	private int listedRows() throws Exception {
		// Opens a fresh assignment screen without downloading, so the count is what the app kept
		// from earlier downloads.
		return ((ListView) click(deliveryMenu(), R.id.btnZimmetList).findViewById(android.R.id.list)).getAdapter().getCount();
	}

	private void assertRecorded(String takipNo, String receiver) {
		Element shipment = server.find("shipment", "TakipNo", takipNo);
		assertEquals(receiver, shipment.getAttribute("TeslimAlan"));
		byte[] photo = Base64.getDecoder().decode(shipment.getAttribute("TeslimImage"));
		// Every JPEG starts with 0xff 0xd8, so the photo reached the server as a base64-encoded
		// JPEG.
		assertTrue(photo.length > 2 && photo[0] == (byte) 0xff && photo[1] == (byte) 0xd8);
	}

	@Test
	public void assignmentIsDownloadedAndListed() throws Exception {
		ListView list = download(click(deliveryMenu(), R.id.btnZimmetList), "5001");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("-Takip No: 70001-Irsaliye No:9001-Takip Seri: A", text(list.getAdapter().getView(0, null, list), android.R.id.text1));
	}

	@Test
	public void nonNumericZimmetNoIsRefused() throws Exception {
		ListView list = download(click(deliveryMenu(), R.id.btnZimmetList), "abc");
		assertEquals("Lütfen Zimmet No Bilgisini giriniz..", toast());
		// The refused number leaves the list empty.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void deliveryFromTheAssignmentListIsRecorded() throws Exception {
		Activity assignments = click(deliveryMenu(), R.id.btnZimmetList);
		Activity page = tapRow(download(assignments, "5001"), 0);
		assertEquals("9001", text(page, R.id.editIrsaliye));
		// The expected text keeps the leading space the page puts before the receiver name.
		assertEquals(" Ali Demir", text(page, R.id.editAlici));
		deliver(page, "Ali Demir");
		// A successful save goes on to the delivery menu.
		assertTrue(next(page) instanceof firstMenu);
		assertEquals("Teslimat yapıldı.", toast());
		assertRecorded("70001", "Ali Demir");

		Activity again = click(deliveryMenu(), R.id.btnZimmetList);
		// Before any new download, only the undelivered shipment is still listed.
		assertEquals(1, ((ListView) again.findViewById(android.R.id.list)).getAdapter().getCount());
		ListView list = download(again, "5001");
		// A fresh download must not bring the delivered shipment back either.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertFalse(text(list.getAdapter().getView(i, null, list), android.R.id.text1).contains("70001"));
		}
	}

	@Test
	public void refusedOrFailedSaveKeepsTheRowAndSaysSo() throws Exception {
		Activity page = tapRow(download(click(deliveryMenu(), R.id.btnZimmetList), "5001"), 0);
		// A save with no photo and no receiver is refused, and both shipments stay listed.
		page.findViewById(R.id.btnSaveFinal).performClick();
		assertEquals("EKSİK ALANLARI DOLDURUNUZ!!", toast());
		assertEquals(2, listedRows());

		server.find("shipment", "TakipNo", "70001").setAttribute("TakipSeri", "Z"); // the service refuses it
		// Here the photo and receiver are present, yet the save still fails on the server side.
		deliver(page, "Ali Demir");
		// The page stays open, so the delivery can be tried again.
		assertFalse(page.isFinishing());
		assertEquals("Teslimat yapılamadı!!", toast());
		assertEquals(2, listedRows());
	}

	@Test
	public void barcodeQueryFillsTheShipment() throws Exception {
		Activity page = click(deliveryMenu(), R.id.btnAnlik);
		lookUp(page, "70002");
		assertEquals("B", text(page, R.id.editSeri));
		assertEquals("Karadeniz Ofis", text(page, R.id.editGonderenAdi));
		assertEquals("Ayşe Kara", text(page, R.id.editAlici));
		assertEquals("02.12.2026", text(page, R.id.editGONTarih));

		// A tracking number the server doesn't know only produces a warning toast.
		lookUp(page, "99999");
		assertEquals("Lütfen takipseri numarasını giriniz ve barkodu kontrol ediniz!!", toast());
	}

	@Test
	public void deliveryFromTheDeliveryMenuIsRecorded() throws Exception {
		Activity page = click(deliveryMenu(), R.id.btnAnlik);
		lookUp(page, "70002");
		deliver(page, "Ayşe Kara");
		assertTrue(next(page) instanceof firstMenu);
		assertRecorded("70002", "Ayşe Kara");
	}

	@Test
	public void saveWithoutPhotoIsRefused() throws Exception {
		Activity page = click(deliveryMenu(), R.id.btnAnlik);
		type(page, R.id.editBarcode, "70002");
		type(page, R.id.editTeslimAlan, "Ayşe Kara");
		page.findViewById(R.id.btnSaveFinal).performClick();
		assertEquals("EKSİK ALANLARI DOLDURUNUZ!!", toast());
		// The server never got a receiver, so no save reached it.
		assertFalse(server.find("shipment", "TakipNo", "70002").hasAttribute("TeslimAlan"));
	}

	@Test
	public void scannedBarcodeOpensTheDeliveryPage() throws Exception {
		Activity scan = click(click(deliveryMenu(), R.id.btnAnlik), R.id.btnBarcodeTara);
		answer(scan, "com.google.zxing.client.android.SCAN", new Intent().putExtra("SCAN_RESULT", "70002"));
		assertTrue(scan.isFinishing());
		Activity page = next(scan);
		// The number that Scan_Barcode passed on shows up in the page's barcode box.
		assertEquals("70002", text(page, R.id.editBarcode));
	}
}
