package com.net.mokeyandroid.main.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The shop screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		}
	}

	private BuyFragmentActivity openShop() throws Exception {
		Intent intent = new Intent(app, BuyFragmentActivity.class).putExtra("url", "S0001");
		BuyFragmentActivity shop = Robolectric.buildActivity(BuyFragmentActivity.class, intent).setup().get();
		TestHost.settle();
		return shop;
	}

	@Test
	public void tabsShowBannerCategoriesTypesAndShops() throws Exception {
		BuyFragmentActivity shop = openShop();
		BuyConvenientBanner banner = (BuyConvenientBanner) shop.findViewById(R.id.convenientBanner);
		assertTrue(banner.viewPager.getAdapter().getCount() > 1);
		LinearLayout sections = (LinearLayout) shop.findViewById(R.id.layout);
		assertEquals(3, sections.getChildCount());
		assertEquals("数码", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_typename)).getText().toString());
		GridView products = (GridView) sections.getChildAt(0).findViewById(R.id.recommed_grid);
		assertTrue(products.getAdapter().getCount() > 0);
		assertEquals("蓝牙耳机", ((TextView) products.getAdapter().getView(0, null, products).findViewById(R.id.commodity_name)).getText().toString());
		assertEquals(6, ((GridView) shop.findViewById(R.id.buytype_grid)).getAdapter().getCount());
		assertEquals(5, ((ListView) shop.findViewById(R.id.buyshop_list)).getAdapter().getCount());

		sections.getChildAt(0).findViewById(R.id.tv_more).performClick();
		Intent more = shadowOf(shop).getNextStartedActivity();
		assertEquals(CommodityActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("51", more.getStringExtra("id"));
		assertEquals("数码", more.getStringExtra("name"));
	}

	@Test
	public void searchShowsOnlyMatchingItems() throws Exception {
		BuyFragmentActivity shop = openShop();
		shop.searchEdit.setText("耳机");
		shop.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestHost.settle();
		assertEquals(View.VISIBLE, shop.searchGrid.getVisibility());
		assertEquals(1, shop.searchGrid.getAdapter().getCount());
		assertEquals("蓝牙耳机", shop.results.get(0).getC_NAME());

		shop.searchEdit.setText("没有这种商品");
		shop.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestHost.settle();
		assertEquals(View.VISIBLE, shop.noSearchTips.getVisibility());
		assertEquals(0, shop.searchGrid.getAdapter().getCount());
	}

	@Test
	public void nearbyShopsShowDistanceAndCallAfterConfirm() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.41);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		BuyFragmentActivity shop = Robolectric.buildActivity(BuyFragmentActivity.class,
				new Intent(app, BuyFragmentActivity.class).putExtra("url", "S0001").putExtra("from", 1)).setup().get();
		TestHost.settle();
		assertEquals(2, shop.viewPager.getCurrentItem());
		ListView shops = (ListView) shop.findViewById(R.id.buyshop_list);
		View row = shops.getAdapter().getView(0, null, shops);
		// 39.9,116.4 到 39.9,116.41 约 853 米
		String distance = ((TextView) row.findViewById(R.id.shop_local)).getText().toString();
		assertTrue(distance, distance.matches("8[0-9][0-9]\\.[0-9]+m"));

		row.findViewById(R.id.call_text).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01000000000", call.getDataString());

		row.findViewById(R.id.add_text).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(shop).getNextStartedActivity().getAction());
	}

	@Test
	public void commodityListLoadsTheNextPageWhenPulledAtTheEnd() throws Exception {
		Intent intent = new Intent(app, CommodityActivity.class).putExtra("id", "51").putExtra("name", "数码").putExtra("from", "0");
		CommodityActivity list = Robolectric.buildActivity(CommodityActivity.class, intent).setup().get();
		TestHost.settle();
		assertEquals("数码", list.titleText.getText().toString());
		assertEquals(20, list.gridView.getAdapter().getCount());

		list.gridView.setSelection(19);
		TestHost.settle();
		long t = SystemClock.uptimeMillis();
		list.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		list.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
		list.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
		TestHost.settle();
		assertEquals(25, list.gridView.getAdapter().getCount());

		list.gridView.performItemClick(null, 21, 0);
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(CommodityDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(list.items.get(21).getC_ID(), details.getStringExtra("id"));
	}

	@Test
	public void detailsShowImagesDescriptionAndGuesses() throws Exception {
		Intent intent = new Intent(app, CommodityDetailsActivity.class).putExtra("id", "7001").putExtra("name", "蓝牙耳机");
		CommodityDetailsActivity details = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
		TestHost.settle();
		assertEquals("蓝牙耳机", details.nameText.getText().toString());
		assertEquals(4, details.details.size());
		assertEquals(4f, details.ratingBar.getRating(), 0f);
		assertEquals("http://www.service.example/stub-page/product_1.html", shadowOf(details.webView).getLastLoadedUrl());
		assertEquals(6, details.recommendGrid.getAdapter().getCount());
	}
}
