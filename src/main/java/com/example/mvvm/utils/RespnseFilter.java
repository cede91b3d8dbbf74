/*
 * Supplies a fastjson ValueFilter that serializes null property values as empty strings and leaves
 * every other value unchanged.
 */
package com.example.mvvm.utils;

import com.alibaba.fastjson.serializer.ValueFilter;

public class RespnseFilter {
    /**
     * json对象中null修改成“”
     * @return ValueFilter
     */
    public static ValueFilter getFilter() {
        ValueFilter valueFilter =
                (Object object, String name, Object value) -> {
                    if (value == null) {
                        value = "";
                    }
                    return value;
                };
        return valueFilter;
    }
}
