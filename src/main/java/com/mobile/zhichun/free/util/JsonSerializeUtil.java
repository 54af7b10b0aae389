/*
 * Wraps fastjson. Parsing goes straight to JSON.parseObject, and every writer method ends in
 * toJsonWithDateFormat, which adds an ExcludePropertyFilter for a non-empty map, applies an
 * optional date format and turns off circular reference detection before writing.
 */
package com.mobile.zhichun.free.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON序列化帮助类
 *
 */
public class JsonSerializeUtil {
    /**
     * 返回排除指定类和属性后的JSON字符串
     *
     */
    public static String toJsonExcluding(Object obj, Class<?> clazz, String[] properties) {
        // Puts the single class and its property names into a map so the shared path can handle
        // them; only instances of exactly that class lose those properties.
        Map<String, String[]> map = new HashMap<String, String[]>();
        map.put(clazz.getName(), properties);
        return toJsonWithDateFormat(obj, map, null);
    }

    /**
     * JSON文本转为对象（也可以是数组类型，例如 MyGroup[].class）
     *
     */
    public static <T> T toSerializable(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * 返回属性过滤后的JSON字符串
     *
     */
    public static String toJsonFiltered(Object obj, Map<String, String[]> map) {
        return toJsonWithDateFormat(obj, map, null);
    }

    /**
     * 返回带时间格式属性过滤的JSON字符串
     *
     */
    public static String toJsonWithDateFormat(Object object, Map<String, String[]> map, String dateFormat) {
        // A fresh writer and serializer on each call keep filters and settings from carrying over
        // between calls.
        SerializeWriter out = new SerializeWriter();
        JSONSerializer serializer = new JSONSerializer(out);

        // if not empty add excluding properties filter
        if (map != null && map.size() > 0) {
            PropertyFilter propertyFilter = new ExcludePropertyFilter(map);
            serializer.getPropertyFilters().add(propertyFilter);
        }
        // if not empty add dateFormat
        if (StringUtils.isNotEmpty(dateFormat)) {
            serializer.config(SerializerFeature.WriteDateUseDateFormat, true);
            serializer.setDateFormat(dateFormat);
        }
        // avoid circularreferencedetect
        serializer.config(SerializerFeature.DisableCircularReferenceDetect, true);
        // With reference detection off, an object reached twice is written out in full each time
        // instead of as a $ref entry.
        serializer.write(object);
        return out.toString();
    }
}
