/*
 * Base for API request objects: each subclass names its endpoint through getAction and builds its
 * body through toJson, usually under a top-level "param" object. Paged requests keep a forward
 * cursor, a backward cursor and a Direction. getCursor and getDirectionName both read that one
 * direction field, so setDirection must be called before toJson for the pager values to match. The
 * static addDeviceInfo helper adds a device number to param.device.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.util.DeviceInfo;

public abstract class AbsRequest {

    protected Direction direction;

    protected long backwardCursor;

    protected long forwardCursor;

    public void setBackwardCursor(long backwardCursor) {
        this.backwardCursor = backwardCursor;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public abstract JSONObject toJson() throws JSONException;

    public void setForwardCursor(long forwardCursor) {
        this.forwardCursor = forwardCursor;
    }

    public abstract ApiMethod getAction();

    public Direction getDirection() {
        return direction;
    }

    public long getBackwardCursor() {
        return backwardCursor;
    }

    public long getForwardCursor() {
        return forwardCursor;
    }

    /**
     * Returns the forward cursor only when direction is Forward; any other value, including null,
     * gives the backward cursor.
     */
    public long getCursor() {
        return direction == Direction.Forward ? getForwardCursor() : getBackwardCursor();
    }

    /**
     * Matches getCursor: anything but Forward, including a null direction, yields "backward".
     */
    public String getDirectionName() {
        return direction == Direction.Forward ? "forward" : "backward";
    }

    private static String TAG = "AbsRequest";

    /**
     * {@link #toJson()}中调用该方法，在param中补充设备号
     */
    public static void addDeviceInfo(JSONObject json) {
        // Does nothing when json has no param object. An existing device object is left untouched,
        // so device_no is added only when device was absent.
        JSONObject param = json.optJSONObject("param");
        if (param != null) {
            JSONObject deivce = param.optJSONObject("device");
            if (deivce == null) {
                deivce = new JSONObject();

                try {
                    param.put("device", deivce);
                    deivce.put("device_no", DeviceInfo.imei);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
