/*
 * Covers signing in. The launcher must be the login screen; good credentials open the main menu
 * and store one login row; wrong credentials or no network keep the login screen and show a toast.
 * It also checks that a database upgrade empties all four tables and that each main menu button
 * opens its screen.
 */
package com.example.devaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import com.belnedex.devaprojecttaha.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppRun {

	@Test
	public void launcherIsTheLoginScreen() throws Exception {
		Activity login = launch();
		assertTrue(login instanceof MainActivity);
		assertTrue(login.findViewById(R.id.txtLoginUserName) instanceof EditText);
		assertTrue(login.findViewById(R.id.txtUserPassword) instanceof EditText);
		assertEquals("Giriş", ((Button) login.findViewById(R.id.btnLoginEnter)).getText().toString());
	}

	@Test
	public void signInSavesTheLoginAndOpensTheMainMenu() throws Exception {
		Activity menu = signIn("ahmet", "1234");
		assertTrue(menu instanceof Select_Menu);
		assertEquals("Ahmet Yılmaz", text(menu, R.id.textKullaniciAdi));
		// After a single sign-in, the LoginValue table of the app's Database holds exactly one
		// row.
		Cursor login = new Database(menu).getReadableDatabase().query("LoginValue", null, null, null, null, null, null);
		assertEquals(1, login.getCount());
		login.moveToFirst();
		// The stored service address is the test server's Service.asmx, not the Operator sign-in
		// URL set in AppRun.
		assertEquals(server.url() + "/Service.asmx", login.getString(login.getColumnIndex("webservice")));
		assertEquals("120.01", login.getString(login.getColumnIndex("CariCode")));
		assertEquals("D1", login.getString(login.getColumnIndex("DepoCode")));
	}

	@Test
	public void wrongPasswordStaysOnLogin() throws Exception {
		Activity screen = signIn("ahmet", "12345");
		assertTrue(screen instanceof MainActivity);
		assertEquals("Kullanıcı adı veya şifre hatalı", toast());
	}

	@Test
	public void passwordWithFormCharactersSignsIn() throws Exception {
		// The plus sign, the ampersand and the non-ASCII letter must all reach the server
		// unchanged for the sign-in to match.
		server.find("user", "code", "ahmet").setAttribute("password", "Şifre+1&2");
		assertTrue(signIn("ahmet", "Şifre+1&2") instanceof Select_Menu);
	}

	@Test
	public void upgradeRecreatesEveryTable() throws Exception {
		Database database = new Database(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = database.getWritableDatabase();
		db.execSQL("INSERT INTO StokList (StokKodu) VALUES ('STK001')");
		// Called directly with versions 1 to 2; afterwards the row inserted above must be gone,
		// and so must any rows in the other tables.
		database.onUpgrade(db, 1, 2);
		for (String table : new String[] {"LoginValue", "ZimmetList", "StokList", "StokResim"}) {
			assertEquals(0, DatabaseUtils.queryNumEntries(db, table));
		}
	}

	@Test
	public void noNetworkStaysOnLogin() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what IsInternetOnline reports as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity screen = signIn("ahmet", "1234");
		assertTrue(screen instanceof MainActivity);
		assertEquals("İnternet bağlantısı yok!!", toast());
	}

	@Test
	public void mainMenuOpensEachWorkAndExitsToLogin() throws Exception {
		Activity menu = signIn("ahmet", "1234");
		// Each click starts from the same menu activity and returns the screen that tap started.
		assertTrue(click(menu, R.id.btnCariIslemler) instanceof Cari_Islemler);
		assertTrue(click(menu, R.id.btnStokIslemeleri) instanceof Stok_Islemleri);
		assertTrue(click(menu, R.id.btnSevkiyatislemleri) instanceof firstMenu);
		assertTrue(click(menu, R.id.btnExitProgram) instanceof MainActivity);
	}
}
