/*
 * Holds one cart as Gson reads it from JSON, with each field bound to a snake_case key through
 * @SerializedName. @Expose marks all sixteen fields, which only matters when Gson is built to
 * honour that annotation. Every value except the nested cart_data list is kept as a String, so
 * callers parse numbers and dates themselves. The cart_data key nests the cart's CartOrderData
 * entries under it.
 */
package com.ralrilin.arfa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartData {

/**
 * The JSON key is cart_id; renaming the Java field is harmless as long as this annotation keeps
 * the key.
 */
@SerializedName("cart_id")
@Expose
private String cartId;
@SerializedName("user_id")
@Expose
private String userId;
@SerializedName("outlet_id")
@Expose
private String outletId;
@SerializedName("outlet_name")
@Expose
private String outletName;
@SerializedName("outlet_region")
@Expose
private String outletRegion;
@SerializedName("cart_code")
@Expose
private String cartCode;
/**
 * Kept as text: arithmetic needs a parse first, plus a null check for responses that omit the key.
 */
@SerializedName("cart_cost")
@Expose
private String cartCost;
@SerializedName("cart_order")
@Expose
private String cartOrder;
@SerializedName("cart_waiting")
@Expose
private String cartWaiting;
@SerializedName("cart_payment")
@Expose
private String cartPayment;
@SerializedName("cart_pay")
@Expose
private String cartPay;
@SerializedName("cart_pay_return")
@Expose
private String cartPayReturn;
/**
 * The date and the date-time arrive as two independent strings; nothing here checks that they
 * agree or follow a format.
 */
@SerializedName("cart_date")
@Expose
private String cartDate;
@SerializedName("cart_date_time")
@Expose
private String cartDateTime;
@SerializedName("cart_status")
@Expose
private String cartStatus;
/**
 * The explicit null means a response without cart_data leaves this null rather than empty, so
 * check it before iterating.
 */
@SerializedName("cart_data")
@Expose
private List<CartOrderData> cartData = null;

public String getCartId() {
return cartId;
}

public void setCartId(String cartId) {
this.cartId = cartId;
}

public String getUserId() {
return userId;
}

public void setUserId(String userId) {
this.userId = userId;
}

public String getOutletId() {
return outletId;
}

public void setOutletId(String outletId) {
this.outletId = outletId;
}

public String getOutletName() {
return outletName;
}

public void setOutletName(String outletName) {
this.outletName = outletName;
}

public String getOutletRegion() {
return outletRegion;
}

public void setOutletRegion(String outletRegion) {
this.outletRegion = outletRegion;
}

public String getCartCode() {
return cartCode;
}

public void setCartCode(String cartCode) {
this.cartCode = cartCode;
}

public String getCartCost() {
return cartCost;
}

public void setCartCost(String cartCost) {
this.cartCost = cartCost;
}

public String getCartOrder() {
return cartOrder;
}

public void setCartOrder(String cartOrder) {
this.cartOrder = cartOrder;
}

public String getCartWaiting() {
return cartWaiting;
}

public void setCartWaiting(String cartWaiting) {
this.cartWaiting = cartWaiting;
}

public String getCartPayment() {
return cartPayment;
}

public void setCartPayment(String cartPayment) {
this.cartPayment = cartPayment;
}

public String getCartPay() {
return cartPay;
}

public void setCartPay(String cartPay) {
this.cartPay = cartPay;
}

public String getCartPayReturn() {
return cartPayReturn;
}

public void setCartPayReturn(String cartPayReturn) {
this.cartPayReturn = cartPayReturn;
}

public String getCartDate() {
return cartDate;
}

public void setCartDate(String cartDate) {
this.cartDate = cartDate;
}

public String getCartDateTime() {
return cartDateTime;
}

public void setCartDateTime(String cartDateTime) {
this.cartDateTime = cartDateTime;
}

public String getCartStatus() {
return cartStatus;
}

public void setCartStatus(String cartStatus) {
this.cartStatus = cartStatus;
}

/**
 * Returns the held list itself, not a copy, so edits made through it change this cart.
 */
public List<CartOrderData> getCartData() {
return cartData;
}

/**
 * Stores the given reference as is; null is accepted and later returned by getCartData.
 */
public void setCartData(List<CartOrderData> cartData) {
this.cartData = cartData;
}

}
