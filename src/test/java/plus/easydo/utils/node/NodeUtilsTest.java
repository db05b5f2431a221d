/*
 * Checks NodeUtils tree building on five plain nodes, once for the children of one node and once
 * for a whole forest of picked roots. Both calls pass an id getter, a parent-id getter and a
 * setter that stores each node's child list, and the results are read back from the children
 * fields.
 */
package plus.easydo.utils.node;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NodeUtilsTest {

    /**
     * This minimal node's children field is filled only through the setter lambda passed to
     * NodeUtils.
     */
    static class Node {
        final Integer id;
        final Integer parentId;
        List<Node> children;

        Node(Integer id, Integer parentId) {
            this.id = id;
            this.parentId = parentId;
        }
    }

    // Roots 1 and 5 have a null parent id: they must never be taken as anyone's child.
    private final Node one = new Node(1, null);
    private final Node two = new Node(2, 1);
    private final Node three = new Node(3, 1);
    private final Node four = new Node(4, 2);
    private final Node five = new Node(5, null);
    /**
     * The fixture nodes are instance fields, and JUnit makes a fresh instance for each test, so
     * children set in one test never leak into the other.
     */
    private final List<Node> all = Arrays.asList(one, two, three, four, five);

    private static List<Integer> ids(List<Node> nodes) {
        return nodes.stream().map(n -> n.id).collect(Collectors.toList());
    }

    @Test
    void childrenOfOneNodeCarryTheirSubtrees() {
        List<Node> children = NodeUtils.getChildrenList(one, all, n -> n.id, n -> n.parentId, (n, c) -> n.children = c);
        // The test expects children in input-list order, 2 before 3.
        assertEquals(Arrays.asList(2, 3), ids(children));
        assertEquals(Collections.singletonList(4), ids(two.children));
        // Leaves get an empty list through the operation, not null.
        assertEquals(Collections.emptyList(), three.children);
        assertEquals(Collections.emptyList(), four.children);
    }

    @Test
    void treeHasEveryPickedRootWithItsSubtree() {
        List<Node> tree = NodeUtils.generateTree(all, n -> n.parentId == null, n -> n.id, n -> n.parentId, (n, c) -> n.children = c);
        // Only 1 and 5 match the root predicate, while 2, 3 and 4 appear only inside subtrees.
        assertEquals(Arrays.asList(1, 5), ids(tree));
        assertEquals(Arrays.asList(2, 3), ids(one.children));
        assertEquals(Collections.singletonList(4), ids(two.children));
        assertEquals(Collections.emptyList(), five.children);
    }
}
