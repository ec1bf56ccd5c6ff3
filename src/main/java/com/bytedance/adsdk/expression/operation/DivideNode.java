/*
 * Divides the value of the left operand subtree by the right one, each evaluated against the same
 * map of JSON objects. The left side is evaluated first, and a null from either side returns null
 * at once. Both values are cast to Number, with Byte and Short treated as int. The quotient
 * follows Java's numeric promotion and is boxed as Integer, Long, Float or Double. Any other
 * Number type throws UnsupportedOperationException.
 */
package com.bytedance.adsdk.expression.operation;

import com.bytedance.adsdk.expression.engine.type.OperatorType;

import java.util.Map;

import org.json.JSONObject;

public final class DivideNode extends BinaryOperation {

    public DivideNode() {
        super(OperatorType.DIVISION);
    }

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

        Number num1;
        Number num2;

        // A non-Number operand, such as a String, throws ClassCastException here.
        num1 = (Number) left;
        num2 = (Number) right;

        if (num1 instanceof Integer || num1 instanceof Short || num1 instanceof Byte) {
            int i = num1.intValue();
            if (num2 instanceof Integer || num2 instanceof Short || num2 instanceof Byte) {
                // Two integral operands give truncating integer division: 7 / 2 yields 3 and -7 /
                // 2 yields -3. A zero divisor throws ArithmeticException.
                return i / num2.intValue();
            }

            if (num2 instanceof Long) {
                return i / num2.longValue();
            }

            if (num2 instanceof Float) {
                // A float or double on either side makes the quotient floating point, so 7 / 2.0
                // yields 3.5. A zero divisor then gives Infinity or NaN instead of an exception.
                return i / num2.floatValue();
            }

            if (num2 instanceof Double) {
                return i / num2.doubleValue();
            }

            throw new UnsupportedOperationException("This type of addition operation is not supported" + num2);
        }

        if (num1 instanceof Long) {
            long l = num1.longValue();
            if (num2 instanceof Integer || num2 instanceof Short || num2 instanceof Byte) {
                // A long dividend keeps the result long, so 9000000000L / 2 yields 4500000000L
                // without overflow.
                return l / num2.intValue();
            }

            if (num2 instanceof Long) {
                return l / num2.longValue();
            }

            if (num2 instanceof Float) {
                return l / num2.floatValue();
            }

            if (num2 instanceof Double) {
                return l / num2.doubleValue();
            }

            throw new UnsupportedOperationException("This type of addition operation is not supported" + num2);
        }

        if (num1 instanceof Float) {
            float f = num1.floatValue();
            if (num2 instanceof Integer || num2 instanceof Short || num2 instanceof Byte) {
                return f / num2.intValue();
            }

            if (num2 instanceof Long) {
                return f / num2.longValue();
            }

            if (num2 instanceof Float) {
                return f / num2.floatValue();
            }

            if (num2 instanceof Double) {
                return f / num2.doubleValue();
            }

            throw new UnsupportedOperationException("This type of addition operation is not supported" + num2);
        }

        if (num1 instanceof Double) {
            double d = num1.doubleValue();
            if (num2 instanceof Integer || num2 instanceof Short || num2 instanceof Byte) {
                return d / num2.intValue();
            }

            if (num2 instanceof Long) {
                return d / num2.longValue();
            }

            if (num2 instanceof Float) {
                return d / num2.floatValue();
            }

            if (num2 instanceof Double) {
                return d / num2.doubleValue();
            }

            throw new UnsupportedOperationException("This type of addition operation is not supported" + num2);
        }

        throw new UnsupportedOperationException("This type of addition operation is not supported" + num1);
    }
}
