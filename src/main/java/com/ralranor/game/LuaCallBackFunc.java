/*
 * Static entry points for Lua code, each forwarding to AppActivity or Config. Getters expose the
 * work directory, game ID, channel, carry type and Android ID, while the other methods configure
 * and start SMS, MM, Alipay and UnionPay payments, event-log upload and update download. init must
 * run first with the activity, because getInfoFromHttp, setIapConfigAlipay and setIapConfigUNION
 * call instance methods on the stored reference and would throw NullPointerException before it.
 * The remaining methods call AppActivity statics and work without init.
 */
package com.ralranor.game;

public class LuaCallBackFunc {
	
	/**
	 * Held only for the instance-method calls; it is set by init and is null until then.
	 */
	private static AppActivity S_INSTANCE = null;
	
	// 工作目录
	public static String getWorkDirectory()
	{
		return AppActivity.getWorkDirectoryPath();
	}
	// 游戏ID
	public static String getGAME_ID()
	{
		return AppActivity.getGAME_ID();
	}
	// 渠道ID
	public static String getChannelID()
	{
		return Config.CHANNEL;
	}
	public static int getCARRY_TYPE()
	{
		return Config.CARRY_TYPE;
	}
	// AndroidID
	public static String getAndroidID()
	{
		return AppActivity.getAndroidID();
	}
	public static void init(AppActivity activity)
	{
		S_INSTANCE = activity;
	}
	
	// http请求
	public static void getInfoFromHttp(String strUrl, String strData, String strFalg)
	{
		S_INSTANCE.getInfoFromHttp(strUrl, strData, strFalg);
	}
	// 短信支付
	public static void setIapConfigSMS(boolean bEnabled, String appId, String channel, boolean bBackupChannel)
	{
			AppActivity.setIapConfigSMS(bEnabled, appId, channel, bBackupChannel);
	}
	// 移动MM支付
	public static void setIapConfigMM(String appID, String appName, String appKey, int channle, String cpid, String chapterID)
	{
		AppActivity.setIapConfigMM(appID, appName, appKey, channle, cpid, chapterID);
	}
	// 开始支付宝支付
	public static void executeAlipayIap(String mSubject, String mBody, String mPrice, String mOrderId, String mCallbackUrl, int pid)
	{
		// Printed to standard output before delegating; the fields are joined with no separators,
		// so they appear as one run-on string.
		System.out.println("executeAlipayIap" + mSubject + mBody + mPrice + mOrderId + mCallbackUrl + pid);
		AppActivity.executeAlipayIap(mSubject, mBody, mPrice, mOrderId, mCallbackUrl, pid);
	}
	
	// 支付宝支付
	public static void setIapConfigAlipay(String partner, String seller, String privateKey, String publicKey, String alipayCallbackUrl)
	{
		S_INSTANCE.setIapConfigAlipay(partner, seller, privateKey, publicKey, alipayCallbackUrl);
	}
	
	// 银联支付
	public static void setIapConfigUNION(String orderIdGetUrl)
	{
		System.out.println("setIapConfigUNION:" + orderIdGetUrl);
		S_INSTANCE.setIapConfigUNION(orderIdGetUrl);
	}
	
	public static void executeUNION(String orderKey, String mode, String pid, int bChannel)
	{
		AppActivity.executeUNION(orderKey, mode, pid, bChannel);
	}
	//直接调用MM支付
	public static void executeMMIap(String mPrice, String mId, String mName, String mChapter, int count, int pid)
	{
		AppActivity.executeMMIap(mPrice, mId, mName, mChapter, count, pid);
	}
	//事件日志上报
	public static void upload_eventlog()
	{
		AppActivity.upload_eventlog();
	}
	//下载升级
	public static void downUpdate()
	{
		AppActivity.downUpdate();
	}
}
