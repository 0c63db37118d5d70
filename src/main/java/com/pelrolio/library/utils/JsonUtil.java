/*
 * Looks up region ids and names in an area2.json asset that nests provinces, cities and areas.
 * getJson reads the whole asset into a string, and each lookup parses it again and walks the
 * province keys, each province's child object of cities, and, for initJson, each city's child
 * object mapping area ids to area names. At each level the search stops at the first hit, in the
 * order the keys iterator yields them. A JSONException is printed and the lookup returns whatever
 * it had gathered, so callers get a partial or empty map, or null, instead of an exception.
 */
package com.pelrolio.library.utils;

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
     * Exact-name path lookup; provinceName, cityName and areaName must be non-null because each is
     * the receiver of equals. provinceId, cityId and areaId are added only as each level matches,
     * so a city name that is not found leaves only provinceId in the map.
     */
    public static Map initJson(Context context, String provinceName, String cityName, String areaName) {
        Map map = new HashMap();

        String textUrl = getJson(context, "area2.json");
        try {
            JSONObject jsonObj = new JSONObject(textUrl);
            Iterator<String> provinceIterator = jsonObj.keys();
            while (provinceIterator.hasNext()){
                String provinceId = String.valueOf(provinceIterator.next());
                //省份Id
                JSONObject provinceJSONObject = jsonObj.getJSONObject(provinceId);
                String name = provinceJSONObject.getString("name");
                if(provinceName.equals(name)){
                    map.put("provinceId", provinceId);
                    JSONObject cityJSONObject = provinceJSONObject.getJSONObject("child");
                    Iterator<String> iterator = cityJSONObject.keys();
                    while (iterator.hasNext()){
                        String cityId = String.valueOf(iterator.next());
                        //城市Id
                        JSONObject jsonObject = cityJSONObject.getJSONObject(cityId);
                        String name1 = jsonObject.getString("name");
                        if(cityName.equals(name1)){
                            map.put("cityId", cityId);
                            JSONObject areaJSONObject = jsonObject.getJSONObject("child");
                            Iterator<String> iterator1 = areaJSONObject.keys();
                            while (iterator1.hasNext()){
                                String areaId = String.valueOf(iterator1.next());
                                //地区Id
                                String areaName1 = areaJSONObject.getString(areaId);
                                //地区名称
                                if(areaName.equals(areaName1)){
                                    map.put("areaId", areaId);
                                    break;
                                }
                            }
                            // After the matching city has been searched no other city or province
                            // is examined, even when no area name matched.
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Prefix search across all provinces: the first city whose name starts with cityName wins, and
     * the map then holds that city's id plus its province's id and name; it stays empty when
     * nothing matches.
     */
    public static Map getResultMapByCityName(Context context, String cityName) {
        Map map = new HashMap();

        String textUrl = getJson(context, "area2.json");
        try {
            JSONObject jsonObj = new JSONObject(textUrl);
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext()){
                String provinceId = String.valueOf(iterator.next());
                JSONObject jsonObject = jsonObj.getJSONObject(provinceId);
                String provinceName = jsonObject.getString("name");
                JSONObject jsonObject1 = jsonObject.getJSONObject("child");
                Iterator<String> iterator1 = jsonObject1.keys();
                while (iterator1.hasNext()){
                    String cityId = String.valueOf(iterator1.next());
                    JSONObject jsonObject3 = jsonObject1.getJSONObject(cityId);
                    String cityName1 = jsonObject3.getString("name");
                    if(cityName1.startsWith(cityName)){
                        map.put("cityId", cityId);
                        map.put("provinceId", provinceId);
                        map.put("provinceName", provinceName);
                        return map;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }



    /**
     * Same prefix search as getResultMapByCityName, but returns the matched city's own JSONObject,
     * including its name and child areas, or null when nothing matches or parsing fails.
     */
    public static JSONObject getResultCitys(Context context, String cityName) {
        Map map = new HashMap();

        String textUrl = getJson(context, "area2.json");
        try {
            JSONObject jsonObj = new JSONObject(textUrl);
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext()){
                String provinceId = String.valueOf(iterator.next());
                JSONObject jsonObject = jsonObj.getJSONObject(provinceId);
                String provinceName = jsonObject.getString("name");
                JSONObject jsonObject1 = jsonObject.getJSONObject("child");
                Iterator<String> iterator1 = jsonObject1.keys();
                while (iterator1.hasNext()){
                    String cityId = String.valueOf(iterator1.next());
                    JSONObject jsonObject3 = jsonObject1.getJSONObject(cityId);
                    String cityName1 = jsonObject3.getString("name");
                    if(cityName1.startsWith(cityName)){

                        return jsonObject3;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 获取Json数据
     * @param context
     * @param fileName
     * @return
     */
    public static String getJson(Context context,String fileName) {
        // Bytes are collected in memory and decoded once at the end with the platform default
        // charset.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        InputStream in = null;
        BufferedInputStream inputStream = null;
        try {
            in = context.getAssets().open(fileName);
            inputStream = new BufferedInputStream(in);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream; each pass copies only the len bytes actually read.
            while ((len = inputStream.read(buf)) != -1) {
                stream.write(buf, 0, len);
            }
        } catch (IOException e) {
            // After a read failure the method still returns whatever was read so far, and the
            // callers' JSONException handling covers text that does not parse.
            e.printStackTrace();
        }finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, so stream.toString() below still
                // works after this.
                stream.close();
                if (in != null) {
                    in.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stream.toString();
    }
}
