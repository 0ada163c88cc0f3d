/*
 * Trie node keyed by the int values of a TrieKey. Children are held in a SparseArray, and the full
 * key is stored at the node where its path ends.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {

    public TrieKey value;
    public final SparseArray<TrieNode> children;

    public TrieNode(int size) {
        children = new SparseArray<TrieNode>(size);
    }

    public final void insert(TrieKey key, int keyIndex, int totalKeys) {
        TrieNode node = children.get(key.keyAt(keyIndex));
        if (node == null) {
            node = new TrieNode(1);
            children.put(key.keyAt(keyIndex), node);
        }
        // Recursion continues while keyIndex is below totalKeys, so key positions 0 through
        // totalKeys are consumed. For example, totalKeys 1 creates two levels below the starting
        // node and stores the key in the second one. Inserting the same path again overwrites the
        // stored key.
        if (totalKeys > keyIndex) {
            node.insert(key, keyIndex + 1, totalKeys);
        } else {
            node.value = key;
        }
    }
}
