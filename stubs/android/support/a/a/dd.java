// Stand-in for a share-intent builder that no registry serves under this name: it builds an
// ACTION_SEND intent from its calls and starts a chooser over it.
package android.support.a.a;

import android.app.Activity;
import android.content.Intent;

public class dd {
	private final Activity activity;
	private final Intent intent = new Intent(Intent.ACTION_SEND);
	private CharSequence title;

	private dd(Activity activity) {
		this.activity = activity;
	}

	public static dd a(Activity activity) {
		return new dd(activity);
	}

	public dd a(String type) {
		intent.setType(type);
		return this;
	}

	public dd a(CharSequence title) {
		this.title = title;
		return this;
	}

	public dd b(String text) {
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return this;
	}

	public void c() {
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
