/*
 * Mutable box for one value; the no-argument constructor starts it holding null.
 */
package cz.mivonex.memo;

/**
 * 持有单个值的容器
 */
public class ValueHolder2 {
    /** 持有的值 */
    public Object value;

    public ValueHolder2() {
        this(null);
    }

    /**
     * 设置此保持者持有的值
     * @param value 值
     */
    public void setValue(Object value) {
        // The accessors read and write the public field directly, so a direct field assignment is
        // also seen by getValue.
        this.value = value;
    }

    /**
     * 获取此保持者持有的值
     * @return 值
     */
    public Object getValue() {
        return value;
    }

    public ValueHolder2(Object value) {
        this.value = value;
    }

    public Object get(int i) {
        return null;
    }
}
