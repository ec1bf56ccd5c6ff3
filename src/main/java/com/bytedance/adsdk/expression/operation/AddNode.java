/*
 * Adds or concatenates the values of two operand subtrees, each evaluated against the same map of
 * JSON objects. The left side is evaluated first, and a null from either side returns null at
 * once, so the right side is never evaluated when the left is null. A String on either side turns
 * the operation into text concatenation. Otherwise both values are cast to Number and added with
 * Java's numeric promotion, and the sum is boxed as Integer, Long, Float or Double.
 */
package com.bytedance.adsdk.expression.operation;

import com.bytedance.adsdk.expression.engine.type.OperatorType;

import java.util.Map;

import org.json.JSONObject;

public final class AddNode extends BinaryOperation {

    public AddNode() {
        super(OperatorType.PLUS);
    }

    /**
     * Each thread gets its own StringBuilder, so concurrent evaluations never share a buffer, and
     * one thread reuses the same buffer across calls.
     */
    private static final ThreadLocal<StringBuilder> builders = new ThreadLocal<StringBuilder>() {
        @Override
        protected final StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    @Override
    public final Object evaluate(Map<String, JSONObject> map) {
        Object left = LeftOperand.evaluate(map);
        if (left == null) {
            return null;
        }

        Object right = RightOperand.evaluate(map);
        if (right == null) {
            return null;
        }

        // One String side is enough: 'a' and 1 give "a1", and 1 and 'a' give "1a". The other value
        // is rendered by its toString.
        if (left instanceof String || right instanceof String) {
            StringBuilder builder = builders.get();
            builder.append(left).append(right);
            String result = builder.toString();
            // Clears the reused buffer after the result is copied out; without this, the next call
            // on this thread would start with this text in front.
            builder.setLength(0);
            return result;
        }

        Number num1;
        Number num2;

        // A non-Number value that reaches this point, such as a Boolean, throws
        // ClassCastException.
        num1 = (Number) left;
        num2 = (Number) right;

        // Byte and Short are widened to int, and the result type follows the wider operand. int
        // plus long gives long, and a float side gives float unless the other side is double. int
        // plus int stays int and wraps on overflow, so Integer.MAX_VALUE plus 1 yields
        // Integer.MIN_VALUE.
        if (num1 instanceof Integer || num1 instanceof Short || num1 instanceof Byte) {
            int i = num1.intValue();
            if (num2 instanceof Integer || num2 instanceof Short || num2 instanceof Byte) {
                return i + num2.intValue();
            }

            if (num2 instanceof Long) {
                return i + num2.longValue();
            }

            if (num2 instanceof Float) {
                return i + num2.floatValue();
            }

            if (num2 instanceof Double) {
                return i + num2.doubleValue();
            }

            throw new UnsupportedOperationException("This type of addition operation is not supported" + num2);
        }

        if (num1 instanceof Long) {
            long l = num1.longValue();
            if (num2 instanceof Integer || num2 instanceof Short || num2 instanceof Byte) {
                return l + num2.intValue();
            }

            if (num2 instanceof Long) {
                return l + num2.longValue();
            }

            if (num2 instanceof Float) {
                return l + num2.floatValue();
            }

            if (num2 instanceof Double) {
                return l + num2.doubleValue();
            }

            throw new UnsupportedOperationException("This type of addition operation is not supported" + num2);
        }

        if (num1 instanceof Float) {
            float f = num1.floatValue();
            if (num2 instanceof Integer || num2 instanceof Short || num2 instanceof Byte) {
                return f + num2.intValue();
            }

            if (num2 instanceof Long) {
                return f + num2.longValue();
            }

            if (num2 instanceof Float) {
                return f + num2.floatValue();
            }

            if (num2 instanceof Double) {
                return f + num2.doubleValue();
            }

            throw new UnsupportedOperationException("This type of addition operation is not supported" + num2);
        }

        if (num1 instanceof Double) {
            double d = num1.doubleValue();
            if (num2 instanceof Integer || num2 instanceof Short || num2 instanceof Byte) {
                return d + num2.intValue();
            }

            if (num2 instanceof Long) {
                return d + num2.longValue();
            }

            if (num2 instanceof Float) {
                return d + num2.floatValue();
            }

            if (num2 instanceof Double) {
                return d + num2.doubleValue();
            }

            throw new UnsupportedOperationException("This type of addition operation is not supported" + num2);
        }

        // A Number on the left outside the six handled types ends here; the same holds on the
        // right in each branch above.
        throw new UnsupportedOperationException("This type of addition operation is not supported" + num1);
    }
}
