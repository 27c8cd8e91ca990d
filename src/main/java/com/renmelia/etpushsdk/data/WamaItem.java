/*
 * Holds one analytics upload (keys, app name, device and user details, an optional location and an
 * ordered list of events) and converts it to and from a nested JSON string by hand. Events enter
 * through addAppOpenAndCloseEvents, addEventFromJson, setJsonPayload or parseJson, which also
 * rebuilds the fields from a string; toJson writes them back under payload.user_info and
 * payload.events. In that JSON, timestamps are formatted UTC strings, but events handed to
 * JSON_Event carry epoch milliseconds, so parseJson converts them first. Both conversions log
 * failures instead of throwing.
 */
package com.renmelia.etpushsdk.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renmelia.etpushsdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This class is the JSON representation of a Wama message, converted from/to String.  Because the JSON object that we are converting/holding here
 * is complicated (ie. a list of events with the same name), the conversion is done manually.
 *
 */
public class WamaItem extends AnalyticItem {

    /**
     * The 'Z' is a literal, so the text carries no zone, and this instance's time zone decides how
     * timestamps are read and written. parseJson and toJson switch it to UTC, where new Date(0)
     * formats as 1970-01-01T00:00:00.000Z.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
    /**
     * apiKey, appId, userId and sessionId go at the top level of toJson's output; the other fields
     * go under payload.
     */
    private String apiKey = null;
    private String appId = null;
    private String userId = null;
    private String sessionId = null;
    private String appName = null;
    private Boolean pushEnabled = null;
    private Double latitude = null;
    private Double longitude = null;
    private String manufacturer = null;
    private String platform = null;
    private String platformVersion = null;
    private String deviceType = null;
    private Context context;
    private ArrayList<JSON_Event> events = new ArrayList<>();
    /**
     * Read and replaced only through its getter and setter; toJson and parseJson build their own
     * JSONObjects and never use it.
     */
    private JSONObject jsonObject = new JSONObject();

    /**
     * Defaults appName to the package name; this class's other fields stay null until a setter or
     * parseJson fills them.
     */
    public WamaItem(Context context) {
        this.context = context;
        setAppName(this.context.getPackageName());
        events = new ArrayList<>();
    }

    /**
     * Passes the copy to the AnalyticItem constructor only; this class's own fields start at their
     * initial values, with an empty event list.
     */
    public WamaItem(AnalyticItem another) {
        super(another);
    }

    public WamaItem(String json) {
        parseJson(json);
    }

    private void addAppCloseEvent(Date aDate){
        JSON_Event event = new JSON_Event();
        event.api_endpoint = "track_event";
        event.event_name = "app_close";
        // Copies the Date so later changes to the caller's object don't move the event; a null
        // date throws NullPointerException.
        event.timestamp = new Date(aDate.getTime());
        events.add(event);
    }

    private void addAppOpenEvent(Date aDate, boolean openedFromPush){
        JSON_Event event = new JSON_Event();
        event.api_endpoint = "track_event";
        event.event_name = "app_open";
        event.timestamp = new Date(aDate.getTime());
        event.open_from_push = openedFromPush;
        events.add(event);
    }

