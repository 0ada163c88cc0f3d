package com.draratec.tgcplus.teachcoplus.logic;

/**
 * Declaration order fixes each ordinal: None 0, Normal 1, Manual 2, Auto 3.
 */
public enum MdlLogin$LINK_ACTION {
    None,
    Normal,
    Manual,
    Auto
}
