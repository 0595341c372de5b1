/*
 * Global settings for the framework: the upgrade server's check address, intent action and
 * category strings, an extra key, service and class names, an environment label and on/off flags.
 * Each field is public, static and non-final, so any code can reassign it at run time.
 */
package valledor.framework.common;

public class SafConfig {

	public static String serverUrl = "http://203.0.113.10/";

	/**
	 * TagLogger reads this on every call, so setting it to false silences verbose and debug output
	 * at once.
	 */
	public static boolean debugEnabled = true;
	public static String checkPath = "SAFUpgradeServer/check";
	/**
	 * Computed once when the class initializes, from the initial values above; reassigning
	 * serverUrl or checkPath later leaves checkUrl unchanged.
	 */
	public static String checkUrl = serverUrl + checkPath;

	public static String purchaseBindAction = "com.aspire.purchaseservice.BIND";

	public static String frameworkInterface = "valledor.framework.sdk.ISAFFramework";
	public static String frameworkManagerClass  = "valledor.framework.SafFrameworkManager";

	public static boolean featureEnabled = true;
	public static String environment = "test";

	public static String iapServicePackage="mm.purchasesdk.iapservice";

	public static String actionToInstall = "valledor.framework.ACTION_TO_INSTALL";
	public static String actionToInstallIap = "valledor.framework.ACTION_TO_INSTALL_IAP";

	public static String installBothMode = "install_both";
	public static String actionNetworkError = "valledor.framework.ACTION_NETWORK_ERROR";
	public static String actionToUpdate = "valledor.framework.ACTION_TO_UPDATE";

	public static String categoryComponent = "android.intent.category.VALLEDOR.COMPONENT";
	public static String callerPkgExtra = "saf.framework.CALLER_PKG";

}
