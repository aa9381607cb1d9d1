/*
 * Application subclass that sets up the FileDownloader library when the process starts and then
 * acts as one shared, in-memory store of settings the server sends. Screens write values through
 * the setters after a response arrives and read them back through the getters. Nothing here is
 * saved, so every field starts from its default on each launch: the ints at 0, type and
 * messageRedBean at null, the lists empty and kCoinRed an empty bean.
 */
package com.cysavia.huosuapp.base;

import com.liulishuo.filedownloader.FileDownloader;
import com.welvivex.application.BaseApplication;
import com.cysavia.huosuapp.bean.ClassifyListBean;
import com.cysavia.huosuapp.bean.GameTypeListBean;
import com.cysavia.huosuapp.bean.GameViceTypeListBean;
import com.cysavia.huosuapp.bean.IconBean;
import com.cysavia.huosuapp.bean.KCoinRedBean;
import com.cysavia.huosuapp.bean.MessageRedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: it holds the settings the open-app answer brings (type, the game type lists, the
 * red dots) for every screen to read.
 */
public class HsApplication extends BaseApplication {

    /** "1" on an agent's build, where opening a game first asks for a login. */
    public static String AGENT_REMARK = "0";

    private String type;
    private int isReal;
    private int isFlag;
    private int icon_switch;
    private int freeRed;
    private int isDown;
    /**
     * Starts as an empty bean rather than null, so getkCoinRed returns a usable object until a
     * caller passes null to the setter.
     */
    private KCoinRedBean.DataBean kCoinRed = new KCoinRedBean.DataBean();
    /**
     * Null until setMessageRedBean is first called, so readers have to check it before use.
     */
    private MessageRedBean messageRedBean;
    /**
     * The setters store the caller's list reference as it is, so a caller that later changes its
     * own list also changes what every screen reads from here.
     */
    private List<GameTypeListBean.GameTypeBean> gameTypeList = new ArrayList<>();
    private List<GameViceTypeListBean.GameViceTypeBean> gameViceTypeList = new ArrayList<>();
    private List<ClassifyListBean.ClassifyBean> classifyList = new ArrayList<>();
    private List<IconBean.HeaderIcon> header = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set up once here, right after the base onCreate, so that downloads can be started from
        // any screen without each screen setting up the library itself.
        FileDownloader.setup(this);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public int getIsFlag() {
        return isFlag;
    }

    public int getIcon_switch() {
        return icon_switch;
    }

    public void setIcon_switch(int icon_switch) {
        this.icon_switch = icon_switch;
    }

    public void setFreeRed(int freeRed) {
        this.freeRed = freeRed;
    }

    public int getIsDown() {
        return isDown;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public KCoinRedBean.DataBean getkCoinRed() {
        return kCoinRed;
    }

    public void setkCoinRed(KCoinRedBean.DataBean kCoinRed) {
        this.kCoinRed = kCoinRed;
    }

    public MessageRedBean getMessageRedBean() {
        return messageRedBean;
    }

    public void setMessageRedBean(MessageRedBean messageRedBean) {
        this.messageRedBean = messageRedBean;
    }

    /**
     * Returns the stored list itself, not a copy, so an edit made through it is seen by every
     * other reader.
     */
    public List<GameTypeListBean.GameTypeBean> getGameTypeList() {
        return gameTypeList;
    }

    public void setGameTypeList(List<GameTypeListBean.GameTypeBean> gameTypeList) {
        this.gameTypeList = gameTypeList;
    }

    public List<GameViceTypeListBean.GameViceTypeBean> getGameViceTypeList() {
        return gameViceTypeList;
    }

    public void setGameViceTypeList(List<GameViceTypeListBean.GameViceTypeBean> gameViceTypeList) {
        this.gameViceTypeList = gameViceTypeList;
    }

    public List<ClassifyListBean.ClassifyBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<ClassifyListBean.ClassifyBean> classifyList) {
        this.classifyList = classifyList;
    }

    public List<IconBean.HeaderIcon> getHeader() {
        return header;
    }
}
