/*
 * A Volley request that POSTs form parameters and hands the reply to a listener as a JSONObject.
 * getParams supplies the body, parseNetworkResponse turns the bytes into JSON, and deliverResponse
 * passes the result on.
 */
package com.wm.iyoker.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJson extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;

    /** 参数列表 */
    private Map<String, String> mMap;

    public RequestJson(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, Map<String, String> map) {
        super(Method.POST, url, errorListener);
        mListener = listener;

        mMap = map;
    }

    /**
     * Adds a sign entry to the caller's own map before returning it. The map given to the
     * constructor must therefore be non-null and mutable, and the caller will see the extra key
     * afterwards.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        // 添加sign校验字段
        mMap.put("sign", "");
        return mMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(
            NetworkResponse response) {
        try {
            // Bytes are decoded with the charset named in the response headers. A bad charset, or
            // a body that is not a JSON object, becomes a ParseError for the error listener rather
            // than a thrown exception.
            String jsonStr = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonStr),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
