/*
 * Loads a paged list over a Volley POST and decodes each JSON reply with Gson into a ResultList of
 * the given type. refresh asks for page 1, and loadMore asks for the page after the last one that
 * succeeded. Each successful reply updates the current page and the page count, which hasMore
 * compares. The page and size entries are written into the caller's params map before every
 * request, so that map keeps the last page asked for.
 */
package com.velralio.luckysnatch.datasource;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.utils.LogUtil;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonListVolleyDataSource<T> implements IAsyncDataSource<List<T>> {
    /**
     * Gson target type; it must describe a ResultList of T, because the reply is assigned to
     * ResultList<T>.
     */
    private Type type;
    private int mPageCount = 5; //总页数，默认给5，先让第一次能请求到，再更新
    private int mPage;  //当前页数
    private int mPageSize = 10;  //每页条数
    private Map<String, String> params;

    public CommonListVolleyDataSource(Type type, Map<String, String> params) {
        this.type = type;
        this.params = params;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<T>> sender) throws Exception {
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<T>> sender) throws Exception {
        // mPage only advances inside a successful reply, so a failed or unsuccessful load asks for
        // the same page again.
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        // Before any reply, 0 < 5 lets the first load through; once page 3 of 3 succeeds, 3 < 3 is
        // false and paging stops.
        return mPage < mPageCount;
    }

    private RequestHandle loadHomeGroup(final ResponseSender<List<T>> sender, final int page) throws Exception {
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(mPageSize));
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://shop.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.i("CommonListVolleyDataSource", response.toString());
                List<T> list = new ArrayList<T>();
                Gson gson = new Gson();
                ResultList<T> msg = gson.fromJson(response.toString(), type);
                // An unsuccessful result still sends data, an empty list, and leaves mPage and
                // mPageCount unchanged.
                if (msg.isSuccess()) {
                    list = msg.getData();
                    mPageCount = msg.getPageCount();
                    mPage = page;
                }
                sender.sendData(list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sender.sendError(error);
                error.printStackTrace();
            }
        }, this.params);
        VolleyUtil.getRequestQueue().add(request);
        return new VolleyRequestHandle(request);
    }

}
