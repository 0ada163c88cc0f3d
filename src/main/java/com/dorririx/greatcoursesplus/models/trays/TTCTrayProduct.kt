package com.dorririx.greatcoursesplus.models.trays

/** A product of a tray; no caller reads its fields yet. */
class TTCTrayProduct
