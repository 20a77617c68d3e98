/*
 * Nests the page as data, then groups, then items. Every list and string stays null until it is
 * filled. The getters return the stored lists themselves, so a change made through them changes
 * the entity.
 */
package co.evterix.app.bean;

import java.util.List;

/**
 * The "secrets" page: groups of linked items, each group with a title.
 */
public class PriraDexSecretEntity {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String group;
        /**
         * May be null as well as empty. Nothing here gives it a default.
         */
        public List<ItemsBean> items;

        public String getGroup() {
            return group;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * An item holds only the title, link_url and event strings that it was filled with.
         */
        public static class ItemsBean {
            public String title;
            public String link_url;
            public String event;

            public String getTitle() {
                return title;
            }

            public String getLink_url() {
                return link_url;
            }

            public String getEvent() {
                return event;
            }
        }
    }
}
