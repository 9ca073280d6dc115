package com.torlatix.lib_base.net;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Base of the request objects. The parameters sent are the fields the subclasses declare.
 */
public class BaseRequest {

    public BaseRequest() {
    }

    /**
     * Every non-static field declared by the subclasses (up to, not including, BaseRequest) as
     * name → String.valueOf(value). Fields holding null are left out. Where a field name repeats
     * along the chain, the most derived class's value wins.
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        Class<?> clazz = getClass();
        while (clazz != null && clazz != BaseRequest.class) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || params.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value != null) {
                    params.put(field.getName(), String.valueOf(value));
                }
            }
            clazz = clazz.getSuperclass();
        }
        return params;
    }
}
