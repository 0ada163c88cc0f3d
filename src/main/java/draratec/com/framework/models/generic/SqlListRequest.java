package draratec.com.framework.models.generic;

import unnamed.CompositeCondition;
import unnamed.OrderBy;

/**
 * Pairs a filter condition with an ordering clause. Both are null until set, so callers must check
 * before applying them.
 */
public class SqlListRequest {

    private CompositeCondition conditionGroup;

    private OrderBy orderBy;

    /**
     * The sort order by clause
     * @return the order by clause
     */
    public OrderBy getOrderBy() {
        return orderBy;
    }

    /**
     * Sets the order by clause
     * @param orderBy the order by clause to set
     */
    public void setOrderBy(OrderBy orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The condition to filter by
     * @return the condition object
     */
    public CompositeCondition getConditionGroup() {
        return conditionGroup;
    }

    /**
     * Sets the condition to filter by
     * @param conditionGroup the condition to set
     */
    public void setConditionGroup(CompositeCondition conditionGroup) {
        this.conditionGroup = conditionGroup;
    }
}
