/*
 * Describes one stored download: the constants name the table columns, and the private fields hold
 * the same values in memory, one field per column. Because the two are kept in step by hand, a new
 * column would take a constant, a field and a getter and setter pair.
 */
package com.cysavia.huosuapp.bean;

/**
 * One row of the download tasks table (see TasksManagerDBOpenHelper): a game's download with its
 * FileDownloader id, url, target path and the installed state. The constants are the column
 * names.
 */
public class TasksManagerModel {

    /**
     * Column names are plain strings, so changing one renames the column, and rows saved under the
     * old name would no longer be found by it.
     */
    public static final String ID = "id";
    public static final String GAME_SIZE = "gameSize";
    public static final String URL = "url";
    public static final String PATH = "path";
    public static final String GAME_ID = "gameId";
    public static final String GAME_NAME = "gameName";
    public static final String GAME_ICON = "gameIcon";
    public static final String PACKAGE_NAME = "packageName";
    public static final String STATUS = "status";
    public static final String VERSION = "version";
    /**
     * All lower case, unlike the camelCase names around it, and it must stay exactly as written to
     * match the column.
     */
    public static final String NEW_VERSION = "newversion";

    /**
     * The FileDownloader task id, used to pause the task and to read its progress.
     */
    private int id;
    /**
     * Kept as text, so this class cannot add or compare it as a number.
     */
    private String gameSize;
    private String url;
    private String path;
    private String gameId;
    private String gameName;
    private String gameIcon;
    private String packageName;
    /**
     * Stored state of the task; 8 means the apk was installed, 0 resets it when the file is gone.
     */
    private int status;
    /**
     * Version of the downloaded apk, compared with the game's current version.
     */
    private String version;
    /**
     * Held side by side with version as a second string; any comparison of the two happens outside
     * this class.
     */
    private String newversion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGameSize() {
        return gameSize;
    }

    public void setGameSize(String gameSize) {
        this.gameSize = gameSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }
}
