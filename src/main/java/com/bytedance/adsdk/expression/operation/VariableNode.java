/*
 * Looks up a dot-separated path such as a.b[1].c in the JSON object stored under "default_key" in
 * the evaluation map. evaluate splits the path and passes the segments to a recursive resolver,
 * which walks one segment per level. A segment written as key[n] reads an array element, and a
 * string value is parsed as JSON object text so the path can continue into it. A missing map, an
 * empty path, a missing key or a JSON null all come back as null.
 */
package com.bytedance.adsdk.expression.operation;

import android.text.TextUtils;

import com.bytedance.adsdk.expression.engine.tree.Expression;
import com.bytedance.adsdk.expression.engine.type.ResultType;
import com.bytedance.adsdk.expression.engine.type.ValueKind;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VariableNode implements Expression {

    // 变量路径（以 . 分隔）
    private final String path;

    public VariableNode(String path) {
        this.path = path;
    }

    @Override
    public final Object evaluate(Map<String, JSONObject> map) {
        if (map == null || map.size() <= 0) {
            return null;
        }

        String key = path;
        // Only the entry under this fixed key is searched. If that entry is absent, data is null
        // and the resolver returns null.
        JSONObject data = map.get("default_key");
        Object value = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // split takes a regex, hence the escaped dot; a.b[1] becomes the segments a and b[1].
        value = resolvePath(key.split("\\."), 0, data);

        if (value == JSONObject.NULL) {
            // 找到了对应数据，但值为null。
            return null;
        }
        return value;
    }

    @Override
    public final String toString() {
        StringBuilder buff = new StringBuilder("VariableNode [literals=");
        buff.append(path).append("]");
        return buff.toString();
    }

    @Override
    public final String describe() {
        return path;
    }

    @Override
    public final ResultType getResultType() {
        return ValueKind.VARIABLE;
    }

    // 逐步解析键路径并获取值
    private Object resolvePath(String[] segments, int index, JSONObject currentObject) {
        if (segments == null || segments.length == 0 || index >= segments.length || currentObject == null) {
            return null;
        }
        String segment = segments[index];
        Object value = null;

        // 处理带索引的键（如 "key[0]"）
        int startIndex = segment.indexOf("[");
        int endIndex = segment.indexOf("]");

        // Only the first [ and the first ] count, so m[2] gives key m and index 2. An empty []
        // fails parsing and returns null. An index past the end of the array, or a key whose value
        // is not an array, leaves value null.
        if (startIndex >= 0 && endIndex >= 0 && startIndex <= endIndex) {
            String arrayKey = segment.substring(0, startIndex);  // 获取数组的键
            String arrayIndexStr = segment.substring(startIndex + 1, endIndex);  // 获取数组的索引

            int arrayIndex;
            try {
                arrayIndex = Integer.parseInt(arrayIndexStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }

            Object arrayObject = currentObject.opt(arrayKey);

            // 如果是数组，按索引取值
            if (arrayObject instanceof JSONArray) {
                JSONArray array = (JSONArray) arrayObject;
                value = array.opt(arrayIndex);
            }
        } else {
            // 普通键
            value = currentObject.opt(segment);
        }

        // 如果是最后一个键，直接返回值
        if (index == segments.length - 1) {
            return value;
        }

        // 处理 String 类型的值，尝试将其转换为 JSONObject
        if (value instanceof String) {
            try {
                // 尝试将字符串解析为 JSONObject
                JSONObject nestedObject = new JSONObject((String) value);
                return resolvePath(segments, index + 1, nestedObject);
            } catch (JSONException e) {
                // 如果转换失败，返回原值
                e.printStackTrace();
                return value;
            }
        }

        // 如果值是 JSONObject，继续递归解析下一层
        if (value instanceof JSONObject) {
            return resolvePath(segments, index + 1, (JSONObject) value);
        }

        // 如果值不是 JSONObject 或 String，返回 null
        return null;
    }
}
