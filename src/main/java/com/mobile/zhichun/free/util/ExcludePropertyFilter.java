/*
 * Tells fastjson which properties to leave out: it looks up the exact runtime class name of the
 * object being written and rejects any property listed in that entry's array.
 */
package com.mobile.zhichun.free.util;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于添加排除属性
 *
 *         作用于JSON序列化产生的过滤
 */
public class ExcludePropertyFilter implements PropertyFilter {
    /**
     * Map，key是'类的名字'，value是'属性名数组'，即需要在该类序列化时排除该属性名的数据
     *
     */
    private Map<String, String[]> excludedProperties = new HashMap<String, String[]>();

    /**
     * 构造函数
     *
     * @param excludedProperties
     */
    public ExcludePropertyFilter(Map<String, String[]> excludedProperties) {
        // Stores the caller's map itself, replacing the initial empty HashMap; a null map makes
        // apply throw on its first call.
        this.excludedProperties = excludedProperties;
    }

    @Override
    public boolean apply(Object object, String property, Object value) {
        // 如果该类有需要排除的属性
        if (excludedProperties.containsKey(object.getClass().getName())) {
            // 获取需要排除的此类的 属性名数组
            String[] excludedProp = excludedProperties.get(object.getClass().getName());
            for (String excludedItem : excludedProp) {
                // 在要序列化的对象的类中找到指定字段（即找到需要排除的属性 名）,则返回false
                if (excludedItem.equals(property)) {
                    // Returning false makes fastjson omit the property. A subclass instance isn't
                    // matched by its parent's entry, because the key is the exact class name.
                    return false;
                }
            }
        }
        return true;
    }
}
