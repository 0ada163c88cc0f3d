package draratec.com.framework.models.generic;

import java.util.List;

/**
 * Carries either a single item or a list. Both stay null until set.
 */
public class CustomCallbackModel<T> {

    private T item;
    private List<T> itemList;

    /**
     * @return the item
     */
    public T getItem() {
        return item;
    }

    /**
     * @return the list of items
     */
    public List<T> getItemList() {
        return itemList;
    }

    /**
     * @param item the item to set
     */
    public void setItem(T item) {
        this.item = item;
    }

    /**
     * @param itemList the list to set
     */
    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }
}
