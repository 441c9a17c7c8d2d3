/*
 * Drives the account screens end to end: each test signs in, opens the account menu and one of its
 * screens, then checks the app's display against the records FirmServer serves. It covers balance
 * colour, statement and export rows, the default dates in both date pickers, and the loading
 * dialog when the server is down. The helpers build on AppRun's click and idle, so each tap's
 * background work and its result land before the asserts run.
 */
package com.example.devaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnedex.devaprojecttaha.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppRun {
	/**
	 * Full-alpha ARGB colours, compared against the view backgrounds.
	 */
	static final int RED = 0xffff0000, GREEN = 0xff00ff00;

	/**
	 * Signs in, taps the account menu button, then taps the given screen's button; each click
	 * returns the activity it started.
	 */
	private Activity accountScreen(String user, String password, int button) throws Exception {
		return click(click(signIn(user, password), R.id.btnCariIslemler), button);
	}

	/**
	 * Works only when the background was set as a plain colour; any other drawable fails the cast.
	 */
	private static int colour(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** Types the two dates into their boxes, taps the query button and returns the list. */
	private static ListView query(Activity screen, int[] ids, String from, String to) {
		type(screen, ids[0], from);
		type(screen, ids[1], to);
		screen.findViewById(ids[2]).performClick();
		// Lets the query's background call finish and its rows reach the list before the list is
		// read.
		idle();
		return screen.findViewById(ids[3]);
	}

	@Test
	public void balanceIsRedWhenNegativeAndGreenOtherwise() throws Exception {
		Activity negative = accountScreen("ahmet", "1234", R.id.btnCariBakiye);
		assertEquals("-200.00", text(negative, R.id.editBakiye));
		assertEquals(RED, colour(negative.findViewById(R.id.editBakiye)));
		Activity positive = accountScreen("mehmet", "5678", R.id.btnCariBakiye);
		assertEquals("500.00", text(positive, R.id.editBakiye));
		assertEquals(GREEN, colour(positive.findViewById(R.id.editBakiye)));
	}

	@Test
	public void statementListsTheMovementsBetweenTheDates() throws Exception {
		Activity statement = accountScreen("ahmet", "1234", R.id.btnCariExtre);
		// The ids are the from box, the to box, the query button and the result list, in the order
		// query uses them; the dates carry the trailing space that the dd.MM.yyyy pattern puts in
		// the boxes.
		ListView list = query(statement, new int[] {R.id.editTextEski, R.id.editTextYeni, R.id.btnGetValueCari, R.id.expandableListView1},
				"05.11.2026 ", "30.11.2026 ");
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		View first = rows.getView(0, null, list), second = rows.getView(1, null, list);
		assertEquals("Tarih:05.11.2026", text(first, R.id.textCariExtreTarih));
		assertEquals("Alacak:500.00", text(first, R.id.textCariExtreAlacak));
		assertEquals(GREEN, colour(first));
		assertEquals("Açıklama:Fatura 1001", text(second, R.id.textCariExtreAciklama));
		assertEquals(RED, colour(second));
	}

	@Test
	public void exportListShowsTheShipmentsBetweenTheDates() throws Exception {
		Activity exports = accountScreen("ahmet", "1234", R.id.btnIhracatList);
		ListView list = query(exports, new int[] {R.id.editTextDate1, R.id.editTextDate2, R.id.btnGetValue, R.id.listIhracatList},
				"01.11.2026 ", "30.11.2026 ");
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Tarih:10.11.2026-09:30", text(row, R.id.textIhracatTarih));
		assertEquals("Sefer No:SF101", text(row, R.id.textIhracatSeferNo));
		assertEquals("Ambalaj Miktarı:12", text(row, R.id.textAmbalajMiktari));
	}

	@Test
	public void bothDatesShowTodayAndTheirPickersOpenOnThemAlsoWhenTheScreenIsBuiltAgain() throws Exception {
		// Formatted with the same trailing space the boxes hold, so a plain string compare works.
		String today = new SimpleDateFormat("dd.MM.yyyy ").format(new Date());
		int[][] screens = {{R.id.btnCariExtre, R.id.editTextEski, R.id.btnEskiTarih, R.id.editTextYeni, R.id.btnYeniTarih},
				{R.id.btnIhracatList, R.id.editTextDate1, R.id.btnDate1, R.id.editTextDate2, R.id.btnDate2}};
		for (int[] screen : screens) {
			Activity first = accountScreen("ahmet", "1234", screen[0]);
			// built again without the account menu, as on a rotation
			for (Activity dates : new Activity[] {first, start(first.getIntent())}) {
				// box takes the values 1 and 3, the two text boxes; box + 1 is the button that
				// opens that box's picker.
				for (int box = 1; box < 5; box += 2) {
					assertEquals(today, text(dates, screen[box]));
					dates.findViewById(screen[box + 1]).performClick();
					DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
					// DatePicker months count from zero, hence the +1 before comparing with the
					// box's text.
					assertEquals(today, String.format("%02d.%02d.%d ", picker.getDayOfMonth(), picker.getMonth() + 1, picker.getYear()));
				}
			}
		}
	}

	@Test
	public void loadingClosesWhenTheServiceIsDown() throws Exception {
		Activity menu = click(signIn("ahmet", "1234"), R.id.btnCariIslemler);
		// Stopping the server first makes each screen's load fail, and the loading dialog must
		// still be dismissed.
		server.stop();
		Activity balance = click(menu, R.id.btnCariBakiye);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The statement screen is checked the same way after returning through the balance
		// screen's back button.
		click(click(balance, R.id.btnBackToCariIslemler), R.id.btnCariExtre);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
