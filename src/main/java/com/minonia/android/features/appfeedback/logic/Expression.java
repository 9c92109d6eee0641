/*
 * Parses once and evaluates many times. tokenize splits the text, toRpn reorders the tokens with
 * the shunting-yard method and caches them, and evaluate walks them with a value stack. Variables
 * are looked up only while evaluating, so setVariable may be called between evaluations without
 * parsing again.
 */
package com.minonia.android.features.appfeedback.logic;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates a rating logic expression such as "total[ALL] >= 50" against named parameters.
 * Variables are names made of letters, digits, '_', '.', '[' and ']' (e.g. "count[UPLOAD]"); their
 * values are set with setVariable. The expression is turned into reverse Polish notation
 * (getRpn) and evaluated to a BigDecimal; comparisons and logical operators give 1 (true) or 0
 * (false). An unknown variable or a malformed expression throws IllegalArgumentException.
 */
public final class Expression {

    /**
     * Internal name of unary minus, kept apart from binary '-' so the two get different precedence
     * and operand counts.
     */
    private static final String NEGATE = "neg";

    /**
     * Higher binds tighter: "a + b * c > d" becomes "a b c * + d >", which is (a + (b * c)) > d.
     */
    private static final Map<String, Integer> PRECEDENCE = new HashMap<>();

    static {
        PRECEDENCE.put("||", 1);
        PRECEDENCE.put("&&", 2);
        PRECEDENCE.put("==", 3);
        PRECEDENCE.put("!=", 3);
        PRECEDENCE.put("<", 4);
        PRECEDENCE.put("<=", 4);
        PRECEDENCE.put(">", 4);
        PRECEDENCE.put(">=", 4);
        PRECEDENCE.put("+", 5);
        PRECEDENCE.put("-", 5);
        PRECEDENCE.put("*", 6);
        PRECEDENCE.put("/", 6);
        PRECEDENCE.put("%", 6);
        PRECEDENCE.put("!", 7);
        PRECEDENCE.put(NEGATE, 7);
    }

    private final String expression;
    private final Map<String, String> variables = new HashMap<>();
    /**
     * Null until the first toRpn call fills it.
     */
    private List<String> rpn;

    public Expression(String expression) {
        this.expression = expression;
    }

    public Expression setVariable(String name, String value) {
        variables.put(name, value);
        return this;
    }

