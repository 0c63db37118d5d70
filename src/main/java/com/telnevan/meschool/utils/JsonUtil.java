/*
 * Looks up region ids in the bundled area2.json asset, a three-level tree of provinces, cities and
 * areas. getJson reads the asset as text, and each lookup parses it again on every call. The
 * lookups walk the province keys, then each province's "child" object of cities, and for initJson
 * also each city's "child" object of areas. Provinces and cities are objects with "name" and
 * "child", while areas map an id straight to a name string.
 */
package com.telnevan.meschool.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Matches names exactly and stops at the first hit on each level. The map holds provinceId,
     * cityId and areaId only for the levels that matched, so an unknown province gives an empty
     * map and an unknown area leaves out areaId.
     */
    public static Map initJson(Context context,String province,String city,String area){
        Map map = new HashMap<>();
        String jsonstr = getJson(context, "area2.json");
        try {
            JSONObject jsonobject = new JSONObject(jsonstr);
            Iterator it = jsonobject.keys();// 获取key集合
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                // 第一层
                JSONObject jsonProvince = jsonobject.getJSONObject(key);
                if(province.equals(jsonProvince.getString("name"))) {
                    map.put("provinceId",key);
                    // 第二层
                    JSONObject child = jsonProvince.getJSONObject("child");

                    //遍历第二层
                    Iterator it1 = child.keys();// 获取key集合
                    while (it1.hasNext()) {
                        String key1 = String.valueOf(it1.next());
                        JSONObject jsonproobj = child.getJSONObject(key1);
                        if(city.equals(jsonproobj.getString("name"))) {
                            map.put("cityId",key1);
                            //第三层
                            JSONObject thirdLevel = jsonproobj.getJSONObject("child");

                            //遍历第三层
                            Iterator it2 = thirdLevel.keys();// 获取key集合
                            while (it2.hasNext()) {
                                String key2 = String.valueOf(it2.next());
                                // Area entries are plain strings rather than objects, so the name
                                // is read with getString on the id itself instead of from a "name"
                                // field.
                                if(area.equals(thirdLevel.getString(key2))) {
                                    map.put("areaId",key2);
                                    break;
                                }
                            }

                            break;
                        }
                    }

                    break;
                }
            }

        } catch (JSONException e) {
            // A JSONException, such as a matched province without "child", ends the search, but
            // the keys already put stay in the map.
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Finds the first city, in the order keys() yields them, whose name is a prefix of the given
     * text; for example "AbcCity Xyz" matches a city named "AbcCity". The map stays empty when
     * nothing matches.
     */
    public static Map getResultMapByCityName(Context context,String name){
        Map map = new HashMap<>();
        String jsonstr = getJson(context, "area2.json");
        try {
            JSONObject jsonobject = new JSONObject(jsonstr);
            Iterator it = jsonobject.keys();// 获取key集合
            outWhile:
                while (it.hasNext()) {
                    String key = String.valueOf(it.next());
                // 第一层
                JSONObject jsonProvince = jsonobject.getJSONObject(key);
                    String provinceName = jsonProvince.getString("name");
                    // 第二层
                    JSONObject cities = jsonProvince.getJSONObject("child");

                    //遍历第二层
                    Iterator cityIt = cities.keys();// 获取key集合
                    while (cityIt.hasNext()) {
                        String cityId = String.valueOf(cityIt.next());

                        JSONObject jsonCity = cities.getJSONObject(cityId);
                        String cityName = jsonCity.getString("name");
                        if(name.startsWith(cityName)) {
                            map.put("cityId",cityId);
                            map.put("provinceId",key);
                            map.put("provinceName",provinceName);
                            // The labeled break leaves both loops. A plain break would end only
                            // the city loop, so the province scan would go on and could overwrite
                            // these entries.
                            break outWhile;
                        }
                    }

                }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Uses the same prefix match but returns the matching city's own JSON object, including its
     * "child" areas. It returns null when no city matches or parsing fails.
     */
    public static JSONObject getResultMapByCitys(Context context, String name){
        Map map = new HashMap<>();
        String jsonstr = getJson(context, "area2.json");
        try {
            JSONObject jsonobject = new JSONObject(jsonstr);
            Iterator it = jsonobject.keys();// 获取key集合
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                // 第一层
                JSONObject jsonProvince = jsonobject.getJSONObject(key);
                String provinceName = jsonProvince.getString("name");
                // 第二层
                JSONObject cities = jsonProvince.getJSONObject("child");

                //遍历第二层
                Iterator cityIt = cities.keys();// 获取key集合
                while (cityIt.hasNext()) {
                    String cityId = String.valueOf(cityIt.next());

                    JSONObject jsonCity = cities.getJSONObject(cityId);
                    String cityName = jsonCity.getString("name");
                    if(name.startsWith(cityName)) {
                       return jsonCity;
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks. An IOException, such as a missing
     * asset, is printed and the text read so far is returned; the callers' JSONObject constructor
     * then rejects it.
     */
    public static String getJson(Context context, String assetsFile) {
        InputStream inputStream = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            inputStream = context.getAssets().open(assetsFile);
            bis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
                if(inputStream!=null)inputStream.close();
                if(bis!=null)bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Decodes with the platform default charset. Closing a ByteArrayOutputStream has no
        // effect, so it can still be read here.
        return bos.toString();
    }
}
