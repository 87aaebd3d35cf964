/*
 * Receives WeChat's payment result when WeChat opens this activity, passes the result code to a
 * Unity game object and then closes. onCreate gives the launching intent to the WeChat SDK with
 * this activity as the handler, and the SDK then calls onResp. The callback names are static, so
 * they must be set before a payment starts and they stay in place for every later response.
 */
package com.TorviVio.redmoon.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.TorviVio.redmoon.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

// WeChat opens this activity with the pay result, which goes on to the game
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	// Unity callback target, set by MainActivity.WeiChatPayReq
	public static String GameObjectName;
	public static String CallBackFuncName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The SDK parses the intent and calls onReq or onResp. An intent that does not come from
		// WeChat only logs "intent not from weixin msg".
		WXAPIFactory.createWXAPI(this, MainActivity.APP_ID).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	// errCode: 0 paid, -1 error, -2 cancelled
	@Override
	public void onResp(BaseResp resp)
	{
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			UnityPlayer.UnitySendMessage(GameObjectName, CallBackFuncName, String.valueOf(resp.errCode));
		}
		// Runs for every response type, so responses that are not pay responses also close the
		// activity.
		finish();
	}
}
