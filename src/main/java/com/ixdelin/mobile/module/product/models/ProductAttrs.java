/*
 * Describes one attribute combination of a product: the chosen attribute values and their ids in
 * two parallel lists, plus the price, stock, barcode and image for that combination. addAttr
 * appends to both lists at once, so index i of one list pairs with index i of the other. setAttrs
 * and setIds replace each list on its own. equals matches two combinations by their joined ids or,
 * failing that, by their joined values.
 */
package com.ixdelin.mobile.module.product.models;

import com.ixdelin.mobile.module.common.utils.LogUtil;

import java.util.ArrayList;

/**
 * This class represents product's attributes' information
 */
public class ProductAttrs {

    /**
     * Product's attribute values
     */
    private ArrayList<String> attrs;

    /**
     * Product's attribute ids
     */
    private ArrayList<String> ids;

    /**
     * Product price
     */
    private long price;

    /**
     * Product's stock
     */
    private int stock;

    /**
     * Product's barcode
     */
    private String barcode;

    /**
     * Product's image
     */
    private String image;

    /**
     * Both lists start empty so addAttr can append right away. The setters may later store null,
     * and equals treats a null list like an empty one.
     */
    public ProductAttrs() {
        attrs = new ArrayList<>();
        ids = new ArrayList<>();
    }

    public void addAttr(String attr, String id) {
        attrs.add(attr);
        ids.add(id);
    }

    // Equal when either the joined ids or the joined attribute values match
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof ProductAttrs)) return false;
        String keys = "";
        // Each id gets a leading comma, e.g. ["3", "7"] gives ",3,7". Order counts, so ["7", "3"]
        // gives a different key, and a null or empty list gives "".
        for (int i = 0; ids != null && i < ids.size(); i++) {
            keys += "," + ids.get(i);
        }
        LogUtil.log("equals keys : " + keys);
        ProductAttrs oAttrs = (ProductAttrs) o;
        String oKeys = "";
        if (oAttrs.getIds() != null) {
            for (int i = 0; i < oAttrs.getIds().size(); i++) {
                oKeys += "," + oAttrs.getIds().get(i);
            }
        }
        LogUtil.log("equals oKeys : " + oKeys);
        // A match on ids alone is enough. Otherwise the values are joined the same way, so ids
        // ",3,7" and ",4,7" still count as equal when both value lists join to ",Red,XL".
        if (keys.equals(oKeys)) {
            return true;
        }
        String attr = "";
        for (int i = 0; attrs != null && i < attrs.size(); i++) {
            attr += "," + attrs.get(i);
        }
        LogUtil.log("equals attr : " + attr);
        String oAttr = "";
        if (oAttrs.getAttrs() != null) {
            for (int i = 0; i < oAttrs.getAttrs().size(); i++) {
                oAttr += "," + oAttrs.getAttrs().get(i);
            }
        }
        LogUtil.log("equals oAttr : " + oAttr);
        if (attr.equals(oAttr)) {
            return true;
        }
        return false;
    }

    public ArrayList<String> getAttrs() {
        return attrs;
    }

    public String getBarcode() {
        return barcode;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public String getImage() {
        return image;
    }

    public long getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public void setAttrs(ArrayList<String> attrs) {
        this.attrs = attrs;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "ProductAttrs{" +
                "attrs=" + attrs +
                ", ids=" + ids +
                ", price=" + price +
                ", stock=" + stock +
                ", barcode='" + barcode + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
