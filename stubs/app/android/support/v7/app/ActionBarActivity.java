/*
 * Stand-in for the support library's ActionBarActivity (appcompat is not on Maven Central).
 * The app calls nothing beyond Activity's own members, so this is a plain Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
