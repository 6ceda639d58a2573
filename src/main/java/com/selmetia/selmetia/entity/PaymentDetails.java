/*
 * Holds the payment channel and album order id, read from the JSON keys type and id. The
 * annotations bind those keys, so the Java fields can be renamed without changing the wire format.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class PaymentDetails extends BaseEntity {
    @SerializedName("type")
    private int channel;

    @SerializedName("id")
    private int albumOrderId;

    public int getAlbumOrderId() {
        return albumOrderId;
    }

    public void setAlbumOrderId(int albumOrderId) {
        this.albumOrderId = albumOrderId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
