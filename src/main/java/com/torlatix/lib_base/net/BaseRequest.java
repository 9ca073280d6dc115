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
     * Every non-static field the subclass declares as name → String.valueOf(value). Fields holding
     * null are left out.
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        for (Field field : getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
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
        return params;
    }
}
