/*
 * Bundles a bank number, bank address, real name and amount for the withdrawal path. Money is kept
 * as a String, so any formatting is left to the caller.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class TxApi implements IRequestApi {

    public String bankNo;
    public String bankAddress;
    public String realName;
    public String money;

    public TxApi(String bankNo, String bankAddress, String realName, String money) {
        this.bankNo = bankNo;
        this.bankAddress = bankAddress;
        this.realName = realName;
        this.money = money;
    }

    @Override
    public String getApi() {
        return "oms/capitalBill/withDraw";
    }
}
