/*
 * Hosts the Cocos2d-x game and passes work between Android and the game's Lua side. onCreate
 * stores the instance in S_INSTANCE and prepares the update folder under external storage. It then
 * checks the network: when offline it asks for the network settings, and otherwise it fetches
 * CHECK_VERSION_URL. The answer lands in downInfo and goes to the GL thread, where a newer
 * versionCode is passed on to Lua, and downUpdate later starts the download from it. Static
 * methods reach the activity through S_INSTANCE, so they need onCreate to have run. Payment
 * outcomes come back from worker threads or onActivityResult as messages to mHandler.
 */
package com.ralranor.game;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;

import com.alipay.sdk.app.PayTask;
import com.ralranor.apk.ApkFiles;
import com.ralranor.apk.R;
import com.ralranor.apk.UpdateInfo;
import com.ralranor.apk.UpdateInfoTask;
import com.ralranor.apk.UpdateListener;
import com.ralranor.net.DeviceInfo;
import com.ralranor.net.FileUtil;
import com.ralranor.net.HttpUtil;
import com.ralranor.purchase.PurchaseListener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity
    extends Cocos2dxActivity
{
    /**
     * Set in onCreate; each static method that dereferences it (downUpdate, getGAME_ID,
     * saveCredentials, setIapConfigMM, executeMMIap, executeAlipayIap) throws NullPointerException
     * if called before that.
     */
    public static AppActivity S_INSTANCE = null;
    // 升级包下载目录，以 / 结尾
    public static String mUpdateDirectoryPath = "";
    /**
     * onActivityResult packs the current values of these two into its result message, so they must
     * already name the order being paid when the result arrives.
     */
    public static String unionOrderIdTemp = "";
    public static String unionPidTemp = "";

    /**
     * Empty until onCreate runs, so getWorkDirectoryPath returns "" before then.
     */
    private static String mWorkDirectoryPath = "";
    /**
     * Written by executeUNION before its thread starts and read back in onActivityResult as the
     * message's arg1.
     */
    private static int mUnionChannel = 0;

    // 短信支付配置
    private static boolean mSmsEnabled = false;
    private static String mSmsAppId = "";
    private static String mSmsChannel = "";
    private static boolean mSmsBackupChannel = false;

    /**
     * Null until the version check delivers its answer; downUpdate reads fullUrl, packageName and
     * force from it.
     */
    public UpdateInfo downInfo = null;
    public Purchase mMMPurchase = Purchase.getInstance();
    public PurchaseListener mMMListener = null;

    /**
     * Created in onCreate; payment threads and onActivityResult post their results to it, and
     * getHandler hands it out.
     */
    private PayResultHandler mHandler = null;
    /**
     * At most one dialog is kept here: showProgress closes the previous one first, and
     * closeProgress clears the reference.
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Empty until setIapConfigAlipay; getAlipayOrderInfo takes the partner, the seller and the
     * Base64 signing key from these.
     */
    private String mAlipayPartner = "";
    private String mAlipaySeller = "";
    private String mAlipayPrivateKey = "";
    private String mAlipayPublicKey = "";
    private String mAlipayCallbackUrl = "";

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // S_INSTANCE and the helpers are set before the folder work and the network check, because
        // the update callback and the Lua calls rely on them.
        super.onCreate( savedInstanceState );
        S_INSTANCE = this;
        DeviceInfo.initialize( this );
        LuaCallBackFunc.init( this );
        mHandler = new PayResultHandler( this );

        // For example, an external storage root of /storage/emulated/0 and a package com.x give
        // /storage/emulated/0/com.x, and the update folder /storage/emulated/0/com.x/update/. The
        // result of mkdirs is not checked.
        mWorkDirectoryPath = new File( Environment.getExternalStorageDirectory(), getPackageName() ).getPath();
        mUpdateDirectoryPath = mWorkDirectoryPath + "/update/";
        new File( mUpdateDirectoryPath ).mkdirs();
        // commit writes synchronously, so the stored folder path can be read back from the prefs
        // as soon as onCreate returns.
        getBackablePrefs().edit().putString( "key_update_file_path", mUpdateDirectoryPath ).commit();

        checkNetwork();
    }

    // 无网络时提示设置网络，有网络时检查版本
    private void checkNetwork()
    {
        // getActiveNetworkInfo returns null with no network, and isConnected is false while a
        // network is still connecting; both cases count as offline.
        NetworkInfo networkInfo = ( (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo();
        if ( networkInfo == null || !networkInfo.isConnected() )
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder( this );
            dialog.setTitle( "提示" );
            dialog.setMessage( "网络未连接，请设置网络后重新进入游戏" );
            dialog.setCancelable( false );
            // The dialog can't be cancelled, so only the settings button closes it. The return
            // below means no version request is made while offline.
            dialog.setPositiveButton( "设置网络", new WifiSettingsClickListener( this ) );
            dialog.create().show();
            return;
        }

        // The answer is stored in downInfo before CheckVersionTask is queued on the GL thread, so
        // the task sees the new value.
        new UpdateInfoTask( this, new UpdateListener()
        {
            public void onUpdateCallback( UpdateInfo updateInfo )
            {
                downInfo = updateInfo;
                runOnGLThread( new CheckVersionTask() );
            }
        } ).execute( new String[] { Config.CHECK_VERSION_URL } );
    }

    /**
     * parseInt throws NumberFormatException on a versionCode that isn't a number. Only a strictly
     * greater code is offered: for example, code "3" against an installed 2 with force "1", name
     * "1.2" and prompt "hi" sends "1|1.2|hi".
     */
    public void checkVerionHandler( UpdateInfo updateInfo, boolean showLatest )
    {
        if ( Integer.parseInt( updateInfo.versionCode ) > DeviceInfo.versionCode )
        {
            ToLua_setToUpdate( updateInfo.force + "|" + updateInfo.versionName + "|" + updateInfo.prompt );
        }
    }

    /**
     * fullUrl is stored under key_upgrade_url before the update starts. Force counts only when it
     * is exactly "1"; a null or any other value gives false.
     */
    public static void downUpdate()
    {
        S_INSTANCE.getBackablePrefs().edit().putString( "key_upgrade_url", S_INSTANCE.downInfo.fullUrl ).commit();
        ApkFiles.startUpdate( S_INSTANCE, S_INSTANCE.downInfo, S_INSTANCE.downInfo.packageName, "1".equals( S_INSTANCE.downInfo.force ) );
    }

    public Handler getHandler()
    {
        return mHandler;
    }

    public static String getWorkDirectoryPath()
    {
        return mWorkDirectoryPath;
    }

    public static String getGAME_ID()
    {
        return S_INSTANCE.getString( R.string.GameId );
    }

    public static String getAndroidID()
    {
        return DeviceInfo.androidId;
    }

    public void getInfoFromHttp( final String strUrl, final String strData, final String strFlag )
    {
        new Thread( new Runnable()
        {
            public void run()
            {
                String response = HttpUtil.httpGet( strUrl + "?" + strData );
                runOnGLThread( new UpdatePayInfoTask( strFlag + "|" + ( response != null ? response : "" ) ) );
            }
        } ).start();
    }

    /**
     * Each call starts a thread of its own.
     */
    public static void upload_eventlog()
    {
        new Thread( new EventLogUploadTask() ).start();
    }

    public static void saveCredentials( String username, String password, int regType )
    {
        new Thread( new SaveCredentialsTask( S_INSTANCE, username, password, regType ) ).start();
    }

    /**
     * The "backable" prefs file, which backupPrefs copies by its shared_prefs/backable.xml path.
     */
    public SharedPreferences getBackablePrefs()
    {
        return getSharedPreferences( "backable", Context.MODE_PRIVATE );
    }

    public String getBackablePrefsByKey( String key, String defValue )
    {
        return getBackablePrefs().getString( key, defValue );
    }

    // 备份偏好设置文件到工作目录
    public void backupPrefs()
    {
        try
        {
            FileUtil.copyFile( mWorkDirectoryPath + "/backable.xml", getApplicationInfo().dataDir + "/shared_prefs/backable.xml" );
        }
        catch ( IOException e )
        {
            // The failure is only printed, so callers can't tell whether the backup was made.
            e.printStackTrace();
        }
    }

    /**
     * Builds a ProgressDialog, so it must run on the UI thread; the payment entry points call it
     * through runOnUiThread.
     */
    public void showProgress( String message, boolean cancelable )
    {
        closeProgress();
        mProgressDialog = new ProgressDialog( this );
        mProgressDialog.setMessage( message );
        mProgressDialog.setCancelable( cancelable );
        mProgressDialog.show();
    }

    public void closeProgress()
    {
        if ( mProgressDialog != null )
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // The back key is consumed and GameOverTask goes to the GL thread, so the default back
        // handling that would finish the activity never runs.
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            runOnGLThread( new GameOverTask( this ) );
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    public void ToLua_setToUpdate( String message )
    {
        runOnGLThread( new SetToUpdateTask( this, message ) );
    }

    public void ToLua_setUpdateProgress( final int percent )
    {
        runOnGLThread( new Runnable()
        {
            public void run()
            {
                // The percent is sent as text, so 100 arrives as "100".
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_setUpdateProgress", String.valueOf( percent ) );
            }
        } );
    }

    public void ToLua_setUpdateFinish()
    {
        runOnGLThread( new Runnable()
        {
            public void run()
            {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_setUpdateFinish", "" );
            }
        } );
    }

    /**
     * Each ToLua_ method only queues its task on the GL thread, so it can be called from any
     * thread.
     */
    public void ToLua_alipaySuccess( String message )
    {
        runOnGLThread( new AlipaySuccessTask( this, message ) );
    }

    public void ToLua_unionpaySuccess( String message )
    {
        runOnGLThread( new UnionpaySuccessTask( this, message ) );
    }

    public void ToLua_mmIapSuccess( String message )
    {
        runOnGLThread( new MmIapSuccessTask( this, message ) );
    }

    public void ToLua_aisitongSuccess( String message )
    {
        runOnGLThread( new AisitongPaySuccessTask( this, message ) );
    }

    public void ToLua_payFail( String message )
    {
        runOnGLThread( new PayFailTask( this, message ) );
    }

    // 短信支付
    public static void setIapConfigSMS( boolean bEnabled, String appId, String channel, boolean bBackupChannel )
    {
        // These settings are only stored here.
        mSmsEnabled = bEnabled;
        mSmsAppId = appId;
        mSmsChannel = channel;
        mSmsBackupChannel = bBackupChannel;
    }

    // 移动MM支付
    public static void setIapConfigMM( String appID, String appName, String appKey, int channel, String cpid, String chapterID )
    {
        // MmInitTask runs on the UI thread and receives only appID and appKey.
        S_INSTANCE.runOnUiThread( new MmInitTask( appID, appKey ) );
    }

    public static void executeMMIap( String mPrice, final String mId, String mName, String mChapter, int count, int pid )
    {
        S_INSTANCE.runOnUiThread( new Runnable()
        {
            public void run()
            {
                S_INSTANCE.showProgress( "正在支付，请稍候...", false );
                // MmOrderTask is run in place on the UI thread, after the progress dialog has been
                // shown, not on a thread of its own.
                new MmOrderTask( mId ).run();
            }
        } );
    }

    // 银联支付
    public void setIapConfigUNION( String orderIdGetUrl )
    {
        // Changes the static Config.SMS_GetMsgOrderUrl, which is shared by the whole process.
        Config.SMS_GetMsgOrderUrl = orderIdGetUrl;
    }

    public static void executeUNION( String orderKey, String mode, String pid, int bChannel )
    {
        mUnionChannel = bChannel;
        new Thread( new UnionPayOrderTask( orderKey, pid ) ).start();
    }

    // 向游戏服务器请求订单，失败时返回 null
    public static String getInnerOrderInfo( String url, int payType, String goodsId, int count, String payWay, String tradeInfo )
    {
        try
        {
            // The three strings are URL-encoded and the numbers are not; for example, goodsId "a
            // b" is sent as goodsid=a+b. url must have no query string of its own, because "?" is
            // appended.
            return HttpUtil.httpGet( url + "?paytype=" + payType + "&goodsid=" + URLEncoder.encode( goodsId, "UTF-8" )
                + "&count=" + count + "&payway=" + URLEncoder.encode( payWay, "UTF-8" )
                + "&tradeinfo=" + URLEncoder.encode( tradeInfo, "UTF-8" ) );
        }
        catch ( UnsupportedEncodingException e )
        {
            e.printStackTrace();
            return null;
        }
    }

    // 订单信息以 | 分隔，第一项为订单号
    public static String[] getInnerOrder( String orderInfo )
    {
        // split takes a regex, so the pipe is escaped. For example, "123|x" gives ["123", "x"],
        // and trailing empty items are dropped.
        return orderInfo.split( "\\|" );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // With no data intent, nothing is posted, so no pay result reaches the handler.
        if ( data == null )
        {
            return;
        }
        // 银联支付结果：success、fail 或 cancel
        Message msg = mHandler.obtainMessage( 3 );
        // Any pay_result other than "success" (case-insensitive), including "cancel" or a missing
        // extra, is sent as "fail". Every request code takes this path.
        msg.obj = new String[] { "success".equalsIgnoreCase( data.getStringExtra( "pay_result" ) ) ? "success" : "fail",
            unionOrderIdTemp, unionPidTemp };
        msg.arg1 = mUnionChannel;
        msg.sendToTarget();
    }

    // 支付宝支付
    public void setIapConfigAlipay( String partner, String seller, String privateKey, String publicKey, String alipayCallbackUrl )
    {
        mAlipayPartner = partner;
        mAlipaySeller = seller;
        mAlipayPrivateKey = privateKey;
        mAlipayPublicKey = publicKey;
        mAlipayCallbackUrl = alipayCallbackUrl;
    }

    public static void executeAlipayIap( final String mSubject, final String mBody, final String mPrice, final String mOrderId,
        final String mCallbackUrl, final int pid )
    {
        S_INSTANCE.runOnUiThread( new Runnable()
        {
            public void run()
            {
                // The progress dialog is shown on the UI thread, while pay is called on the new
                // thread below.
                S_INSTANCE.showProgress( "正在支付，请稍候...", false );
            }
        } );
        new Thread( new Runnable()
        {
            public void run()
            {
                String result = new PayTask( S_INSTANCE ).pay( S_INSTANCE.getAlipayOrderInfo( mSubject, mBody, mPrice, mOrderId, mCallbackUrl ) );
                Message msg = S_INSTANCE.mHandler.obtainMessage( 2 );
                msg.arg1 = pid;
                // Only a result containing resultStatus={9000} counts as success. The message
                // carries what=2, pid in arg1, and obj of status, order id and price.
                msg.obj = new String[] { result.contains( "resultStatus={9000}" ) ? "success" : "fail", mOrderId, mPrice };
                msg.sendToTarget();
            }
        } ).start();
    }

    // 订单信息，以商户私钥 RSA 签名
    private String getAlipayOrderInfo( String subject, String body, String price, String orderId, String callbackUrl )
    {
        // Each value is wrapped in double quotes. For example, orderId "42" and price "0.01" give
        // out_trade_no="42" and total_fee="0.01".
        String orderInfo = "partner=\"" + mAlipayPartner + "\"&seller_id=\"" + mAlipaySeller + "\"&out_trade_no=\"" + orderId
            + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"&notify_url=\"" + callbackUrl
            + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        String sign = "";
        try
        {
            // Signs the UTF-8 bytes of orderInfo with SHA1withRSA, using a PKCS#8 key decoded from
            // Base64. The signature is Base64-encoded without line breaks and then URL-encoded,
            // since Base64 can contain +, / and =.
            Signature signature = Signature.getInstance( "SHA1withRSA" );
            signature.initSign( KeyFactory.getInstance( "RSA" ).generatePrivate(
                new PKCS8EncodedKeySpec( Base64.decode( mAlipayPrivateKey, Base64.DEFAULT ) ) ) );
            signature.update( orderInfo.getBytes( "UTF-8" ) );
            sign = URLEncoder.encode( Base64.encodeToString( signature.sign(), Base64.NO_WRAP ), "UTF-8" );
        }
        catch ( Exception e )
        {
            // On any failure sign stays empty, and the order string is still returned with
            // sign="".
            e.printStackTrace();
        }
        return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
    }
}
