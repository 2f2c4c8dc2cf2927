/*
 * Hosts the five main tabs in a TabHost whose own tab contents are empty placeholders; the real
 * pages are fragments tagged by tab name and shown in realtabcontent. Each tab change calls
 * showFragment, which detaches every other tab's fragment and attaches or creates the chosen one,
 * so each page is created once and then reused. onResume reads a one-shot go_tab preference so
 * that other screens can ask for a specific tab.
 */
package com.velralio.luckysnatch.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.fragment.AllGoodsFragment;
import com.velralio.luckysnatch.fragment.HomePageFragment;
import com.velralio.luckysnatch.fragment.MeFragment;
import com.velralio.luckysnatch.fragment.ShoppingCartFragment;
import com.velralio.luckysnatch.fragment.UnveiledFragment;
import com.velralio.luckysnatch.utils.PrefsUtil;

/**
 * 主页面: 首页、所有商品、即将揭晓、购物车、个人中心五个标签
 */
public class MainActivity extends BaseActivity {

	/**
	 * These names serve as tab ids, indicator labels and fragment tags; their order must match the
	 * cases in newFragment.
	 */
	private static final String[] TAB_NAMES = { "首页", "所有商品", "即将揭晓", "购物车", "我的" };

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		for (String name : TAB_NAMES) {
			// 标签内容由 Fragment 显示在 realtabcontent 中
			tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name).setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String tag) {
					// An empty view satisfies TabHost; what the user sees comes from the fragment.
					return new View(MainActivity.this);
				}
			}));
		}
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				showFragment(tabHost.getCurrentTab());
			}
		});
		// After recreation, the fragment manager restores the tagged fragments itself, so only a
		// fresh start shows tab 0 here.
		if (savedInstanceState == null) {
			showFragment(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 商品详情页要求打开的标签 (3 为购物车), 打开后清除
		int goTab = PrefsUtil.getInstance().getInt("go_tab", -1);
		// -1 means no request. The value is reset before switching, so the tab is forced only
		// once; for example, go_tab 3 opens the cart. setCurrentTab triggers onTabChanged only if
		// the tab actually changes.
		if (goTab >= 0) {
			PrefsUtil.getInstance().putInt("go_tab", -1);
			tabHost.setCurrentTab(goTab);
		}
	}

	private void showFragment(int index) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (String name : TAB_NAMES) {
			Fragment fragment = manager.findFragmentByTag(name);
			// Detaching keeps the fragment in the manager, so a later attach reuses the same
			// instance and its state.
			if (fragment != null && !fragment.isDetached() && !name.equals(TAB_NAMES[index])) {
				transaction.detach(fragment);
			}
		}
		Fragment fragment = manager.findFragmentByTag(TAB_NAMES[index]);
		if (fragment == null) {
			// First visit to this tab: the fragment is created and tagged so that later calls find
			// it.
			transaction.add(R.id.realtabcontent, newFragment(index), TAB_NAMES[index]);
		} else {
			transaction.attach(fragment);
		}
		transaction.commit();
	}

	private static Fragment newFragment(int index) {
		switch (index) {
			case 0:
				return new HomePageFragment();
			case 1:
				return new AllGoodsFragment();
			case 2:
				return new UnveiledFragment();
			case 3:
				return new ShoppingCartFragment();
			default:
				// Index 4, or any other value, falls through to MeFragment.
				return new MeFragment();
		}
	}

	public TabHost getTabHost() {
		return tabHost;
	}
}
