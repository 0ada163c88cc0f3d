/*
 * Pairs a plan with an optional next step and an optional failure, both null by default.
 */
package unnamed

data class ConnectResult(
    val plan: Plan2,
    val nextPlan: PlanStep? = null,
    val throwable: Throwable? = null
)
