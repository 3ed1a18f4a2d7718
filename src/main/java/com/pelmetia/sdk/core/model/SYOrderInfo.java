/*
 * Plain holder for one order: the game fills it through setters and passes it to ISYApi.pay, whose
 * callback reports orderId, cpOrderId and extString back. Every field is a String and nothing is
 * checked here, so unset fields stay null.
 */
package com.pelmetia.sdk.core.model;

/**
 * An order that the game fills and hands to pay; money is the amount in yuan, as text.
 */
public class SYOrderInfo {

    private String orderId;
    /**
     * ThirdApiTest expects cpOrderId, not orderId, to be signed as the transaction number.
     */
    private String cpOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * ThirdApiTest expects "6" to be signed as "6.00" even under the German locale, and a
     * non-numeric value such as "six" to fail pay with status 2 without opening the payment
     * dialog.
     */
    private String money;
    private String serverId;
    private String serverName;
    /**
     * ThirdApiTest expects roleId to be part of the payment sign.
     */
    private String roleId;
    private String roleName;
    /**
     * Goes into the payment sign and comes back unchanged in the pay callback.
     */
    private String extString;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getExtString() {
        return extString;
    }

    public void setExtString(String extString) {
        this.extString = extString;
    }
}
