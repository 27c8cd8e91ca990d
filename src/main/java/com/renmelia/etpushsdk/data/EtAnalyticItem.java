/*
 * Extends AnalyticItem to stamp the app id read from SdkConfig, plus a device id when built from a
 * Context, and serialises the item to a JSON string. The copy constructor sets neither id itself
 * and leaves them to AnalyticItem. The serialised fields are all inherited from AnalyticItem.
 */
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
  public EtAnalyticItem()
  {
    this.appId = SdkConfig.getEtAppId();
  }

  public EtAnalyticItem(Context context)
  {
    super(context);
    this.deviceId = uniqueDeviceIdentifier(context);
    this.appId = SdkConfig.getEtAppId();
  }

  public EtAnalyticItem(AnalyticItem another)
  {
    super(another);
  }

  public String toJson()
  {
    String result;
    try
    {
      JSONObject json = new JSONObject();
      json.put("deviceId", this.deviceId);
      json.put("etAppId", this.appId);
      // Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale; the 'Z' says UTC.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
      // Fixing UTC makes the output independent of the device time zone: an instant at
      // 14:05:07.042 UTC renders its time part as T14:05:07.042Z.
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      json.put("eventDate", dateFormat.format(this.eventDate));
      json.put("value", this.value);
      json.put("piAppKey", this.piAppKey);
      json.put("objectIds", new JSONArray(this.objectIds));
      json.put("analyticTypes", new JSONArray(this.analyticTypes));
      result = json.toString();
    }
    catch (JSONException ex)
    {
      Logger.error("~!EtAnalyticItem", String.format(Locale.ENGLISH, "Error converting EtAnalyticItem to JSON: %1$s", ex.getMessage()), ex);
      // On a JSONException the error is logged and null is returned in place of a string, so
      // callers must handle null.
      result = null;
    }
    return result;
  }
}
