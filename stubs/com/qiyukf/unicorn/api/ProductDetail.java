// Stand-in for the Qiyu customer-service SDK's product card: the title, description and note sent
// into the chat.
package com.qiyukf.unicorn.api;

public class ProductDetail {

    public String title;
    public String desc;
    public String note;

    public static class Builder {
        public final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
