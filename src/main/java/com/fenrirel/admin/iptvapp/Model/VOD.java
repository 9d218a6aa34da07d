package com.fenrirel.admin.iptvapp.Model;

/**
 * Video-on-demand holder kept by MyApplication; nothing reads its contents.
 */
public class VOD {
}
