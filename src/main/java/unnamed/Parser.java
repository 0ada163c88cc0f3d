/*
 * Runs a parser tree over a whole input using depth-first backtracking. Each queued Pair2 holds a
 * container snapshot, a parser node and a start position. The node's operations run in order on a
 * copy of the snapshot, and if they all succeed its sub-parsers are queued as alternatives. The
 * first branch that runs out of sub-parsers exactly at the end of the input is returned. If no
 * branch does, the collected errors are sorted and thrown as a ParseException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.datetime.internal.format.parser.ParseException;

public abstract class Parser {
    public static CopyableContainer parse(final ParsedResult parser, final CharSequence input, final CopyableContainer emptyContainer) {
        // These getClass calls reject a null input or container immediately, before any parsing
        // starts.
        input.getClass();
        emptyContainer.getClass();
        final List errors = new ArrayList();
        final List queue = CollectionsKt.mutableListOf(new Pair2[]{new Pair2(emptyContainer, parser, 0)});
        fragments:
        while (true) {
            Pair2 nextFragment = (Pair2) CollectionsKt.removeLastOrNull(queue);
            if (nextFragment == null) {
                break;
            }
            // Copying keeps one branch's writes out of the snapshot that its sibling alternatives
            // share.
            CopyableContainer root = (CopyableContainer) ((CopyableContainer) nextFragment.first).copy();
            int position = nextFragment.count;

            ParsedResult fragment = (ParsedResult) nextFragment.second;

            List parsers = fragment.operations;
            List composites = fragment.subParsers;
            Iterator parserIterator = parsers.iterator();

            while (parserIterator.hasNext()) {
                ParserOperation operation = (ParserOperation) parserIterator.next();
                // Each operation returns the next position as an Integer on success, or a
                // ParseError that abandons only this branch.
                Object result = operation.consume(root, input, position);
                if (result instanceof Integer) {
                    position = ((Number) (result)).intValue();
                } else if (result instanceof ParseError) {
                    errors.add(result);
                    // this branch failed; try the next queued fragment
                    continue fragments;
                } else {
                    StateErrors.unexpected(result, "Unexpected parse result: ");
                    return null;
                }
            }
            if (composites.isEmpty()) {
                if (position == input.length()) {
                    return root;
                }

                // A leaf branch that stops early records an end-of-input error at its stop
                // position, for example position 3 in a five-character input.
                errors.add(new ParseError(position, EmptyCoroutineContext2.endOfInputMessage));
            } else {
                // Sub-parsers are pushed in reverse, so the first one ends up last in the queue
                // and removeLastOrNull tries it first.
                for (int index = composites.size() - 1; index >= 0; --index) {
                    queue.add(new Pair2(root, (ParsedResult) composites.get(index), position));
                }
            }
        }

        if (errors.size() > 1) {
            CollectionsKt.sortWith(errors, new ToolbarComparator(21));
        }

        // One error gives "Position N: message". Several errors are joined after "Errors: " with
        // ", " separators. sneakyThrow raises the exception itself, so the outer throw is never
        // reached.
        throw sneakyThrow(new ParseException((errors.size() == 1) ? "Position " + ((ParseError) errors.get(0)).position + ": " + (String) ((ParseError) errors.get(0)).message.invoke() : ((StringBuilder) CollectionsKt.o(errors, new StringBuilder(errors.size() * 33), ", ", "Errors: ", ParseErrors.DESCRIBE, 56)).toString()));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
