/*
 * Common type for upload items, exposing the server path of an item, if it has one.
 */
package com.selmetia.selmetia.tools.network.upload.bean;

public interface IBean {
    String getServerPath();
}
