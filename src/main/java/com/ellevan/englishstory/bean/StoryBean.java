package com.ellevan.englishstory.bean;

import java.util.List;

/**
 * The story server's reply: {"code":200,"data":[{"title", "content", "contentCn", "editorNote", "imageUrl", ...}]}.
 */
public class StoryBean {
    /**
     * Status code of the reply; the example carries 200.
     */
    public int code;
    public List<DataDTO> data;

    /**
     * One story; the field names must match the reply's JSON keys.
     */
    public static class DataDTO {
        public String title;
        public String content;
        public String contentCn;
        public String editorNote;
        public String imageUrl;
    }
}
