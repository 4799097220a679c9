// Stand-in for AndEngine's org.andengine.ui.activity.BaseActivity: an Activity with a toast helper.
package org.andengine.ui.activity;

import android.app.Activity;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {
	public void toastOnUiThread(final CharSequence pText) {
		this.toastOnUiThread(pText, Toast.LENGTH_LONG);
	}

	public void toastOnUiThread(final CharSequence pText, final int pDuration) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, pText, pDuration).show();
			}
		});
	}
}
