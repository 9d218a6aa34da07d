package com.fenrirel.admin.iptvapp.Model;

/**
 * Item type of content lists that are declared but never filled.
 */
public class Content {
}
