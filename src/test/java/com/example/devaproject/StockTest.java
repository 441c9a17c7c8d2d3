/*
 * Exercises the stock screens: the stock list with its search box and quantity dialog, the order
 * list with its read-only lines, and the approval list where a line's quantity can be changed.
 * Each order or change is checked by reading FirmServer's records afterwards. Some tests create a
 * screen without idling, so the search box can be typed into, or the server stopped, while the
 * screen's load is still pending; the next idle() completes it.
 */
package com.example.devaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.belnedex.devaprojecttaha.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;

public class StockTest extends AppRun {

	private Activity stockMenu(String user, String password) throws Exception {
		return click(signIn(user, password), R.id.btnStokIslemeleri);
	}

	/** Types the amount into the open quantity dialog and taps its OK button. */
	private static void order(String amount) {
		// The quantity dialog is the latest dialog shown; its amount box reuses the editBakiye id.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editBakiye)).setText(amount);
		dialog.findViewById(R.id.btnTamam).performClick();
		idle();
	}

	/** Checks the list's row count before and after typing the filter; returns the list. */
	private static ListView filtered(Activity screen, int box, String query, int all, int kept) {
		ListView list = screen.findViewById(R.id.liste);
		assertEquals(all, list.getAdapter().getCount());
		type(screen, box, query);
		// The filter applies as the text changes, with no button tap, so the count is read right
		// after typing.
		assertEquals(kept, list.getAdapter().getCount());
		return list;
	}

	/** Creates the screen that the last tap started; its loading finishes at the next idle(). */
	private static Activity loading(Activity from, Class<? extends Activity> type) {
		// Only create() runs, with no idle(), so the load the screen starts stays pending until
		// the caller idles.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).create().get();
	}

