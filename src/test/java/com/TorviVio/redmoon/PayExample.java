/*
 * Runnable demo that plays Android, the game's script and WeChat around the project's activities.
 * It makes one pay call with callback names, then a second call without them, and answers each
 * call as unpaid.
 */
package com.TorviVio.redmoon;

import android.content.ComponentName;
import android.content.Intent;

import com.TorviVio.redmoon.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: plays Android, the game's C# script and the WeChat app (not on this machine) around
// the project's activities, and prints what the SDK logs and what the game receives.
// Run with: mvn -q test -Dtest=PayExample -Dprepayid=... -Dnoncestr=... -Dtimestamp=... -Dsign=... -Dobject=... -Dfunction=...
@RunWith(RobolectricTestRunner.class)
public class PayExample
{
	@Test
	public void run()
	{
		// Sends the log to standard output, so the SDK's messages and the stub UnityPlayer's
		// "Unity" lines are printed.
		ShadowLog.stream = System.out;
		// A property that is not given arrives as null and is passed on to WeiChatPayReq
		// unchanged.
		String prepayid = System.getProperty("prepayid");
		String noncestr = System.getProperty("noncestr");
		String timestamp = System.getProperty("timestamp");
		String sign = System.getProperty("sign");

		// Android launches the game
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The game's script pays, naming its callback
		game.WeiChatPayReq(prepayid, noncestr, timestamp, sign, System.getProperty("object"), System.getProperty("function"));
		weChatAnswersUnpaid();
		// The game pays again with the last callback
		game.WeiChatPayReq(prepayid, noncestr, timestamp, sign);
		// This answer reaches the same object and function as the first one, because the
		// four-argument call keeps the stored names.
		weChatAnswersUnpaid();
	}

	// WeChat opens the entry activity by its name and answers; here always unpaid
	private static void weChatAnswersUnpaid()
	{
		// The intent carries no WeChat extras, so handleIntent rejects it. That is why onResp is
		// called directly below.
		Intent intent = new Intent().setComponent(new ComponentName("com.TorviVio.redmoon", WXPayEntryActivity.class.getName()));
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
		PayResp resp = new PayResp();
		// The game receives this code as its decimal string.
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		entry.onResp(resp);
	}
}
