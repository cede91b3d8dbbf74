/*
 * Hosts the app's five main pages in a ScrollableViewPager that is kept in step with a
 * BottomBarLayout. On start, initData checks for an upgrade, shows the protocol dialog if needed
 * and asks for storage permission. It then builds the pages and bar and jumps to the page named by
 * the "type" query parameter of the launching intent's data URI. onNewIntent repeats that jump for
 * intents delivered to the running activity, and other screens can call showFragment, getFragment
 * and setNum. Pages must be built before any showFragment call, because its bounds check reads
 * mFragmentList.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.bugly.beta.Beta;
import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.SPConstants;
import com.quadetec.shun.app.utils.ChatUtil;
import com.quadetec.shun.app.widget.BottomBarLayout.BottomBarLayout;
import com.quadetec.shun.app.widget.ScrollableViewPager;
import com.quadetec.shun.app.widget.dialog.ProtocolDialog;
import com.quadetec.shun.mvp.ui.main.fragment.CompanyEcosystemFragment;
import com.quadetec.shun.mvp.ui.main.fragment.HomeFragment;
import com.quadetec.shun.mvp.ui.me.fragment.MeFragment;
import com.quadetec.shun.mvp.ui.policy.fragment.PolicyFragment;
import com.quadetec.shun.mvp.ui.service.fragment.ServiceFragment2;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends XActivity {

    //底部tab
    @BindView(R.id.bbl)
    BottomBarLayout mBottomBarLayout;
    //ViewPager
    @BindView(R.id.svp_content)
    ScrollableViewPager mScrollableViewPager;

    //第几页是首页
    public static int homeFragmentIndex = 0;
    //第几页是服务
    public static int ServiceFragmentIndex = 1;
    //第几页是企业生态
    public static int EcosystemFragmentIndex = 2;
    //第几页是政策
    public static int PolicyFragmentIndex = 3;
    //第几页是我的
    public static int MeFragmentIndex = 4;

    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * List position is page position: the bar listener passes its position straight to the pager,
     * so bar item i shows page i, and the order here must match the static index fields.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Set by both showFragment and the bar listener, so it tracks the tab however it was chosen.
     */
    int curIndex = 0;//当前第几页
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private final long TIP_DURATION = 2000;
    /**
     * Time of the first back press of a pair; reset to 0 after exiting so the next press starts a
     * new pair.
     */
    private long sLastClickMillis;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, although checkPermission only tests the write
     * permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void checkPermission() {
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Android returns true here after an earlier denial, so the toast explains why the
            // request comes again; the request is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }
    @Override
    protected void onResume() {
        // Runs on every resume, so chat is registered again each time the activity comes back to
        // the foreground.
        super.onResume();
        //注册聊天
        ChatUtil.registerChat();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Asks the upgrade SDK for a newer build on every creation of this activity.
        Beta.checkAppUpgrade(false, false);
        // Until the user agrees, the protocol dialog opens at every start; disagreeing closes the app.
        if (!SPUtils.getInstance("SP_NAME_APP_CONFIG").getBoolean(SPConstants.SP_KEY_APP_CONFIG_IS_READ_PROTOCOL)) {
            new ProtocolDialog.Builder(this, null, v -> finish()).create().show();
        }
        // Pages must exist before the bar listener and the deep-link jump below, since
        // showFragment checks bounds against mFragmentList.
        checkPermission();
        initFragment();
        initBottomLayout();
        Intent intent = getIntent();
        // Example: data URI with type=2 opens the ecosystem page; type=abc throws
        // NumberFormatException and is ignored; type=7 is rejected by showFragment's bounds check;
        // in both cases the first page stays.
        if (intent != null && intent.getData() != null) {
            if (intent.getData().getQueryParameter("type") != null) {
                try {
                    int type = Integer.parseInt(intent.getData().getQueryParameter("type"));
                    showFragment(type);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        //跳转到企业生态页
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(EcosystemFragmentIndex);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * No presenter is created; this screen drives its views directly.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
        if (intent != null && intent.getData() != null) {
            if (intent.getData().getQueryParameter("type") != null) {
                try {
                    int type = Integer.parseInt(intent.getData().getQueryParameter("type"));
                    showFragment(type);
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    private int sClickCount;

    @Override
    public void onBackPressed() {
        // Trace: press at t=0 is outside the window, so the count becomes 1, a toast shows and t=0
        // is stored; press at t=1500 is inside, the count reaches 2 and the activity finishes; a
        // second press at t=2500 instead restarts the pair with a new toast.
        long curMillis = System.currentTimeMillis();
        //在TIP_DURATION内连按两次返回键则退出
        if (curMillis - sLastClickMillis < TIP_DURATION) {
            sClickCount++;
            if (sClickCount == 2) {
                finish();
                sLastClickMillis = 0;
            }
        } else {
            sClickCount = 1;
            getvDelegate().toastShort("双击返回桌面");
            sLastClickMillis = curMillis;
        }
    }

    private void initFragment() {
        mFragmentList.clear();
        mFragmentList.add(new HomeFragment());
        mFragmentList.add(new ServiceFragment2());
        mFragmentList.add(new CompanyEcosystemFragment());
        mFragmentList.add(new PolicyFragment());
        mFragmentList.add(new MeFragment());
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the
        // others stop at STARTED.
        XFragmentAdapter mFragmentAdapter = new XFragmentAdapter(getSupportFragmentManager(), mFragmentList, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, null);
        mScrollableViewPager.setAdapter(mFragmentAdapter);
        // A limit of 5 keeps every page alive, so switching tabs never recreates a page's view.
        mScrollableViewPager.setOffscreenPageLimit(mFragmentList.size());
        mScrollableViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initBottomLayout() {
        mBottomBarLayout.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            // Reselecting the current tab does nothing.
            if (currentPosition == previousPosition) return;
            curIndex = currentPosition;
            // false jumps without the swipe animation, even across several pages.
            mScrollableViewPager.setCurrentItem(currentPosition, false);
        });
    }

    /**
     * 显示相应的页
     */
    public void showFragment(int index) {
        // Valid range is 0 to 4; any other index, for example from a deep link, is silently
        // ignored.
        if (index >= mFragmentList.size() || index < 0) return;
        curIndex = index;
        mBottomBarLayout.setCurrentItem(index);
        mScrollableViewPager.setCurrentItem(index, false);
    }

    /**
     * 得到页
     */
    public Fragment getFragment(int index) {
        // List.get throws IndexOutOfBoundsException outside 0 to 4; unlike showFragment there is
        // no bounds check.
        return mFragmentList.get(index);
    }

    /**
     * 设置fragment消息数（红点处）
     */
    public void setNum(int fragmentIndex, int num) {
        LogUtils.e("设置fragmentIndex角标");
        // Shows num as the badge on the bar item at fragmentIndex.
        mBottomBarLayout.setUnread(fragmentIndex, num);
    }

}
