package draratec.com.framework.models.generic;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Pairs a filter condition with an ordering clause. Both are null until set, so callers must check
 * before applying them.
 */
public class SqlListRequest {

    private OperatorGroup conditionGroup;

    private Property orderBy;

    /**
     * The sort order by clause
     * @return the order by clause
     */
    public Property getOrderBy() {
        return orderBy;
    }

    /**
     * Sets the order by clause
     * @param orderBy the order by clause to set
     */
    public void setOrderBy(Property orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The condition to filter by
     * @return the condition object
     */
    public OperatorGroup getConditionGroup() {
        return conditionGroup;
    }

    /**
     * Sets the condition to filter by
     * @param conditionGroup the condition to set
     */
    public void setConditionGroup(OperatorGroup conditionGroup) {
        this.conditionGroup = conditionGroup;
    }
}
