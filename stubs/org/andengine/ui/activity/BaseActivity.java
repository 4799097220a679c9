// Stand-in for AndEngine's org.andengine.ui.activity.BaseActivity: the Activity under BaseGameActivity.
package org.andengine.ui.activity;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
