package plus.easydo.utils.node;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 满足树节点的工具
 * 泛型 T 就 对应的实体 比如 Category ，父节点取到的属性 = 子节点取到的属性 即为父子关系
 * 泛型 R 为用于比较的属性类型
 */
public class NodeUtils {

    private NodeUtils() {
    }

    /**
     * 生成树,传入根节点
     * 根据根节点和数据  查询根节点的所有子代
     *
     * @param root      传入的根节点
     * @param allList   树节点的数据
     * @param pFunction 父节点 要取到的属性
     * @param cFunction  子节点 要取到的属性
     * @param operation 编辑树的时候 子子代
     * @return 树
     */
    public static <T, R> List<T> getChildrenList(T root, List<T> allList, Function<T, R> pFunction,
                                                 Function<T, R> cFunction, CustomNodeFunction<T, List<T>> operation) {


        // Matches each item's cFunction value to the root's pFunction value with equals, so a null
        // child value never matches, while a null root value throws NullPointerException.
        Stream<T> stream = allList.stream()
                .filter(i -> pFunction.apply(root).equals(cFunction.apply(i)));

        // Recurses once per matching child with no visited check. A cycle in the data, or a node
        // that is its own child, recurses until StackOverflowError.
        return stream.map(m -> {
            List<T> list = getChildrenList(m, allList, pFunction, cFunction, operation);
            operation.operationChildNode(m, list);
            return m;
        }).collect(Collectors.toList());
    }

    /**
     * 生成树,传入父节点条件
     * 根据父节点条件和数据  查询各根节点的所有子代
     *
     * @param allList   树节点的数据
     * @param predicate 父节点的条件
     * @param pFunction 父节点 要取到的属性
     * @param cFunction  子节点 要取到的属性
     * @param operation 编辑树的时候 子子代
     * @return 树
     */
    public static <T, R> List<T> generateTree(List<T> allList, Predicate<? super T> predicate,
                                              Function<T, R> pFunction, Function<T, R> cFunction,
                                              CustomNodeFunction<T, List<T>> operation) {
        // 构建一个临时数组，用于过滤出所有满足父条件的节点
        List<T> allParentList = allList.stream().filter(predicate).collect(Collectors.toList());
        // Each matched parent is searched independently, so a node that matches the predicate and
        // is also a descendant of another matched parent is built and returned twice.
        return allParentList.stream().map(p -> {
            List<T> list = getChildrenList(p, allList, pFunction, cFunction, operation);
            operation.operationChildNode(p, list);
            return p;
        }).collect(Collectors.toList());
    }
}
