/*
 * Keeps a stack of names shared by all instances; getCurrent gives the top, or an empty string
 * when the stack is empty.
 */
package app.guide;

import java.util.Stack;

public class NameStack {

    public static Stack<String> nameStack = new Stack<>();

    public String getCurrent() {
        if(nameStack.isEmpty()) {
            return "";
        }

        return nameStack.peek();
    }

    public void pushName(String name) {
        nameStack.push(name);
    }

    /**
     * Pops only if name is on top; a mismatched pop changes nothing.
     */
    public void popName(String name) {
        if(nameStack.isEmpty()) {
            return;
        }

        String current = nameStack.peek();
        if(java.util.Objects.equals(current, name)) {
            nameStack.pop();
        }
    }
}
