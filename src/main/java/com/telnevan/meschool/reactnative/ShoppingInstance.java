/*
 * Holds a process-wide static string map shared between screens. getShopIdOrModule stores a
 * ShopEntity as JSON under "pushView", and QRReactManager.didEnterHome reads it with getValue and
 * then calls clearCaches.
 */
package com.telnevan.meschool.reactnative;

import com.blankj.utilcode.util.GsonUtils;
import com.telnevan.meschool.entity.ShopEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * RN跳转到原生页面需获取的参数
 */
public class ShoppingInstance {
    private static ShoppingInstance instance;
    //存入map内
    private static Map<String, String> caches = new HashMap<>();

    private ShoppingInstance() {
    }

    /**
     * Creates the instance lazily on the first call; the static methods use the map directly and
     * do not need it.
     */
    public static ShoppingInstance getInstance() {
        if (instance == null) {
            instance = new ShoppingInstance();
        }
        return instance;
    }

    /**
     * 往map里添加
     *
     * @param key   键 （拿值）
     * @param value 值
     */
    public static void addCaches(String key, String value) {
        caches.put(key, value);
    }

    /**
     * 清空map内的值
     */
    public static void clearCaches() {
        caches.clear();
    }

    /**
     * 获取map内的值
     */
    public static String getValue(String key) {
        return caches.get(key);
    }


    /**
     * 存入
     */
    public static void getShopIdOrModule(ShopEntity entity) {
        // A null entity leaves the map unchanged.
        if (entity != null)
            addCaches("pushView", GsonUtils.toJson(entity));
    }
}
