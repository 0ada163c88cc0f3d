/*
 * Fulfils the IDataBase contract for CourseDetailsResponse without any local storage. Each method
 * that returns a value returns null and each void method does nothing, so callers get null in
 * place of lists or items and nothing passed in is kept.
 */
package draratec.com.framework.data.coursedetails;

import java.util.List;
import java.util.Map;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.response.CourseDetailsResponse;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class CourseDetailsData implements IDataBase<CourseDetailsResponse> {
    @Override
    public List<CourseDetailsResponse> addItemsRange(List<CourseDetailsResponse> itemsList) {
        return null;
    }

    @Override
    public void clearTable() {
    }

    @Override
    public Integer countItems(ItemsListModel listModel) {
        return null;
    }

    @Override
    public CourseDetailsResponse createItem(CourseDetailsResponse item) {
        return null;
    }

    @Override
    public void deleteItem(int id) {
    }

    @Override
    public CourseDetailsResponse getItem(Map<String, Object> parameters) {
        return null;
    }

    @Override
    public List<CourseDetailsResponse> getItemsList(ItemsListModel listModel) {
        return null;
    }

    @Override
    public void getItemsListAsync(ItemsListModel listModel, QueryTransaction.QueryResultListCallback callback) {
    }

    @Override
    public CourseDetailsResponse updateItem(CourseDetailsResponse item) {
        return null;
    }

    @Override
    public CourseDetailsResponse updateItemAsync(CourseDetailsResponse item) {
        return null;
    }
}