    /**
     * api_key, app_id, app_name, device_id, push_enabled, the device fields and the events array
     * are required. A missing one throws, is logged, and leaves only the fields set before it;
     * from the String constructor, events then stays empty if the failure comes before they are
     * read.
     */
    private void parseJson(String json){

        try {
            // The timestamps are UTC, as toJson writes them.
            this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            JSONObject ObjJson = new JSONObject(json);
            this.setApiKey(ObjJson.getString("api_key"));
            this.setAppId(ObjJson.getString("app_id"));
            // Absent user_id or session_id become empty strings, which toJson then omits, so an
            // absent key stays absent after a round trip.
            this.setUserId(ObjJson.optString("user_id",""));
            this.setSessionId(ObjJson.optString("session_id",""));

            JSONObject ObjPayload = ObjJson.getJSONObject("payload");
            this.setAppName(ObjPayload.getString("app_name"));
            JSONObject objUserInfo = ObjPayload.getJSONObject("user_info");
            this.setDeviceId(objUserInfo.getString("device_id"));
            this.setPushEnabled(objUserInfo.getJSONObject("details").getBoolean("push_enabled"));
            JSONObject objDevice = objUserInfo.getJSONObject("device");
            this.setPlatform(objDevice.getString("platform"));
            this.setPlatformVersion(objDevice.getString("platform_version"));
            this.setManufacturer(objDevice.getString("manufacturer"));
            this.setDeviceType(objDevice.getString("device_type"));
            // Location is optional, but when present both coordinates are required.
            JSONObject objLocation = objUserInfo.optJSONObject("location");
            if (objLocation != null){
                this.setLongitude(objLocation.getDouble("longitude"));
                this.setLatitude(objLocation.getDouble("latitude"));
            }
            // Replaces any events already held rather than appending to them.
            events = new ArrayList<>();
            JSONArray arrEvents = ObjPayload.getJSONArray("events");
            for (int i = 0; i < arrEvents.length(); ++i) {
                // Entries that aren't objects are skipped; an exception inside one entry ends all
                // parsing, keeping only the events read before it.
                JSONObject rec = arrEvents.optJSONObject(i);
                if (rec != null){
                    String theEndPoint = rec.getString("api_endpoint");
                    Date theTimeStamp;
                    // track_event entries are rebuilt as app_open or app_close events from their
                    // formatted timestamps; other endpoints go through JSON_Event.
                    if( theEndPoint.equals("track_event")){
                        String theEventName = rec.getString("event_name");
                        if (theEventName.equals("app_open")){
                            JSONObject objDetails = rec.getJSONObject("details");
                            theTimeStamp = this.dateFormat.parse(rec.getString("timestamp"));
                            addAppOpenEvent(theTimeStamp, objDetails.getBoolean("open_from_push"));
                        }else{//any other track_event is treated as an app close event
                            theTimeStamp = this.dateFormat.parse(rec.getString("timestamp"));
                            addAppCloseEvent(theTimeStamp);
                        }
                    } else{
                        theTimeStamp = this.dateFormat.parse(rec.getString("timestamp"));
                        // JSON_Event reads timestamp with getLong, so the formatted string is
                        // swapped for epoch milliseconds: 1970-01-01T00:00:01.500Z becomes 1500.
                        // Keys other than api_endpoint, timestamp, item, search, url and title are
                        // dropped.
                        rec.remove("timestamp");
                        rec.put("timestamp",theTimeStamp.getTime());
                        this.addEventFromJson(rec.toString());
                    }
                }
            }
        }catch(Exception e){
            // Logged rather than thrown, so the String constructor still returns an object on bad
            // input.
            Logger.error("~!WamaItem", e.getMessage(), e);
        }

    }

    /**
     * Builds the nested object top-down and returns its string, or null after logging any
     * exception.
     */
    public String toJson(){
        String result = null;
        JSONObject objResult = new JSONObject();
        try{
            // org.json drops a key whose value is null, so an unset required field is missing from
            // the output and parseJson then stops at it; a NaN or infinite coordinate throws
            // JSONException, making toJson return null.
            objResult.put("api_key", this.apiKey);
            objResult.put("app_id", this.appId);
            // Null or empty ids are left out, matching parseJson's empty-string defaults.
            if(!TextUtils.isEmpty(this.userId)) objResult.put("user_id", this.userId);
            if(!TextUtils.isEmpty(this.sessionId)) objResult.put("session_id", this.sessionId);

             JSONObject objPayload = new JSONObject();
                objPayload.put("app_name", this.appName);

                JSONObject objUserInfo = new JSONObject();
                    objUserInfo.put("device_id", this.deviceId);

                    JSONObject objDetails = new JSONObject();
                    objDetails.put("push_enabled", this.pushEnabled);
                    objUserInfo.put("details", objDetails);

                    if (this.latitude != null && this.longitude != null) {
                        JSONObject objLocation = new JSONObject();
                        objLocation.put("latitude", this.latitude);
                        objLocation.put("longitude", this.longitude);
                        objUserInfo.put("location", objLocation);
                    }

                    JSONObject objDevice = new JSONObject();
                    objDevice.put("manufacturer", this.manufacturer);
                    objDevice.put("platform", this.platform);
                    objDevice.put("platform_version", this.platformVersion);
                    objDevice.put("device_type", this.deviceType);
                    objUserInfo.put("device", objDevice);

                 objPayload.put("user_info", objUserInfo);

                JSONArray arrEvents = new JSONArray();
                // Set before the loop so timestamps are written in UTC, the zone parseJson reads
                // them in.
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                JSONObject objEvent;
                JSON_Event theEvent;
                for (int i=0 ; i < this.events.size(); i++){
                    theEvent = events.get(i);
                    objEvent = new JSONObject();
                    objEvent.put("api_endpoint", theEvent.api_endpoint);
                    // A Date of 1500 ms is written as 1970-01-01T00:00:01.500Z.
                    if(theEvent.timestamp != null)objEvent.put("timestamp", dateFormat.format(theEvent.timestamp));
                    // Empty text fields are omitted, so an event built from JSON without a title
                    // writes no title key.
                    if(!TextUtils.isEmpty(theEvent.event_name)) objEvent.put("event_name", theEvent.event_name);
                    if(!TextUtils.isEmpty(theEvent.url)) objEvent.put("url", theEvent.url);
                    if(!TextUtils.isEmpty(theEvent.item)) objEvent.put("item", theEvent.item);
                    if(!TextUtils.isEmpty(theEvent.search)) objEvent.put("search", theEvent.search);
                    if(!TextUtils.isEmpty(theEvent.title)) objEvent.put("title", theEvent.title);
                    // Only app_open events get a details object; events built from JSON keep an
                    // empty event_name and never match.
                    if(theEvent.event_name.equals("app_open")){
                        JSONObject details = new JSONObject();
                        details.put("open_from_push", theEvent.open_from_push);
                        objEvent.put("details", details);
                    }
                    arrEvents.put(objEvent);
                }
                objPayload.put("events", arrEvents);

            objResult.put("payload", objPayload);
            result = objResult.toString();

        }catch(Exception e){
            Logger.error("~!WamaItem", e.getMessage(), e);
        }

        return result;
    }

