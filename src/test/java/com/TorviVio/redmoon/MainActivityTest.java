/*
 * Robolectric tests for MainActivity. They check that it starts as the manifest's launcher
 * activity, and that WeiChatPayReq fills the PayReq kept in its private field req and stores the
 * Unity callback names in WXPayEntryActivity's static fields. assertOrderSent reads that field by
 * reflection. Because the names are static, they carry over from one pay call to the next.
 */
package com.TorviVio.redmoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.TorviVio.redmoon.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void startsAsTheLauncherActivityOfTheManifest()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setup() runs create, start and resume, so the activity must be in the RESUMED stage.
		assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
		assertEquals("com.TorviVio.redmoon", activity.getPackageName());
		// The launch intent is resolved from the manifest's launcher entry, so it names
		// MainActivity only if the manifest declares it that way.
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.TorviVio.redmoon");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void payRequestCarriesTheOrderAndKeepsTheCallback() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.WeiChatPayReq("prepay1", "nonce1", "1412000000", "sign1", "Shop", "OnPaid");

		assertOrderSent(activity, "prepay1", "nonce1", "1412000000", "sign1");
		assertEquals("Shop", WXPayEntryActivity.GameObjectName);
		assertEquals("OnPaid", WXPayEntryActivity.CallBackFuncName);
		// Robolectric has no WeChat app, so the SDK's signature check fails and sendReq logs this
		// message. The log shows that the request was still handed to the SDK.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(
				log -> log.msg.contains("sendReq failed for wechat app signature check failed")));
	}

	@Test
	public void repeatPayReplacesTheOrderAndKeepsTheLastCallback() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.WeiChatPayReq("prepay1", "nonce1", "1412000000", "sign1", "Shop", "OnPaid");
		// The four-argument overload leaves the callback names untouched, so "Shop" and "OnPaid"
		// from the first call remain.
		activity.WeiChatPayReq("prepay2", "nonce2", "1412000099", "sign2");

		assertOrderSent(activity, "prepay2", "nonce2", "1412000099", "sign2");
		assertEquals("Shop", WXPayEntryActivity.GameObjectName);
		assertEquals("OnPaid", WXPayEntryActivity.CallBackFuncName);
	}

	// The request that MainActivity handed the SDK last
	private static void assertOrderSent(MainActivity activity, String prepayid, String noncestr, String timestamp, String sign) throws Exception
	{
		// Depends on the private field being named "req". Renaming it breaks every test that calls
		// this helper.
		Field field = MainActivity.class.getDeclaredField("req");
		field.setAccessible(true);
		PayReq req = (PayReq) field.get(activity);
		assertEquals(MainActivity.APP_ID, req.appId);
		assertEquals(MainActivity.MCH_ID, req.partnerId);
		// The package value is always "Sign=WXPay", whatever the caller passes.
		assertEquals("Sign=WXPay", req.packageValue);
		assertEquals(prepayid, req.prepayId);
		assertEquals(noncestr, req.nonceStr);
		assertEquals(timestamp, req.timeStamp);
		assertEquals(sign, req.sign);
	}
}
