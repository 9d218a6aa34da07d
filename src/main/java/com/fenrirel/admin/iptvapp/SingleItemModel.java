package com.fenrirel.admin.iptvapp;

/**
 * Item type of gridViewAdapter's unused filter list.
 */
public class SingleItemModel {
}
