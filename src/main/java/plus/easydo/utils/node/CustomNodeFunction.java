/*
 * Callback that NodeUtils invokes to attach each node's built children list.
 */
package plus.easydo.utils.node;

/**
 * 这个是给每个对象的 子代赋值用
 */
@FunctionalInterface
public interface CustomNodeFunction<T, R> {
    /**
     * Runs after the children are collected, so the list may be empty.
     */
    void operationChildNode(T t, R r);
}
