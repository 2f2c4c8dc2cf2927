/*
 * Fetches one object with a single Volley POST and decodes the JSON reply with Gson into a Result
 * of the given type, then hands its data to the sender. It has no paging: loadMore returns null
 * and hasMore is always false, so only refresh sends requests. The params map is sent as given and
 * is never changed here.
 */
package com.velralio.luckysnatch.datasource;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velralio.luckysnatch.bean.Result;
import com.velralio.luckysnatch.utils.LogUtil;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class CommonVolleyDataSource<T> implements IAsyncDataSource<T> {
    private Map<String, String> params;
    private Type type;

    public CommonVolleyDataSource(Type type, Map<String, String> params) {
        this.type = type;
        this.params = params;
    }

    @Override
    public RequestHandle refresh(final ResponseSender<T> sender) throws Exception {
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://shop.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.i("CommonVolleyDataSource", response.toString());
                Gson gson = new Gson();
                Result<T> msg = gson.fromJson(response.toString(), type);
                T data = null;
                // When the result is not successful, null is sent as data rather than as an error,
                // so the receiver must accept a null value.
                if (msg.isSuccess()) {
                    data = msg.getData();
                }
                sender.sendData(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sender.sendError(error);
            }
        }, this.params);
        VolleyUtil.getRequestQueue().add(request);
        return new VolleyRequestHandle(request);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<T> sender) throws Exception {
        return null;
    }

    @Override
    public boolean hasMore() {
        // Returning false keeps the helper from ever calling loadMore, which has no request to
        // make.
        return false;
    }

}
