/*
 * Filters lists of products, watchlist items, search results, lectures and downloads against a
 * comma-separated blacklist read from Configuration, and also tests single ids. Each filter walks
 * its list in order and asks isBlacklisted about the item's id. The survivors are copied into a
 * new ArrayList, and the input list is left unchanged. The blacklist is fetched again on every id
 * check, so a configuration change applies from the next check on.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import com.dorririx.greatcoursesplus.models.Product;

import java.util.ArrayList;
import java.util.List;

import draratec.com.framework.configs.Configuration;
import draratec.com.framework.models.response.WatchlistItemsResponse;

/**
 * Drops the items whose product id is on the configured blacklist (the comma-separated
 * blacklist_product_id of the config). Each call returns a new list.
 */
public class ExcludeUtil {

    /**
     * Compares ids as strings, so any id type works. For example, with a list of "12, 34", an
     * Integer 34 becomes "34" and matches the trimmed second entry. A missing blacklist, a missing
     * list string or a null id counts as not blacklisted, so the item is kept.
     */
    private static boolean isBlacklisted(Object productId) {
        Configuration.BlackList blackList = Configuration.getBaseBlackList();
        String ids = blackList == null ? null : blackList.getBlackListProducts();
        if (ids == null || productId == null) {
            return false;
        }
        for (String id : ids.split(",")) {
            if (id.trim().equals(String.valueOf(productId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null list throws NullPointerException in the loop, and an empty list gives an empty
     * result. Kept products stay in their original order.
     */
    public static ArrayList<Product> excludeIfProductExists(List<Product> products) {
        ArrayList<Product> result = new ArrayList<>();
        for (Product product : products) {
            if (!isBlacklisted(product.getId())) {
                result.add(product);
            }
        }
        return result;
    }

    /**
     * Filters exactly as excludeIfProductExists does, with the same null and empty behaviour.
     */
    public static ArrayList<Product> excludeAlsoByIfProductExists(ArrayList<Product> products) {
        return excludeIfProductExists(products);
    }

    /**
     * Watchlist entries are matched by getProductId, with the same string comparison as products.
     */
    public static ArrayList<WatchlistItemsResponse> excludeInWatchlistIfProductExists(List<WatchlistItemsResponse> items) {
        ArrayList<WatchlistItemsResponse> result = new ArrayList<>();
        for (WatchlistItemsResponse item : items) {
            if (!isBlacklisted(item.getProductId())) {
                result.add(item);
            }
        }
        return result;
    }

    /** Whether a continue-watching entry's sku or course id is on the blacklist (Home). */
    public static boolean excludeIfContinueWatchingExists(String id) {
        return isBlacklisted(id);
    }

    /** Whether a deep-linked sku is on the blacklist (Home). */
    public static boolean excludeIfDeepLinkExists(String sku) {
        return isBlacklisted(sku);
    }

    /** The search results whose product id is not on the blacklist (Search). */
    public static ArrayList<draratec.com.framework.models.data.Search> excludeSearchIfProductExists(List<draratec.com.framework.models.data.Search> items) {
        ArrayList<draratec.com.framework.models.data.Search> result = new ArrayList<>();
        for (draratec.com.framework.models.data.Search item : items) {
            if (!isBlacklisted(item.getProductId())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Lectures are matched by getLectureMagentoID rather than by a product id.
     */
    public static ArrayList<com.dorririx.greatcoursesplus.models.Lecture> excludeIfLectureExists(List<com.dorririx.greatcoursesplus.models.Lecture> lectures) {
        ArrayList<com.dorririx.greatcoursesplus.models.Lecture> result = new ArrayList<>();
        for (com.dorririx.greatcoursesplus.models.Lecture lecture : lectures) {
            if (!isBlacklisted(lecture.getLectureMagentoID())) {
                result.add(lecture);
            }
        }
        return result;
    }

    /** The downloads whose course id is not on the blacklist (Downloads). */
    public static ArrayList<draratec.com.framework.models.database.Download> excludeDownloadIfProductExists(List<draratec.com.framework.models.database.Download> downloads) {
        ArrayList<draratec.com.framework.models.database.Download> result = new ArrayList<>();
        for (draratec.com.framework.models.database.Download download : downloads) {
            if (!isBlacklisted(download.getCourseId())) {
                result.add(download);
            }
        }
        return result;
    }
}
