/*
 * Places the target within a scope at the position that the configured alignment computes. It uses
 * the target's x and y, the fixed offsets and the owner's layout direction.
 */
package unnamed

internal class PlacementLambda(
    private val bounds: ZoomOffsetState,
    private val state: LayoutChild,
    private val owner: BaseLayoutNode,
    private val offsetX: Int,
    private val offsetY: Int,
    private val config: PlacementConfig,
) : Function1<PlaceScope, Unit> {
    override fun invoke(scope: PlaceScope) {
        val layoutDirection = owner.layoutDirection
        val measure = config.alignment
        val cache = PlacementCache.cache
        state.parentData()
        val target = bounds
        // Each coordinate pair is combined into a single value before being handed to align.
        PlaceScope.placeAt(
            scope,
            target,
            measure.align(
                SystemUtils.combineInts(target.x, target.y),
                SystemUtils.combineInts(offsetX, offsetY),
                layoutDirection
            )
        )
    }

}
