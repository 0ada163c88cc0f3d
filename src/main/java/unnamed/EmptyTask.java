/*
 * Subclass of PoseMath that adds no members of its own.
 */
package unnamed;

public final class EmptyTask extends PoseMath
{
}
