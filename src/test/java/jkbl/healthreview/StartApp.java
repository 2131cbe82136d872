/*
 * Starts the servers from Stubs and the contacts provider, runs ActMain under Robolectric, prints
 * every visible text or hint in its window, and saves a 1080x1920 drawing of that window as a PNG.
 */
package jkbl.healthreview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import jkbl.healthreview.activity.ActMain;
import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.stubs.ContactsStub;
import jkbl.healthreview.stubs.Stubs;

/**
 * 启动：先启动stubs/中的替身服务器并把BaseUrl指向它们，再以清单的启动项（HealthReviewApplication，再ActMain）在Robolectric中运行应用，
 * 打印屏幕上的文字，并把屏幕截图存为target/start.png。
 * 运行：mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Stubs is created before the activity so that whatever it sets up already exists when
		// ActMain starts making requests; it is stopped only at the very end.
		Stubs stubs = new Stubs();
		// The provider is registered under the Phone authority before ActMain can query contacts.
		ContactsStub.register();
		System.out.println("stand-ins: " + BaseUrl.SERVER + " " + BaseUrl.PHONESERVER + " "
				+ BaseUrl.PHONESERVER8899 + " " + BaseUrl.PAYSERVER);
		// setupActivity runs create, start and resume, so the view tree is filled in before it is
		// printed.
		Activity act = Robolectric.setupActivity(ActMain.class);
		View root = act.getWindow().getDecorView();
		System.out.println("== " + act.getClass().getSimpleName() + " ==");
		printTexts(root);
		// Measured and laid out at exactly 1080 by 1920 so that the drawn tree fills the bitmap
		// created below, which has the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: target/start.png");
		stubs.stop();
	}

	/**
	 * Walks the tree depth first and prints each TextView's text, or its hint when the text is
	 * empty; EditText and Button count as TextViews too. A view that is not VISIBLE is skipped
	 * together with its whole subtree.
	 */
	static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			// getHint may return null, which the check below catches.
			CharSequence s = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (s != null && s.length() > 0)
				System.out.println("  " + s);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
