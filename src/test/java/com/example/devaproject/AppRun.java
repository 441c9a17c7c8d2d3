package com.example.devaproject;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnedex.devaprojecttaha.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.FirmServer;

/**
 * Runs the app under Robolectric against the stand-in servers: starts from the manifest's
 * launcher and follows the activities the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	protected FirmServer server;

	@Before
	public void startServer() throws Exception {
		server = new FirmServer(0);
		// Set before any screen starts, so the login screen calls this server rather than a real
		// one.
		System.setProperty("devaproject.signin.url", server.url() + "/Operator");
		// AsyncTask work runs where execute() is called; its onPostExecute waits for idle()
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The activity the manifest names as launcher. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	public static Activity start(Intent intent) throws Exception {
		// Works only for explicit intents, whose component names the activity class to build.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so its views are ready.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Lets loads started in onCreate deliver their results before the caller looks.
		idle();
		return activity;
	}

	/** Taps the view and opens the activity that the tap started. */
	public static Activity click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		idle();
		return next(activity);
	}

	public static Activity next(Activity activity) throws Exception {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return start(intent);
	}

	/** Taps a list row; returns the activity the tap started, or null. */
	public static Activity tapRow(ListView list, int position) throws Exception {
		// Passes the position as the row id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		// The list's context is the activity that hosts it.
		Activity activity = (Activity) list.getContext();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// null when the tap started nothing, as on a read-only row.
		return intent == null ? null : start(intent);
	}

	public static void idle() {
		// Runs everything queued on the main looper, including each AsyncTask's onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Signs in from the login screen; returns the screen that opened, if any. */
	public static Activity signIn(String user, String password) throws Exception {
		Activity login = launch();
		type(login, R.id.txtLoginUserName, user);
		type(login, R.id.txtUserPassword, password);
		login.findViewById(R.id.btnLoginEnter).performClick();
		idle();
		Intent intent = shadowOf(login).getNextStartedActivity();
		// Gives back the login screen itself when sign-in is refused, so tests can check its
		// toast.
		return intent == null ? login : start(intent);
	}
}
