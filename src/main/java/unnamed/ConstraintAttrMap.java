/*
 * Builds a fixed integer-to-integer lookup once, when the class loads, and shares it through one
 * static SparseIntArray.
 */
package unnamed;

import android.util.SparseIntArray;

public abstract class ConstraintAttrMap {

    /**
     * Callers read it with get(key). A key that is not in the table returns the default 0, and no
     * entry maps to 0, so a 0 result means the key is absent: get(98) gives 64, while get(56)
     * gives 0.
     */
    public static final SparseIntArray attrIndexMap;

    static {
        // Keys are appended out of ascending order, so SparseIntArray.append falls back to an
        // ordinary sorted insert and lookups still work.
        final SparseIntArray attrIndexMap2 = new SparseIntArray();
        attrIndexMap = attrIndexMap2;
        // Each key and each value appears once. Keys cover 0, 55 to 112 except 56, and 114; values
        // cover 1 to 55 and 64 to 67. The mapping can therefore be inverted without clashes.
        attrIndexMap2.append(98, 64);
        attrIndexMap2.append(75, 65);
        attrIndexMap2.append(84, 8);
        attrIndexMap2.append(85, 9);
        attrIndexMap2.append(87, 10);
        attrIndexMap2.append(88, 11);
        attrIndexMap2.append(94, 12);
        attrIndexMap2.append(93, 13);
        attrIndexMap2.append(65, 14);
        attrIndexMap2.append(64, 15);
        attrIndexMap2.append(60, 16);
        attrIndexMap2.append(62, 52);
        attrIndexMap2.append(61, 53);
        attrIndexMap2.append(66, 2);
        attrIndexMap2.append(68, 3);
        attrIndexMap2.append(67, 4);
        attrIndexMap2.append(103, 49);
        attrIndexMap2.append(104, 50);
        attrIndexMap2.append(72, 5);
        attrIndexMap2.append(73, 6);
        attrIndexMap2.append(74, 7);
        attrIndexMap2.append(55, 67);
        attrIndexMap2.append(0, 1);
        attrIndexMap2.append(89, 17);
        attrIndexMap2.append(90, 18);
        attrIndexMap2.append(71, 19);
        attrIndexMap2.append(70, 20);
        attrIndexMap2.append(108, 21);
        attrIndexMap2.append(111, 22);
        attrIndexMap2.append(109, 23);
        attrIndexMap2.append(106, 24);
        attrIndexMap2.append(110, 25);
        attrIndexMap2.append(107, 26);
        attrIndexMap2.append(105, 55);
        attrIndexMap2.append(112, 54);
        attrIndexMap2.append(80, 29);
        attrIndexMap2.append(95, 30);
        attrIndexMap2.append(69, 44);
        attrIndexMap2.append(82, 45);
        attrIndexMap2.append(97, 46);
        attrIndexMap2.append(81, 47);
        attrIndexMap2.append(96, 48);
        attrIndexMap2.append(58, 27);
        attrIndexMap2.append(57, 28);
        attrIndexMap2.append(99, 31);
        attrIndexMap2.append(76, 32);
        attrIndexMap2.append(101, 33);
        attrIndexMap2.append(100, 34);
        attrIndexMap2.append(102, 35);
        attrIndexMap2.append(78, 36);
        attrIndexMap2.append(77, 37);
        attrIndexMap2.append(79, 38);
        attrIndexMap2.append(83, 39);
        attrIndexMap2.append(92, 40);
        attrIndexMap2.append(86, 41);
        attrIndexMap2.append(63, 42);
        attrIndexMap2.append(59, 43);
        attrIndexMap2.append(91, 51);
        attrIndexMap2.append(114, 66);
    }

}
