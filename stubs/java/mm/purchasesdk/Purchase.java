package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for China Mobile's MM billing SDK; no billing service is reached and nothing is paid.
 * init answers through onInitFinish (INIT_OK once setAppInfo has named the app). An order answers
 * through onBillingFinish as unpaid (ORDER_CANCELLED), unless a test's own call to setPaid(true)
 * makes it answer ORDER_OK with the order's Paycode and a TradeID.
 */
public class Purchase
{
    public static final int INIT_OK = 100;
    public static final int INIT_FAILED = 101;
    public static final int ORDER_OK = 102;
    public static final int ORDER_CANCELLED = 401;

    private static final Purchase instance = new Purchase();

    private String appId = null;
    private boolean paid = false;
    private int trades = 0;

    public static Purchase getInstance()
    {
        return instance;
    }

    public static String getReason( int code )
    {
        switch ( code )
        {
            case INIT_OK:
                return "初始化成功";
            case INIT_FAILED:
                return "初始化失败：未设置应用信息";
            case ORDER_OK:
                return "订购成功";
            case ORDER_CANCELLED:
                return "用户取消订购";
            default:
                return "未知错误(" + code + ")";
        }
    }

    public void setPaid( boolean paid )
    {
        this.paid = paid;
    }

    public void setAppInfo( String appId, String appKey, int mode )
    {
        this.appId = appId;
    }

    public void init( Context context, OnPurchaseListener listener )
    {
        listener.onInitFinish( appId != null ? INIT_OK : INIT_FAILED );
    }

    public void order( Context context, String paycode, int count, String userData, boolean again, OnPurchaseListener listener )
    {
        if ( !paid )
        {
            listener.onBillingFinish( ORDER_CANCELLED, null );
            return;
        }
        HashMap<String, String> result = new HashMap<String, String>();
        result.put( "Paycode", paycode );
        result.put( "TradeID", appId + "-" + System.currentTimeMillis() + "-" + ( ++trades ) );
        listener.onBillingFinish( ORDER_OK, result );
    }
}
