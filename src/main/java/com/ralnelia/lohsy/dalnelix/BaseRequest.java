package com.ralnelia.lohsy.dalnelix;

/** The request base that other packages extend: ActivityRequest's POST to host:port/path. */
public class BaseRequest extends ActivityRequest {
}
