/*
 * Shows a calling screen with the name and phone taken from the launching intent, plus a banner
 * carousel loaded from the client. onCreate builds the views, then initHead fills the text and
 * calls client.getHead8, whose result arrives in onGetHead8. On success with a non-empty pic3
 * list, getDatas fills the pager, its dots and adapter, and starts the timer. ViewPagerTask runs
 * every 6 seconds on an executor thread, advancing currentItem and messaging mHandler, which turns
 * the page on the main thread. Scroll callbacks set isTouching to pause advancing, and onDestroy
 * shuts the executor down.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jkbl.healthreview.communication.mainpage.control.ClientCalling;
import jkbl.healthreview.communication.mainpage.itf.ICallingPage;
import jkbl.healthreview.communication.mainpage.model.Advertisement;
import jkbl.healthreview.communication.mainpage.model.ContentAndUrl;

public class ActCalling extends BaseActivity implements ICallingPage {

	/**
	 * Created in initView with this activity as the ICallingPage listener, so its banner result
	 * comes back through onGetHead8.
	 */
	private ClientCalling client;// 通信业务

	private Button btnCancel;// 返回
	private TextView tvName;
	private TextView tvPhone;

	private ViewPager viewPager;// 广告轮播
	private ViewPagerAdapter vpAdapter;// viewpager适配器
	/**
	 * Banner entries shared by the adapter, the dots and the timer; the timer uses its size as a
	 * modulus, so it must be non-empty before the timer starts, which onGetHead8 checks.
	 */
	private List<ContentAndUrl> imageInfosShow = new ArrayList<ContentAndUrl>();
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * One indicator per banner, at the same index as imageInfosShow, so onPageSelected can index
	 * it by page position.
	 */
	private ArrayList<View> dots = new ArrayList<View>();
	/**
	 * currentItem is the page the timer moves to next; oldPosition is the dot currently
	 * highlighted. Both start at page 0.
	 */
	private int currentItem, oldPosition = 0;// 当前页面，及上一个页面位置
	/**
	 * While true, ViewPagerTask skips its step, so the carousel does not jump away during a drag.
	 */
	private boolean isTouching = false;// 触摸标识
	private int screenWidth;// 屏幕宽度
	/**
	 * The first onPageScrolled after setup is not counted as a touch, so that callback does not
	 * pause the timer; getDatas sets this back to true.
	 */
	private boolean isFirstScroll = true;
	private int cid;
	private ImageView ivVp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_calling);
		// initView must run first because initHead writes to tvName and tvPhone and calls client.
		initView();
		initHead();
	}

	private void initView() {
		client = new ClientCalling(this);
		tvName = (TextView) findViewById(R.id.act_calling_tv_name);
		tvPhone = (TextView) findViewById(R.id.act_calling_tv_phone);
		btnCancel = (Button) findViewById(R.id.act_calling_btn);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
	}

	/**
	 * Both the back image and the cancel button just close the screen.
	 */
	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_calling_iv_back:
			finish();
			break;
		case R.id.act_calling_btn:
			// 取消按钮
			finish();
			break;
		}
	}

	/**
	 * 头部信息
	 */
	private void initHead() {
		// Placeholder shown until banner data arrives; getDatas hides it.
		ivVp = (ImageView) findViewById(R.id.act_calling_iv_vp);
		ivVp.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		String tel = intent.getStringExtra("tel");
		// The phone number takes priority. With tel "123" and no name, both fields show "123".
		// With only a name, both show the name. With neither, the layout text stays.
		if (tel != null && !tel.equals("")) {
			tvPhone.setText(tel);
			if (name != null && !name.equals("")) {
				tvName.setText(name);
			} else {
				tvName.setText(tel);
			}
		} else if (name != null && !name.equals("")) {
			tvName.setText(name);
			tvPhone.setText(name);
		}
		if (client != null) {
			// No banner is shown here; the result is handled in onGetHead8.
			client.getHead8();
		}

	}

	/**
	 * 给vp添加数据
	 * 
	 * @param list
	 */
	private void getDatas(List<ContentAndUrl> list) {
		viewPager = (ViewPager) findViewById(R.id.act_calling_vp);
		// The listener keeps the dots and currentItem in step with swipes and sets isTouching for
		// the timer.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				System.out.println("position   " + position);
				// 改变所有dot的状态
				dots.get(oldPosition).setBackgroundResource(
						R.drawable.r_vp_indicator);
				// The previous dot gets the plain drawable and the new one the selected drawable.
				// currentItem is then synced so the timer continues from a page the user swiped
				// to.
				dots.get(position).setBackgroundResource(
						R.drawable.r_vp_indicator_selected);
				oldPosition = position;
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (isFirstScroll) {
					isTouching = false;
					isFirstScroll = false;
					System.out.println("onPageScrolled       arg0-->" + position
							+ "  ,arg1-->" + positionOffset + "   ,arg2-->" + positionOffsetPixels);
				} else {
					isTouching = true;
					System.out.println("onPageScrolled       arg0-->" + position
							+ "  ,arg1-->" + positionOffset + "   ,arg2-->" + positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Any scroll state change clears isTouching, so the timer resumes once a drag ends
				// or settles.
				isTouching = false;
				System.out.println("onPageScrollStateChanged    arg0 -->" + state);
			}
		});

		// Appends to the list, so initDots and the adapter created below see the new entries.
		imageInfosShow.addAll(list);
		// 添加dot
		initDots();
		vpAdapter = new ViewPagerAdapter();
		viewPager.setAdapter(vpAdapter);
		// Starts only after the adapter is set, so the first timed page change has pages to move
		// to.
		vpChangeTask();
		isFirstScroll = true;
		ivVp.setVisibility(View.GONE);
	}

	/**
	 * 初始化dots
	 */
	private void initDots() {
		LinearLayout ll_vp_point = (LinearLayout) findViewById(R.id.act_calling_ll_vp);

		// 添加小点之前,先移除掉之前的所有小点,因为外部刷新,不能存在之前的点
		ll_vp_point.removeAllViews();

		// One dot per banner. Only index 0 gets the selected drawable, which matches the pager
		// starting on page 0.
		for (int i = 0; i < imageInfosShow.size(); i++) {
			ImageView iv_image = (ImageView) inflater.inflate(
					R.layout.item_vp_dot, null);
			if (i == 0) {
				iv_image.setBackgroundResource(R.drawable.r_vp_indicator_selected);
			}
			iv_image.setTag(imageInfosShow.get(i));
			ll_vp_point.addView(iv_image);
			dots.add(iv_image);
		}
	}

	/**
	 * 开始轮播图切换
	 */
	private void vpChangeTask() {
		/**
		 * ScheduledExecutorService 是有一个或多个线程的线程池，一个计划任务，考虑到时间上的链接。
		 */
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 延迟6秒后开始，每次任务结束后间隔6秒再执行
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 6,
				6, TimeUnit.SECONDS);

	}

	/**
	 * 关闭界面时停止轮播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The executor exists only if banner data arrived, hence the null check.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	// 轮播内部类
	private class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			// With 3 banners and currentItem 2, the next item is (2+1)%3 = 0, wrapping back to the
			// first page.
			if (!isTouching) {
				currentItem = (currentItem + 1) % imageInfosShow.size();
				// This runs on the executor thread, and pages may only change on the main thread,
				// so it signals the handler instead.
				mHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	/**
	 * Created during the activity's construction on the main thread, so handleMessage runs there
	 * and can move the pager.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	/**
	 * 广告轮播adapter
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageInfosShow.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(View view, int position) {
			// Each page is inflated fresh for its position. The entry's content is the image
			// source and its url is the click target.
			ContentAndUrl item = imageInfosShow.get(position);
			View imageLayout = inflater.inflate(R.layout.item_vp_img, null);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			/**
			 * 把图片放在tag里,便于后续操作
			 */
			String imgUrl = item.getUrl();
			imageView.setTag(imgUrl);
			// 设置图片点击相应事件
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("ActCalling", "ActCalling" + v.getTag());
					String tag = (String) v.getTag();
					if (!tag.startsWith("http://")
							&& !tag.startsWith("https://"))
						tag = "http://" + tag;
					Uri uri = Uri.parse(tag);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);

				}
			});
			imageLoader.displayImage(item.getContent(), imageView);
			((ViewPager) view).addView(imageLayout, 0);
			// The inflated layout is the page's key object, and isViewFromObject matches it
			// against the view by equality.
			return imageLayout;
		}
	}

	@Override
	public void onGetHead8(final int errCode, final String msg,
			final Advertisement advertisement) {
		runOnUiThread(new Runnable() {
			public void run() {
				// An error, a null advertisement, or a null or empty pic3 list changes nothing,
				// and the placeholder image stays visible.
				if (errCode == 0 && advertisement != null
						&& advertisement.getPic3() != null
						&& advertisement.getPic3().size() > 0)
					getDatas(advertisement.getPic3());
			}
		});
	}

}
