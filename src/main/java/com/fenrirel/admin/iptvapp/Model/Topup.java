/*
 * Gson-filled holder for a top-up reply or a top-up history row. Its getters return the raw string
 * for each key. code and desc are the only fields with setters, so they are the only ones that can
 * change after parsing. A key missing from the JSON leaves its field null.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A top-up: the reply of a third-party top-up (an order to pay) or one row of the top-up history.
 */
public class Topup {

    @SerializedName("code")
    @Expose
    private String code;
    /**
     * The JSON key "detail" is stored in desc.
     */
    @SerializedName("detail")
    @Expose
    private String desc;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("channel")
    @Expose
    private String channel;
    /**
     * point and amount come from separate keys and are both kept as strings.
     */
    @SerializedName("point")
    @Expose
    private String point;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;
    /**
     * The payment fields (order id, expiry date, barcode string, QR code string and link) are kept
     * exactly as sent; nothing here formats, renders or checks them.
     */
    @SerializedName("order_id")
    @Expose
    private String orderID;
    @SerializedName("expire_date")
    @Expose
    private String expireDate;
    @SerializedName("barcode_string")
    @Expose
    private String barcodeString;
    @SerializedName("qr_code_string")
    @Expose
    private String qrCodeString;
    @SerializedName("payforu_link")
    @Expose
    private String payforuLink;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public String getChannel() {
        return channel;
    }

    public String getPoint() {
        return point;
    }

    public String getAmount() {
        return amount;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getBarcodeString() {
        return barcodeString;
    }

    public String getQrCodeString() {
        return qrCodeString;
    }

    public String getPayforuLink() {
        return payforuLink;
    }
}
