package com.cytelix.makererefullgospelchurch.models

/**
 * A post row on the cell details screen; it carries no data yet.
 */
class CellPost
