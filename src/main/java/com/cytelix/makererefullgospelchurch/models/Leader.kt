package com.cytelix.makererefullgospelchurch.models

/**
 * A row of CellLeaderAdapter; it carries no data yet.
 */
class Leader
