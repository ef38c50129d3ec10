package evriro.gsqlparser.compiler;

import java.util.Stack;

public class TSymbolTableManager {

    /**
     * The variable of that name (ignoring case) in the frames from the top of the stack down, or
     * null.
     */
    public static TVariable searchSymbolVariable(Stack<TStackFrame> frameStack, String name) {
        if (frameStack == null || name == null) return null;
        for (int i = frameStack.size() - 1; i >= 0; i--) {
            for (TVariable variable : frameStack.get(i).getScope().getVariables()) {
                if (variable.getName().equalsIgnoreCase(name)) return variable;
            }
        }
        return null;
    }
}
