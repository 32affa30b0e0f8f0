/*
 * Evaluates an expression string through one shared Evaluator and turns any thrown error into -1.
 * It also holds a static list of the four arithmetic operator symbols.
 */
package unnamed;

import java.util.Vector;

public final class ExprOps {
    private static Evaluator evaluator = new Evaluator();
    public static Vector operators;

    public static int evaluate(String expression) {
        try {
            return (int)evaluator.evaluate(expression);
        } catch (Exception e) {
            return -1;
        }
    }

    static {
        operators = new Vector();
        operators.addElement("+");
        operators.addElement("-");
        operators.addElement("*");
        operators.addElement("/");
    }
}
