/*
 * Declares no fields of its own; only the nested GameTypeBean, a typeid and typename pair, is used
 * as a list item.
 */
package com.cysavia.huosuapp.bean;

/**
 * Item type of the game type list kept by the application.
 */
public class GameTypeListBean {

    public static class GameTypeBean {
        /**
         * A missing typeid key reads as 0.
         */
        private int typeid;
        private String typename;

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
