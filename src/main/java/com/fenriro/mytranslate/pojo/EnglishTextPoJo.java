/*
 * Gson fills the private fields by reflection, and callers read them only through the getters; any
 * level can be null when the reply lacks that key.
 */
package com.fenriro.mytranslate.pojo;

import java.util.List;

/**
 * Gson shape of the ShowAPI sentence reply: showapi_res_body.data[].english / chinese.
 */
public class EnglishTextPoJo {
    /**
     * Null when the reply has no showapi_res_body key.
     */
    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }
    }

    public static class DataBean {
        private String english;
        private String chinese;

        public String getEnglish() {
            return english;
        }

        public String getChinese() {
            return chinese;
        }
    }
}
