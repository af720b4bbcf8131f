/*
 * Request for the lawyer list, ten per page, on the same endpoint as LawyersApi. It has two
 * constructors: one browses by category and one searches by key. smart and workYears are empty
 * strings until the chainable setters change them.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class FastLawyersApi implements IRequestApi {

    public int page = 1;
    public int size = 10;
    public String categoryId = "";
    public String key;

    // 智能排序降序
    public String smart = "";
    // 从业时长从小到大
    public String workYears = "";


    /**
     * Sets page and category only, leaving key null.
     */
    public FastLawyersApi(int page, String categoryId) {
        this.page = page;
        this.categoryId = categoryId;
    }

    public FastLawyersApi setSmart(String smart) {
        this.smart = smart;
        return this;
    }

    public FastLawyersApi setWork(String workYears) {
        this.workYears = workYears;
        return this;
    }

    /**
     * The argument order (String, int) keeps this apart from the category constructor. categoryId
     * keeps its "" default here.
     */
    public FastLawyersApi(String key, int page) {
        this.page = page;
        this.key = key;
    }

    @Override
    public String getApi() {
        return "pms/lawyer/getLawList";
    }
}
