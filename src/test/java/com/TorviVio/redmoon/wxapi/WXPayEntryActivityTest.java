/*
 * Robolectric tests for WXPayEntryActivity. They check that a pay response reaches the game
 * through the stub UnityPlayer's "Unity" log and that the activity closes, that a plain intent
 * sends nothing, and that a response of another type sends nothing but still closes.
 */
package com.TorviVio.redmoon.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest
{
	private WXPayEntryActivity open()
	{
		// A plain intent with no WeChat extras, so the SDK rejects it during onCreate.
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class.getName());
		return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
	}

	@Test
	public void payResponseGoesToTheGameAndCloses()
	{
		// The names are static and persist between tests, so each test that expects a message sets
		// them first.
		WXPayEntryActivity.GameObjectName = "Shop";
		WXPayEntryActivity.CallBackFuncName = "OnPaid";
		WXPayEntryActivity activity = open();
		PayResp resp = new PayResp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		activity.onResp(resp);

		assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
		// The stub logs "object.method(message)", so ERR_OK arrives as "0".
		assertEquals("Shop.OnPaid(0)", ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void intentNotFromWeChatSendsNothingToTheGame()
	{
		WXPayEntryActivity.GameObjectName = "Shop";
		WXPayEntryActivity.CallBackFuncName = "OnPaid";
		open();

		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("intent not from weixin msg")));
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
	}

	@Test
	public void otherResponsesSendNothingAndClose()
	{
		WXPayEntryActivity activity = open();
		// A login response is not of the pay type, so nothing is sent, but finish() still runs.
		activity.onResp(new SendAuth.Resp());

		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		assertTrue(activity.isFinishing());
	}
}
