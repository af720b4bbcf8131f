/*
 * Request that saves a new case from ten text fields, all set once in the constructor. The numeric
 * choices, such as commitment, elegateType and payIntentions, travel as strings holding the codes
 * listed beside each field. The endpoint is pms/lawerCorpus/save.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class CreateCaseApi implements IRequestApi {

    /** 承诺类型 1：承诺必胜  2： 不成功不收费  3：成功后付款  4： 双方约定*/
    public String commitment;
    /** 案件内容 */
    public String content;
    /** 代理类型： 1：刑事  2： 民事  3： 行政  4： 其他 */
    public String elegateType;
    /** 标的金额 */
    public String amountPrice;
    /** 涉案地区 */
    public String involvedArea;

    /** 有效时间 */
    public String validTime;
    /** 付款意向： 1：在线付款  2： 线下付款 */
    public String payIntentions;
    /** 真实姓名 */
    public String named;
    /** 邮箱 */
    public String email;
    /** 电话 */
    public String mobile;


    /**
     * The parameters are all Strings in field order, so two swapped arguments still compile and
     * simply go into the wrong field; callers must keep this exact order.
     */
    public CreateCaseApi(String commitment, String content, String elegateType, String amountPrice, String involvedArea, String validTime, String payIntentions, String named, String email, String mobile) {
        this.commitment = commitment;
        this.content = content;
        this.elegateType = elegateType;
        this.amountPrice = amountPrice;
        this.involvedArea = involvedArea;
        this.validTime = validTime;
        this.payIntentions = payIntentions;
        this.named = named;
        this.email = email;
        this.mobile = mobile;
    }

    @Override
    public String getApi() {
        return "pms/lawerCorpus/save";
    }
}
