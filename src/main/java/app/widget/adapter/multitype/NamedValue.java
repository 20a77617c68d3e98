/*
 * Bundles a class, a name and a value; NamedValuePool compares only the name and the value.
 */
package app.widget.adapter.multitype;

/**
 * 以名字和值区分视图类型的标识
 */
public class NamedValue<T> {

    public Class type;
    public String name;
    public T value;

    public NamedValue(Class type, String name, T value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public Class getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }
}
