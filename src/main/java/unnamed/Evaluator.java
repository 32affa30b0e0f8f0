/*
 * Evaluates an arithmetic expression by precedence climbing over one shared cursor. evaluate
 * resets text and pos, then parse reads an operand and folds in following operators of at least
 * the rank it was given. operand handles numbers, parentheses and unary minus, calling back into
 * parse for a parenthesised part. Because text and pos are instance fields, calls on one Evaluator
 * must not overlap.
 */
package unnamed;

/**
 * Computes arithmetic on integer and decimal numbers with the operators of ExprOps.operators,
 * parentheses and unary minus. A malformed expression throws.
 */
public final class Evaluator {
    private String text;
    private int pos;

    public double evaluate(String expression) {
        text = expression;
        pos = 0;
        double value = parse(0);
        skipSpaces();
        // The top-level parse stops at the first character it does not take as an operator, so any
        // text left over is an error: for "2 3" parsing ends at the 3.
        if (pos < text.length()) {
            throw new IllegalArgumentException("Unexpected " + text.charAt(pos) + " in " + expression);
        }
        return value;
    }

    /** Operators come in pairs of equal rank in ExprOps.operators: + - first, then * /. */
    private double parse(int minRank) {
        double left = operand();
        while (true) {
            skipSpaces();
            String op = pos < text.length() ? text.substring(pos, pos + 1) : "";
            int index = ExprOps.operators.indexOf(op);
            // Rank is index / 2, so by the pairing above + and - have rank 0 and * and / rank 1.
            // An operator below minRank is left for the caller that asked for a lower rank.
            if (index < 0 || index / 2 < minRank) {
                return left;
            }
            pos++;
            // The right side is parsed one rank higher, which keeps equal-rank operators
            // left-associative. In "8/4/2" the inner call reads 4 and returns at the second /,
            // giving (8/4)/2 = 1 rather than 8/(4/2) = 4.
            double right = parse(index / 2 + 1);
            if (op.equals("+")) {
                left += right;
            } else if (op.equals("-")) {
                left -= right;
            } else if (op.equals("*")) {
                left *= right;
            } else {
                // Division by zero gives an infinity or NaN, as double arithmetic does, rather
                // than throwing.
                left /= right;
            }
        }
    }

    private double operand() {
        skipSpaces();
        if (pos >= text.length()) {
            throw new IllegalArgumentException("Missing operand in " + text);
        }
        char c = text.charAt(pos);
        if (c == '(') {
            pos++;
            double value = parse(0);
            skipSpaces();
            if (pos >= text.length() || text.charAt(pos) != ')') {
                throw new IllegalArgumentException("Missing ) in " + text);
            }
            pos++;
            return value;
        }
        // Unary minus negates a single operand, so it binds tighter than any binary operator:
        // "-3+2" is (-3)+2 = -1.
        if (c == '-') {
            pos++;
            return -operand();
        }
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // parseDouble throws on an empty or malformed number
        return Double.parseDouble(text.substring(start, pos));
    }

    private void skipSpaces() {
        // Only the space character is skipped; a tab or newline reaches the operator or number
        // checks instead.
        while (pos < text.length() && text.charAt(pos) == ' ') {
            pos++;
        }
    }
}