	@Test
	public void approvalIsRefusedForYetkiTipiOne() throws Exception {
		Activity menu = stockMenu("mehmet", "5678");
		menu.findViewById(R.id.btnSparisOnay).performClick();
		// The tap is refused on the spot: a toast appears and no activity starts.
		assertEquals("Bu alana giriş yetkiniz bulunmamaktadır.", toast());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void stockListFiltersAndOrders() throws Exception {
		Activity stock = click(stockMenu("ahmet", "1234"), R.id.btnStokListesi);
		tapRow(filtered(stock, R.id.editArama, "defter", 3, 1), 0);
		order("4");
		assertEquals("4 adet Defter sipariş verildi.", toast());
		// The order raises that stock's reserved count on the server and adds an order under the
		// number the app holds in AppValues.Orderid.
		assertEquals("4", server.find("stock", "code", "STK003").getAttribute("reserved"));
		Element line = (Element) server.find("order", "no", AppValues.Orderid).getElementsByTagName("line").item(0);
		assertEquals("STK003", line.getAttribute("stock"));
		assertEquals("4", line.getAttribute("amount"));

		Activity reopened = click(stock, R.id.btnstoklistBack);
		ListView again = click(reopened, R.id.btnStokListesi).findViewById(R.id.liste);
		// The reloaded list shows the reservation in the third row, so the list was fetched again.
		assertEquals("Rezerve:4", text(again.getAdapter().getView(2, null, again), R.id.rezerveStok));
	}

	@Test
	public void quantityMustBeAboveZeroAndWithinTheFreeStock() throws Exception {
		Activity stock = click(stockMenu("ahmet", "1234"), R.id.btnStokListesi);
		tapRow(stock.findViewById(R.id.liste), 1);
		// The empty amount, zero and 99999999999 (beyond int range) all get the same message.
		order("");
		assertEquals("Lütfen geçerli bir adet birimi giriniz.", toast());
		order("0");
		assertEquals("Lütfen geçerli bir adet birimi giriniz.", toast());
		order("99999999999");
		assertEquals("Lütfen geçerli bir adet birimi giriniz.", toast());
		// 6 is one more than the 5 the message names as the most this row allows.
		order("6");
		assertEquals("En fazla 5 adet sipariş verebilirsiniz.", toast());
		server.stop();
		order("4");
		assertEquals("Sipariş verilemedi.", toast());
		// With the server down the order fails, and the stored reserved count still reads 45.
		assertEquals("45", server.find("stock", "code", "STK002").getAttribute("reserved"));
	}

	@Test
	public void orderListFiltersByFirmAndShowsLinesReadOnly() throws Exception {
		Activity orders = click(stockMenu("ahmet", "1234"), R.id.btnSiparisListesi);
		Activity detail = tapRow(filtered(orders, R.id.editAramaSiparisList, "karadeniz", 2, 1), 0);
		assertEquals("Sip.No:1002", text(detail, R.id.textViewsipNo));
		ListView lines = detail.findViewById(R.id.listSipDetay);
		assertEquals(1, lines.getCount());
		// A line of a plain order only gets a toast when tapped; its amount on the server is
		// unchanged.
		tapRow(lines, 0);
		assertEquals("işlem yapılamaz", toast());
		assertEquals("10", server.find("line", "id", "21").getAttribute("amount"));
	}

	@Test
	public void approvalChangesALinesQuantity() throws Exception {
		Activity orders = click(stockMenu("ahmet", "1234"), R.id.btnSparisOnay);
		Activity detail = tapRow(orders.findViewById(R.id.liste), 0);
		ListView lines = detail.findViewById(R.id.listSipDetay);
		assertEquals(2, lines.getCount());
		assertEquals("Miktar:5", text(lines.getAdapter().getView(0, null, lines), R.id.textDetayAdet));
		tapRow(lines, 0);
		// Approval changes the line's amount on the server from 5 to 8.
		order("8");
		assertEquals("8", server.find("line", "id", "11").getAttribute("amount"));
	}

	@Test
	public void searchingBeforeTheListsLoadDoesNotCrash() throws Exception {
		Activity menu = stockMenu("ahmet", "1234");
		menu.findViewById(R.id.btnStokListesi).performClick();
		type(loading(menu, StokListMain.class), R.id.editArama, "defter");
		menu.findViewById(R.id.btnSiparisListesi).performClick();
		type(loading(menu, SiparisListesi.class), R.id.editAramaSiparisList, "karadeniz");
		// Letting the pending loads finish after the typing must not throw either.
		idle();
	}

	@Test
	public void failedListLoadsCloseTheProgressDialog() throws Exception {
		Activity menu = stockMenu("ahmet", "1234");
		server.stop();
		click(menu, R.id.btnStokListesi);
		// Both list screens must dismiss their progress dialog after a failed load.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(menu, R.id.btnSiparisListesi);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void orderLinesAreFetchedBeforeTheScreenUpdates() throws Exception {
		ListView orders = click(stockMenu("ahmet", "1234"), R.id.btnSiparisListesi).findViewById(R.id.liste);
		orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
		Activity detail = loading((Activity) orders.getContext(), SiparisListesiDetay.class);
		// The server stops after create() but before idle(), and both lines still appear, so they
		// were fetched during creation.
		server.stop();
		idle();
		assertEquals(2, ((ListView) detail.findViewById(R.id.listSipDetay)).getAdapter().getCount());
	}

	@Test
	public void approvalRefusesAnEmptyQuantityAndReportsAFailedCall() throws Exception {
		Activity orders = click(stockMenu("ahmet", "1234"), R.id.btnSparisOnay);
		tapRow(tapRow(orders.findViewById(R.id.liste), 0).findViewById(R.id.listSipDetay), 0);
		order("");
		assertEquals("Lütfen geçerli bir adet birimi giriniz.", toast());
		// With the server stopped, the update fails with its own message.
		server.stop();
		order("8");
		assertEquals("Sipariş güncellenemedi.", toast());
	}
}