    /**
     * The expression in reverse Polish notation, tokens separated by spaces.
     */
    public String getRpn() {
        StringBuilder builder = new StringBuilder();
        for (String token : toRpn()) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(token);
        }
        return builder.toString();
    }

    public BigDecimal evaluate() {
        Deque<BigDecimal> stack = new ArrayDeque<>();
        for (String token : toRpn()) {
            // Unary operators take one operand: "neg" flips the sign, and "!" gives 1 for zero and
            // 0 for anything else.
            if (NEGATE.equals(token) || "!".equals(token)) {
                BigDecimal operand = pop(stack);
                stack.push(NEGATE.equals(token) ? operand.negate() : bool(operand.signum() == 0));
            } else if (PRECEDENCE.containsKey(token)) {
                // The right operand is on top, so it is popped first; for "10 4 -" this gives 10 -
                // 4 = 6.
                BigDecimal right = pop(stack);
                BigDecimal left = pop(stack);
                stack.push(apply(token, left, right));
            } else {
                stack.push(value(token));
            }
        }
        // Leftover or missing values mean the tokens did not form one expression: "1 2" leaves two
        // values, and an empty text leaves none.
        if (stack.size() != 1) {
            throw new IllegalArgumentException("malformed expression: " + expression);
        }
        return stack.pop();
    }

    private List<String> toRpn() {
        if (rpn == null) {
            List<String> output = new ArrayList<>();
            Deque<String> operators = new ArrayDeque<>();
            String previous = null;
            for (String token : tokenize(expression)) {
                if ("(".equals(token)) {
                    operators.push(token);
                } else if (")".equals(token)) {
                    // A closing parenthesis sends operators to the output down to its matching
                    // '(', which is then dropped; with no '(' on the stack the parentheses are
                    // unbalanced.
                    while (!operators.isEmpty() && !"(".equals(operators.peek())) {
                        output.add(operators.pop());
                    }
                    if (operators.isEmpty()) {
                        throw new IllegalArgumentException("mismatched parentheses: " + expression);
                    }
                    operators.pop();
                } else if (PRECEDENCE.containsKey(token)) {
                    // A '-' that follows nothing, an operator or '(' is a negation.
                    if ("-".equals(token) && (previous == null || "(".equals(previous)
                            || PRECEDENCE.containsKey(previous))) {
                        token = NEGATE;
                    }
                    // Unary operators pop nothing when pushed, so "- - x" becomes "x neg neg".
                    // Binary ones first pop operators of equal or higher precedence, which makes
                    // them left-associative: "a - b - c" becomes "a b - c -".
                    boolean unary = NEGATE.equals(token) || "!".equals(token);
                    while (!unary && !operators.isEmpty() && !"(".equals(operators.peek())
                            && PRECEDENCE.get(operators.peek()) >= PRECEDENCE.get(token)) {
                        output.add(operators.pop());
                    }
                    operators.push(token);
                } else {
                    output.add(token);
                }
                // The rewritten token is remembered, so a '-' after "neg" is also read as
                // negation, while a '-' after ')' or an operand stays binary.
                previous = token;
            }
            while (!operators.isEmpty()) {
                String operator = operators.pop();
                if ("(".equals(operator)) {
                    throw new IllegalArgumentException("mismatched parentheses: " + expression);
                }
                output.add(operator);
            }
            rpn = output;
        }
        return rpn;
    }

    private static List<String> tokenize(String text) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '(' || c == ')') {
                tokens.add(String.valueOf(c));
                i++;
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '[') {
                int start = i;
                int depth = 0;
                while (i < text.length()) {
                    char d = text.charAt(i);
                    // Bracket depth keeps everything inside brackets in one token, even spaces and
                    // operator signs; "count[UPLOAD] > 1" yields "count[UPLOAD]", ">" and "1".
                    if (d == '[') {
                        depth++;
                    } else if (d == ']') {
                        depth--;
                    } else if (depth == 0 && !(Character.isLetterOrDigit(d) || d == '_' || d == '.')) {
                        break;
                    }
                    i++;
                }
                tokens.add(text.substring(start, i));
            } else {
                // Two-character operators are tried first, so "<=" is not split into "<" and "=";
                // a lone "=" or "&" matches neither and throws.
                String two = i + 1 < text.length() ? text.substring(i, i + 2) : null;
                if (two != null && PRECEDENCE.containsKey(two)) {
                    tokens.add(two);
                    i += 2;
                } else if (PRECEDENCE.containsKey(String.valueOf(c))) {
                    tokens.add(String.valueOf(c));
                    i++;
                } else {
                    throw new IllegalArgumentException("unexpected '" + c + "' in: " + text);
                }
            }
        }
        return tokens;
    }

    private BigDecimal value(String token) {
        // A name set with setVariable wins over reading the token as a literal. A token that is
        // neither a set variable nor a number throws below, and so does a variable whose value is
        // not numeric.
        String text = variables.containsKey(token) ? variables.get(token) : token;
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("unknown variable or value: " + token, e);
        }
    }

    private static BigDecimal pop(Deque<BigDecimal> stack) {
        if (stack.isEmpty()) {
            throw new IllegalArgumentException("missing operand");
        }
        return stack.pop();
    }

    private static BigDecimal bool(boolean value) {
        return value ? BigDecimal.ONE : BigDecimal.ZERO;
    }

    private static BigDecimal apply(String operator, BigDecimal left, BigDecimal right) {
        switch (operator) {
            case "+":
                return left.add(right);
            case "-":
                return left.subtract(right);
            case "*":
                return left.multiply(right);
            case "/":
                // DECIMAL64 rounds to 16 significant digits, so "1 / 3" gives a result instead of
                // failing on a decimal that never ends; a zero divisor still throws
                // ArithmeticException.
                return left.divide(right, MathContext.DECIMAL64);
            case "%":
                // The remainder keeps the sign of the left operand: -7 % 3 gives -1.
                return left.remainder(right);
            case "<":
                // Comparisons use compareTo, so values of different scale, such as 2.0 and 2,
                // count as equal.
                return bool(left.compareTo(right) < 0);
            case "<=":
                return bool(left.compareTo(right) <= 0);
            case ">":
                return bool(left.compareTo(right) > 0);
            case ">=":
                return bool(left.compareTo(right) >= 0);
            case "==":
                return bool(left.compareTo(right) == 0);
            case "!=":
                return bool(left.compareTo(right) != 0);
            case "&&":
                // Both operands are already evaluated, so nothing is skipped: an unknown variable
                // on either side throws, even when the other side alone would decide the result.
                return bool(left.signum() != 0 && right.signum() != 0);
            // Only "||" reaches this point, since every other binary operator has its own case and
            // evaluate handles the unary ones.
            default:
                return bool(left.signum() != 0 || right.signum() != 0);
        }
    }
}
