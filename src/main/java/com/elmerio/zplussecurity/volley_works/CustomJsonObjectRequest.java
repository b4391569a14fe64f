package com.elmerio.zplussecurity.volley_works;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A Volley request whose answer is one JSON object, as the ad server sends its unit ids.
 */
public class CustomJsonObjectRequest extends JsonObjectRequest {

	public CustomJsonObjectRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}
}
