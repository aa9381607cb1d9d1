/*
 * Holds only the nested GameViceTypeBean, which pairs a vice_typeid with its vice_typename; the
 * outer class has no state.
 */
package com.cysavia.huosuapp.bean;

/**
 * Item type of the game vice type list kept by the application.
 */
public class GameViceTypeListBean {

    public static class GameViceTypeBean {
        /**
         * Gson leaves this at 0 when the key is absent.
         */
        private int vice_typeid;
        private String vice_typename;

        public int getVice_typeid() {
            return vice_typeid;
        }

        public void setVice_typeid(int vice_typeid) {
            this.vice_typeid = vice_typeid;
        }

        public String getVice_typename() {
            return vice_typename;
        }

        public void setVice_typename(String vice_typename) {
            this.vice_typename = vice_typename;
        }
    }
}
