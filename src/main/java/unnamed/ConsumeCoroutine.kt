/*
 * Wraps the block in a LaunchBlock with the two flags and returns whatever the repository's
 * execute produces for it.
 */
package unnamed

internal suspend fun <T> consumeCoroutine(
    repository: ResourceSource,
    cancelConsumed: Boolean,
    closeOnCompletion: Boolean,
    block: (T?) -> Unit
): Any?
{
    val launchBlock = LaunchBlock(repository, null, block, closeOnCompletion, cancelConsumed)
    return repository.execute(cancelConsumed, launchBlock)
}
