/*
 * Signs each outgoing request and stamps it with shared headers. intercept gathers the URL query
 * parameters and adds loginUserId when a user id is stored. getEncryptionMap then adds an
 * uppercase MD5 sign over the sorted parameters plus a timestamp in seconds, and handlerRequest
 * rebuilds the request from that map. GET requests and bodiless write requests get the signed
 * parameters in the query string. JSON-object bodies are instead signed over their own top-level
 * fields, and other requests pass through unchanged. The timestamp is an instance field shared by
 * the signing and header code, so each request's preparation runs under a lock.
 */
package com.telnevan.qrapi.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.HeadInfoManager;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class EncryptionInteceptor implements Interceptor {

    //公共请求头信息
    //公共请求参数

    private Context context;

    /**
     * Written and read inside intercept's synchronized block, so the sign and the timestamp header
     * of one request share one value.
     */
    private String timestamp;
    private static final String TAG = "EncryptionInteceptor";

    private EncryptionInteceptor()
    {

    }

    /**
     * Keeps the application context, not the one passed in; context must be non-null.
     */
    public EncryptionInteceptor(Context context)
    {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //最终返回的
        Response response = null;

        Request newRequest;
        // Locks this interceptor so concurrent calls cannot overwrite timestamp between signing
        // and header building. chain.proceed stays outside the lock, so network calls are not
        // serialized.
        synchronized (this) {
        // Example: 1700000000123 ms becomes "1700000000".
        timestamp = String.valueOf(System.currentTimeMillis()/1000);
        HttpUrl url = chain.request().url();
        Set<String> httpUrlQuerySet = url.queryParameterNames();

        HashMap<String,Object> paramsMap = new HashMap<>();
        for(String key : httpUrlQuerySet)
        {
            // queryParameter returns only the first value of a repeated name, so a=1&a=2 signs and
            // sends just a=1. A name without '=' gives null.
            Object value = url.queryParameter(key);
            paramsMap.put(key,value);
        }

        HashMap<String,Object> platCommonMap = getAddedCommonParamsMap(paramsMap);
        HashMap<String,Object> encryMap = getEncryptionMap(platCommonMap);//在原有公共map加上sign（签名），再返回
        newRequest = handlerRequest(chain.request(),encryMap);
        }
        response = chain.proceed(newRequest);

        return response;
    }


    //按请求方法把参数和公共请求头写入新的请求
    public Request handlerRequest(Request request,Map<String, Object> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }

        String method = request.method();
        if ("GET".equals(method)) {
            String url = request.url().toString();
            if (url.length() > 0 && url.contains("?")) {
                //去掉原有的查询参数，改用paramsMap重新拼接
                url = url.substring(0, url.indexOf("?"));
            }
            StringBuilder httpUrl = new StringBuilder(url);
            httpUrl.append("?");
            // HashMap order decides the query order, which need not match the sorted order used
            // for the sign. Values skipped here as empty were also left out of the sign, while a
            // null value is written as the text null in both.
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                //跳过值为空字符串的参数
                Object valueObj = entry.getValue();
                if (valueObj != null) {
                    String valueStr = valueObj.toString();
                    if (TextUtils.isEmpty(valueStr)) {
                        continue;
                    }
                }

                httpUrl.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
            }
            // Drops the trailing '&'; with no parameters the URL keeps a bare '?' at its end.
            if (httpUrl.indexOf("&") != -1) {
                httpUrl.deleteCharAt(httpUrl.lastIndexOf("&"));
            }
            String urlGet = httpUrl.toString();
            Request.Builder newBuilder = getCommonHeadInfoRequestBuilder(request).url(urlGet);
            Request newRequest = newBuilder.build();
            return newRequest;
        } else if("POST".equals(method)||"PUT".equals(method)||"DELETE".equals(method)||"PATCH".equals(method)){
            RequestBody body = request.body();
            // The body is copied into a buffer so it can be read. A write failure is only printed,
            // which leaves the text empty and sends the request down the bodiless path.
            Buffer bufferedSink =new Buffer();//缓冲sink
            String oldParamsJson = "";
            if(body!=null){
                try {
                    body.writeTo(bufferedSink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            oldParamsJson = bufferedSink.readUtf8();//这样就获取到了 原始的RequestBody了
            Log.d("test","oldParamsJson:"+oldParamsJson);

            if(TextUtils.isEmpty(oldParamsJson)){
                //处理 无json 数据的情况，即空字符串的情况
                String url = request.url().toString();
                if (url.length() > 0 && url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                StringBuilder httpUrl = new StringBuilder(url);
                httpUrl.append("?");
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    Object valueObj = entry.getValue();
                    if (valueObj != null) {
                        String valueStr = valueObj.toString();
                        if (TextUtils.isEmpty(valueStr)) {
                            continue;
                        }
                    }

                    // Unlike the GET branch, keys and values are appended without Uri.encode and
                    // left to OkHttp's URL parsing.
                    httpUrl.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
                if (httpUrl.indexOf("&") != -1) {
                    httpUrl.deleteCharAt(httpUrl.lastIndexOf("&"));
                }
                String urlGet = httpUrl.toString();
                // Only the URL and headers change here; the builder keeps the original method and
                // body.
                Request.Builder newBuilder = getCommonHeadInfoRequestBuilder(request).url(urlGet);
                Request newRequest = newBuilder.build();
                return newRequest;
            }else if(oldParamsJson.startsWith("{")) {

                // TypeToken here is Guava's, whose getType supplies the JsonObject type Gson
                // needs. Text that starts with '{' but is not valid JSON makes Gson throw out of
                // intercept.
                JsonObject oldParamsJsonObj = new Gson().fromJson(oldParamsJson,new TypeToken<JsonObject>(){}.getType());

                List<String> needRemoveKey = new ArrayList<>();
                for(String key : oldParamsJsonObj.keySet())
                {
                    JsonElement value = oldParamsJsonObj.get(key);
                    // Only top-level primitives that read as empty strings are removed. JSON null
                    // is not a primitive, nested objects are left alone, and numbers or booleans
                    // never read as empty.
                    if(value.isJsonPrimitive())
                    {
                        if(TextUtils.isEmpty(value.getAsString()))
                        {
                            needRemoveKey.add(key);
                        }
                    }
                }

                // Removal happens after the scan because changing the object while iterating its
                // keySet would break the iteration.
                for(String key : needRemoveKey)
                {
                    oldParamsJsonObj.remove(key);
                }

                String loginUserId = APIManager.getUserId();
                // A loginUserId already in the body wins over the stored one, as on the
                // query-parameter path.
                if(!oldParamsJsonObj.has("loginUserId") && !TextUtils.isEmpty(loginUserId))
                {
                    oldParamsJsonObj.addProperty("loginUserId",loginUserId);
                }

                //只取第一层的基本类型值参与签名，不影响原Json对象
                JsonObject tempJsonObj = new JsonObject();
                for(String key : oldParamsJsonObj.keySet())
                {
                    JsonElement value = oldParamsJsonObj.get(key);
                    if(value.isJsonPrimitive())
                    {
                        tempJsonObj.add(key,oldParamsJsonObj.get(key));
                    }
                }

                // timestamp takes part in the sign but is not written into the body; it is sent
                // only as the timestamp header.
                tempJsonObj.addProperty("timestamp",timestamp);
                sort(tempJsonObj);//此方法会排序全部level，包括下层嵌套的Json
                StringBuilder sb=new StringBuilder();
                sb.append("YOUR_SIGN_SALT");
                // Example: fields {b:2, a:"x"} with timestamp 1700000000 give the salt followed by
                // a=x&b=2&timestamp=1700000000. No values are skipped here, because empty ones
                // were removed above.
                for(String key : tempJsonObj.keySet())
                {
                    sb.append(key).append("=").append(tempJsonObj.get(key).getAsString()).append("&");
                }
                if (sb.indexOf("&") != -1) {
                    sb.deleteCharAt(sb.lastIndexOf("&"));
                }

                String sign = sb.toString();
                String md5Sign = getBigMD5(sign);
                Log.d(TAG,"md5Sign:" + md5Sign);
                // The sign is added after tempJsonObj was built, so it is not part of its own
                // input. The body keeps its field order, with any added loginUserId and the sign
                // at the end.
                oldParamsJsonObj.addProperty("sign",md5Sign);

                String newContent = oldParamsJsonObj.toString();
                // The content type becomes JSON with UTF-8, whatever the original body declared.
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("application/json; charset=UTF-8"), newContent);

                // post() sets the method to POST, so PUT, DELETE and PATCH requests with a
                // JSON-object body leave as POST.
                Request.Builder newBuider = getCommonHeadInfoRequestBuilder(request).post(requestBody);
                return newBuider.build();
            }
        }

        return request;
    }

    @NonNull
    private Request.Builder getCommonHeadInfoRequestBuilder(Request request) {
        // addHeader appends rather than replaces, so a header already on the request is sent with
        // both values.
        Request.Builder newBuilder = request.newBuilder();
        newBuilder.addHeader("device", "android");
        newBuilder.addHeader("placeCode", "Android");
        // The values below go through Uri.encode to keep them ASCII, which OkHttp requires of
        // header values; appVersion and timestamp are written raw.
        newBuilder.addHeader("appVersion", AppUtils.getAppVersionName());

        // getHeadInfo's result is used without a null check, so it must not be null.
        HeadInfoManager.HeadInfo headInfo = HeadInfoManager.getHeadInfo();

        if(!TextUtils.isEmpty(headInfo.getDeviceType()))
        {
            String deviceType = headInfo.getDeviceType();
            deviceType = Uri.encode(deviceType);
            newBuilder.addHeader("deviceType",deviceType);
        }

        if(!TextUtils.isEmpty(headInfo.getDeviceNO()))
        {
            newBuilder.addHeader("deviceNO",Uri.encode(headInfo.getDeviceNO()));
        }

        if(!TextUtils.isEmpty(headInfo.getProvinceNo()))
        {
            newBuilder.addHeader("provinceNo",Uri.encode(headInfo.getProvinceNo()));
        }

        if(!TextUtils.isEmpty(headInfo.getCityNo()))
        {
            newBuilder.addHeader("cityNo",Uri.encode(headInfo.getCityNo()));
        }

        if(!TextUtils.isEmpty(headInfo.getRegionNo()))
        {
            newBuilder.addHeader("regionNo",Uri.encode(headInfo.getRegionNo()));
        }

        if(!TextUtils.isEmpty(headInfo.getProvinceName()))
        {
            newBuilder.addHeader("provinceName",Uri.encode(headInfo.getProvinceName()));
        }

        if(!TextUtils.isEmpty(headInfo.getCityName()))
        {
            newBuilder.addHeader("cityName",Uri.encode(headInfo.getCityName()));
        }


        if(!TextUtils.isEmpty(headInfo.getRegionName()))
        {
            newBuilder.addHeader("regionName",Uri.encode(headInfo.getRegionName()));
        }

        if(!TextUtils.isEmpty(APIManager.getToken()))
        {
            newBuilder.addHeader("token", Uri.encode(APIManager.getToken()));
        }

        // Uses the same timestamp field the sign was built from, so the two match only when called
        // inside intercept's lock.
        newBuilder.addHeader("timestamp", timestamp);
        return newBuilder;
    }

    //直接在原map上添加公共参数
    private HashMap<String,Object>  getAddedCommonParamsMap(HashMap<String,Object> paramsMap)
    {
        // A loginUserId already present in the query keeps its value; an empty stored id adds
        // nothing.
        String loginUserId = APIManager.getUserId();
        if(!paramsMap.containsKey("loginUserId") && !TextUtils.isEmpty(loginUserId))
        {
            paramsMap.put("loginUserId",loginUserId);
        }

        return paramsMap;
    }

    private HashMap<String,Object> getEncryptionMap(HashMap<String,Object> needEncryptParams)
    {
        // Copies the map so timestamp joins the signed text without entering the returned
        // parameters. Only sign is written back into the caller's map.
        Map<String,Object> tempMap = new HashMap<>(needEncryptParams);
        tempMap.put("timestamp",timestamp);
        List<Map.Entry<String, Object>> entryList = sortMap(tempMap);
        //md5加密
        StringBuilder sb=new StringBuilder();
        // Example: {b=2, a=1} with timestamp 1700000000 yields a=1&b=2&timestamp=1700000000 before
        // salting. An empty-string value is skipped and a null one is written as null.
        for (Map.Entry<String, Object> entry : entryList) {
            Object valueObj = entry.getValue();
            if (valueObj != null) {
                String valueStr = valueObj.toString();
                if (TextUtils.isEmpty(valueStr)) {
                    continue;
                }
            }

            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        if (sb.indexOf("&") != -1) {
            sb.deleteCharAt(sb.lastIndexOf("&"));
        }

        String sign = sb.toString();
        sign = "YOUR_SIGN_SALT" + sign;//加盐操作

        String md5Sign = getBigMD5(sign);
        Log.d(TAG,"md5Sign:" + md5Sign);
        // needEncryptParams is changed in place, so a query parameter already named sign is
        // overwritten.
        needEncryptParams.put("sign",md5Sign);
        return needEncryptParams;
    }

    private static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * Reads a string from the private QRAPI preferences; a null context returns the default
     * instead of failing.
     */
    private static String getString(Context context, String key, String defaultValue) {
        SharedPreferences setPrefs = context != null ? context.getSharedPreferences(
                "QRAPI", Context.MODE_PRIVATE) : null;
        if (null != setPrefs) {
            return setPrefs.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    //计算MD5并以大写16进制字符串返回
    private static final String getBigMD5(String inStr) {
        // 用来将字节转换成 16 进制表示的字符

        char[] hexDigits=  {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};


        try {
            // getBytes uses the platform default charset, UTF-8 on Android, so non-ASCII text is
            // hashed as its UTF-8 bytes.
            byte[] str=inStr.getBytes();

            MessageDigest md = MessageDigest.getInstance("MD5");

            md.update(str);

            byte[] tmp = md.digest();// 用字节表示就是 16 个字节

            char[] strs = new char[tmp.length * 2];// 每个字节用两个16进制字符表示

            int k = 0;// 表示转换结果中对应的字符位置

            for (int i = 0; i < tmp.length; i++) {// 从第一个字节开始，把 MD5 的每一个字节转换成 16 进制字符

                byte byte0 = tmp[i];// 取第 i 个字节

                // The byte is sign-extended to int, then shifted and masked so only its high
                // nibble remains. For example, 0xAB (-85) gives 10 and 11, written as "AB".
                strs[k++] = hexDigits[byte0 >>> 4 & 0xf];// 取字节中高 4 位的数字转换

                strs[k++] = hexDigits[byte0 & 0xf];// 取字节中低 4 位的数字转换

            }

            return new String(strs);// 转换后的结果转换为字符串

        } catch (Exception e) {
            e.printStackTrace();
            // Callers use the null result as the sign without checking it.
            return null;
        }
    }


    private static List<Map.Entry<String,Object>> sortMap(Map<String,Object> originMap) {

        List<Map.Entry<String, Object>> entryList = new ArrayList<>(originMap.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<String, Object>>() {

            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                // String.compareTo orders by UTF-16 code unit, so uppercase keys sort before
                // lowercase: Zone comes before app.
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        return entryList;
    }

    /**
     * Natural String order, the same order sortMap uses.
     */
    private static Comparator<String> getComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        };
    }

    //按key递归排序Json对象
    public static void sort(JsonElement jsonObject) {
        if (jsonObject.isJsonNull()) {
            return;
        }

        if (jsonObject.isJsonPrimitive()) {//last leave is this type
            return;
        }

        if (jsonObject.isJsonArray()) {
            JsonArray jsonArray = jsonObject.getAsJsonArray();
            for (JsonElement object : jsonArray) {
                sort(object);
            }
            return;
        }

        if (jsonObject.isJsonObject()) {
            // A TreeMap copy gives the sorted order and is what the loop walks, so object can be
            // changed inside the loop.
            Map<String, JsonElement> map = new TreeMap<>(getComparator());
            JsonObject object = jsonObject.getAsJsonObject();
            for (Map.Entry<String, JsonElement> stringJsonElementEntry : object.entrySet()) {
                map.put(stringJsonElementEntry.getKey(), stringJsonElementEntry.getValue());
            }

            Set<Map.Entry<String, JsonElement>> entrySet = map.entrySet();
            Iterator<Map.Entry<String, JsonElement>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> elementEntry = iterator.next();
                // Gson's JsonObject keeps insertion order, so removing and re-adding each key in
                // sorted order moves it to the end. After the loop all keys sit in sorted order.
                object.remove(elementEntry.getKey());
                object.add(elementEntry.getKey(), elementEntry.getValue());
                sort(elementEntry.getValue());
            }
        }

    }
}
