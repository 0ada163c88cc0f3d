/*
 * Matches the longest of a fixed set of strings at a position. The constructor builds a character
 * trie, rejecting empty or repeated options, then folds chains of single-child nodes into
 * multi-character edges. Parse walks that trie, remembers the last terminal it passed and hands
 * the matched text to the converter, or reports the description as expected when no option
 * matches.
 */
package unnamed

class StringOptionsParser(options: Collection<String>, 
    private val converter: CompositeHandler, private val description: String) : Parser<Any?> {
  
  private val root = TrieNode()
  
  init {
    for (option in options) {
      require(!option.isEmpty()) { "Found an empty string in $description" }
      var current = root
      for (char in option) {
        val children = current.children
        val key = char.toString()
        // children stay sorted by key while the trie is built
        val found = children.binarySearch { it.first.compareTo(key) }
        if (found < 0) {
          current = TrieNode()
          // -found - 1 is binarySearch's insertion point, so found = -3 inserts at index 2 and
          // keeps keys ordered.
          children.add(-found - 1, char.toString() to current)
        } else current = children[found].second
      }
      // An already terminal node means this exact string was added before.
      require(!current.terminal) { "The string '$option' was passed several times" }
      current.terminal = true
    }
    compressTrie(root)
  }
  
  private fun compressTrie(node: TrieNode) {
    for ((_, child) in node.children) compressTrie(child)
    val entries = node.children
    val compressed = mutableListOf<Pair<String, TrieNode>>()
    for ((str, child) in entries) {
      // Children are compressed first, so one merge per level collapses a whole chain: options
      // "ab" and "abcd" yield root -"ab"-> terminal -"cd"-> terminal.
      if (!child.terminal && child.children.size == 1) {
        val (str2, child2) = child.children.single()
        compressed += str + str2 to child2
      } else compressed += str to child
    }
    node.children.clear()
    // Edges of one node still start with distinct characters, so at most one can match in parse
    // whatever this order.
    node.children += compressed.sortedWith { (key1), (key2) -> -key1.compareTo(key2) }
  }
  
  override fun parse(parser: ParseContext, original: CharSequence, index: Int): Any? {
    var i = index
    var current = root
    // end of the longest option matched so far
    var lastTerminal: Int? = null
    while (i <= original.length) {
      // Checked before advancing, so lastTerminal ends at the longest option fully matched: with
      // options "ab" and "abcd" and input "abcx", edge "cd" fails at 2 and the text is "ab".
      if (current.terminal) lastTerminal = i
      var next: TrieNode? = null
      for ((str, node) in current.children) {
        if (original.startsWith(str, i)) {
          next = node
          i += str.length
          break
        }
      }
      current = next ?: break
    }
    
    // A failed match reports the text from index up to i, the furthest point the walk reached.
    return if (lastTerminal != null) {
      val text = original.subSequence(index, lastTerminal).toString()
      val converted = converter.assign(parser, text)
      if (converted != null) ParseResult(index) { converter.action(text, converted) } 
      else lastTerminal
    } else ParseResult(index) { converter.expected(description, original.subSequence(index, i)) }
  }
}
