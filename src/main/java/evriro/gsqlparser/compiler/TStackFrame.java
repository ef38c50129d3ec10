/*
 * Wraps one scope as a frame on a stack the caller owns; popStack removes whatever frame is on
 * top, so pushes and pops must pair.
 */
package evriro.gsqlparser.compiler;

import java.util.Stack;

public class TStackFrame {

    private TScope scope;

    public TStackFrame(TScope scope) {
        this.scope = scope;
    }

    public TScope getScope() {
        return scope;
    }

    public void pushStack(Stack<TStackFrame> stack) {
        stack.push(this);
    }

    public void popStack(Stack<TStackFrame> stack) {
        stack.pop();
    }
}
