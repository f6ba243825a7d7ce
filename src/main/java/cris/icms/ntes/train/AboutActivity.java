/*
 * Shows the About screen: on creation the layout's WebView loads a bundled HTML page, choosing the
 * Hindi asset when the app's locale string resource is "hi" and the default page otherwise.
 */
package cris.icms.ntes.train;

import android.os.Bundle;
import android.webkit.WebView;

public class AboutActivity extends android.support.v7.app.AppCompatActivity
{

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		setTitle(R.string.title_activity_about);
		webView = findViewById(R.id.wb1);
		if(getString(R.string.locale).equals("hi"))
		{
			webView.loadUrl("file:///android_asset/About_hi.html");
		}
		else
		{
			webView.loadUrl("file:///android_asset/About.html");
		}
	}
}
