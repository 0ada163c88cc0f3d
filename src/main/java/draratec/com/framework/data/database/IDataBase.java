/*
 * Generic contract that data classes implement to store and query one model type T in the local
 * database, covering inserts, lookups, lists and updates. Lookups take either a map of column
 * names to values or an ItemsListModel, and the asynchronous list method delivers its rows through
 * a DBFlow QueryResultListCallback instead of a return value.
 */
package draratec.com.framework.data.database;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import draratec.com.framework.models.generic.ItemsListModel;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public interface IDataBase<T> {
    List<T> addItemsRange(final List<T> itemsList);

    void clearTable();

    Integer countItems(ItemsListModel listModel);

    T createItem(T item);

    void deleteItem(int id);

    T getItem(Map<String, Object> parameters);

    List<T> getItemsList(ItemsListModel listModel);

    void getItemsListAsync(ItemsListModel listModel, QueryTransaction.QueryResultListCallback callback) throws IOException;

    T updateItem(T t);

    T updateItemAsync(T item) throws IOException;
}
