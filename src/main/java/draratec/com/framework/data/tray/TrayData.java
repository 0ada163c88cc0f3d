package draratec.com.framework.data.tray;

import com.dorririx.greatcoursesplus.models.Tray;

import java.util.List;
import java.util.Map;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.generic.ItemsListModel;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/**
 * Every query here returns null and every write does nothing, so callers must null-check results.
 * Unboxing the Integer from countItems would throw NullPointerException.
 */
public class TrayData implements IDataBase<Tray> {

    @Override
    public List<Tray> getItemsList(ItemsListModel filter) {
        return null;
    }

    @Override
    public void getItemsListAsync(ItemsListModel filter, QueryTransaction.QueryResultListCallback dataCallback) {

    }

    @Override
    public Tray getItem(Map<String, Object> filter) {
        return null;
    }

    @Override
    public Tray createItem(Tray obj) {
        return null;
    }

    @Override
    public List<Tray> addItemsRange(List<Tray> items) {
        return null;
    }

    @Override
    public Tray updateItem(Tray obj) {
        return null;
    }

    @Override
    public Tray updateItemAsync(Tray obj) {
        return null;
    }

    @Override
    public void deleteItem(int id) {

    }

    @Override
    public void clearTable() {

    }

    @Override
    public Integer countItems(ItemsListModel filter) {
        return null;
    }
}
