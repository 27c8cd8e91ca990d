package com.renmelia.etpushsdk.data;

import android.content.Context;

import com.renmelia.etpushsdk.util.SdkConfig;
import com.renmelia.etpushsdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EtAnalyticItem extends AnalyticItem
{
  /**
   * Sets only appId; deviceId is left as the superclass constructor sets it.
   */
  public EtAnalyticItem()
  {
    this.appId = SdkConfig.getEtAppId();
  }

  public EtAnalyticItem(Context paramContext)
  {
    super(paramContext);
    this.deviceId = uniqueDeviceIdentifier(paramContext);
    this.appId = SdkConfig.getEtAppId();
  }

  /**
   * Unlike the other constructors, this one does not assign appId or deviceId itself.
   */
  public EtAnalyticItem(AnalyticItem paramAnalyticItem)
  {
    super(paramAnalyticItem);
  }

  public String toJson()
  {
    String str;
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("deviceId", this.deviceId);
      localJSONObject.put("etAppId", this.appId);
      // Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale; the 'Z' says UTC.
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
      localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      localJSONObject.put("eventDate", localSimpleDateFormat.format(this.eventDate));
      localJSONObject.put("value", this.value);
      localJSONObject.put("piAppKey", this.piAppKey);
      localJSONObject.put("objectIds", new JSONArray(this.objectIds));
      localJSONObject.put("analyticTypes", new JSONArray(this.analyticTypes));
      str = localJSONObject.toString();
    }
    catch (JSONException localJSONException)
    {
      Logger.error("~!EtAnalyticItem", String.format(Locale.ENGLISH, "Error converting EtAnalyticItem to JSON: %1$s", localJSONException.getMessage()), localJSONException);
      str = null;
    }
    return str;
  }
}
