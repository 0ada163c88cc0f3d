/*
 * Keeps an in-memory list of Download records, the database behind it and the download-manager
 * library's queue in step for the app. New requests enter through downloadPDF and downloadMedia.
 * These enqueue on the platform DownloadManager and store a Download whose manager id is the
 * returned id. The broadcast-driven update methods look items up by that id, change and persist
 * them, then send an in-app broadcast and a bus event so screens refresh. The shared list
 * mItemsArray is filled by loadAllItems and searched by every lookup, so items not yet loaded are
 * not found. Nearly all field access and library calls go through the static helpers at the end,
 * each gated on a checkState() result and falling back to null, 0 or false.
 */
package com.draratec.tgcplus.teachcoplus.download;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.novoda.downloadmanager.lib.DownloadReceiver;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;
import com.draratec.tgcplus.teachcoplus.models.ObjectCallBridge;
import com.draratec.tgcplus.teachcoplus.utils.AESHelper;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.SyncEventBus;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.dorririx.greatcoursesplus.models.Lecture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import draratec.com.framework.business.download.DownloadsBusiness;
import draratec.com.framework.business.upgrade.TextDecoder;
import draratec.com.framework.configs.Configuration;
import draratec.com.framework.data.upgrade.UpgradeNativeBridge;
import draratec.com.framework.data.upgrade.ViewNativeBridge;
import draratec.com.framework.models.database.Download;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.utils.FileUtils;
import draratec.com.framework.utils.StringUtil;

import unnamed.ConcatHelper;
import com.novoda.downloadmanager.lib.DownloadCursor;
import com.novoda.downloadmanager.lib.DownloadQuery;
import unnamed.NativeBridge;
import unnamed.Strings;
import com.novoda.downloadmanager.lib.SystemDownloadManager;

/**
 * Singleton held in a static field: init or getInstance create it, and every instance method reads
 * the shared list, database business object and library manager through the static helpers rather
 * than directly.
 */
public class DownloadManagerService {

    /**
     * Set only by init or getInstance when instance() returns null; read back through instance(),
     * which yields it only when ObjectCallBridge.checkState() is positive.
     */
    private static DownloadManagerService mInstance;
    /**
     * Every intent action, extra key, cursor column name, file-name part and error message used
     * here is read from this table through shortTable() and a decodeText call. Each call names a
     * run of it: the first two numbers of one call add up to the first number of the call that
     * reads the next run, as with 0 and 36, then 36 and 37, then 73.
     */
    private static final short[] short_ = {1241, 1238, 1244, 1226, 1239, 1233, 1244, 1174, 1238, 1245, 1228, 1174, 1243,
            1239, 1238, 1238, 1174, 1275, 1271, 1270, 1270, 1277, 1275, 1260, 1265, 1262, 1265, 1260, 1249, 1255, 1275,
            1264, 1273, 1270, 1279, 1277, 2169, 2166, 2172, 2154, 2167, 2161, 2172, 2102, 2161, 2166, 2156, 2173, 2166,
            2156, 2102, 2169, 2171, 2156, 2161, 2167, 2166, 2102, 2140, 2135, 2127, 2134, 2132, 2135, 2137, 2140, 2119,
            2127, 2137, 2131, 2141, 2125, 2120, 527, 512, 522, 540, 513, 519, 522, 576, 519, 512, 538, 523, 512, 538,
            576, 527, 525, 538, 519, 513, 512, 576, 547, 555, 554, 551, 559, 561, 547, 545, 571, 544, 570, 555, 554,
            1456, 2255, 2267, 2250, 2247, 2241, 2410, 2421, 2424, 2425, 2419, 637, 1115, 1103, 1101, 941, 1006, 1011,
            951, 1395, 1362, 1359, 1396, 1368, 1346, 1349, 1348, 1362, 1348, 1304, 1403, 1362, 1364, 1347, 1346, 1349,
            1362, 1348, 1304, 903, 908, 916, 909, 911, 908, 898, 903, 2166, 2088, 2108, 2110, 2912, 2881, 2908, 2919,
            2891, 2897, 2902, 2903, 2881, 2903, 2827, 2915, 2897, 2893, 2880, 2881, 2886, 2891, 2891, 2895, 2903, 2827,
            1271, 1276, 1252, 1277, 1279, 1276, 1266, 1271, 1817, 1852, 1832, 1849, 1844, 1842, 3218, 3213, 3200, 3201,
            3211, 1053, 1030, 1035, 1050, 1036, 1056, 1036, 1040, 1056, 1049, 1054, 1037, 659, 657, 640, 695, 641, 646,
            646, 657, 666, 640, 688, 667, 643, 666, 664, 667, 661, 656, 657, 656, 679, 669, 654, 657, 2758, 2757, 2768,
            2759, 2764, 2811, 2775, 2768, 2757, 2768, 2769, 2775, 1168, 1163, 1168, 1157, 1160, 1211, 1175, 1165, 1182,
            1153, 1136, 1143, 1132, 2919, 2916, 2920, 2922, 2919, 2900, 2942, 2937, 2914, 1771, 1768, 1764, 1766, 1771,
            1752, 1761, 1774, 1771, 1762, 1769, 1766, 1770, 1762, 3118, 3119, 3129, 3134, 3107, 3108, 3115, 3134, 3107,
            3109, 3108, 2950, 2949, 2955, 2958, 2987, 2950, 2950, 2979, 2974, 2959, 2951, 2969, 2679, 2657, 2662, 2662,
            2673, 2682, 2656, 2640, 2683, 2659, 2682, 2680, 2683, 2677, 2672, 2673, 2672, 2631, 2685, 2670, 2673, 2704,
            2707, 2719, 2717, 2704, 2723, 2714, 2709, 2704, 2713, 2706, 2717, 2705, 2713, 1223, 1232, 1240, 1242, 1219,
            1232, 1254, 1228, 1222, 1217, 1232, 1240, 1265, 1242, 1218, 1243, 1241, 1242, 1236, 1233, 2039, 2017, 2022,
            2022, 2033, 2042, 2016, 2000, 2043, 2019, 2042, 2040, 2043, 2037, 2032, 2033, 2032, 1991, 2045, 2030, 2033,
            1264, 1274, 1261, 1248, 1231, 1260, 1248, 1250, 1263, 1239, 1260, 1232, 1274, 1264, 1271, 1254, 1262, 1854,
            1800, 1797, 3297, 3298, 3319, 3296, 3307, 3292, 3306, 3303, 2198, 2197, 2176, 2199, 2204, 2219, 2183, 2176,
            2197, 2176, 2177, 2183, 925, 926, 914, 912, 925, 942, 919, 920, 925, 916, 927, 912, 924, 916, 2197, 2178,
            2182, 2196, 2184, 2185, 2760, 2771, 2782, 2767, 2777, 2805, 2777, 2757, 2805, 2764, 2763, 2776, 2942, 2917,
            2942, 2923, 2918, 2901, 2937, 2915, 2928, 2927, 2169, 2163, 2148, 2153, 2137, 2163, 2169, 2174, 2159, 2151,
            2119, 2155, 2148, 2155, 2157, 2159, 2168, 2141, 2147, 2174, 2146, 2126, 2155, 2174, 2155, 2152, 2155, 2169,
            2159, 2431, 2420, 2412, 2421, 2423, 2420, 2426, 2431, 2404, 2429, 2418, 2423, 2430, 2404, 2411, 2426, 2415,
            2419, 2345, 2338, 2362, 2339, 2337, 2338, 2348, 2345, 2354, 2336, 2348, 2339, 2348, 2346, 2344, 2367, 2354,
            2340, 2345, 2737, 2746, 2722, 2747, 2745, 2746, 2740, 2737, 2730, 2743, 2740, 2721, 2742, 2749, 2730, 2748,
            2737, 1382, 1389, 1397, 1388, 1390, 1389, 1379, 1382, 1405, 1393, 1398, 1379, 1398, 1399, 1393, 1531, 1520,
            1512, 1521, 1523, 1520, 1534, 1531, 1504, 1517, 1530, 1534, 1516, 1520, 1521, 2144, 2155, 2163, 2154, 2152,
            2155, 2149, 2144, 2171, 2144, 2155, 2163, 2154, 2152, 2155, 2149, 2144, 2145, 2144, 2171, 2150, 2173, 2160,
            2145, 2167, 299, 295, 293, 358, 316, 301, 297, 299, 288, 299, 295, 358, 316, 303, 299, 312, 292, 317, 315,
            358, 316, 301, 297, 299, 288, 299, 295, 312, 292, 317, 315, 358, 299, 295, 293, 293, 295, 294, 358, 268,
            263, 287, 262, 260, 263, 265, 268, 279, 269, 286, 269, 262, 284, 702, 693, 685, 692, 694, 693, 699, 702,
            677, 691, 686, 703, 695, 677, 699, 680, 680, 699, 675, 2895, 2884, 2908, 2885, 2887, 2884, 2890, 2895, 2900,
            2910, 2907, 2895, 2890, 2911, 2894, 2900, 2907, 2895, 2893, 2840, 2835, 2827, 2834, 2832, 2835, 2845, 2840,
            2819, 2847, 2835, 2833, 2828, 2832, 2841, 2824, 2841, 1982, 1973, 1965, 1972, 1974, 1973, 1979, 1982, 1957,
            1975, 1979, 1972, 1979, 1981, 1983, 1960, 1957, 1971, 1982, 2405, 2414, 2422, 2415, 2413, 2414, 2400, 2405,
            2430, 2419, 2404, 2400, 2418, 2414, 2415, 2224, 2224, 2224, 2224, 2224, 2224, 2224, 2224, 2224, 2224, 2224,
            2224, 2224, 2224, 2224, 2224, 2224, 2224, 2224, 2224, 2224, 2224, 2618, 2615, 2615, 2615, 2615, 2615, 2615,
            2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615, 2615,
            2615, 2615, 2615, 2615, 2615, 2615, 2888, 2915, 2939, 2914, 2912, 2915, 2925, 2920, 2881, 2925, 2914, 2925,
            2923, 2921, 2942, 2911, 2921, 2942, 2938, 2917, 2927, 2921, 2653, 2568, 2573, 2585, 2588, 2569, 2584, 2617,
            2578, 2570, 2579, 2577, 2578, 2588, 2585, 2619, 2588, 2580, 2577, 2584, 2585, 2616, 2571, 2584, 2579, 2569,
            627, 639, 637, 574, 612, 629, 625, 627, 632, 627, 639, 574, 612, 631, 627, 608, 636, 613, 611, 574, 612,
            629, 625, 627, 632, 627, 639, 608, 636, 613, 611, 574, 627, 639, 637, 637, 639, 638, 574, 596, 607, 583,
            606, 604, 607, 593, 596, 591, 597, 582, 597, 606, 580, 1820, 1815, 1807, 1814, 1812, 1815, 1817, 1820, 1799,
            1809, 1804, 1821, 1813, 1799, 1817, 1802, 1802, 1817, 1793, 1513, 1506, 1530, 1507, 1505, 1506, 1516, 1513,
            1522, 1528, 1533, 1513, 1516, 1529, 1512, 1522, 1533, 1535, 1506, 1514, 1535, 1512, 1534, 1534, 1622, 1636,
            1656, 1653, 1652, 1619, 1662, 1662, 1658, 3235, 3325, 3305, 3307, 2486, 3092, 3087, 3074, 3091, 3077, 3113,
            3077, 3097, 3113, 3088, 3095, 3076, 2814, 2789, 2814, 2795, 2790, 2773, 2809, 2787, 2800, 2799, 1683, 1680,
            1692, 1694, 1683, 1696, 1674, 1677, 1686, 819, 831, 829, 894, 804, 821, 817, 819, 824, 819, 831, 894, 804,
            823, 819, 800, 828, 805, 803, 894, 804, 821, 817, 819, 824, 819, 831, 800, 828, 805, 803, 894, 819, 831,
            829, 829, 831, 830, 894, 788, 799, 775, 798, 796, 799, 785, 788, 783, 789, 774, 789, 798, 772, 688, 699,
            675, 698, 696, 699, 693, 688, 683, 701, 672, 689, 697, 683, 693, 678, 678, 693, 685, 1166, 1157, 1181, 1156,
            1158, 1157, 1163, 1166, 1173, 1183, 1178, 1166, 1163, 1182, 1167, 1173, 1178, 1166, 1164, 977, 986, 962,
            987, 985, 986, 980, 977, 970, 960, 965, 977, 980, 961, 976, 970, 965, 967, 986, 978, 967, 976, 966, 966,
            1192, 1197, 1209, 1212, 1193, 1208, 1177, 1202, 1194, 1203, 1201, 1202, 1212, 1209, 1165, 1199, 1202, 1210,
            1199, 1208, 1198, 1198, 3162, 3153, 3145, 3152, 3154, 3153, 3167, 3162, 3137, 3160, 3159, 3154, 3163, 3137,
            3150, 3167, 3146, 3158, 3030, 3037, 3013, 3036, 3038, 3037, 3027, 3030, 3021, 3039, 3027, 3036, 3027, 3029,
            3031, 3008, 3021, 3035, 3030, 2102, 2109, 2085, 2108, 2110, 2109, 2099, 2102, 2093, 2096, 2099, 2086, 2097,
            2106, 2093, 2107, 2102, 2182, 2189, 2197, 2188, 2190, 2189, 2179, 2182, 2205, 2193, 2198, 2179, 2198, 2199,
            2193, 2735, 2724, 2748, 2725, 2727, 2724, 2730, 2735, 2740, 2745, 2734, 2730, 2744, 2724, 2725, 402, 409,
            385, 408, 410, 409, 407, 402, 393, 386, 409, 386, 407, 410, 393, 389, 415, 396, 403, 283, 279, 277, 342,
            268, 285, 281, 283, 272, 283, 279, 342, 268, 287, 283, 264, 276, 269, 267, 342, 268, 285, 281, 283, 272,
            283, 279, 264, 276, 269, 267, 342, 283, 279, 277, 277, 279, 278, 342, 316, 311, 303, 310, 308, 311, 313,
            316, 295, 317, 302, 317, 310, 300, 646, 653, 661, 652, 654, 653, 643, 646, 669, 663, 658, 646, 643, 662,
            647, 669, 658, 646, 644, 3050, 3041, 3065, 3040, 3042, 3041, 3055, 3050, 3057, 3047, 3066, 3051, 3043, 3057,
            3055, 3068, 3068, 3055, 3063, 1361, 1370, 1346, 1371, 1369, 1370, 1364, 1361, 1354, 1344, 1349, 1361, 1364,
            1345, 1360, 1354, 1349, 1351, 1370, 1362, 1351, 1360, 1350, 1350, 563, 568, 544, 569, 571, 568, 566, 563,
            552, 570, 566, 569, 566, 560, 562, 549, 552, 574, 563, 2768, 2779, 2755, 2778, 2776, 2779, 2773, 2768, 2763,
            2759, 2752, 2773, 2752, 2753, 2759, 3187, 3192, 3168, 3193, 3195, 3192, 3190, 3187, 3176, 3173, 3186, 3190,
            3172, 3192, 3193, 2844, 2839, 2831, 2838, 2836, 2839, 2841, 2844, 2823, 2844, 2839, 2831, 2838, 2836, 2839,
            2841, 2844, 2845, 2844, 2823, 2842, 2817, 2828, 2845, 2827, 2202, 2202, 2202, 2202, 2202, 2202, 2202, 2202,
            2202, 2202, 2202, 2202, 2202, 2202, 2202, 2202, 2202, 2202, 2202, 2202, 2202, 2202, 1709, 1696, 1696, 1696,
            1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696,
            1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 1696, 989, 1014, 1006, 1015, 1013, 1014, 1016, 1021, 980,
            1016, 1015, 1016, 1022, 1020, 1003, 970, 1020, 1003, 1007, 1008, 1018, 1020, 2446, 2523, 2526, 2506, 2511,
            2522, 2507, 2538, 2497, 2521, 2496, 2498, 2497, 2511, 2506, 2556, 2523, 2496, 2496, 2503, 2496, 2505, 2539,
            2520, 2507, 2496, 2522, 3040, 3052, 3054, 2989, 3063, 3046, 3042, 3040, 3051, 3040, 3052, 2989, 3063, 3044,
            3040, 3059, 3055, 3062, 3056, 2989, 3063, 3046, 3042, 3040, 3051, 3040, 3052, 3059, 3055, 3062, 3056, 2989,
            3040, 3052, 3054, 3054, 3052, 3053, 2989, 3015, 3020, 3028, 3021, 3023, 3020, 3010, 3015, 3036, 3014, 3029,
            3014, 3021, 3031, 1597, 1590, 1582, 1591, 1589, 1590, 1592, 1597, 1574, 1584, 1581, 1596, 1588, 1574, 1592,
            1579, 1579, 1592, 1568, 3132, 3127, 3119, 3126, 3124, 3127, 3129, 3132, 3111, 3117, 3112, 3132, 3129, 3116,
            3133, 3111, 3112, 3132, 3134, 2257, 2266, 2242, 2267, 2265, 2266, 2260, 2257, 2250, 2240, 2245, 2257, 2260,
            2241, 2256, 2250, 2245, 2247, 2266, 2258, 2247, 2256, 2246, 2246};
    /**
     * Stays null until loadAllItems succeeds. dbAddNewItem, syncLocalToSystem and removeItem
     * change it together with the database, so list and stored rows keep the same members.
     */
    private List<Download> mItemsArray;
    /**
     * Database access for Download rows, used for load, insert-or-update, update and delete.
     */
    private final DownloadsBusiness mDownloadsBusiness;
    /**
     * Library manager used for query, pause, resume and remove; new downloads are enqueued on the
     * platform DownloadManager instead, and the id that call returns is what later queries match.
     */
    private final SystemDownloadManager mDownloadManager;
    /**
     * Overwritten with the constructor argument each time an instance is built.
     */
    private static Context mContext;

