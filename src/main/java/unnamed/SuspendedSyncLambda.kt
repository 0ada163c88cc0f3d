/*
 * Coroutine body built per call by create, which copies owner, block and the flag and keeps the
 * scope holder in saved. It resumes through its label. State 0 calls block with the holder's
 * connection and returns that value. States 1 to 4 run block through the holder; then, unless
 * return_immediately is set, they ask whether the holder is active and run the owner's tracker
 * task when it is not. saved and mode carry the holder, the block result and the mode across
 * suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspending step that runs [block] through a scope holder of [owner] and
 * keeps the owner's tracker in sync around it.
 */
class SuspendedSyncLambda(
    @JvmField val owner: ResourceSource,
    continuation: Continuation<Any?>?,
    @JvmField val block: Function1<Any?, Any?>,
    @JvmField val return_immediately: Boolean,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var mode: ExecutionMode? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var saved: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = SuspendedSyncLambda(owner, completion as Continuation<Any?>, block, return_immediately)
        // The holder passed in is kept in saved; state 0 and the later states read it back from
        // there.
        lambda.saved = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScopeHolder<*>?, p2 as Continuation<*>) as SuspendedSyncLambda)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val block = this.block
        // State 0 neither sets label nor suspends itself; the block's return value is the result.
        if (state == 0) {
            result.getOrThrow()
            val holder = saved as CoroutineScopeHolder<*>
            return block.invoke((holder as ScopeHolderImpl).connection())
        }

        val owner = this.owner
        var value: Any?
        var holder: CoroutineScopeHolder<*>? = null
        var mode: ExecutionMode? = null
        var blockResult: Any? = null
        // 0: run the block in the holder, 1: check the holder afterwards, 2: finish
        var step: Int
        when (state) {
            1 -> {
                mode = this.mode
                holder = saved as CoroutineScopeHolder<*>
                value = result.getOrThrow()
                // A false result makes the tracker sync first, resuming at state 2; true goes
                // straight to running the block.
                if (!(value as Boolean)) {
                    val tracker = owner.tracker()
                    saved = holder
                    this.mode = mode
                    label = 2
                    if (tracker.sync(this) === suspended) {
                        return suspended
                    }
                }
                step = 0
            }
            2 -> {
                mode = this.mode
                holder = saved as CoroutineScopeHolder<*>
                value = result.getOrThrow()
                step = 0
            }
            3 -> {
                holder = saved as CoroutineScopeHolder<*>
                value = result.getOrThrow()
                step = 1
            }
            4 -> {
                blockResult = saved
                value = result.getOrThrow()
                step = 2
            }
            else -> {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        if (step == 0) {
            // saved and label are set before runWith, so a suspension resumes at state 3 with the
            // holder.
            val scopedBlock = ScopedCallbackLambda(null, block, 1)
            saved = holder
            this.mode = null
            label = 3
            value = holder!!.runWith(mode, scopedBlock, this)
            if (value === suspended) {
                return suspended
            }
            step = 1
        }

        if (step == 1) {
            if (return_immediately) {
                // With return_immediately set, the block result is returned, and both the activity
                // check and the tracker run are skipped.
                return value
            }
            // The block result is parked in saved because isActive may suspend; state 4 restores
            // it.
            saved = value
            label = 4
            val active = holder!!.isActive(this)
            if (active === suspended) {
                return suspended
            }
            blockResult = value
            value = active
        }

        // An inactive holder triggers the tracker's task through its runner; the block result is
        // returned either way.
        if (!(value as Boolean)) {
            val tracker = owner.tracker()
            tracker.runner.run(tracker.task, tracker.listener)
        }
        return blockResult
    }
}