    /**
     * The open event is appended before the close event, so they appear in that order in
     * payload.events.
     */
    public void addAppOpenAndCloseEvents(Date aDateOpen, Date aDateClose, boolean openedFromPush){
      this.addAppOpenEvent(aDateOpen, openedFromPush);
      this.addAppCloseEvent(aDateClose);
    }


    /**
     * Malformed JSON is logged inside JSON_Event and an event with default fields is still
     * appended.
     */
    public void addEventFromJson(@NonNull String theJson){
        JSON_Event newEvent = new JSON_Event(theJson);
        this.events.add(newEvent);
    }



    public String getApiKey() {
        return apiKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the live list, so changes made by the caller show up in the next toJson.
     */
    public ArrayList<JSON_Event> getEvents() {
        return events;
    }

    /**
     * Unboxes the field, so calling this while latitude is null throws NullPointerException;
     * getLongitude behaves the same.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public Boolean getPushEnabled() {
        return pushEnabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setPushEnabled(Boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    //Also adds the payload as an event when it is not empty
    @Override
    public void setJsonPayload(String jsonPayload){
        super.setJsonPayload(jsonPayload);
        if(!TextUtils.isEmpty(jsonPayload)){
            // As in addEventFromJson, text that isn't valid JSON still appends an event holding
            // only default fields.
            JSON_Event newEvent = new JSON_Event(jsonPayload);
            this.events.add(newEvent);
        }
    }





    /*************************************************DEFINITION OF THE JSON EVENT CLASS***************************************************************************************************/
    public class JSON_Event{
        /**
         * Empty-string defaults let toJson test fields with TextUtils.isEmpty and call
         * event_name.equals without a null check.
         */
        public String api_endpoint = "";
        public Date timestamp = null;
        public String event_name = "";
        /**
         * Null unless set by addAppOpenEvent; toJson writes it only for app_open events.
         */
        public Boolean open_from_push = null;
        private String url = "";
        private String item = "";
        private String search = "";
        private String title = "";

        public String getItem() {
            return item;
        }

        public String getSearch() {
            return search;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setItem(String item) {
            this.item = scrubInput(item);
        }

        public void setSearch(String search) {
            this.search = scrubInput(search);
        }

        public void setTitle(String title) {
            this.title = scrubInput(title);
        }

        public void setUrl(String url) {
            this.url = scrubInput(url);
        }

        public JSON_Event(){} //default constructor

        /**
         * Reads only the keys present, with timestamp as epoch milliseconds; event_name and
         * open_from_push are never read. A parse error is logged and leaves the fields not yet
         * read at their defaults.
         */
        public JSON_Event(String theJson){
            try{
                JSONObject theObj = new JSONObject(theJson);
                if(theObj.has("api_endpoint")) this.api_endpoint = theObj.getString("api_endpoint");
                if(theObj.has("timestamp")) this.timestamp  = new Date(theObj.getLong("timestamp"));
                if(theObj.has("item")) this.setItem(theObj.getString("item"));
                if(theObj.has("search")) this.setSearch(theObj.getString("search"));
                if(theObj.has("url")) this.setUrl(theObj.getString("url"));
                if(theObj.has("title")) this.setTitle(theObj.getString("title"));
            }catch(JSONException e){
                Logger.error("~!WamaItem", e.getMessage(), e);
            }

        }

        /**
         * Escapes bare double quotes while leaving already-escaped ones alone: backslash-quote
         * pairs are hidden behind a tag, every remaining quote gains a backslash, then tags become
         * backslash-quote again. For example a"b\"c becomes a\"b\"c rather than a\"b\\"c. Null or
         * empty input is returned unchanged.
         */
        private String scrubInput(@NonNull String input){
            String result = input;
            if(!TextUtils.isEmpty(input)){
                // A random UUID is unlikely to occur in the input; if it did, that text would also
                // be turned into backslash-quote.
                String temp = UUID.randomUUID().toString();//this will be used as a tag
                while (result.contains("\\\"")){
                    result = result.replace("\\\"",temp);
                }
                result = result.replace("\"", "\\\"");
                result = result.replace(temp, "\\\"");

            }
            return result;
        }
    }

/**************************************END DEFINITION OF JSON_EVENT CLASS*********************************************************************************************/
}
