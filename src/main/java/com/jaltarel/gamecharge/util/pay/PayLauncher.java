/*
 * Starts a Tenpay payment and routes its results through one static Handler to the caller's
 * PayCallback. pay stores the callback and context in static fields that PaymentResultHandler and
 * CancelListener read later, so each call replaces the callback of any earlier one. If the Tenpay
 * service is missing, it posts the prepare message, starts the install and returns without paying.
 * Otherwise it sends the token and merchant ID and asks for the reply as MSG_PAY_SUCCESSED.
 */
package com.jaltarel.gamecharge.util.pay;

import android.content.Context;
import android.os.Handler;

import com.jaltarel.gamecharge.util.PayCallback;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

public final class PayLauncher {
	private static String cacheDirPath;
	private static TenpayServiceHelper tenpayHelper;
	static PayCallback payCallback;
	static Context context;
	protected static final String BARGAIN_ID = "YOUR_BARGAINOR_ID";// 财付通的商户id

	private static final int TENPAY_SERVICE_STATE = 9;

	/**
	 * Despite its name, this code carries every payment reply, successful or not;
	 * PaymentResultHandler decides by statusCode.
	 */
	static final int MSG_PAY_SUCCESSED = 100;
	static final int MSG_PAY_PREPARE = 101;
	static final int MSG_PAY_CANCELED = 102;
	/**
	 * Created during class initialization, so it binds to the Looper of whichever thread first
	 * uses PayLauncher, and results arrive on that thread.
	 */
	protected static final Handler handler = new PaymentResultHandler();
	/**
	 * Maps statusCode strings to the messages passed to onFailure; an unlisted code yields null.
	 */
	static HashMap<String, String> errorMessages;

	static {
		errorMessages = new HashMap<String, String>();
		errorMessages.put("0", "成功");
		errorMessages.put("66200000", "网络异常");
		errorMessages.put("66200001", "服务端系统繁忙");
		errorMessages.put("66200002", "共享登录商户身份验证失败");
		errorMessages.put("66200003", "用户主动放弃本次支付操作");
		errorMessages.put("66200004", "内存访问出错");
		errorMessages.put("66200013", "查询订单信息出错");
		errorMessages.put("66200020", "暂不支持此支付类型");
		errorMessages.put("66200035", "此订单已支付成功，请勿重复支付");
	}

	/**
	 * 调用财付通支付，支付成功、进行中、取消、失败会分别回调
	 * 
	 * @param tokenId
	 *            从财付通获取的支付ID
	 * @param payCallback 
	 *            支付结果回调
	 */
	public static void pay(final Context ctx, final String tokenId,
			final PayCallback payCallback) {
		PayLauncher.payCallback = payCallback;
		context = ctx;
		tenpayHelper = new TenpayServiceHelper(ctx);
		tenpayHelper.setLogEnabled(false); // 关闭日志
		tenpayHelper = new TenpayServiceHelper(ctx);
		
		if (!tenpayHelper.isTenpayServiceInstalled(TENPAY_SERVICE_STATE)) {
			handler.sendEmptyMessage(MSG_PAY_PREPARE);
			tenpayHelper = new TenpayServiceHelper(ctx);
			cacheDirPath = ctx.getCacheDir().getAbsolutePath();
			tenpayHelper.installTenpayService(new CancelListener(),
					cacheDirPath);
			// 安装完成后，页面收到安装广播并在返回时再次发起支付
			return;
		}
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("token_id", tokenId);
		map.put("bargainor_id", BARGAIN_ID);
		// PaymentResultHandler expects the reply under this code as a JSON string in msg.obj.
		tenpayHelper.pay(map, handler, MSG_PAY_SUCCESSED);
	}
}
