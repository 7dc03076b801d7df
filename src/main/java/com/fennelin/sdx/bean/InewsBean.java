package com.fennelin.sdx.bean;

/**
 * Gson target of news/query; no field of the reply is read.
 */
public class InewsBean {
}
