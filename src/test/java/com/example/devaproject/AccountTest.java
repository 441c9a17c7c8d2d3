package com.example.devaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnedex.devaprojecttaha.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppRun {
	static final int RED = 0xffff0000, GREEN = 0xff00ff00;

	private Activity accountScreen(String user, String password, int button) throws Exception {
		return click(click(signIn(user, password), R.id.btnCariIslemler), button);
	}

	private static int colour(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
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
		type(statement, R.id.editTextEski, "05.11.2026 ");
		type(statement, R.id.editTextYeni, "30.11.2026 ");
		statement.findViewById(R.id.btnGetValueCari).performClick();
		idle();
		ListView list = statement.findViewById(R.id.expandableListView1);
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
		type(exports, R.id.editTextDate1, "01.11.2026 ");
		type(exports, R.id.editTextDate2, "30.11.2026 ");
		exports.findViewById(R.id.btnGetValue).performClick();
		idle();
		ListView list = exports.findViewById(R.id.listIhracatList);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Tarih:10.11.2026-09:30", text(row, R.id.textIhracatTarih));
		assertEquals("Sefer No:SF101", text(row, R.id.textIhracatSeferNo));
		assertEquals("Ambalaj Miktarı:12", text(row, R.id.textAmbalajMiktari));
	}

	@Test
	public void endDatePickerOpensOnTheDateInItsBox() throws Exception {
		int[][] screens = {{R.id.btnCariExtre, R.id.editTextYeni, R.id.btnYeniTarih}, {R.id.btnIhracatList, R.id.editTextDate2, R.id.btnDate2}};
		for (int[] screen : screens) {
			Activity dates = accountScreen("ahmet", "1234", screen[0]);
			dates.findViewById(screen[2]).performClick();
			DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
			assertEquals(String.format("%02d.%02d.%d ", picker.getDayOfMonth(), picker.getMonth() + 1, picker.getYear()), text(dates, screen[1]));
		}
	}
}
