/*
 * Shows another user's profile: the avatar, account name and id come from the launching intent's
 * "userhead", "username" and "userid" extras, with a swipeable three-tab pager below them.
 * onCreate sets up the window and layout. initView then injects the annotated views, attaches the
 * adapter to the ViewPager and the TabPageIndicator to the pager, and fills the header. The inner
 * adapter builds each tab's fragment from the same "userid" extra, so every tab lists records for
 * that one user.
 */
package com.velralio.luckysnatch.goods.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.goods.fragment.ShareOrderRecordsFragment;
import com.velralio.luckysnatch.goods.fragment.SnatchRecordsFragment;
import com.velralio.luckysnatch.goods.fragment.WinningRecordsFragment;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.view.CircleImageView;
import com.viewpagerindicator.TabPageIndicator;

public class OtherCenterActivity extends BaseActivity {
    @ViewInject(R.id.iv_avatar)
    private CircleImageView iv_avatar;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.tv_userid)
    private TextView tv_userid;
    private fragmentPagerAdapter fragmentPagerAdapter;
    private TabPageIndicator indicator;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom-title feature has to be requested before any content is set, which is why
        // this call comes before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_activity_other_center);
        TitleBarStyle.setStyle(this, View.VISIBLE, "他人中心", null);
        initView();
    }

    private void initView() {
        // Fills the @ViewInject fields from the layout. It must run after setContentView and
        // before iv_avatar, tv_account or tv_userid are used.
        ViewUtils.inject(this);
        fragmentPagerAdapter = new fragmentPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // With only three pages, a limit of 3 keeps every tab's fragment alive, so swiping back to
        // a tab does not rebuild it.
        mViewPager.setOffscreenPageLimit(3);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("userhead"), iv_avatar);
        tv_account.setText(getIntent().getStringExtra("username"));
        tv_userid.setText(getIntent().getStringExtra("userid"));
        // Passes swipes on to the indicator so the highlighted tab follows the current page.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }
        });
    }

    public class fragmentPagerAdapter extends FragmentPagerAdapter {
        public fragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 fall through and return null. The pager only asks for
            // positions below getCount, which is 3.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    Log("SnatchRecordsFragment");
                    fragment = SnatchRecordsFragment.newInstance(getIntent().getStringExtra("userid"));
                    break;
                case 1:
                    Log("WinningRecordsFragment");
                    fragment = WinningRecordsFragment.newInstance(getIntent().getStringExtra("userid"));
                    break;
                case 2:
                    Log("ShareOrderRecordsFragment");
                    fragment = ShareOrderRecordsFragment.newInstance(getIntent().getStringExtra("userid"));
                    break;


            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels follow the same order as getItem: snatch records, winning records, then
            // share-order records.
            String title = null;
            switch (position) {
                case 0:
                    title = "夺宝记录";
                    break;
                case 1:
                    title = "中奖记录";
                    break;
                case 2:
                    title = "晒单记录";
                    break;

            }
            return title;
        }

        @Override
        public int getCount() {
            // Must match the number of cases handled in getItem and getPageTitle.
            return 3;
        }

    }
}
