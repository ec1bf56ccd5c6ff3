/*
 * Reads one operator token from the expression text at the given index, pushes it onto the stack
 * and returns the index just past it. Any other character is passed on to the next parser in the
 * chain.
 */
package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.parser.TokenParser;
import com.bytedance.adsdk.expression.engine.tree.Expression;
import com.bytedance.adsdk.expression.operation.OperatorToken;
import com.bytedance.adsdk.expression.engine.type.OperatorType;

import java.util.Deque;

public final class OperatorParser extends ParserBase {

    @Override
    public final int parse(String str, int index, Deque<Expression> stack, TokenParser parser) {
        char c = charAt(index, str);

        if ('+' == c || '-' == c || '*' == c || '/' == c || '%' == c
                || '=' == c || '>' == c || '<' == c || '!' == c || '&' == c
                || '|' == c
                || '?' == c || ':' == c) {
            // The two-character form is tried before the single one. So if fromSymbol knows >=,
            // reading a>=b at index 1 pushes one token and returns 3, rather than splitting it
            // into > and =.
            int startIndex = index;
            char[] dl = new char[2];
            dl[0] = charAt(index, str);
            index += 1;
            dl[1] = charAt(index, str);

            String combinedOp = new String(dl);
            if (OperatorType.fromSymbol(combinedOp) != null) {
                OperatorType opK = OperatorType.fromSymbol(combinedOp);
                stack.push(new OperatorToken(opK));
                return index + 1;
            }

            String singleOp = String.valueOf(charAt(startIndex, str));
            if (OperatorType.fromSymbol(singleOp) != null) {
                OperatorType opK = OperatorType.fromSymbol(singleOp);
                stack.push(new OperatorToken(opK));
                return index;
            }

            // A candidate character that matches no symbol, alone or paired with the next
            // character, stops parsing with IllegalArgumentException.
            throw new IllegalArgumentException("Unrecognized:" + singleOp + "examine:" + str.substring(0, startIndex));
        }

        // 如果不匹配任何操作符，委托给下一个解析器
        return parser.parse(str, index, stack);
    }
}
