/*
 * A leaf expression node holding a fixed string literal. Evaluation ignores the data map and
 * returns the stored value, reported as the STRING result kind.
 */
package com.bytedance.adsdk.expression.operation;

import com.bytedance.adsdk.expression.engine.tree.Expression;
import com.bytedance.adsdk.expression.engine.type.ResultType;
import com.bytedance.adsdk.expression.engine.type.ValueKind;

import java.util.Map;

import org.json.JSONObject;

public final class StringNode implements Expression {
    private final String value;

    public StringNode(String value) {
        this.value = value;
    }

    @Override
    public final Object evaluate(Map<String, JSONObject> map) {
        return value;
    }

    @Override
    public final String toString() {
        return describe();
    }

    /**
     * Wraps the value in single quotes, so hello is shown as 'hello'; quotes inside the value are
     * left as they are.
     */
    @Override
    public final String describe() {
        return "'" + value + "'";
    }

    @Override
    public final ResultType getResultType() {
        return ValueKind.STRING;
    }
}