    /**
     * Builds the singleton from the given context only when none exists; once one exists, later
     * calls change nothing and their context is not used.
     */
    public static void init(Context context){
        if(instance() == null){
            mInstance = new DownloadManagerService(context);
        }
    }

    /**
     * Lazily builds the singleton from the application object. With a stored configuration it
     * builds whenever none exists; otherwise it builds only if configuration() is non-null. If
     * neither holds and none was made before, the null from instance() is returned, so callers
     * must handle null.
     */
    public static DownloadManagerService getInstance(){
        if(isConfigStored(application())){
            if(instance() == null){
                mInstance = new DownloadManagerService(application());
            }
        } else if(configuration() != null && instance() == null){
            mInstance = new DownloadManagerService(application());
        }

        return instance();
    }

    /**
     * Creates the database business object and the library manager on the application context and
     * resolver, then registers a receiver for the three actions. The receiver is registered on the
     * context passed in, not on the application context.
     */
    private DownloadManagerService(Context context){
        mContext = context;
        mDownloadsBusiness = new DownloadsBusiness();
        Context appContext = ViewNativeBridge.getApplicationContext(application());
        ContentResolver resolver = UpgradeNativeBridge.getContentResolver(appContext);
        mDownloadManager = new SystemDownloadManager(appContext, resolver);

        IntentFilter downloadFilter = new IntentFilter();
        // The three actions come from three consecutive runs of the table, each read with its own
        // key number.
        UpgradeNativeBridge.addAction(downloadFilter, NativeBridge.decodeText(shortTable(), 0, 36, 1208));
        UpgradeNativeBridge.addAction(downloadFilter, NativeBridge.decodeText(shortTable(), 36, 37, 2072));
        UpgradeNativeBridge.addAction(downloadFilter, UpgradeNativeBridge.decodeText(shortTable(), 73, 35, 622));

        // Registration happens once per construction; because construction only happens when no
        // instance exists, the receiver is not registered twice by this class.
        ObjectCallBridge.registerReceiver(context, new DownloadReceiver(), downloadFilter, 2);

        UpgradeNativeBridge.isRegistered(this);
    }

    /**
     * Load all downloads from the database
     * @return true|false
     */
    public boolean loadAllItems(){
        // Replaces the shared list with a fresh database read, passing a null filter model. On
        // failure the previous list, possibly null, stays in place, the error goes to handleError
        // and false is returned.
        try{
            mItemsArray = getDownloadList(downloadsBusinessOf(this), null);
            return true;
        } catch (Exception e) {
            handleError(ObjectCallBridge.decodeText(shortTable(), 295, 12, 3050), e, DownloadManagerService.this);
            return false;
        }
    }

    /**
     * Delete local items for the given system manager ids
     * @param array
     * @return true|false
     */
    public boolean syncLocalToSystem(HashSet<Long> array){
        try{

            // Each id in the set is treated as a manager id. A matching local item is deleted from
            // the database and from the in-memory list. Ids with no match are skipped. The library
            // queue itself is not touched here.
            Iterator iterator = ObjectCallBridge.iterator(array);
            while (ObjectCallBridge.hasNext(iterator)){
                Download download = findItemByManagerId(this, (Long) NativeBridge.next(iterator));
                if(download != null){
                    deleteItem(downloadsBusinessOf(this), download);
                    NativeBridge.remove(itemsOf(this), download);
                }
            }

            return true;
        } catch(Exception e){
            handleError(UpgradeNativeBridge.decodeText(shortTable(), 383, 17, 1155), e, DownloadManagerService.this);
            return false;
        }
    }

