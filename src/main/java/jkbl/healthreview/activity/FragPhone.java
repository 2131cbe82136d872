/*
 * Drives a dialer screen with a contact list and an ad banner. Digit and symbol keys build a
 * number in sBuffer, which is mirrored to tvInput and used to filter a contact list read from the
 * device and sorted with PinyinComparator. The first typed character switches the layout into
 * dialing mode, and emptying the buffer switches it back. Calls, ad requests and fragment switches
 * go through the ClientMain given to setClient; onCall and onGetHead8 are its reply callbacks. A
 * single scheduled executor advances the ad pager every six seconds and posts each page change
 * through mHandler.
 */
package jkbl.healthreview.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jkbl.healthreview.adapter.PhoneContactsAdapter;
import jkbl.healthreview.bean.GroupMemberBean;
import jkbl.healthreview.communication.mainpage.control.ClientMain;
import jkbl.healthreview.communication.mainpage.model.Advertisement;
import jkbl.healthreview.communication.mainpage.model.ContentAndUrl;
import jkbl.healthreview.tools.CharacterParser;
import jkbl.healthreview.tools.PinyinComparator;

public class FragPhone extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rlBottom;
    private TextView tvInput;
    /**
     * tvNum0 is bound to the act_phone_tv_10 key, and tvNum11 and tvNum12 are the "*" and "#"
     * keys.
     */
    private TextView tvNum0, tvNum1, tvNum2, tvNum3, tvNum4, tvNum5, tvNum6, tvNum7, tvNum8, tvNum9, tvNum11, tvNum12;
    private Button btnCall;
    /**
     * Holds the number being typed. It is created once per fragment instance, and every method
     * that changes it is synchronized.
     */
    private StringBuffer sBuffer;
    private ImageView ivVp;
    private ImageView ivDelete, ivBack, ivHome, ivContacts;
    private LinearLayout ll4Icon1, ll4Icon2, ll4Icon3, ll4Icon4;
    private LinearLayout llC1, llC2;
    private ListView lvContacts;
    private View phoneView;
    private LayoutInflater inflater;
    private PhoneContactsAdapter phoneContactsAdapter;//通讯录ListView适配器
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Filled once by initContacts, sorted by sort letter, and then used as the adapter's backing
     * list.
     */
    private ArrayList<GroupMemberBean> sourceDataList;
    /**
     * Stays null until setClient is called; every use is guarded by a null check in the method or
     * in its caller.
     */
    private ClientMain client;

    /**
     * The column order must match the *_INDEX constants below, because getPhoneContacts reads
     * columns by position.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};

    /** 联系人显示名称 **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    /** 电话号码 **/
    private static final int PHONES_NUMBER_INDEX = 1;

    /** 头像ID **/
    private static final int PHONES_PHOTO_ID_INDEX = 2;

    /** 联系人的ID **/
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    public FragPhone() {
        sBuffer = new StringBuffer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first: initHead and initContacts rely on the views and the inflater it
        // looks up.
        phoneView = inflater.inflate(R.layout.frag_phone, container, false);
        initView();
        initHead();
        initContacts();
        return phoneView;
    }

    /**
     * To load the banner, this must be called before onCreateView, since initHead only asks the
     * client for ads if one is set at that point.
     */
    public void setClient(ClientMain client) {
        this.client = client;
    }

    /**
     * 视图销毁时停止轮播；重建视图时getDatas重新开始
     */
    @Override
    public void onDestroyView() {
        // Shutting the executor down stops further rotation runs, so the task no longer posts page
        // changes for a destroyed view.
        super.onDestroyView();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    private void initView() {
        // Used later to inflate the banner pages and the indicator dots.
        inflater = getActivity().getLayoutInflater();
        rlBottom = (RelativeLayout) phoneView.findViewById(R.id.act_phone_rl_bottom);
        ll4Icon1 = (LinearLayout) phoneView.findViewById(R.id.act_phone_ll_4icon_1);
        ll4Icon2 = (LinearLayout) phoneView.findViewById(R.id.act_phone_ll_4icon_2);
        ll4Icon3 = (LinearLayout) phoneView.findViewById(R.id.act_phone_ll_4icon_3);
        ll4Icon4 = (LinearLayout) phoneView.findViewById(R.id.act_phone_ll_4icon_4);
        ivContacts = (ImageView) phoneView.findViewById(R.id.act_phone_iv_contacts);
        ivDelete = (ImageView) phoneView.findViewById(R.id.act_phone_iv_del);
        ivHome = (ImageView) phoneView.findViewById(R.id.act_phone_iv_bottom_home);
        ivBack = (ImageView) phoneView.findViewById(R.id.act_phone_iv_bottom_back);
        tvInput = (TextView) phoneView.findViewById(R.id.act_phone_tv_input);
        tvNum1 = (TextView) phoneView.findViewById(R.id.act_phone_tv_1);
        tvNum2 = (TextView) phoneView.findViewById(R.id.act_phone_tv_2);
        tvNum3 = (TextView) phoneView.findViewById(R.id.act_phone_tv_3);
        tvNum4 = (TextView) phoneView.findViewById(R.id.act_phone_tv_4);
        tvNum5 = (TextView) phoneView.findViewById(R.id.act_phone_tv_5);
        tvNum6 = (TextView) phoneView.findViewById(R.id.act_phone_tv_6);
        tvNum7 = (TextView) phoneView.findViewById(R.id.act_phone_tv_7);
        tvNum8 = (TextView) phoneView.findViewById(R.id.act_phone_tv_8);
        tvNum9 = (TextView) phoneView.findViewById(R.id.act_phone_tv_9);
        tvNum0 = (TextView) phoneView.findViewById(R.id.act_phone_tv_10);
        tvNum11 = (TextView) phoneView.findViewById(R.id.act_phone_tv_11);
        tvNum12 = (TextView) phoneView.findViewById(R.id.act_phone_tv_12);
        btnCall = (Button) phoneView.findViewById(R.id.act_phone_btn_call);
        ll4Icon1.setOnClickListener(this);
        ll4Icon2.setOnClickListener(this);
        ll4Icon3.setOnClickListener(this);
        ll4Icon4.setOnClickListener(this);
        ivContacts.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvInput.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvNum1.setOnClickListener(this);
        tvNum2.setOnClickListener(this);
        tvNum3.setOnClickListener(this);
        tvNum4.setOnClickListener(this);
        tvNum5.setOnClickListener(this);
        tvNum6.setOnClickListener(this);
        tvNum7.setOnClickListener(this);
        tvNum8.setOnClickListener(this);
        tvNum9.setOnClickListener(this);
        tvNum0.setOnClickListener(this);
        tvNum11.setOnClickListener(this);
        tvNum12.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        llC1 = (LinearLayout) phoneView.findViewById(R.id.act_phone_c_1);
        llC2 = (LinearLayout) phoneView.findViewById(R.id.act_phone_c_2);
        lvContacts = (ListView) phoneView.findViewById(R.id.act_phone_lv_contacts);
        // The screen starts in idle mode: the bottom row and the second panel stay hidden until
        // the first key is typed.
        rlBottom.setVisibility(View.GONE);
        llC2.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Home and back both just clear the typed number. The contacts icon clears it and then
        // switches the client to fragment 3, while the fourth icon switches without clearing.
        switch (v.getId()) {
            case R.id.act_phone_iv_bottom_home:
                checkBack();
                break;
            case R.id.act_phone_iv_bottom_back:
                checkBack();
                break;
            case R.id.act_phone_ll_4icon_2: {
                Intent intent = new Intent(getActivity(), ActRecharge.class);
                startActivity(intent);
            }
            break;
            case R.id.act_phone_ll_4icon_3: {
                // An "smsto:" URI with no recipient opens an SMS composer, with the share text
                // already filled in as the body.
                Uri uri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", getResources().getString(R.string.act_phone_sharecontent));
                startActivity(intent);
            }
            break;
            case R.id.act_phone_ll_4icon_4:
                if (client != null) {
                    client.switchFrag(3);
                }
                break;
            case R.id.act_phone_iv_contacts:
                checkBack();
                if (client != null) {
                    client.switchFrag(3);
                }
                break;
            case R.id.act_phone_iv_del:
                delLast();
                break;
            case R.id.act_phone_tv_1:
                clickNum(1);
                break;
            case R.id.act_phone_tv_2:
                clickNum(2);
                break;
            case R.id.act_phone_tv_3:
                clickNum(3);
                break;
            case R.id.act_phone_tv_4:
                clickNum(4);
                break;
            case R.id.act_phone_tv_5:
                clickNum(5);
                break;
            case R.id.act_phone_tv_6:
                clickNum(6);
                break;
            case R.id.act_phone_tv_7:
                clickNum(7);
                break;
            case R.id.act_phone_tv_8:
                clickNum(8);
                break;
            case R.id.act_phone_tv_9:
                clickNum(9);
                break;
            case R.id.act_phone_tv_10:
                clickNum(0);
                break;
            case R.id.act_phone_tv_11:
                clickSymbol("*");
                break;
            case R.id.act_phone_tv_12:
                clickSymbol("#");
                break;
            case R.id.act_phone_btn_call:
                // No contact was chosen here, so the typed number serves as both the name and the
                // number.
                call(sBuffer.toString(), sBuffer.toString());
                break;
        }
    }

    /**
     * The button is disabled before the request is handed to the client, and only onCall enables
     * it again, so extra taps are ignored while a call is pending. With no client, nothing happens
     * and the button stays enabled.
     */
    private void call(String name, String tel) {
        if (client != null) {
            btnCall.setEnabled(false);
            client.call(name, tel);
        }
    }

    /**
     * Works the same way as clickNum but for "*" and "#". The layout switches only when the buffer
     * length becomes 1, so it changes once per typing session.
     */
    private synchronized void clickSymbol(String num) {
        sBuffer.append(num);
        tvInput.setText(sBuffer.toString());
        if (sBuffer.length() == 1 && client != null) {
            setChangeCByNum(true);
        }
        phoneContactsAdapter.updateListView(sBuffer.toString());
    }

    /**
     * Appends the digit and refilters the list with the whole buffer. For example, "13" plus 8
     * gives "138". Typing "1" into an empty buffer also switches to dialing mode first.
     */
    private synchronized void clickNum(int num) {
        sBuffer.append(num);
        tvInput.setText(sBuffer.toString());
        if (sBuffer.length() == 1 && client != null) {
            setChangeCByNum(true);
        }
        phoneContactsAdapter.updateListView(sBuffer.toString());
    }

    /**
     * Does nothing on an empty buffer. If removing the last character empties it, the idle layout
     * comes back instead of a refilter: "1" becomes "" and switches back, while "13" becomes "1"
     * and refilters with "1".
     */
    private synchronized void delLast() {
        if (sBuffer.length() > 0) {
            sBuffer.deleteCharAt(sBuffer.length() - 1);
            tvInput.setText(sBuffer.toString());
            if (sBuffer.length() == 0 && client != null) {
                setChangeCByNum(false);
            } else {
                phoneContactsAdapter.updateListView(sBuffer.toString());
            }
        }
    }

    /**
     * Clears the whole number. After setLength(0) the inner length test is always true, so only
     * the client check decides whether the layout resets.
     */
    private synchronized void checkBack() {
        if (sBuffer.length() > 0) {
            sBuffer.setLength(0);
            tvInput.setText(sBuffer.toString());
            if (sBuffer.length() == 0 && client != null) {
                setChangeCByNum(false);
            }
        }
    }

    /**
     * Passing true selects dialing mode: the client bar is hidden and the bottom row, second panel
     * and list are shown. Passing false restores idle mode. Callers must ensure client is
     * non-null.
     */
    private void setChangeCByNum(boolean b) {
        if (b) {
            client.showBar(false);
            rlBottom.setVisibility(View.VISIBLE);
            llC1.setVisibility(View.GONE);
            llC2.setVisibility(View.VISIBLE);
            lvContacts.setVisibility(View.VISIBLE);
        } else {
            client.showBar(true);
            rlBottom.setVisibility(View.GONE);
            llC1.setVisibility(View.VISIBLE);
            llC2.setVisibility(View.GONE);
            lvContacts.setVisibility(View.GONE);
        }
    }

    private ViewPager viewPager;
    private ViewPagerAdapter vpAdapter;
    /**
     * Index of the banner page to show next. The rotation task writes it on the executor thread
     * and mHandler reads it.
     */
    private int currentItem;
    /**
     * Kept in a field so vpChangeTask and onDestroyView can shut down the previous timer.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * While this is true, ViewPagerTask skips advancing the pager.
     */
    private boolean isTouching = false;    //是否正在触摸
    private boolean isFirstScroll = true;//首次滑动不算作触摸
    // 轮播显示的数据
    private List<ContentAndUrl> imageInfosShow = new ArrayList<ContentAndUrl>();
    //轮播点集合
    private ArrayList<View> dots = new ArrayList<View>();
    /**
     * Index of the dot that is currently highlighted, so it can be reset when another page is
     * selected.
     */
    private int oldPosition = 0;

    /**
     * If the client has no advertisement yet, getHead8 requests one and onGetHead8 delivers it
     * later. The placeholder ivVp stays visible until getDatas hides it.
     */
    private void initHead() {
        ivVp = (ImageView) phoneView.findViewById(R.id.act_phone_iv_vp);
        ivVp.setVisibility(View.VISIBLE);
        if (client != null) {
            if (client.getAdvertisement() == null) {
                client.getHead8();
            } else {
                if (client.getAdvertisement().getPic1() != null && client.getAdvertisement().getPic1().size() > 0) {
                    getDatas(client.getAdvertisement().getPic1());
                }
            }
        }
    }

    private void getDatas(List<ContentAndUrl> list) {
        //设置vp的adapter
        viewPager = (ViewPager) phoneView.findViewById(R.id.act_phone_vp);
        // Keeps the dot highlight and currentItem in step with the selected page, including pages
        // the user swipes to.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 当新的页面被选中时调用
            @Override
            public void onPageSelected(int position) {
                System.out.println("position   " + position);
                //取消旧点的选中，把当前点设置为选中
                dots.get(oldPosition).setBackgroundResource(R.drawable.r_vp_indicator);
                dots.get(position).setBackgroundResource(R.drawable.r_vp_indicator_selected);
                oldPosition = position;
                currentItem = position;
            }

            // 当当前页面被滑动时调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first scroll event after setup is not counted as a touch. Any later scroll
                // event sets isTouching until the next scroll-state change clears it.
                if (isFirstScroll) {
                    isTouching = false;
                    isFirstScroll = false;
                    System.out.println("onPageScrolled       arg0-->" + position + "  ,arg1-->" + positionOffset + "   ,arg2-->" + positionOffsetPixels);
                } else {
                    isTouching = true;
                    System.out.println("onPageScrolled       arg0-->" + position + "  ,arg1-->" + positionOffset + "   ,arg2-->" + positionOffsetPixels);
                }
            }

            // 当滑动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int state) {
                isTouching = false;
                System.out.println("onPageScrollStateChanged    arg0 -->" + state);
            }
        });
        // The list is refilled, not appended to, when the view is rebuilt or the ads arrive again;
        // page count and dots follow this list.
        imageInfosShow.clear();
        imageInfosShow.addAll(list);
        // The dots must be built after the list is refilled, because initDots creates one dot per
        // entry.
        initDots();
        vpAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(vpAdapter);
        // Restarts the rotation timer, so only one timer is ever running against the new adapter.
        vpChangeTask();
        // Reset after setAdapter so the next scroll event is treated as the first one again.
        isFirstScroll = true;
        ivVp.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the dots from scratch and resets oldPosition to 0 to match the first dot, which is
     * the one marked selected. Each dot is tagged with its ContentAndUrl.
     */
    private void initDots() {
        LinearLayout ll_vp_point = (LinearLayout) phoneView.findViewById(R.id.act_phone_ll_vp);
        ll_vp_point.removeAllViews();
        dots.clear();
        oldPosition = 0;
        //有多少个图片，就有多少个点，每个图片的点代表一个标识
        for (int i = 0; i < imageInfosShow.size(); i++) {
            ImageView iv_image = (ImageView) inflater.inflate(R.layout.item_vp_dot, null);
            if (i == 0) {
                // 第一个设置为选中
                iv_image.setBackgroundResource(R.drawable.r_vp_indicator_selected);
            }
            iv_image.setTag(imageInfosShow.get(i));
            ll_vp_point.addView(iv_image);
            dots.add(iv_image);
        }
    }

    /**
     * ViewPager切换任务
     */
    private void vpChangeTask() {
        // 先停止上一次的轮播，只留一个定时任务
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        // With a fixed delay, the first run comes 6 seconds after scheduling and each later run
        // comes 6 seconds after the previous one finishes.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleWithFixedDelay(
                new ViewPagerTask(), 6, 6, TimeUnit.SECONDS);
    }

    /**
     * viewPager的适配器
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count follows imageInfosShow, so it changes whenever getDatas refills that
            // list.
            return imageInfosShow.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ContentAndUrl info = imageInfosShow.get(position);
            View imageLayout = inflater.inflate(R.layout.item_vp_img, null);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            String imgUrl = info.getUrl();
            imageView.setTag(imgUrl);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("FragPhone", "FragPhone" + v.getTag());
                    String url = (String) v.getTag();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            });
            imageLoader.displayImage(info.getContent(), imageView);
            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }
    }

    /**
     * ViewPager切换任务
     */
    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread. It advances currentItem with wrap-around, so with 3
            // pictures page 2 goes to 0. The view change itself is posted to mHandler.
            if (!isTouching) {
                currentItem = (currentItem + 1) % imageInfosShow.size();
                mHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }

    /**
     * Ignores the message contents and simply moves the pager to currentItem on the handler's own
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    /**
     * Reads the contacts, sorts them and attaches the adapter. Picking a contact calls it only
     * while the call button is enabled, which means no call is pending.
     */
    private void initContacts() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sourceDataList = new ArrayList<GroupMemberBean>();
        getPhoneContacts();
        Collections.sort(sourceDataList, pinyinComparator);// 根据a-z进行排序
        phoneContactsAdapter = new PhoneContactsAdapter(getActivity(), sourceDataList);
        phoneContactsAdapter.setOnSelectListener(new PhoneContactsAdapter.OnSelectListener() {
            @Override
            public void doSelect(String name, String tel) {
                if (btnCall.isEnabled()) call(name, tel);
            }
        });
        lvContacts.setAdapter(phoneContactsAdapter);
    }

    /**
     * Each phone row becomes one bean, so a contact with several numbers appears several times.
     * Rows with an empty number are skipped.
     */
    private void getPhoneContacts() {
        ContentResolver resolver = getActivity().getContentResolver();
        Cursor phoneCursor = null;
        try {
            // 获取手机联系人
            phoneCursor = resolver.query(Phone.CONTENT_URI,
                    PHONES_PROJECTION, null, null, null);
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    //得到手机号码
                    String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                    //当手机号码为空的或者为空字段 跳过当前循环
                    if (TextUtils.isEmpty(phoneNumber))
                        continue;
                    //得到联系人名称
                    String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    //得到联系人ID
                    Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
                    //得到联系人头像ID
                    Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
                    //得到联系人头像Bitamp
                    Bitmap contactPhoto = null;
                    //photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
                    if (photoid > 0) {
                        Uri uri = ContentUris.withAppendedId(
                                Contacts.CONTENT_URI, contactid);
                        InputStream input = Contacts
                                .openContactPhotoInputStream(resolver, uri);
                        contactPhoto = BitmapFactory.decodeStream(input);
                    } else {
                        contactPhoto = BitmapFactory.decodeResource(getResources(),
                                R.drawable.b_act_main_bottom_9);
                    }
                    GroupMemberBean sortModel = new GroupMemberBean();
                    sortModel.setName(contactName);
                    sortModel.setNumber(phoneNumber);
                    String pinyin = characterParser.getSpelling(contactName);
                    // The sort letter is the upper-cased first pinyin letter, and anything outside
                    // A-Z is grouped under "#". Example: "li" gives "L", "1" gives "#", and a
                    // contact without a name gives "#".
                    String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters("#");
                    }
                    sourceDataList.add(sortModel);
                }
                // The cursor is closed after a normal loop, and also in the catch block. If an
                // error occurs, the trace is printed and the rows read so far are kept.
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
    }

    /**
     * Reply to getHead8. The work is handed to runOnUiThread, and the banner starts only when
     * errCode is 0 and the advertisement has a non-empty pic1 list; otherwise the placeholder
     * stays.
     */
    public void onGetHead8(final int errCode, final String msg, final Advertisement advertisement) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errCode == 0) {
                    if (advertisement != null)
                        if (advertisement.getPic1() != null && advertisement.getPic1().size() > 0) {
                            getDatas(advertisement.getPic1());
                        }
                }
            }
        });
    }

    /**
     * Re-enables the call button whatever the errCode, then shows the message returned with the
     * reply.
     */
    public void onCall(final int errCode, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnCall.setEnabled(true);
                showToast(msg);
            }
        });
    }

}
