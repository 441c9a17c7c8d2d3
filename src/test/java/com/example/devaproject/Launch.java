package com.example.devaproject;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as its launcher would, under Robolectric with the stand-in servers running, and
 * prints what the first screen shows. Not part of the test run: mvn test -Dtest=Launch
 */
public class Launch extends AppRun {

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println("Sign-in service (stand-in): " + server.url() + "/Operator");
		System.out.println(activity.getClass().getSimpleName() + ":");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Prints only text views that have an id; an empty one shows its hint in brackets.
		if (view instanceof TextView && view.getId() != View.NO_ID) {
			TextView text = (TextView) view;
			System.out.println("  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId())
					+ ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		}
		if (view instanceof ViewGroup) {
			// Walks the whole view tree depth first.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
