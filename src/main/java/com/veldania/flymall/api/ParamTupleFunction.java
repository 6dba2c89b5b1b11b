package com.veldania.flymall.api;

import com.alibaba.fastjson.JSONObject;

import scala.Function1;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractPartialFunction;
import scala.runtime.ObjectRef;

/**
 * 将参数键值对写入JSON对象
 */
public final class ParamTupleFunction extends AbstractPartialFunction implements Serializable {
    /**
     * Writes a tuple's String key and value into whatever JSONObject elementRef holds at call
     * time. A cast fails if the key is not a String.
     */
    @Override
    public final Object applyOrElse(Object param, Function1 defaultFunction) {
        Tuple2 entry = (Tuple2) param;
        Object result;
        if (entry != null) {
            String key = (String) entry._1();
            Object value = entry._2();
            result = ((JSONObject) elementRef.elem).put(key, value);
        } else {
            // A null entry goes to the caller's default function, matching isDefinedAt.
            result = defaultFunction.apply(entry);
        }
        return result;
    }

    @Override
    public final boolean isDefinedAt(Object param) {
        return param != null;
    }

    private final ObjectRef elementRef;

    public ParamTupleFunction(ObjectRef elementRef) {
        this.elementRef = elementRef;
    }
}
