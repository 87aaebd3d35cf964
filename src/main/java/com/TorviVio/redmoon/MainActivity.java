/*
 * Builds a WeChat Pay request from prepay fields the caller supplies and sends it through the SDK
 * from the Unity activity. Before sending, it stores the Unity object and method names in static
 * fields of WXPayEntryActivity, and the four-argument overload reuses whatever names were stored
 * last.
 */
package com.TorviVio.redmoon;

import android.os.Bundle;

import com.TorviVio.redmoon.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity{

	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String MCH_ID = "YOUR_MCH_ID";
	/**
	 * One request object is reused and overwritten on every call, so each send carries only the
	 * latest values.
	 */
	private PayReq req = new PayReq();
	/**
	 * Stays null until onCreate runs, so calling WeiChatPayReq earlier throws a
	 * NullPointerException.
	 */
	private IWXAPI msgApi;
	// 商品名称
	public String body="APP pay test";
	//  回调地址
	public String notify_url="https://www.baidu.com";
	// 商品金额
	public String total_fee="1";

	// The SDK needs the activity's context, which it has from onCreate on
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		msgApi = WXAPIFactory.createWXAPI(this,null);
	}

	//微信支付接口
	public void WeiChatPayReq(String prepayid, String noncestr,String timestamp,String sign, String callBackObjectName,String CallBackFuncName)
	{
		//回调函数
		WXPayEntryActivity.GameObjectName = callBackObjectName;
		// These fields are static, so they are shared by the whole process and the last caller's
		// names win.
		WXPayEntryActivity.CallBackFuncName = CallBackFuncName;
		//appid
		req.appId = APP_ID;
		// 商户号
		req.partnerId = MCH_ID;
		// 预支付订单
		req.prepayId = prepayid;
		// Fixed value for app payment, not taken from the caller.
		req.packageValue = "Sign=WXPay";
		// 随机编码
		req.nonceStr = noncestr;
		// 时间戳
		req.timeStamp = timestamp;
		
		req.sign = sign;
		// The app ID is registered right before each send, so no separate registration step is
		// needed.
		msgApi.registerApp(APP_ID);
		msgApi.sendReq(req);
	}

	//微信支付接口，沿用已设置的回调
	public void WeiChatPayReq(String prepayid, String noncestr,String timestamp,String sign)
	{
		// Passes the stored names back in, keeping the callback target from the previous call.
		WeiChatPayReq(prepayid, noncestr, timestamp, sign, WXPayEntryActivity.GameObjectName, WXPayEntryActivity.CallBackFuncName);
	}
}