    /**
     * Sync local items with the system manager
     * @return true if system sync is successful
     */
    public boolean syncSystemManagerWithDatabase(){
        try{

            // Starts as the manager ids of every local item that is not flagged as a migration
            // lecture. Each id matched by a library row is removed below, so what is left at the
            // end are local items the library no longer reports.
            HashSet<Long> updatedItems = new HashSet<>();
            List items = itemsOf(this);
            // When the list is null the ids can only be gathered after the isRegistered check
            // passes; in the normal case the loaded list is walked directly.
            if(items == null){
                if(UpgradeNativeBridge.isRegistered(this)){
                    Iterator iterator = ViewNativeBridge.iterator(itemsOf(this));
                    while(ObjectCallBridge.hasNext(iterator)){
                        Download download = (Download) NativeBridge.next(iterator);
                        // Migration lectures are left out because they have no library entry;
                        // removeItem deletes their file directly instead of going through the
                        // manager.
                        if(!NativeBridge.isTrue(migrationLectureOf(download))){
                            NativeBridge.addToSet(updatedItems, managerIdOf(download));
                        }
                    }
                }
            } else{
                Iterator iterator = ViewNativeBridge.iterator(items);
                while(ObjectCallBridge.hasNext(iterator)){
                    Download download = (Download) NativeBridge.next(iterator);
                    if(!NativeBridge.isTrue(migrationLectureOf(download))){
                        NativeBridge.addToSet(updatedItems, managerIdOf(download));
                    }
                }
            }

            // An empty query with no ids set returns every row the library manager holds.
            DownloadCursor cursor = queryCursor(downloadManagerOf(this), new DownloadQuery());

            while (ViewNativeBridge.moveToNext(cursor)) {
                // Seven columns are read per row; the second and seventh reads are discarded.
                // Status and reason are narrowed from long to int, and the file path is kept for a
                // status-8 row.
                long broadcastId = getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, ObjectCallBridge.decodeText(shortTable(), 400, 3, 1889)));
                getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, ViewNativeBridge.decodeText(shortTable(), 403, 8, 3203)));
                int status = (int) getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, ObjectCallBridge.decodeText(shortTable(), 411, 12, 2292)));
                String filePath = getStringAt(cursor, ObjectCallBridge.columnIndex(cursor, ViewNativeBridge.decodeText(shortTable(), 423, 14, 1009)));
                int reason = (int) getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, ViewNativeBridge.decodeText(shortTable(), 437, 6, 2279)));
                long sizeDownloads = getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, NativeBridge.decodeText(shortTable(), 443, 12, 2730)));
                getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, NativeBridge.decodeText(shortTable(), 455, 10, 2826)));

                // Library rows with no local item are skipped and stay in the library queue
                // untouched.
                Download download = findItemByManagerId(this, ViewNativeBridge.boxLong(broadcastId));
                if (download == null) {
                    continue;
                }

                // still known to the system manager, so not stale
                NativeBridge.removeFromSet(updatedItems, managerIdOf(download));

                // When the stored status already equals the library status nothing is written. For
                // example, stored 2 and row 2 costs no database write, while stored 2 and row 8
                // falls through to the update.
                if (ViewNativeBridge.intValue(statusOf(download)) == status) {
                    continue;
                }

                // The reason is recorded only when the status differs, and it is persisted in
                // every branch below.
                setDownloadReason(download, ObjectCallBridge.boxInt(reason));
                switch (status) {
                    // Status 8 is stored together with progress 100, the byte count from the row
                    // and the file path from the row.
                    case 8:
                        setDownloadStatus(download, ObjectCallBridge.boxInt(status));
                        setTotalProgress(download, ObjectCallBridge.boxInt(100));
                        setDownloadedBytes(download, ViewNativeBridge.boxLong(sizeDownloads));
                        setFileUri(download, filePath);
                        break;
                    // Statuses 16 and 32 remove the library row by its own id, then removeDownload
                    // deletes the local file or library entry by manager id, the database row and
                    // the list entry, and sends delete tracking for lecture items.
                    case 16:
                    case 32:
                        removeSystemDownloads(downloadManagerOf(this), new long[]{broadcastId});
                        removeDownload(this, download);
                        break;
                    // Any other status leaves the stored status as it was, so the same row is
                    // compared again on the next sync.
                    default:
                        break;
                }
                persistDownload(this, download);

            }
            ViewNativeBridge.close(cursor);

            // Only ids left unmatched after the whole cursor was read are passed on to
            // removeStale.
            if(ViewNativeBridge.size(updatedItems) > 0){
                ViewNativeBridge.removeStale(this, updatedItems);
            }

            return true;
        } catch(Exception e){
            handleError(NativeBridge.decodeText(shortTable(), 465, 29, 2058), e, DownloadManagerService.this);
            return false;
        }
    }

    /**
     * Delete item from manager if status is failed
     * @param context
     * @param intent
     */
    public void updateDownloadFailedEvent(Context context, Intent intent){
        // Only the manager id is used; the int extra read next is discarded. An id with no local
        // item ends the handler without a broadcast.
        long broadcastId = NativeBridge.getLongExtra(intent, ViewNativeBridge.decodeText(shortTable(), 711, 19, 2042), 0L);
        ObjectCallBridge.getIntExtra(intent, UpgradeNativeBridge.decodeText(shortTable(), 730, 15, 2337), 0);
        Download item = findItemByManagerId(this, ViewNativeBridge.boxLong(broadcastId));
        if (item == null) {
            return;
        }

        // Two pairs of table strings go to ObjectCallBridge.recordPair before the item is removed.
        ObjectCallBridge.recordPair(NativeBridge.decodeText(shortTable(), 745, 22, 2205), ViewNativeBridge.decodeText(shortTable(), 767, 31, 2586));
        ObjectCallBridge.recordPair(NativeBridge.decodeText(shortTable(), 798, 22, 2828), ViewNativeBridge.decodeText(shortTable(), 820, 26, 2685));

        // A new Download keeps only course id, media type and lecture id, because the original is
        // deleted next and receivers still need to know which course and lecture failed.
        Download clonedDownload = new Download();

        setCourseId(clonedDownload, courseIdOf(item));
        setMediaType(clonedDownload, mediaTypeOf(item));
        setLectureId(clonedDownload, lectureIdOf(item));

        // Removes the failed item from the library queue or disk, the database and the list, and
        // sends delete tracking when its lecture id is not -1.
        removeDownload(this, item);
        ArrayList<Download> itemsArray = new ArrayList<>();
        UpgradeNativeBridge.addItem(itemsArray, clonedDownload);

        // The broadcast carries a one-item list with the copy plus a boolean extra set to true;
        // the application's package name is passed to setPackage.
        Intent updateIntent = new Intent(ObjectCallBridge.decodeText(shortTable(), 846, 53, 528));
        ViewNativeBridge.setPackage(updateIntent, NativeBridge.getPackageName(application()));
        ViewNativeBridge.putListExtra(updateIntent, UpgradeNativeBridge.decodeText(shortTable(), 899, 19, 1880), itemsArray);
        ViewNativeBridge.putBooleanExtra(updateIntent, ObjectCallBridge.decodeText(shortTable(), 918, 24, 1453), true);

        ObjectCallBridge.sendBroadcast(context, updateIntent);
    }

    /**
     * Update download complete and send broadcast
     * @param context
     * @param intent
     */
    public void updateDownloadCompleteEvent(Context context, Intent intent){
        // Reads the file path, manager id, status, reason and a long extra; one long extra is read
        // and discarded. Unknown manager ids end the handler early.
        String filePath = ViewNativeBridge.getStringExtra(intent, ObjectCallBridge.decodeText(shortTable(), 494, 18, 2363));

        long broadcastId = NativeBridge.getLongExtra(intent, NativeBridge.decodeText(shortTable(), 512, 19, 2413), 0L);
        NativeBridge.getLongExtra(intent, UpgradeNativeBridge.decodeText(shortTable(), 531, 17, 2805), 0L);
        int status = ObjectCallBridge.getIntExtra(intent, NativeBridge.decodeText(shortTable(), 548, 15, 1314), 0);
        int reason = ObjectCallBridge.getIntExtra(intent, NativeBridge.decodeText(shortTable(), 563, 15, 1471), 0);
        // The long named localUri is stored as the downloaded byte count.
        long localUri = NativeBridge.getLongExtra(intent, ViewNativeBridge.decodeText(shortTable(), 578, 25, 2084), 0L);

        Download download = findItemByManagerId(this, ViewNativeBridge.boxLong(broadcastId));
        if (download == null) {
            return;
        }

        setDownloadStatus(download, ObjectCallBridge.boxInt(status));
        setDownloadReason(download, ObjectCallBridge.boxInt(reason));
        setDownloadedBytes(download, ViewNativeBridge.boxLong(localUri));
        // Progress is forced to 100 whatever the byte count, and the end date is the current
        // calendar time in milliseconds.
        setTotalProgress(download, ObjectCallBridge.boxInt(100));

        setFileUri(download, filePath);
        setEndDate(download, ViewNativeBridge.boxLong(UpgradeNativeBridge.getTimeInMillis(UpgradeNativeBridge.currentCalendar())));

        ArrayList<Download> itemsArray = new ArrayList<>();
        UpgradeNativeBridge.addItem(itemsArray, download);

        Intent updateIntent = new Intent(ViewNativeBridge.decodeText(shortTable(), 603, 53, 328));
        ViewNativeBridge.setPackage(updateIntent, NativeBridge.getPackageName(application()));
        ViewNativeBridge.putListExtra(updateIntent, ViewNativeBridge.decodeText(shortTable(), 656, 19, 762), itemsArray);

        // True for any negative lecture id; items created by the URL variant of dbAddNewItem carry
        // -1 and so always send true here.
        boolean isPending = ViewNativeBridge.intValue(lectureIdOf(download)) < 0 ? true : false;
        ViewNativeBridge.putBooleanExtra(updateIntent, NativeBridge.decodeText(shortTable(), 675, 19, 2827), isPending);
        ViewNativeBridge.putBooleanExtra(updateIntent, UpgradeNativeBridge.decodeText(shortTable(), 694, 17, 2908), true);

        // Only lecture items, whose lecture id is not -1, send the completion tracking event; the
        // Lecture is rebuilt from the stored fields.
        if(ViewNativeBridge.intValue(lectureIdOf(download)) != -1){
            trackDownloadEvent(omniture(), completeEvent(), null, lectureFromDownload(this, download));
        }
        // The bus event is posted before the item is persisted, and the broadcast goes out last.
        postEvent(bus(), new BusEvents.UpdateDownloads());
        persistDownload(this, download);

        ObjectCallBridge.sendBroadcast(context, updateIntent);
    }

    /**
     * Update progress and send broadcast
     * @param context
     * @param downloadUris
     */
    public void updateDownloadProgress(Context context, String[] downloadUris){
        // Each entry is a file path. Its path is reduced to a download id, the matching item is
        // refreshed from the library and the changed items are sent in one broadcast.
        try{
            ArrayList<Download> itemsToUpdate = new ArrayList<>();
            // The download directory from app state is passed as the first argument of every
            // decrypt call below.
            String downloadDir = UpgradeNativeBridge.getDownloadDirectory(appStateInfoOf(application()));
            // Holds the lecture id of the last item updated in this batch, or -1 when none was;
            // only that last value decides the extra set further down.
            int downloadManagerSyncId = -1;

            for (String downloadUri : downloadUris) {
                Uri broadcastUri = ViewNativeBridge.toUri(new File(downloadUri));
                String encUrl;
                // Paths holding the first table token are split on a one-character separator, and
                // the id is the text after its first occurrence: a plain split when the second
                // token is also present, otherwise a split of the decrypted, hex-decoded path.
                // Other paths are hex-decoded and decrypted whole.
                if (NativeBridge.containsText(UpgradeNativeBridge.getPath(broadcastUri), ViewNativeBridge.decodeText(shortTable(), 942, 9, 1553))) {
                    boolean plainPath = NativeBridge.containsText(UpgradeNativeBridge.getPath(broadcastUri), UpgradeNativeBridge.decodeText(shortTable(), 951, 4, 3213));
                    String separator = ViewNativeBridge.decodeText(shortTable(), 955, 1, 2457);
                    if (plainPath) {
                        encUrl = ViewNativeBridge.substring(UpgradeNativeBridge.getPath(broadcastUri), ViewNativeBridge.indexOf(UpgradeNativeBridge.getPath(broadcastUri), separator) + 1);
                    } else {
                        String decUrl = decrypt(downloadDir, fromHex(ObjectCallBridge.getPathFrom(broadcastUri)));
                        encUrl = ViewNativeBridge.substring(decUrl, ViewNativeBridge.indexOf(decUrl, separator) + 1);
                    }
                } else {
                    encUrl = decrypt(downloadDir, fromHex(ObjectCallBridge.getPathFrom(broadcastUri)));
                }
                // The id is looked up with the user-id suffix appended, the same way items created
                // here are named.
                Download download = findItemById(this, encUrl);

                if (download != null) {
                    DownloadQuery query = new DownloadQuery();
                    // The query is by batch id, which updateDownloadStartEvent set; before that
                    // event the batch id is -1.
                    query.batchIds = new long[]{ObjectCallBridge.unboxLong(batchIdOf(download))};
                    DownloadCursor cursor = queryCursor(downloadManagerOf(this), query);
                    if (UpgradeNativeBridge.hasRow(cursor)) {
                        long localUri = getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, UpgradeNativeBridge.decodeText(shortTable(), 956, 12, 3190)));
                        long statFilePath = getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, ObjectCallBridge.decodeText(shortTable(), 968, 10, 2698)));

                        // The file path is only filled when missing or empty. The placeholder that
                        // dbAddNewItem stores is non-empty, so it is not replaced here.
                        if (fileUriOf(download) == null || NativeBridge.length(fileUriOf(download)) == 0) {
                            setFileUri(download, getStringAt(cursor, ObjectCallBridge.columnIndex(cursor, NativeBridge.decodeText(shortTable(), 978, 9, 1791))));
                        }

                        ViewNativeBridge.close(cursor);
                        // Progress is bytes times 100 divided by the second column in long
                        // arithmetic, so 25,000,000 of 100,000,000 gives 25. A second column of 0
                        // throws ArithmeticException, which the outer catch handles, and the
                        // remaining paths are not processed.
                        setTotalProgress(download, ObjectCallBridge.boxInt((int) ((localUri * 100) / statFilePath)));

                        // Overwritten per matched item, so with several items only the last one's
                        // lecture id survives the loop.
                        downloadManagerSyncId = ViewNativeBridge.intValue(lectureIdOf(download));
                        setDownloadedBytes(download, ViewNativeBridge.boxLong(localUri));

                        persistDownload(this, download);
                        UpgradeNativeBridge.addItem(itemsToUpdate, download);
                    } else {
                        ViewNativeBridge.close(cursor);
                    }
                }
            }

            // Nothing is sent when no item matched. Otherwise one broadcast carries all changed
            // items, followed by a bus event.
            if(NativeBridge.sizeOf(itemsToUpdate) > 0){
                Intent updateIntent = new Intent(ObjectCallBridge.decodeText(shortTable(), 987, 53, 848));
                ViewNativeBridge.setPackage(updateIntent, NativeBridge.getPackageName(application()));
                ViewNativeBridge.putListExtra(updateIntent, ObjectCallBridge.decodeText(shortTable(), 1040, 19, 756), itemsToUpdate);
                // The extra is added only when the last updated item had a negative lecture id, as
                // URL downloads do.
                if(downloadManagerSyncId < 0){
                    ViewNativeBridge.putBooleanExtra(updateIntent, ViewNativeBridge.decodeText(shortTable(), 1059, 19, 1226), true);
                }
                ViewNativeBridge.putBooleanExtra(updateIntent, NativeBridge.decodeText(shortTable(), 1078, 24, 917), true);

                ObjectCallBridge.sendBroadcast(context, updateIntent);
                postEvent(bus(), new BusEvents.UpdateDownloads());
            }
        } catch (Exception e){
            // Any exception in the loop stops the whole batch; items already persisted stay saved
            // but no broadcast is sent.
            handleError(UpgradeNativeBridge.decodeText(shortTable(), 1102, 22, 1245), e, this);
        }

    }

    /**
     * Update download start process
     * @param context
     * @param intent
     */
    public void updateDownloadStartEvent(Context context, Intent intent){
        // The first string extra and the status extra are read and discarded. The manager id finds
        // the item, and the long read as managerLocalUri becomes its batch id.
        ViewNativeBridge.getStringExtra(intent, ObjectCallBridge.decodeText(shortTable(), 1124, 18, 3102));
        long broadcastId = NativeBridge.getLongExtra(intent, NativeBridge.decodeText(shortTable(), 1142, 19, 2962), 0L);
        long managerLocalUri = NativeBridge.getLongExtra(intent, ViewNativeBridge.decodeText(shortTable(), 1161, 17, 2162), 0L);
        ObjectCallBridge.getIntExtra(intent, ViewNativeBridge.decodeText(shortTable(), 1178, 15, 2242), 0);
        int reason = ObjectCallBridge.getIntExtra(intent, UpgradeNativeBridge.decodeText(shortTable(), 1193, 15, 2795), 0);
        long size = NativeBridge.getLongExtra(intent, ObjectCallBridge.decodeText(shortTable(), 1208, 19, 470), 0L);

        Download download = findItemByManagerId(this, ViewNativeBridge.boxLong(broadcastId));
        if (download == null) {
            return;
        }

        // Storing the batch id here is what later enables progress queries, size reads and library
        // pause or resume, since those use the batch id and pause and resume skip -1.
        setBatchId(download, ViewNativeBridge.boxLong(managerLocalUri));
        setDownloadReason(download, ObjectCallBridge.boxInt(reason));
        setTotalSize(download, ViewNativeBridge.boxLong(size));

        // The item is persisted before the broadcast, so receivers that reload from the database
        // see the new batch id, reason and total size.
        persistDownload(this, download);

        // send broadcast here
        Intent updateIntent = new Intent(ObjectCallBridge.decodeText(shortTable(), 1227, 53, 376));
        ViewNativeBridge.setPackage(updateIntent, NativeBridge.getPackageName(application()));
        // A negative lecture id, as on URL downloads, adds one extra boolean to the broadcast.
        if(ViewNativeBridge.intValue(lectureIdOf(download)) < 0){
            ViewNativeBridge.putBooleanExtra(updateIntent, ViewNativeBridge.decodeText(shortTable(), 1280, 19, 706), true);
        }
        ArrayList<Download> itemsArray = new ArrayList<>();
        UpgradeNativeBridge.addItem(itemsArray, download);
        ViewNativeBridge.putListExtra(updateIntent, ViewNativeBridge.decodeText(shortTable(), 1299, 19, 2990), itemsArray);
        ViewNativeBridge.putBooleanExtra(updateIntent, ViewNativeBridge.decodeText(shortTable(), 1318, 24, 1301), true);

        ObjectCallBridge.sendBroadcast(context, updateIntent);
    }

    /**
     * Update download and send broadcast to update app.
     * Keeps the system download in step with the stored status
     * @param context
     * @param intent
     */
    public void updateDownloadStateEvent(Context context, Intent intent){
        // Reads manager id, status, reason and byte count; an unknown manager id ends the handler
        // before anything is written.
        long broadcastId = NativeBridge.getLongExtra(intent, UpgradeNativeBridge.decodeText(shortTable(), 1342, 19, 631), 0L);
        // Kept in a local because the same key is read from the incoming intent and written back
        // into the outgoing broadcast.
        final String statusFieldName = ViewNativeBridge.decodeText(shortTable(), 1361, 15, 2708);
        int status = ObjectCallBridge.getIntExtra(intent, statusFieldName, 0);
        int reason = ObjectCallBridge.getIntExtra(intent, UpgradeNativeBridge.decodeText(shortTable(), 1376, 15, 3127), 0);
        long localUri = NativeBridge.getLongExtra(intent, NativeBridge.decodeText(shortTable(), 1391, 25, 2904), 0L);

        Download download = findItemByManagerId(this, ViewNativeBridge.boxLong(broadcastId));
        if (download == null) {
            return;
        }

        // Bytes and reason are saved whatever the status. The stored status itself is never
        // changed by this handler.
        setDownloadedBytes(download, ViewNativeBridge.boxLong(localUri));
        setDownloadReason(download, ObjectCallBridge.boxInt(reason));
        persistDownload(this, download);

        // Two further pairs of table strings are passed to ObjectCallBridge.recordPair.
        ObjectCallBridge.recordPair(ViewNativeBridge.decodeText(shortTable(), 1416, 22, 2231), UpgradeNativeBridge.decodeText(shortTable(), 1438, 31, 1677));
        ObjectCallBridge.recordPair(ObjectCallBridge.decodeText(shortTable(), 1469, 22, 921), NativeBridge.decodeText(shortTable(), 1491, 27, 2478));

        ArrayList<Download> itemsArray = new ArrayList<>();
        // The library is brought back to the stored status. Stored 2 with reported 4 resumes the
        // batch, and stored 4 with reported 2 pauses it. Either way the item is broadcast.
        if(ViewNativeBridge.intValue(statusOf(download)) == 2){
            if(status == 4){
                resumeSystemDownload(downloadManagerOf(this), ObjectCallBridge.unboxLong(batchIdOf(download)));
            }
            UpgradeNativeBridge.addItem(itemsArray, download);
        } else if(ViewNativeBridge.intValue(statusOf(download)) == 4){
            if(status == 2){
                pauseSystemDownload(downloadManagerOf(this), ObjectCallBridge.unboxLong(batchIdOf(download)));
            }
            UpgradeNativeBridge.addItem(itemsArray, download);
        } else if(status == 1 && ObjectCallBridge.unboxLong(batchIdOf(download)) > 0L){
            UpgradeNativeBridge.addItem(itemsArray, download);
        }

        if(NativeBridge.sizeOf(itemsArray) > 0){
            Intent updateIntent = new Intent(ViewNativeBridge.decodeText(shortTable(), 1518, 53, 2947));
            ViewNativeBridge.setPackage(updateIntent, NativeBridge.getPackageName(application()));
            ViewNativeBridge.putListExtra(updateIntent, ObjectCallBridge.decodeText(shortTable(), 1571, 19, 1657), itemsArray);
            if(ViewNativeBridge.intValue(lectureIdOf(download)) < 0){
                ViewNativeBridge.putBooleanExtra(updateIntent, ObjectCallBridge.decodeText(shortTable(), 1590, 19, 3192), true);
            }
            ViewNativeBridge.putBooleanExtra(updateIntent, ObjectCallBridge.decodeText(shortTable(), 1609, 24, 2197), true);
            // The reported status is echoed in the broadcast under the same key it arrived with.
            ViewNativeBridge.putIntExtra(updateIntent, statusFieldName, status);

            postEvent(bus(), new BusEvents.UpdateDownloads());
            ObjectCallBridge.sendBroadcast(context, updateIntent);
        }
    }

    /**
     * Download pdf media
     * @return Download instance if download has successfully added otherwise null
     */
    public Download downloadPDF(String courseId, String courseName, String mediaUrl, String type, long multipleDownloads){
        // An existing item for the same course and type, matched with the user-id suffix, is
        // returned instead of enqueueing a second copy.
        Download currentDownload = findItemById(this, getDownloadId(courseId, type));
        if(currentDownload != null){
            return currentDownload;
        }
        // Only a non-negative id from the enqueue call leads to a new database item; a negative id
        // returns null and stores nothing.
        long managerUrl = ObjectCallBridge.unboxLong(enqueueUrl(this, courseId, courseName, mediaUrl, type));
        if(managerUrl >= 0L){
            return addNewItem(this, courseId, courseName, mediaUrl, type, multipleDownloads, managerUrl);
        }
        return null;
    }

    /**
     * Download course media
     * @return Download instance if download has successfully added otherwise null
     */
    public Download downloadMedia(Lecture lecture, long courseId, String courseName, String hlsPlaylist, boolean useHlsUrl){
        // The alias is set on the caller's Lecture object before anything else, choosing one of
        // two table strings by useHlsUrl.
        lecture.lectureAlias = useHlsUrl ? NativeBridge.decodeText(shortTable(), 190, 5, 1917) : ViewNativeBridge.decodeText(shortTable(), 195, 5, 3268);

        // The start event is tracked before the duplicate check, so repeating a request for an
        // item that already exists is still tracked.
        trackDownloadEvent(omniture(), startEvent(), null, lecture);

        Download currentDownload = findItemById(this, getLectureName(lecture));
        if(currentDownload != null){
            return currentDownload;
        }
        // The hlsPlaylist string is passed on to enqueueing and later reaches dbAddNewItem as its
        // downloadId parameter.
        long managerUrl = ObjectCallBridge.unboxLong(enqueueLecture(this, lecture, hlsPlaylist, useHlsUrl));
        if(managerUrl >= 0L){
            return addNewLectureItem(this, lecture, courseId, managerUrl, courseName, hlsPlaylist, useHlsUrl);
        }
        return null;
    }

    /******************************************************************************************************************************************************
     *
     *                                                  DOWNLOAD MANAGER LOCAL DATABASE
     *
     ******************************************************************************************************************************************************/
    private Download dbAddNewItem(String courseId, String courseName, String mediaUrl, String type, long multipleDownloads, long managerUrl){
        // Builds and stores the record for a non-lecture URL download and appends it to the shared
        // list.
        boolean saveInSDCard = NativeBridge.isSDCardEnabled(appStateInfoOf(application()));
        // The stored id is the id built from course id and type, a one-character table string and
        // the current user id; getItemById builds its search key the same way.
        StringBuilder downloadIdBuilder = buildPath(getDownloadId(courseId, type), NativeBridge.decodeText(shortTable(), 119, 1, 592));
        ViewNativeBridge.append(downloadIdBuilder, userIdOf(application()));

        String downloadId = NativeBridge.asString(downloadIdBuilder);
        Download download = new Download();

        setDownloadId(download, downloadId);
        // -1 marks that no batch id is known yet; pause, resume and removeSystemDownload test for
        // it before calling the library.
        setBatchId(download, ViewNativeBridge.boxLong(-1L));
        setManagerId(download, ViewNativeBridge.boxLong(managerUrl));
        // New items start with status 2, the same value resumeDownload stores.
        setDownloadStatus(download, ObjectCallBridge.boxInt(2));
        setUrl(download, mediaUrl);
        Integer zero = ObjectCallBridge.boxInt(0);
        setTotalProgress(download, zero);
        setDownloadedBytes(download, ViewNativeBridge.boxLong(0L));
        setLectureProgress(download, zero);
        // The file path starts out as the download id and is replaced by the real path on
        // completion or a status-8 sync.
        setFileUri(download, downloadId);
        setCourseTitle(download, courseName);
        setLectureTitle(download, courseName);
        setStartDate(download, timeStamp());
        // parseInt on a non-numeric course id throws here, before anything is saved.
        setCourseId(download, ObjectCallBridge.boxInt(ViewNativeBridge.parseInt(courseId)));
        setPrefix(download, type);
        setMediaType(download, NativeBridge.decodeText(shortTable(), 120, 3, 1035));
        setSaveInSDCard(download, ViewNativeBridge.boxBoolean(saveInSDCard));
        // Lecture id -1 is what makes the rest of the class treat this as a non-lecture item: no
        // tracking, and the negative-id extras on broadcasts.
        setLectureId(download, ObjectCallBridge.boxInt(-1));
        // Number 1000000 is a fixed value for every URL download.
        setNumber(download, ObjectCallBridge.boxInt(1000000));
        // The multipleDownloads argument is stored as the total size.
        setTotalSize(download, ViewNativeBridge.boxLong(multipleDownloads));
        setUserID(download, userIdOf(application()));

        addUpdateItem(downloadsBusinessOf(this), download);

        // The database insert comes first and the list append second, so a failed insert leaves
        // the list unchanged.
        List itemsArray = itemsOf(this);
        if(itemsArray == null){
            if(UpgradeNativeBridge.isRegistered(this)){
                ObjectCallBridge.add(itemsOf(this), download);
            }
            return download;
        }
        ObjectCallBridge.add(itemsArray, download);
        return download;
    }

    /**
     * Builds and stores the record for a lecture download. The parameter named courseId is stored
     * as total size, managerUrl as manager id, and downloadId is both passed to the URL helpers
     * and parsed into the course id.
     */
    private Download dbAddNewItem(Lecture lecture, long courseId, long managerUrl, String courseName, String downloadId, boolean isHlsPlaylist){
        // The stored URL is only the path part of the audio or regular media URL, picked by
        // isHlsPlaylist the same way enqueueing picked it.
        Uri broadcastUri = isHlsPlaylist ? UpgradeNativeBridge.parseUri(audioMediaUrl(lecture, downloadId))
                : UpgradeNativeBridge.parseUri(mediaUrl(lecture, downloadId));
        boolean saveInSDCard = NativeBridge.isSDCardEnabled(appStateInfoOf(application()));
        // The id is the lecture name, a one-character table string and the user id, matching the
        // key that getItemById builds from getLectureName.
        StringBuilder downloadIdBuilder = buildPath(getLectureName(lecture), ViewNativeBridge.decodeText(shortTable(), 108, 1, 1437));
        ViewNativeBridge.append(downloadIdBuilder, userIdOf(application()));

        String uniqueName = NativeBridge.asString(downloadIdBuilder);
        Download download = new Download();

        setDownloadId(download, uniqueName);
        setBatchId(download, ViewNativeBridge.boxLong(-1L));
        setManagerId(download, ViewNativeBridge.boxLong(managerUrl));
        setDownloadStatus(download, ObjectCallBridge.boxInt(2));
        setUrl(download, UpgradeNativeBridge.getPath(broadcastUri));
        setTotalProgress(download, ObjectCallBridge.boxInt(0));
        setDownloadedBytes(download, ViewNativeBridge.boxLong(0L));
        setCourseTitle(download, courseName);
        setFileUri(download, uniqueName);
        setLectureLimitedAccess(download, ViewNativeBridge.intValue(limitedAccessOf(lecture)));
        setLectureTitle(download, lectureNameOf(lecture));
        setStartDate(download, timeStamp());
        setCourseId(download, ObjectCallBridge.boxInt(ViewNativeBridge.parseInt(downloadId)));
        // The lecture's lectureKey string is parsed into the stored size;
        // getLectureFromDownloadObject turns that size back into lectureKey.
        setLectureSize(download, ViewNativeBridge.toDouble(sizeTextOf(lecture)));
        setTotalSize(download, ViewNativeBridge.boxLong(courseId));

        // The media type is one of two table strings, chosen by isHlsPlaylist.
        if(isHlsPlaylist){
            setMediaType(download, UpgradeNativeBridge.decodeText(shortTable(), 109, 5, 2190));
        } else{
            setMediaType(download, UpgradeNativeBridge.decodeText(shortTable(), 114, 5, 2364));
        }

        setSaveInSDCard(download, ViewNativeBridge.boxBoolean(saveInSDCard));
        // Lecture id and number both come from the same parsed lecture number, so a non-numeric
        // number throws before saving.
        setLectureId(download, ObjectCallBridge.boxInt(ViewNativeBridge.parseInt(lectureNumberOf(lecture))));
        setLectureProgress(download, ObjectCallBridge.boxInt(progressOf(lecture)));
        setLectureDuration(download, timeInSecondsOf(lecture));
        setNumber(download, ObjectCallBridge.boxInt(ViewNativeBridge.parseInt(lectureNumberOf(lecture))));
        setUserID(download, userIdOf(application()));

        addUpdateItem(downloadsBusinessOf(this), download);

        List itemsArray = itemsOf(this);
        if(itemsArray == null){
            if(UpgradeNativeBridge.isRegistered(this)){
                ObjectCallBridge.add(itemsOf(this), download);
            }
            return download;
        }
        ObjectCallBridge.add(itemsArray, download);
        return download;
    }

    /**
     * Delete item from both system and database
     * @param courseId
     */
    public boolean removeItem(String courseId){
        // The lookup appends the user-id suffix, so callers pass the id without it; an unknown id
        // returns false.
        Download download = findItemById(this, courseId);
        if(download != null){
            return removeDownload(this, download);
        }
        return false;
    }

    /**
     * Delete item from both system and database
     * @param download
     */
    public boolean removeItem(Download download){
        // Regular items are removed from the library through their manager id, which also deletes
        // the file. Migration lectures have no library entry, so their file is deleted directly
        // and errors are ignored.
        if(!NativeBridge.isTrue(migrationLectureOf(download))){
            ObjectCallBridge.removeSystemDownload(this, ObjectCallBridge.unboxLong(managerIdOf(download)));
        } else{
            try{
                File file = new File(fileUriOf(download));
                if(ViewNativeBridge.exists(file)){
                    ViewNativeBridge.delete(file);
                }
            } catch(Exception e){ //ignore.
            }
        }

        // Database and list removal happen whatever the library or file step did, and true is
        // returned either way.
        deleteItem(downloadsBusinessOf(this), download);
        NativeBridge.remove(itemsOf(this), download);

        // Only lecture items report a delete to analytics.
        if(ViewNativeBridge.intValue(lectureIdOf(download)) != -1){
            trackDownloadEvent(omniture(), deleteEvent(), null, lectureFromDownload(this, download));
        }
        return true;
    }

    /**
     * The lookup holds this instance's monitor. Other methods here do not synchronize, so the lock
     * only orders callers of this method.
     */
    public Download getDownloadById(String downloadId){
        Download download;
        synchronized (DownloadManagerService.this){
            download = findItemById(this, downloadId);
        }
        return download;
    }

    /**
     * Matches the stored download id exactly, with no user-id suffix added, so callers must pass a
     * full stored id. A null id returns null without searching.
     */
    private Download getDownload(String downloadId){
        if(downloadId != null){
            List itemsArray = itemsOf(this);
            if(itemsArray != null){
                Iterator iterator = ViewNativeBridge.iterator(itemsArray);
                while (ObjectCallBridge.hasNext(iterator)){
                    Download download = (Download) NativeBridge.next(iterator);
                    if(NativeBridge.areEqual(downloadIdOf(download), downloadId)){
                        return download;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Pause download
     * @param download
     */
    public boolean pauseDownload(Download download){

        // The stored item is found by the passed item's full download id; the stored copy is
        // changed and saved, not the argument.
        Download updateDownload = findDownload(DownloadManagerService.this, downloadIdOf(download));
        if(updateDownload == null)
            return false;

        // For lecture items the size already downloaded is read from the library and tracked
        // before the status changes.
        if(ViewNativeBridge.intValue(lectureIdOf(download)) != -1){
            HashMap data = new HashMap<>();
            Double currentSize = UpgradeNativeBridge.boxDouble(currentDownloadedSize(DownloadManagerService.this, download));
            UpgradeNativeBridge.put(data, UpgradeNativeBridge.decodeText(shortTable(), 307, 21, 2580), currentSize);

            trackDownloadEvent(omniture(), pauseEvent(), data, lectureFromDownload(DownloadManagerService.this, download));
        }

        // Status 4 is stored, the value updateDownloadStateEvent compares against when deciding to
        // pause the library download.
        setDownloadStatus(updateDownload, ObjectCallBridge.boxInt(4));

        persistDownload(DownloadManagerService.this, updateDownload);

        // Library pause only happens once a batch id is known; before the start event only the
        // stored status changes.
        if(ObjectCallBridge.unboxLong(batchIdOf(updateDownload)) != -1L){
            pauseSystemDownload(downloadManagerOf(DownloadManagerService.this), ObjectCallBridge.unboxLong(batchIdOf(updateDownload)));
        }

        return true;
    }

    /**
     * Resume a paused download
     * @param download
     */
    public boolean resumeDownload(Download download){

        // Mirrors pauseDownload: status 2 is stored and saved, and the library batch is resumed
        // only when its id is not -1.
        Download updateDownload = findDownload(DownloadManagerService.this, downloadIdOf(download));
        if(updateDownload == null)
            return false;

        setDownloadStatus(updateDownload, ObjectCallBridge.boxInt(2));

        persistDownload(DownloadManagerService.this, updateDownload);

        if(ObjectCallBridge.unboxLong(batchIdOf(updateDownload)) != -1L){
            resumeSystemDownload(downloadManagerOf(DownloadManagerService.this), ObjectCallBridge.unboxLong(batchIdOf(updateDownload)));
        }

        // Unlike pause, tracking runs after the status change, and the size is read for the passed
        // item's batch id.
        if(ViewNativeBridge.intValue(lectureIdOf(download)) != -1){
            HashMap data = new HashMap<>();
            Double currentSize = UpgradeNativeBridge.boxDouble(currentDownloadedSize(DownloadManagerService.this, download));
            UpgradeNativeBridge.put(data, NativeBridge.decodeText(shortTable(), 362, 21, 1940), currentSize);

            trackDownloadEvent(omniture(), resumeEvent(), data, lectureFromDownload(DownloadManagerService.this, download));
        }

        return true;
    }

    /**
     * Update download instance in database
     * @param download
     * @return updated download
     */
    public Download updateDownload(Download download){
        // Writes the item through the database business object and returns what it returns;
        // persistDownload routes every save in this class through here.
        return updateItem(downloadsBusinessOf(this), download);
    }

    /**
     * Find a download by its id combined with the current user id
     * @param downloadId
     * @return matching download or null
     */
    private Download getItemById(String downloadId){
        // Appends a one-character table string and the current user id to the given id before an
        // exact match, so the same base id finds a different item for each user. With a null id or
        // a null list it returns null.
        if(downloadId != null){
            StringBuilder downloadIdBuilder = concatBuilder(downloadId, NativeBridge.decodeText(shortTable(), 189, 1, 1844));
            ViewNativeBridge.append(downloadIdBuilder, userIdOf(application()));
            String uniqueName = NativeBridge.asString(downloadIdBuilder);
            List itemsArray = itemsOf(this);
            if(itemsArray != null){
                Iterator iterator = ViewNativeBridge.iterator(itemsArray);
                while (ObjectCallBridge.hasNext(iterator)){
                    Download download = (Download) NativeBridge.next(iterator);
                    if(NativeBridge.areEqual(downloadIdOf(download), uniqueName)){
                        return download;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Find a download by its system manager id
     * @param downloadId
     * @return matching download or null
     */
    public Download getItemByManagerId(Long downloadId){
        // Matches the numeric manager id against each item's manager id, skipping items that have
        // none, and returns the first match or null.
        Iterator iterator = ViewNativeBridge.iterator(itemsOf(this));
        while (ObjectCallBridge.hasNext(iterator)){
            Download download = (Download) NativeBridge.next(iterator);
            if(managerIdOf(download) != null && ObjectCallBridge.equalsValue(managerIdOf(download), downloadId)){
                return download;
            }
        }
        return null;
    }

    /******************************************************************************************************************************************************
     *
     *                                                  SYSTEM DOWNLOAD MANAGER
     *
     ******************************************************************************************************************************************************/

    /**
     * Enqueue a media url to the system download manager
     * @return pending download id
     */
    private Long enqueueDownloadItem(String courseId, String title, String mediaUrl, String type){
        // Enqueues a URL on the platform DownloadManager. The title is the given title plus a
        // four-character table suffix, and the destination is that name under a fixed table prefix
        // in the downloads directory.
        Uri broadcastUri = UpgradeNativeBridge.parseUri(mediaUrl);
        String fileName = ObjectCallBridge.concat(title, ObjectCallBridge.decodeText(shortTable(), 155, 4, 2136));
        String titlePath = ObjectCallBridge.concat(ObjectCallBridge.decodeText(shortTable(), 159, 22, 2852), fileName);

        DownloadManager.Request request = new DownloadManager.Request(broadcastUri);
        UpgradeNativeBridge.setTitle(request, fileName);
        // Flag value 1 is passed to the request and destination is set before enqueueing.
        ObjectCallBridge.setRequestFlags(request, 1);
        UpgradeNativeBridge.setDestination(request, UpgradeNativeBridge.downloadsDirectory(),
                titlePath);

        // The platform service is looked up by a table string on each call, and its id is returned
        // boxed; that id becomes the item's manager id.
        return ViewNativeBridge.boxLong(ViewNativeBridge.enqueue((DownloadManager) ObjectCallBridge.getSystemService(application(), NativeBridge.decodeText(shortTable(), 181, 8, 1171)), request));
    }

    /**
     * Enqueue lecture to system download manager
     * @return pending download id
     */
    private Long enqueueDownloadItem(Lecture lecture, String wantedFilename, boolean isHlsPlaylist){
        // Same as the URL variant, but the URL is picked by isHlsPlaylist and the file name comes
        // from the lecture name with its own table suffix and prefix.
        Uri broadcastUri = UpgradeNativeBridge.parseUri(isHlsPlaylist ? audioMediaUrl(lecture, wantedFilename) : mediaUrl(lecture, wantedFilename));
        String fileName = ObjectCallBridge.concat(getLectureName(lecture), ViewNativeBridge.decodeText(shortTable(), 123, 4, 899));
        String titlePath = ObjectCallBridge.concat(ObjectCallBridge.decodeText(shortTable(), 127, 20, 1335), fileName);

        DownloadManager.Request request = new DownloadManager.Request(broadcastUri);
        UpgradeNativeBridge.setTitle(request, fileName);
        ObjectCallBridge.setRequestFlags(request, 1);
        UpgradeNativeBridge.setDestination(request, UpgradeNativeBridge.downloadsDirectory(),
                titlePath);

        return ViewNativeBridge.boxLong(ViewNativeBridge.enqueue((DownloadManager) ObjectCallBridge.getSystemService(application(), ViewNativeBridge.decodeText(shortTable(), 147, 8, 995)), request));
    }

    /**
     * Remove system download and its file
     * @param downloadIds
     * @return true if the download was removed
     */
    public boolean removeSystemDownload(long downloadIds){
        // An id of -1 returns false at once. Otherwise the library entry is removed, the same id
        // is queried for its local file, and that file is deleted.
        try{
            if(downloadIds == -1L)
                return false;

            removeSystemDownloads(downloadManagerOf(this), new long[]{downloadIds});

            // The query runs after removal; when it finds no row, false is returned even though
            // removal was already requested.
            DownloadQuery query = new DownloadQuery();
            query.downloadIds = new long[]{downloadIds};
            DownloadCursor cursor = queryCursor(downloadManagerOf(this), query);
            if(!UpgradeNativeBridge.hasRow(cursor)){
                ViewNativeBridge.close(cursor);
                return false;
            }
            String localUri = getStringAt(cursor, ObjectCallBridge.columnIndex(cursor, UpgradeNativeBridge.decodeText(shortTable(), 328, 14, 2812)));
            ViewNativeBridge.close(cursor);

            // File deletion errors are ignored, so true is returned once a row was found, whether
            // or not a file existed.
            try{
                File file = new File(localUri);
                if(ViewNativeBridge.exists(file)){
                    ViewNativeBridge.delete(file);
                }
            } catch(Exception e){ //ignore.
            }
            return true;
        } catch (Exception e) {
            handleError(UpgradeNativeBridge.decodeText(shortTable(), 342, 20, 1205), e, this);
            return false;
        }
    }

    /**
     * Reads the byte count for the item's batch id and returns megabytes to one decimal, or 0 when
     * there is no row or an error.
     */
    public double getCurrentDownloadedSize(Download download){

        try{
            DownloadQuery query = new DownloadQuery();
            query.batchIds = new long[]{ObjectCallBridge.unboxLong(batchIdOf(download))};

            DownloadCursor cursor = queryCursor(downloadManagerOf(this), query);

            if(UpgradeNativeBridge.hasRow(cursor)){
                long size = getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, UpgradeNativeBridge.decodeText(shortTable(), 200, 12, 1151)));
                ViewNativeBridge.close(cursor);
                // Bytes divided by 1,000,000, times 10, rounded, then divided by 10: for
                // 12,345,678 bytes the rounded value 123 gives 12.3.
                double realSize = ObjectCallBridge.roundToLong((double) size/(double) 1000000 * 10);
                return ((double) realSize)/10;
            }
            ViewNativeBridge.close(cursor);
        } catch (Exception e) {
            handleError(ViewNativeBridge.decodeText(shortTable(), 212, 24, 756), e, DownloadManagerService.this);
        }

        return 0;
    }

    /**
     * Walks every library row by position and keeps rows with status 1, 2, 4 or 64. The returned
     * Download objects hold only byte count, URL and file path, and are not stored or added to the
     * shared list.
     */
    public List<Download> getManagerCurrentDownloads(){
        ArrayList<Download> itemsArray = new ArrayList<>();

        DownloadQuery query = new DownloadQuery();
        DownloadCursor cursor = queryCursor(downloadManagerOf(this), query);
        for(int i = 0; i < ViewNativeBridge.getCount(cursor); i++){
            NativeBridge.moveToPosition(cursor, i);
            int status = (int) getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, UpgradeNativeBridge.decodeText(shortTable(), 236, 12, 2724)));

            if(status == 1 || status == 2 || status == 4 || status == 64){
                ObjectCallBridge.prepareRow(cursor);
                Long downloadedBytes = ViewNativeBridge.boxLong(getLongAt(cursor, ObjectCallBridge.columnIndex(cursor, ViewNativeBridge.decodeText(shortTable(), 248, 10, 1252))));
                String url = getStringAt(cursor, ObjectCallBridge.columnIndex(cursor, ObjectCallBridge.decodeText(shortTable(), 258, 3, 1029)));
                String fileUri = getStringAt(cursor, ObjectCallBridge.columnIndex(cursor, UpgradeNativeBridge.decodeText(shortTable(), 261, 9, 2827)));
                // Two more columns are read and discarded for each kept row.
                getStringAt(cursor, ObjectCallBridge.columnIndex(cursor, ObjectCallBridge.decodeText(shortTable(), 270, 14, 1671)));
                getStringAt(cursor, ObjectCallBridge.columnIndex(cursor, ObjectCallBridge.decodeText(shortTable(), 284, 11, 3146)));

                Download currentDownload = new Download();
                setDownloadedBytes(currentDownload, downloadedBytes);
                setUrl(currentDownload, url);
                setFileUri(currentDownload, fileUri);

                UpgradeNativeBridge.addItem(itemsArray, currentDownload);
            }
        }

        ViewNativeBridge.close(cursor);

        return itemsArray;
    }

    /**
     * Builds a Lecture from stored fields for tracking: lecture id becomes the lecture number,
     * stored size becomes lectureKey and media type becomes the alias.
     */
    public Lecture getLectureFromDownloadObject(Download download){
        Lecture lecture = new Lecture();
        setLectureNumber(lecture, ObjectCallBridge.stringOf(lectureIdOf(download)));
        lecture.lecture_name = lectureTitleOf(download);
        lecture.courseId = ObjectCallBridge.stringOf(courseIdOf(download));
        setProgress(lecture, ViewNativeBridge.intValue(lectureProgressOf(download)));
        lecture.lectureKey = ObjectCallBridge.stringOf(lectureSizeOf(download));
        setTimeInSeconds(lecture, lectureDurationOf(download));
        lecture.lectureAlias = mediaTypeOf(download);
        return lecture;
    }

    public SystemDownloadManager getDownloadManager(){
        return downloadManagerOf(this);
    }

    public List<Download> getDownloadsList(){
        return itemsOf(this);
    }

    /**
     * True when app state does not allow mobile data.
     */
    public static boolean useWifiOnly() {
        return !ViewNativeBridge.allowsMobileData(appStateInfoOf(application()));
    }

    /**
     * The accessors and setters from here down return the field or call through only when their
     * checkState() gate passes, positive or non-negative depending on the helper; otherwise
     * getters yield null and setters do nothing.
     */
    public static String lectureNameOf(Object o) {
        return ViewNativeBridge.checkState() > 0 ? ((Lecture) o).lecture_name : null;
    }

    public static AppStateInfo appStateInfoOf(Object o) {
        return ViewNativeBridge.checkState() > 0 ? ((DraraTecPlusApplication) o).getAppStateInfo() : null;
    }

    /**
     * Returns the application singleton; most helpers that need app state or the user id take this
     * as their argument.
     */
    public static DraraTecPlusApplication application() {
        return ObjectCallBridge.checkState() >= 0 ? DraraTecPlusApplication.getInstance() : null;
    }

    public static Integer lectureProgressOf(Object o) {
        return ViewNativeBridge.checkState() > 0 ? ((Download) o).getLectureProgress() : null;
    }

    public static String fileUriOf(Object o) {
        return UpgradeNativeBridge.checkState() > 0 ? ((Download) o).getFileUri() : null;
    }

    public static void setDownloadReason(Object o, Object o1) {
        if (ObjectCallBridge.checkState() > 0) {
            ((Download) o).setReason((Integer) o1);
        }
    }

    /**
     * Forwards to the analytics tracker; the extra data map may be null, as in the start, complete
     * and delete calls.
     */
    public static void trackDownloadEvent(Object o, Object o1, Object o2, Object o3) {
        if (UpgradeNativeBridge.checkState() >= 0) {
            ((OmnitureTracking) o).trackDownloadEvent((OmnitureEvents.DownloadEvent) o1, (HashMap) o2, (Lecture) o3);
        }
    }

    public static void setDownloadStatus(Object o, Object o1) {
        if (ObjectCallBridge.checkState() > 0) {
            ((Download) o).setStatus((Integer) o1);
        }
    }

    public static void setLectureNumber(Object o, Object o1) {
        if (ObjectCallBridge.checkState() >= 0) {
            ((Lecture) o).setLectureNumber((String) o1);
        }
    }

    public static void setCourseTitle(Object o, Object o1) {
        if (ObjectCallBridge.checkState() > 0) {
            ((Download) o).setCourseTitle((String) o1);
        }
    }

    /**
     * Both database writes go through here or addUpdateItem; a failed gate returns null without
     * writing.
     */
    public static Download updateItem(Object o, Object o1) {
        return TextDecoder.checkState() > 0 ? ((DownloadsBusiness) o).updateItem((Download) o1) : null;
    }

    public static Download addUpdateItem(Object o, Object o1) {
        return ViewNativeBridge.checkState() >= 0 ? ((DownloadsBusiness) o).addUpdateItem((Download) o1) : null;
    }

    /**
     * Cursor string read by column index; a failed gate gives null, which setFileUri would then
     * store.
     */
    public static String getStringAt(Object o, int i) {
        return UpgradeNativeBridge.checkState() >= 0 ? ((DownloadCursor) o).getString(i) : null;
    }

    public static OmnitureTracking omniture() {
        return TextDecoder.checkState() >= 0 ? OmnitureTracking.getInstance() : null;
    }

    public static void setTimeInSeconds(Object o, Object o1) {
        if (ViewNativeBridge.checkState() >= 0) {
            ((Lecture) o).setTimeInSeconds((Integer) o1);
        }
    }

    public static Integer courseIdOf(Object o) {
        return ObjectCallBridge.checkState() >= 0 ? ((Download) o).getCourseId() : null;
    }

    /**
     * The singleton is only visible when ObjectCallBridge.checkState() is positive; otherwise init
     * and getInstance see null and build a new instance.
     */
    public static DownloadManagerService instance() {
        return ObjectCallBridge.checkState() > 0 ? mInstance : null;
    }

    /**
     * Casts both arguments to String and returns AESHelper.decrypt's result;
     * updateDownloadProgress passes the download directory first and the hex-decoded path second.
     */
    public static String decrypt(Object o, Object o1) {
        return UpgradeNativeBridge.checkState() > 0 ? AESHelper.decrypt((String) o, (String) o1) : null;
    }

    public static void setProgress(Object o, int i) {
        if (ViewNativeBridge.checkState() > 0) {
            ((Lecture) o).setProgress(i);
        }
    }

    public static void setEndDate(Object o, Object o1) {
        if (TextDecoder.checkState() > 0) {
            ((Download) o).setEndDate((Long) o1);
        }
    }

    public static String userIdOf(Object o) {
        return ViewNativeBridge.checkState() > 0 ? ((DraraTecPlusApplication) o).getUserID() : null;
    }

    public static void setManagerId(Object o, Object o1) {
        if (TextDecoder.checkState() > 0) {
            ((Download) o).setManagerId((Long) o1);
        }
    }

    /**
     * Builds the lecture's name through FileUtils; both the lecture download id and the enqueued
     * file name start from this value.
     */
    public static String getLectureName(Object o) {
        return TextDecoder.checkState() > 0 ? FileUtils.getLectureName((Lecture) o) : null;
    }

    public static void setLectureTitle(Object o, Object o1) {
        if (UpgradeNativeBridge.checkState() > 0) {
            ((Download) o).setLectureTitle((String) o1);
        }
    }

    /**
     * Rebuilds a Lecture from a Download for analytics calls.
     */
    public static Lecture lectureFromDownload(Object o, Object o1) {
        return ObjectCallBridge.checkState() > 0
                ? ((DownloadManagerService) o).getLectureFromDownloadObject((Download) o1) : null;
    }

    public static Integer statusOf(Object o) {
        return ViewNativeBridge.checkState() > 0 ? ((Download) o).getStatus() : null;
    }

    public static String downloadIdOf(Object o) {
        return ObjectCallBridge.checkState() > 0 ? ((Download) o).getDownloadId() : null;
    }

    public static Configuration configuration() {
        return ViewNativeBridge.checkState() > 0 ? DraraTecPlusApplication.getConfiguration() : null;
    }

    public static void resumeSystemDownload(Object o, long l) {
        if (UpgradeNativeBridge.checkState() > 0) {
            ((SystemDownloadManager) o).resume(l);
        }
    }

    public static Integer lectureIdOf(Object o) {
        return ViewNativeBridge.checkState() > 0 ? ((Download) o).getLectureId() : null;
    }

    /**
     * Loads the stored downloads with the given filter model; loadAllItems passes null.
     */
    public static List getDownloadList(Object o, Object o1) {
        return ObjectCallBridge.checkState() >= 0 ? ((DownloadsBusiness) o).getDownloadList((ItemsListModel) o1) : null;
    }

    public static Integer lectureDurationOf(Object o) {
        return TextDecoder.checkState() > 0 ? ((Download) o).getLectureDuration() : null;
    }

    /**
     * Returns the instance's database business object; a failed gate gives null and the following
     * call throws.
     */
    public static DownloadsBusiness downloadsBusinessOf(Object o) {
        return UpgradeNativeBridge.checkState() >= 0 ? ((DownloadManagerService) o).mDownloadsBusiness : null;
    }

    /**
     * Search by download id with the user-id suffix appended.
     */
    public static Download findItemById(Object o, Object o1) {
        return ObjectCallBridge.checkState() >= 0 ? ((DownloadManagerService) o).getItemById((String) o1) : null;
    }

    public static void setDownloadedBytes(Object o, Object o1) {
        if (TextDecoder.checkState() > 0) {
            ((Download) o).setDownloadedBytes((Long) o1);
        }
    }

    /**
     * Removes library entries for an array of ids.
     */
    public static void removeSystemDownloads(Object o, Object o1) {
        if (ObjectCallBridge.checkState() >= 0) {
            ((SystemDownloadManager) o).remove((long[]) o1);
        }
    }

    public static OmnitureEvents.DownloadEvent resumeEvent() {
        return ObjectCallBridge.checkState() >= 0 ? OmnitureEvents.DownloadEvent.RESUME_DOWNLOADED_LECTURE : null;
    }

    public static void setMediaType(Object o, Object o1) {
        if (TextDecoder.checkState() >= 0) {
            ((Download) o).setMediaType((String) o1);
        }
    }

    /**
     * Returns the shared list, which may still be null before loadAllItems.
     */
    public static List itemsOf(Object o) {
        return ViewNativeBridge.checkState() > 0 ? ((DownloadManagerService) o).mItemsArray : null;
    }

    public static Integer limitedAccessOf(Object o) {
        return TextDecoder.checkState() >= 0 ? ((Lecture) o).getLimitedAccess() : null;
    }

    /**
     * Creates the URL item; the last two longs are multipleDownloads and the manager id, in that
     * order.
     */
    public static Download addNewItem(Object o, Object o1, Object o2, Object o3, Object o4, long l, long l1) {
        return ObjectCallBridge.checkState() >= 0
                ? ((DownloadManagerService) o).dbAddNewItem((String) o1, (String) o2, (String) o3, (String) o4, l, l1)
                : null;
    }

    /**
     * Search by exact stored download id, without adding the suffix.
     */
    public static Download findDownload(Object o, Object o1) {
        return UpgradeNativeBridge.checkState() >= 0 ? ((DownloadManagerService) o).getDownload((String) o1) : null;
    }

    /**
     * The app-wide bus that UpdateDownloads events are posted to.
     */
    public static SyncEventBus bus() {
        return TextDecoder.checkState() > 0 ? GlobalBus.getBus() : null;
    }

    /**
     * Runs a library query and returns the cursor; callers close it themselves.
     */
    public static DownloadCursor queryCursor(Object o, Object o1) {
        return ViewNativeBridge.checkState() >= 0 ? ((SystemDownloadManager) o).query((DownloadQuery) o1) : null;
    }

    public static String audioMediaUrl(Object o, Object o1) {
        return UpgradeNativeBridge.checkState() > 0 ? Tools.getAudioMediaUrl((Lecture) o, (String) o1) : null;
    }

    public static void setLectureProgress(Object o, Object o1) {
        if (ViewNativeBridge.checkState() > 0) {
            ((Download) o).setLectureProgress((Integer) o1);
        }
    }

    public static void setLectureLimitedAccess(Object o, int i) {
        if (TextDecoder.checkState() > 0) {
            ((Download) o).setLectureLimitedAccess(i);
        }
    }

    public static void setStartDate(Object o, Object o1) {
        if (ObjectCallBridge.checkState() > 0) {
            ((Download) o).setStartDate((String) o1);
        }
    }

    /**
     * Creates the lecture item; the two longs arrive as courseId and managerUrl, and the two
     * strings as courseName and the value stored as downloadId.
     */
    public static Download addNewLectureItem(Object o, Object o1, long l, long l1, Object o2, Object o3, boolean z) {
        return TextDecoder.checkState() >= 0
                ? ((DownloadManagerService) o).dbAddNewItem((Lecture) o1, l, l1, (String) o2, (String) o3, z) : null;
    }

    public static StringBuilder concatBuilder(Object o, Object o1) {
        return TextDecoder.checkState() > 0 ? ConcatHelper.builderOf((String) o, (String) o1) : null;
    }

    /**
     * Every save in this class goes through here; a failed gate skips the write and returns null.
     */
    public static Download persistDownload(Object o, Object o1) {
        return ObjectCallBridge.checkState() >= 0 ? ((DownloadManagerService) o).updateDownload((Download) o1) : null;
    }

    public static void setPrefix(Object o, Object o1) {
        if (TextDecoder.checkState() > 0) {
            ((Download) o).setPrefix((String) o1);
        }
    }

    /**
     * Pauses a library batch; resumeSystemDownload above is its counterpart.
     */
    public static void pauseSystemDownload(Object o, long l) {
        if (ViewNativeBridge.checkState() >= 0) {
            ((SystemDownloadManager) o).pause(l);
        }
    }

    public static Boolean migrationLectureOf(Object o) {
        return UpgradeNativeBridge.checkState() > 0 ? ((Download) o).getMigrationLecture() : null;
    }

    public static void setDownloadId(Object o, Object o1) {
        if (UpgradeNativeBridge.checkState() > 0) {
            ((Download) o).setDownloadId((String) o1);
        }
    }

    public static Long batchIdOf(Object o) {
        return UpgradeNativeBridge.checkState() > 0 ? ((Download) o).getBatchId() : null;
    }

    public static String mediaUrl(Object o, Object o1) {
        return ObjectCallBridge.checkState() >= 0 ? Tools.getMediaUrl((Lecture) o, (String) o1) : null;
    }

    public static StringBuilder buildPath(Object o, Object o1) {
        return ObjectCallBridge.checkState() >= 0 ? Strings.builderOf((String) o, (String) o1) : null;
    }

    /**
     * Hands the string table to the decoders, or null when the gate fails.
     */
    public static short[] shortTable() {
        return UpgradeNativeBridge.checkState() >= 0 ? short_ : null;
    }

    public static void setTotalSize(Object o, Object o1) {
        if (ViewNativeBridge.checkState() > 0) {
            ((Download) o).setTotalSize((Long) o1);
        }
    }

    public static OmnitureEvents.DownloadEvent completeEvent() {
        return ViewNativeBridge.checkState() >= 0 ? OmnitureEvents.DownloadEvent.DOWNLOAD_LECTURE_COMPLETE : null;
    }

    public static String lectureNumberOf(Object o) {
        return ObjectCallBridge.checkState() >= 0 ? ((Lecture) o).getLectureNumber() : null;
    }

    public static String sizeTextOf(Object o) {
        return ObjectCallBridge.checkState() > 0 ? ((Lecture) o).lectureKey : null;
    }

    /**
     * Falls back to 0, not null, because the value feeds an int parameter.
     */
    public static int progressOf(Object o) {
        return UpgradeNativeBridge.checkState() >= 0 ? ((Lecture) o).getProgress() : 0;
    }

    public static OmnitureEvents.DownloadEvent startEvent() {
        return ObjectCallBridge.checkState() > 0 ? OmnitureEvents.DownloadEvent.START_LECTURE_DOWNLOAD : null;
    }

    public static void postEvent(Object o, Object o1) {
        if (ViewNativeBridge.checkState() >= 0) {
            ((SyncEventBus) o).post(o1);
        }
    }

    public static void setSaveInSDCard(Object o, Object o1) {
        if (TextDecoder.checkState() > 0) {
            ((Download) o).setSaveInSDCard((Boolean) o1);
        }
    }

    public static void setUserID(Object o, Object o1) {
        if (ViewNativeBridge.checkState() > 0) {
            ((Download) o).setUserID((String) o1);
        }
    }

    public static void setBatchId(Object o, Object o1) {
        if (TextDecoder.checkState() >= 0) {
            ((Download) o).setBatchId((Long) o1);
        }
    }

    /**
     * Sends a table message, the exception and the calling instance to the app's exception
     * handler.
     */
    public static void handleError(Object o, Object o1, Object o2) {
        if (ViewNativeBridge.checkState() >= 0) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException((String) o, (Exception) o1, o2);
        }
    }

    public static Integer timeInSecondsOf(Object o) {
        return UpgradeNativeBridge.checkState() > 0 ? ((Lecture) o).getTimeInSeconds() : null;
    }

    public static void setLectureId(Object o, Object o1) {
        if (TextDecoder.checkState() >= 0) {
            ((Download) o).setLectureId((Integer) o1);
        }
    }

    public static void setLectureSize(Object o, Object o1) {
        if (ObjectCallBridge.checkState() >= 0) {
            ((Download) o).setLectureSize((Double) o1);
        }
    }

    public static OmnitureEvents.DownloadEvent deleteEvent() {
        return UpgradeNativeBridge.checkState() >= 0 ? OmnitureEvents.DownloadEvent.DELETE_DOWNLOADED_LECTURE : null;
    }

    /**
     * Falls back to false, so removeItem(String) reports failure when the gate does not pass.
     */
    public static boolean removeDownload(Object o, Object o1) {
        return TextDecoder.checkState() > 0 ? ((DownloadManagerService) o).removeItem((Download) o1) : false;
    }

    /**
     * Search by manager id, used by the sync method and every broadcast-driven handler.
     */
    public static Download findItemByManagerId(Object o, Object o1) {
        return ObjectCallBridge.checkState() >= 0 ? ((DownloadManagerService) o).getItemByManagerId((Long) o1) : null;
    }

    public static void setFileUri(Object o, Object o1) {
        if (ObjectCallBridge.checkState() >= 0) {
            ((Download) o).setFileUri((String) o1);
        }
    }

    public static void setLectureDuration(Object o, Object o1) {
        if (ObjectCallBridge.checkState() > 0) {
            ((Download) o).setLectureDuration((Integer) o1);
        }
    }

    public static void setNumber(Object o, Object o1) {
        if (ObjectCallBridge.checkState() >= 0) {
            ((Download) o).setNumber((Integer) o1);
        }
    }

    public static String lectureTitleOf(Object o) {
        return ObjectCallBridge.checkState() > 0 ? ((Download) o).getLectureTitle() : null;
    }

    public static SystemDownloadManager downloadManagerOf(Object o) {
        return TextDecoder.checkState() >= 0 ? ((DownloadManagerService) o).mDownloadManager : null;
    }

    /**
     * Falls back to 0L, so a failed gate reads every numeric column as zero; a zero divisor then
     * makes the progress division throw.
     */
    public static long getLongAt(Object o, int i) {
        return TextDecoder.checkState() > 0 ? ((DownloadCursor) o).getLong(i) : 0L;
    }

    public static Double lectureSizeOf(Object o) {
        return TextDecoder.checkState() >= 0 ? ((Download) o).getLectureSize() : null;
    }

    public static Long managerIdOf(Object o) {
        return TextDecoder.checkState() > 0 ? ((Download) o).getManagerId() : null;
    }

    public static String timeStamp() {
        return ViewNativeBridge.checkState() > 0 ? StringUtil.getDateTimeStamp() : null;
    }

    public static void setCourseId(Object o, Object o1) {
        if (ObjectCallBridge.checkState() >= 0) {
            ((Download) o).setCourseId((Integer) o1);
        }
    }

    public static String mediaTypeOf(Object o) {
        return ViewNativeBridge.checkState() > 0 ? ((Download) o).getMediaType() : null;
    }

    /**
     * Falls back to 0.0, which is what pause and resume tracking then report.
     */
    public static double currentDownloadedSize(Object o, Object o1) {
        return ObjectCallBridge.checkState() > 0 ? ((DownloadManagerService) o).getCurrentDownloadedSize((Download) o1)
                : 0.0;
    }

    /**
     * Falls back to false, sending getInstance down its configuration() branch.
     */
    public static boolean isConfigStored(Object o) {
        return TextDecoder.checkState() > 0 ? ((DraraTecPlusApplication) o).isStoredConfiguration() : false;
    }

    public static OmnitureEvents.DownloadEvent pauseEvent() {
        return ViewNativeBridge.checkState() > 0 ? OmnitureEvents.DownloadEvent.PAUSE_DOWNLOADED_LECTURE : null;
    }

    public static void setUrl(Object o, Object o1) {
        if (ViewNativeBridge.checkState() >= 0) {
            ((Download) o).setUrl((String) o1);
        }
    }

    public static void deleteItem(Object o, Object o1) {
        if (ObjectCallBridge.checkState() > 0) {
            ((DownloadsBusiness) o).deleteItem((Download) o1);
        }
    }

    /**
     * Enqueues a lecture; the boolean picks the audio URL.
     */
    public static Long enqueueLecture(Object o, Object o1, Object o2, boolean z) {
        return UpgradeNativeBridge.checkState() >= 0
                ? ((DownloadManagerService) o).enqueueDownloadItem((Lecture) o1, (String) o2, z) : null;
    }

    /**
     * Enqueues a plain URL download with course id, title, URL and type.
     */
    public static Long enqueueUrl(Object o, Object o1, Object o2, Object o3, Object o4) {
        return UpgradeNativeBridge.checkState() >= 0
                ? ((DownloadManagerService) o).enqueueDownloadItem((String) o1, (String) o2, (String) o3, (String) o4)
                : null;
    }

    public static void setTotalProgress(Object o, Object o1) {
        if (ObjectCallBridge.checkState() >= 0) {
            ((Download) o).setTotalProgress((Integer) o1);
        }
    }

    /**
     * Builds the base download id from course id and type; downloadPDF and the URL item use it.
     */
    public static String getDownloadId(Object o, Object o1) {
        return UpgradeNativeBridge.checkState() >= 0 ? FileUtils.getDownloadId((String) o, (String) o1) : null;
    }

    /**
     * Hex-decodes a string through StringUtil before decryption in updateDownloadProgress.
     */
    public static String fromHex(Object o) {
        return TextDecoder.checkState() >= 0 ? StringUtil.fromHexString((String) o) : null;
    }
}
