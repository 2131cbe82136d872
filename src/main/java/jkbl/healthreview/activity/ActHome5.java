/*
 * Shows one news item whose id comes from the launching intent's "cid" extra, and manages whether
 * it is saved as a favorite. The title is set on the main thread. The HTML body is parsed on a
 * background thread with an image getter that downloads each image and scales it to five sixths of
 * the screen width. The parsed text goes to a main-thread Handler under message code 0x0101.
 * Tapping the mark view sends an add request and disables it until onAddCollect answers. Both
 * favorite callbacks swap which of the mark and marked views is visible.
 */
package jkbl.healthreview.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.homepage.control.ClientNewsPage;
import jkbl.healthreview.communication.homepage.itf.INewsPage;
import jkbl.healthreview.communication.userinfo.model.Favorite;

/**
 * 新闻页面详情
 * 
 */
public class ActHome5 extends BaseActivity implements INewsPage {

	private TextView tvTitle; // 标题
	private TextView tvContent; // 内容
	private TextView tvMark, tvMarked; // 收藏、取消收藏

	private ClientNewsPage client;
	/**
	 * Set to -1 when the intent has no "cid" extra, and passed to the client unchanged.
	 */
	private int cid;
	/**
	 * Screen width in pixels, written in onResume and read by the image getter on the parsing
	 * thread.
	 */
	private int screenWidth;

	/**
	 * The Handler is created while the activity is constructed, so it delivers on the main looper;
	 * that makes setText in handleMessage run on the UI thread. Returning false lets the Handler's
	 * own handleMessage run afterwards.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// 0x0101 is the only code sent, by the parsing thread in onGetDetail.
			if (msg.what == 0x0101) {
				tvContent.setText((CharSequence) msg.obj);
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_news_detail);

		initView();
		initData();
	}

	private void initView() {
		client = new ClientNewsPage(this);
		tvTitle = (TextView) findViewById(R.id.act_home_news_detail_tv_title);
		tvContent = (TextView) findViewById(R.id.act_home_news_detail_tv_content);
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());

		tvMark = (TextView) findViewById(R.id.act_home_news_detail_tv_mark);
		tvMarked = (TextView) findViewById(R.id.act_home_news_detail_tv_marked);

	}

	private void initData() {
		cid = getIntent().getIntExtra("cid", -1);
		client.getDetail(cid);
		client.getCollectState(cid);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_home_news_detail_iv_back:
			finish();
			break;
		case R.id.act_home_news_detail_tv_mark:
			// Disabled right away so repeated taps cannot send duplicate add requests while one is
			// pending.
			client.addCollect(cid);
			tvMark.setEnabled(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetDetail(int errCode, String msg, final DetailA newsDetail) {
		if (errCode == 0 && newsDetail != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tvTitle.setText(newsDetail.getTitle());
					
				}
			});
			// Html.fromHtml calls getDrawable synchronously for each img tag, and getDrawable does
			// blocking network I/O, so parsing runs off the main thread.
			new Thread(new Runnable() {
				// One Message is obtained per thread and sent exactly once after parsing.
				Message msg = Message.obtain();

				@Override
				public void run() {
					Html.ImageGetter imageGetter = new Html.ImageGetter() {
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = getImageFromNetwork(source);
							if (drawable != null) {
								// Width is 5/6 of the screen and height keeps the image's aspect
								// ratio, in integer math. For example, a 1080 screen and a 600x400
								// image give width 900 and height 900*400/600 = 600.
								drawable.setBounds(0,
										0,
										screenWidth * 5 / 6,
										(screenWidth * 5 / 6) * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
							}
							return drawable;
						}
					};

					CharSequence charSequence = Html.fromHtml(
							newsDetail.getContenttext(), imageGetter, null);

					msg.what = 0x0101;
					msg.obj = charSequence;
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void onGetCollectState(int errCode, String msg,
			final boolean isMarked) {
		// On failure only a toast is shown, and the two views keep whatever state they had.
		if (errCode == 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isMarked) {
						tvMark.setVisibility(View.GONE);
						tvMark.setEnabled(false);
						tvMarked.setVisibility(View.VISIBLE);
						tvMarked.setEnabled(true);
					} else {
						tvMarked.setVisibility(View.GONE);
						tvMarked.setEnabled(false);
						tvMark.setVisibility(View.VISIBLE);
						tvMark.setEnabled(true);
					}
				}
			});

		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(msg);
				}
			});
		}
	}

	@Override
	public void onAddCollect(int errCode, String msg, Favorite favorite) {
		// Success shows the same state as the marked branch of onGetCollectState.
		if (errCode == 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tvMark.setVisibility(View.GONE);
					tvMark.setEnabled(false);
					tvMarked.setVisibility(View.VISIBLE);
					tvMarked.setEnabled(true);
				}
			});

		} else {
			// 收藏失败：提示并恢复按钮，可以再试
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The mark view is enabled again so the user can retry.
					tvMark.setEnabled(true);
					showToast(msg);
				}
			});
		}
	}

	@Override
	public void onRemoveCollect(int errCode, String msg) {

	}

	/*
	 * 从网络获取图片
	 */
	Drawable getImageFromNetwork(String imageUrl) {
		// Returns null when anything fails. A malformed URL leaves myFileUrl null, openConnection
		// then throws, and the catch-all below swallows it.
		Drawable drawable = null;

		URL myFileUrl = null;
		try {
			myFileUrl = new URL(imageUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// Decodes the whole response body into a Drawable, with no source name.
			drawable = Drawable.createFromStream(is, null);
			is.close();
		} catch (Exception e) {
		}

		return drawable;
	}

}
