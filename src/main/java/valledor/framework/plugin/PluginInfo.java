/*
 * Holds one plugin's metadata in public mutable fields, each starting from a fixed default.
 * fromJson fills an instance from a JSON object, and buildPluginList turns a list of instances
 * into one brace-delimited string using PluginQuery. toString gives a readable dump for logging.
 */
package valledor.framework.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import valledor.framework.service.util.PluginQuery;

public final class PluginInfo {
  public String appName = "";
  
  /**
   * Keeps its -1 default unless assigned elsewhere, because fromJson never sets it.
   */
  public int latestVersion = -1;
  
  public boolean option = false;
  
  public boolean enabled = false;
  
  public String updateType = "";
  
  public String policyType = "";
  
  public String packageName = "";
  
  public String apkUrl = "";
  
  public String actionName = "";
  
  public int version = -1;
  
  public int timer = -1;
  
  private int updateCount = 0;
  
  public boolean downloading = false;
  
  public String certDigest = "";
  
  public String description = "";
  
  public boolean installLater = false;
  
  public String size = "";
  
  private long timestamp = 0L;
  
  public PluginInfo() {}
  
  /**
   * Sets only the action name and version; every other field keeps its default.
   */
  public PluginInfo(String actionName, int version) {
    this.actionName = actionName;
    this.version = version;
  }
  
  /**
   * Builds "{action:[version,value,extra],...}"; the extra part is only written
   * for the first entry, later entries get "[]".
   */
  public static String buildPluginList(Context context, List plugins, String extra) {
    String result;
    // A null or empty list gives "" rather than "{}".
    if (plugins != null && !plugins.isEmpty()) {
      StringBuilder builder = new StringBuilder();
      builder.append('{');
      Iterator iterator = plugins.iterator();
      while (iterator.hasNext()) {
        PluginInfo pluginInfo = (PluginInfo) iterator.next();
        builder.append(pluginInfo.actionName);
        builder.append(':');
        builder.append("[");
        builder.append(pluginInfo.version);
        builder.append(",");
        builder.append(PluginQuery.query(context, pluginInfo.actionName, 10000));
        builder.append(",");
        if (!TextUtils.isEmpty(extra)) {
          builder.append(extra);
          // Clearing the local copy sends every later entry to the "[]" branch; the caller's
          // string is unaffected. Example: with entries A at version 1, B at version 2 and extra
          // "[x]", the result is "{A:[1,qA,[x]],B:[2,qB,[]]}", where qA and qB are the query
          // results.
          extra = null;
        } else {
          builder.append("[]");
        } 
        builder.append("]");
        // Puts a comma only between entries, so there is no trailing comma.
        if (iterator.hasNext())
          builder.append(','); 
      } 
      result = builder.append('}').toString();
    } else {
      result = "";
    } 
    return result;
  }
  
  public static PluginInfo fromJson(JSONObject json) {
    PluginInfo pluginInfo = new PluginInfo();
    // An exception stops parsing at the failing key. Fields set before it are kept, and the partly
    // filled object is still returned, never null.
    try {
      if (json.has("app_name"))
        pluginInfo.appName = json.getString("app_name"); 
      if (json.has("app_action_name"))
        pluginInfo.actionName = json.getString("app_action_name"); 
      if (json.has("app_package_name"))
        pluginInfo.packageName = json.getString("app_package_name"); 
      if (json.has("app_version"))
        pluginInfo.version = json.getInt("app_version"); 
      if (json.has("app_url"))
        pluginInfo.apkUrl = json.getString("app_url"); 
      if (json.has("app_cert_digest"))
        pluginInfo.certDigest = json.getString("app_cert_digest"); 
      if (json.has("app_option"))
        pluginInfo.option = json.getInt("app_option") == 1; 
      if (json.has("app_enable"))
        pluginInfo.enabled = json.getBoolean("app_enable"); 
      if (json.has("app_is_downloading"))
        pluginInfo.downloading = json.getInt("app_is_downloading") == 1; 
      if (json.has("app_description"))
        pluginInfo.description = json.getString("app_description"); 
      if (json.has("app_policy")) {
        // app_policy holds a JSON object encoded as a string, so it is parsed a second time.
        // Without a Timer key, policyType stays "" and timer stays -1.
        JSONObject policy = new JSONObject(json.getString("app_policy"));
        if (policy.has("Timer")) {
          pluginInfo.policyType = "Timer";
          pluginInfo.timer = policy.getInt("Timer");
        } 
      } 
      if (json.has("app_size"))
        pluginInfo.size = json.getString("app_size"); 
      if (json.has("app_update_type"))
        pluginInfo.updateType = json.getString("app_update_type"); 
    } catch (Exception exception) {
      Log.e("PluginInfo", "SAF-A Exception:540001");
      exception.printStackTrace();
    } 
    return pluginInfo;
  }
  
  @Override
  public final String toString() {
    // updatingProgress and timeout are fixed text, not fields, and policy, timer and timestamp are
    // not printed.
    return "PluginInfo [app_name=" + this.appName + ", app_action_name=" + this.actionName + ", app_package=" + this.packageName + ", app_version=" + this.version + ", app_version_latest=" + this.latestVersion + ", app_apk=" + this.apkUrl + ", app_size=" + this.size + ", app_update_type=" + this.updateType + ", app_cert_digest=" + this.certDigest + ", app_option=" + this.option + ", app_enable=" + this.enabled + ", app_is_downloading=" + this.downloading + ", app_description=" + this.description + ", installLater=" + this.installLater + ", updatingProgress=0, timeout=0]";
  }
}
